/*
 * Base for screens that show an array of drawable components in a DataScroller and turn keys,
 * touches, drags and bottom buttons into scrolling or selection. Subclasses supply components
 * through setComponents and receive picks through the abstract select. Drawing fills the vertical
 * band it is given, inside the horizontal padding.
 */
package wte.screens;

import regent3000.application.RDragEvent;
import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawabableComponentsHelper;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.scrolling.DataScroller;

import wte.common.Colors;
import wte.common.Images;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.screen.ScrollableScreenParams;

public abstract class ScrollableScreen extends MyScreen {
  protected final ScrollableScreenParams scrollableScreenParams;
  protected final DataScroller dataScroller;
  
  /**
   * Starts as an empty array so select and getBottomButtonTexts work before setComponents is
   * called.
   */
  private RDrawableComponent[] components;
  
  public ScrollableScreen(ScreenContext screenContext) {
    super(screenContext);
    
    this.scrollableScreenParams = new ScrollableScreenParams();
    
    this.components = new RDrawableComponent[0];
    this.dataScroller = new DataScroller(screenContext.scrollbar, Images.listCursor, 10.0);
  }
  
  @Override
  public void draw(RGraphics graphics, RDrawingSettings drawingSettings, int top) {
    draw(graphics, drawingSettings, top, drawingSettings.height);
  }

  @Override
  public void keyboardHandler(RKeyboardEvent keyboardEvent) {
    // Keys 2 and 4 move by rowsShift and keys 5 and 8 by rowsFastShift, with the negated value
    // moving back; keys 6 and 7 jump to the start or end. Other keys do nothing.
    switch (keyboardEvent.key) {
    case 0:
      select();
      break;
    case 2:
      dataScroller.changePointer(-scrollableScreenParams.rowsShift);
      break;
    case 5:
      dataScroller.changePointer(-scrollableScreenParams.rowsFastShift);
      break;
    case 4:
      dataScroller.changePointer(scrollableScreenParams.rowsShift);
      break;
    case 8:
      dataScroller.changePointer(scrollableScreenParams.rowsFastShift);
      break;
    case 6:
      setToBorder(true);
      break;
    case 7:
      setToBorder(false);
      break;
    }
  }

  @Override
  public void bottomButtonsHandler(short buttonId) {
    if (buttonId == 1) {
      select();
    } else if (buttonId == 2) {
      screensHandler.goBack();
    }
  }

  @Override
  public void touchHandler(RTouchEvent rTouchEvent) {
    // Selection happens only when the scroller reports that the touch picked an element.
    if (dataScroller.handleTouchEvent(rTouchEvent)) {
      select();
    }
  }

  @Override
  public void dragHandler(RDragEvent rDragEvent) {
    dataScroller.handleDragEvent(rDragEvent);
  }

  @Override
  public RBottomButtonTexts getBottomButtonTexts() {
    RBottomButtonTexts bottomButtons = new RBottomButtonTexts();
    // "Выбрать" is shown only when a pick is possible, using the same condition as select.
    if (scrollableScreenParams.isSelectable && components.length > 0) {
      bottomButtons.left = "Выбрать";
    }
    bottomButtons.right = "Назад";
    
    return bottomButtons;
  }
  
  protected void draw(RGraphics graphics, RDrawingSettings drawingSettings, int top, int height) {
    graphics.setColor(Colors.TEXT);
    
    int padding = drawingSettings.padding;
    // Built from the padding, width - padding, top and the given height; subclasses pass a smaller
    // top and height to keep rows for their own lines.
    RRectangle drawingArea = new RRectangle(padding, top, drawingSettings.width - padding, height);
    
    // Setting 8192 of the game state is passed through to the scroller's draw.
    boolean scrollBarSetting = gameState.hasSetting(8192);
    
    dataScroller.draw(graphics, drawingSettings, drawingArea, scrollBarSetting);
  }
  
  protected void setComponents(RList components) {
    // Converts the list to an array and goes through the array overload, so both paths update
    // components and the scroller together.
    RDrawableComponent[] componentsArray = RDrawabableComponentsHelper.toArray(components);
    setComponents(componentsArray);
  }
  
  protected void setComponents(RDrawableComponent[] components) {
    // The array and the scroller must change together, because select indexes this array with the
    // scroller's selected index.
    this.components = components;
    
    dataScroller.set(components, scrollableScreenParams.isSelectable, scrollableScreenParams.resetPointer);
  }
  
  protected void setToBorder(boolean start) {
    dataScroller.setToBorder(start);
  }
  
  protected void select() {
    // Requests are ignored when the list is empty or not selectable, so the index is never read
    // from an empty array.
    if (scrollableScreenParams.isSelectable && components.length > 0) {
      int selectedElementIndex = dataScroller.getSelectedComponentIndex();
      select(selectedElementIndex, components[selectedElementIndex].getName());
    }
  }
  
  protected abstract void select(int selectedElementIndex, String name);
}
