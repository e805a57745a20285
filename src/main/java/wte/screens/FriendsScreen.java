/*
 * Shows a paged list of the player's friends and runs friend and vice actions on the one the user
 * picks. Picking a row stores it in selectedFriend and builds its action menu from the friend's
 * status bits. Most menu items first ask for confirmation, and actionConfirmed then sends the
 * matching request. Replies come back through gotServerAnswer, which either re-reads the whole
 * list or patches selectedFriend's status and limits in place, so selectedFriend must still point
 * at the same friend when the reply arrives. savedNewPlace and savedNewViceLimits carry the
 * requested list position and limits from each request to its reply.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.menu.RMenu;

import wte.common.Coordinates;
import wte.common_actions.IgnorePlayerAction;
import wte.common_actions.SendMessageAction;
import wte.communications.Friend;
import wte.communications.FriendParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class FriendsScreen extends ScrollablePagesScreen {

  private static final short ACCEPT_FRIEND_REQUEST_ACTION_TYPE = 1;
  private static final short REMOVE_FROM_FRIENDS_ACTION_TYPE = 2;
  private static final short FRIEND_REMOVE_VICE_ACTION_TYPE = 3;
  private static final short REJECT_FRIEND_REQUEST_ACTION_TYPE = 4;
  private static final short IGNORE_PLAYER_ACTION_TYPE = 5;
  private static final short REJECT_FROM_VICE_ACTION_TYPE = 6;
  private static final short LOG_IN_AS_VICE_ACTION_TYPE = 7;

  /**
   * Set type this screen receives with a new limits mask at parameter 0, which starts making or
   * updating a vice with those limits.
   */
  private static final short CHANGED_VICE_LIMITS_SCREEN_SET_TYPE = -1;

  private Friend[] friends;

  private Friend selectedFriend;

  /**
   * Limits sent in the last mfvl request; -1 marks a removal, so the reply handler can tell
   * removing from adding.
   */
  private int savedNewViceLimits;

  private final SendMessageAction sendMessageAction;
  private final IgnorePlayerAction ignorePlayerAction;

  private final RMenu playerMenu;


  public FriendsScreen(ScreenContext screenContext, SendMessageAction sendMessageAction,
      IgnorePlayerAction ignorePlayerAction) {

    super(screenContext);

    this.sendMessageAction = sendMessageAction;
    this.ignorePlayerAction = ignorePlayerAction;

    playerMenu = menuHandler.createMenu();
  }

  @Override
  public void set(short type, RList params) {

    if (type == 1) {

      pagesScreenParams.showCount = false;

      super.loadFirstPage();
    }
    else if (type == CHANGED_VICE_LIMITS_SCREEN_SET_TYPE) {

      // Relies on selectedFriend still holding the friend chosen before leaving for the limits
      // screen.
      modifyFriendViceLimits( true, params.getInt(0) );
    }
  }

  @Override
  public void gotServerAnswer(ResponseData responseData, String command) {

    // These four requests all send the list position and size, and their replies are re-read as a
    // full list rather than patched.
    if (command == "gufl" || command == "adtf" || command == "rfr" || command == "reff") {

      parseFriendsList(responseData);
    }
    else if (command == "acfr") {

      // Accept is offered only when bit 1 is set, so subtracting 1 clears it and adding 4 sets bit
      // 4; e.g. status 1 becomes 0 and then 4, which setMenu shows as eligible to be made a vice.
      selectedFriend.status--;
      selectedFriend.status += 4;
    }
    else if (command == "mfvl") {

      // A negative saved value comes only from the remove-vice action: bit 8 is cleared by
      // subtraction, which holds because that item appears only when bit 8 is set, and bit 4 is
      // set again so the make-vice item returns.
      if (savedNewViceLimits < 0) {

        selectedFriend.status -= 8;
        selectedFriend.status |= 4;

        selectedFriend.viceLimits = 0;
      }
      else {

        // Adding or changing limits sets bit 8; e.g. status 4 becomes 12, and because setMenu
        // tests bit 8 before bit 4 the make-vice item is no longer offered.
        selectedFriend.status |= 8;
        selectedFriend.viceLimits = savedNewViceLimits;
      }

      infoBox.setInfo("Успешно сделано");
    }
    else if (command == "ipl") {

      infoBox.setInfo("Успешно сделано");
    }
    else if (command == "rfv") {

      // The reject item appears only when bit 16 is set, so subtracting 16 clears it.
      selectedFriend.status -= 16;
      selectedFriend.status |= 4;
    }
    else if (command == "lav") {

      parseLogInAsVice(responseData);
    }
    else if (command == "sme") {

      infoBox.setInfo("Успешно сделано");
    }
  }

  @Override
  public void acceptForm(RTextForm form) {

    if ( commonForms.is(form, (short) 1) ) {

      String playerName = form.getFieldText(0);

      // The position is stored now but copied into place only when the list reply is parsed.
      savedNewPlace = place;

      RequestParams params = new RequestParams("adtf");
      params.encodeAndAdd("n", playerName);
      addListParams(params);

      serverConnection.sendRequest(params);
    }
    else if ( commonForms.is(form, (short) 3) ) {

      sendMessageAction.execute(form);
    }
    else if ( commonForms.is(form, (short) 5) ) {

      super.acceptForm(form);
    }
  }

  @Override
  public void actionConfirmed(short type) {

    if (type == ACCEPT_FRIEND_REQUEST_ACTION_TYPE) {

      savedNewPlace = place;

      RequestParams params = new RequestParams("acfr");
      params.encodeAndAdd("n", selectedFriend.name);

      serverConnection.sendRequest(params);
    }
    else if (type == REMOVE_FROM_FRIENDS_ACTION_TYPE) {

      savedNewPlace = place;

      RequestParams params = new RequestParams("reff");
      params.encodeAndAdd("n", selectedFriend.name);
      addListParams(params);

      serverConnection.sendRequest(params);
    }
    else if (type == REJECT_FRIEND_REQUEST_ACTION_TYPE) {

      savedNewPlace = place;

      RequestParams params = new RequestParams("rfr");
      params.encodeAndAdd("n", selectedFriend.name);
      addListParams(params);

      serverConnection.sendRequest(params);
    }
    else if (type == IGNORE_PLAYER_ACTION_TYPE) {

      ignorePlayerAction.execute(selectedFriend.name);
    }
    else if (type == FRIEND_REMOVE_VICE_ACTION_TYPE) {

      modifyFriendViceLimits(false, -1);
    }
    else if (type == REJECT_FROM_VICE_ACTION_TYPE) {

      RequestParams params = new RequestParams("rfv");
      params.encodeAndAdd("n", selectedFriend.name);

      serverConnection.sendRequest(params);
    }
    else if (type == LOG_IN_AS_VICE_ACTION_TYPE) {

      RequestParams params = new RequestParams("lav");
      params.encodeAndAdd("n", selectedFriend.name);

      serverConnection.sendRequest(params);
    }
  }

  @Override
  public void menuSelect(RMenu menu, String chosenText) {

    if (menu == navigationMenu) {

      if ( chosenText.equals("Добавить друга") ) {

        formsHandler.setForm(commonForms.getForm((short) 1));
      }
      else if ( chosenText.equals("Перейти к...") ) {

        setMenu(commonMenus.getMenu((short) 1));
      }
      else {

        super.menuSelect(menu, chosenText);
      }
    }
    else if (menu == playerMenu) {

      if ( chosenText.equals("Написать") ) {

        RTextForm form = commonForms.getForm((short) 3);
        form.setFieldText(0, selectedFriend.name);
        form.setFieldText(1, "");

        formsHandler.setForm(form);
      }
      else if ( chosenText.equals("Профиль игрока") ) {

        RList params = new RList(1);
        params.add(selectedFriend.name);

        screensHandler.set((short) 24, (short) 1, params, true);
      }
      else if ( !chosenText.equals("Ограничения заместителя") &&
          !chosenText.equals("Сделать заместителем") ) {

        if ( chosenText.equals("Удалить из друзей") ) {

          infoBox.setConfirmation(chosenText, REMOVE_FROM_FRIENDS_ACTION_TYPE);
        }
        else if ( chosenText.equals("Добавить в друзья") ) {

          infoBox.setConfirmation(chosenText, ACCEPT_FRIEND_REQUEST_ACTION_TYPE);
        }
        else if ( chosenText.equals("Отклонить заявку") ) {

          infoBox.setConfirmation(chosenText, REJECT_FRIEND_REQUEST_ACTION_TYPE);
        }
        else if ( chosenText.equals("Добавить в игнор") ) {

          infoBox.setConfirmation(chosenText, IGNORE_PLAYER_ACTION_TYPE);
        }
        else if ( chosenText.equals("Снять с заместителя") ) {

          infoBox.setConfirmation(chosenText, FRIEND_REMOVE_VICE_ACTION_TYPE);
        }
        else if ( chosenText.equals("Отказаться от зам-ва") ) {

          infoBox.setConfirmation("Отказаться от заместительства на аккаунте", REJECT_FROM_VICE_ACTION_TYPE);
        }
        else if ( chosenText.equals("Зайти на аккаунт") ) {

          infoBox.setConfirmation("Зайти на аккаунт в качестве заместителя", LOG_IN_AS_VICE_ACTION_TYPE);
        }
      }
      else {

        RList params = new RList(3);

        params.add(selectedFriend.viceLimits);
        // The screen gets the friend's current mask, then 31 and -1; -1 equals
        // CHANGED_VICE_LIMITS_SCREEN_SET_TYPE, the set type that turns a returned mask into an
        // mfvl request.
        params.add(31);
        params.add(-1);

        screensHandler.set((short) 54, (short) 1, params, true);
      }
    }
  }

  @Override
  public HeaderConfig getHeaderConfig() {

    return new HeaderConfig("Список друзей", false);
  }

  @Override
  protected void select(int chosenIndex, String chosenText) {

    selectedFriend = friends[chosenIndex];
    setMenu(playerMenu);
  }

  @Override
  protected void setMenu(RMenu menu) {

    if (menu == navigationMenu) {

      RList menuTexts = new RList();

      super.addNavigationToMenu(menuTexts);

      menuTexts.add( "Добавить друга" );
      menuTexts.add( "Перейти к..." );

      navigationMenu.setMenuList(menuTexts);
    }
    else if (menu == playerMenu) {

      RList playerMenuTexts = new RList();

      playerMenuTexts.add("Написать");

      // Bit 8 is tested first, so a friend with both 8 and 4 set gets only the limits and remove
      // items, not make-vice.
      if ( RMathHelper.has(selectedFriend.status, 8) ) {

        playerMenuTexts.add("Ограничения заместителя");
        playerMenuTexts.add("Снять с заместителя");
      }
      else if ( RMathHelper.has(selectedFriend.status, 4) ) {

        playerMenuTexts.add("Сделать заместителем");
      }

      if ( RMathHelper.has(selectedFriend.status, 16) ) {

        playerMenuTexts.add("Отказаться от зам-ва");
        playerMenuTexts.add("Зайти на аккаунт");
      }

      // Bit 1 switches the menu between answering a pending request and removing an existing
      // friend.
      if ( RMathHelper.has(selectedFriend.status, 1) ) {

        playerMenuTexts.add("Добавить в друзья");
        playerMenuTexts.add("Отклонить заявку");
        playerMenuTexts.add("Добавить в игнор");
      }
      else {

        playerMenuTexts.add("Удалить из друзей");
      }

      playerMenuTexts.add("Профиль игрока");

      playerMenu.setMenuList(playerMenuTexts);
    }

    menuHandler.setMenu(menu);
  }

  @Override
  protected void get(int page, int countPerPage) {

    RequestParams params = new RequestParams("gufl");
    // The request takes its position from savedNewPlace and its size from pageElementsCount, not
    // from the page arguments.
    addListParams(params);

    serverConnection.sendRequest(params);
  }

  private void parseFriendsList(ResponseData responseData) {

    place = savedNewPlace;

    totalCount = responseData.getShort();

    // Response layout: a short total, a byte row count, then that many friends in FriendParser's
    // format, read in that order.
    int friendsCount = responseData.getByte();

    friends = new Friend[friendsCount];

    for (int i = 0; i < friends.length; i++) {

      friends[i] = FriendParser.parse(responseData);
    }

    setComponents(friends);
  }

  private void addListParams(RequestParams params) {

    params.add("pl", savedNewPlace);
    params.add("c", pagesScreenParams.pageElementsCount);
  }

  private void parseLogInAsVice(ResponseData responseData) {

    // Cached map and unit data are cleared before parsing so the other account's state is not
    // mixed with the current user's.
    gameState.unitsOnMap.clear();
    gameState.userUnits.clear();
    gameState.loadedCoorsOnMap.clear();

    gameState.userName = selectedFriend.name;

    Coordinates activeCoors = gameStateParser.parseUserState(responseData);

    gameState.isVice = true;

    RList params = new RList(1);
    params.add(activeCoors);

    screensHandler.set((short) 100, (short) 11, params, false);
  }

  private void modifyFriendViceLimits(boolean isNewVice, int limits) {

    savedNewViceLimits = limits;

    RequestParams params = new RequestParams("mfvl");
    params.encodeAndAdd("n", selectedFriend.name);
    params.add("add", isNewVice);
    // A removal always sends limits 0, whatever was saved.
    params.add( "l",    isNewVice ? savedNewViceLimits : 0 );

    serverConnection.sendRequest(params);
  }
}
