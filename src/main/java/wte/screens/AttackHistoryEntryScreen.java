/*
 * Shows one entry of an attack history at a time and lets the user step through the list or open a
 * menu for the shown entry. set receives the entries, the starting index and the header text, and
 * has to run before draw, which reads all three. draw paints the position, the date and the
 * entry's from and to sides, and records the left and right quarter boundaries that touchHandler
 * uses to page back, page forward or open the menu. The menu's single item passes the to side's
 * coordinates to another screen.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.menu.RMenu;

import wte.attack_history.AttackHistoryEntry;
import wte.common.Colors;
import wte.header.HeaderConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;

public class AttackHistoryEntryScreen extends MyScreen {

    private final RMenu entryMenu = menuHandler.createMenu(new String[]{
            "Показать на карте"
    });

    private String headerText;

    /**
     * Index of the shown entry, kept within the array bounds by changeShownEntry.
     */
    private int entriesPointer;
    private AttackHistoryEntry[] entries;

    /**
     * Touch boundaries set by draw from the current width; before the first draw both are 0, so
     * any touch right of x 0 pages forward.
     */
    private int previousEntryMaxX;
    private int nextEntryMinX;

    public AttackHistoryEntryScreen(ScreenContext context) {
        super(context);
    }

    @Override
    public void set(short setType, RList parameters) {
        if (setType == 1) {
            entries = (AttackHistoryEntry[]) parameters.get(0);
            entriesPointer = parameters.getInt(1);
            headerText = (String) parameters.get(2);
        }
    }

    @Override
    public void draw(RGraphics graphics, RDrawingSettings ds, int textCoordY) {
        int width = ds.width;

        graphics.setColor(Colors.POINTER);
        // An arrow appears only when an entry exists in that direction; e.g. at index 0 of 3 only
        // the right arrow is drawn.
        if (entriesPointer > 0) {
            graphics.drawString("<", ds.padding, (ds.height - ds.textHeight) / 2);
        }
        if (entriesPointer < entries.length - 1) {
            graphics.drawString(">", width - ds.padding - graphics.getStringWidth(">"),
                    (ds.height - ds.textHeight) / 2);
        }
        // A touch in the left quarter pages back and one in the right quarter pages forward; e.g.
        // a width of 240 gives bounds 60 and 180.
        previousEntryMaxX = width / 4;
        nextEntryMinX = width * 3 / 4;

        graphics.setColor(Colors.TEXT);

        graphics.drawStringXCenter((entriesPointer + 1) + "/" + entries.length, width, textCoordY);
        textCoordY += ds.rowHeight;

        AttackHistoryEntry entry = entries[entriesPointer];

        graphics.drawStringXCenter(entry.dateStr, width, textCoordY);
        textCoordY += ds.rowHeight;

        int x = width / 2;
        // Each side gets half the width minus the arrow margin; from starts just after the left
        // arrow and to starts at the centre.
        int playerWidth = x - ds.padding - graphics.getStringWidth("<");
        int unitX = ds.padding + graphics.getStringWidth("<");

        entry.from.draw(graphics, ds, unitX, textCoordY, playerWidth);
        entry.to.draw(graphics, ds, x, textCoordY, playerWidth);
    }

    @Override
    public void keyboardHandler(RKeyboardEvent event) {
        switch (event.key) {
            case 1:
                changeShownEntry(-1);
                break;
            case 3:
                changeShownEntry(1);
                break;
            case 0:
                select();
                break;
        }
    }

    @Override
    public void bottomButtonsHandler(short button) {
        if (button == 1) {
            select();
        } else if (button == 2) {
            screensHandler.goBack();
        }
    }

    @Override
    public void touchHandler(RTouchEvent event) {
        if (event.x < previousEntryMaxX) {
            changeShownEntry(-1);
        } else if (event.x > nextEntryMinX) {
            changeShownEntry(1);
        } else {
            select();
        }
    }

    @Override
    public void menuSelect(RMenu menu, String selectedItem) {
        if (menu == entryMenu) {
            if (selectedItem.equals("Показать на карте")) {
                RList parameters = new RList(1);
                parameters.add(entries[entriesPointer].to.coor);
                screensHandler.set((short) 100, (short) 11, parameters, false);
            }
        }
    }

    @Override
    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts bottomButtonTexts = new RBottomButtonTexts();
        bottomButtonTexts.left = "Меню";
        bottomButtonTexts.right = "Назад";
        return bottomButtonTexts;
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig(headerText, false);
    }

    private void select() {
        menuHandler.setMenu(entryMenu);
    }

    private void changeShownEntry(int sign) {
        entriesPointer += sign;

        // Clamps rather than wraps, so paging past either end keeps the first or last entry shown.
        if (entriesPointer < 0) {
            entriesPointer = 0;
        } else if (entriesPointer >= entries.length) {
            entriesPointer = entries.length - 1;
        }
    }

}
