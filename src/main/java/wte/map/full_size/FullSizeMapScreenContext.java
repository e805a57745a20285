/*
 * Holds the collaborators a full-size map screen needs: the tile provider, path finder, hints,
 * messaging, heal and buff actions, action animations and bottom buttons. It has no logic of its
 * own. The fields are final and public, so the set cannot be changed after construction, while
 * callers read each collaborator directly.
 */
package wte.map.full_size;

import regent3000.drawing.button.RBottomButtons;

import wte.common.GameHintsHandler;
import wte.common_actions.SendMessageAction;
import wte.magic.BuffActionsProvider;
import wte.magic.HealActionsProvider;
import wte.map.moving.MapMovingPathsFinder;
import wte.map.unit_action_animation.UnitActionAnimationFactory;

public class FullSizeMapScreenContext {
    public final FullSizeMapLandscapeLayerTypeProvider layerTypeProvider;
    public final MapMovingPathsFinder movingPathsFinder;
    public final GameHintsHandler gameHintsHandler;
    public final SendMessageAction sendMessageAction;
    public final HealActionsProvider healActionsProvider;
    public final BuffActionsProvider buffActionsProvider;
    public final UnitActionAnimationFactory unitActionAnimationFactory;
    public final RBottomButtons bottomButtons;

    /**
     * Each argument is stored as given with no null check, so a null only shows up where that
     * field is later used.
     */
    public FullSizeMapScreenContext(
            FullSizeMapLandscapeLayerTypeProvider layerTypeProvider,
            MapMovingPathsFinder movingPathsFinder,
            GameHintsHandler gameHintsHandler,
            SendMessageAction sendMessageAction,
            HealActionsProvider healActionsProvider,
            BuffActionsProvider buffActionsProvider,
            UnitActionAnimationFactory unitActionAnimationFactory,
            RBottomButtons bottomButtons) {
        this.layerTypeProvider = layerTypeProvider;
        this.movingPathsFinder = movingPathsFinder;
        this.gameHintsHandler = gameHintsHandler;
        this.sendMessageAction = sendMessageAction;
        this.healActionsProvider = healActionsProvider;
        this.buffActionsProvider = buffActionsProvider;
        this.unitActionAnimationFactory = unitActionAnimationFactory;
        this.bottomButtons = bottomButtons;
    }
}
