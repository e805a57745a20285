package wte.map.moving;

import static org.junit.Assert.assertEquals;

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
}
