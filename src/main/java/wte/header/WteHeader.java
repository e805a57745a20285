/*
 * Draws the top-of-screen header and reports how tall its rows are. It can show an optional framed
 * label row, an optional centered row of gold, crystal and coin counts, and the notification
 * icons. Colors and frame images come in through the constructor, and the HeaderConfig passed to
 * each call picks which rows appear.
 */
package wte.header;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawableRectangle;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangleImages;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.element.RElementsDrawer;

import wte.common.GameState;
import wte.common.Images;

public class WteHeader {

    private final GameState gameState;
    private final HeaderNotifications headerNotifications;

    private final RColor textColor;
    private final RDrawableRectangle labelRectangle;
    private final RImage labelRectangleVerticalImage;
    private final RImage labelRectangleBackgroundImage;


    public WteHeader(
            GameState gameState,
            HeaderNotifications headerNotifications,
            RRectangleImages labelRectangleImages,
            RColor textColor
    ) {
        this.gameState = gameState;
        this.headerNotifications = headerNotifications;
        this.textColor = textColor;
        labelRectangle = new RDrawableRectangle(labelRectangleImages);
        labelRectangleVerticalImage = labelRectangleImages.verticalImage;
        labelRectangleBackgroundImage = labelRectangleImages.backgroundImage;
    }

    public void draw(RGraphics graphics, RDrawingSettings settings, HeaderConfig headerConfig) {
        graphics.setColor(textColor);

        int screenWidth = settings.width;
        int y = 0;

        // The label row, when present, is drawn at y 0 and pushes the resources row down by its
        // height.
        boolean drawLabel = headerConfig.label != null;

        if (drawLabel) {
            RElementsDrawer drawer = new RElementsDrawer(headerConfig.label.get(), graphics, settings);
            int labelWidth = drawer.getSize(0).maxWidth;
            // The frame is sized to the screen width less two vertical-edge image widths, and to
            // one text row, then drawn at the origin.
            labelRectangle.set(screenWidth - labelRectangleVerticalImage.getWidth() * 2, settings.textHeight);
            labelRectangle.draw(graphics, 0, 0);
            // Label text is centered on the screen and shifted down by the frame's inner offset;
            // for example, 200 wide on a 480-wide screen starts at x 140.
            drawer.drawFixedWidthRow(0, labelWidth, (screenWidth - labelWidth) / 2, y + labelRectangle.getInnerOffsetY());

            y += labelRectangle.getHeight();
        }

        if (headerConfig.toDrawResources) {
            RElementsList resourcesLabel = getResources();
            RElementsDrawer drawer = new RElementsDrawer(resourcesLabel.get(), graphics, settings);
            int labelWidth = drawer.getSize(0).maxWidth;
            int x = (screenWidth - labelWidth) / 2;

            // Only the area under the resource text gets the background image, not the full width.
            graphics.fillAreaWithImage(labelRectangleBackgroundImage, x, y, labelWidth, settings.textHeight);
            drawer.drawFixedWidthRow(0, labelWidth, x, y);
        }

        // With a label, the icons sit inside the label frame with no background of their own.
        // Without one they take y, which is 0 here because the resources row does not advance y,
        // and they get their own background strip.
        int notificationsY = drawLabel ? labelRectangle.getInnerOffsetY() : y;
        headerNotifications.draw(graphics, settings, notificationsY, !drawLabel);
    }

    public int getHeight(RGraphics graphics, RDrawingSettings settings, HeaderConfig headerConfig) {
        int height = 0;

        if (headerConfig.label != null) {
            height += labelRectangle.getHeight(settings.textHeight);
        }

        if (headerConfig.toDrawResources) {
            height += settings.textHeight;
        }

        return height;
    }

    /**
     * Builds gold, crystals and coins of east in that order, each count followed by its icon, with
     * space padding between the groups.
     */
    private RElementsList getResources() {
        RElementsList resourcesLabel = new RElementsList();

        resourcesLabel.addInt(gameState.gold);
        resourcesLabel.addRowCenterImage(Images.gold);
        resourcesLabel.addSpacePadding();

        resourcesLabel.addInt(gameState.crystals);
        resourcesLabel.addRowCenterImage(Images.crystal);
        resourcesLabel.addSpacePadding();

        resourcesLabel.addInt(gameState.coinsOfEast);
        resourcesLabel.addRowCenterImage(Images.coinOfEast);

        return resourcesLabel;
    }

}
