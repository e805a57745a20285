/*
 * Clan room hub screen. set with parameter 1 draws the entries at once with the current item
 * counters and requests "gclri", whose two bytes fill the counters and redraw. Choosing entries
 * sends "shcr" to enter the room, opens unit selection, asks to confirm a "recr" restart, or for
 * user type 16 opens a form to set the item count sent as "siclk". Selected units come back
 * through set with SELECT_UNITS_SCREEN_SET_TYPE and are passed on, each with count 1, to screen
 * 81.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RLabeledStringComponent;
import regent3000.drawing.component.RStringComponent;

import wte.common.Coordinates;
import wte.common.Images;
import wte.header.HeaderConfig;
import wte.rooms.ClanRoomHelper;
import wte.rooms.ClanRoomUnit;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.SelectUnitsLimits;
import wte.units.Unit;

public class ClanRoomScreen extends ScrollableScreen
{
    private static final short RESTART_ROOM_ACTION_TYPE = 1;
    /**
     * Set type under which a list of selected Unit objects arrives.
     */
    private static final short SELECT_UNITS_SCREEN_SET_TYPE = -1;

    // Для проверки на корректность
    private int itemsCountToLuciferKiller = 0;
    /**
     * Upper bound for the value accepted from itemsCountForm.
     */
    private int itemsCountForRoom = 0;

    private final RTextForm itemsCountForm;

    public ClanRoomScreen(ScreenContext screenContext)
    {
        super(screenContext);
        itemsCountForm = new RTextForm(2, "Количество");
    }

    @Override
    public void set(short parameter, RList parameters)
    {
        if (parameter == 1)
        {
            // Shows the entries before the answer, so the first open briefly reads "0/0".
            setComponents();
            serverConnection.sendRequest("gclri");
        }
        else if (parameter == SELECT_UNITS_SCREEN_SET_TYPE)
        {
            ClanRoomUnit[] roomUnits = new ClanRoomUnit[parameters.size()];

            for (int i = 0; i < parameters.size(); i++)
            {
                Unit unit = (Unit)parameters.get(i);
                // Every chosen unit starts with count 1 at its own coor; counts are adjusted on
                // the next screen.
                roomUnits[i] = new ClanRoomUnit(unit, unit.coor, 1);
            }

            RList parametersToScreen = new RList(1);
            parametersToScreen.add(roomUnits);
            screensHandler.set((short)81, (short)1, parametersToScreen, true);
        }
    }

    @Override
    public void gotServerAnswer(ResponseData responseData, String command)
    {
        if (command == "shcr")
            parseClanRoomInfo(responseData);
        else if (command == "recr")
            infoBox.setInfo("Успешно сделано");
        else if (command == "gclri")
        {
            // Two bytes, first the current value then the room total, both shown as "a/b" in
            // setComponents.
            itemsCountToLuciferKiller = responseData.getByte();
            itemsCountForRoom = responseData.getByte();
            setComponents();
        }
        else if (command == "siclk")
        {
            // The counter changes only after the server acknowledges, using the value stored when
            // the request was sent.
            itemsCountToLuciferKiller = savedValue;
            setComponents();
        }
    }
    
    private int savedValue;

    @Override
    public void acceptForm(RTextForm form)
    {
        if (form == itemsCountForm)
        {
            int itemsCount = form.getFieldInt(0);

            // With itemsCountForRoom 5, values 0 to 5 are sent; -1 or 6 show an error and send
            // nothing.
            if (itemsCount < 0 || itemsCount > itemsCountForRoom)
            {
                infoBox.setInfo("Недопустимое значение");
                return;
            }

            // Kept so the siclk answer can apply it without the response carrying the value.
            savedValue = itemsCount;
            RequestParams params = new RequestParams("siclk");
            params.add("ic", itemsCount);
            serverConnection.sendRequest(params);
        }
    }
    
    @Override
    public void actionConfirmed(short actionType)
    {
        if (actionType == RESTART_ROOM_ACTION_TYPE)
            serverConnection.sendRequest("recr");
    }

    @Override
    public HeaderConfig getHeaderConfig()
    {
        return new HeaderConfig("Клановая комната", true);
    }

    @Override
    protected void select(int selectedElement, String elementName)
    {
        if (elementName.equals("Перейти к комнате"))
            serverConnection.sendRequest("shcr");
        else if (elementName.equals("Отправить юнитов"))
        {
            RList parameters = new RList(4);
            // Four positional values whose order the selection screen relies on.
            parameters.add(33);
            parameters.add(-1);
            parameters.add(null);
            parameters.add(new SelectUnitsLimits(0, 0, 0, true));
            screensHandler.set((short)46, (short)8, parameters, true);
        }
        else if (elementName.equals("Начать заново"))
            infoBox.setConfirmation("Начать заново", RESTART_ROOM_ACTION_TYPE);
        else if (elementName.equals("Вещи"))
        {
            // The items entry is shown to everyone but the form opens only for user type 16.
            if (gameState.hasUserType(16))
                formsHandler.setForm(itemsCountForm);
        }
    }

    private void setComponents()
    {
        RList components = new RList();
        components.add(new RStringComponent("Перейти к комнате"));

        RElementsList list = new RElementsList();
        // The price of 10 gold per unit shown here is also the factor ClanRoomUnitsScreen uses for
        // the total cost.
        list.addLabeledInt("Отправить юнитов", 10);
        list.addRowCenterImage(Images.gold);
        list.addString("/юнит");                
        components.add(new RCustomComponent("Отправить юнитов", list));
        
        components.add(new RStringComponent("Начать заново"));
        String valueString = itemsCountToLuciferKiller + "/" + itemsCountForRoom
            + " убившему Люцифера";
        components.add(new RLabeledStringComponent("Вещи", valueString));

        setComponents(components);
    }

    private void parseClanRoomInfo(ResponseData responseData)
    {
        // The room answer is parsed by the shared helper, which also updates gameState, and only
        // its coordinates are passed to screen 100.
        Coordinates roomCoordinates = ClanRoomHelper.parseRoomInfo(responseData,
            gameState, gameStateParser);

        RList params = new RList(1);
        params.add(roomCoordinates);
        screensHandler.set((short)100, (short)11, params, false);
    }
}
