/*
 * Holds one RKey code reported by the canvas for a key press.
 */
package regent3000.application;

public class RKeyboardEvent {
    public final int key;

    public RKeyboardEvent(int key) {
        this.key = key;
    }
}
