/*
 * Holds the colors and places selected for an item list and writes them into request parameters.
 * The default selects every color and place index from the helpers. The arrays are stored as
 * given, so hasColor and hasPlace answer against whatever array was last passed in.
 */
package wte.items;

import regent3000.core.RArrayHelper;

import wte.server_connection.RequestParams;
import wte.things.ThingsFilter;

public class ItemsFilter extends ThingsFilter {
    private int[] selectedColors;
    private int[] selectedPlaces;

    public static ItemsFilter createDefault() {
        int[] colors = ItemColorHelper.getAll();
        int[] places = ItemPlaceHelper.getAll();
        ItemsFilter itemsFilter = new ItemsFilter(colors, places);
        return itemsFilter;
    }

    public ItemsFilter(int[] selectedColors, int[] selectedPlaces) {
        this.selectedColors = selectedColors;
        this.selectedPlaces = selectedPlaces;
    }

    public void setColors(int[] selectedColors) {
        this.selectedColors = selectedColors;
    }

    public void setPlaces(int[] selectedPlaces) {
        this.selectedPlaces = selectedPlaces;
    }

    public boolean hasColor(int i) {
        return RArrayHelper.contains(selectedColors, i);
    }

    public boolean hasPlace(int i) {
        return RArrayHelper.contains(selectedPlaces, i);
    }

    /**
     * Both arrays are written under their own keys on every pack call.
     */
    @Override
    public void pack(RequestParams requestParams) {
        requestParams.add("cofi", selectedColors);
        requestParams.add("plfi", selectedPlaces);
    }
}
