/*
 * Scrolling tile-map screen that keeps a look cell in the middle of the view, offset by a pixel
 * shift. Each frame it builds one tiled layer per image from the provider. Keys, touches and drags
 * all become moves, and when the look cell drifts far enough it asks the server for coordinates
 * not yet loaded. showCoor must set lookCoor before the first draw or move. draw records the
 * screen size that touch handling later needs.
 */
package wte.map.landscape;

import regent3000.application.RDragEvent;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RLayerManager;
import regent3000.application.RTiledLayer;
import regent3000.application.RTouchEvent;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;

import wte.common.Coordinates;
import wte.map.MapSet;
import wte.map.MapSetPacker;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.storage.ApplicationSettings;

public abstract class LandscapeScreen extends MyScreen {
    /**
     * The shift fields hold the pixel offset from this cell; move keeps them within about half a
     * cell.
     */
    protected Coordinates lookCoor = null;
    /**
     * Centre of the last completed load; while it is null, the next move triggers a load.
     */
    private Coordinates lastLoadedMapCoor = null;
    private int lookCoorXShift = 0;
    private int lookCoorYShift = 0;
    /**
     * Coordinates sent in the latest "gm" request, passed to the parser when the answer arrives.
     */
    private MapSet mapToLoad;
    private final LandscapeLayerTypeProvider layerTypeProvider;
    private final RImage[] layerImages;
    private final int cellSize;
    /**
     * Set by draw; these stay 0 until the first frame.
     */
    private int savedScreenWidth;
    private int savedScreenHeight;
    private final ApplicationSettings applicationSettings;

    public LandscapeScreen(ScreenContext context, LandscapeLayerTypeProvider layerTypeProvider, RImage[] layerImages, int cellSize) {
        super(context);
        this.layerTypeProvider = layerTypeProvider;
        this.layerImages = layerImages;
        this.cellSize = cellSize;
        this.applicationSettings = storageHandler.get().applicationSettings;
    }

    public void gotServerAnswer(ResponseData data, String requestName) {
        if (requestName == "gm") {
            handleGetMapResponse(data);
        }
    }

    public void draw(RGraphics g, RDrawingSettings drawingSettings, int fullHeight) {
        savedScreenWidth = drawingSettings.width;
        savedScreenHeight = drawingSettings.fullHeight;
        // Both counts are odd, so the look cell sits in the middle column and row of every layer.
        int drawnXCellsCount = getDrawnXCellsCount();
        int drawnYCellsCount = getDrawnYCellsCount();
        RLayerManager layerManager = new RLayerManager();
        for (int i = 0; i < layerImages.length; i++) {
            RTiledLayer tiledLayer = new RTiledLayer(drawnXCellsCount, drawnYCellsCount, layerImages[i], cellSize, cellSize);
            fillTiledLayer(tiledLayer, i, drawnXCellsCount, drawnYCellsCount);
            tiledLayer.setPosition(0, 0);
            layerManager.append(tiledLayer);
        }
        // This centres the oversized grid on the screen, then adds the sub-cell shift. Example:
        // cellSize 32 and width 240 give 11 columns (352 px), so the window starts at (352 - 240)
        // / 2 = 56 plus the shift.
        layerManager.setViewWindow(
                (drawnXCellsCount * cellSize - savedScreenWidth) / 2 + lookCoorXShift,
                (drawnYCellsCount * cellSize - savedScreenHeight) / 2 + lookCoorYShift,
                savedScreenWidth, savedScreenHeight);
        g.drawLayerManager(layerManager, 0, 0);
    }

    public void keyboardHandler(RKeyboardEvent ke) {
        // Key 0 selects, keys 1 to 4 move one cell left, up, right or down, and keys 5 to 8 move
        // diagonally; any other key is ignored.
        switch (ke.key) {
            case 0:
                selectCoor();
                break;
            case 1:
                moveCoor(-1, 0);
                break;
            case 2:
                moveCoor(0, -1);
                break;
            case 3:
                moveCoor(1, 0);
                break;
            case 4:
                moveCoor(0, 1);
                break;
            case 5:
                moveCoor(-1, -1);
                break;
            case 6:
                moveCoor(1, -1);
                break;
            case 7:
                moveCoor(1, 1);
                break;
            case 8:
                moveCoor(-1, 1);
                break;
        }
    }

    public void touchHandler(RTouchEvent te) {
        if (gameState.hasSetting(16)) {
            // screen is split into a 3x3 grid: center selects, the rest move one cell
            int dx = te.x * 3 / savedScreenWidth - 1;
            int dy = te.y * 3 / savedScreenHeight - 1;
            if (dx == 0 && dy == 0) {
                selectCoor();
            } else {
                moveCoor(dx, dy);
            }
        } else {
            // Without the grid setting, the touch offset from the centre is rounded to the nearest
            // cell, taking the current shift into account. A touch within half a cell of the
            // centre selects; otherwise the view moves so the touched cell becomes the centre.
            int x = te.x - savedScreenWidth / 2;
            int y = te.y - savedScreenHeight / 2;
            // Integer division truncates toward zero, so half a cell is added away from zero to
            // round to the nearest cell.
            int roundedX = x < 0 ? x - cellSize / 2 : x + cellSize / 2;
            int roundedY = y < 0 ? y - cellSize / 2 : y + cellSize / 2;
            int cellShiftX = getCellShift(lookCoorXShift);
            int cellShiftY = getCellShift(lookCoorYShift);
            int cellX = (roundedX + cellShiftX) / cellSize;
            int cellY = (roundedY + cellShiftY) / cellSize;
            // Example: cellSize 32, shift 0, touch 40 px right of centre: roundedX is 56, cellX is
            // 1, moveX is 32, so the view moves by one cell. A touch 10 px from centre gives moveX
            // 0 and selects.
            int moveX = cellX * cellSize - cellShiftX;
            int moveY = cellY * cellSize - cellShiftY;
            if (RMathHelper.abs(moveX) < cellSize / 2 && RMathHelper.abs(moveY) < cellSize / 2) {
                selectCoor();
            } else {
                move(moveX, moveY);
            }
        }
    }

    public void dragHandler(RDragEvent de) {
        // The signs are inverted so that the map follows the finger.
        move(-de.xChange, -de.yChange);
    }

    /**
     * Jumps straight to a cell with no pixel offset.
     */
    protected void showCoor(Coordinates coor) {
        lookCoorXShift = 0;
        lookCoorYShift = 0;
        lookCoor = coor;
        loadMapIfNeed();
    }

    protected void move(int x, int y) {
        lookCoorXShift += x;
        lookCoorYShift += y;
        // Once the shift passes half a cell, the look cell changes and the shift loses whole
        // cells. Example: cellSize 32 and shift 20 move the look cell by +1 and leave a shift of
        // -12.
        Coordinates newLookCoor = getNewLookCoor();
        if (!newLookCoor.equals(lookCoor)) {
            lookCoorXShift -= (newLookCoor.x - lookCoor.x) * cellSize;
            lookCoorYShift -= (newLookCoor.y - lookCoor.y) * cellSize;
            lookCoor = newLookCoor;
            loadMapIfNeed();
        }
    }

    protected int getCoorDrawingX(RDrawingSettings drawingSettings, Coordinates coor) {
        return (drawingSettings.width - cellSize) / 2 +
                (coor.x - lookCoor.x) * cellSize -
                lookCoorXShift;
    }

    protected int getCoorDrawingY(RDrawingSettings drawingSettings, Coordinates coor) {
        return (drawingSettings.fullHeight - cellSize) / 2 +
                (coor.y - lookCoor.y) * cellSize -
                lookCoorYShift;
    }

    protected int getDrawnXCellsCount() {
        return getDrawnCellsCount(savedScreenWidth);
    }

    protected int getDrawnYCellsCount() {
        return getDrawnCellsCount(savedScreenHeight);
    }

    private void moveCoor(int x, int y) {
        move(x * cellSize, y * cellSize);
    }

    private Coordinates getNewLookCoor() {
        // Rounds away from zero before the truncating division; a shift of 0 still yields a change
        // of 0.
        int lookCoorXShiftWithRounding = (lookCoorXShift > 0) ? (lookCoorXShift + cellSize / 2) : lookCoorXShift - cellSize / 2;
        int lookCoorYShiftWithRounding = (lookCoorYShift > 0) ? (lookCoorYShift + cellSize / 2) : lookCoorYShift - cellSize / 2;
        return new Coordinates(
                lookCoor.x + lookCoorXShiftWithRounding / cellSize,
                lookCoor.y + lookCoorYShiftWithRounding / cellSize);
    }

    private int getCellShift(int shift) {
        // Keeps the shift's remainder modulo cellSize but brings it within half a cell of zero, so
        // that it matches the drawn offset.
        shift %= cellSize;
        if (shift >= cellSize / 2) {
            shift -= cellSize;
        } else if (shift <= -cellSize / 2) {
            shift += cellSize;
        }
        return shift;
    }

    private int getDrawnCellsCount(int size) {
        // always odd, so the look cell stays in the middle of the strip
        return ((size + cellSize - 1) / (cellSize * 2)) * 2 + 3;
    }

    private void fillTiledLayer(RTiledLayer layer, int layerNumber, int xn, int yn) {
        for (int x = 0; x < xn; x++) {
            for (int y = 0; y < yn; y++) {
                // Grid index xn / 2 maps to lookCoor, because xn is odd.
                int coorX = lookCoor.x - xn / 2 + x;
                int coorY = lookCoor.y - yn / 2 + y;
                Coordinates coor = new Coordinates(coorX, coorY);
                layer.setCell(x, y, layerTypeProvider.get(layerNumber, coor));
            }
        }
    }

    private void loadMapIfNeed() {
        // Loads on first use, or when Coordinates.getDistance puts the look cell farther than
        // maxMapShift from the last load centre.
        if (lastLoadedMapCoor == null ||
                lookCoor.getDistance(lastLoadedMapCoor) > applicationSettings.maxMapShift) {
            mapToLoad = new MapSet();
            int side = applicationSettings.mapSide;
            int sideShift = side / 2;
            for (int x = 0; x < side; x++) {
                for (int y = 0; y < side; y++) {
                    Coordinates coor = new Coordinates(lookCoor.x - sideShift + x, lookCoor.y - sideShift + y);
                    // Only coordinates not yet loaded in this room are requested; if none remain,
                    // the area counts as loaded without a request.
                    if (!gameState.loadedCoorsOnMap.contains(gameState.roomId, coor)) {
                        mapToLoad.addCoor(coor);
                    }
                }
            }
            // While a request is pending, lastLoadedMapCoor stays put, so later moves past the
            // limit rebuild mapToLoad and send again.
            if (!mapToLoad.isEmpty()) {
                RequestParams rp = new RequestParams("gm");
                MapSetPacker.pack(rp, mapToLoad);
                rp.add("ri", gameState.roomId);
                serverConnection.sendRequest(rp);
            } else {
                lastLoadedMapCoor = lookCoor;
            }
        }
    }

    private void handleGetMapResponse(ResponseData data) {
        gameStateParser.parseMap(data, mapToLoad);
        // The load centre becomes the look cell at the time the answer arrives.
        lastLoadedMapCoor = lookCoor;
    }

    /**
     * Called for key 0, for the centre of the touch grid, or for a touch within half a cell of the
     * screen centre.
     */
    protected abstract void selectCoor();
}
