/*
 * Holds shared image handles and two cell sizes as public static fields that any code can read or
 * replace. Nothing here assigns them, so every image field starts null and both sizes start at 0
 * until other code fills them in. The fields have no locking and no volatile marker.
 */
package wte.common;

import regent3000.application.RImage;

public class Images {

    /**
     * Image sets for the full map layers and the minimap layers. Array length and what each index
     * means are fixed by whichever code assigns them.
     */
    public static RImage[] mapLayerImages;
    public static RImage[] minimapLayerImages;

    /**
     * Further image arrays read by index. They stay null until assigned, so indexing one before
     * then throws NullPointerException.
     */
    public static RImage[] units;
    public static RImage[] gifts;
    public static RImage[] smiles;
    public static RImage[] itemsPlaces;
    public static RImage[] buffTypes;
    public static RImage[] debuffTypes;

    public static RImage online;
    public static RImage notice;
    public static RImage loaderSide;
    public static RImage loaderBody;
    public static RImage loaderSlider;
    public static RImage userTypeMainModerator;
    public static RImage userTypeModerator;
    public static RImage userTypeMainMentor;
    public static RImage userTypeMentor;
    public static RImage userTypeAdmin;
    public static RImage userTypeHelper;
    public static RImage messagesNotification;
    public static RImage chatNotification;
    public static RImage clanChatNotification;
    public static RImage newsNotification;
    public static RImage attacksNotification;
    public static RImage menuItemDefault;
    public static RImage menuBackground;
    public static RImage menuCorner;
    public static RImage menuVertical;
    public static RImage menuHorizontal;
    public static RImage cancel;
    public static RImage listCursor;
    public static RImage manuscript;
    public static RImage fogMinimap;
    public static RImage minimapCursor;
    public static RImage castle;
    public static RImage scroll;
    public static RImage mapCursor;
    public static RImage mapCursorSelected;
    public static RImage mapCursorNotSelected;
    public static RImage cantMove;
    public static RImage crystal;
    public static RImage hp;
    public static RImage wayNorm;
    public static RImage wayDiag;
    public static RImage regenHp;
    public static RImage mana;
    public static RImage defense;
    public static RImage resistance;
    public static RImage fog;
    public static RImage mine;
    public static RImage upMinimap;
    public static RImage downMinimap;
    public static RImage upTerrain;
    public static RImage downTerrain;
    public static RImage gold;
    public static RImage move;
    public static RImage attack;
    public static RImage level;
    public static RImage buff;
    public static RImage debuff;
    public static RImage confirm;
    public static RImage coinOfEast;
    public static RImage vampirism;
    public static RImage overlay;

    /**
     * Icons for unit abilities, one field per ability.
     */
    public static RImage wizardAbility;
    public static RImage assassinAbility;
    public static RImage aggressionAbility;
    public static RImage ignoreDefenseAbility;
    public static RImage poisonAbility;
    public static RImage blockDamageAbility;
    public static RImage cantAttackObjectsAbility;
    public static RImage scareAbility;
    public static RImage itemDropAbility;
    public static RImage massArenaAbility;
    public static RImage chooseTargetAbility;
    public static RImage vampirismAbility;
    public static RImage ignoreAbilitiesAbility;
    public static RImage regenHpAbility;

    /**
     * Pieces for drawing a framed area from separate edge, corner and fill images. The button
     * group below uses the same split and adds a second fill for the selected state.
     */
    public static RImage headerVertical;
    public static RImage headerHorizontal;
    public static RImage headerCorner;
    public static RImage headerBackground;

    public static RImage buttonHorizontal;
    public static RImage buttonVertical;
    public static RImage buttonCorner;
    public static RImage buttonBackground;
    public static RImage selectedButtonBackground;

    /**
     * Cell sizes for the map and the minimap. As plain ints they are 0 until set, so an integer
     * division by either before then throws.
     */
    public static int cellSize;
    public static int minimapCellSize;
    public static RImage[] achievements;
}
