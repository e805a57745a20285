/*
 * Immutable header settings: an optional label element list and whether to draw the resources row.
 */
package wte.header;

import regent3000.drawing.component.RElementsList;

public class HeaderConfig {

    public final RElementsList label;
    public final boolean toDrawResources;


    /**
     * A null label makes the header skip its label row and its height.
     */
    public HeaderConfig(boolean toDrawResources) {
        label = null;
        this.toDrawResources = toDrawResources;
    }

    public HeaderConfig(String label, boolean toDrawResources) {
        this.label = new RElementsList();
        this.label.addString(label);
        this.toDrawResources = toDrawResources;
    }

    public HeaderConfig(RElementsList label, boolean toDrawResources) {
        this.label = label;
        this.toDrawResources = toDrawResources;
    }

}
