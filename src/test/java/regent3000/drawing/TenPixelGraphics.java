/*
 * Lets layout code run without a real canvas: a string is 10 pixels wide per character whatever
 * the font, so sizes come out as exact multiples of ten, and drawing calls paint nothing.
 */
package regent3000.drawing;

import regent3000.application.RColor;
import regent3000.application.RFont;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RLayerManager;

/**
 * Test graphics that paints nothing and measures every character as 10 pixels wide.
 */
public class TenPixelGraphics extends RGraphics {
    public int getStringWidth(String str, RFont font) {
        return str.length() * 10;
    }

    public int drawString(String str, int xLeft, int yTop) {
        // Returns the x just past the text: "ab" from 30 gives 50, measured with the inherited
        // font field.
        return xLeft + getStringWidth(str, font);
    }

    public void fillRectangle(int xLeft, int yTop, int width, int height) {
    }

    public int drawImage(RImage image, int x, int y) {
        // Returns the given x, so no advance is reported for an image.
        return x;
    }

    public int drawImage(RImage image, int xLeft, int yTop, int widthFrom, int heightFrom, int width, int height) {
        return xLeft;
    }

    public void drawLayerManager(RLayerManager layerManager, int xLeft, int yTop) {
    }

    public void setColor(RColor color) {
    }
}
