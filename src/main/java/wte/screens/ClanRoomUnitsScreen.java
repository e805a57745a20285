/*
 * Lets the user set how many of each chosen unit to send into the clan room and pay for them. set
 * with parameter 1 receives the ClanRoomUnit array; selecting a row opens a prefilled count form,
 * and a positive value replaces that unit's count. The left button asks to confirm the total cost;
 * on confirmation gold is checked and unit ids and counts go out as "sucr". Its answer deducts the
 * cost locally and opens the room.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RList;

import wte.common.Coordinates;
import wte.header.HeaderConfig;
import wte.rooms.ClanRoomHelper;
import wte.rooms.ClanRoomUnit;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ClanRoomUnitsScreen extends ScrollableScreen
{
    private static final short SEND_UNITS_ACTION_TYPE = 1;

    private ClanRoomUnit[] roomUnits;
    private ClanRoomUnit selectedRoomUnit;

    private final RTextForm unitCountForm;

    public ClanRoomUnitsScreen(ScreenContext screenContext)
    {
        super(screenContext);
        unitCountForm = new RTextForm(2, "Количество");
    }

    @Override
    public void set(short parameter, RList parameters)
    {
        if (parameter == 1)
        {
            roomUnits = (ClanRoomUnit[])parameters.get(0);
            setComponents(roomUnits);
        }
    }

    @Override
    public void gotServerAnswer(ResponseData responseData, String command)
    {
        if (command == "sucr")
        {
            // The cost is recomputed from current counts before the room is parsed; counts 1, 2
            // and 2 deduct 50 gold.
            gameState.gold -= getRoomUnitsTotalCost();
            parseAndShowRoom(responseData);
        }
    }

    @Override
    public void bottomButtonsHandler(short buttonNumber)
    {
        if (buttonNumber == 1)
        {
            infoBox.setConfirmation("Отправить юнитов за " + getRoomUnitsTotalCost()
                + " :gold ", SEND_UNITS_ACTION_TYPE);
        }
        else if (buttonNumber == 2)
            screensHandler.goBack();
    }
    
    @Override
    public void acceptForm(RTextForm form)
    {
        if (form == unitCountForm)
        {
            int unitsCount = form.getFieldInt(0);

            // Zero and negative values are rejected and the unit keeps its previous count.
            if (unitsCount <= 0)
            {
                infoBox.setInfo("Недопустимое значение");
                return;
            }

            selectedRoomUnit.count = unitsCount;
        }
    }

    @Override
    public void actionConfirmed(short actionType)
    {
        if (actionType == SEND_UNITS_ACTION_TYPE)
        {
            // Checked locally so no request is sent when gold cannot cover the total.
            if (gameState.gold < getRoomUnitsTotalCost())
            {
                infoBox.setInfo("Недостаточно золота");
                return;
            }

            // Parallel arrays: index i holds the id and count of the same unit.
            int[] units = new int[roomUnits.length];
            int[] counts = new int[roomUnits.length];

            for (int i = 0; i < roomUnits.length; i++)
            {
                units[i] = roomUnits[i].unit.id;
                counts[i] = roomUnits[i].count;
            }

            RequestParams params = new RequestParams("sucr");
            params.add("un", units);
            params.add("cs", counts);
            serverConnection.sendRequest(params);
        }
    }

    @Override
    public HeaderConfig getHeaderConfig()
    {
        return new HeaderConfig("Юниты", true);
    }

    @Override
    protected void select(int selectedElement, String elementName)
    {
        // The row index is used directly as an index into roomUnits, so rows must stay in array
        // order.
        selectedRoomUnit = roomUnits[selectedElement];
        unitCountForm.setFieldValue(0, selectedRoomUnit.count);
        formsHandler.setForm(unitCountForm);
    }

    private int getRoomUnitsTotalCost()
    {
        int totalUnitsCount = 0;

        for (int i = 0; i < roomUnits.length; i++)
            totalUnitsCount += roomUnits[i].count;

        // Each unit costs 10 gold regardless of type, e.g. 5 units cost 50.
        return 10 * totalUnitsCount;
    }

    private void parseAndShowRoom(ResponseData responseData)
    {
        Coordinates roomCoordinates = ClanRoomHelper.parseRoomInfo(responseData,
            gameState, gameStateParser);

        RList params = new RList(1);
        params.add(roomCoordinates);
        screensHandler.set((short)100, (short)11, params, false);
    }
}
