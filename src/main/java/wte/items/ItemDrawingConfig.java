/*
 * Display switches that Item reads when building its row; every part is shown by default.
 */
package wte.items;

import regent3000.application.RColor;

import wte.common.Colors;

public class ItemDrawingConfig {
    public RColor statsColor = Colors.TEXT;
    public boolean showLevel = true;
    public boolean showStats = true;
}
