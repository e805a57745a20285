/*
 * Shows one forum theme's messages a page at a time and lets the user post, reply, edit and delete
 * messages, write to authors privately, and warn or ban them. set with type 1 takes the theme and
 * asks for the first page. Every list request goes through sendListRequest, and parseThemeMessages
 * decodes the gtm, dtm and atm answers into the messages array shown by the superclass. Selecting
 * a row stores selectedMessage and builds messageMenu from the current user's rights; the menu,
 * the form and the delete confirmation all act on that stored message. An edit is shown on screen
 * only when the server answers edtm.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.menu.RMenu;

import wte.common.Images;
import wte.common_actions.BanPlayerAction;
import wte.common_actions.SendMessageAction;
import wte.communications.ForumTheme;
import wte.communications.TextMessage;
import wte.communications.TextMessageParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

/**
 * Used to view messages of the discussion theme and send to it new.
 */
public class ForumThemeMessagesScreen extends ScrollablePagesScreen {
    /**
     * Confirmation type for deletion, passed to infoBox.setConfirmation and matched in
     * actionConfirmed; any other confirmation type is handed to banPlayerAction.
     */
    private static final short DELETE_THEME_MESSAGE_ACTION_TYPE = 1;

    /**
     * Theme whose messages are shown; it stays null until set is called with type 1, and
     * getHeaderConfig, setMenu and every request read it.
     */
    private ForumTheme theme;
    /**
     * Current page as last decoded; select indexes it by row index, so it must match the
     * components passed to setComponents.
     */
    private TextMessage[] messages;
    /**
     * Message that the row menu, messageForm edits and the delete confirmation act on; it is
     * replaced on each select.
     */
    private TextMessage selectedMessage;
    /**
     * Tells acceptForm whether a submitted messageForm edits selectedMessage or posts a new
     * message.
     */
    private boolean isMessageEditing;
    /**
     * New text held between sending edtm and its answer, then copied into selectedMessage.
     */
    private String savedNewText;

    private final BanPlayerAction banPlayerAction;
    private final SendMessageAction sendMessageAction;
    private final RTextForm messageForm;
    private final RMenu messageMenu;

    public ForumThemeMessagesScreen(ScreenContext screenContext,
                                    BanPlayerAction banPlayerAction, SendMessageAction sendMessageAction) {
        super(screenContext);

        this.banPlayerAction = banPlayerAction;
        this.sendMessageAction = sendMessageAction;
        // One form serves new messages, replies and edits, and its first field holds the text.
        messageForm = new RTextForm(400, "Написать");
        messageMenu = menuHandler.createMenu();
    }

    @Override
    public void set(short type, RList values) {
        if (type == 1) {
            theme = (ForumTheme) values.get(0);
            // The page size must be set before the first request, because sendListRequest sends it
            // as c; place -1 is sent and the answer supplies the real place.
            pagesScreenParams.pageElementsCount = storageHandler.getMessagesPerPageCount();
            get(-1, pagesScreenParams.pageElementsCount);
        }
    }

    @Override
    public void gotServerAnswer(ResponseData serverAnswer,
                                String responseType) {
        // Both answers carry a page of messages in the layout parseThemeMessages reads.
        if (responseType == "gtm" || responseType == "dtm") {
            parseThemeMessages(serverAnswer);
        } else if (responseType == "atm") {
            // A successful post also returns a page; only this answer then calls
            // super.setToBorder(false).
            parseThemeMessages(serverAnswer);
            super.setToBorder(false);
        } else if (responseType == "edtm") {
            // The edit appears only after the server confirms it, using the text saved in
            // acceptForm, so selectedMessage must still be the edited message.
            selectedMessage.setText(savedNewText);
        } else if (responseType == "wp"
                || responseType == "sme" || responseType == "ban") {
            infoBox.setInfo("Успешно сделано");
        }
    }

    @Override
    public void acceptForm(RTextForm submittedForm) {
        if (submittedForm == messageForm) {
            String enteredText = messageForm.getFieldText(0);

            // Empty text is rejected with an info message, and no request is sent.
            if (enteredText.equals("")) {
                infoBox.setInfo("Недопустимое значение");
                return;
            }

            if (isMessageEditing) {
                // Unchanged text only closes the menu, so no edtm request is sent.
                if (enteredText.equals(selectedMessage.getText())) {
                    menuHandler.close();
                    return;
                }
                savedNewText = enteredText;
                RequestParams params = new RequestParams("edtm");
                params.add("tid", theme.id);
                params.add("mid", selectedMessage.id);
                params.encodeAndAdd("mes", enteredText);
                serverConnection.sendRequest(params);
            } else {
                // sendListRequest adds tid, pl -1 and c to this request, and the server answers
                // with a page for parseThemeMessages.
                RequestParams params = new RequestParams("atm");
                params.add("mtid", theme.id);
                params.encodeAndAdd("mes", enteredText);
                sendListRequest(params, -1);
            }
        } else if (commonForms.is(submittedForm, (short) 3)) {
            sendMessageAction.execute(submittedForm);
        } else if (!banPlayerAction.handleForm(submittedForm)) {
            super.acceptForm(submittedForm);
        }
    }

    @Override
    public void actionConfirmed(short confirmType) {
        if (confirmType == DELETE_THEME_MESSAGE_ACTION_TYPE) {
            // Deletion requests the current place again, so the answer redraws the same page.
            RequestParams params = new RequestParams("dtm");
            params.add("mid", selectedMessage.id);
            sendListRequest(params, place);
        } else {
            banPlayerAction.handleActionConfirmed(confirmType);
        }
    }

    @Override
    public void menuSelect(RMenu selectedMenu, String item) {
        // Items are matched by their exact text, so every string here must equal the one added in
        // setMenu.
        if (selectedMenu == navigationMenu) {
            if (item.equals("Написать")) {
                // Text left from an edit is dropped; a draft of a new message or reply is kept.
                if (isMessageEditing)
                    messageForm.setFieldText(0, "");
                isMessageEditing = false;
                formsHandler.setForm(messageForm);
            } else if (item.equals("Список смайлов")) {
                screensHandler.set((short) 27);
            } else if (item.equals("Обновить")) {
                get(-1, pagesScreenParams.pageElementsCount);
            } else {
                super.menuSelect(selectedMenu, item);
            }
        } else if (selectedMenu == messageMenu) {
            if (item.equals("Ответить")) {
                // A reply is a new message whose field starts with the author's name followed by a
                // comma and a space.
                messageForm.setFieldText(0, selectedMessage.authorName + ", ");
                isMessageEditing = false;
                formsHandler.setForm(messageForm);
            } else if (item.equals("Личное сообщ.")) {
                RTextForm form = commonForms.getForm((short) 3);
                form.setFieldText(0, selectedMessage.authorName);
                formsHandler.setForm(form);
            } else if (item.equals("Редактировать")) {
                messageForm.setFieldText(0, selectedMessage.getText());
                isMessageEditing = true;
                formsHandler.setForm(messageForm);
            } else if (item.equals("Удалить")) {
                infoBox.setConfirmation(item, DELETE_THEME_MESSAGE_ACTION_TYPE);
            } else if (item.equals("Забанить игрока")
                    || item.equals("Предупреждение")) {
                // Both items go to banPlayerAction.execute, and isWarn tells a warning from a ban.
                boolean isWarn = item.equals("Предупреждение");
                banPlayerAction.execute(selectedMessage.authorName, isWarn);
            } else if (item.equals("Профиль игрока")) {
                RList values = new RList(1);
                values.add(selectedMessage.authorName);
                screensHandler.set((short) 24,
                        (short) 1, values, true);
            }
        } else {
            // Menus other than the navigation and message menus belong to banPlayerAction.
            banPlayerAction.handleMenu(selectedMenu, item);
        }
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        // theme must already be set by set with type 1.
        return new HeaderConfig(theme.getHeader(), false);
    }

    @Override
    protected void select(int index, String selectedItem) {
        // This must come before setMenu, which builds the message menu from selectedMessage.
        selectedMessage = messages[index];
        setMenu(messageMenu);
    }

    @Override
    protected void setMenu(RMenu menu) {
        if (menu == navigationMenu) {
            RList menuList = new RList();
            super.addNavigationToMenu(menuList);
            // A closed theme offers no way to post.
            if (!theme.isClosed()) {
                menuList.add("Написать");
                menuList.add("Список смайлов");
            }
            navigationMenu.setMenuList(menuList);
        } else if (menu == messageMenu) {
            // Example: a user without moderation rights, looking at someone else's message in a
            // closed theme, gets only Личное сообщ. and Профиль игрока, or only the first of these
            // if the author is Neutral.
            RList mList = new RList();
            String authorName = selectedMessage.authorName;
            int authorUserType = selectedMessage.authorType;
            if (!authorName.equals(gameState.userName) && !theme.isClosed()) {
                mList.add("Ответить");
            }
            if (!authorName.equals(gameState.userName)) {
                mList.add("Личное сообщ.");
            }
            if (authorName.equals(gameState.userName)
                    || gameState.hasUserType(2)) {
                mList.add("Редактировать");
            }
            boolean isModerator = gameState.canModerate(authorUserType);
            if (authorName.equals(gameState.userName) || isModerator) {
                mList.add("Удалить");
            }
            // Warning and ban need moderation rights over another user whose type lacks 1
            // according to RMathHelper.has.
            if (!authorName.equals(gameState.userName) && isModerator
                    && !RMathHelper.has(authorUserType, 1)) {
                mList.add("Предупреждение");
                mList.add("Забанить игрока");
            }
            if (!authorName.equals(gameState.userName)
                    && !authorName.equals("Neutral")) {
                mList.add("Профиль игрока");
            }

            messageMenu.setMenuList(mList);
        }
        // Only the navigation menu is rebuilt here; messageMenu is filled above, and any other
        // menu is shown as it is.
        menuHandler.setMenu(menu);
    }

    @Override
    protected void get(int place, int count) {
        // The count argument is not used, because sendListRequest always sends pageElementsCount.
        sendListRequest(new RequestParams("gtm"), place);
    }

    private void parseThemeMessages(ResponseData serverAnswer) {
        // Answer layout: a short total, a short place, a byte message count, then that many
        // messages.
        totalCount = serverAnswer.getShort();
        this.place = serverAnswer.getShort();
        int messagesCount = serverAnswer.getByte();
        messages = new TextMessage[messagesCount];
        for (int i = 0; i < messages.length; i++) {
            messages[i] = TextMessageParser.parse(serverAnswer,
                    Images.messagesNotification);
        }
        setComponents(messages);
    }

    /**
     * Appends the theme id, place and page size to any request, so gtm, atm and dtm all name the
     * theme and the page wanted.
     */
    private void sendListRequest(RequestParams params, int place) {
        params.add("tid", theme.id);
        params.add("pl", place);
        params.add("c", pagesScreenParams.pageElementsCount);
        serverConnection.sendRequest(params);
    }
}
