/*
 * Reads server responses field by field into a shared GameState, so every read must follow the
 * exact order and width of the server's byte layout. parseUserState and parseStartedRoomInfo read
 * header fields, then the user's units, then the map area around a central coordinate via
 * parseMap. parseMap reads landscape blocks first, then players, units and objects. Objects look
 * up their owners among the players just read, so that order is required.
 */
package wte.common;

import regent3000.core.RList;

import wte.map.MapBlock;
import wte.map.MapObject;
import wte.map.MapPlayer;
import wte.map.MapSet;
import wte.map.state.MapStateUnitHelper;
import wte.rooms.RoomControlInfoParser;
import wte.server_connection.ResponseData;
import wte.storage.StorageHandler;
import wte.units.Unit;
import wte.units.UnitParser;

/**
 * Парсит состояние игрока, пришедшее с сервера
 */

public class GameStateParser {

    private final GameState gameState;
    private final StorageHandler storageHandler;

    public GameStateParser(GameState gameState, StorageHandler storageHandler){
        this.gameState = gameState;
        this.storageHandler = storageHandler;
    }

    public Coordinates parseUserState(ResponseData data){
        gameState.newestClientVersion = data.getShort();
        gameState.roomId = data.getInt();
        gameState.roomClass = data.getByte();
        gameState.roomControlInfo = RoomControlInfoParser.parse(data);

        // Runs only after roomId is read, because units, objects and respawning units are cleared
        // for the new room, and the mine list only when that room is 0.
        clearGameState();

        gameState.gold = data.getInt();
        gameState.crystals = data.getInt();
        // coinsOfEast comes as a signed short, particlesOfEast as an unsigned one.
        gameState.coinsOfEast = data.getShort();
        gameState.particlesOfEast = data.getUnsignedShort();
        gameState.userId = data.getInt();
        gameState.userName = data.getString();
        gameState.userClanName = data.getString();
        gameState.castleCoor = CoordinatesParser.parse(data);
        gameState.totalUnitsCount = data.getUnsignedByte();
        gameState.maxBarracksUnits = data.getUnsignedByte();
        gameState.aliveUnitsMaxCount = data.getUnsignedByte();
        gameState.challengeLevel = data.getShort();
        // Reads one byte per building slot; the count comes from the array length, not from the
        // stream.
        for(int i=0; i<gameState.buildings.length; i++){
            gameState.buildings[i] = data.getByte();
        }
        gameState.castleName = data.getString();
        gameState.mapLevel = data.getByte();
        gameState.shownMapLevel = data.getByte();
        gameState.userType = data.getUnsignedShort();
        gameState.rightsInClan = data.getUnsignedShort();
        gameState.userSettings = data.getInt();
        gameState.unitActionAnimationTime = data.getShort();
        gameState.hasPremium = data.getBoolean();

        parseUserUnits(data);
        Coordinates centralCoor = CoordinatesParser.parse(data);
        parseMap(data, centralCoor);
        return centralCoor;
    }

    /**
     * Unlike parseUserState, it does not clear earlier map state before reading.
     */
    public Coordinates parseStartedRoomInfo(ResponseData data, boolean onlyFarm, boolean isTraining){
        if(!onlyFarm){
            data.getByte(); // пропускаем неиспользуемый байт
        }
        // Saves the current mana before the reads below overwrite it with the room's mana.
        if(isTraining){
            gameState.manaBackup = gameState.mana;
        }
        gameState.roomId = data.getInt();
        gameState.gold = data.getInt();
        gameState.mana = data.getByte();
        Coordinates centralCoor = CoordinatesParser.parse(data);
        gameState.roomControlInfo = RoomControlInfoParser.parse(data);

        parseUserUnits(data);
        parseMap(data, centralCoor);

        return centralCoor;
    }

    public void parseMap(ResponseData data, Coordinates centralCoor){
        // Builds a square around the center: with a map side of 11, delta is 5 and center (20,30)
        // gives corners (15,25) and (25,35), 121 cells; a side of 10 also gives delta 5, so the
        // square always has an odd width.
        int delta = storageHandler.getMapSide() / 2;
        Coordinates leftDown = new Coordinates(centralCoor.x - delta, centralCoor.y - delta);
        Coordinates rightUp = new Coordinates(centralCoor.x + delta, centralCoor.y + delta);
        MapSet mapSet = new MapSet();
        mapSet.addBlock(new MapBlock(leftDown, rightUp));
        parseMap(data, mapSet);
    }

    public void parseMap(ResponseData data, MapSet mapSet) {
        for(int i=0; i<mapSet.size(); i++){
            MapBlock mapBlock = mapSet.getElement(i);
            parseMapBlock(data, mapBlock.getLeftDown(), mapBlock.getRightUp());
        }
        // Players must be read before objects because parseObjects takes each owner's name and
        // clan from playersOnMap.
        parsePlayers(data);
        parseUnits(data);
        parseObjects(data);
    }

    public void parseUserUnits(ResponseData data){
        RList userUnits = gameState.getUserUnits();
        // Empties the current room's unit list before the units are read again; the count is an
        // unsigned byte, so at most 255 units.
        userUnits.clear();
        short sz = data.getUnsignedByte();
        for(int i=0; i<sz; i++){
            Unit unit = UnitParser.parse(data);
            MapStateUnitHelper.add(gameState, unit);
        }
    }

    /**
     * Walks rows bottom to top and cells left to right, both bounds inclusive, reading one
     * unsigned short of landscape per cell and marking the cell loaded for the current room.
     */
    private void parseMapBlock(ResponseData data, Coordinates leftDown, Coordinates rightUp) {
        for(int y = leftDown.y; y <= rightUp.y; y++){
            for(int x = leftDown.x; x <= rightUp.x; x++){
                Coordinates coor = new Coordinates(x, y);
                int bytes = data.getUnsignedShort();
                gameState.landscapeOnMap.add(coor, bytes);
                gameState.loadedCoorsOnMap.add(gameState.roomId, coor);
            }
        }
    }

    private void parsePlayers(ResponseData data){
        byte sz = data.getByte();
        for(int i=0; i<sz; i++){
            final int id = data.getInt();
            final String name = data.getString();
            final String clanName = data.getString();
            final MapPlayer player = new MapPlayer(name, clanName);
            gameState.playersOnMap.add(id, player);
        }
    }

    private void parseUnits(ResponseData data){
        // The map's unit count is a short, unlike the user's unit count, which is a single byte.
        short sz = data.getShort();
        for(int i=0; i<sz; i++){
            Unit unit = UnitParser.parse(data);
            MapStateUnitHelper.add(gameState, unit);
        }
    }

    private void parseObjects(ResponseData data) {
        short sz = data.getUnsignedByte();
        for(int i=0; i<sz; i++){
            Coordinates coor = CoordinatesParser.parse(data);
            final int ownerId = data.getInt();
            final short type = data.getByte();
            final short level = data.getUnsignedByte();
            final int hp = data.getUnsignedShort();
            final String progressString = data.getString();
            // The owner must have been listed in this response's player section.
            MapPlayer player = gameState.playersOnMap.get(ownerId);
            MapObject object = new MapObject(type, player.name, player.clanName, level, hp, progressString);
            gameState.objectsOnMap.add(gameState.roomId, coor, object);
            // рудники игрока на глобальной карте
            if(gameState.roomId == 0 && object.type == 4 && object.owner.equals(gameState.userName)){
                gameState.userMines.add(coor);
            }
        }
    }

    /**
     * Landscape and loaded coordinates are cleared for all rooms, while units, objects and
     * respawning units are cleared only for the current room.
     */
    private void clearGameState(){
        gameState.unitsOnMap.clear(gameState.roomId);
        gameState.objectsOnMap.clear(gameState.roomId);
        if(gameState.roomId == 0){
            gameState.userMines.clear();
        }
        gameState.loadedCoorsOnMap.clear();
        gameState.landscapeOnMap.clear();
        gameState.reborningUnitsOnMap.clear(gameState.roomId);
    }
}
