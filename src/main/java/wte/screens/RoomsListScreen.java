/*
 * Shows one page of created rooms for a single room class, fetched from the server in pages. set
 * with id 1 records the class, builds a RoomsHandler and requests the first page. A "gcrl" answer
 * is passed to that handler, and set with id 5 delivers page data, which is parsed into rooms and
 * shown. Picking a room or "Создать комнату" hands the same RoomsHandler to another screen.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.menu.RMenu;

import wte.common.Strings;
import wte.header.HeaderConfig;
import wte.rooms.CreatedRoom;
import wte.rooms.CreatedRoomParser;
import wte.rooms.RoomsHandler;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class RoomsListScreen extends ScrollablePagesScreen {
  private CreatedRoom[] createdRooms;
  private short roomClass;
  private RoomsHandler roomsHandler;
  
  public RoomsListScreen(ScreenContext screenContext) {
    super(screenContext);
  }
  
  @Override
  public void set(short id, RList parameters) {
    // The room class must be read before the RoomsHandler is built and before loadFirstPage,
    // because get sends roomClass in the request.
    if (id == 1) {
      roomClass = parameters.getShort(0);
      roomsHandler = new RoomsHandler(screensHandler, gameStateParser, roomClass, storageHandler.getElementsPerPageCount());
      
      super.loadFirstPage();
    } else if (id == 5) {
      ResponseData responseData = (ResponseData)parameters.get(0);
      
      parseCreatedRoomsList(responseData);
    }
  }
  
  @Override
  public void gotServerAnswer(ResponseData responseData, String requestName) {
    // Only answers to the request named "gcrl" are handled; other answers are ignored.
    if (requestName == "gcrl") {
      roomsHandler.handleResponse(responseData);
    }
  }
  
  @Override
  public void menuSelect(RMenu rMenu, String selected) {
    if (rMenu == navigationMenu) {
      if (selected.equals("Создать комнату")) {
        RList parameters = new RList(1);
        parameters.add(roomsHandler);
        
        screensHandler.set((short) 59, (short) 1, parameters, true);
      } else {
        super.menuSelect(rMenu, selected);
      }
    }
  }
  
  @Override
  public HeaderConfig getHeaderConfig() {
    // roomClass indexes ROOM_CLASS_HEADERS directly, so it must be a valid index for that array.
    return new HeaderConfig(Strings.ROOM_CLASS_HEADERS[roomClass], false);
  }

  @Override
  protected void select(int selectedElementIndex, String name) {
    RList parameters = new RList(2);
    // The index comes from the scroller over the same createdRooms array given to setComponents,
    // so it matches the room shown.
    parameters.add(createdRooms[selectedElementIndex]);
    parameters.add(roomsHandler);
    
    screensHandler.set((short) 60, (short) 7, parameters, true);
  }

  @Override
  protected void setMenu(RMenu rMenu) {
    if (rMenu == navigationMenu) {
      RList menu = new RList();
      menu.add("Создать комнату");
      
      super.addNavigationToMenu(menu);
      
      navigationMenu.setMenuList(menu);
    }
    
    menuHandler.setMenu(rMenu);
  }

  @Override
  protected void get(int newPlace, int elementsCount) {
    final RequestParams requestParams = new RequestParams("gcrl");
    requestParams.add("rc", roomClass);
    requestParams.add("pl", newPlace);
    requestParams.add("c", elementsCount);
    serverConnection.sendRequest(requestParams);
  }
  
  private void parseCreatedRoomsList(ResponseData responseData) {
    // Reply layout: a short total count, a byte with the number of rooms on this page, then each
    // room in order.
    totalCount = responseData.getShort();
    createdRooms = new CreatedRoom[responseData.getByte()];
    for (int zh = 0; zh < createdRooms.length; zh++) {
      createdRooms[zh] = CreatedRoomParser.parse(responseData);
    }
    
    // place is set only now, from the offset saved when the request was sent, so the header and
    // page numbers keep the old page until data arrives.
    place = savedNewPlace;
    
    super.setComponents(createdRooms);
    roomsHandler.setPlace(place);
  }
}
