package wte.map.moving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wte.common.Coordinates;
import wte.common.GameState;
import wte.units.Unit;

public class MapMovingPathsFinderTest {

    /**
     * Diagonal steps count as one, so a cell three diagonals away is reached in three steps, by
     * the only such route.
     */
    @Test
    public void diagonalTargetIsThreeStepsAway() {
        GameState gameState = new GameState();
        for (int x = -4; x <= 4; x++)
            for (int y = -4; y <= 4; y++)
                gameState.landscapeOnMap.add(new Coordinates(x, y), 2); // passable ground, no fog

        MapMovingPathsGroup group = new MapMovingPathsFinder(gameState)
                .find(new Coordinates(0, 0), new Coordinates(3, 3), new Unit(), 0);

        assertEquals(false, group.hasAlternativeWays());
        MapMovingPath path = group.getCurrentPath();
        assertEquals(4, path.getSize());
        assertEquals(new Coordinates(2, 2), path.get(2));
    }

    /** Open ground around the origin with the given cells as water (8: up 0, down 4, no fog). */
    private static GameState groundWithWater(Coordinates... water) {
        GameState gameState = new GameState();
        for (int x = -4; x <= 4; x++)
            for (int y = -4; y <= 4; y++)
                gameState.landscapeOnMap.add(new Coordinates(x, y), 2);
        for (Coordinates coor : water)
            gameState.landscapeOnMap.add(coor, 8);
        return gameState;
    }

    /** Water between the unit and its target: every path goes round it, by either side. */
    @Test
    public void pathsGoAroundImpassableCell() {
        Coordinates water = new Coordinates(1, 0);
        MapMovingPathsGroup group = new MapMovingPathsFinder(groundWithWater(water))
                .find(new Coordinates(0, 0), new Coordinates(2, 0), new Unit(), 0);

        assertTrue(group.hasAlternativeWays());
        for (int n = 0; n < 2; n++) {
            MapMovingPath path = group.getCurrentPath();
            assertEquals(3, path.getSize());
            assertEquals(1, Math.abs(path.get(1).y));
            assertTrue(!path.get(1).equals(water));
            group.selectNextPath();
        }
    }

    /** An impassable target, or one walled off by water within three steps, has no way. */
    @Test
    public void impassableOrWalledOffTargetHasNoWay() {
        Coordinates start = new Coordinates(0, 0);
        GameState lake = groundWithWater(new Coordinates(1, 1));
        assertTrue(new MapMovingPathsFinder(lake).find(start, new Coordinates(1, 1), new Unit(), 0).hasNoWay());

        GameState wall = groundWithWater(new Coordinates(1, -1), new Coordinates(1, 0), new Coordinates(1, 1),
                new Coordinates(-1, -1), new Coordinates(0, -1), new Coordinates(-1, 0), new Coordinates(-1, 1), new Coordinates(0, 1));
        assertTrue(new MapMovingPathsFinder(wall).find(start, new Coordinates(2, 0), new Unit(), 0).hasNoWay());
    }
}
