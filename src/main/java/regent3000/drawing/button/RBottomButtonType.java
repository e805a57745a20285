/*
 * Codes the bottom button handlers return to tell which button, if any, was pressed.
 */
package regent3000.drawing.button;

public class RBottomButtonType {
	public static final short NONE = 0;
	public static final short LEFT = 1;
	public static final short RIGHT = 2;
	public static final short CENTRAL = 3;

	public RBottomButtonType() {
	}
}
