/*
 * Form for creating a unit: four editable options are listed, each is edited through one shared
 * single-field text form, checked on bottom button 1, and sent as a "crun" request after
 * confirmation. Each option carries its own request key. The "Владелец" value goes through
 * encodeAndAdd while the others are added as plain text. options is rebuilt with its defaults each
 * time the screen is entered at place 1, which discards earlier edits.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RNumberParser;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.user.UserDataChecker;

public class UnitCreationScreen extends ScrollableScreen
{
	
	public UnitCreationScreen(ScreenContext screenContext)
	{
		super(screenContext);
	}
	
	@Override
	public void set(short place, RList parameters)
	{
		if (place == 1)
		{
			// Defaults are an empty owner and "0" for the rest, so "Тип" and "Уровень" fail
			// validation until they are changed, while "Мастерство" passes at 0.
			options = new UnitCreationOption[4];
			options[0] = new UnitCreationOption("Владелец", "o", "");
			options[1] = new UnitCreationOption("Тип", "t", "0");
			options[2] = new UnitCreationOption("Уровень", "l", "0");
			options[3] = new UnitCreationOption("Мастерство", "sl", "0");
			
			setComponents(options);
		}
	}
	
	@Override
	public void gotServerAnswer(ResponseData responseData, String action)
	{
		if (action == "crun")
			infoBox.setInfo("Успешно сделано");
	}
	
	@Override
	public void bottomButtonsHandler(short buttonId)
	{
		// Button 1 validates and then asks for confirmation, button 2 leaves the screen, and other
		// ids do nothing.
		if (buttonId == 1)
		{
			if (valuesAreIncorrect())
				infoBox.setInfo("Недопустимое значение");
			else
				infoBox.setConfirmation("Создать юнита", CREATE_UNIT_ACTION_TYPE);
		}
		else if (buttonId == 2)
			screensHandler.goBack();
	}
	
	@Override
	public void acceptForm(RTextForm form)
	{
		// The form edits whichever option select stored last; the value is kept as raw text and is
		// only checked when button 1 is pressed.
		if (form == unitValueForm)
			selectedOption.value = unitValueForm.getFieldText(0);
	}
	
	@Override
	public void actionConfirmed(short actionId)
	{
		if (actionId == CREATE_UNIT_ACTION_TYPE)
		{
			RequestParams requestParams = new RequestParams("crun");
			
			for (int i=0; i<options.length; i++)
			{
				UnitCreationOption option = options[i];
				
				// Options are told apart by their display name, so changing a label in set also
				// changes which option is encoded here and how it is validated.
				if (option.name.equals("Владелец"))
					requestParams.encodeAndAdd(option.requestParamName, option.value);
				else
					requestParams.add(option.requestParamName, option.value);
			}
			
			serverConnection.sendRequest(requestParams);
		}
	}
	
	@Override
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig("Создать юнита", false);
	}
	
	@Override
	protected void select(int id, String menuCommand)
	{
		// The same form object serves every option, so its label and text are reset on each
		// selection.
		selectedOption = options[id];
		
		unitValueForm.setLabelText(0, selectedOption.name);
		unitValueForm.setFieldText(0, selectedOption.value);
		
		formsHandler.setForm(unitValueForm);
	}
	
	private boolean valuesAreIncorrect()
	{
		// Returns at the first failing option. Example: "Тип" at "0" gives 0 <= 0 and fails, while
		// "Мастерство" at "0" passes because only negative values fail there.
		for (int i=0; i<options.length; i++)
		{
			UnitCreationOption option = options[i];
			
			if (option.name.equals("Владелец"))
			{
				if (UserDataChecker.isIncorrectNick(option.value))
					return true;
			}
			else if (option.name.equals("Тип") || option.name.equals("Уровень"))
			{
				if (RNumberParser.parseInt(option.value) <= 0)
					return true;
			}
			else if (option.name.equals("Мастерство"))
			{
				if (RNumberParser.parseInt(option.value) < 0)
					return true;
			}
		}
		
		return false;
	}
	
	private class UnitCreationOption extends RDrawableComponent
	{
		public final String name;
		public final String requestParamName;
		public String value;
		
		public UnitCreationOption(String o_name, String o_requestParamName, String o_value)
		{
			name = o_name;
			requestParamName = o_requestParamName;
			value = o_value;
		}
		
		@Override
		public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings drawingSettings)
		{
			// Each option is drawn as its label next to its current value text, so an accepted
			// edit shows on the next draw.
			elementsList.addLabeledString(name, value);
		}
	}
	
	private static final short CREATE_UNIT_ACTION_TYPE = 1;
	
	private final RTextForm unitValueForm = new RTextForm(30, "");
	private UnitCreationOption[] options;
	private UnitCreationOption selectedOption;
	
}
