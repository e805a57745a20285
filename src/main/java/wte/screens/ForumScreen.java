/*
 * Lists the forum's partitions on a scrollable screen and opens either a chosen partition or a
 * title search on screen 79. Both set and "Обновить" send gfp, and its answer replaces the
 * partition list. The left bottom button, labelled "Меню", opens the navigation menu.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.menu.RMenu;

import wte.communications.ForumPartition;
import wte.communications.ForumPartitionParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.ResponseData;

public class ForumScreen extends ScrollableScreen {
    private ForumPartition[] partitions;

    private final RTextForm searchForm = new RTextForm(30, "Ключевые слова");
    private final RMenu navigationMenu = menuHandler.createMenu(new String[]{
            "Обновить", "Поиск по заголовкам", "Перейти к..."
    });

    public ForumScreen(ScreenContext context) {
        super(context);
    }

    public void set(short actionType, RList data) {
        if (actionType == 1) {
            getPartitions();
        }
    }

    public void gotServerAnswer(ResponseData data, String request) {
        if (request == "gfp") {
            parsePartitions(data);
        }
    }

    /**
     * Button 1 is the left button relabelled in getBottomButtonTexts. Every other button goes to
     * the superclass.
     */
    public void bottomButtonsHandler(short buttonId) {
        if (buttonId == 1) {
            menuHandler.setMenu(navigationMenu);
        } else {
            super.bottomButtonsHandler(buttonId);
        }
    }

    /**
     * Empty keywords only show an info message. Otherwise screen 79 opens with action -2 and the
     * keywords.
     */
    public void acceptForm(RTextForm form) {
        if (form == searchForm) {
            String keyWords = searchForm.getFieldText(0);
            if (keyWords.equals("")) {
                infoBox.setInfo("Недопустимое значение");
            } else {
                RList data = new RList(1);
                data.add(keyWords);
                screensHandler.set((short) 79, (short) -2, data, true);
            }
        }
    }

    /**
     * "Обновить" is tested on its own, outside the chain that follows, and only sends gfp again.
     * The search item clears the field before opening the form.
     */
    public void menuSelect(RMenu menu, String name) {
        if (menu == navigationMenu) {
            if (name.equals("Обновить")) {
                getPartitions();
            }
            if (name.equals("Поиск по заголовкам")) {
                searchForm.setFieldText(0, "");
                formsHandler.setForm(searchForm);
            } else if (name.equals("Перейти к...")) {
                menuHandler.setMenu(commonMenus.getMenu((short) 1));
            }
        }
    }

    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts buttonTexts = super.getBottomButtonTexts();
        buttonTexts.left = "Меню";
        return buttonTexts;
    }

    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Разделы форума", false);
    }

    /**
     * Opens screen 79 with action -1 and the partition object itself, unlike the search, which
     * passes the keyword string.
     */
    protected void select(int index, String code) {
        ForumPartition partition = partitions[index];
        RList data = new RList(1);
        data.add(partition);
        screensHandler.set((short) 79, (short) -1, data, true);
    }

    private void getPartitions() {
        serverConnection.sendRequest("gfp");
    }

    /**
     * A single byte gives the partition count, and each partition's data follows in order.
     */
    private void parsePartitions(ResponseData responseData) {
        partitions = new ForumPartition[responseData.getByte()];
        for (int i = 0; i < partitions.length; i++) {
            partitions[i] = ForumPartitionParser.parse(responseData);
        }
        setComponents(partitions);
    }
}
