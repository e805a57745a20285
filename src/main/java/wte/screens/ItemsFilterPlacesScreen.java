/*
 * Second step of building an item filter: lets the player pick one or several body places for
 * items. It then writes the colors from the previous step and the chosen places into the shared
 * ItemsFilter and opens the screen named by the ConfirmScreenConfig. Every place is built once in
 * the constructor as a pair: a plain ItemsFilterPlace for single selection and an
 * RSelectionComponent wrapping it, at the same index, for multi-selection. set() picks the mode,
 * pre-checks the multi-select boxes from the filter's current places and shows the matching array;
 * a confirmed selection or a single tap ends in setFilter.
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
import wte.items.ItemPlaceHelper;
import wte.items.ItemsFilter;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;

public class ItemsFilterPlacesScreen
        extends ScrollableScreen {
    public static final short MULTIPLE_SELECT_SCREEN_SET_TYPE = -1;
    public static final short SINGLE_SELECT_SCREEN_SET_TYPE = -2;

    private ConfirmScreenConfig confirmScreenConfig;
    private ItemsFilter filter;
    private ItemsFilterPlace[] filterPlaces;
    private boolean isMultiSelect;
    /**
     * Received as the third set() parameter; ItemsFilterScreen fills it with the chosen color
     * values, and setFilter stores them as the filter's colors.
     */
    private int[] levelsValues;
    /**
     * Parallel to filterPlaces: entry i wraps filterPlaces[i], which lets getSelectedPlaces cast
     * baseComponent back to ItemsFilterPlace.
     */
    private RSelectionComponent[] selectablePlaces;

    public ItemsFilterPlacesScreen(ScreenContext context) {
        super(context);
        initializePlaces();
    }

    @Override
    public void set(short type, RList params) {
        if (type == MULTIPLE_SELECT_SCREEN_SET_TYPE
                || type == SINGLE_SELECT_SCREEN_SET_TYPE) {
            // Parameter order is filter, confirm config, values, which matches what
            // ItemsFilterScreen sends.
            filter = (ItemsFilter) params.get(0);
            confirmScreenConfig = (ConfirmScreenConfig) params.get(1);
            levelsValues = (int[]) params.get(2);
            isMultiSelect = type == MULTIPLE_SELECT_SCREEN_SET_TYPE;

            if (isMultiSelect) {
                setSelectablePlaces();
            }

            setComponents();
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
            // Toggles between selecting all places and clearing the selection
            boolean isSelectAll = getSelectedPlaces().length
                    != selectablePlaces.length;

            // With 3 of 5 places selected, every box becomes selected; with all 5 selected, every
            // box is cleared.
            for (int i = 0; i < selectablePlaces.length; i++) {
                selectablePlaces[i].isSelected = isSelectAll;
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
                ? "Выберите части тела для вещей"
                : "Выберите часть тела для вещи";

        return new HeaderConfig(name, false);
    }

    @Override
    protected void select(int i, String leaf) {
        if (isMultiSelect) {
            selectablePlaces[i].toggleSelected();
        } else {
            setFilter(new int[]{filterPlaces[i].value});
        }
    }

    private void confirmMultiSelect() {
        ItemsFilterPlace[] selectedPlaces = getSelectedPlaces();

        // An empty selection keeps the screen open with a message instead of setting an empty
        // place list.
        if (selectedPlaces.length == 0) {
            infoBox.setInfo("Не выбраны части тела для вещей");
        } else {
            int[] values = new int[selectedPlaces.length];

            for (int i = 0; i < selectedPlaces.length; i++) {
                values[i] = selectedPlaces[i].value;
            }

            setFilter(values);
        }
    }

    private void setFilter(int[] values) {
        // Colors are set before places, and the confirm screen opens only after the filter has
        // been updated.
        filter.setColors(levelsValues);
        filter.setPlaces(values);
        screensHandler.set(confirmScreenConfig);
    }

    private ItemsFilterPlace[] getSelectedPlaces() {
        RList list = new RList();

        for (int i = 0; i < selectablePlaces.length; i++) {
            if (selectablePlaces[i].isSelected) {
                list.add(selectablePlaces[i].baseComponent);
            }
        }

        // The selected places keep the order of the list.
        ItemsFilterPlace[] arr = new ItemsFilterPlace[list.size()];

        for (int i = 0; i < arr.length; i++) {
            arr[i] = (ItemsFilterPlace) list.get(i);
        }

        return arr;
    }

    private void setComponents() {
        // Both arrays are cast to their common base type so that one setComponents call can take
        // either of them.
        setComponents(isMultiSelect
                ? (RDrawableComponent[]) selectablePlaces
                : (RDrawableComponent[]) filterPlaces);
    }

    private void setSelectablePlaces() {
        // Only called in multi mode; in single mode the boxes are not reset from the filter.
        for (int i = 0; i < selectablePlaces.length; i++) {
            int value = filterPlaces[i].value;
            selectablePlaces[i].isSelected = filter.hasPlace(value);
        }
    }

    private void initializePlaces() {
        int[] values = ItemPlaceHelper.getAll();

        filterPlaces = new ItemsFilterPlace[values.length];
        selectablePlaces = new RSelectionComponent[values.length];

        for (int i = 0; i < values.length; i++) {
            filterPlaces[i] = new ItemsFilterPlace(values[i]);
            selectablePlaces[i] = new RSelectionComponent(Images.confirm, filterPlaces[i]);
        }
    }

    /**
     * Row showing a place's image above its name; value is one of the codes from
     * ItemPlaceHelper.getAll.
     */
    private class ItemsFilterPlace
            extends RDrawableComponent {
        public final int value;

        public ItemsFilterPlace(int value) {
            this.value = value;
        }

        @Override
        public void addElements(RElementsList list, RGraphics g, RDrawingSettings settings) {
            list.addRowCenterImage(ItemPlaceHelper.getImage(value));
            list.addSmallPadding();
            list.addString(ItemPlaceHelper.getName(value));
        }
    }
}
