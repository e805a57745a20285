/*
 * Result of a path search: the candidate routes in the given order plus attack flags, with a
 * cursor that cycles through the routes.
 */
package wte.map.moving;

public class MapMovingPathsGroup {
    private final MapMovingPath[] paths;
    private int currentPathIndex = 0;

    public final boolean isUnitsAttack;
    public final boolean isObjectAttack;

    public MapMovingPathsGroup(MapMovingPath[] paths, boolean isUnitsAttack, boolean isObjectAttack) {
        this.paths = paths;
        this.isUnitsAttack = isUnitsAttack;
        this.isObjectAttack = isObjectAttack;
    }

    public boolean hasNoWay() {
        return paths.length == 0;
    }

    public boolean hasAlternativeWays() {
        return paths.length > 1;
    }

    /**
     * Requires a non-empty group, so check hasNoWay first.
     */
    public MapMovingPath getCurrentPath() {
        return paths[currentPathIndex];
    }

    /**
     * Wraps to the first route after the last one; with a single route the index stays 0.
     */
    public void selectNextPath() {
        currentPathIndex += 1;
        if (currentPathIndex == paths.length) {
            currentPathIndex = 0;
        }
    }
}
