/*
 * Minimap screen built on the landscape screen, opened with set type 11, which carries the
 * coordinate to centre on and the way back to the calling screen. Each frame draws the landscape
 * layers, then a coloured square for each visible coordinate holding units, then coordinate info
 * just above the bottom buttons, then the cursor. Button key 2 hands the final looked-at
 * coordinate back to the caller.
 */
package wte.map.minimap;

import regent3000.application.RGraphics;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.button.RBottomButtons;

import wte.common.Coordinates;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.map.MapCoorInfoDrawer;
import wte.map.MapDrawingHelper;
import wte.map.landscape.LandscapeScreen;
import wte.map.state.ReborningUnitsUpdater;
import wte.screen.ScreenContext;
import wte.units.UnitsOnCoor;

public class MinimapScreen extends LandscapeScreen {
    private RList backScreenParams;
    private short backScreenSetType;
    private short backScreenType;
    private final RBottomButtons bottomButtons;

    public MinimapScreen(ScreenContext context, MinimapLandscapeLayerTypeProvider layerTypeProvider,
                         RBottomButtons bottomButtons) {
        super(context, layerTypeProvider, Images.minimapLayerImages, Images.minimapCellSize);
        this.bottomButtons = bottomButtons;
    }

    /**
     * setParams layout: index 0 is the coordinate to show, 1 the screen type, 2 the set type and 3
     * the parameter list to restore on return; other set types are ignored.
     */
    public void set(short setType, RList setParams) {
        if (setType == 11) {
            Coordinates lookCoor = (Coordinates) setParams.get(0);
            backScreenType = setParams.getShort(1);
            backScreenSetType = setParams.getShort(2);
            backScreenParams = (RList) setParams.get(3);
            showCoor(lookCoor);
        }
    }

    /**
     * Advances reborning units in the current room and returns true only when at least one unit
     * was reborned by this call.
     */
    public boolean update() {
        RList rebornedUnits = ReborningUnitsUpdater.update(gameState);
        if (!rebornedUnits.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Owner signs are drawn after the base landscape so they sit on top of it, and the cursor is
     * drawn last so nothing covers it.
     */
    public void draw(RGraphics g, RDrawingSettings ds, int packedLastKeysInfo) {
        super.draw(g, ds, packedLastKeysInfo);
        drawOwnerSigns(g, ds);
        int coorInfoY = ds.fullHeight - bottomButtons.getHeight(g, ds);
        MapCoorInfoDrawer.draw(g, ds, this.lookCoor, coorInfoY, gameState, null);
        int xInPixels = getCoorDrawingX(ds, lookCoor);
        int yInPixels = getCoorDrawingY(ds, lookCoor);
        g.drawImage(Images.minimapCursor, xInPixels, yInPixels);
    }

    /**
     * The looked-at coordinate is appended to the stored parameter list, so the caller receives it
     * as the last element after its own parameters.
     */
    public void bottomButtonsHandler(short buttonKey) {
        if (buttonKey == 2) {
            backScreenParams.add(lookCoor);
            screensHandler.set(backScreenType, backScreenSetType, backScreenParams, false);
        }
    }

    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts texts = new RBottomButtonTexts();
        texts.right = "Назад";
        return texts;
    }

    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig(false);
    }

    protected void selectCoor() {

    }

    private void drawOwnerSigns(RGraphics g, RDrawingSettings ds) {
        // Each sign is inset by 30% of a cell on every side; for a cell size of 10 the padding is
        // floor(3.0) = 3 and the square is 10 - 6 = 4 pixels.
        int padding = RMathHelper.floor(0.3 * Images.minimapCellSize);
        int cellSize = Images.minimapCellSize - 2 * padding;
        RList coorsWithUnits = getCoorsWithUnits();
        for (int i = 0; i < coorsWithUnits.size(); i++) {
            Coordinates coor = (Coordinates) coorsWithUnits.get(i);
            int x = getCoorDrawingX(ds, coor) + padding;
            int y = getCoorDrawingY(ds, coor) + padding;
            // Squares lying wholly outside the screen are skipped.
            if (x + cellSize > 0 && x < ds.width && y + cellSize > 0 && y < ds.fullHeight) {
                UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, coor);
                g.setColor(MapDrawingHelper.getOwnerSignsColor(gameState, unitsOnCoor));
                g.fillRectangle(x, y, cellSize, cellSize);
            }
        }
    }

    /**
     * Scans the grid of drawn cells centred on lookCoor: with 5 columns x runs from lookCoor.x - 2
     * to lookCoor.x + 2, with 4 columns from lookCoor.x - 2 to lookCoor.x + 1.
     */
    private RList getCoorsWithUnits() {
        int drawnXCellsCount = getDrawnXCellsCount();
        int drawnYCellsCount = getDrawnYCellsCount();
        RList coorsWithUnits = new RList();
        for (int dx = 0; dx < drawnXCellsCount; dx++) {
            for (int dy = 0; dy < drawnYCellsCount; dy++) {
                int x = lookCoor.x - drawnXCellsCount / 2 + dx;
                int y = lookCoor.y - drawnYCellsCount / 2 + dy;
                Coordinates coor = new Coordinates(x, y);
                if (gameState.unitsOnMap.contains(gameState.roomId, coor)) {
                    coorsWithUnits.add(coor);
                }
            }
        }
        return coorsWithUnits;
    }
}
