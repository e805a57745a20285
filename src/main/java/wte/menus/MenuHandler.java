/*
 * Holds the menu currently shown, or null when there is none, and routes drawing, key, touch and
 * bottom-button input to it. Menu options come from GameState flags. draw, handleKeyboardEvent and
 * handleTouchEvent dereference the current menu, so callers must check isActive first.
 */
package wte.menus;

import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.menu.RMenu;
import regent3000.drawing.menu.RMenuConfig;

import wte.common.GameState;

public class MenuHandler {
	
	private RMenu currentMenu = null;
	
	private final GameState gameState;
	private final RMenuConfig menuConfig;
	
	public MenuHandler(GameState gameState, RMenuConfig menuConfig) {
		this.gameState = gameState;
		this.menuConfig = menuConfig;
	}
	
	public RMenu createMenu() {
		return new RMenu(menuConfig);
	}
	
	public RMenu createMenu(String[] menuList) {
		RMenu menu = new RMenu(menuConfig);
		// The list is set only once here; CommonMenus relies on this for its third page.
		menu.setMenuList(menuList);
		return menu;
	}

	public void setMenu(RMenu menu) {
		currentMenu = menu;
	}

	public void close() {
		currentMenu = null;
	}

	public boolean isActive() {
		return currentMenu != null;
	}
	
	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts bottomButtonTexts = new RBottomButtonTexts();
		
		// The left text is set only with setting 2048, the same flag that enables long-press keys
		// in draw.
		if (gameState.hasSetting(2048))
			bottomButtonTexts.left = "Выбрать";
		
		bottomButtonTexts.right = "Закрыть";
		
		return bottomButtonTexts;
	}

	public RMenu getCurrentMenu() {
		return currentMenu;
	}
	
	public void draw(RGraphics g, RDrawingSettings ds) {
		boolean drawArrowsForScrolling = gameState.hasSetting(64);
		boolean longPressKeys = gameState.hasSetting(2048);
		currentMenu.draw(g, ds, drawArrowsForScrolling, longPressKeys);
	}
	
	public boolean handleKeyboardEvent(RKeyboardEvent event) {
		boolean closeMenu = false;
		int key = event.key;
		// Keys 2 and 4 move the pointer by -1 and +1. Key 0 only returns true to request closing
		// and leaves currentMenu for the caller to clear.
		if (key == 2) {
			currentMenu.changePointer(-1);
		} else if (key == 4) {
			currentMenu.changePointer(1);
		} else if (key == 0) {
			closeMenu = true;
		}
		return closeMenu;
	}
	
	public boolean handleTouchEvent(RTouchEvent event) {
		return currentMenu.handleTouchEvent(event);
	}
	
	public boolean handleClickedBottomButton(short buttonType) {
		boolean closeMenu = false;
		// Button type 1 asks the caller to close by returning true, while type 2 clears the menu
		// here and returns false.
		if (buttonType == 1) {
			closeMenu = true;
		} else if (buttonType == 2) {
			close();
		}
		return closeMenu;
	}

}
