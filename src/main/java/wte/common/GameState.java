/*
 * Holds the client's mutable game state: resources, the current room, user identity and flags,
 * building levels, and map collections for units, landscape, objects, players, loaded coordinates
 * and respawning units. GameStateParser fills these fields from server responses, and the helper
 * methods here read and adjust them. Per-room data is keyed by roomId, so the current roomId
 * decides which unit list the no-argument getUserUnits returns.
 */
package wte.common;

import regent3000.core.RHashMap;
import regent3000.core.RList;
import regent3000.core.RMathHelper;

import wte.map.state.LandscapeOnMap;
import wte.map.state.LoadedCoorsOnMap;
import wte.map.state.ObjectsOnMap;
import wte.map.state.PlayersOnMap;
import wte.map.state.ReborningUnitsOnMap;
import wte.map.state.UnitsOnMap;
import wte.rooms.RoomControlInfo;

/**
 * Изменяемое состояние игры
 */

public class GameState {

    // версия, на которую надо обновиться
    public int newestClientVersion;

    public short challengeLevel;

    public int coinsOfEast;
    public int particlesOfEast;
    public int gold;
    public int crystals;
    public int mana;
    /**
     * Keeps the mana value saved when a training room starts, before the room's own mana replaces
     * it.
     */
    public int manaBackup = 0;

    public int notifications = 0;
    public int unitActionAnimationTime;

    // место где находимся
    public int roomId = 0;
    public int roomClass = 0;
    public RoomControlInfo roomControlInfo;

    public int userId;
    public String userName = "";
    public String userClanName = "";
    public String castleName = "";

    public Coordinates castleCoor;

    // тип пользователя (битовые флаги)
    public int userType;
    public boolean isVice = false;
    public boolean hasPremium = false;

    public int shownMapLevel;
    public int mapLevel;

    public int userSettings;

    // уровни зданий игрока
    public short[] buildings = new short[Consts.buildingsName.length];
    public int maxBarracksUnits;
    public int totalUnitsCount;
    public int aliveUnitsMaxCount;
    // кол-во частиц предметов пользователя
    public int itemParticlesCount;
    // права пользователя в клане
    public int rightsInClan;

    // юниты
    public final UnitsOnMap unitsOnMap = new UnitsOnMap();
    // ландшафт
    public final LandscapeOnMap landscapeOnMap = new LandscapeOnMap();
    public final ObjectsOnMap objectsOnMap = new ObjectsOnMap();
    public final PlayersOnMap playersOnMap = new PlayersOnMap();
    public final LoadedCoorsOnMap loadedCoorsOnMap = new LoadedCoorsOnMap();
    // наши юниты по комнатам
    public final RHashMap userUnits = new RHashMap();
    // список рудников под управлением игрока в комнате 0
    public final RList userMines = new RList();
    // список респавнящихся юнитов
    public final ReborningUnitsOnMap reborningUnitsOnMap = new ReborningUnitsOnMap();

    /**
     * Type 1 adds to gold, 2 to crystals and 3 to coinsOfEast; any other type is ignored, and a
     * negative count subtracts.
     */
    public void addResources(int count, short type){
        if(type == 1){
            gold += count;
        } else {
            if(type == 2){
                crystals += count;
            } else {
                if(type == 3){
                    coinsOfEast += count;
                }
            }
        }
    }

    /**
     * Returns true when the matching balance is below count, e.g. gold 50 and count 60 gives true;
     * an unknown type is always reported as not enough.
     */
    public boolean notEnoughResources(int count, short type){
        if(type == 1){
            return gold < count ? true : false;
        } else {
            if(type == 2){
                return crystals < count ? true : false;
            } else {
                if(type == 3){
                    return coinsOfEast < count ? true : false;
                }
            }
        }
        return true;
    }

    public boolean hasUserType(int userType){
        return RMathHelper.has(this.userType, userType);
    }

    public boolean hasSetting(int setting) {
        return RMathHelper.has(userSettings, setting);
    }

    /**
     * The caller's userType must intersect mask 38, and a target holding flag 2 can only be
     * moderated by a caller who also holds flag 2.
     */
    public boolean canModerate(int userType) {
        return RMathHelper.intersects(this.userType, 38) && (!RMathHelper.has(userType, 2) || hasUserType(2));
    }

    public RList getUserUnits(){
        return getUserUnits(roomId);
    }

    /**
     * Creates and stores an empty list the first time a room is asked for, so later calls for the
     * same room return that same list.
     */
    public RList getUserUnits(int roomId){
        if(!userUnits.containsKey(roomId)) {
            userUnits.add(roomId, new RList());
        }
        return (RList) userUnits.get(roomId);
    }

    public boolean isRealUnitsRoom(){
        return roomId == 0 || roomId == -2;
    }
}
