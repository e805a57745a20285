/*
 * Shows the application's numeric settings as a scrollable list and lets the user change one at a
 * time. initializeScreenSettings builds the components with their allowed ranges. set, called with
 * the update action, loads the current values from storage and hands the array to the list.
 * Choosing a row opens a menu. A change then goes through the form, a range check and a
 * confirmation, after which updateSettings writes the value into the shared ApplicationSettings,
 * passes drawing-related changes to the draw handler, and storage is saved. set must run before a
 * value is confirmed, because applicationSettings is assigned only there.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.common.DrawSettingsHandler;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.settings.ApplicationSettingComponent;
import wte.storage.ApplicationSettings;

public class ApplicationSettingsScreen extends ScrollableScreen {
    /**
     * The display names double as keys: setComponentsValues and updateSettings match components to
     * ApplicationSettings fields by comparing against these exact strings, so each one must be
     * unique.
     */
    private final static String MAIN_FONT_SIZE_STR = "Размер основного шрифта";
    private final static String MENU_FONT_SIZE_STR = "Размер шрифта меню";
    private final static String TEXT_LINES_PADDING_STR = "Отступ между строками";
    private final static String CLICKS_DELAY_STR = "Задержка между кликами";
    private final static String FPS_STR = "Кол-во кадров в секунду";
    private final static String BORDER_PADDING_STR = "Отступ от краев";
    private final static String SPACE_PADDING_STR = "Пробельный отступ";
    private final static String ELEMENTS_PER_PAGE_COUNT_STR = "Кол-во элементов на странице";
    private final static String MESSAGES_PER_PAGE_COUNT_STR = "Кол-во сообщений на странице";
    private final static String MAP_SIDE_STR = "Размер загружаемой карты";
    private final static String MAX_MAP_SHIFT_STR = "Сдвиг по карте до её подгрузки";
    /**
     * Used both as the set action that reloads values and as the confirmation id, so the
     * confirmation raised in acceptForm comes back to actionConfirmed under the same value.
     */
    private final static short UPDATE_VALUE_ACTION_TYPE = 1;
    private final RTextForm valueForm;
    private ApplicationSettings applicationSettings;
    /**
     * Holds the validated value between acceptForm and actionConfirmed, because the confirmation
     * returns only an id.
     */
    private int savedNewValue;
    private final DrawSettingsHandler drawSettingsHandler;
    private final RMenu settingMenu;
    /**
     * Assigned by select. menuSelect, acceptForm and actionConfirmed all read it, so each assumes
     * a row was chosen first.
     */
    private ApplicationSettingComponent selectedSettingComponent;
    /**
     * Kept in the same order as the displayed list, so an index passed to select is also an index
     * into this array.
     */
    private ApplicationSettingComponent[] settingsComponents;

    public ApplicationSettingsScreen(ScreenContext screenContext, DrawSettingsHandler drawSettingsHandler) {
        super(screenContext);
        this.drawSettingsHandler = drawSettingsHandler;
        settingMenu = menuHandler.createMenu
                (new String[] {"Изменить", "Описание"});
        valueForm = new RTextForm(3, "");
        // Builds settingsComponents here, so the array exists before any set call reads it.
        initializeScreenSettings();
    }

    @Override
    public void set(short actionType, RList info) {
        if(actionType == UPDATE_VALUE_ACTION_TYPE) {
            // Reloaded on each update, so edits go into the same storage object that save later
            // persists.
            applicationSettings = storageHandler.get().applicationSettings;
            setComponentsValues();
            // Called after the values are filled, so the list shows the current settings.
            setComponents(settingsComponents);
        }
    }

    @Override
    public void acceptForm(RTextForm form) {
        if(form == valueForm) {
            // Only field 0 of the form is used. Example: with a range of 9 to 27, entering 30
            // shows an error and keeps the old value.
            int value = valueForm.getFieldInt(0);
            if(value < selectedSettingComponent.minValue ||
                    value > selectedSettingComponent.maxValue) {
                infoBox.setInfo("Недопустимое значение");
                return;
            }
            // Entering the value the setting already has returns without any prompt.
            if(value == selectedSettingComponent.value) return;
            savedNewValue = value;
            infoBox.setConfirmation("Изменить значение настройки на " + savedNewValue,
                    UPDATE_VALUE_ACTION_TYPE);
        }
    }

    @Override
    public void actionConfirmed(short id) {
        if(id == UPDATE_VALUE_ACTION_TYPE) {
            // The value is stored on the component first, because updateSettings reads it from
            // there.
            selectedSettingComponent.value = savedNewValue;
            updateSettings();
            // Saving after updateSettings persists the changed field.
            storageHandler.save();
        }
    }

    @Override
    public void menuSelect(RMenu menu, String item) {
        if(menu == settingMenu) {
            // Items are matched by their text, so these strings must equal the ones given to
            // createMenu.
            if(item.equals("Изменить")) {
                menuHandler.close();
                // Prefills the field with the current value and sets the label to the allowed
                // range, for example "5 - 50".
                valueForm.setFieldText(0, "" + selectedSettingComponent.value);
                valueForm.setLabelText(0, selectedSettingComponent.minValue
                        + " - " + selectedSettingComponent.maxValue);
                formsHandler.setForm(valueForm);
            }
            else if(item.equals("Описание")) {
                // The description is followed by the allowed bounds. For a 2 to 9 range, the text
                // ends with 2 and 9.
                String desc = selectedSettingComponent.description;
                desc += ". Допустимые значения: от " + selectedSettingComponent.minValue
                        + " до " + selectedSettingComponent.maxValue;
                infoBox.setInfo(desc);
            }
        }
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Настройки приложения", false);
    }

    @Override
    protected void select(int index, String name) {
        // The index comes from the list that was given settingsComponents, so the positions line
        // up.
        selectedSettingComponent = settingsComponents[index];
        menuHandler.setMenu(settingMenu);
    }

    /**
     * Copies each stored field into the component whose name matches it. A component whose name
     * matches no constant keeps its previous value.
     */
    private void setComponentsValues() {
        ApplicationSettingComponent componentsInterfaceItem;
        String name;
        for(int x = 0; x < settingsComponents.length; x++) {
            componentsInterfaceItem = settingsComponents[x];
            name = componentsInterfaceItem.name;
            if(name.equals(MAIN_FONT_SIZE_STR)) {
                componentsInterfaceItem.value = applicationSettings.mainFontSizeCoef;
            }
            else if(name.equals(MENU_FONT_SIZE_STR)) {
                componentsInterfaceItem.value = applicationSettings.menuFontSizeCoef;
            }
            else if(name.equals(TEXT_LINES_PADDING_STR)) {
                componentsInterfaceItem.value = applicationSettings.rowHeightPaddingCoef;
            }
            else if(name.equals(CLICKS_DELAY_STR)) {
                componentsInterfaceItem.value = applicationSettings.clicksDelay;
            }
            else if(name.equals(FPS_STR)) {
                componentsInterfaceItem.value = applicationSettings.fps;
            }
            else if(name.equals(BORDER_PADDING_STR)) {
                componentsInterfaceItem.value = applicationSettings.paddingCoef;
            }
            else if(name.equals(SPACE_PADDING_STR)) {
                componentsInterfaceItem.value = applicationSettings.spacePaddingCoef;
            }
            else if(name.equals(ELEMENTS_PER_PAGE_COUNT_STR)) {
                componentsInterfaceItem.value = applicationSettings.elementsPerPageCount;
            }
            else if(name.equals(MESSAGES_PER_PAGE_COUNT_STR)) {
                componentsInterfaceItem.value = applicationSettings.messagesPerPageCount;
            }
            else if(name.equals(MAP_SIDE_STR)) {
                componentsInterfaceItem.value = applicationSettings.mapSide;
            }
            else if(name.equals(MAX_MAP_SHIFT_STR)) {
                componentsInterfaceItem.value = applicationSettings.maxMapShift;
            }
        }
    }

    /**
     * Writes the selected component's value into the matching field. Settings that change text
     * size or spacing also pass the whole settings object to drawSettingsHandler so drawing uses
     * them. The others take effect only through the stored object.
     */
    private void updateSettings() {
        String name = selectedSettingComponent.name;
        if(name.equals(MAIN_FONT_SIZE_STR)) {
            applicationSettings.mainFontSizeCoef = selectedSettingComponent.value;
            drawSettingsHandler.setSettings(applicationSettings);
        }
        else if(name.equals(MENU_FONT_SIZE_STR)) {
            applicationSettings.menuFontSizeCoef = selectedSettingComponent.value;
            drawSettingsHandler.setSettings(applicationSettings);
        }
        else if(name.equals(TEXT_LINES_PADDING_STR)) {
            applicationSettings.rowHeightPaddingCoef = selectedSettingComponent.value;
            drawSettingsHandler.setSettings(applicationSettings);
        }
        else if(name.equals(CLICKS_DELAY_STR)) {
            applicationSettings.clicksDelay = selectedSettingComponent.value;
        }
        else if(name.equals(FPS_STR)) {
            applicationSettings.fps = selectedSettingComponent.value;
        }
        else if(name.equals(BORDER_PADDING_STR)) {
            applicationSettings.paddingCoef = selectedSettingComponent.value;
            drawSettingsHandler.setSettings(applicationSettings);
        }
        else if(name.equals(SPACE_PADDING_STR)) {
            applicationSettings.spacePaddingCoef = selectedSettingComponent.value;
            drawSettingsHandler.setSettings(applicationSettings);
        }
        else if(name.equals(ELEMENTS_PER_PAGE_COUNT_STR)) {
            applicationSettings.elementsPerPageCount = selectedSettingComponent.value;
        }
        else if(name.equals(MESSAGES_PER_PAGE_COUNT_STR)) {
            applicationSettings.messagesPerPageCount = selectedSettingComponent.value;
        }
        else if(name.equals(MAP_SIDE_STR)) {
            applicationSettings.mapSide = selectedSettingComponent.value;
        }
        else if(name.equals(MAX_MAP_SHIFT_STR)) {
            applicationSettings.maxMapShift = selectedSettingComponent.value;
        }
    }

    private void initializeScreenSettings() {
        RList items = new RList();
        String s = "a";
        boolean isLinux = s.equals("j");
        // The two font-size settings are added only when isLinux is false. Every later setting is
        // always added, and the order here is the order the list shows.
        if(!isLinux) addSetting(items, MAIN_FONT_SIZE_STR,
                "Размер основного шрифта (в процентах от базового значения)",
                50, 300);
        if(!isLinux) addSetting(items, MENU_FONT_SIZE_STR,
                "Размер шрифта в меню с пиктограммами (в процентах от базового значения)",
                50, 300);
        addSetting(items, TEXT_LINES_PADDING_STR,
                "Отступ между строками текста (в процентах от высоты текста)",
                10, 100);
        addSetting(items, CLICKS_DELAY_STR,
                "Минимальное время между кликами (в миллисекундах)",
                50, 500);
        addSetting(items, FPS_STR,
                "Количество перерисовок графики в секунду. " +
                        "Меньше значение - меньшая нагрузка на устройство, больше - более быстрые перерисовка" +
                        " и реакция на пользовательский ввод",
                10, 60);
        addSetting(items, BORDER_PADDING_STR,
                "Отступ от краев экрана и некоторых элементов (в процентах от высоты текста)",
                10, 100);
        addSetting(items, SPACE_PADDING_STR,
                "Ширина отступа между словами и между некоторыми элементами " +
                        "(в процентах от высоты текста)",
                10, 100);
        addSetting(items, ELEMENTS_PER_PAGE_COUNT_STR,
                "Количество элементов на странице в списках (вещей, заданий и т.д.)",
                5, 50);
        addSetting(items, MESSAGES_PER_PAGE_COUNT_STR,
                "Количество сообщений на странице в общении (чате, форуме и т.д.)",
                5, 50);
        addSetting(items, MAP_SIDE_STR,
                "Размер загружаемой с сервера карты. Меньше размер - быстрее " +
                        "загрузка; больше - удобнее обзор на большом экране",
                9, 27);
        addSetting(items, MAX_MAP_SHIFT_STR,
                "На сколько клеток можно сдвинуться от последнего загруженного" +
                        " места карты без её подгрузки",
                2, 9);
        // Copies the RList into a typed array. The cast holds because addSetting puts only
        // ApplicationSettingComponent objects into items.
        settingsComponents = new ApplicationSettingComponent[items.size()];
        for(int i = 0; i < items.size(); i++) {
            settingsComponents[i] = (ApplicationSettingComponent)items.get(i);
        }
    }

    /**
     * Creates a component with its name, description and inclusive range. Its value is filled in
     * later by setComponentsValues.
     */
    private void addSetting(RList items, String name, String description, int minValue, int maxValue) {
        items.add(new ApplicationSettingComponent(name, description, minValue, maxValue));
    }
}
