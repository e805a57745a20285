package wte.common;

/**
 * Immutable map cell. Equal coordinates are equal keys, so a fresh instance finds the entry.
 */
public class Coordinates
{
	/**
	 * "Not on the map": a wire coordinate is a short, so no cell and no dead unit
	 * (Consts.DEAD_UNIT_Y_COOR) can have this value.
	 */
	public static final Coordinates EMPTY = new Coordinates(Integer.MIN_VALUE, Integer.MIN_VALUE);

	public final int x;
	public final int y;

	public Coordinates(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	/**
	 * Steps needed when a move goes to any of the 8 neighbour cells.
	 */
	public int getDistance(Coordinates coor)
	{
		return Math.max(Math.abs(x - coor.x), Math.abs(y - coor.y));
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof Coordinates))
			return false;

		Coordinates coor = (Coordinates) obj;
		return x == coor.x && y == coor.y;
	}

	public int hashCode()
	{
		return (x << 16) ^ y;
	}

	/**
	 * The cell as the map shows it, e.g. "X:10 Y:10".
	 */
	public String toString()
	{
		return "X:" + x + " Y:" + y;
	}
}
