/*
 * Shows one paged list of chat messages for the data type chosen through set, and turns menu
 * choices and form submissions into server requests. set stores the data type and dialog partner,
 * then loads the first page. Each "gme", "sme" or "dme" reply is parsed into the messages array
 * and displayed. Selecting a message fills messageMenu with actions that depend on the data type,
 * the author and the user's rights; confirmations and forms then send requests whose replies come
 * back through gotServerAnswer. selectedMessage, savedInfo and messageEditing carry state across
 * these steps, so an "edme" or "eccm" reply updates whatever selectedMessage points to when it
 * arrives.
 */
package wte.screens;

import regent3000.application.RImage;
import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.menu.RMenu;

import wte.common.Images;
import wte.common_actions.BanPlayerAction;
import wte.common_actions.IgnorePlayerAction;
import wte.common_actions.SendMessageAction;
import wte.communications.ChatDataTypeHandler;
import wte.communications.TextMessage;
import wte.communications.TextMessageParser;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ChatScreen extends ScrollablePagesScreen
{
 /**
  * Codes handed to infoBox.setConfirmation and received back in actionConfirmed; any other code
  * goes to banPlayerAction.
  */
 final private static short DELETE_MESSAGE_ACTION_TYPE = 1;
 final private static short DELETE_ALL_MESSAGES_ACTION_TYPE = 2;
 final private static short IGNORE_PLAYER_ACTION_TYPE = 3;

 final private BanPlayerAction banPlayerAction;
 final private SendMessageAction sendMessageAction;
 final private IgnorePlayerAction ignorePlayerAction;

 /**
  * Set by select and read later by menu, confirmation and answer handlers, which assume a message
  * was selected first.
  */
 private TextMessage selectedMessage;
 private TextMessage[] messages;
 private short dataType;
 private String dialogPlayerName;

 final private RTextForm chatTextForm;

 /**
  * Author last used to prefill a chat reply; while the same author is answered again, the form
  * keeps its typed text.
  */
 private String previousSelectedPlayerName = "";
 /**
  * True only from choosing "Редактировать" until the next menuSelect call; acceptForm uses it to
  * choose between editing and sending.
  */
 private boolean messageEditing = false;
 final private RMenu messageMenu;

 /**
  * Edited text held until the server confirms, then copied into selectedMessage.
  */
 private String savedInfo;

 public ChatScreen(ScreenContext context,
                   BanPlayerAction banPlayerAction,
                   SendMessageAction sendMessageAction,
                   IgnorePlayerAction ignoreBanAction)
 {
  super(context);

  this.banPlayerAction = banPlayerAction;
  this.sendMessageAction = sendMessageAction;
  this.ignorePlayerAction = ignoreBanAction;

  chatTextForm = new RTextForm(400, "Текст");

  messageMenu = menuHandler.createMenu();
 }

 /**
  * Only storage id 1 is handled; data holds the data type at index 0 and, for type 7, the partner
  * name at index 1.
  */
 public void set(final short storageId, final RList data)
 {
  if (storageId == 1)
  {
   final short newDataType = data.getShort(0);

   // data type 7 is a dialog with a single player
   if (newDataType == 7)
    dialogPlayerName = data.getString(1);
   else
    dialogPlayerName = "";

   // Page settings are set before setNewDataType, because loading the first page sends
   // pageElementsCount as "c".
   scrollableScreenParams.rowsShift = 2;
   pagesScreenParams.pageElementsCount = storageHandler.getMessagesPerPageCount();
   pagesScreenParams.showCount = false;

   setNewDataType(newDataType);
  }
 }

 public void gotServerAnswer(final ResponseData answerData, final String commandName)
 {
  if (commandName == "gme" ||
      commandName == "sme" ||
      commandName == "dme")
  {
   parseMessages(answerData);
  }
  else if (commandName == "ban" ||
           commandName == "ipl" ||
           commandName == "wp")
   infoBox.setInfo("Успешно сделано");
  else if (commandName == "edme" ||
           commandName == "eccm")
   selectedMessage.setText(savedInfo);
  else if (commandName == "dame")
  {
   // After deleting all messages the list is cleared locally instead of being fetched again.
   messages = new TextMessage[0];
   place = 0;
   totalCount = 0;
   setComponents(messages);

   infoBox.setInfo("Успешно сделано");
  }
 }

 public void acceptForm(final RTextForm form)
 {
  if (form == chatTextForm)
  {
   final String text = chatTextForm.getFieldText(0);

   // Empty text sends nothing and leaves the form unchanged.
   if (text.equals(""))
    return;

   if (messageEditing)
   {
    // Submitting unchanged text only closes the menu; no edit request is sent.
    if (!text.equals(selectedMessage.getText()))
    {
     savedInfo = text;

     // Edit requests exist only for types 1 ("edme", field "mes") and 4 ("eccm", field "t"); other
     // types send nothing.
     if (dataType == 1)
     {
      final RequestParams requestParams = new RequestParams("edme");
      requestParams.add("mid", selectedMessage.id);
      requestParams.encodeAndAdd("mes", text);

      serverConnection.sendRequest(requestParams);
     }
     else if (dataType == 4)
     {
      final RequestParams requestParams = new RequestParams("eccm");
      requestParams.add("mid", selectedMessage.id);
      requestParams.encodeAndAdd("t", text);

      serverConnection.sendRequest(requestParams);
     }
    }
    else
     menuHandler.close();
   }
   else
   {
    // Records the current place before sending so the position can be restored when the reply
    // arrives.
    savedNewPlace = place;

    final boolean clanMessage = dataType == 4;
    // The clan flag is true only for data type 4.
    sendMessageAction.execute("Neutral", dataType, place, text, clanMessage, "");
   }
  }
  else
  {
   // Form 3 holds the recipient in field 0 and the text in field 1; form 5 goes to the base screen
   // and any other form to banPlayerAction.
   if (commonForms.is(form, (short) 3))
   {
    final String userName = form.getFieldText(0);
    final String message = form.getFieldText(1);

    savedNewPlace = place;
    sendMessageAction.execute(userName, dataType, place, message, false, dialogPlayerName);
   }
   else if (commonForms.is(form, (short) 5))
    super.acceptForm(form);
   else
    banPlayerAction.handleForm(form);
  }
 }

 public void actionConfirmed(final short actionType)
 {
  if (actionType == DELETE_MESSAGE_ACTION_TYPE)
  {
   // The request carries the current place and the fixed page parameters, so the "dme" reply is
   // parsed as a fresh page.
   savedNewPlace = place;
   final RequestParams requestParams = new RequestParams("dme");
   requestParams.add("mid", selectedMessage.id);
   requestParams.add("pl", place);
   addRequestFixedParams(requestParams);

   serverConnection.sendRequest(requestParams);
  }
  else if (actionType == DELETE_ALL_MESSAGES_ACTION_TYPE)
  {
   // Only the data type is sent; the "dame" reply clears the list in gotServerAnswer.
   final RequestParams requestParams = new RequestParams("dame");
   requestParams.add("ty", dataType);

   serverConnection.sendRequest(requestParams);
  }
  else if (actionType == IGNORE_PLAYER_ACTION_TYPE)
   ignorePlayerAction.execute(selectedMessage.authorName);
  else
   banPlayerAction.handleActionConfirmed(actionType);
 }

 public void menuSelect(final RMenu menu, final String command)
 {
  // The flag is captured before being reset, so choosing "Написать" right after editing clears the
  // old message text from the shared chat form.
  final boolean editImage = messageEditing;
  messageEditing = false;

  if (command.equals("Написать"))
  {
   final RTextForm form = commonForms.getForm((short) 3);

   if (dataType == 1 || dataType == 4)
   {
    if (editImage)
     chatTextForm.setFieldText(0, "");

    formsHandler.setForm(chatTextForm);
   }
   else
   {
    if (dataType == 7)
    {
     form.setFieldText(0, dialogPlayerName);
     formsHandler.setForm(form);
    }
    else
     formsHandler.setForm(form);
   }
  }
  else if (command.equals("Список смайлов"))
   screensHandler.set((short) 27);
  else if (command.equals("Перейти к..."))
   setMenu(commonMenus.getMenu((short) 1));
  else if (command.equals("К странице") || command.equals("Обновить") ||
           command.equals("Пред. стр.") || command.equals("След. стр."))
   super.menuSelect(menu, command);
  else if (command.equals("К послед. своему"))
   get(-1, pagesScreenParams.pageElementsCount);
  else if (command.equals("Ответить в чате"))
  {
   final String userName = selectedMessage.authorName;

   // Example: selecting a message by player1 with an empty form sets "player1, "; selecting
   // player1 again later keeps whatever was typed after that.
   if (chatTextForm.getFieldText(0).equals("") || !userName.equals(previousSelectedPlayerName))
   {
    previousSelectedPlayerName = userName;
    chatTextForm.setFieldText(0, userName + ", ");
   }

   formsHandler.setForm(chatTextForm);
  }
  else if (command.equals("Личное сообщ."))
  {
   final RTextForm form = commonForms.getForm((short) 3);
   form.setFieldText(0, selectedMessage.authorName);
   formsHandler.setForm(form);
  }
  else if (command.equals("Профиль игрока"))
  {
   final RList authorName = new RList(1);
   authorName.add(selectedMessage.authorName);
   // Opens screen 24 with a one-element list holding the author's name.
   screensHandler.set((short) 24, (short) 1, authorName, true);
  }
  else if (command.equals("Назад") || command.equals("Отмена"))
   setMenu(navigationMenu);
  else if (command.equals("Удалить все"))
   infoBox.setConfirmation(command, DELETE_ALL_MESSAGES_ACTION_TYPE);
  else
  {
   if (menu == messageMenu)
   {
    if (command.equals("Ответить"))
    {
     final RTextForm form = commonForms.getForm((short) 3);
     form.setFieldText(0, selectedMessage.authorName);

     formsHandler.setForm(form);
    }
    else if (command.equals("Добавить в игнор"))
     infoBox.setConfirmation(command, IGNORE_PLAYER_ACTION_TYPE);
    else if (command.equals("Удалить"))
     infoBox.setConfirmation(command, DELETE_MESSAGE_ACTION_TYPE);
    else if (command.equals("Редактировать"))
    {
     chatTextForm.setFieldText(0, selectedMessage.getText());
     messageEditing = true;
     formsHandler.setForm(chatTextForm);
    }
    else if (command.equals("Забанить игрока") || command.equals("Предупреждение"))
    {
     final String playerName = selectedMessage.authorName;
     final boolean warning = command.equals("Предупреждение");

     banPlayerAction.execute(playerName, warning);
    }
   }
   else
    banPlayerAction.handleMenu(menu, command);
  }
 }

 public HeaderConfig getHeaderConfig()
 {
  String headerText;

  if (dataType == 7)
   headerText = "Диалог с " + dialogPlayerName;
  else
   headerText = ChatDataTypeHandler.getName(dataType);

  return new HeaderConfig(headerText, false);
 }

 protected void select(final int index, final String text)
 {
  // The menu is rebuilt on every selection from the author, the user's rights and the data type.
  selectedMessage = messages[index];

  final RList menuList = new RList();

  final String authorName = selectedMessage.authorName;
  final int userTypes = selectedMessage.authorType;

  // Reply and ignore entries appear only for other users' messages.
  if (!authorName.equals(gameState.userName))
  {
   if (dataType == 1 || dataType == 4)
   {
    menuList.add("Ответить в чате");
    menuList.add("Личное сообщ.");
   }
   else if (dataType == 2 ||
            dataType == 3 ||
            dataType == 7)
   {
    menuList.add("Ответить");
    menuList.add("Добавить в игнор");
   }
  }

  // In type 1 the author or a user with type 2 may edit; in type 4 only the author may.
  if (dataType == 1 &&
      (authorName.equals(gameState.userName) || gameState.hasUserType(2)))
   menuList.add("Редактировать");

  if (dataType == 4 &&
      authorName.equals(gameState.userName))
   menuList.add("Редактировать");

  final boolean foreignMessage = !authorName.equals(gameState.userName);
  final boolean canModerate = gameState.canModerate(userTypes);

  // Deletion is offered for own messages, for authors the user can moderate, and for every message
  // of types 2, 3, 6 and 7; user type 16 may also delete in type 4.
  if (authorName.equals(gameState.userName) || canModerate ||
      dataType == 2 ||
      dataType == 3 ||
      dataType == 6 ||
      dataType == 7 ||
      (gameState.hasUserType(16) && dataType == 4))
   menuList.add("Удалить");

  // Warning and ban are offered only for other users' type 1 messages whose author type lacks bit
  // 1, and only when the user can moderate that author.
  if (foreignMessage && dataType == 1 && !RMathHelper.has(userTypes, 1))
  {
   if (canModerate)
   {
    menuList.add("Предупреждение");
    menuList.add("Забанить игрока");
   }
  }

  // No profile entry for own messages or the "Neutral" author.
  if (!authorName.equals(gameState.userName) && !authorName.equals("Neutral"))
  {
   menuList.add("Профиль игрока");
  }

  messageMenu.setMenuList(menuList);

  setMenu(messageMenu);
 }

 protected void setMenu(final RMenu menu)
 {
  // The navigation menu is rebuilt each time so its entries follow the current data type.
  if (menu == navigationMenu)
  {
   final RList menuList = new RList();

   super.addNavigationToMenu(menuList);

   menuList.add("Написать");

   if (dataType == 1)
    menuList.add("К послед. своему");

   menuList.add("Перейти к...");

   if (dataType == 6 || dataType == 2 || dataType == 3)
    menuList.add("Удалить все");

   menuList.add("Список смайлов");

   navigationMenu.setMenuList(menuList);
  }

  menuHandler.setMenu(menu);
 }

 /**
  * count is not sent; addRequestFixedParams always sends pageElementsCount instead.
  */
 protected void get(final int leftTopIndex, final int count)
 {
  final RequestParams requestParams = new RequestParams("gme");
  requestParams.add("pl", leftTopIndex);
  addRequestFixedParams(requestParams);

  serverConnection.sendRequest(requestParams);
 }

 private void setNewDataType(final short dataType)
 {
  this.dataType = dataType;

  // The border setting is applied before the first page is requested.
  super.setToBorder(true);
  super.loadFirstPage();
 }

 private void parseMessages(final ResponseData answerData)
 {
  // Type 6 messages use the notice image; all others use the messages notification image.
  final RImage notificationImage = dataType == 6 ? Images.notice : Images.messagesNotification;

  // Reply layout: total count, current place, message count as one byte, then each message;
  // reading order must match exactly.
  totalCount = answerData.getInt(); // total count
  place = answerData.getInt(); // index

  messages = new TextMessage[answerData.getByte()];

  for (int i = 0; i < messages.length; i++)
   messages[i] = TextMessageParser.parse(answerData, notificationImage);

  setComponents(messages);
 }

 private void addRequestFixedParams(final RequestParams requestParams)
 {
  // Shared by "gme" and "dme" so both replies describe the same page shape.
  requestParams.add("rt", dataType);
  requestParams.add("c", pagesScreenParams.pageElementsCount);

  // Dialogs of type 7 also identify the partner, encoded as "dun".
  if (dataType == 7)
   requestParams.encodeAndAdd("dun", dialogPlayerName);
 }
}
