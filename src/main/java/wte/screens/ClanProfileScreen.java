/*
 * Shows one clan's profile and lets the user act on it. set with parameter 1 stores the clan name
 * and sends a "gcp" request. The answer is parsed into display components and fills clanLeaderName
 * and the description component, which the menu and select handlers use later. A member of this
 * clan with user type 16 can edit the description: the text is sent as "ccpi" and kept in
 * savedText until the answer arrives.
 */
package wte.screens;

import regent3000.application.RTextForm;
import regent3000.core.RDateTime;
import regent3000.core.RList;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RLabeledIntComponent;
import regent3000.drawing.component.RLabeledStringComponent;
import regent3000.drawing.component.RStringComponent;
import regent3000.drawing.component.text.RTextComponent;
import regent3000.drawing.menu.RMenu;

import wte.common.RDateTimeFormatter;
import wte.common.RDateTimeParser;
import wte.common_actions.SendMessageAction;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ClanProfileScreen extends ScrollableScreen
{
    private static final short PROFILE_DESCRIPTION_MAX_LENGTH = 400;
    private RTextComponent description;
    /**
     * Starts empty so the header reads just the "Клан " prefix until set supplies a name.
     */
    private String clanName = "";
    private String clanLeaderName = "";
    
    private final SendMessageAction sendMessageAction;
    
    private final RMenu userMenu;
    private final RTextForm descriptionForm;
   
    public ClanProfileScreen(ScreenContext screenContext, SendMessageAction sendMessageAction)
    {
        super(screenContext);
        this.sendMessageAction = sendMessageAction;
        
        // The item strings must match the literals compared in menuSelect exactly, or a choice is
        // silently ignored.
        userMenu = menuHandler.createMenu(
            new String[]{"Личное сообщ.", "Профиль игрока"});
        descriptionForm = new RTextForm(PROFILE_DESCRIPTION_MAX_LENGTH, "Описание");
    }

    @Override
    public void set(short parameter, RList parameters)
    {        
        // Parameter 1 expects the clan name as the first element of the list; other parameters are
        // ignored.
        if (parameter == 1)
        {
            clanName = (String)parameters.get(0);
            getClanProfile();
        }
    }

    @Override
    public void gotServerAnswer(ResponseData responseData, String command)
    {        
        // "ccpi" carries no data used here: the saved text is shown only after the server answers,
        // so an unanswered edit leaves the old description on screen.
        if (command == "gcp")
            parseClanProfileInfo(responseData);
        else if (command == "ccpi")
            description.setText(savedText);        
        else if (command == "sme")
            infoBox.setInfo("Успешно сделано");
    }
    
    @Override
    public void bottomButtonsHandler(short buttonNumber)
    {
        // Button 1 is the left button relabelled "Обновить" in getBottomButtonTexts and
        // re-requests the whole profile.
        if (buttonNumber == 1)
            getClanProfile();
        else if (buttonNumber == 2)
            screensHandler.goBack();
    }
    
    @Override
    public void acceptForm(RTextForm form)
    {
        // Either the description form owned by this screen or the shared form 3 from commonForms,
        // which this screen fills for a private message and hands to sendMessageAction.
        if (form == descriptionForm)
        {
            // The text is kept because the ccpi handler writes it into the description component
            // instead of reading it back from the response.
            savedText = form.getFieldText(0);
            RequestParams params = new RequestParams("ccpi");
            params.encodeAndAdd("t", savedText);
            serverConnection.sendRequest(params);
        }
        else if (commonForms.is(form, (short)3))
            sendMessageAction.execute(form);
        
    }
    
    private String savedText;

    @Override
    public void menuSelect(RMenu menu, String selectedItem)
    {
        if (menu == userMenu)
        {
            if (selectedItem.equals("Личное сообщ."))
            {
                RTextForm sendMessageForm = commonForms.getForm((short)3);
                // Field 0 is prefilled with the leader as recipient, so the user only writes the
                // message.
                sendMessageForm.setFieldText(0, clanLeaderName);
                formsHandler.setForm(sendMessageForm);                
            }
            else if (selectedItem.equals("Профиль игрока"))
            {
                RList parameters = new RList(1);
                parameters.add(clanLeaderName);
                // The leader's name goes as a one-element list, the shape this screen's own set
                // also reads.
                screensHandler.set((short)24, (short)1, parameters, true);
            }
        }
    }

    @Override
    public RBottomButtonTexts getBottomButtonTexts()
    {
        // Keeps the inherited texts and replaces only the left label.
        RBottomButtonTexts texts = super.getBottomButtonTexts();
        texts.left = "Обновить";
        return texts;
    }

    @Override
    public HeaderConfig getHeaderConfig()
    {
        return new HeaderConfig("Клан " + clanName, false);
    }

    @Override
    protected void select(int selectedElement, String elementName)
    {
        if (elementName.equals("Рейтинг армий кланов"))
        {
            RList parameters = new RList(1);
            parameters.add(clanLeaderName);
            screensHandler.set((short)9, (short)-2, parameters, true);
        }
        else if (elementName.equals("Глава"))
        {
            // The menu is not offered when the leader is the current user, so one cannot message
            // or open oneself from here.
            if (!clanLeaderName.equals(gameState.userName))
                menuHandler.setMenu(userMenu);
        }
        else if (elementName.equals("Описание"))
        {
            // Both conditions are needed: other clans' leaders with type 16 cannot edit this
            // clan's text; the form is prefilled with the current description.
            if (clanName.equals(gameState.userClanName) && gameState.hasUserType(16))
            {
                descriptionForm.setFieldText(0, description.getText());
                formsHandler.setForm(descriptionForm);
            }
        }
    }

    private void getClanProfile()
    {
        RequestParams params = new RequestParams("gcp");
        params.encodeAndAdd("n", clanName);
        serverConnection.sendRequest(params);
    }

    private void parseClanProfileInfo(ResponseData responseData)
    {
        RList components = new RList();
        // Reads must follow the response layout in order: short rating, leader string, two
        // unsigned bytes, description string, then the date; reading out of order shifts every
        // later field.
        components.add(new RLabeledIntComponent("Рейтинг армий кланов", responseData.getShort()));

        clanLeaderName = responseData.getString();
        components.add(new RLabeledStringComponent("Глава", clanLeaderName));

        short usersCount = responseData.getUnsignedByte();
        short clanSize = responseData.getUnsignedByte();
        // Shows members over capacity, e.g. bytes 12 and 20 give "12/20".
        components.add(new RLabeledStringComponent("Участники клана", usersCount + "/" + clanSize));

        // Built here because its string precedes the date, but added after the date and the
        // heading; the field is replaced on each parse so select and the ccpi handler use the
        // latest one.
        description = new RTextComponent("Описание", responseData.getString(), false);

        RDateTime founded = RDateTimeParser.parse(responseData);
        components.add(new RLabeledStringComponent("Дата основания",
            RDateTimeFormatter.format(founded, false, false)));
        
        components.add(new RStringComponent("Описание"));
        components.add(description);

        setComponents(components);
    }
}
