/*
 * Owns one shared text form for each input type and checks accepted forms before the rest of the
 * game sees them. FormsHandler passes each accepted form to handleForm. There, bad nicks or an
 * empty message text show a note in the info box and stop the form.
 */
package wte.common;

import regent3000.application.RTextForm;
import regent3000.core.RHashMap;
import regent3000.drawing.lightbox.RLightbox;

import wte.user.UserDataChecker;

public class CommonForms
{
	public static final short NICK_TYPE = 1;
	public static final short PASSWORD_TYPE = 2;
	public static final short PERSONAL_MESSAGE_TYPE = 3;
	public static final short BAN_TYPE = 4;
	public static final short PAGE_TYPE = 5;
	private static final int MAX_PAGE_LENGTH = 5;
	private static final short[] ALL_TYPES = 
		{ NICK_TYPE, PASSWORD_TYPE, PERSONAL_MESSAGE_TYPE, BAN_TYPE, PAGE_TYPE };

	/**
	 * Keyed by the short type constants. Each form object is created once and reused, so its
	 * fields keep their text until flushed.
	 */
	private final RHashMap typeToForm = new RHashMap();
	private final RLightbox infoBox;
	
	public CommonForms(RLightbox infoBox)
	{
		this.infoBox = infoBox;
		
		typeToForm.add(NICK_TYPE, new RTextForm(15, "Ник"));
		typeToForm.add(PASSWORD_TYPE, new RTextForm(15, "Пароль"));
		typeToForm.add(PERSONAL_MESSAGE_TYPE, new RTextForm(new int[]{15, 400}, new String[]{"Кому", "Текст"}));
		typeToForm.add(BAN_TYPE, new RTextForm(new int[]{5, 50}, new String[]{"Время бана (в часах)", "Причина бана"}));
		typeToForm.add(PAGE_TYPE, new RTextForm(MAX_PAGE_LENGTH, "Перейти к странице"));
	}
	
	public RTextForm getForm(short type)
	{
		return (RTextForm)typeToForm.get(type);
	}
	
	/**
	 * Compares by reference, so only the same stored instance matches.
	 */
	public boolean is(RTextForm form, short type)
	{
		return form == getForm(type);
	}
	
	/**
	 * Returns true when the form failed a check and its message is already shown. Returns false
	 * for a form that passes or a form not made here.
	 */
	public boolean handleForm(RTextForm form)
	{
		// 0 is not a type constant, so it marks a form not found in the map.
		short type = 0;
		for(int i=0; i<ALL_TYPES.length; i++)
		{
			if(form == (RTextForm)typeToForm.get(ALL_TYPES[i]))
			{
				type = ALL_TYPES[i];
				break;
			}
		}
		
		if(type == 0)
			return false;
		
		if(type == NICK_TYPE)
		{
			String nick = form.getFieldText(0);
			// "Neutral" is rejected even when it passes the format check.
			if(UserDataChecker.isIncorrectNick(nick) || nick.equals("Neutral"))
			{
				infoBox.setInfo("В нике допустимы только латинские буквы, тире и цифры," +
						" а также ник должен содержать от 3 до 15 символов");
				return true;
			}
		}
		else if(type == PERSONAL_MESSAGE_TYPE)
		{
			String receiver = form.getFieldText(0);
			if(UserDataChecker.isIncorrectNick(receiver) || receiver.equals("Neutral"))
			{
				infoBox.setInfo("В нике допустимы только латинские буквы, тире и цифры," +
						" а также ник должен содержать от 3 до 15 символов");
				return true;
			}
			
			if(form.getFieldText(1).equals(""))
			{
				infoBox.setInfo("Недопустимое сообщение");
				return true;
			}
		}
		
		// Password, ban and page forms are not checked here and always pass through.
		return false;
	}

}
