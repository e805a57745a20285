/*
 * Shows a modal box over the screen that holds either an info message or a confirmation question.
 * A setInfo or setConfirmation call stores the content as drawable components, records the type
 * and marks the box shown. draw then lays out the components, sizes the frame to fit them and
 * centres the frame over a full-screen overlay image. The frame bounds that touch handling tests
 * are computed in draw, so draw has to run before handleTouchEvent. The bottom button texts and
 * the button handling depend on the type, and the caller reads a confirmation's action type after
 * the box reports that it was confirmed.
 */
package regent3000.drawing.lightbox;

import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawableRectangle;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawabableComponentsHelper;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RTextComponent;
import regent3000.drawing.element.RElementsDrawer;
import regent3000.drawing.element.RElementsDrawerSize;

public class RLightbox {

    private static final short CONFIRMATION_TYPE = 2;

    private static final short INFO_TYPE = 1;

    private final RLightboxConfig config;

    private final RDrawableRectangle drawableRectangle;

    private RDrawableComponent[] components;

    /**
     * Only setConfirmation sets this, and setInfo leaves it alone, so after an info call it still
     * holds the last confirmation's value.
     */
    private short confirmationActionType;

    /**
     * Bounds of the frame from the last draw call; touches on an info box are tested against it.
     */
    private RRectangle rectangle;

    private short type;

    private boolean isShown = false;

    public RLightbox(RLightboxConfig config) {
        this.config = config;
        this.drawableRectangle = new RDrawableRectangle(config.rectangleImages);
    }

    public void setInfo(String info) {
        this.type = INFO_TYPE;

        setInternal(info);
    }

    public void setInfo(RList info) {
        this.type = INFO_TYPE;

        setInternal(RDrawabableComponentsHelper.toArray(info));
    }

    public void setInfo(RDrawableComponent[] info) {
        this.type = INFO_TYPE;

        setInternal(info);
    }

    public void setConfirmation(String confirmation, short confirmationActionType) {
        this.type = CONFIRMATION_TYPE;
        this.confirmationActionType = confirmationActionType;

        // The question mark is added here, so callers pass the bare question: "Delete save" is
        // shown as "Delete save?".
        setInternal(confirmation + "?");
    }

    public void setConfirmation(RDrawableComponent[] confirmation, short confirmationActionType) {
        this.type = CONFIRMATION_TYPE;
        this.confirmationActionType = confirmationActionType;

        setInternal(confirmation);
    }

    public RBottomButtonTexts getBottomButtonTexts() {
        final RBottomButtonTexts bottomButtonTexts = new RBottomButtonTexts();
        // An info box gets only an OK text on the left; a confirmation gets the confirm text on
        // the left and the cancel text on the right.
        bottomButtonTexts.left = type == INFO_TYPE ? config.okButtonText : config.confirmationButtonText;
        if (type == CONFIRMATION_TYPE) {
            bottomButtonTexts.right = config.cancelButtonText;
        }

        return bottomButtonTexts;
    }

    public void draw(RGraphics g, RDrawingSettings drawingSettings) {
        // Every component is expanded into its elements and wrapped in a drawer on each call, so
        // the content follows the current graphics and drawing settings.
        final RElementsDrawer[] drawers = new RElementsDrawer[components.length];
        for (int i = 0; i < components.length; i++) {
            final RElementsList elements = new RElementsList();
            components[i].addElements(elements, g, drawingSettings);
            drawers[i] = new RElementsDrawer(elements.get(), g, drawingSettings);
        }

        // The frame size has to be set first, because the centring offsets below read its width
        // and height.
        setRectangleSizes(drawers, g, drawingSettings);

        g.fillAreaWithImage(config.overlayImage, 0, 0, drawingSettings.width, drawingSettings.fullHeight);

        // Centres the frame, so a 240-wide screen and a 200-wide frame give an xOffset of 20.
        // Vertical centring uses height, while the overlay above covers fullHeight.
        final int xOffset = (drawingSettings.width - drawableRectangle.getWidth()) / 2;
        final int yOffset = (drawingSettings.height - drawableRectangle.getHeight()) / 2;

        rectangle = new RRectangle(xOffset, yOffset, drawableRectangle.getWidth(), drawableRectangle.getHeight());
        drawableRectangle.draw(g, xOffset, yOffset);

        int currentXOffset = xOffset + drawableRectangle.getInnerOffsetX();
        int currentYOffset = yOffset + drawableRectangle.getInnerOffsetY();
        for (int i = 0; i < components.length; i++) {
            final RElementsDrawer drawer = drawers[i];

            final int rowHeight = components[i].getRowHeight(g, drawingSettings);
            // Each drawer returns the y just below what it drew, so the components stack top to
            // bottom inside the frame's inner width.
            currentYOffset = drawer.drawFixedWidth(currentXOffset, currentYOffset, drawableRectangle.getInnerWidth(), rowHeight);
        }
    }

    public void handleKeyboardEvent(RKeyboardEvent keyboardEvent) {
        if (type == INFO_TYPE) {
            // Only key code 0 closes an info box; a confirmation ignores keys and is answered
            // through the bottom buttons.
            if (keyboardEvent.key == 0) {
                hide();
            }
        }
    }

    public void handleTouchEvent(RTouchEvent touchEvent) {
        if (type == INFO_TYPE) {
            // A touch inside the frame closes an info box, and a touch outside it does nothing.
            if (rectangle.contains(touchEvent.x, touchEvent.y)) {
                hide();
            }
        }
    }

    /** Button 1 hides the lightbox and confirms a confirmation; button 2 cancels a confirmation */
    public boolean handleClickedBottomButton(short button) {
        final boolean isConfirmation = type == CONFIRMATION_TYPE;

        // Button 1 hides either type but returns true only for a confirmation, which tells the
        // caller to act on getConfirmationActionType.
        if (button == 1) {
            hide();
            return isConfirmation;
        }
        // Button 2 closes only a confirmation. Every other case returns false, including any other
        // button number and button 2 on an info box, and nothing is hidden.
        if (button == 2 && isConfirmation) {
            hide();
        }

        return false;
    }

    public boolean isShown() {
        return isShown;
    }

    public void hide() {
        this.isShown = false;
    }

    public short getConfirmationActionType() {
        return confirmationActionType;
    }

    /**
     * A plain string becomes a single text component.
     */
    private void setInternal(String info) {
        setInternal(new RDrawableComponent[]{ new RTextComponent(info) });
    }

    private void setInternal(RDrawableComponent[] components) {
        this.components = components;
        // Every setter ends here, so giving new content always shows the box again.
        this.isShown = true;
    }

    /**
     * Width is the widest drawer measured against maxWidth, and height is each component's row
     * count times its row height. With a width of 240 and a coef of 0.8, maxWidth is 192. Two
     * components with 3 rows of 20 and 1 row of 16 give a height of 76.
     */
    private void setRectangleSizes(RElementsDrawer[] drawers, RGraphics g, RDrawingSettings drawingSettings) {
        final int maxWidth = RMathHelper.floor(drawingSettings.width * config.maxWidthCoef);
        int targetWidth = 0;
        int targetHeight = 0;
        for (int i = 0; i < drawers.length; i++) {
            final RElementsDrawerSize drawerSize = drawers[i].getSize(maxWidth);
            targetWidth = RMathHelper.max(targetWidth, drawerSize.maxWidth);

            final int rowHeight = components[i].getRowHeight(g, drawingSettings);
            targetHeight += drawerSize.rowsCount * rowHeight;
        }

        drawableRectangle.set(targetWidth, targetHeight);
    }

}
