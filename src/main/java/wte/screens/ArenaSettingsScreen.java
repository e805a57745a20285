/*
 * Edits the options of an arena room before it is created, or shows the unit composition of an
 * already created room without allowing changes. set picks the mode: the creating mode starts on
 * the settings list with editing allowed, while the created-room mode goes straight to the army
 * list and asks the server for that room's units. Activating a row in select either toggles a
 * flag, opens a one-field numeric form, or switches to the army list; acceptForm then checks the
 * typed value against fixed bounds and writes it into the shared ArenaSettings. Server replies
 * reach gotServerAnswer and fill fixedUnits, which the army list edits until the left button
 * copies the units with a positive count back into the settings.
 */
package wte.screens;

import regent3000.application.RDragEvent;
import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RTextForm;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.scrolling.DataScroller;

import wte.common.Colors;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.rooms.ArenaRoomFixedUnit;
import wte.rooms.ArenaSettings;
import wte.screen.ConfirmScreenConfig;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ArenaSettingsScreen extends MyScreen {
    /**
     * Set type for a room being created: parameters hold the ConfirmScreenConfig at index 0 and
     * the ArenaSettings at index 1.
     */
    public static final short CREATING_ROOM_SCREEN_SET_TYPE = -1;
    /**
     * Set type for viewing an existing room's army: parameters hold the ArenaSettings at index 0
     * and the room id as an int at index 1.
     */
    public static final short CREATED_ROOM_FIXED_ARMY_SCREEN_SET_TYPE = -2;

    /**
     * Which of the two lists is shown; every handler branches on this, and any other value makes
     * drawing, touch and key handling do nothing.
     */
    private static final short MAIN_INTERNAL_SCREEN_TYPE = 1;
    private static final short FIXED_ARMY_INTERNAL_SCREEN_TYPE = 2;

    /**
     * Inclusive bounds enforced by acceptForm and shown in the form prompts built by select; for
     * example a turn time of 9 is rejected while 10 through 999 are accepted.
     */
    private static final int MAX_TURN_TIME = 999;
    private static final int MIN_TURN_TIME = 10;
    private static final int MAX_MAX_UNITS_LEVEL = 999;
    private static final int MAX_MAX_UNITS_COUNT = 99;
    private static final int MAX_UNIT_REGEN = 100;
    private static final int MAX_UNIT_RESISTANCE = 99;

    /**
     * Field sizes passed to settingForm.set; each equals the digit count of its setting's upper
     * bound, e.g. 3 for 999 and 2 for 99.
     */
    private static final short TURN_TIME_FIELD_SIZE = 3;
    private static final short UNITS_MAX_LEVEL_FIELD_SIZE = 3;
    private static final short UNITS_MAX_COUNT_FIELD_SIZE = 2;
    private static final short UNIT_REGEN_FIELD_SIZE = 3;
    private static final short UNIT_RESISTANCE_FIELD_SIZE = 2;

    /**
     * Total number of units a fixed army may hold across all types; also written as the max unit
     * count whenever the fixed-army flag is toggled.
     */
    private static final int FIXED_ARMY_UNITS_COUNT = 36;
    private static final int MAX_BET = 99999;

    private static final short BET_FIELD_SIZE = 5;

    private final DataScroller mainScroller;
    private final DataScroller unitsScroller;

    /**
     * Single-field form reused for every numeric setting; selectedSettingName tells acceptForm
     * which setting the entered value belongs to.
     */
    private final RTextForm settingForm = new RTextForm(1, "");

    /**
     * Two-field form for one army row, level in field 0 and count in field 1.
     */
    private final RTextForm unitForm = new RTextForm(new int[]{3, 2},
            new String[]{"ур.", "Количество"});

    private short internalScreenType;

    /**
     * False when viewing an already created room; then army rows cannot be opened and the army
     * list has no confirm button.
     */
    private boolean changeable;
    private ArenaSettings settings = new ArenaSettings();
    /**
     * Working army list, one entry per unit type received from the server; it stays empty until a
     * reply arrives, and select uses that empty length to decide whether to request the types.
     */
    private ArenaRoomFixedUnit[] fixedUnits;
    /**
     * Rows of the settings list as last built by updateMainList; select maps the scroller index to
     * a row name through this array.
     */
    private RDrawableComponent[] settingsComponents;
    private ConfirmScreenConfig confirmScreenConfig;

    private String selectedSettingName;

    public ArenaSettingsScreen(ScreenContext context) {
        super(context);
        mainScroller = new DataScroller(context.scrollbar, Images.listCursor,
                10.0);
        unitsScroller = new DataScroller(context.scrollbar, Images.listCursor,
                10.0);
        fixedUnits = new ArenaRoomFixedUnit[0];
    }

    @Override
    public void set(short setType, RList parameters) {
        if (setType == CREATING_ROOM_SCREEN_SET_TYPE) {
            confirmScreenConfig = (ConfirmScreenConfig) parameters.get(0);
            settings = (ArenaSettings) parameters.get(1);
            // Clears any army list left from an earlier use of this screen, so the unit types are
            // fetched again for the new settings.
            fixedUnits = new ArenaRoomFixedUnit[0];
            changeable = true;
            changeInternalScreenType(MAIN_INTERNAL_SCREEN_TYPE);
            updateMainList();
        } else if (setType == CREATED_ROOM_FIXED_ARMY_SCREEN_SET_TYPE) {
            settings = (ArenaSettings) parameters.get(0);
            int roomId = parameters.getInt(1);
            // у уже созданной комнаты состав армии можно только просматривать
            changeable = false;
            changeInternalScreenType(FIXED_ARMY_INTERNAL_SCREEN_TYPE);
            // The reply is routed by gotServerAnswer under the same name to
            // parseCreatedRoomFixedUnits, which fills both fixedUnits and settings.fixedUnits.
            RequestParams params = new RequestParams("gcrfu");
            params.add("id", roomId);
            serverConnection.sendRequest(params);
        }
    }

    @Override
    public void gotServerAnswer(ResponseData responseData, String responseName) {
        // Dispatches on the request name: the unit-type list requested from select, or the created
        // room's units requested from set.
        if (responseName == "gfaut") {
            parseFixedArmyUnitTypes(responseData);
        } else if (responseName == "gcrfu") {
            parseCreatedRoomFixedUnits(responseData);
        }
    }

    @Override
    public void draw(RGraphics graphics, RDrawingSettings drawingSettings, int textCoordY) {
        graphics.setColor(Colors.TEXT);
        int areaX = drawingSettings.padding;
        // The list area starts at the left padding and the given text row and spans the remaining
        // width.
        RRectangle drawArea = new RRectangle(areaX, textCoordY, drawingSettings.width - areaX, drawingSettings.height);
        boolean clear = gameState.hasSetting(8192);

        if (internalScreenType == MAIN_INTERNAL_SCREEN_TYPE) {
            mainScroller.draw(graphics, drawingSettings, drawArea, clear);
        } else if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
            unitsScroller.draw(graphics, drawingSettings, drawArea, clear);
        }
    }

    @Override
    public void keyboardHandler(RKeyboardEvent event) {
        // Two key codes move the list pointer by one row in the current list and a third activates
        // the selected row.
        switch (event.key) {
            case 2:
                changePointer(-1);
                break;
            case 4:
                changePointer(1);
                break;
            case 0:
                select();
                break;
        }
    }

    @Override
    public void bottomButtonsHandler(short button) {
        // Left button: on the settings list it submits the settings, on an editable army list it
        // commits the edited units.
        if (button == 1) {
            if (internalScreenType == MAIN_INTERNAL_SCREEN_TYPE) {
                // A fixed army with no units is refused, so this path never opens the confirm
                // screen with an empty fixed army.
                if (settings.fixedArmy && settings.fixedUnits.length == 0) {
                    infoBox.setInfo("Необходимо выбрать хотя бы одного юнита");
                } else {
                    // The settings object is appended to the parameters supplied with the
                    // ConfirmScreenConfig, then that screen is opened with them.
                    confirmScreenConfig.parameters.add(settings);
                    screensHandler.set(confirmScreenConfig);
                }
            } else if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
                if (changeable) {
                    // Only units with a positive count are kept, so a row left at 0 drops out of
                    // the settings; e.g. counts 3, 0, 5 yield a two-entry array.
                    RList units = new RList();
                    for (int i = 0; i < fixedUnits.length; i++) {
                        if (fixedUnits[i].count > 0) {
                            units.add(fixedUnits[i]);
                        }
                    }
                    // A fresh array sized to the kept units replaces settings.fixedUnits; its
                    // elements are the same objects still held in fixedUnits.
                    settings.fixedUnits = new ArenaRoomFixedUnit[units.size()];
                    for (int i = 0; i < units.size(); i++) {
                        settings.fixedUnits[i] = (ArenaRoomFixedUnit) units.get(i);
                    }
                    // Rebuilds the settings rows from the updated settings before switching back
                    // to that list.
                    updateMainList();
                    changeInternalScreenType(MAIN_INTERNAL_SCREEN_TYPE);
                }
            }
        } else if (button == 2) {
            if (internalScreenType == MAIN_INTERNAL_SCREEN_TYPE) {
                screensHandler.goBack();
            } else if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
                // An editable army list returns to the settings list without copying fixedUnits
                // into the settings; a read-only one leaves the screen.
                if (changeable) {
                    changeInternalScreenType(MAIN_INTERNAL_SCREEN_TYPE);
                } else {
                    screensHandler.goBack();
                }
            }
        }
    }

    @Override
    public void acceptForm(RTextForm form) {
        if (form == settingForm) {
            // The single field is read as an int and checked by the setting named when the form
            // was opened; an out-of-range value leaves that setting unchanged and shows a message.
            int newValue = settingForm.getFieldInt(0);
            if (selectedSettingName.equals("Макс. уровень юнитов")) {
                if (newValue > 0 && newValue <= MAX_MAX_UNITS_LEVEL) {
                    settings.unitsMaxLevel = newValue;
                } else {
                    infoBox.setInfo("Недопустимый уровень юнитов");
                }
            } else if (selectedSettingName.equals("Макс. кол-во юнитов")) {
                if (newValue > 0 && newValue <= MAX_MAX_UNITS_COUNT) {
                    settings.unitsMaxCount = newValue;
                } else {
                    infoBox.setInfo("Недопустимое количество юнитов");
                }
            } else if (selectedSettingName.equals("Время хода (в сек.)")) {
                if (newValue >= MIN_TURN_TIME && newValue <= MAX_TURN_TIME) {
                    settings.turnTime = newValue;
                } else {
                    infoBox.setInfo("Недопустимое время хода");
                }
            } else if (selectedSettingName.equals("Реген хп в конце хода (в %)")) {
                if (newValue >= 0 && newValue <= MAX_UNIT_REGEN) {
                    settings.unitRegen = newValue;
                } else {
                    infoBox.setInfo("Недопустимый реген хп");
                }
            } else if (selectedSettingName.equals("Снижение получ. урона (в %)")) {
                if (newValue >= 0 && newValue <= MAX_UNIT_RESISTANCE) {
                    settings.unitResistance = newValue;
                } else {
                    infoBox.setInfo("Недопустимое снижение урона");
                }
            } else if (selectedSettingName.equals("Ставка")) {
                if (newValue >= 0 && newValue <= MAX_BET) {
                    // A bet within range is still refused if it exceeds the player's current gold,
                    // e.g. 500 with 300 gold.
                    if (gameState.gold < newValue) {
                        infoBox.setInfo("Недостаточно золота");
                    } else {
                        settings.bet = newValue;
                    }
                } else {
                    infoBox.setInfo("Недопустимая ставка");
                }
            }

            // Rebuilt even after a rejected value, so the list always shows the values stored in
            // settings.
            updateMainList();
        } else if (form == unitForm) {
            // The edited row is the one still selected in the army list, the same index select
            // used to fill the form.
            int unitIndex = unitsScroller.getSelectedComponentIndex();
            int level = unitForm.getFieldInt(0);
            int count = unitForm.getFieldInt(1);

            // Level and count are checked separately, so a rejected level does not block a valid
            // count.
            if (level > 0 && level <= MAX_MAX_UNITS_LEVEL) {
                fixedUnits[unitIndex].level = level;
            } else {
                infoBox.setInfo("Недопустимый уровень юнитов");
            }

            // Checks the army total after replacing this row's old count with the new one; e.g. a
            // total of 30 with this row at 4 gives 36 for a new count of 10, which passes, and 37
            // for 11, which is refused.
            if (ArenaSettings.getFixedUnitsCount(fixedUnits) + (count - fixedUnits[unitIndex].count) > FIXED_ARMY_UNITS_COUNT) {
                infoBox.setInfo("Недопустимое количество юнитов");
            } else {
                fixedUnits[unitIndex].count = count;
            }
        }
    }

    @Override
    public void touchHandler(RTouchEvent event) {
        if (internalScreenType == MAIN_INTERNAL_SCREEN_TYPE) {
            // When the scroller returns true for the touch, the row is activated as with the
            // select key.
            if (mainScroller.handleTouchEvent(event)) {
                select();
            }
        } else if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
            if (unitsScroller.handleTouchEvent(event)) {
                select();
            }
        }
    }

    @Override
    public void dragHandler(RDragEvent event) {
        if (internalScreenType == MAIN_INTERNAL_SCREEN_TYPE) {
            mainScroller.handleDragEvent(event);
        } else if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
            unitsScroller.handleDragEvent(event);
        }
    }

    @Override
    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts bottomButtonTexts = new RBottomButtonTexts();

        if (internalScreenType == MAIN_INTERNAL_SCREEN_TYPE) {
            bottomButtonTexts.left = "Подтвердить";
        } else if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
            // On a read-only army list no left label is set, matching bottomButtonsHandler, which
            // ignores the left button there.
            if (changeable) {
                bottomButtonTexts.left = "Подтвердить";
            }
        }

        bottomButtonTexts.right = "Назад";
        return bottomButtonTexts;
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
            return new HeaderConfig("Состав армии", false);
        }
        return new HeaderConfig("Настройки", true);
    }

    private void select() {
        if (internalScreenType == MAIN_INTERNAL_SCREEN_TYPE) {
            int settingIndex = mainScroller.getSelectedComponentIndex();
            // The row name is kept for acceptForm, which needs it after the form closes to know
            // which setting to update.
            selectedSettingName = settingsComponents[settingIndex].getName();
            if (selectedSettingName.equals("Фиксированная армия")) {
                settings.fixedArmy = !settings.fixedArmy;
                // Toggling the fixed-army flag in either direction sets the max unit count to the
                // fixed army size.
                settings.unitsMaxCount = FIXED_ARMY_UNITS_COUNT;
                updateMainList();
            } else if (selectedSettingName.equals("Состав армии")) {
                changeInternalScreenType(FIXED_ARMY_INTERNAL_SCREEN_TYPE);
                // Unit types are fetched only while the army list is empty; later openings reapply
                // the saved settings onto the rows already loaded.
                if (fixedUnits.length == 0) {
                    serverConnection.sendRequest("gfaut");
                } else {
                    applyFixedUnitsFromSettings();
                }
            } else if (selectedSettingName.equals("Макс. уровень юнитов")) {
                settingForm.set(0, "Макс. ур. юнитов (1-" + MAX_MAX_UNITS_LEVEL + ")",
                        "" + settings.unitsMaxLevel, UNITS_MAX_LEVEL_FIELD_SIZE);
                formsHandler.setForm(settingForm);
            } else if (selectedSettingName.equals("Макс. кол-во юнитов")) {
                settingForm.set(0, "Макс. кол-во юнитов (1-" + MAX_MAX_UNITS_COUNT + ")",
                        "" + settings.unitsMaxCount, UNITS_MAX_COUNT_FIELD_SIZE);
                formsHandler.setForm(settingForm);
            } else if (selectedSettingName.equals("Время хода (в сек.)")) {
                settingForm.set(0, "Время хода ("
                        + MIN_TURN_TIME + "-" + MAX_TURN_TIME + ") сек.",
                        "" + settings.turnTime, TURN_TIME_FIELD_SIZE);
                formsHandler.setForm(settingForm);
            } else if (selectedSettingName.equals("Реген хп в конце хода (в %)")) {
                settingForm.set(0, "Реген хп (0-" + MAX_UNIT_REGEN + ") %",
                        "" + settings.unitRegen, UNIT_REGEN_FIELD_SIZE);
                formsHandler.setForm(settingForm);
            } else if (selectedSettingName.equals("Снижение получ. урона (в %)")) {
                settingForm.set(0, "Снижение урона (0-" + MAX_UNIT_RESISTANCE + ") %",
                        "" + settings.unitResistance, UNIT_RESISTANCE_FIELD_SIZE);
                formsHandler.setForm(settingForm);
            } else if (selectedSettingName.equals("Разрешить свитки")) {
                settings.allowScrolls = !settings.allowScrolls;
                updateMainList();
            } else if (selectedSettingName.equals("Разрешить арендованных")) {
                settings.allowRentedUnits = !settings.allowRentedUnits;
                updateMainList();
            } else if (selectedSettingName.equals("Ставка")) {
                settingForm.set(0, "Ставка",
                        "" + settings.bet, BET_FIELD_SIZE);
                formsHandler.setForm(settingForm);
            }
        } else if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
            // Nothing opens on a read-only list or before the unit types have arrived.
            if (fixedUnits.length > 0 && changeable) {
                int unitIndex = unitsScroller.getSelectedComponentIndex();
                ArenaRoomFixedUnit unit = fixedUnits[unitIndex];
                // A zero level or count is shown as an empty field rather than as 0.
                String level = unit.level == 0 ? "" : "" + unit.level;
                unitForm.setFieldText(0, level);
                String count = unit.count == 0 ? "" : "" + unit.count;
                unitForm.setFieldText(1, count);
                formsHandler.setForm(unitForm);
            }
        }
    }

    private void changePointer(int sign) {
        if (internalScreenType == MAIN_INTERNAL_SCREEN_TYPE) {
            mainScroller.changePointer(sign);
        } else if (internalScreenType == FIXED_ARMY_INTERNAL_SCREEN_TYPE) {
            unitsScroller.changePointer(sign);
        }
    }

    private void changeInternalScreenType(short newValue) {
        internalScreenType = newValue;
    }

    private void updateMainList() {
        settingsComponents = settings.getComponents();
        mainScroller.set(settingsComponents, true, false);
    }

    /**
     * Copies level and count from each saved unit onto the row with the same type id; rows whose
     * type is absent from the settings keep their current values, and saved units with no matching
     * row are ignored.
     */
    private void applyFixedUnitsFromSettings() {
        for (int i = 0; i < settings.fixedUnits.length; i++) {
            ArenaRoomFixedUnit settingsUnit = settings.fixedUnits[i];
            for (int j = 0; j < fixedUnits.length; j++) {
                ArenaRoomFixedUnit unit = fixedUnits[j];
                if (settingsUnit.typeId == unit.typeId) {
                    unit.level = settingsUnit.level;
                    unit.count = settingsUnit.count;
                }
            }
        }
    }

    private void parseFixedArmyUnitTypes(ResponseData responseData) {
        // Reply layout: a count byte, then one unsigned byte type id per unit; each row starts
        // with the other two constructor values at 0 before the saved settings are applied.
        fixedUnits = new ArenaRoomFixedUnit[responseData.getByte()];

        for (int i = 0; i < fixedUnits.length; i++) {
            fixedUnits[i] = new ArenaRoomFixedUnit(responseData.getUnsignedByte(), 0, 0);
        }

        applyFixedUnitsFromSettings();
        unitsScroller.set(fixedUnits, changeable, true);
    }

    private void parseCreatedRoomFixedUnits(ResponseData responseData) {
        // Reply layout: an unsigned byte count, then per unit an unsigned byte type id, a short
        // and a byte, passed in that order to the constructor.
        fixedUnits = new ArenaRoomFixedUnit[responseData.getUnsignedByte()];
        for (int i = 0; i < fixedUnits.length; i++) {
            fixedUnits[i] = new ArenaRoomFixedUnit(responseData.getUnsignedByte(), responseData.getShort(), responseData.getByte());
        }
        // The settings share this same array, so later edits to fixedUnits are visible through
        // settings.fixedUnits.
        settings.fixedUnits = fixedUnits;
        unitsScroller.set(fixedUnits, changeable, true);
    }

}
