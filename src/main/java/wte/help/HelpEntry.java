/*
 * Pairs a fixed numeric id with help text that can be replaced later.
 */
package wte.help;

public class HelpEntry {

    public final int id;
    public String text;

    public HelpEntry(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
