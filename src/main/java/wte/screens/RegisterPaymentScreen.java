/*
 * Collects the details of a payment the user reports (date, wallet, sum, coin receiver and
 * enrollment mode) and registers it with the server. set with type 1 opens the screen with the
 * user's wallets and the trusted sum. The two negative set types bring back choices made on a
 * selection screen, and forms fill the text fields. Every change goes into payment and is mirrored
 * into components by updateComponentsValues. Button 1 checks the fields and asks for confirmation,
 * actionConfirmed sends "regp", and the answer resets payment.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RNumberParser;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RLabeledStringComponent;
import regent3000.drawing.component.RStringComponent;

import wte.header.HeaderConfig;
import wte.payment.NewPayment;
import wte.payment.TrustedSum;
import wte.payment.Wallet;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.user.UserDataChecker;

public class RegisterPaymentScreen extends ScrollableScreen {
	
	private static final String PAYMENT_DATE_STR = "Дата и время";
	private static final String WALLET_NUMBER_STR = "Кошелёк";
	private static final String PAYMENT_SUM_STR = "Сумма платежа";
	private static final String COINS_RECEIVER_STR = "Получатель монет";
	private static final String COINS_ENROLLMENT_STR = "Зачисление монет";
	private static final String AT_ONCE_STR = "сразу же";
	private static final String ON_CONFIRMATION_STR = "при подтверждении платежа";
	
	/**
	 * Lowest sum allowed for immediate enrollment; the trusted sum's value is the upper bound.
	 */
	private static final short MIN_AUTO_SUM = 20;

	private static final short REGISTER_PAYMENT_ACTION_TYPE = 1;
	
	/**
	 * These types go to the selection screen in a ConfirmScreenConfig, so the chosen item comes
	 * back through set with them.
	 */
	private static final short SELECTED_WALLET_SCREEN_SET_TYPE = -1;
	private static final short SELECTED_ENROLLMENT_SCREEN_SET_TYPE = -2;
	
	// данные о текущем платеже
	private NewPayment payment = new NewPayment();
	
	// список кошельков пользователя
	private Wallet[] wallets;
	
	// доверительный платеж 
	private TrustedSum trustedSum;
	
	private final RTextForm sumForm = new RTextForm(10, PAYMENT_SUM_STR);
	private final RTextForm dateForm = new RTextForm(20, PAYMENT_DATE_STR);
	
	// компоненты для отображения на экране
	private final RLabeledStringComponent[] components = {
		new RLabeledStringComponent(PAYMENT_DATE_STR, ""),
		new RLabeledStringComponent(WALLET_NUMBER_STR, ""),
		new RLabeledStringComponent(PAYMENT_SUM_STR, ""),
		new RLabeledStringComponent(COINS_RECEIVER_STR, ""),
		new RLabeledStringComponent(COINS_ENROLLMENT_STR, "")
	};

	public RegisterPaymentScreen(ScreenContext context) {
		super(context);
	}

	@Override
	public void actionConfirmed(short actionType) {
		if (actionType == REGISTER_PAYMENT_ACTION_TYPE) {
			RequestParams params = new RequestParams("regp");
			params.encodeAndAdd("sum", payment.sumString);
			params.encodeAndAdd("wn", payment.walletNumber);
			params.encodeAndAdd("da", payment.date);
			params.add("ae", payment.autoEnrollment);
			params.encodeAndAdd("tar", payment.targetNick);

			serverConnection.sendRequest(params);
		}
	}

	@Override
	public void set(short backgroundType, RList setParams) {
		
		if (backgroundType == REGISTER_PAYMENT_ACTION_TYPE) {
			
			// The receiver defaults to the current user only while it is blank, so an earlier
			// choice is kept.
			if (payment.targetNick.equals("")) {
				payment.targetNick = gameState.userName;
			}
			
			wallets = (Wallet[]) setParams.get(0);
			trustedSum = (TrustedSum) setParams.get(1);
			
			updateComponentsValues();
			setComponents(components);
		} else if (backgroundType == SELECTED_WALLET_SCREEN_SET_TYPE) {
			Wallet wallet = (Wallet) setParams.get(0);
			payment.walletNumber = wallet.number + " " + wallet.type;
			payment.canAutoEnrollment = wallet.autoPayment;
			// Immediate enrollment survives a wallet change only if the new wallet allows it: true
			// with a wallet whose autoPayment is false becomes false.
			payment.autoEnrollment = payment.autoEnrollment && payment.canAutoEnrollment;
			updateComponentsValues();
		} else if (backgroundType == SELECTED_ENROLLMENT_SCREEN_SET_TYPE) {
			RDrawableComponent component = (RDrawableComponent) setParams.get(0);
			// Choosing "at once" trims the sum to its digits, the form auto-mode validation
			// expects.
			payment.autoEnrollment = component.getName().equals(AT_ONCE_STR);
			
			if (payment.autoEnrollment) {
				setAutoSum(payment.sumString);
			}
			
			updateComponentsValues();
		}
	}

	@Override
	public void gotServerAnswer(ResponseData result, String request) {		
		if (request == "regp") {
			infoBox.setInfo("Успешно сделано");
			screensHandler.goBack();			
			// Starts a new payment for the user and zeroes the trusted sum, so the enrollment
			// choice in select is no longer offered.
			payment = new NewPayment();
			payment.targetNick = gameState.userName;
			trustedSum.value = 0;
			updateComponentsValues();				
		}
	}

	@Override
	public void bottomButtonsHandler(short bType) {
		// кнопка "Зарегистрировать"
		if (bType == 1) {
			
			// Checks run in order and stop at the first failure, showing only that message.
			if (payment.date.equals("")) {
				infoBox.setInfo("Не заполнена дата платежа");
				return;
			}
			
			if (payment.walletNumber.equals("")) {
				infoBox.setInfo("Не выбран кошелёк");
				return;
			}
			
			if (payment.sumString.equals("")) {
				infoBox.setInfo("Не заполнена сумма платежа");
				return;
			}
			
			if (UserDataChecker.isIncorrectNick(payment.targetNick)) {
				infoBox.setInfo("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
				return;
			}
			
			// For immediate enrollment the sum must be between MIN_AUTO_SUM and the trusted sum;
			// "15" fails, and so does "100" when the trusted value is 80.
			if (payment.autoEnrollment) {
				int sum = parseAutoSum();
				if (sum < MIN_AUTO_SUM ||
					sum > trustedSum.value) {
					infoBox.setInfo("Доступная сумма автоплатежа: от " + MIN_AUTO_SUM + " до " + trustedSum.value + " рублей");
					return;
				}
			}
			
			infoBox.setConfirmation(
					"Зарегистрировать платеж на " + payment.sumString +
					" от " + payment.date + " на " + payment.targetNick,
					REGISTER_PAYMENT_ACTION_TYPE);
		} else {
			super.bottomButtonsHandler(bType);
		}		
	}

	@Override
	public void acceptForm(RTextForm form) {
		if (commonForms.is(form, (short) 1)) {
			payment.targetNick = form.getFieldText(0);
			updateComponentsValues();
		} else if (form == dateForm) {
			payment.date = form.getFieldText(0);
			updateComponentsValues();
		} else if (form == sumForm) {
			
			String sumString = form.getFieldText(0);
			
			// In auto mode only the leading digit run of the typed sum is kept; otherwise the text
			// is stored as typed.
			if (payment.autoEnrollment) {
				setAutoSum(sumString);
			} else {
				payment.sumString = sumString;
			}
			
			updateComponentsValues();
		}
	}

	@Override
	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts texts = super.getBottomButtonTexts();
		texts.left = "Зарегистрировать";
		return texts;
	}
	
	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Зарегистрировать платеж", false);
	}

	@Override
	protected void select(int id, String title) {
		if (title.equals(PAYMENT_DATE_STR)) {
			dateForm.setFieldText(0, payment.date);
			formsHandler.setForm(dateForm);
		} else if (title.equals(WALLET_NUMBER_STR)) {			
			// Screen 66 gets the items, a config naming the set type for the result, a title and
			// an empty fourth parameter.
			RList setParams = new RList(4);
			setParams.add(wallets);
			setParams.add(new ConfirmScreenConfig((short) 65, SELECTED_WALLET_SCREEN_SET_TYPE));
			setParams.add("Выберите кошелек");
			setParams.add("");
			screensHandler.set((short) 66, (short) 1, setParams, true);
		} else if (title.equals(PAYMENT_SUM_STR)) {
			sumForm.setFieldText(0, payment.sumString);
			formsHandler.setForm(sumForm);
		} else if (title.equals(COINS_RECEIVER_STR)) {			
			formsHandler.setForm(commonForms.getForm((short) 1));			
		} else if (title.equals(COINS_ENROLLMENT_STR)) {
			// The enrollment choice is offered only if the wallet allows auto payment and the
			// trusted sum reaches the minimum; otherwise selecting the row does nothing.
			if (payment.canAutoEnrollment && trustedSum.value >= MIN_AUTO_SUM) {
				RList setParams = new RList(4);				
				setParams.add(new RDrawableComponent[] {
					new RStringComponent(AT_ONCE_STR),
					new RStringComponent(ON_CONFIRMATION_STR)
				});				
				setParams.add(new ConfirmScreenConfig((short) 65, SELECTED_ENROLLMENT_SCREEN_SET_TYPE));
				setParams.add("Выберите способ обработки платежа");
				setParams.add("");
				screensHandler.set((short) 66, (short) 1, setParams, true);
			}
		}
	}

	private void updateComponentsValues() {		
		components[0].value = payment.date;
		components[1].value = payment.walletNumber;
		components[2].value = payment.sumString;
		components[3].value = payment.targetNick;
		components[4].value = payment.autoEnrollment ? AT_ONCE_STR : ON_CONFIRMATION_STR;
	}
	
	private void setAutoSum(String sumString) {
		// Keeps the first run of digits and drops the rest: "abc 150 rub 20" gives "150", "12.50"
		// gives "12", and text without digits gives "".
		String s = "";
		for (int i = 0; i < sumString.length(); ++i) {
			char c = sumString.charAt(i);							
			if (c >= '0' && c <= '9') {
				s += c;
			} else if (s.length() != 0) {
				break;
			}
		}
		payment.sumString = s;
	}
	
	private int parseAutoSum() {
		return RNumberParser.parseInt(payment.sumString, 0);
	}

}
