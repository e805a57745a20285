/*
 * Lets the user build a red, green and blue nick color and buy it for a price passed in through
 * set. Each channel row opens a numeric form. Accepting it clamps the value and rebuilds the
 * preview color. The change row asks for confirmation with the price. Confirming checks the coin
 * balance and sends "chnc" with the color as hex. The answer gives the new balance.
 */
package wte.screens;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RColoredStringComponent;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;
import wte.common.GameMath;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class NickColorScreen extends ScrollableScreen {
	private static final short CHANGE_NICK_COLOR_ACTION_TYPE=1;
	
	private int cost;
	private ColorComponent selectedColor;
	
	private final RTextForm colorValueForm=new RTextForm(3, "");
	private final ColorComponent redColor=new ColorComponent("Красный"),
	greenColor=new ColorComponent("Зелёный"),
	blueColor=new ColorComponent("Синий");
	/**
	 * All channels start at 0, so the preview begins as RGB(0,0,0).
	 */
	private final RColoredStringComponent resultColorComponent=new RColoredStringComponent("Итоговый цвет", new RColor(redColor.value, greenColor.value, blueColor.value));
	
	/**
	 * select() indexes this array directly, so the row order on screen must match it.
	 */
	private final RDrawableComponent[] components={
			redColor, greenColor, blueColor, new RColoredStringComponent("Изменить цвет ника", Colors.SELECTED_ROW), resultColorComponent
	};

	public NickColorScreen(ScreenContext context) {
		super(context);
	}

	@Override
	public void set(short parameterType, RList parameterList) {
		if(parameterType==1) {
			// The price is read from the first list element and used both in the confirmation text
			// and in the balance check.
			cost=parameterList.getInt(0);
			setComponents(components);
		}
	}

	@Override
	public void gotServerAnswer(ResponseData responseData, String requestAction) {
		if(requestAction=="chnc") {
			// The server's short replaces the local coin balance rather than subtracting the cost
			// here.
			this.gameState.coinsOfEast=responseData.getShort();
			infoBox.setInfo("Успешно сделано");
		}
	}

	@Override
	public void acceptForm(RTextForm form) {
		if(form==colorValueForm) {
			int value=colorValueForm.getFieldInt(0);
			// Out-of-range input is pulled to the nearest bound: 300 becomes 255 and -5 becomes 0.
			if(value<0) value=0;
			else if(value>255) value=255;
			// selectedColor was set in select just before this form was opened.
			selectedColor.value=value;
			resultColorComponent.color=new RColor(redColor.value, greenColor.value, blueColor.value);
		}
	}

	@Override
	public void actionConfirmed(short actionType) {
		if(actionType==CHANGE_NICK_COLOR_ACTION_TYPE) {
			// A balance below cost stops here with a message, so no request is sent.
			if(gameState.coinsOfEast<cost) {
				infoBox.setInfo("Недостаточно монет Востока");
				return;
			}
			
			RequestParams requestParams=new RequestParams("chnc");
			// The color is sent as GameMath.toHex of red, green and blue, joined in that order.
			requestParams.add("c", GameMath.toHex(redColor.value)+GameMath.toHex(greenColor.value)+GameMath.toHex(blueColor.value));
			serverConnection.sendRequest(requestParams);
		}
	}

	@Override
	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Лавка Востока", true);
	}

	@Override
	protected void select(int index, String currentMenuItemText) {
		RDrawableComponent component=components[index];
		String selectedText=component.getName();
		// Rows are matched by their name text; a name matching none of the branches does nothing.
		if(selectedText.equals("Красный") || selectedText.equals("Зелёный") || selectedText.equals("Синий")) {
			selectedColor=(ColorComponent)component;
			colorValueForm.setLabelText(0, selectedText);
			// The form opens already showing the channel's current value.
			colorValueForm.setFieldValue(0, selectedColor.value);
			formsHandler.setForm(colorValueForm);
		}
		else if(selectedText.equals("Изменить цвет ника")) {
			String message="Изменить цвет ника на "+redColor.value+","+greenColor.value+","+blueColor.value+" за "+cost+" :east ";
			infoBox.setConfirmation(message, CHANGE_NICK_COLOR_ACTION_TYPE);
		}
	}
	
	/**
	 * One row per channel. The screen writes the public value field directly, and the row draws
	 * the name, padding and the value labelled with its 0-255 range.
	 */
	private class ColorComponent extends RDrawableComponent {
		private final String name;
		public int value=0;
		
		public ColorComponent(String name) {
			this.name=name;
		}
		
		@Override
		public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings drawingSettings) {
			elements.addString(this.name);
			elements.addSpacePadding();
			elements.addLabeledInt("(0-255)", this.value);
		}

		@Override
		public String getName() {
			return this.name;
		}
	}
}
