/*
 * Shows the details of one Payment and offers admin actions on it. set with type 1 supplies the
 * payment, which draw and getBottomButtonTexts read. An admin with a status-0 payment gets a menu
 * to confirm, reject, write to the payer or delete. Confirm and reject open a sum form; accepting
 * it sends "acpa" or "rejp". The answer updates the payment in place and goes back. A confirmed
 * delete hands the payment id to screen 63.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTextForm;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.menu.RMenu;

import wte.common.Colors;
import wte.common.RDateTimeFormatter;
import wte.common_actions.SendMessageAction;
import wte.header.HeaderConfig;
import wte.payment.Payment;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class PaymentInfoScreen extends MyScreen {
	private static final short DELETE_PAYMENT_ACTION_TYPE=1;
	/**
	 * Indexed by payment.status, so status must be 0, 1 or 2 for draw to work.
	 */
	private static final String[] PAYMENT_STATUSES={
		"Создан",
		"Подтверждён",
		"Отклонён"
	};
	
	/**
	 * Set when the menu choice is made and read both when building the request and when handling
	 * its answer.
	 */
	private boolean isConfirmation;
	/**
	 * Kept from the submitted form and copied into payment.rubles once the server answers.
	 */
	private int savedSum;
	private Payment payment;

	private final RMenu paymentMenu;
	private final RTextForm sumForm;
	private final SendMessageAction sendMessageAction;
	
	public PaymentInfoScreen(ScreenContext context, SendMessageAction sendMessageAction) {
		super(context);
		this.sendMessageAction=sendMessageAction;
		paymentMenu=menuHandler.createMenu(new String[] {
				"Подтвердить",
				"Отклонить",
				"Написать",
				"Удалить"
		});
		sumForm=new RTextForm(10, "Сумма платежа");
	}

	@Override
	public void set(short parameterType, RList parameterList) {
		if(parameterType==1) this.payment=(Payment)parameterList.get(0);
	}
	
	@Override
	public void gotServerAnswer(ResponseData responseData, String requestAction) {
		if(requestAction=="acpa" || requestAction=="rejp") {
			payment.rubles=savedSum;
			// Only a confirmation answer has a short coin count to read; a rejection stores 0.
			payment.coins=isConfirmation ? responseData.getShort() : 0;
			// 1 and 2 index "Подтверждён" and "Отклонён" in PAYMENT_STATUSES.
			payment.status=isConfirmation ? 1 : 2;
			payment.adminName=gameState.userName;
			screensHandler.goBack();
		}
	}
	
	@Override
	public void draw(RGraphics graphics, RDrawingSettings drawingSettings, int y) {
		// Ten lines are drawn, each one rowHeight below the last, starting at the given y.
		int x=drawingSettings.padding;
		graphics.setColor(Colors.TEXT);
		
		graphics.drawString("Статус: "+PAYMENT_STATUSES[payment.status], x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Сумма: "+payment.sumString, x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Кошелёк: "+payment.walletName, x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Дата и время: "+payment.date, x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Плательщик: "+payment.creatorName, x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Получатель: "+payment.targetName, x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Зачисленная сумма: "+payment.rubles+"руб.", x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Зачисленные монеты: "+payment.coins, x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Дата регистрации: "+RDateTimeFormatter.format(payment.dateTime, true, false), x, y);
		y+=drawingSettings.rowHeight;
		graphics.drawString("Подтверждение: "+payment.adminName, x, y);
	}

	@Override
	public void bottomButtonsHandler(short clickedButton) {
		if(clickedButton==1) {
			// When the menu is not allowed, the left button goes straight to the delete
			// confirmation. For a non-admin's status-0 payment that matches the "Удалить" label.
			if(canModifyPayment()) menuHandler.setMenu(paymentMenu);
			else infoBox.setConfirmation("Удалить", DELETE_PAYMENT_ACTION_TYPE);
		}
		else if(clickedButton==2) screensHandler.goBack();
	}
	
	@Override
	public void acceptForm(RTextForm form) {
		if(form==sumForm) {
			// The prefilled sum text may have been edited, so the number read here is what gets
			// sent.
			this.savedSum=sumForm.getFieldInt(0);
			
			String requestAction=isConfirmation ? "acpa" : "rejp";
			RequestParams requestParams=new RequestParams(requestAction);
			requestParams.add("id", payment.id);
			requestParams.add("sum", savedSum);
			serverConnection.sendRequest(requestParams);
		}
		else if(commonForms.is(form, (short)3)) sendMessageAction.execute(form);
	}
	
	@Override
	public void actionConfirmed(short actionType) {
		if(actionType==DELETE_PAYMENT_ACTION_TYPE) {
			RList parameterList=new RList(1);
			parameterList.add(payment.id);
			// Deletion is left to screen 63, which gets the payment id as its only parameter.
			screensHandler.set((short)63, (short)-1, parameterList, false);
		}
	}

	@Override
	public void menuSelect(RMenu menu, String selectedText) {
		if(menu==paymentMenu) {
			if(selectedText.equals("Подтвердить") || selectedText.equals("Отклонить")) {
				isConfirmation=selectedText.equals("Подтвердить");
				// The form starts with the payment's own sum as text.
				sumForm.setFieldText(0, payment.sumString);
				formsHandler.setForm(sumForm);
			}
			else if(selectedText.equals("Написать")) {
				RTextForm messageForm=commonForms.getForm((short)3);
				// The recipient field is prefilled with the payer's name.
				messageForm.setFieldText(0, payment.creatorName);
				formsHandler.setForm(messageForm);
			}
			else if(selectedText.equals("Удалить")) infoBox.setConfirmation("Удалить", DELETE_PAYMENT_ACTION_TYPE);
		}
	}

	@Override
	public void keyboardHandler(RKeyboardEvent keyboardEvent) { }

	@Override
	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts texts=new RBottomButtonTexts();
		boolean canDelete=this.payment.status==0;
		// Admin with a status-0 payment gets "Меню", anyone else with a status-0 payment gets
		// "Удалить", and any other status leaves the label empty.
		texts.left=canModifyPayment() ? "Меню" : canDelete ? "Удалить" : "";
		texts.right="Назад";
		return texts;
	}

	@Override
	public void touchHandler(RTouchEvent touchEvent) { }
	
	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Информация о платеже", false);
	}
	
	private boolean canModifyPayment() {
		// Both checks must hold: the user passes hasUserType(2) and the payment is still at status
		// 0.
		return gameState.hasUserType(2) && payment.status==0;
	}
}
