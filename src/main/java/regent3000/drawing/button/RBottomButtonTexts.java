/*
 * Holds the labels for the left, central and right bottom buttons; an empty label leaves that
 * button undrawn and unclickable.
 */
package regent3000.drawing.button;

public class RBottomButtonTexts {
	public String left = "";
	public String central = "";
	public String right = "";

	public RBottomButtonTexts() {
	}
}
