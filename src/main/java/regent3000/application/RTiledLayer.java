/*
 * Holds a grid of tile numbers, indexed by column and then row, and draws it at its position. Each
 * nonzero cell is cut from the tile image and drawn at that cell's offset from (x, y). setCell and
 * setPosition only store values; paint does all the drawing.
 */
package regent3000.application;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A grid of cells filled with tiles of one image. Tile 0 leaves a cell empty; tile n is the n-th
 * tile of the image, counted row by row from 1.
 */
public class RTiledLayer {
    private final int[][] cells;
    private final RImage tiles;
    private final int tileWidth;
    private final int tileHeight;
    private int x;
    private int y;

    public RTiledLayer(int columns, int rows, RImage tiles, int tileWidth, int tileHeight) {
        this.cells = new int[columns][rows];
        this.tiles = tiles;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public void setCell(int column, int row, int tileIndex) {
        cells[column][row] = tileIndex;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    void paint(Canvas canvas) {
        // Kept at least 1 so that an image narrower than one tile cannot make the % and / below
        // divide by zero. For example, a 64-pixel-wide image with 16-pixel tiles holds 4 tiles in
        // a row.
        int tilesInRow = Math.max(1, tiles.getWidth() / tileWidth);
        for (int column = 0; column < cells.length; column++) {
            for (int row = 0; row < cells[column].length; row++) {
                // Cell value 6 gives tile 5, which with 4 tiles in a row and 16-pixel tiles is
                // read from (16, 16).
                int tile = cells[column][row] - 1;
                if (tile < 0)
                    continue;
                int srcX = (tile % tilesInRow) * tileWidth;
                int srcY = (tile / tilesInRow) * tileHeight;
                int dstX = x + column * tileWidth;
                int dstY = y + row * tileHeight;
                canvas.drawBitmap(tiles.getBitmap(), new Rect(srcX, srcY, srcX + tileWidth, srcY + tileHeight),
                        new Rect(dstX, dstY, dstX + tileWidth, dstY + tileHeight), null);
            }
        }
    }
}
