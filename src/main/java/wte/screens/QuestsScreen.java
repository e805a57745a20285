/*
 * Pages through the player's quests with the current filter applied, and lets the user fulfil or
 * reject a selected quest. Every request ("guql", "requ", "fuqu") goes through sendListRequest,
 * which adds the page, the page size and the filter. Each of these answers ends with a fresh quest
 * list. Fulfilling may first open an object selection screen, which returns here with set type -1
 * and the chosen object id; the filter screen returns with set type -2. Local gold, crystals and
 * particles are adjusted from the selected quest once the server answers.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.header.HeaderConfig;
import wte.items.Item;
import wte.items.ItemDrawingConfig;
import wte.quests.Quest;
import wte.quests.QuestParser;
import wte.quests.QuestsFilter;
import wte.quests.QuestsFilterHelper;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.scrolls.Scroll;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

/**
 * Список заданий игрока.
 * Типы установки экрана:
 * 1 - загрузка первой страницы;
 * SELECTED_OBJECTS_SCREEN_SET_TYPE - возврат с экрана выбора объектов, params: Integer objectId;
 * HANDLE_FILTER_SCREEN_SET_TYPE - возврат с экрана фильтра, список загружается заново.
 *
 * По выбору задания открывается меню "Выполнить"/"Отказаться"; при отказе игрок получает золото.
 * Список можно фильтровать по типу заданий.
 */
public class QuestsScreen extends ScrollablePagesScreen {

    private static final short FULFILL_QUEST_ACTION_TYPE = 2;
    private static final short HANDLE_FILTER_SCREEN_SET_TYPE = -2;
    private static final short REJECT_QUEST_ACTION_TYPE = 1;
    private static final short SELECTED_OBJECTS_SCREEN_SET_TYPE = -1;

    /**
     * Replaced on every list answer; its indexes match the rows passed to setComponents.
     */
    private Quest[] quests;
    /**
     * Set in select and used by the menu, the confirmation and the answers, so it must still refer
     * to the quest the request was sent for.
     */
    private Quest selectedQuest;
    private final RMenu questMenu = menuHandler.createMenu();

    /**
     * Zero when the quest needs no object; otherwise the id returned by the selection screen.
     */
    private int fulfillQuestObjectId;

    /**
     * One filter is kept for the screen's lifetime and shared by reference with the filter screen.
     */
    private final QuestsFilter filter = QuestsFilterHelper.getDefaultFilter();

    public QuestsScreen(ScreenContext screenContext) {
        super(screenContext);
    }

    @Override
    public void set(short screenSetType, RList params) {
        switch (screenSetType) {
            case 1: {
                super.loadFirstPage();
            } break;
            case SELECTED_OBJECTS_SCREEN_SET_TYPE: {
                // The selection screen returns the chosen object id at index 0, and confirmation
                // is asked before anything is sent.
                fulfillQuestObjectId = params.getInt(0);
                infoBox.setConfirmation("Выполнить задание", FULFILL_QUEST_ACTION_TYPE);
            } break;
            case HANDLE_FILTER_SCREEN_SET_TYPE: {
                // The filter was already changed in place, so reloading from the first page
                // applies it.
                super.loadFirstPage();
            } break;
        }
    }

    @Override
    public void gotServerAnswer(ResponseData response, String requestType) {
        if (requestType == "guql" || requestType == "requ") {
            if (requestType == "requ") {
                // The reward for rejecting is credited locally from cancelValue, then the list in
                // the answer is parsed.
                gameState.gold += selectedQuest.cancelValue;
            }
            parseQuestsList(response);
        } else if (requestType == "fuqu") {
            parseFulfillQuest(response);
        }
    }

    @Override
    public void actionConfirmed(short actionType) {
        switch (actionType) {
            case REJECT_QUEST_ACTION_TYPE: {
                RequestParams params = new RequestParams("requ");
                params.add("uqid", selectedQuest.id);
                // Sent with the current place so the answer refreshes the same page.
                sendListRequest(params, place);
            } break;
            case FULFILL_QUEST_ACTION_TYPE: {
                RequestParams params = new RequestParams("fuqu");
                params.add("uqid", selectedQuest.id);
                params.add("oid", fulfillQuestObjectId);
                sendListRequest(params, place);
            } break;
        }
    }

    @Override
    public void menuSelect(RMenu menu, String selected) {
        if (menu == navigationMenu) {
            if (selected.equals("Фильтр")) {
                // Экран фильтра вернётся на этот экран (35) с типом установки HANDLE_FILTER_SCREEN_SET_TYPE
                RList params = new RList(4);
                // This order matches what the filter screen reads: return screen type, return set
                // type, return params, then the filter itself.
                params.add(35);
                params.add(-2);
                params.add(null);
                params.add(filter);
                screensHandler.set((short) 70, (short) 1, params, true);
            } else {
                super.menuSelect(menu, selected);
            }
        } else if (menu == questMenu) {
            if (selected.equals("Выполнить")) {
                fulfillQuest();
            } else if (selected.equals("Отказаться")) {
                // The confirmation text shows the gold to be gained; accepting leads to
                // REJECT_QUEST_ACTION_TYPE in actionConfirmed.
                infoBox.setConfirmation("Отказаться от задания и получить " + selectedQuest.cancelValue + " :gold ", REJECT_QUEST_ACTION_TYPE);
            }
        }
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Задания", true);
    }

    @Override
    protected void select(int pointer, String text) {
        selectedQuest = quests[pointer];
        RList menuList = new RList();
        // "Выполнить" is offered only for available quests, while "Отказаться" is always offered.
        if (selectedQuest.isAvailable) {
            menuList.add("Выполнить");
        }
        menuList.add("Отказаться");
        questMenu.setMenuList(menuList);
        setMenu(questMenu);
    }

    @Override
    protected void setMenu(RMenu menu) {
        if (menu == navigationMenu) {
            RList menuItems = new RList();
            super.addNavigationToMenu(menuItems);
            menuItems.add("Фильтр");
            navigationMenu.setMenuList(menuItems);
        }

        menuHandler.setMenu(menu);
    }

    @Override
    protected void get(int pageNumber, int elementsCount) {
        // elementsCount is not used; sendListRequest takes the page size from pagesScreenParams.
        RequestParams params = new RequestParams("guql");
        sendListRequest(params, pageNumber);
    }

    // ********** Local methods **************************************************** //

    private void fulfillQuest() {
        // Type 3 needs no object, so it goes straight to confirmation with object id 0. Types 1
        // and 2 open screen 34 to pick what to hand over. Any other type does nothing.
        if (selectedQuest.objectType == 3) {
            fulfillQuestObjectId = 0;
            infoBox.setConfirmation("Выполнить задание", FULFILL_QUEST_ACTION_TYPE);
        } else if (selectedQuest.objectType == 1 || selectedQuest.objectType == 2) {
            RList params = new RList();
            // Tells the selection screen to return to screen 35 with
            // SELECTED_OBJECTS_SCREEN_SET_TYPE.
            params.add(new ConfirmScreenConfig((short) 35, SELECTED_OBJECTS_SCREEN_SET_TYPE));
            params.add("Выберите что отдать");
            if (selectedQuest.objectType == 1) {
                // An item is described by its id; a scroll is described by its abilities, power
                // and duration.
                params.add(1);
                Item object = (Item) selectedQuest.object;
                params.add(object.id);
            } else if (selectedQuest.objectType == 2) {
                params.add(2);
                Scroll object = (Scroll) selectedQuest.object;
                params.add(object.abilities);
                params.add(object.power);
                params.add(object.duration);
            }

            screensHandler.set((short) 34, (short) 1, params, true);
        }
    }

    private void sendListRequest(RequestParams params, int pageNumber) {
        // place itself changes only when parseQuestsList copies savedNewPlace after an answer.
        savedNewPlace = pageNumber;
        params.add("pl", pageNumber);
        params.add("c", pagesScreenParams.pageElementsCount);
        filter.pack(params);
        serverConnection.sendRequest(params);
    }

    private void parseQuestsList(ResponseData response) {
        // The answer is read as the total count (short), the quest count (byte), then each quest
        // in turn.
        totalCount = response.getShort();

        int questsCount = response.getByte();
        quests = new Quest[questsCount];
        for (int i = 0; i < questsCount; i++) {
            quests[i] = QuestParser.parse(response);
            // Items used as quest objects are drawn without level and stats.
            if (quests[i].objectType == 1) {
                Item item = (Item) quests[i].object;
                ItemDrawingConfig drawingConfig = new ItemDrawingConfig();
                drawingConfig.showLevel = false;
                drawingConfig.showStats = false;
                item.setDrawingConfig(drawingConfig);
            }
        }
        setComponents(quests);

        place = savedNewPlace;
    }

    private void parseFulfillQuest(ResponseData response) {
        // Reward type 1 adds gold, 2 adds crystals and 4 adds item particles; other types change
        // no local counter. For example, type 2 with rewardValue 50 raises crystals by 50.
        if (selectedQuest.rewardType == 1) {
            gameState.gold += selectedQuest.rewardValue;
        } else if (selectedQuest.rewardType == 2) {
            gameState.crystals += selectedQuest.rewardValue;
        } else if (selectedQuest.rewardType == 4) {
            gameState.itemParticlesCount += selectedQuest.rewardValue;
        }
        // The rest of the "fuqu" answer is the refreshed list, parsed the same way as a "guql"
        // answer.
        parseQuestsList(response);
    }
}
