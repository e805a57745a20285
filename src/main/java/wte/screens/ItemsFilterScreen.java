/*
 * First step of building an item filter: lets the player pick one or several item colors and
 * passes them on, together with the shared ItemsFilter and ConfirmScreenConfig, to the places
 * screen. Each color is built once in the constructor both as a plain ItemsFilterColor row for
 * single selection and as an RSelectionComponent wrapping it, at the same index, for
 * multi-selection. set() chooses the mode from its type, pre-checks the boxes from the filter's
 * current colors in multi mode and shows the matching array. A tap in single mode or a confirmed
 * multi-selection ends in goToPlacesSelect, which keeps the same mode for the next screen.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RSelectionComponent;

import wte.common.Images;
import wte.header.HeaderConfig;
import wte.items.ItemColorHelper;
import wte.items.ItemsFilter;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;

public class ItemsFilterScreen
        extends ScrollableScreen {
    public static final short MULTIPLE_SELECT_SCREEN_SET_TYPE = -1;
    public static final short SINGLE_SELECT_SCREEN_SET_TYPE = -2;

    private ConfirmScreenConfig confirmScreenConfig;
    private ItemsFilter filter;
    private ItemsFilterColor[] filterColors;
    private boolean isMultiSelect;
    /**
     * Parallel to filterColors: entry i wraps filterColors[i], which lets getSelectedColors cast
     * baseComponent back to ItemsFilterColor.
     */
    private RSelectionComponent[] selectableColors;

    public ItemsFilterScreen(ScreenContext context) {
        super(context);
        initializeColors();
    }

    @Override
    public void set(short type, RList params) {
        if (type == MULTIPLE_SELECT_SCREEN_SET_TYPE
                || type == SINGLE_SELECT_SCREEN_SET_TYPE) {
            // Here the config comes first and the filter second, the reverse of the order in which
            // goToPlacesSelect passes them on.
            confirmScreenConfig = (ConfirmScreenConfig) params.get(0);
            filter = (ItemsFilter) params.get(1);
            isMultiSelect = type == MULTIPLE_SELECT_SCREEN_SET_TYPE;

            if (isMultiSelect) {
                setSelectableColors();
            }

            setElements();
        }
    }

    @Override
    public void bottomButtonsHandler(short n) {
        if (n == 1) {
            if (isMultiSelect) {
                confirmMultiSelect();
            } else {
                // In single mode the confirm button is handed to the parent's select().
                super.select();
            }
        } else if (n == 3) {
            // Toggles between selecting all colors and clearing the selection
            boolean isSelectAll = getSelectedColors().length
                    != selectableColors.length;

            // With 2 of 6 colors selected, every box becomes selected; with all 6 selected, every
            // box is cleared.
            for (int i = 0; i < selectableColors.length; i++) {
                selectableColors[i].isSelected = isSelectAll;
            }
        } else {
            super.bottomButtonsHandler(n);
        }
    }

    @Override
    public RBottomButtonTexts getBottomButtonTexts() {

        RBottomButtonTexts bottomButtonTexts = super.getBottomButtonTexts();

        bottomButtonTexts.left = "Подтвердить";

        // The central "select all" label is shown only in multi mode.
        if (isMultiSelect) {
            bottomButtonTexts.central = "Выделить все";
        }

        return bottomButtonTexts;
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        String name = isMultiSelect
                ? "Выберите цвета вещей"
                : "Выберите цвет вещи";

        return new HeaderConfig(name, false);
    }

    @Override
    protected void select(int i, String leaf) {
        if (isMultiSelect) {
            selectableColors[i].toggleSelected();
        } else {
            goToPlacesSelect(new int[]{filterColors[i].value});
        }
    }

    private void confirmMultiSelect() {
        ItemsFilterColor[] selectedColors = getSelectedColors();

        // An empty selection keeps the screen open with a message and does not move on to the
        // places step.
        if (selectedColors.length == 0) {
            infoBox.setInfo("Не выбраны цвета вещей");
        } else {
            int[] values = new int[selectedColors.length];

            for (int i = 0; i < selectedColors.length; i++) {
                values[i] = selectedColors[i].value;
            }

            goToPlacesSelect(values);
        }
    }

    private void goToPlacesSelect(int[] values) {
        // The list holds filter, config and values, in the order that the places screen's set()
        // reads them.
        RList params = new RList(3);
        params.add(filter);
        params.add(confirmScreenConfig);
        params.add(values);

        // Both screens define these types as -1 and -2, so forwarding the type opens the places
        // screen in the same single or multi mode.
        short type = isMultiSelect
                ? MULTIPLE_SELECT_SCREEN_SET_TYPE
                : SINGLE_SELECT_SCREEN_SET_TYPE;

        // 91: item filter places screen
        screensHandler.set((short) 91, type, params, true);
    }

    private ItemsFilterColor[] getSelectedColors() {
        RList list = new RList();

        for (int i = 0; i < selectableColors.length; i++) {
            if (selectableColors[i].isSelected) {
                list.add(selectableColors[i].baseComponent);
            }
        }

        // The selected colors keep the order of the list.
        ItemsFilterColor[] arr = new ItemsFilterColor[list.size()];

        for (int i = 0; i < arr.length; i++) {
            arr[i] = (ItemsFilterColor) list.get(i);
        }

        return arr;
    }

    private void setElements() {
        // Both arrays are cast to their common base type so that one setComponents call can take
        // either of them.
        setComponents(isMultiSelect
                ? (RDrawableComponent[]) selectableColors
                : (RDrawableComponent[]) filterColors);
    }

    private void setSelectableColors() {
        // Only called in multi mode; in single mode the boxes are not reset from the filter.
        for (int i = 0; i < selectableColors.length; i++) {
            int value = filterColors[i].value;
            selectableColors[i].isSelected = filter.hasColor(value);
        }
    }

    private void initializeColors() {
        int[] values = ItemColorHelper.getAll();

        filterColors = new ItemsFilterColor[values.length];
        selectableColors = new RSelectionComponent[values.length];

        for (int i = 0; i < values.length; i++) {
            filterColors[i] = new ItemsFilterColor(values[i]);
            selectableColors[i] = new RSelectionComponent(Images.confirm, filterColors[i]);
        }
    }

    /**
     * Row showing a color swatch followed by its name; value is one of the codes from
     * ItemColorHelper.getAll.
     */
    private class ItemsFilterColor
            extends RDrawableComponent {
        public final int value;

        public ItemsFilterColor(int value) {
            this.value = value;
        }

        @Override
        public void addElements(RElementsList list, RGraphics g, RDrawingSettings settings) {
            list.addColor(ItemColorHelper.getColor(value));
            list.addString(ItemColorHelper.getColorName(value));
        }
    }
}
