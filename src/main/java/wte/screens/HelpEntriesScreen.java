/*
 * Shows the entries of one help partition, fetched with a ghpi request when set is called with
 * type 1, and lets an editor add, edit or delete them. One text form serves both adding and
 * editing, with isEditing choosing which request it sends. Each change keeps its text in
 * savedNewText and its target in selectedEntry until the reply arrives, then updates the local
 * entries list and rebuilds every row from it.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.text.RTextComponent;
import regent3000.drawing.menu.RMenu;

import wte.header.HeaderConfig;
import wte.help.HelpEntry;
import wte.help.HelpPartition;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class HelpEntriesScreen extends ScrollableScreen {

  private static final short DELETE_ENTRY_ACTION_TYPE = 1;

  private HelpPartition partition;

  private boolean canEdit;
  /**
   * Local copy of the partition's entries, kept in row order so a selected row index reads the
   * matching entry.
   */
  private final RList entries = new RList();

  private boolean isEditing;
  private final RTextForm entryTextForm;

  private HelpEntry selectedEntry;

  private final RMenu entryMenu;

  private String savedNewText;


  public HelpEntriesScreen(ScreenContext screenContext) {

    super(screenContext);

    entryTextForm = new RTextForm(600, "Текст");

    entryMenu = menuHandler.createMenu(
        new String[] {"Редактировать", "Удалить"}
    );
  }

  @Override
  public void set(short type, RList params) {

    if (type == 1) {

      partition = (HelpPartition) params.get(0);
      canEdit = params.getBoolean(1);

      // Only editors can select rows, since selecting opens the edit and delete menu.
      scrollableScreenParams.isSelectable = canEdit;

      RequestParams requestParams = new RequestParams("ghpi");
      requestParams.add("pid", partition.id);

      serverConnection.sendRequest(requestParams);
    }
  }

  @Override
  public void gotServerAnswer(ResponseData responseData, String command) {

    if (command == "ghpi") {

      parsePartitionInfo(responseData);
    }
    else if (command == "ahe") {

      parseAddHelpEntry(responseData);
    }
    else if (command == "ehe") {

      parseEditHelpEntry();
    }
    else if (command == "dhe") {

      parseDeleteHelpEntry();
    }
  }

  @Override
  public void bottomButtonsHandler(short buttonId) {

    if (buttonId == 1) {

      isEditing = false;

      // Clears text left from an earlier edit so a new entry starts empty.
      entryTextForm.flushFieldsText();

      formsHandler.setForm(entryTextForm);
    }
    else if (buttonId == 2) {

      screensHandler.goBack();
    }
  }

  @Override
  public void acceptForm(RTextForm form) {

    if (form == entryTextForm) {

      String newEntryText = entryTextForm.getFieldText(0);

      // Empty text is rejected before any request, leaving savedNewText and the list unchanged.
      if (newEntryText.length() == 0) {

        infoBox.setInfo("Недопустимое значение");
        return;
      }

      // Kept until the reply, because the ahe reply carries only the new id and the ehe reply is
      // not read at all.
      savedNewText = newEntryText;

      if (isEditing) {

        RequestParams params = new RequestParams("ehe");
        params.add("eid", selectedEntry.id);
        params.encodeAndAdd("t", savedNewText);

        serverConnection.sendRequest(params);
      }
      else {

        RequestParams params = new RequestParams("ahe");
        params.add("pid", partition.id);
        params.encodeAndAdd("t", savedNewText);

        serverConnection.sendRequest(params);
      }
    }
  }

  @Override
  public void actionConfirmed(short type) {

    if (type == DELETE_ENTRY_ACTION_TYPE) {

      RequestParams params = new RequestParams("dhe");
      params.add("eid", selectedEntry.id);

      serverConnection.sendRequest(params);
    }
  }

  @Override
  public void menuSelect(RMenu menu, String chosenText) {

    if (menu == entryMenu) {

      if ( chosenText.equals("Редактировать") ) {

        isEditing = true;

        entryTextForm.setFieldText(0, selectedEntry.text);
        formsHandler.setForm(entryTextForm);
      }
      else if ( chosenText.equals("Удалить") ) {

        infoBox.setConfirmation("Удалить", DELETE_ENTRY_ACTION_TYPE);
      }
    }
  }

  @Override
  public RBottomButtonTexts getBottomButtonTexts() {

    RBottomButtonTexts texts = super.getBottomButtonTexts();
    texts.left = canEdit ? "Добавить" : "";

    return texts;
  }

  @Override
  public HeaderConfig getHeaderConfig() {

    return new HeaderConfig(partition.name, false);
  }

  @Override
  protected void select(int chosenIndex, String chosenText) {

    selectedEntry = (HelpEntry) entries.get(chosenIndex);
    menuHandler.setMenu(entryMenu);
  }

  private void parsePartitionInfo(ResponseData responseData) {

    int entryCount = responseData.getByte();

    // Readers get an empty view and a notice; editors still go through the rebuild below, which
    // gives them an empty list to add to.
    if (entryCount == 0 && !canEdit) {

      setComponents(new RDrawableComponent[0]);

      infoBox.setInfo("Раздел ещё не заполнен");

      return;
    }

    entries.clear();

    for (int i = 0; i < entryCount; i++) {

      // Java evaluates arguments left to right, so the id int is read before the text string,
      // matching the response order.
      HelpEntry entry = new HelpEntry( responseData.getInt(), responseData.getString() );

      entries.add(entry);
    }

    setScrollableText();
  }

  private void parseAddHelpEntry(ResponseData responseData) {

    // The new entry goes to the end of the list, with its id from the reply and its text from the
    // form.
    HelpEntry newEntry = new HelpEntry( responseData.getInt(), savedNewText );

    entries.add(newEntry);

    setScrollableText();
  }

  private void parseEditHelpEntry() {

    selectedEntry.text = savedNewText;

    setScrollableText();
  }

  private void parseDeleteHelpEntry() {

    // selectedEntry still refers to the row chosen before the confirmation.
    entries.remove(selectedEntry);

    setScrollableText();
  }

  private void setScrollableText() {

    // All rows are rebuilt from entries on each change, so row indexes stay in step with the list.
    RTextComponent[] texts = new RTextComponent[entries.size()];

    for (int i = 0; i < entries.size(); i++) {

      HelpEntry entry = (HelpEntry) entries.get(i);

      texts[i] = new RTextComponent("", entry.text, true);
    }

    setComponents(texts);
  }
}
