/*
 * Mutable map rectangle given by its lower-left and upper-right corners; the constructor and
 * setters store the passed Coordinates references without checking their order.
 */
package wte.map;

import wte.common.Coordinates;

public class MapBlock {

	private Coordinates leftDown;
	private Coordinates rightUp;

	public MapBlock(Coordinates leftDown, Coordinates rightUp) {
		this.leftDown = leftDown;
		this.rightUp = rightUp;
	}

	public Coordinates getLeftDown() {
		return leftDown;
	}

	public Coordinates getRightUp() {
		return rightUp;
	}

	public void setLeftDown(Coordinates leftDown) {
		this.leftDown = leftDown;
	}

	public void setRightUp(Coordinates rightUp) {
		this.rightUp = rightUp;
	}

}
