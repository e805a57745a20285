/*
 * Builds three paged communication menus and turns a selected item into either a screen change or
 * a switch to another page. The menus are created through MenuHandler. The item lists of the first
 * two pages are rebuilt from GameState each time they are shown, while the third page keeps the
 * fixed list given at construction. A selection is matched by menu identity and by label text, so
 * the labels in formMenu and menuSelect must stay identical.
 */
package wte.menus;

import regent3000.core.RArrayHelper;
import regent3000.core.RHashMap;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.menu.RMenu;

import wte.common.GameState;
import wte.communications.ChatDataTypeHandler;
import wte.communications.CommunicationsDataTypeHandler;
import wte.screen.ScreensHandler;

public class CommonMenus {

	/**
	 * Maps a CommonMenuType id to the menu it opens; only the first page is registered.
	 */
	private final RHashMap typeToMenu = new RHashMap();
	
	private final MenuHandler menuHandler;
	private final ScreensHandler screensHandler;
	private final GameState gameState;
	
	private final RMenu communicationMenu;
	private final RMenu communicationSecondMenu;
	private final RMenu communicationThirdMenu;
	
	private final RMenu[] allMenus;
	
	public CommonMenus(MenuHandler menuHandler, ScreensHandler screensHandler, GameState gameState) {
		this.menuHandler = menuHandler;
		this.screensHandler = screensHandler;
		this.gameState = gameState;
		
		communicationMenu = menuHandler.createMenu();
		communicationSecondMenu = menuHandler.createMenu();
		String[] menuList = { "Пред. стр.", "Список старших модераторов", "Список старших менторов", "Список мультихантеров", "Удалённые" };
		communicationThirdMenu = menuHandler.createMenu(menuList);
		
		allMenus = new RMenu[] { communicationMenu, communicationSecondMenu, communicationThirdMenu };
		
		typeToMenu.add(CommonMenuType.COMMUNICATION, communicationMenu);
	}
	
	public boolean isCommonMenu(RMenu menu) {
		return RArrayHelper.contains(allMenus, menu);
	}

	public RMenu getMenu(short type) {
		// The list is refilled before the menu is returned, so it reflects the current game state.
		RMenu menu = (RMenu) typeToMenu.get(type);
		formMenu(menu);
		return menu;
	}

	public void menuSelect(RMenu menu, String item) {
		if (menu == communicationMenu) {
			// Labels not listed in this chain fall through to setChatScreen, which looks up a chat
			// type by the label text.
			if (item.equals("Форум"))
				screensHandler.set((short) 10);
			else if (item.equals("Список игроков"))
				screensHandler.set((short) 11);
			else if (item.equals("Список друзей"))
				screensHandler.set((short) 31);
			else if (item.equals("Диалоги"))
				screensHandler.set((short) 39);
			else if (item.equals("След. стр."))
				setMenu(communicationSecondMenu);
			//Chat
			else
				setChatScreen(item);
		} else if (menu == communicationSecondMenu) {
			// On the second page, unmatched labels open the communications screen with a type
			// looked up from the label.
			if (item.equals("Новости"))
				screensHandler.set((short) 12);
			else if (item.equals("Пред. стр."))
				setMenu(communicationMenu);
			else if (item.equals("След. стр."))
				setMenu(communicationThirdMenu);
			//Communications
			else
				setCommunicationsScreen(item);
		} else if (menu == communicationThirdMenu) {
			// On the third page, the "Удалённые" item opens the chat screen and the other entries
			// open the communications screen.
			if (item.equals("Пред. стр."))
				setMenu(communicationSecondMenu);
			else if (item.equals("Удалённые"))
				setChatScreen(item);
			//Communications
			else
				setCommunicationsScreen(item);
		}
	}
	
	private void setChatScreen(String item) {
		short chatType = ChatDataTypeHandler.getType(item);
		RList data = new RList(1);
		data.add(chatType);
		screensHandler.set((short) 5, (short) 1, data, true);
	}
	
	private void setCommunicationsScreen(String item) {
		short communicationsType = CommunicationsDataTypeHandler.getType(item);
		RList data = new RList(1);
		data.add(communicationsType);
		screensHandler.set((short) 18, (short) 1, data, true);
	}
	
	private void setMenu(RMenu menu) {
		formMenu(menu);
		// The menu is formed before it becomes current, so the page switched to shows up-to-date
		// items.
		menuHandler.setMenu(menu);
	}
	
	private void formMenu(RMenu menu) {
		RList menuList = new RList();

		if (menu == communicationMenu) {
			menuList.add("Общий чат");
			//Private chats
			if (!gameState.hasSetting(1024)) {
				menuList.add("Входящие");
				menuList.add("Исходящие");
			} else {
				menuList.add("Диалоги");
			}

			menuList.add("Форум");
			menuList.add("Оповещения");
			if (!gameState.userClanName.equals("")) {
				menuList.add("Чат клана");
			}
			menuList.add("Список друзей");
			menuList.add("Список игроков");
			menuList.add("След. стр.");
		} else if (menu == communicationSecondMenu) {
			menuList.add("Пред. стр.");
			menuList.add("Список игнора");
			menuList.add("Список рефералов");
			// Each list entry below appears only when RMathHelper.intersects accepts userType with
			// the given mask.
			if (RMathHelper.intersects(gameState.userType, 34))
				menuList.add("Список модераторов");
			if (RMathHelper.intersects(gameState.userType, 38))
				menuList.add("Список забаненных");
			if (RMathHelper.intersects(gameState.userType, 130))
				menuList.add("Список менторов");
			if (RMathHelper.intersects(gameState.userType, 66))
				menuList.add("Список учеников");
			menuList.add("Новости");
			// The third page can be reached only by users who have user type 2.
			if (gameState.hasUserType(2))
				menuList.add("След. стр.");
		}

		// No items are added here for the third page, so this check keeps the fixed list set in
		// the constructor.
		if (!menuList.isEmpty()) {
			menu.setMenuList(menuList);
		}
	}
	
}
