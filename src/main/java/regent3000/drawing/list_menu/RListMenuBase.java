/*
 * Shares selection logic across list menus. It keeps the selected row index, or -1 for none, and
 * the on-screen bounds of each row that a subclass's draw writes. Subclasses supply the element
 * count and the row height, and these two values also give the menu's total draw height.
 */
package regent3000.drawing.list_menu;

import regent3000.application.RTouchEvent;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;

public abstract class RListMenuBase {

    private static final int NO_POINTER = -1;

    protected int pointer = NO_POINTER;

    protected RRectangle[] elementsRectangles;

    public void setPointer(boolean selectFirst) {
        if (selectFirst) {
            pointer = 0;
        } else {
            // With no elements, selecting the last row gives -1, which is the same as no pointer.
            pointer = getElementsCount() - 1;
        }
    }

    public void removePointer() {
        pointer = NO_POINTER;
    }

    /** Меняем положение указателя. Возвращаем false, если указатель не меняется */
    public boolean changePointer(int shift) {
        final int elementsCount = getElementsCount();
        // The pointer moves only when one is set and the target stays in range: pointer 0 with
        // shift -1 returns false and leaves the pointer unchanged.
        if (elementsCount != 0 && pointer != NO_POINTER) {
            if (pointer + shift < elementsCount && pointer + shift >= 0) {
                pointer += shift;
            } else {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public boolean touchHandler(RTouchEvent touchEvent) {
        // Relies on a previous draw to fill the bounds, and the first row containing the touch
        // wins.
        for (int i = 0; i < elementsRectangles.length; i++) {
            if (elementsRectangles[i].contains(touchEvent.x, touchEvent.y)) {
                pointer = i;
                return true;
            }
        }
        return false;
    }

    public int getDrawHeight(RDrawingSettings drawingSettings) {
        return getElementsCount() * getRowHeight(drawingSettings);
    }

    protected abstract int getElementsCount();

    protected abstract int getRowHeight(RDrawingSettings drawingSettings);

}
