/*
 * Building type codes that CastleBuilding compares with its type to choose the value display.
 */
package wte.castle;

public class CastleBuildingType {

	public static final short WALL = 0;

	public static final short BARRACKS = 1;

	public static final short CITYHALL = 2;

	public static final short TOWER = 3;

	public static final short ARMORY = 4;

	public static final short SMITHY = 5;
}
