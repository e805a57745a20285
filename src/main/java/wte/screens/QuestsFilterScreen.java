/*
 * Lets the user toggle quest types in a QuestsFilter received from another screen, then returns to
 * that screen. The filter object is shared, so each toggle changes the caller's filter directly.
 * Confirming only navigates back using the stored screen type, set type and params.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.button.RBottomButtonTexts;

import wte.header.HeaderConfig;
import wte.quests.QuestsFilter;
import wte.screen.ScreenContext;

/**
 * Параметры при типе установки 1: тип экрана возврата, тип установки экрана возврата,
 * параметры возврата и текущий фильтр (передаётся по ссылке и изменяется на месте).
 */
public class QuestsFilterScreen extends ScrollableScreen {

    /**
     * Shared with the caller and never copied here; items shown as rows come from it.
     */
    private QuestsFilter filter;
    private short confirmBackScreenType;
    private short confirmBackScreenSetType;
    private RList confirmBackParams;

    public QuestsFilterScreen(ScreenContext screenContext) {
        super(screenContext);
    }

    @Override
    public void set(short screenSetType, RList params) {
        switch (screenSetType) {
            case 1: {
                confirmBackScreenType = params.getShort(0);
                confirmBackScreenSetType = params.getShort(1);
                confirmBackParams = (RList) params.get(2);
                filter = (QuestsFilter)params.get(3);

                setComponents(filter.items);
            } break;
        }
    }

    @Override
    public void bottomButtonsHandler(short keyCode) {
        if (keyCode == 1) {
            // Goes back to the stored screen with the stored set type and params. The filter
            // changes are already in the shared object.
            screensHandler.set(confirmBackScreenType, confirmBackScreenSetType, confirmBackParams, false);
        } else if (keyCode == 3) {
            // The central button toggles every item at once.
            filter.toggleAll();
        } else {
            super.bottomButtonsHandler(keyCode);
        }
    }

    @Override
    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts buttonTexts = super.getBottomButtonTexts();
        buttonTexts.left = "Подтвердить";
        buttonTexts.central = "Выделить все";
        return buttonTexts;
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Выберите типы заданий", false);
    }

    @Override
    protected void select(int pointer, String text) {
        // pointer indexes filter.items, the same list that was passed to setComponents.
        filter.toggle(pointer);
    }
}
