/*
 * Lists forum themes page by page, either those of one partition or those matching a title search,
 * and lets users create, rename, close, reopen and delete themes and warn or ban their authors.
 * set picks the mode: an empty searchRequest means partition mode and any other value means search
 * mode. That choice drives the header, the navigation menu and the pid sent by sendListRequest.
 * Each list request records its place in savedNewPlace, and parseThemes applies it when the page
 * arrives, because the answer carries no place. Selecting a theme builds themeMenu from the user's
 * rights, or opens the theme on screen 80 right away when no other item applies.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.menu.RMenu;

import wte.common_actions.BanPlayerAction;
import wte.communications.ForumPartition;
import wte.communications.ForumTheme;
import wte.communications.ForumThemeParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

/**
 * Used to search for discussion themes and move to them.
 */
public class ForumThemesScreen extends ScrollablePagesScreen {
    /*
     * Set types of the screen: with -1 the themes of the partition passed
     * in the list are loaded, with -2 the themes are searched by the string
     * passed in the list.
     */
    public static final short SHOW_PARTITION_THEMES_SCREEN_SET_TYPE = -1;
    public static final short SEARCH_THEMES_SCREEN_SET_TYPE = -2;
    /**
     * Moderators may close or delete only themes of this type; for other types the user must be
     * the author or have user type 2.
     */
    private static final short SIMPLE_THEME_TYPE = 0;
    /**
     * Confirmation types given to infoBox.setConfirmation and matched in actionConfirmed; any
     * other type goes to banPlayerAction.
     */
    private static final short DELETE_THEME_ACTION_TYPE = 1;
    private static final short CLOSE_THEME_ACTION_TYPE = 2;
    private static final short REOPEN_THEME_ACTION_TYPE = 3;
    /**
     * Partition where themes can't be created and only developers delete them.
     */
    private static final short CLANS_PARTITION_ID = 6;
    /**
     * Set only in partition mode; search mode keeps the previous value, which is read only while
     * searchRequest is empty.
     */
    private ForumPartition partition;
    private ForumTheme[] themes;
    private ForumTheme selectedTheme;
    /**
     * Decides whether a submitted headerForm renames selectedTheme or creates a new theme.
     */
    private boolean isHeaderEditing;
    /**
     * New header held until the efth answer arrives, then written into selectedTheme.
     */
    private String savedNewHeader;
    /**
     * Empty in partition mode, otherwise the search text; it is never null after set.
     */
    private String searchRequest;

    private final BanPlayerAction banPlayerAction;
    private final RTextForm searchForm;
    private final RTextForm headerForm;
    private final RMenu themeMenu;

    public ForumThemesScreen(ScreenContext screenContext,
                             BanPlayerAction banPlayerAction) {
        super(screenContext);

        this.banPlayerAction = banPlayerAction;
        searchForm = new RTextForm(30, "Ключевые слова");
        headerForm = new RTextForm(50, "Название темы");
        themeMenu = menuHandler.createMenu();
    }

    @Override
    public void set(short type, RList values) {
        if (type == SHOW_PARTITION_THEMES_SCREEN_SET_TYPE) {
            partition = (ForumPartition) values.get(0);
            // Clearing the search switches to partition mode before the first page loads.
            searchRequest = "";
            super.loadFirstPage();
        } else if (type == SEARCH_THEMES_SCREEN_SET_TYPE) {
            searchRequest = (String) values.get(0);
            super.loadFirstPage();
        }
    }

    @Override
    public void gotServerAnswer(ResponseData serverAnswer,
                                String responseType) {
        // All five answers carry a page of themes in the layout parseThemes reads.
        if (responseType == "gfpt" || responseType == "dft"
                || responseType == "cft" || responseType == "roft"
                || responseType == "aft") {
            parseThemes(serverAnswer);
        } else if (responseType == "efth") {
            // A rename shows only after the server answers, using the header saved in acceptForm.
            selectedTheme.header = savedNewHeader;
        } else if (responseType == "ban"
                || responseType == "wp") {
            infoBox.setInfo("Успешно сделано");
        }
    }

    @Override
    public void acceptForm(RTextForm submittedForm) {
        if (submittedForm == headerForm) {
            String enteredText = headerForm.getFieldText(0);

            if (enteredText.equals("")) {
                infoBox.setInfo("Недопустимое значение");
                return;
            }

            if (isHeaderEditing) {
                // An unchanged header only closes the menu, and no request is sent.
                if (enteredText.equals(selectedTheme.getHeader())) {
                    menuHandler.close();
                    return;
                }
                savedNewHeader = enteredText;
                RequestParams params = new RequestParams("efth");
                params.add("tid", selectedTheme.id);
                params.encodeAndAdd("h", savedNewHeader);
                serverConnection.sendRequest(params);
            } else {
                RequestParams params = new RequestParams("aft");
                params.encodeAndAdd("he", enteredText);
                params.add("tpid", partition.id);
                // A new theme reloads the list starting from place 0.
                sendListRequest(params, 0);
            }
        } else if (submittedForm == searchForm) {
            String enteredText = searchForm.getFieldText(0);

            if (enteredText.equals("")) {
                infoBox.setInfo("Недопустимое значение");
                return;
            }

            // Resubmitting the same words does nothing; new words restart from the first page.
            if (!searchRequest.equals(enteredText)) {
                searchRequest = enteredText;
                super.loadFirstPage();
            }
        } else if (!banPlayerAction.handleForm(submittedForm)) {
            super.acceptForm(submittedForm);
        }
    }

    @Override
    public void actionConfirmed(short confirmType) {
        if (confirmType == DELETE_THEME_ACTION_TYPE) {
            RequestParams params = new RequestParams("dft");
            params.add("tid", selectedTheme.id);
            // Delete, close and reopen each resend the current place, so the answer redraws the
            // same page.
            sendListRequest(params, place);
        } else if (confirmType == CLOSE_THEME_ACTION_TYPE) {
            RequestParams params = new RequestParams("cft");
            params.add("tid", selectedTheme.id);
            sendListRequest(params, place);
        } else if (confirmType == REOPEN_THEME_ACTION_TYPE) {
            RequestParams params = new RequestParams("roft");
            params.add("tid", selectedTheme.id);
            sendListRequest(params, place);
        } else {
            banPlayerAction.handleActionConfirmed(confirmType);
        }
    }

    @Override
    public void menuSelect(RMenu selectedMenu, String item) {
        if (selectedMenu == navigationMenu) {
            if (item.equals("Поиск по заголовкам")) {
                // The form opens holding the current search, so it can be refined.
                searchForm.setFieldText(0, searchRequest);
                formsHandler.setForm(searchForm);
            } else if (item.equals("Создать тему")) {
                isHeaderEditing = false;
                headerForm.setFieldText(0, "");
                formsHandler.setForm(headerForm);
            } else {
                super.menuSelect(selectedMenu, item);
            }
        } else if (selectedMenu == themeMenu) {
            if (item.equals("Перейти")) {
                goToTheme();
            } else if (item.equals("Закрыть тему")) {
                infoBox.setConfirmation(item, CLOSE_THEME_ACTION_TYPE);
            } else if (item.equals("Открыть тему заново")) {
                infoBox.setConfirmation(item, REOPEN_THEME_ACTION_TYPE);
            } else if (item.equals("Удалить тему")) {
                infoBox.setConfirmation(item, DELETE_THEME_ACTION_TYPE);
            } else if (item.equals("Изменить заголовок")) {
                isHeaderEditing = true;
                headerForm.setFieldText(0, selectedTheme.getHeader());
                formsHandler.setForm(headerForm);
            } else if (item.equals("Забанить автора")
                    || item.equals("Предупреждение")) {
                boolean isWarn = item.equals("Предупреждение");
                banPlayerAction.execute(selectedTheme.authorName, isWarn);
            }
        } else {
            banPlayerAction.handleMenu(selectedMenu, item);
        }
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        // Example: the search text abc gives the header Поиск: abc; with no search, the partition
        // header is used.
        String headerText = searchRequest.equals("") ? partition.header
                : "Поиск: " + searchRequest;
        return new HeaderConfig(headerText, false);
    }

    @Override
    protected void select(int index, String selectedItem) {
        selectedTheme = themes[index];

        RList mList = new RList();
        mList.add("Перейти");

        String authorName = selectedTheme.authorName;
        int authorUserType = selectedTheme.authorUserType;
        boolean isModerator = gameState.canModerate(authorUserType);

        // Closing and deletion are open to the theme's author, to user type 2, and to a moderator
        // of the author's type when the theme is simple.
        if (authorName.equals(gameState.userName)
                || gameState.hasUserType(2)
                || (selectedTheme.type == SIMPLE_THEME_TYPE && isModerator)) {
            if (!selectedTheme.isClosed()) {
                mList.add("Закрыть тему");
            }
            // In the clans partition, and in search results where the partition is unknown, only
            // user type 2 is offered deletion.
            if (gameState.hasUserType(2)
                    || (searchRequest.equals("")
                    && partition.id != CLANS_PARTITION_ID)) {
                mList.add("Удалить тему");
            }
        }
        // Only user type 2 may reopen or rename a theme.
        if (gameState.hasUserType(2)) {
            if (selectedTheme.isClosed()) {
                mList.add("Открыть тему заново");
            }
            mList.add("Изменить заголовок");
        }
        // Warning and ban need moderation rights over another author whose type lacks 1 according
        // to RMathHelper.has.
        if (!authorName.equals(gameState.userName) && isModerator
                && !RMathHelper.has(authorUserType, 1)) {
            mList.add("Предупреждение");
            mList.add("Забанить автора");
        }

        // Only the "go to" item is available, so open the theme right away.
        if (mList.size() == 1) {
            goToTheme();
        } else {
            themeMenu.setMenuList(mList);
            setMenu(themeMenu);
        }
    }

    @Override
    protected void setMenu(RMenu menu) {
        // Search mode offers a new search instead of theme creation; the clans partition offers
        // neither.
        if (menu == navigationMenu) {
            RList mList = new RList();
            super.addNavigationToMenu(mList);
            if (!searchRequest.equals("")) {
                mList.add("Поиск по заголовкам");
            } else if (partition.id != CLANS_PARTITION_ID) {
                mList.add("Создать тему");
            }
            navigationMenu.setMenuList(mList);
        }
        // themeMenu arrives here already filled by select.
        menuHandler.setMenu(menu);
    }

    @Override
    protected void get(int place, int count) {
        // count is unused, because sendListRequest sends pageElementsCount.
        sendListRequest(new RequestParams("gfpt"), place);
    }

    private void goToTheme() {
        RList values = new RList(1);
        values.add(selectedTheme);
        // The theme goes to screen 80 with set type 1 and as the first list value, the shape
        // ForumThemeMessagesScreen.set reads.
        screensHandler.set((short) 80,
                (short) 1, values, true);
    }

    private void parseThemes(ResponseData serverAnswer) {
        // Answer layout: a short total, a byte theme count, then that many themes; no place is
        // sent.
        totalCount = serverAnswer.getShort();
        themes = new ForumTheme[serverAnswer.getByte()];
        for (int i = 0; i < themes.length; i++) {
            themes[i] = ForumThemeParser.parse(serverAnswer);
        }
        // place changes only when a page arrives, to the value recorded when its request was sent.
        place = savedNewPlace;
        setComponents(themes);
    }

    private void sendListRequest(RequestParams params, int place) {
        // Saved here so that parseThemes can set place from it when the answer arrives.
        savedNewPlace = place;
        // Search requests send pid 0 along with the search text; partition requests send the
        // partition id and an empty se.
        params.add("pid", searchRequest.equals("") ? partition.id : 0);
        params.encodeAndAdd("se", searchRequest);
        params.add("pl", place);
        params.add("c", pagesScreenParams.pageElementsCount);
        serverConnection.sendRequest(params);
    }
}
