/*
 * Adds server-backed paging on top of a scrolling list. Every page change goes through toPage and
 * get, which store the requested offset in savedNewPlace and ask the subclass to fetch a page
 * starting there. The subclass later copies savedNewPlace into place, sets totalCount and calls
 * setComponents. Paging is driven by arrow keys at the list's left or right edge, by drags the
 * list does not consume, by the navigation menu and by a page-number form. The left bottom button
 * opens the navigation menu instead of selecting.
 */
package wte.screens;

import regent3000.application.RDragEvent;
import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.menu.RMenu;

import wte.common.Colors;
import wte.screen.PagesHelper;
import wte.screen.ScreenContext;
import wte.screen.ScrollablePagesScreenParams;

public abstract class ScrollablePagesScreen extends ScrollableScreen {
  protected final RMenu navigationMenu;
  protected ScrollablePagesScreenParams pagesScreenParams;
  
  /**
   * Number of elements on the current page, used for the count header.
   */
  private int componentsCount;
  /**
   * place is the offset of the first element of the shown page, savedNewPlace is an offset
   * requested but not yet confirmed by a reply, and totalCount counts elements across all pages.
   */
  protected int place;
  protected int savedNewPlace;
  protected int totalCount;
  
  protected ScrollablePagesScreen(ScreenContext screenContext) {
    super(screenContext);
    
    this.navigationMenu = menuHandler.createMenu();
    
    int elementsPerPageCount = storageHandler.getElementsPerPageCount();
    pagesScreenParams = new ScrollablePagesScreenParams(elementsPerPageCount);
  }
  
  @Override
  public void keyboardHandler(RKeyboardEvent rKeyboardEvent) {
    int key = rKeyboardEvent.key;
    // Keys 1 and 3 first move within the list; the page changes only when the scroller cannot move
    // further.
    if (key == 1) {
      if (!dataScroller.moveLeft()) {
        changePage(-1);
      }
    } else if (key == 3) {
      if (!dataScroller.moveRight()) {
        changePage(+1);
      }
    } else {
      super.keyboardHandler(rKeyboardEvent);
    }
  }

  @Override
  public void bottomButtonsHandler(short buttonId) {
    if (buttonId == 1) {
      setMenu(navigationMenu);
    } else {
      super.bottomButtonsHandler(buttonId);
    }
  }

  @Override
  public void acceptForm(RTextForm rTextForm) {
    if (commonForms.is(rTextForm, (short) 5)) {
      int pageNumber = rTextForm.getFieldInt(0);
      int totalPages = PagesHelper.getPagesCount(totalCount, pagesScreenParams.pageElementsCount);
      // Accepts only 1 through the page count; 0, negatives and numbers that are too large only
      // show a message.
      if (pageNumber <= 0 || pageNumber > totalPages) {
        infoBox.setInfo("Недопустимое значение");
      } else {
        toPage(pageNumber);
      }
    }
  }

  @Override
  public void dragHandler(RDragEvent rDragEvent) {
    // Drags go to the list first; the page drag changer sees only drags the scroller did not
    // consume.
    if (!dataScroller.handleDragEvent(rDragEvent)) {
      int pageChange = pageDragChanger.dragHandler(rDragEvent);
      if (pageChange != 0) {
        changePage(pageChange);
      }
    }
  }

  @Override
  public void menuSelect(RMenu rMenu, String selected) {
    // Selections from any other menu are ignored here.
    if (rMenu == navigationMenu) {
      if (selected.equals("Обновить")) {
        toPage(1);
      } else if (selected.equals("След. стр.")) {
        changePage(1);
      } else if (selected.equals("Пред. стр.")) {
        changePage(-1);
      } else if (selected.equals("К странице")) {
        formsHandler.setForm(commonForms.getForm((short) 5));
      }
    }
  }

  @Override
  public RBottomButtonTexts getBottomButtonTexts() {
    RBottomButtonTexts bottomButtons = super.getBottomButtonTexts();
    
    bottomButtons.left = "Меню";
    
    return bottomButtons;
  }
  
  @Override
  protected void draw(RGraphics graphics, RDrawingSettings drawingSettings, int top, int availableHeight) {
    int width = drawingSettings.width;
    graphics.setColor(Colors.TEXT);
    
    int actualTop = top;
    int actualHeight = availableHeight;
    
    // Each optional line takes one rowHeight. With availableHeight 300, rowHeight 20 and both
    // lines shown, the list gets top + 20 and height 260, and the page string sits at top + 280.
    if (pagesScreenParams.showCount) {
      final String element = PagesHelper.getListPlaceHeader(place, componentsCount, totalCount);
      graphics.drawStringXCenter(element, width, top);
      
      actualTop = top + drawingSettings.rowHeight;
      actualHeight = availableHeight - drawingSettings.rowHeight;
    }
    
    if (pagesScreenParams.showPages) {
      int pageTop = top + availableHeight - drawingSettings.rowHeight;
      String pageString = PagesHelper.getPageString(place, pagesScreenParams.pageElementsCount, totalCount);
      graphics.drawStringXCenter(pageString, width, pageTop);
      
      actualHeight -= drawingSettings.rowHeight;
    }
    
    super.draw(graphics, drawingSettings, actualTop, actualHeight);
  }
  
  @Override
  protected void setComponents(RDrawableComponent[] components) {
    // Recorded before the superclass call so the count header matches the new page.
    this.componentsCount = components.length;
    
    super.setComponents(components);
  }
  
  /**
   * Requests offset 0, the first element.
   */
  protected void loadFirstPage() {
    get(0);
  }
  
  protected void addNavigationToMenu(RList menuList) {
    menuList.add("Обновить");
    
    int currentPage = PagesHelper.getCurrentPage(place, pagesScreenParams.pageElementsCount);
    int totalPages = PagesHelper.getPagesCount(totalCount, pagesScreenParams.pageElementsCount);
    // Next page is offered only below the last page, previous page only above page 1, and jumping
    // to a page only when there are more than two pages.
    if (currentPage < totalPages) {
      menuList.add("След. стр.");
    }
    if (currentPage > 1) {
      menuList.add("Пред. стр.");
    }
    if (totalPages > 2) {
      menuList.add("К странице");
    }
  }
  
  private void changePage(int delta) {
    int currentPage = PagesHelper.getCurrentPage(place, pagesScreenParams.pageElementsCount);
    int totalPages = PagesHelper.getPagesCount(totalCount, pagesScreenParams.pageElementsCount);
    
    int newPage = currentPage + delta;
    // Targets outside 1..totalPages are dropped: on page 1 a delta of -1 gives 0, and nothing is
    // requested.
    if (newPage > 0 && newPage <= totalPages) {
      toPage(newPage);
    }
  }
  
  private void toPage(int pageNumber) {
    get(PagesHelper.getPlaceFromPage(pageNumber, pagesScreenParams.pageElementsCount));
  }

  private void get(int newPlace) {
    // Saved here rather than applied to place, because the page data arrives later in a reply.
    this.savedNewPlace = newPlace;
    
    get(newPlace, pagesScreenParams.pageElementsCount);
  }
  
  /**
   * The subclass sends the request for elementsCount elements starting at newPlace.
   */
  protected abstract void get(int newPlace, int elementsCount);
  
  /**
   * The subclass builds the items of rMenu and shows it.
   */
  protected abstract void setMenu(RMenu rMenu);
}
