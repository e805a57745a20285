/*
 * Draws a vertical menu of label and value rows. Each label is plain text at the left edge, and
 * each value sits inside a framed button; the selected row uses a second set of frame images.
 * Labels and values are kept in two parallel lists that addElement fills together, so an index
 * found in one list addresses the other. draw measures all texts, sizes both frames to the widest
 * value, places the button column and records each button's bounds for the inherited touch
 * handling. The current-row accessors read the inherited pointer, so a pointer must be set before
 * they are used.
 */
package regent3000.drawing.list_menu;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawableRectangle;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.RRectangleImages;

public class RButtonsListMenu extends RListMenuBase {

    private final RList labels = new RList();

    private final RList values = new RList();

    /**
     * The width of this text is the smallest button width, so buttons do not shrink below it
     * however short the values are.
     */
    private final String minWidthText;

    /**
     * Rows are spaced by the frame height times this value, floored, so a frame height of 30 and a
     * coef of 1.5 put rows 45 apart.
     */
    private final double rowHeightCoef;

    private final RColor textColor;

    private final RDrawableRectangle elementDrawableRectangle;

    private final RDrawableRectangle selectedElementDrawableRectangle;

    public RButtonsListMenu(String minWidthText, double rowHeightCoef, RColor textColor, RRectangleImages elementImages, RRectangleImages selectedElementImages) {
        this.minWidthText = minWidthText;
        this.rowHeightCoef = rowHeightCoef;
        this.textColor = textColor;
        this.elementDrawableRectangle = new RDrawableRectangle(elementImages);
        this.selectedElementDrawableRectangle = new RDrawableRectangle(selectedElementImages);
    }

    public void addElement(String label, String value) {
        labels.add(label);
        values.add(value);
    }

    public String getCurrentLabel() {
        return (String) labels.get(pointer);
    }

    public String getCurrentValue() {
        return (String) values.get(pointer);
    }

    /**
     * Finds the row by its label and returns "" when no row has that label.
     */
    public String getValue(String label) {
        final int index = labels.indexOf(label);
        if (index >= 0) {
            return (String) values.get(index);
        } else {
            return "";
        }
    }

    public void setCurrentValue(String newValue) {
        values.setAt(pointer, newValue);
    }

    /**
     * An unknown label is ignored, and no row is added.
     */
    public void setValue(String label, String newValue) {
        final int index = labels.indexOf(label);
        if (index >= 0) {
            values.setAt(index, newValue);
        }
    }

    public void draw(RGraphics g, RDrawingSettings drawingSettings, int yOffset) {
        final int labelsMaxWidth = getLabelsMaxWidth(g);
        final int valuesMaxWidth = getValuesMaxWidth(g);

        final int rowHeight = getRowHeight(drawingSettings);

        final int screenWidth = drawingSettings.width;

        // The inner width is the widest value plus padding on both sides: a widest value of 60 and
        // a padding of 4 give 68.
        final int valuesWidth = valuesMaxWidth + drawingSettings.spacePadding * 2;

        // Both frames get the same size, so selected and unselected buttons line up in one column.
        elementDrawableRectangle.set(valuesWidth, drawingSettings.textHeight);
        selectedElementDrawableRectangle.set(valuesWidth, drawingSettings.textHeight);

        g.setColor(textColor);
        
        for (int i = 0; i < labels.size(); i++) {
            // Each label is drawn at its row's y plus the frame's inner vertical offset, so it
            // lines up with the value text beside it.
            g.drawString((String) labels.get(i), 0, yOffset + i * rowHeight + elementDrawableRectangle.getInnerOffsetY());
        }

        // The buttons are centred when they clear the labels; otherwise they start after the
        // widest label, and if they would then run off the screen they are pushed to the right
        // edge. On a 240-wide screen with 80-wide buttons the centre offset is 80. Labels 100 wide
        // move the buttons to 100, which still fits. Labels 180 wide give 180 + 80 > 240, so the
        // offset becomes 160 and the buttons overlap the labels.
        final int screenCenter = (screenWidth - elementDrawableRectangle.getWidth()) / 2;
        int currentOffset;
        if (screenCenter >= labelsMaxWidth) {
            currentOffset = screenCenter;
        } else {
            currentOffset = labelsMaxWidth;

            if (labelsMaxWidth + elementDrawableRectangle.getWidth() > screenWidth) {
                currentOffset = screenWidth - elementDrawableRectangle.getWidth();
            }
        }

        // Rebuilt on every draw, so the touch bounds follow the current layout and row count.
        elementsRectangles = new RRectangle[values.size()];
        for (int i = 0; i < values.size(); i++) {
            RDrawableRectangle rectangle;
            if (i == pointer) {
                rectangle = selectedElementDrawableRectangle;
            } else {
                rectangle = elementDrawableRectangle;
            }

            rectangle.draw(g, currentOffset, yOffset);

            elementsRectangles[i] = new RRectangle(currentOffset, yOffset, rectangle.getWidth(), rectangle.getHeight());

            final String value = (String) values.get(i);
            final int textWidth = g.getStringWidth(value);
            // The value text is centred using the normal frame's width, for both selected and
            // unselected rows.
            g.drawString(value, currentOffset + (elementDrawableRectangle.getWidth() - textWidth) / 2, yOffset + elementDrawableRectangle.getInnerOffsetY());

            yOffset += rowHeight;
        }
    }

    @Override
    protected int getElementsCount() {
        return values.size();
    }

    @Override
    protected int getRowHeight(RDrawingSettings drawingSettings) {
        // The inner height is set before the height is read, so the row height follows the current
        // text height even when draw has not run yet, as when getDrawHeight calls this.
        elementDrawableRectangle.setInnerHeight(drawingSettings.textHeight);

        return RMathHelper.floor(elementDrawableRectangle.getHeight() * rowHeightCoef);
    }

    private int getValuesMaxWidth(RGraphics g) {
        int valuesMaxWidth = g.getStringWidth(minWidthText);
        for (int i = 0; i < labels.size(); i++) {
            final String value = (String) values.get(i);
            final int valueWidth = g.getStringWidth(value);
            if (valueWidth > valuesMaxWidth) {
                valuesMaxWidth = valueWidth;
            }
        }

        return valuesMaxWidth;
    }

    private int getLabelsMaxWidth(RGraphics g) {
        int maxWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            final String label = (String) labels.get(i);
            final int labelWidth = g.getStringWidth(label);
            if (labelWidth > maxWidth) {
                maxWidth = labelWidth;
            }
        }

        return maxWidth;
    }

}
