/*
 * A drawable chat or mail message. A header line holds an optional new marker, then either a clan
 * tag or the author type image, the coloured author name and the full date. The message body comes
 * after it through an inner text component.
 */
package wte.communications;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RTextComponent;

import wte.common.Colors;

public class TextMessage extends RDrawableComponent
{
    public int id;
    /**
     * The image for the new marker is supplied at construction, so each list can choose its own.
     */
    private final RImage isNewImage;
    public boolean isNew;
    public boolean isClanDelivery;
    public RImage authorTypeImage;
    public int authorType;
    public String authorName;
    public RColor authorColor;
    public String fullDateStr;

    public TextMessage(RImage isNewImage) {
        this.isNewImage = isNewImage;
    }

    public void addElements(RElementsList list, RGraphics g, RDrawingSettings s) {
        if (isNew) {
            list.addRowCenterImage(isNewImage);
            list.addSmallPadding();
        }
        if (isClanDelivery) {
            list.addColor(Colors.TEXT);
            list.addString("[Клан]");
            list.addSpacePadding();
        } else {
            // The author type image is optional and is skipped for clan deliveries, which show the
            // clan tag instead.
            if (authorTypeImage != null) {
                list.addRowCenterImage(authorTypeImage);
                list.addSmallPadding();
            }
        }
        list.addColor(authorColor);
        list.addString(authorName);
        list.addSpacePadding();
        list.addColor(Colors.TEXT);
        list.addString(fullDateStr);
        list.addNewLine();
        // The text component adds its own elements after the header line, so the body always
        // starts on a new line.
        textComponent.addElements(list, g, s);
    }

    /**
     * Stays null until setText is called. addElements, isFixedWidth and getText all use it, so
     * setText must come first.
     */
    private RTextComponent textComponent;

    public boolean isFixedWidth() {
        return textComponent.isFixedWidth();
    }

    public void setText(String text) {
        // Each call replaces the whole text component rather than updating the old one.
        textComponent = new RTextComponent("", text, true);
    }

    public String getText() {
        return textComponent.getText();
    }
}
