/*
 * Finds every route of at most three steps from a unit's coordinate to a target and packs them
 * into a MapMovingPathsGroup, shortest first, with flags for enemy units or a foreign object on
 * the target. find handles the trivial and blocked cases and the stack limit on the target.
 * findPaths runs a backtracking depth-first search over eight directions, sharing one coordinate
 * stack across its recursive calls. An own stack may hold at most 5 units, counting units already
 * moving there.
 */
package wte.map.moving;

import regent3000.core.RList;
import regent3000.core.RMathHelper;

import wte.common.Coordinates;
import wte.common.GameState;
import wte.map.MapHelper;
import wte.units.Unit;
import wte.units.UnitsHelper;
import wte.units.UnitsOnCoor;

public class MapMovingPathsFinder {
    private final GameState gameState;

    /**
     * (dx, dy) pairs: four orthogonal steps, then four diagonal ones; this order decides the order
     * of equally long paths.
     */
    private final static short[] SEARCH_DIRECTIONS = new short[] {
            0, 1,
            0, -1,
            1, 0,
            -1, 0,
            1, 1,
            1, -1,
            -1, 1,
            -1, -1
    };

    public MapMovingPathsFinder(GameState gameState) {
        this.gameState = gameState;
    }

    public MapMovingPathsGroup find(Coordinates startCoor, Coordinates endCoor, Unit unit, int otherUnitsMovingPoints) {
        MapMovingPathsGroup pathsGroup;
        if (startCoor.equals(endCoor)) {
            Coordinates[] movingCoors = new Coordinates[] {startCoor};
            MapMovingPath movingPath = new MapMovingPath(movingCoors);
            pathsGroup = new MapMovingPathsGroup(new MapMovingPath[] {movingPath}, false, false);
        } else if (!MapHelper.isPassableCoor(gameState, endCoor)) {
            pathsGroup = new MapMovingPathsGroup(new MapMovingPath[0], false, false);
        } else {
            // The +1 counts the unit being moved on top of the other units already heading to the
            // target.
            otherUnitsMovingPoints += 1;
            boolean skipUnitsLimitation = false;
            // A unit whose full abilities intersect mask 1056 and that has mana left ignores the
            // stack limit at the destination only; findPaths still enforces it on cells along the
            // way.
            if (RMathHelper.intersects(UnitsHelper.getFullAbilities(unit), 1056) && unit.mana > 0) {
                skipUnitsLimitation = true;
            }
            if (gameState.unitsOnMap.contains(gameState.roomId, endCoor)) {
                UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, endCoor);
                // Example: with 5 own units on the target and no other movers, 5 + 1 = 6 > 5, so
                // no route is offered; with 4 units the sum is 5 and routes are searched.
                if (unitsOnCoor.getOwnerId() == gameState.userId &&
                        unitsOnCoor.getCount() + otherUnitsMovingPoints > 5 && !skipUnitsLimitation) {
                    pathsGroup = new MapMovingPathsGroup(new MapMovingPath[0], false, false);
                } else { // хотя бы одному юниту можно дойти
                    RList movingPathsCoors = new RList();
                    findPaths(movingPathsCoors, new RList(), startCoor, endCoor, otherUnitsMovingPoints);
                    RList sortedMovingPathsCoors = new RList(movingPathsCoors.size());
                    // findPaths only yields paths of 2 to 4 coordinates, so this pass keeps all of
                    // them and orders them by length, keeping discovery order within one length.
                    for (int needPathSize = 2; needPathSize <= 4; needPathSize++) {
                        for (int pathsIndex = 0; pathsIndex < movingPathsCoors.size(); pathsIndex++) {
                            Coordinates[] pathCoors = (Coordinates[]) movingPathsCoors.get(pathsIndex);
                            if (pathCoors.length == needPathSize) {
                                sortedMovingPathsCoors.add(pathCoors);
                            }
                        }
                    }
                    MapMovingPath[] pathsGroupPaths = new MapMovingPath[sortedMovingPathsCoors.size()];
                    for (int pathsIndex = 0; pathsIndex < pathsGroupPaths.length; pathsIndex++) {
                        Coordinates[] pathCoors = (Coordinates[]) sortedMovingPathsCoors.get(pathsIndex);
                        pathsGroupPaths[pathsIndex] = new MapMovingPath(pathCoors);
                    }
                    // A target holding units never also counts as an object attack, because
                    // canAttackObject requires the coordinate to have no units.
                    boolean isUnitsAttack = canAttackUnit(endCoor);
                    boolean isBuildingAttack = canAttackObject(endCoor);
                    pathsGroup = new MapMovingPathsGroup(pathsGroupPaths, isUnitsAttack, isBuildingAttack);
                }
            } else { // на клетке нет юнитов
                RList movingPathsCoors = new RList();
                findPaths(movingPathsCoors, new RList(), startCoor, endCoor, otherUnitsMovingPoints);
                RList sortedMovingPathsCoors = new RList(movingPathsCoors.size());
                for (int needPathSize = 2; needPathSize <= 4; needPathSize++) {
                    for (int pathsIndex = 0; pathsIndex < movingPathsCoors.size(); pathsIndex++) {
                        Coordinates[] pathCoors = (Coordinates[]) movingPathsCoors.get(pathsIndex);
                        if (pathCoors.length == needPathSize) {
                            sortedMovingPathsCoors.add(pathCoors);
                        }
                    }
                }
                MapMovingPath[] pathsGroupPaths = new MapMovingPath[sortedMovingPathsCoors.size()];
                for (int pathsIndex = 0; pathsIndex < pathsGroupPaths.length; pathsIndex++) {
                    Coordinates[] pathCoors = (Coordinates[]) sortedMovingPathsCoors.get(pathsIndex);
                    pathsGroupPaths[pathsIndex] = new MapMovingPath(pathCoors);
                }
                boolean isUnitsAttack = canAttackUnit(endCoor);
                boolean isBuildingAttack = canAttackObject(endCoor);
                pathsGroup = new MapMovingPathsGroup(pathsGroupPaths, isUnitsAttack, isBuildingAttack);
            }
        }
        return pathsGroup;
    }

    /**
     * Depth-first search with backtracking: currentCoors is the path so far, pushed on entry and
     * popped on exit so sibling branches share the same prefix. Reaching needCoor records a copy
     * of the path; otherwise a neighbour is explored only when it is not already on the path and
     * the steps taken plus its distance to the target stay within 3.
     */
    private void findPaths(RList arrayPaths, RList currentCoors, Coordinates currentCoor,
                                  Coordinates needCoor, int otherUnitsMovingPoints) {
        currentCoors.add(currentCoor);
        for (int i = 0; i < SEARCH_DIRECTIONS.length; i += 2) {
            int dx = SEARCH_DIRECTIONS[i];
            int dy = SEARCH_DIRECTIONS[i + 1];
            Coordinates nextCoor = new Coordinates(currentCoor.x + dx, currentCoor.y + dy);
            // The target is accepted without the object and unit checks below; find has already
            // checked its passability.
            if (nextCoor.equals(needCoor)) {
                Coordinates[] path = new Coordinates[currentCoors.size() + 1];
                for (int j = 0; j < currentCoors.size(); j++) {
                    path[j] = (Coordinates) currentCoors.get(j);
                }
                path[currentCoors.size()] = nextCoor;
                arrayPaths.add(path);
            } else if (!currentCoors.contains(nextCoor)) {
                int needDistance = needCoor.getDistance(nextCoor);
                if (currentCoors.size() + needDistance <= 3) {
                    // A cell can be walked through only if it is passable and holds either no
                    // object or an object whose owner name equals the user's.
                    if (MapHelper.isPassableCoor(gameState, nextCoor) && (!gameState.objectsOnMap.contains(
                            gameState.roomId, nextCoor) ||
                            gameState.objectsOnMap.get(gameState.roomId, nextCoor).owner.equals(gameState.userName))) {
                        if (gameState.unitsOnMap.contains(gameState.roomId, nextCoor)) {
                            UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, nextCoor);
                            // A cell with units is passable only for the user's own stack with
                            // room left, count plus moving points at most 5; a stack of any other
                            // owner blocks it.
                            if (unitsOnCoor.getOwnerId() == gameState.userId &&
                                    unitsOnCoor.getCount() + otherUnitsMovingPoints <= 5) {
                                findPaths(arrayPaths, currentCoors, nextCoor, needCoor, otherUnitsMovingPoints);
                            }
                        } else {
                            findPaths(arrayPaths, currentCoors, nextCoor, needCoor, otherUnitsMovingPoints);
                        }
                    }
                }
            }
        }
        currentCoors.pop();
    }

    private boolean canAttackUnit(Coordinates coor) {
        UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, coor);
        return unitsOnCoor.getCount() > 0 && unitsOnCoor.getOwnerId() != gameState.userId;
    }

    private boolean canAttackObject(Coordinates coor) {
        return !gameState.unitsOnMap.contains(gameState.roomId, coor) &&
                gameState.objectsOnMap.contains(gameState.roomId, coor) &&
                !gameState.objectsOnMap.get(gameState.roomId, coor).owner.equals(gameState.userName);
    }
}
