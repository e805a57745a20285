/*
 * Lists the player's pending clan invitations page by page. get asks for "gpci", and picking an
 * entry stores it in selectedInvitation and opens a menu to join or reject. The choice is
 * confirmed through infoBox, then actionConfirmed sends "aci" or "rci". A rejection's reply
 * reloads the current page. A join's reply records the clan name and switches screens.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.clan.PlayerClanInvitation;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class PlayerClanInvitationsScreen extends ScrollablePagesScreen {
    private final static short REJECT_CLAN_INVITATION_ACTION_TYPE = 1;
    private final static short JOIN_CLAN_ACTION_TYPE = 2;
    
    private PlayerClanInvitation[] invitations;
    /**
     * Set in select and read by menuSelect, actionConfirmed and the "aci" answer, so it must stay
     * unchanged until the join reply is handled.
     */
    private PlayerClanInvitation selectedInvitation;
    
    /**
     * A field initializer runs after super(context), so menuHandler must already be set by the
     * superclass constructor.
     */
    private final RMenu invitationMenu = menuHandler.createMenu(new String[] {"Вступить в клан", "Отклонить"});
    
    public PlayerClanInvitationsScreen(ScreenContext context) {
        super(context);
    }
    
    public void set(short type, RList data) {
        if(type == 1) {
            pagesScreenParams.showCount = false;
            super.loadFirstPage();
        }
    }
    
    public void gotServerAnswer(ResponseData data, String url) {
        // A rejection's reply carries a fresh page, so it is parsed the same way as a normal page
        // request.
        if((url == "gpci") || (url == "rci")) {
            parsePlayerInvitations(data);
        } else if(url == "aci") {
            // Uses the stored invitation's clan name, since the "aci" reply itself is not read.
            gameState.userClanName = selectedInvitation.clanName;
            screensHandler.set((short) 17);
        }
    }
    
    public void actionConfirmed(short actionType) {
        if(actionType == REJECT_CLAN_INVITATION_ACTION_TYPE) {
            // Keeps the current page, so after a rejection the list reloads at the same position.
            savedNewPlace = place;
            
            RequestParams requestParams = new RequestParams("rci");
            requestParams.encodeAndAdd("cln", selectedInvitation.clanName);
            requestParams.add("pl", savedNewPlace);
            requestParams.add("c", pagesScreenParams.pageElementsCount);
            serverConnection.sendRequest(requestParams);
        } else if(actionType == JOIN_CLAN_ACTION_TYPE) {
            RequestParams requestParams = new RequestParams("aci");
            requestParams.encodeAndAdd("cln", selectedInvitation.clanName);
            serverConnection.sendRequest(requestParams);
        }
    }
    
    public void menuSelect(RMenu menu, String menuItem){
        if(menu == invitationMenu){
            if(menuItem.equals("Отклонить"))
                infoBox.setConfirmation("Отклонить приглашение в клан " + selectedInvitation.clanName, REJECT_CLAN_INVITATION_ACTION_TYPE);
            else if(menuItem.equals("Вступить в клан"))
                infoBox.setConfirmation("Вступить в клан " + selectedInvitation.clanName, JOIN_CLAN_ACTION_TYPE);
        }else
            super.menuSelect(menu, menuItem);
    }
    
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Приглашения в клан", true);
    }
    
    protected void select(int index, String listElementName) {
        selectedInvitation = invitations[index];
        setMenu(invitationMenu);
    }
    
    protected void setMenu(RMenu menu) {
        if(menu == navigationMenu) {
            RList list = new RList();
            super.addNavigationToMenu(list);
            navigationMenu.setMenuList(list);
        }
        menuHandler.setMenu(menu);
    }
    
    protected void get(int newPlace, int pageElementsCount) {
        RequestParams requestParams = new RequestParams("gpci");
        requestParams.add("pl", newPlace);
        requestParams.add("c", pageElementsCount);
        serverConnection.sendRequest(requestParams);
    }
    
    private void parsePlayerInvitations(ResponseData data) {
        // The total is read as an unsigned byte (0–255), while the entries on this page are
        // counted with a signed byte (0–127).
        totalCount = data.getUnsignedByte();
        invitations = new PlayerClanInvitation[data.getByte()];
        for(int i = 0; i < invitations.length; i++)
            invitations[i] = new PlayerClanInvitation(data.getString(), data.getString());
        
        // The position is committed only after the page has been parsed.
        place = savedNewPlace;
        setComponents(invitations);
    }
}
