/*
 * Lists a unit's items in ItemsSorter order, with a menu that opens the item improvement screen or
 * unequips the item through a "uei" request. The list can be selected only while the unit stands
 * on the castle coordinates. selectedItem, set by select, is what both menu actions and the reply
 * handler work on. After a "uei" reply, local state is updated through UnitItemsHelper and the
 * list is rebuilt from unit.items.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.header.HeaderConfig;
import wte.items.Item;
import wte.items.ItemsSorter;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;
import wte.units.UnitItemsHelper;

public class UnitItemsScreen extends ScrollableScreen
{
	
	public UnitItemsScreen(ScreenContext screenContext)
	{
		super(screenContext);
	}
	
	@Override
	public void set(short place, RList parameters)
	{
		if (place == 1)
		{
			unit = (Unit) parameters.get(0);
			
			// items can only be managed while the unit is in the castle
			scrollableScreenParams.isSelectable = unit.coor.equals(gameState.castleCoor);
			
			setItems();
		}
	}
	
	@Override
	public void gotServerAnswer(ResponseData responseData, String action)
	{
		if (action == "uei")
		{
			// Mirrors the server change locally, using the map entry at the unit's coordinates in
			// the current room, then rebuilds the sorted list from unit.items.
			UnitItemsHelper.unequipItem(gameState.unitsOnMap.get(gameState.roomId, unit.coor), unit, selectedItem);
			setItems();
		}
	}
	
	@Override
	public void actionConfirmed(short actionId)
	{
		if (actionId == UNEQUIP_ITEM_ACTION_TYPE)
		{
			RequestParams requestParams = new RequestParams("uei");
			requestParams.add("un", unit.id);
			requestParams.add("it", selectedItem.id);
			serverConnection.sendRequest(requestParams);
		}
	}
	
	@Override
	public void menuSelect(RMenu menu, String menuCommand)
	{
		if (menu == itemMenu)
		{
			// Commands are compared with the exact itemMenu labels, including the trailing space
			// in "Улучшить ".
			if (menuCommand.equals("Улучшить "))
			{
				// The improvement screen receives the item at index 0 and the unit at index 1.
				RList parameters = new RList(2);
				parameters.add(selectedItem);
				parameters.add(unit);
				// 86: item improvement screen
				screensHandler.set((short) 86, (short) 1, parameters, true);
			}
			else if (menuCommand.equals("Снять"))
			{
				infoBox.setConfirmation("Снять вещь с юнита", UNEQUIP_ITEM_ACTION_TYPE);
			}
		}
	}
	
	@Override
	public HeaderConfig getHeaderConfig()
	{
		return new HeaderConfig("Вещи юнита", true);
	}
	
	@Override
	protected void select(int id, String menuCommand)
	{
		selectedItem = items[id];
		
		menuHandler.setMenu(itemMenu);
	}
	
	private void setItems()
	{
		items = ItemsSorter.getSorted(unit.items);
		setComponents(items);
	}
	
	private static final short UNEQUIP_ITEM_ACTION_TYPE = 1;
	
	private Unit unit;
	private Item[] items;
	
	/**
	 * Built in a field initializer, which runs after the superclass constructor, so menuHandler
	 * must already be set by then.
	 */
	private final RMenu itemMenu = menuHandler.createMenu(new String[]{"Улучшить ", "Снять"});
	private Item selectedItem;
	
}
