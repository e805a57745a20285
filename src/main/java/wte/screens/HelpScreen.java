/*
 * Shows a paged list of help partitions fetched from the server and, for users allowed to edit,
 * lets them create, rename and delete partitions. Every list request ("ghp", "chp", "dhp") carries
 * the list place and page size through addListParams, and each of those answers is parsed by
 * parsePartitions, which commits the place and replaces the shown partitions. Because of this,
 * creating or deleting a partition also refreshes the current page. A rename ("ehph") changes only
 * the local name, once the server answers. Selecting a row either opens the partition menu or goes
 * straight to the partition screen, depending on canEdit.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.header.HeaderConfig;
import wte.help.HelpPartition;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class HelpScreen extends ScrollablePagesScreen {
    /**
     * Used both as the confirmation type for deletion and as a set() type that reloads the list
     * from its first page.
     */
    private static final short DELETE_HEADER_ACTION_TYPE = 1;

    /**
     * Tells acceptForm whether headerForm was opened to rename selectedPartition (true) or to
     * create a new partition (false); menuSelect sets it before showing the form.
     */
    private boolean isEditingHeader;
    /**
     * Holds the submitted name until the "ehph" answer arrives, so the local partition is renamed
     * only after the server responds.
     */
    private String savedNewHeader;

    /**
     * Set by select() and then used by the menu actions, the rename and the delete request, so a
     * row must be chosen before any of them runs.
     */
    private HelpPartition selectedPartition;
    /**
     * Starts empty so select() and setComponents have an array before the first server answer.
     */
    private HelpPartition[] partitions = new HelpPartition[0];
    private final RMenu partitionMenu = menuHandler.createMenu(new String[]{
            "Перейти",
            "Изменить заголовок",
            "Удалить раздел"
    });
    /**
     * One form serves both creating and renaming; field 0 holds the partition name.
     */
    private final RTextForm headerForm = new RTextForm(30, "Название раздела");

    public HelpScreen(ScreenContext context) {
        super(context);
    }

    @Override
    public void set(short type, RList params) {
        if (type == DELETE_HEADER_ACTION_TYPE) {
            pagesScreenParams.showCount = false;
            super.loadFirstPage();
        }
    }

    @Override
    public void gotServerAnswer(ResponseData data, String command) {
        if (command == "ghp"
                || command == "chp"
                || command == "dhp") {
            parsePartitions(data);
        } else if (command == "ehph") {
            selectedPartition.name = savedNewHeader;
        }
    }

    @Override
    public void acceptForm(RTextForm form) {
        if (form == headerForm) {
            String header = form.getFieldText(0);

            // An empty name is rejected locally and no request is sent.
            if (header.length() == 0) {
                infoBox.setInfo("Недопустимое значение");
                return;
            }

            if (isEditingHeader) {
                savedNewHeader = header;
                RequestParams params = new RequestParams("ehph");

                params.add("pid", selectedPartition.id);
                params.encodeAndAdd("nh", header);
                serverConnection.sendRequest(params);
            } else {
                RequestParams params = new RequestParams("chp");

                params.encodeAndAdd("h", header);
                // Sends the current place and page size so the "chp" answer carries the refreshed
                // page, which parsePartitions then shows.
                addListParams(place, pagesScreenParams.pageElementsCount, params);
                serverConnection.sendRequest(params);
            }
        } else {
            super.acceptForm(form);
        }
    }

    @Override
    public void actionConfirmed(short type) {
        if (type == DELETE_HEADER_ACTION_TYPE) {
            RequestParams params = new RequestParams("dhp");

            params.add("pid", selectedPartition.id);
            // As with creation, the place and page size make the "dhp" answer a refreshed page.
            addListParams(place, pagesScreenParams.pageElementsCount, params);
            serverConnection.sendRequest(params);
        }
    }

    @Override
    public void menuSelect(RMenu menu, String leaf) {
        if (menu == navigationMenu) {
            if (leaf.equals("Создать раздел")) {
                isEditingHeader = false;
                // Clears any name left over from an earlier rename.
                headerForm.flushFieldsText();
                formsHandler.setForm(headerForm);
            } else {
                super.menuSelect(menu, leaf);
            }
        } else if (menu == partitionMenu) {
            if (leaf.equals("Перейти")) {
                goToSelectedPartition();
            } else if (leaf.equals("Изменить заголовок")) {
                isEditingHeader = true;
                headerForm.setFieldText(0, selectedPartition.name);
                formsHandler.setForm(headerForm);
            } else if (leaf.equals("Удалить раздел")) {
                infoBox.setConfirmation("Удалить раздел", DELETE_HEADER_ACTION_TYPE);
            }
        }
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Справка", false);
    }

    @Override
    protected void select(int i, String leaf) {
        selectedPartition = partitions[i];

        // Editors get the partition menu; other users open the partition directly.
        if (canEdit()) {
            setMenu(partitionMenu);
        } else {
            goToSelectedPartition();
        }
    }

    @Override
    protected void setMenu(RMenu menu) {
        // The navigation list is rebuilt on every display, so the create entry follows the current
        // canEdit result.
        if (menu == navigationMenu) {
            RList list = new RList();

            super.addNavigationToMenu(list);

            if (canEdit()) {
                list.add("Создать раздел");
            }

            navigationMenu.setMenuList(list);
        }

        menuHandler.setMenu(menu);
    }

    @Override
    protected void get(int place, int pageElementsCount) {
        RequestParams params = new RequestParams("ghp");
        addListParams(place, pageElementsCount, params);
        serverConnection.sendRequest(params);
    }

    // Only users of type 2 may manage help partitions
    private boolean canEdit() {
        return gameState.hasUserType(2);
    }

    private void goToSelectedPartition() {
        RList params = new RList(2);

        // The partition screen receives the partition and the edit flag, in this order.
        params.add(selectedPartition);
        params.add(canEdit());
        // 57: help partition screen
        screensHandler.set((short) 57, (short) 1, params, true);
    }

    private void addListParams(int listPlace, int pageElementsCount, RequestParams params) {
        // Records the requested place; parsePartitions copies it into place only when the answer
        // arrives, so the visible place changes together with the data.
        savedNewPlace = listPlace;
        params.add("pl", listPlace);
        params.add("c", pageElementsCount);
    }

    private void parsePartitions(ResponseData data) {
        place = savedNewPlace;
        // Answer layout: total count byte, element count byte, then for each partition an id byte
        // and a name string.
        totalCount = data.getByte();
        partitions = new HelpPartition[data.getByte()];

        for (int i = 0; i < partitions.length; i++) {
            partitions[i] = new HelpPartition(data.getByte(), data.getString());
        }

        setComponents(partitions);
    }
}
