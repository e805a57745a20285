package wte.map.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wte.common.Coordinates;
import wte.units.Unit;

public class UnitsOnMapTest {

    /**
     * A cell is found again by a fresh Coordinates with the same x and y, and only by that.
     */
    @Test
    public void equalCoordinatesFindTheSameCell() {
        UnitsOnMap unitsOnMap = new UnitsOnMap();
        Unit unit = new Unit();
        unit.id = 7;
        unit.coor = new Coordinates(3, 4);
        unitsOnMap.add(1, unit);

        assertTrue(unitsOnMap.contains(1, new Coordinates(3, 4)));
        assertEquals(7, unitsOnMap.get(1, new Coordinates(3, 4)).get(0).id);
        assertFalse(unitsOnMap.contains(1, new Coordinates(4, 3)));

        unitsOnMap.remove(1, 7);
        assertFalse(unitsOnMap.contains(1, new Coordinates(3, 4)));
    }
}
