package regent3000.application;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * Sprites and tiled layers drawn together through a view window. Layer 0 is in front; appended
 * layers go behind the others.
 */
public class RLayerManager {
    private final ArrayList<Object> layers = new ArrayList<Object>();
    private int viewX;
    private int viewY;
    private int viewWidth;
    private int viewHeight;

    public void append(RSprite sprite) {
        layers.add(sprite);
    }

    public void append(RTiledLayer tiledLayer) {
        layers.add(tiledLayer);
    }

    public void insert(RSprite sprite, int index) {
        layers.add(index, sprite);
    }

    public void removeLayerAt(int index) {
        layers.remove(index);
    }

    public void setViewWindow(int x, int y, int width, int height) {
        viewX = x;
        viewY = y;
        viewWidth = width;
        viewHeight = height;
    }

    /**
     * Draws the view window's content with its top-left corner at (x, y).
     */
    public void paint(Canvas canvas, int x, int y) {
        canvas.save();
        canvas.clipRect(x, y, x + viewWidth, y + viewHeight);
        canvas.translate(x - viewX, y - viewY);
        for (int i = layers.size() - 1; i >= 0; i--) {
            Object layer = layers.get(i);
            if (layer instanceof RSprite)
                ((RSprite) layer).paint(canvas);
            else
                ((RTiledLayer) layer).paint(canvas);
        }
        canvas.restore();
    }
}
