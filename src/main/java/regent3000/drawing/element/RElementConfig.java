/*
 * Layout flags read by RElementsDrawer: whether a row ends after the element, whether it is drawn
 * on every row, and whether it is dropped at a wrap.
 */
package regent3000.drawing.element;

public class RElementConfig {
    public final boolean needNewLine;
    public final boolean isRequired;
    public final boolean isPadding;

    public RElementConfig(boolean needNewLine, boolean isRequired, boolean isPadding) {
        this.needNewLine = needNewLine;
        this.isRequired = isRequired;
        this.isPadding = isPadding;
    }
}
