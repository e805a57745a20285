/*
 * A drawable forum topic entry. The first line is the header, coloured by topic type and marked
 * when the topic is closed. The second line shows the author in their own colour with the message
 * count, and the third the update date.
 */
package wte.communications;

import regent3000.application.RColor;
import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;

public class ForumTheme extends RDrawableComponent
{
    public int id;
    public String authorName;
    public int authorUserType;
    public RColor authorColor;
    public short type;
    public short state;
    public String header;
    public String dateStr;
    public int messagesCount;

    public void addElements(RElementsList list, RGraphics g, RDrawingSettings s) {
        list.addColor(Colors.getForumThemeColor(type));
        list.addString(getHeader());
        list.addNewLine();
        list.addColor(Colors.TEXT);
        list.addString("Автор:");
        list.addSpacePadding();
        list.addColor(authorColor);
        list.addString(authorName);
        list.addSpacePadding();
        list.addColor(Colors.TEXT);
        list.addInt(messagesCount);
        list.addSpacePadding();
        list.addString("сообщ.");
        list.addNewLine();
        list.addLabeledString("Обновлено", dateStr);
        list.addNewLine();
    }

    public String getHeader() {
        // State 2 puts a "[Закрыто] " prefix before the header. The drawn header and getHeader
        // therefore always agree.
        return state == THEME_STATE_CLOSED ? "[Закрыто] " + header : header;
    }

    /**
     * The closed-state value shared by getHeader and isClosed.
     */
    private static final short THEME_STATE_CLOSED = 2;

    public boolean isClosed() {
        return state == THEME_STATE_CLOSED;
    }
}
