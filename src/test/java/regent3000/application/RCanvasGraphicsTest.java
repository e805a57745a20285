package regent3000.application;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import fendelix.main.R;

/**
 * Layers drawn through drawLayerManager, with the placeholder images of the program's resources.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RCanvasGraphicsTest {
    private static final int CELL = 32;
    private RCanvasGraphics graphics;
    private Bitmap frame;
    private Bitmap terrain;
    private RImage terrainImage;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RApplication application = new RApplication();
        application.set(activity, "1", new Paint(), null, null, null);
        RPlatformHelper.application = application;
        RImage.rDrawable = R.drawable.class;

        graphics = new RCanvasGraphics(application);
        frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        graphics.setGraphics(new Canvas(frame));
        terrainImage = new RImage("terrain1", 0);
        terrain = terrainImage.getBitmap();
    }

    /** Colour at the middle of tile n (from 1, row by row) of the terrain sheet. */
    private int tileColor(int n) {
        int perRow = terrain.getWidth() / CELL;
        return terrain.getPixel(((n - 1) % perRow) * CELL + CELL / 2, ((n - 1) / perRow) * CELL + CELL / 2);
    }

    /**
     * Tile n is the n-th cell of the sheet row by row, tile 0 leaves the cell empty, and the view
     * window's top-left corner lands at the point given to paint.
     */
    @Test
    public void tiledLayerThroughViewWindow() {
        RTiledLayer layer = new RTiledLayer(3, 2, terrainImage, CELL, CELL);
        layer.setCell(0, 0, 1);
        layer.setCell(1, 0, 12);
        layer.setCell(2, 1, 3);
        RLayerManager manager = new RLayerManager();
        manager.append(layer);
        manager.setViewWindow(CELL, 0, 2 * CELL, 2 * CELL);

        graphics.drawLayerManager(manager, 10, 20);

        assertEquals(tileColor(12), frame.getPixel(10 + 5, 20 + 5));
        assertEquals(tileColor(3), frame.getPixel(10 + CELL + 5, 20 + CELL + 5));
        // The cell left empty and the cell outside the window draw nothing.
        assertEquals(0, frame.getPixel(10 + 5, 20 + CELL + 5));
        assertEquals(0, frame.getPixel(5, 25));
    }

    /**
     * Layer 0 is in front, and a sprite's position is the top-left corner of its image.
     */
    @Test
    public void spriteInFrontOfLaterLayers() {
        RImage castle = new RImage("castle", 0);
        RSprite sprite = new RSprite(castle);
        sprite.setPosition(CELL, CELL);
        RTiledLayer ground = new RTiledLayer(3, 3, terrainImage, CELL, CELL);
        for (int c = 0; c < 3; c++)
            for (int r = 0; r < 3; r++)
                ground.setCell(c, r, 2);
        RLayerManager manager = new RLayerManager();
        manager.append(sprite);
        manager.append(ground);
        manager.setViewWindow(0, 0, 3 * CELL, 3 * CELL);

        graphics.drawLayerManager(manager, 0, 0);

        int castleColor = castle.getBitmap().getPixel(CELL / 2, CELL / 2);
        assertEquals(castleColor, frame.getPixel(CELL + CELL / 2, CELL + CELL / 2));
        assertEquals(tileColor(2), frame.getPixel(CELL / 2, CELL / 2));
        assertEquals(tileColor(2), frame.getPixel(2 * CELL + CELL / 2, CELL + CELL / 2));
    }
}
