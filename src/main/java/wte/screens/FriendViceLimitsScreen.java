/*
 * Lets the user toggle four restriction flags, each a distinct power of two, and returns them as
 * one bitmask. set with type 1 takes the starting mask plus the screen id and set type to return
 * to, then builds one selectable row per flag, and select flips a row's flag in memory only. The
 * confirm button folds the selected flags back into a mask and hands it to the return screen as
 * its only parameter, while the other button goes back without sending anything.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.ResponseData;

public class FriendViceLimitsScreen extends ScrollableScreen {

  /**
   * Where the confirmed mask is delivered: a screen id and the set type that screen is called
   * with, both read from set's parameters.
   */
  private short backScreen;
  private short backScreenType;

  /**
   * Built in the same order as the rows passed to setComponents, so a row index from select is
   * also an index here.
   */
  private FriendViceLimit[] limits;


  public FriendViceLimitsScreen(ScreenContext screenContext) {

    super(screenContext);
  }

  @Override
  public void set(short type, RList params) {

    if (type == 1) {

      int limitsMask = params.getInt(0);
      backScreen = params.getShort(1);
      backScreenType = params.getShort(2);

      setComponents(limitsMask);
    }
  }

  @Override
  public void bottomButtonsHandler(short buttonId) {

    if (buttonId == 1) {

      RList params = new RList(1);

      int limitsMask = 0;

      for (int i = 0; i < limits.length; i++) {

        if (limits[i].isSelected) {
          // Summing acts as a bitwise OR because the values are distinct powers of two, each added
          // once; with the first and third flags selected the mask is 1 + 4 = 5.
          limitsMask += limits[i].value;
        }
      }

      params.add(limitsMask);

      screensHandler.set(backScreen, backScreenType, params, false);
    }
    else if (buttonId == 2) {

      screensHandler.goBack();
    }
  }

  @Override
  public void gotServerAnswer(ResponseData responseData, String command) {}

  @Override
  public RBottomButtonTexts getBottomButtonTexts() {

    RBottomButtonTexts texts = super.getBottomButtonTexts();
    texts.left = "Подтвердить";
    return texts;
  }

  @Override
  public HeaderConfig getHeaderConfig() {

    return new HeaderConfig("Запрещённые действия", false);
  }

  @Override
  protected void select(int chosenIndex, String chosenText) {

    limits[chosenIndex].isSelected = !limits[chosenIndex].isSelected;
  }

  private void setComponents(int limitsMask) {

    limits = new FriendViceLimit[] {

        createLimit(1, "Клановые действия", limitsMask),
        createLimit(2, "Чтение личных сообщений", limitsMask),
        createLimit(4, "Отправка/удаление сообщений", limitsMask),
        createLimit(8, "Наем/увольнение юнитов", limitsMask)
    };

    setComponents(limits);
  }

  private FriendViceLimit createLimit(int value, String name, int limitsMask) {

    return new FriendViceLimit(value, name, RMathHelper.has(limitsMask, value));
  }

  private class FriendViceLimit extends RDrawableComponent {

    public final int value;
    public final String name;
    public boolean isSelected;


    public FriendViceLimit(int value, String name, boolean isSelected) {

      this.value = value;
      this.name = name;
      this.isSelected = isSelected;
    }

    @Override
    public void addElements(RElementsList elementsList, RGraphics graphics, RDrawingSettings drawingSettings) {

      elementsList.addRowCenterImageOrPadding(Images.confirm, isSelected);
      elementsList.addSmallPadding();
      elementsList.addString(name);
    }
  }
}
