/*
 * Shows a list of components as toggleable entries and returns the selected ones to the screen
 * that opened it. Set type 1 brings seven parameters, including the return config. The left button
 * confirms, optionally after a dialog, and the central button selects or clears all. On confirm
 * the selected base components are appended as an array to the config's parameters and the config
 * goes to the screens handler.
 */
package wte.screens;

import regent3000.application.RImage;
import regent3000.core.RList;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawabableComponentsHelper;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RSelectionComponent;

import wte.header.HeaderConfig;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;

public class MultiSelectFromListScreen extends ScrollableScreen
{
	
	private static final short CONFIRM_ACTION_TYPE = 1;

	public MultiSelectFromListScreen(ScreenContext context)
	{
		super(context);
	}
	
	/**
	 * Parameter order: components, return config, header, confirmation text, initial selections,
	 * unselected image, selected image; the selections array needs an entry for every component.
	 */
	public void set(short setType, RList setParameters)
	{
		if (setType == 1) {
			RDrawableComponent[] components = (RDrawableComponent[])setParameters.get(0);
			confirmScreenConfig = (ConfirmScreenConfig)setParameters.get(1);
			headerText = (String)setParameters.get(2);
			confirmationText = (String)setParameters.get(3);
			
			boolean[] selections = (boolean[])setParameters.get(4);
			RImage unselectedImage = (RImage)setParameters.get(5);
			RImage selectedImage = (RImage)setParameters.get(6);
			
			selectableComponents = new RSelectionComponent[components.length];
			for (int i = 0;i < components.length;i++) {
				selectableComponents[i] = new RSelectionComponent(unselectedImage, selectedImage, components[i]);
				selectableComponents[i].isSelected = selections[i];
			}
			
			setComponents(selectableComponents);
		}
	}
	
	private RSelectionComponent[] selectableComponents;
	private ConfirmScreenConfig confirmScreenConfig;
	private String headerText;
	/**
	 * An empty string skips the dialog and confirms at once.
	 */
	private String confirmationText;
	
	public void bottomButtonsHandler(short actionCode)
	{
		// 1 - left button, 3 - central button
		if (actionCode == 1) {
			if (confirmationText.equals("")) {
				selectIsConfirmed();
			}
			else {
				infoBox.setConfirmation(confirmationText, CONFIRM_ACTION_TYPE);
			}
		}
		else if (actionCode == 3) {
			selectAll();
		}
		else {
			super.bottomButtonsHandler(actionCode);
		}
	}
	
	public void actionConfirmed(short actionType)
	{
		if (actionType == CONFIRM_ACTION_TYPE) {
			selectIsConfirmed();
		}
	}
	
	public RBottomButtonTexts getBottomButtonTexts()
	{
		RBottomButtonTexts parentButtonTexts = super.getBottomButtonTexts();
		parentButtonTexts.left = "Подтвердить";
		parentButtonTexts.central = "Выделить все";
		
		return parentButtonTexts;
	}
	
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig(headerText, false);
	}
	
	protected void select(int componentIndex, String componentName)
	{
		selectableComponents[componentIndex].toggleSelected();
	}
	
	/**
	 * Selects every entry unless all already are, in which case it clears them: with 2 of 3
	 * selected all become selected, and pressing again clears all. An empty list has nothing to
	 * change.
	 */
	private void selectAll()
	{
		boolean allSelected = true;
		for (int i = 0;i < selectableComponents.length;i++) {
			if (!selectableComponents[i].isSelected) {
				allSelected = false;
				break;
			}
		}
		
		for (int i = 0;i < selectableComponents.length;i++) {
			selectableComponents[i].isSelected = !allSelected;
		}
	}
	
	/**
	 * Collects the selected base components in list order and sends them back through the caller's
	 * return config.
	 */
	private void selectIsConfirmed()
	{
		RList selectedComponents = new RList();
		for (int i = 0;i < selectableComponents.length;i++) {
			if (selectableComponents[i].isSelected) {
				selectedComponents.add(selectableComponents[i].baseComponent);
			}
		}
		
		RDrawableComponent[] components = RDrawabableComponentsHelper.toArray(selectedComponents);
		confirmScreenConfig.parameters.add(components);
		screensHandler.set(confirmScreenConfig);
	}
	
}
