/*
 * Map screen that lets the player select their own units, plan a path from the selected unit to
 * the cursor cell, and send move, attack, heal or buff requests to the server. It then applies the
 * answer and plays the resulting action animations. The selected unit (currentUnit), the cursor
 * cell (lookCoor) and the path group from movingPathsFinder are kept in step: moving the cursor or
 * changing the selection rebuilds the paths. Each request records a UnitsMovement and a map set to
 * load, and the response handlers read these back to relocate units, parse new cells and queue
 * animations. While an animation index is set, input is ignored and draw shows the animation in
 * place of the cursor, path and unit panels.
 */
package wte.map.full_size;

import regent3000.application.RColor;
import regent3000.application.RDragEvent;
import regent3000.application.RGraphics;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RLayerManager;
import regent3000.application.RSprite;
import regent3000.application.RSpriteTransformation;
import regent3000.application.RTextForm;
import regent3000.application.RTouchEvent;
import regent3000.core.RArrayHelper;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.core.RTimeHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.button.RBottomButtons;
import regent3000.drawing.component.RStringComponent;
import regent3000.drawing.menu.RMenu;

import wte.attack.unit.AttackUnitResult;
import wte.attack.unit.AttackUnitResultsParser;
import wte.common.Colors;
import wte.common.Coordinates;
import wte.common.GameHintsHandler;
import wte.common.Images;
import wte.common_actions.SendMessageAction;
import wte.items.Item;
import wte.items.ItemDrawingConfig;
import wte.magic.BuffActionsProvider;
import wte.magic.HealActionsProvider;
import wte.magic.MagicAction;
import wte.map.MapCoorInfoDrawer;
import wte.map.MapDrawingHelper;
import wte.map.MapHelper;
import wte.map.MapObject;
import wte.map.MapSet;
import wte.map.MapSetPacker;
import wte.map.UnitsMovement;
import wte.map.landscape.LandscapeScreen;
import wte.map.moving.MapMovingPath;
import wte.map.moving.MapMovingPathsFinder;
import wte.map.moving.MapMovingPathsGroup;
import wte.map.state.MapStateUnitHelper;
import wte.map.state.ReborningUnitsUpdater;
import wte.map.unit_action_animation.UnitActionAnimation;
import wte.map.unit_action_animation.UnitActionAnimationFactory;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.storage.ApplicationSettings;
import wte.units.Unit;
import wte.units.UnitTypeHelper;
import wte.units.UnitsHelper;
import wte.units.UnitsOnCoor;
import wte.units.UnitsPanel;
import wte.units.UnitsPanelTouchResult;

public abstract class FullSizeMapScreen extends LandscapeScreen {
    /**
     * Negative return types that the unit-chooser screen is given and that set() matches when
     * control comes back to this screen.
     */
    private static final short CHOOSE_ATTACK_TARGET_SCREEN_SET_TYPE = -1000;
    private static final short CHOOSE_HEAL_TARGET_SCREEN_SET_TYPE = -1001;
    private static final short CHOOSE_BUFF_TARGET_SCREEN_SET_TYPE = -1002;
    protected static final String NEXT_WAY_STR = "След. путь";

    private final GameHintsHandler gameHintsHandler;
    private final SendMessageAction sendMessageAction;

    private final HealActionsProvider healActionsProvider;
    private final BuffActionsProvider buffActionsProvider;
    private final UnitActionAnimationFactory unitActionAnimationFactory;
    private final RBottomButtons bottomButtons;
    /**
     * Passed to screens opened from here, such as the coordinate view and the unit chooser,
     * alongside a return type.
     */
    private final int currentScreenType;
    private final ApplicationSettings applicationSettings;

    private final RMenu mapObjectPlayerMenu;
    /**
     * The heal and buff menus start empty and are refilled with action names each time they are
     * shown.
     */
    private final RMenu healerActionMenu;
    private final RMenu bufferActionMenu;

    private final MapMovingPathsFinder movingPathsFinder;

    /**
     * Paths from the selected unit's cell to lookCoor. Rebuilt whenever the selection or the
     * cursor changes while a unit is selected. It is not cleared when the selection is removed.
     */
    protected MapMovingPathsGroup movingPathsGroup;

    protected Unit currentUnit = null;
    /**
     * When true, up to four other units on the selected unit's cell move along with it and are
     * sent as extra ids.
     */
    protected boolean isMultipleUnitsSelect = true;
    /**
     * Selection time; drawUnitImages measures the selected unit's blink cycle from it.
     */
    private long currentUnitAnimationStartTimeMs;

    /**
     * Cells requested with the last action; parseLoadedMap reads them back when the answer
     * arrives.
     */
    private MapSet mapToLoad;

    /**
     * Set when a move or action request is sent. The response handlers take the moved units and
     * the from and to cells from it.
     */
    protected UnitsMovement unitsMovement;
    protected UnitActionAnimation[] unitActionAnimations;
    /**
     * Index into unitActionAnimations of the animation now playing, or -1 when none is playing.
     * Input and normal drawing are gated on it.
     */
    protected int currentUnitActionAnimationIndex = -1;
    /**
     * Both lists collect data from every result in an answer. They are applied and cleared only in
     * unitActionAnimationsAreFinished.
     */
    protected final RList attackUnitResultsGotItems = new RList();
    protected final RList attackUnitUnitsToUpdate = new RList();

    protected boolean showUnitsPanels = true;
    private final UnitsPanel playerUnitsPanel = new UnitsPanel();
    private final UnitsPanel otherUnitsPanel = new UnitsPanel();

    public FullSizeMapScreen(ScreenContext screenContext, FullSizeMapScreenContext fullSizeMapScreenContext, int screenType) {
        super(screenContext, fullSizeMapScreenContext.layerTypeProvider, Images.mapLayerImages, Images.cellSize);
        movingPathsFinder = fullSizeMapScreenContext.movingPathsFinder;
        gameHintsHandler = fullSizeMapScreenContext.gameHintsHandler;
        sendMessageAction = fullSizeMapScreenContext.sendMessageAction;
        healActionsProvider = fullSizeMapScreenContext.healActionsProvider;
        buffActionsProvider = fullSizeMapScreenContext.buffActionsProvider;
        unitActionAnimationFactory = fullSizeMapScreenContext.unitActionAnimationFactory;
        bottomButtons = fullSizeMapScreenContext.bottomButtons;
        currentScreenType = screenType;
        applicationSettings = storageHandler.get().applicationSettings;
        // Item order here fixes the menu; menuSelect matches these exact strings.
        mapObjectPlayerMenu = menuHandler.createMenu(new String[]{"Написать", "Профиль игрока"});
        healerActionMenu = menuHandler.createMenu();
        bufferActionMenu = menuHandler.createMenu();
    }

    /**
     * Called when a chooser screen returns. For an attack, element 0 is the chosen Unit. For heal
     * and buff, element 0 is the action type and element 1 is the chosen Unit. The Unit's id is
     * passed on as an explicit target, so the ambiguity check in the called method is skipped.
     */
    public void set(short screenReturnType, RList data) {
        if (screenReturnType == CHOOSE_ATTACK_TARGET_SCREEN_SET_TYPE) {
            attackUnit(((Unit)data.get(0)).id);
        } else if (screenReturnType == CHOOSE_HEAL_TARGET_SCREEN_SET_TYPE) {
            healUnits(data.getShort(0), ((Unit)data.get(1)).id);
        } else if (screenReturnType == CHOOSE_BUFF_TARGET_SCREEN_SET_TYPE) {
            buffUnit(data.getShort(0), ((Unit)data.get(1)).id);
        }
    }

    /**
     * Dispatches on the answer key, which matches the name given to RequestParams when the request
     * was built ("m", "a", "he", "buff"). "sme" is the answer to a sent message; all other keys go
     * to the base screen.
     */
    public void gotServerAnswer(ResponseData data, String baseAnswer) {
        if (baseAnswer == "m") {
            handleMoveUnitsResponse(data);
        } else if (baseAnswer == "a") {
            handleAttackUnitResponse(data);
        } else if (baseAnswer == "he") {
            handleHealUnitsResponse(data);
        } else if (baseAnswer == "buff") {
            handleBuffUnitResponse(data);
        } else if (baseAnswer == "sme") {
            infoBox.setInfo("Успешно сделано");
        } else {
            super.gotServerAnswer(data, baseAnswer);
        }
    }

    /**
     * Advances the animation queue and respawns units. Returns true while an animation is playing,
     * or on the tick it finishes, or when any unit was reborn. Reborn units change what stands on
     * the map, so the selected unit's paths are rebuilt then.
     */
    public boolean update() {
        boolean isAnimationInProgress = updateAttackUnitAnimationsState();
        RList rebornUnits = ReborningUnitsUpdater.update(gameState);
        if (!rebornUnits.isEmpty() && currentUnit != null) {
            buildMovingPaths();
        }
        return isAnimationInProgress || !rebornUnits.isEmpty();
    }

    public void draw(RGraphics g, RDrawingSettings ds, int layer) {
        super.draw(g, ds, layer);

        // During an animation, units on the animation's own cells are excluded from normal drawing
        // so the animation can draw them itself. Cursor, path, info and panels are hidden
        // meanwhile.
        if (currentUnitActionAnimationIndex >= 0) {
            UnitActionAnimation animation = unitActionAnimations[currentUnitActionAnimationIndex];
            drawUnitImages(g, ds, animation.getActionCoors());
            drawUnitActionAnimation(g, ds, animation);
        } else {
            drawUnitImages(g, ds, new Coordinates[0]);
            drawOwnerSigns(g, ds);
            drawMapCursor(g, ds);
            drawMovingPath(g, ds);
            // Height left for the map above the bottom buttons, so the coordinate info is placed
            // above them.
            int mapHeight = ds.fullHeight - bottomButtons.getHeight(g, ds);
            MapCoorInfoDrawer.draw(g, ds, lookCoor, mapHeight, gameState, currentUnit);
            if (showUnitsPanels) {
                // Panel contents are rebuilt on every frame. touchHandler therefore resolves panel
                // indexes against the lists as last drawn.
                setPlayerMapUnitsList();
                playerUnitsPanel.draw(g, ds, 0, layer);
                setOtherMapUnitsList();
                // Right-aligns the other side's panel against the screen width.
                int x = ds.width - otherUnitsPanel.getWidth(g, ds);
                otherUnitsPanel.draw(g, ds, x, layer);
            }
        }
    }

    public void keyboardHandler(RKeyboardEvent e) {
        if (currentUnitActionAnimationIndex >= 0) {
            return;
        }
        super.keyboardHandler(e);
    }

    public void acceptForm(RTextForm textForm) {
        // Form 3 is the message form that menuSelect fills with an object owner's name.
        if (commonForms.is(textForm, (short) 3)) {
            sendMessageAction.execute(textForm);
        }
    }

    public void touchHandler(RTouchEvent te) {
        if (currentUnitActionAnimationIndex >= 0) {
            return;
        }

        // Touches go first to the player's panel, then to the other panel, and only if neither
        // used the touch do they reach the base map handler.
        boolean isUsed = false;
        if (showUnitsPanels) {
            UnitsPanelTouchResult r = playerUnitsPanel.touchHandler(te);
            if (r != null) {
                // The player panel lists units on the selected unit's cell, or on the cursor cell
                // when nothing is selected. r.index is their place in that cell's UnitsOnCoor.
                Coordinates coor = (currentUnit == null ? lookCoor : currentUnit.coor);
                if (r.isStats) {
                    viewCoor(coor, r.index);
                } else {
                    Unit unit = gameState.unitsOnMap.get(gameState.roomId, coor).get(r.index);
                    // Touching the already selected unit deselects it; touching any other unit
                    // selects it.
                    if (currentUnit != null && currentUnit.id == unit.id) {
                        removeUnitSelection();
                    } else {
                        selectUnit(unit);
                    }
                }
                isUsed = true;
            }
            if (!isUsed) {
                r = otherUnitsPanel.touchHandler(te);
                if (r != null) {
                    // The other panel only opens stats; a touch outside stats is still consumed.
                    if (r.isStats) {
                        viewCoor(lookCoor, r.index);
                    }
                    isUsed = true;
                }
            }
        }
        if (!isUsed) {
            super.touchHandler(te);
        }
    }

    public void dragHandler(RDragEvent de) {
        if (currentUnitActionAnimationIndex >= 0) {
            return;
        }
        // Short-circuit: once the player panel takes the drag, the other panel is not asked.
        // Unlike touches, drags reach the panels even when showUnitsPanels is false.
        boolean isHandled = (playerUnitsPanel.dragHandler(de) || otherUnitsPanel.dragHandler(de));
        if (!isHandled) {
            super.dragHandler(de);
        }
    }

    public void menuSelect(RMenu menu, String item) {
        if (menu == mapObjectPlayerMenu) {
            // Uses the object at the current cursor cell, on the assumption that this is the one
            // selectObject opened the menu for.
            String objectOwner = gameState.objectsOnMap.get(gameState.roomId, lookCoor).owner;
            if (item.equals("Написать")) {
                RTextForm form = commonForms.getForm((short) 3);
                form.setFieldText(0, objectOwner);
                formsHandler.setForm(form);
            } else if (item.equals("Профиль игрока")) {
                RList data = new RList(1);
                data.add(objectOwner);
                screensHandler.set((short) 24, (short) 1, data, true);
            }
        } else if (menu == healerActionMenu) {
            if (item.equals("Передвинуть")) {
                moveUnits();
            } else if (healActionsProvider.has(item)) {
                // Target 0 means no explicit target; healUnits then resolves it or opens the
                // chooser.
                healUnits(healActionsProvider.get(item).type, 0);
            }
        } else if (menu == bufferActionMenu) {
            if (item.equals("Передвинуть")) {
                moveUnits();
            } else if (buffActionsProvider.has(item)) {
                buffUnit(buffActionsProvider.get(item).type, 0);
            }
        }
    }

    protected abstract void attackObject();

    /**
     * Main action on the cursor cell. With no selection, it selects the user's first unit there,
     * views foreign units, or opens an object. With a selection, it cycles units on the same cell,
     * or acts on the cursor cell along the current path.
     */
    protected void selectCoor() {
        UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, lookCoor);

        if (currentUnit == null) {
            if (unitsOnCoor.getCount() > 0) {
                if (unitsOnCoor.getOwnerId() == gameState.userId) {
                    selectUnit(unitsOnCoor.get(0));
                } else {
                    viewCoor(lookCoor, 0);
                }
            } else if (gameState.objectsOnMap.contains(gameState.roomId, lookCoor)) {
                selectObject();
            }
        } else {
            if (lookCoor.equals(currentUnit.coor)) {
                // Cycles through the units on the selected cell. With 3 units, place 0 selects
                // place 1, and place 2 (the last) clears the selection.
                int place = unitsOnCoor.getPlace(currentUnit.id);
                if (place == unitsOnCoor.getCount() - 1) {
                    removeUnitSelection();
                } else {
                    place++;
                    selectUnit(unitsOnCoor.get(place));
                }
            } else {
                // With no path to the cursor cell, clicking one of the user's own stacks switches
                // selection to its first unit; otherwise the move is refused.
                if (movingPathsGroup.hasNoWay()) {
                    if (unitsOnCoor.getCount() > 0 && unitsOnCoor.getOwnerId() == gameState.userId) {
                        selectUnit(unitsOnCoor.get(0));
                    } else {
                        infoBox.setInfo("Нельзя передвинуть туда");
                    }
                } else {
                    // Abilities are a bit set: bit 32 is read as healing and bit 1024 as buffing.
                    // Either offers a menu only when the cursor cell holds the user's units and
                    // the selected unit has mana. Healing wins if both bits are set.
                    int abilities = UnitsHelper.getFullAbilities(currentUnit);
                    boolean hasHealer = RMathHelper.has(abilities, 32);
                    boolean hasBuffer = RMathHelper.has(abilities, 1024);
                    if (hasHealer && unitsOnCoor.getCount() > 0 && unitsOnCoor.getOwnerId() == gameState.userId && currentUnit.mana > 0) {
                        setHealerActionMenu();
                    } else if (hasBuffer && unitsOnCoor.getCount() > 0 && unitsOnCoor.getOwnerId() == gameState.userId && currentUnit.mana > 0) {
                        setBufferActionMenu();
                    } else if (movingPathsGroup.isUnitsAttack) {
                        attackUnit(0);
                    } else if (movingPathsGroup.isObjectAttack) {
                        attackObject();
                    } else {
                        moveUnits();
                    }
                }
            }
        }
    }

    /**
     * Records the previous cursor cell so paths are rebuilt only when the cursor really moved.
     */
    protected void showCoor(Coordinates coor) {
        Coordinates prevCoor = lookCoor;
        super.showCoor(coor);
        updateIfLookCoorHasChanged(prevCoor);
    }

    protected void move(int x, int y) {
        Coordinates prevCoor = lookCoor;
        super.move(x, y);
        updateIfLookCoorHasChanged(prevCoor);
    }

    /**
     * When a unit was already selected, paths are kept if the new unit stands on the current
     * path's start cell. This keeps a chosen path while switching among units on one cell. A first
     * selection always builds paths.
     */
    protected void selectUnit(Unit unit) {
        boolean needToUpdatePath = (currentUnit != null);

        currentUnit = unit;
        // Restarting the blink timer makes the newly selected unit start in its visible
        // half-cycle.
        currentUnitAnimationStartTimeMs = RTimeHelper.getCurrentTimeMs();

        if (needToUpdatePath) {
            // При попытки выделить другого юнита с позиции сохраненного движения, нужно пересчитать путь
            if (!movingPathsGroup.getCurrentPath().get(0).equals(unit.coor)) {
                buildMovingPaths();
            }
        } else {
            buildMovingPaths();
        }
    }

    /**
     * Only clears the unit; movingPathsGroup keeps its last value and is rebuilt on the next first
     * selection.
     */
    protected void removeUnitSelection() {
        currentUnit = null;
    }

    /**
     * Requires a selected unit; returns its place within the stack on its cell.
     */
    protected int getCurrentUnitIndex() {
        return gameState.unitsOnMap.get(gameState.roomId, currentUnit.coor).getPlace(currentUnit.id);
    }

    protected void viewCoor(Coordinates coor, int place) {
        // Payload for screen 6: this screen's type, the cell, and the unit's place in that cell's
        // stack.
        RList data = new RList(3);
        data.add(currentScreenType);
        data.add(coor);
        data.add(place);
        screensHandler.set((short) 6, (short) -2, data, true);
    }

    /**
     * Heal type 1 is the only type that takes a unit target ("tar"). Other types send just the
     * caster, the type, the path and the moving units.
     */
    protected void healUnits(short healTypeId, int healTargeId) {
        Coordinates fromCoor = currentUnit.coor;
        // Units stop on the cell before the path's end, or stay put when the cursor is on their
        // own cell; see getToCoor.
        Coordinates toCoor = getToCoor();
        Coordinates healCoor = lookCoor;

        // With no explicit target, a single unit on the cell is taken as the target. Zero or
        // several units open the chooser, which returns through set() with
        // CHOOSE_HEAL_TARGET_SCREEN_SET_TYPE.
        if (healTypeId == 1 && healTargeId <= 0) {
            UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, healCoor);
            if (unitsOnCoor.getCount() == 1) {
                healTargeId = unitsOnCoor.get(0).id;
            } else {
                // Цель неоднозначна: открыть экран выбора юнита
                RList data1 = new RList(1);
                data1.add(healTypeId);
                RList data2 = new RList(4);
                data2.add(currentScreenType);
                data2.add((int) CHOOSE_HEAL_TARGET_SCREEN_SET_TYPE);
                data2.add(data1);
                data2.add(healCoor);
                screensHandler.set((short) 46, (short) 10, data2, true);
                return;
            }
        }

        RequestParams requestParams = new RequestParams("he");
        requestParams.add("un", currentUnit.id);
        requestParams.add("ty", healTypeId);
        if (healTypeId == 1) {
            requestParams.add("tar", healTargeId);
        }
        packMovingPath(requestParams);
        requestParams.add("ri", gameState.roomId);

        packMapRequest(requestParams, fromCoor, toCoor);

        // Stored in UnitsMovement as (cell, type, target). The selected unit is listed first, then
        // the units moving with it.
        RList data = new RList(3);
        data.add(healCoor);
        data.add(healTypeId);
        data.add(healTargeId);
        RList movingUnits = new RList();
        movingUnits.add(currentUnit);
        RList otherMovingUnits = getOtherMovingUnits();
        movingUnits.addAll(otherMovingUnits);
        packMovingUnits(otherMovingUnits, requestParams);
        unitsMovement = new UnitsMovement(movingUnits, fromCoor, toCoor, data);
        serverConnection.sendRequest(requestParams);
    }

    /**
     * Same flow as healUnits, except a buff always needs a single unit target, so every buff type
     * resolves or asks for one.
     */
    protected void buffUnit(short buffTypeId, int buffTargetId) {
        Coordinates fromCoor = currentUnit.coor;
        Coordinates toCoor = getToCoor();
        Coordinates buffCoor = lookCoor;

        if (buffTargetId <= 0) {
            UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, buffCoor);
            if (unitsOnCoor.getCount() == 1) {
                buffTargetId = unitsOnCoor.get(0).id;
            } else {
                // Цель неоднозначна: открыть экран выбора юнита
                RList data1 = new RList(1);
                data1.add(buffTypeId);
                RList data2 = new RList(4);
                data2.add(currentScreenType);
                data2.add((int) CHOOSE_BUFF_TARGET_SCREEN_SET_TYPE);
                data2.add(data1);
                data2.add(buffCoor);
                screensHandler.set((short) 46, (short) 10, data2, true);
                return;
            }
        }

        RequestParams requestParams = new RequestParams("buff");
        requestParams.add("un", currentUnit.id);
        requestParams.add("ty", buffTypeId);
        requestParams.add("tar", buffTargetId);
        packMovingPath(requestParams);
        requestParams.add("ri", gameState.roomId);

        RList data = new RList(3);
        data.add(buffCoor);
        data.add(buffTypeId);
        data.add(buffTargetId);
        RList movingUnits = new RList();
        movingUnits.add(currentUnit);
        RList otherMovingUnits = getOtherMovingUnits();
        movingUnits.addAll(otherMovingUnits);
        packMovingUnits(otherMovingUnits, requestParams);
        unitsMovement = new UnitsMovement(movingUnits, fromCoor, toCoor, data);

        packMapRequest(requestParams, fromCoor, toCoor);

        serverConnection.sendRequest(requestParams);
    }

    /**
     * A null previous cell counts as a change. Without a selection there is no path to build.
     */
    private void updateIfLookCoorHasChanged(Coordinates prevCoor) {
        boolean shouldUpdate = (prevCoor == null || !prevCoor.equals(lookCoor));
        if (shouldUpdate && currentUnit != null) {
            buildMovingPaths();
        }
    }

    private void buildMovingPaths() {
        RList otherMovingUnits = getOtherMovingUnits();
        // Passes the count of units moving along so the finder can account for the group size.
        movingPathsGroup = movingPathsFinder.find(currentUnit.coor, lookCoor, currentUnit, otherMovingUnits.size());
    }

    /**
     * Moving sends ids of the companions first and the selected unit last. The destination is the
     * cursor cell itself, not the cell before it.
     */
    private void moveUnits() {
        RList movingUnits = getOtherMovingUnits();
        movingUnits.add(currentUnit);
        int[] ids = new int[movingUnits.size()];
        for (int i = 0; i < movingUnits.size(); i++) {
            ids[i] = ((Unit) movingUnits.get(i)).id;
        }
        Coordinates fromCoor = currentUnit.coor;
        Coordinates toCoor = lookCoor;

        RequestParams requestParams = new RequestParams("m");
        requestParams.add("un", ids);
        packMovingPath(requestParams);
        requestParams.add("ri", gameState.roomId);
        packMapRequest(requestParams, fromCoor, toCoor);

        // No action data: a plain move is told apart from an action by this null.
        unitsMovement = new UnitsMovement(movingUnits, fromCoor, toCoor, null);
        serverConnection.sendRequest(requestParams);
    }

    /**
     * Bit 64 of the abilities is read as forced attack. With it, mana, no explicit target and more
     * than one unit on the cell, the player picks the defender on the chooser screen, which
     * returns through set().
     */
    private void attackUnit(int targetUnitId) {
        Coordinates fromCoor = currentUnit.coor;
        Coordinates toCoor = getToCoor();
        Coordinates attackCoor = lookCoor;

        UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, attackCoor);
        boolean hasForceAttack = RMathHelper.has(UnitsHelper.getFullAbilities(currentUnit), 64);
        if (hasForceAttack && targetUnitId <= 0 && unitsOnCoor.getCount() > 1 && currentUnit.mana > 0) {
            // Цель атаки выбирается на экране выбора юнита
            RList data = new RList(4);
            data.add(currentScreenType);
            data.add((int) CHOOSE_ATTACK_TARGET_SCREEN_SET_TYPE);
            // The chooser gets no action-type list for an attack, unlike heal and buff.
            data.add(null);
            data.add(attackCoor);
            screensHandler.set((short) 46, (short) 10, data, true);
        } else {
            // Without an explicit id, the first unit on the cell is the defender.
            Unit defUnit = (targetUnitId <= 0 ? unitsOnCoor.get(0) : unitsOnCoor.getById(targetUnitId));

            RequestParams requestParams = new RequestParams("a");
            requestParams.add("aid", currentUnit.id);
            requestParams.add("tid", defUnit.id);
            packMovingPath(requestParams);
            requestParams.add("ri", gameState.roomId);

            RList movingUnits = new RList();
            movingUnits.add(currentUnit);
            RList otherMovingUnits = getOtherMovingUnits();
            movingUnits.addAll(otherMovingUnits);
            packMovingUnits(otherMovingUnits, requestParams);

            unitsMovement = new UnitsMovement(movingUnits, fromCoor, toCoor, null);
            packMapRequest(requestParams, fromCoor, toCoor);
            serverConnection.sendRequest(requestParams);
        }
    }

    /**
     * Collects at most four units besides the selected one from its own cell, in stack order. With
     * the selected unit, a group therefore has at most five. Returns an empty list when single
     * selection is set or the selected unit stands alone.
     */
    private RList getOtherMovingUnits() {
        RList otherMovingUnits = new RList();
        if (isMultipleUnitsSelect) {
            UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, currentUnit.coor);
            if (unitsOnCoor.getCount() > 1) {
                for (int i = 0; i < unitsOnCoor.getCount() && otherMovingUnits.size() < 4; i++) {
                    Unit unit = unitsOnCoor.get(i);
                    if (unit.id != currentUnit.id) {
                        otherMovingUnits.add(unit);
                    }
                }
            }
        }
        return otherMovingUnits;
    }

    /**
     * Adds "mids" only when there are companions; a lone unit sends no such key.
     */
    protected void packMovingUnits(RList movingOtherUnits, RequestParams requestParams) {
        if (!movingOtherUnits.isEmpty()) {
            int[] ids = new int[movingOtherUnits.size()];
            for (int i = 0; i < movingOtherUnits.size(); i++) {
                ids[i] = ((Unit) movingOtherUnits.get(i)).id;
            }
            requestParams.add("mids", ids);
        }
    }

    /**
     * The first path cell is where the units stand, so it is dropped. A path [S, A, B] sends [A,
     * B]. A one-cell path has no steps and sends that single cell.
     */
    protected void packMovingPath(RequestParams requestParams) {
        MapMovingPath path = movingPathsGroup.getCurrentPath();
        Coordinates[] wayCoors;
        if (path.getSize() == 1) {
            wayCoors = new Coordinates[]{path.get(0)};
        } else {
            wayCoors = new Coordinates[path.getSize()-1];
            for (int i = 0; i < wayCoors.length; i++) {
                wayCoors[i] = path.get(i + 1);
            }
        }
        requestParams.add("wa", wayCoors);
    }

    /**
     * Stores the requested set in mapToLoad; the answer is parsed against exactly these cells.
     */
    protected void packMapRequest(RequestParams requestParams, Coordinates fromCoor, Coordinates toCoor) {
        mapToLoad = getMapToLoad(fromCoor, toCoor);
        MapSetPacker.pack(requestParams, mapToLoad);
    }

    /**
     * Builds a side-by-side square centred on the destination. With side 5 (offset 2) and
     * destination (10, 10), it covers x and y from 8 to 12. Cells not yet loaded are always
     * requested. When the units actually change cell, loaded cells with a fog layer type above 0
     * are requested again.
     */
    private MapSet getMapToLoad(Coordinates unitsFromCoor, Coordinates unitsToCoor) {
        MapSet mapSet = new MapSet();

        int side = applicationSettings.mapSide;
        int offset = side / 2;
        for (int x = 0; x < side; x++) {
            for (int y = 0; y < side; y++) {
                Coordinates coor = new Coordinates(unitsToCoor.x - offset + x, unitsToCoor.y - offset + y);
                if (!gameState.loadedCoorsOnMap.contains(gameState.roomId, coor)) {
                    mapSet.addCoor(coor);
                } else {
                    if (!unitsFromCoor.equals(unitsToCoor)) {
                        int mapFogLayerType = MapHelper.getMapFogLayerType(gameState.landscapeOnMap.get(coor));
                        if (mapFogLayerType > 0) {
                            mapSet.addCoor(coor);
                        }
                    }
                }
            }
        }

        return mapSet;
    }

    /**
     * Units acting from their own cell have equal from and to cells and stay put. Otherwise each
     * unit is removed from the map state under its old cell and re-added under the new one;
     * removing after changing coor would miss the old entry.
     */
    protected void updateMovedUnits() {
        Coordinates fromCoor = unitsMovement.fromCoor;
        Coordinates toCoor = unitsMovement.toCoor;
        if (!fromCoor.equals(toCoor)) {
            for (int i = 0; i < unitsMovement.units.length; i++) {
                Unit unit = unitsMovement.units[i];
                MapStateUnitHelper.remove(gameState, unit);
                unit.coor = toCoor;
                MapStateUnitHelper.add(gameState, unit);
            }
        }
    }

    /**
     * Skips parsing when no cells were requested.
     */
    protected void parseLoadedMap(ResponseData data) {
        if (!mapToLoad.isEmpty()) {
            gameStateParser.parseMap(data, mapToLoad);
        }
    }

    /**
     * Destination of the units for an action. Their own cell when the cursor is on it, or else the
     * next-to-last path cell, just before the path's end. For a path [S, A, T], the units end on
     * A. Requires a selected unit and, in the second case, a path of at least two cells.
     */
    protected Coordinates getToCoor() {
        Coordinates toCoor;
        if (lookCoor.equals(currentUnit.coor)) {
            toCoor = currentUnit.coor;
        } else {
            MapMovingPath path = movingPathsGroup.getCurrentPath();
            toCoor = path.get(path.getSize() - 2);
        }
        return toCoor;
    }

    /**
     * Order matters: units are moved and new cells parsed before results are applied, so
     * animations and reselection see the updated map. showCoor comes last and rebuilds paths from
     * the new position.
     */
    private void handleMoveUnitsResponse(ResponseData data) {
        updateMovedUnits();
        parseLoadedMap(data);
        handleAttackUnitResults(data);
        showCoor(unitsMovement.toCoor);

        // In rooms of class 6, the player is shown a hint explaining the owner-sign colours.
        if (gameState.roomClass == 6) {
            String text = "Ваши юниты отмечены синими квадратами, нейтральные юниты (мобы) - желтыми, юниты других игроков - красными";
            gameHintsHandler.show(text);
        }
    }

    private void handleAttackUnitResponse(ResponseData data) {
        updateMovedUnits();
        parseLoadedMap(data);
        handleAttackUnitResults(data);
        showCoor(unitsMovement.toCoor);
    }

    /**
     * Each result adds its crystals to the player's total and queues its items, its units to
     * refresh and one animation. The first animation starts at once. With no results, the
     * selection is refreshed right away instead of after the animations.
     */
    private void handleAttackUnitResults(ResponseData data) {
        AttackUnitResult[] attackUnitResults = AttackUnitResultsParser.parse(data);
        unitActionAnimations = new UnitActionAnimation[attackUnitResults.length];
        for (int i = 0; i < attackUnitResults.length; i++) {
            AttackUnitResult r = attackUnitResults[i];
            gameState.crystals += (r.crystalsFromAttacker + r.crystalsFromDefenders);
            attackUnitResultsGotItems.addAll(r.gotItems);
            attackUnitUnitsToUpdate.addAll(r.unitsToUpdate);
            unitActionAnimations[i] = unitActionAnimationFactory.create(r);
        }
        if (attackUnitResults.length > 0) {
            currentUnitActionAnimationIndex = 0;
            unitActionAnimations[currentUnitActionAnimationIndex].start();
        } else {
            updateCurrentUnitSelection();
        }
    }

    /**
     * Plays the queue one animation at a time. With 3 animations, when 0 ends, 1 starts; when 1
     * ends, 2 starts; when 2 ends, the index returns to -1 and the finish handler runs. Returns
     * true even on that final tick.
     */
    private boolean updateAttackUnitAnimationsState() {
        if (currentUnitActionAnimationIndex < 0) {
            return false;
        } else {
            if (!unitActionAnimations[currentUnitActionAnimationIndex].isInProgress()) {
                if (currentUnitActionAnimationIndex == unitActionAnimations.length-1) {
                    currentUnitActionAnimationIndex = -1;
                    unitActionAnimationsAreFinished();
                } else {
                    currentUnitActionAnimationIndex++;
                    unitActionAnimations[currentUnitActionAnimationIndex].start();
                }
            }
            return true;
        }
    }

    /**
     * Removing and re-adding each unit reinserts it in the map state with the values the results
     * gave it. Items go to the info box behind a header line, so the list holds one more entry
     * than there are items.
     */
    protected void unitActionAnimationsAreFinished() {
        for (int i = 0; i < attackUnitUnitsToUpdate.size(); i++) {
            Unit unit = (Unit) attackUnitUnitsToUpdate.get(i);
            MapStateUnitHelper.remove(gameState, unit);
            MapStateUnitHelper.add(gameState, unit);
        }
        attackUnitUnitsToUpdate.clear();
        updateCurrentUnitSelection();

        if (!attackUnitResultsGotItems.isEmpty()) {
            RList info = new RList(attackUnitResultsGotItems.size() + 1);
            info.add(new RStringComponent("Вы получили:"));
            ItemDrawingConfig itemDrawingConfig = new ItemDrawingConfig();
            itemDrawingConfig.statsColor = Colors.MAIN;
            for (int i = 0; i < attackUnitResultsGotItems.size(); i++) {
                Item item = (Item) attackUnitResultsGotItems.get(i);
                item.setDrawingConfig(itemDrawingConfig);
                info.add(item);
            }
            infoBox.setInfo(info);
            attackUnitResultsGotItems.clear();
        }
    }

    /**
     * Finds the selected unit among the user's units by id, so the fresh object replaces the old
     * one. It is reselected only while its hp is above 0; a unit that died or is gone clears the
     * selection.
     */
    private void updateCurrentUnitSelection() {
        RList myUnits = gameState.getUserUnits();
        boolean isUnitFound = false;
        Unit unit = null;
        for (int i = 0; i < myUnits.size(); i++) {
            unit = (Unit) myUnits.get(i);
            if (unit.id == currentUnit.id) {
                isUnitFound = unit.hp > 0;
                break;
            }
        }
        if (isUnitFound && unit != null) {
            selectUnit(unit);
        } else {
            removeUnitSelection();
        }
    }

    private void handleHealUnitsResponse(ResponseData data) {
        updateMovedUnits();
        parseLoadedMap(data);
        handleAttackUnitResults(data);
        showCoor(unitsMovement.toCoor);
    }

    private void handleBuffUnitResponse(ResponseData data) {
        updateMovedUnits();
        parseLoadedMap(data);
        handleAttackUnitResults(data);
        showCoor(unitsMovement.toCoor);
    }

    private void setPlayerMapUnitsList() {
        // The player panel follows the selected unit's cell, or the cursor cell when nothing is
        // selected. It lists the units only if the user owns that stack, but the highlight place
        // is looked up whenever a unit is selected.
        Coordinates unitsCoor = (currentUnit != null ? currentUnit.coor : lookCoor);
        int currentUnitPlace = -1;
        Unit[] units = new Unit[0];
        if (gameState.unitsOnMap.contains(gameState.roomId, unitsCoor)) {
            UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, unitsCoor);
            if (unitsOnCoor.getOwnerId() == gameState.userId) {
                units = unitsOnCoor.getAll();
            }
            if (currentUnit != null) {
                currentUnitPlace = unitsOnCoor.getPlace(currentUnit.id);
            }
        }
        playerUnitsPanel.set(units, currentUnitPlace);
    }

    private void setOtherMapUnitsList() {
        // Foreign stacks on the cursor cell are listed with no highlighted entry (-1).
        Unit[] units = new Unit[0];
        if (gameState.unitsOnMap.contains(gameState.roomId, lookCoor)) {
            UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, lookCoor);
            if (unitsOnCoor.getOwnerId() != gameState.userId) {
                units = unitsOnCoor.getAll();
            }
        }
        otherUnitsPanel.set(units, -1);
    }

    /**
     * Nothing is drawn without a selection, without a way, or for a one-cell path, which has no
     * steps.
     */
    private void drawMovingPath(RGraphics g, RDrawingSettings ds) {
        if (currentUnit == null || movingPathsGroup.hasNoWay()) {
            return;
        }
        MapMovingPath path = movingPathsGroup.getCurrentPath();
        if (path.getSize() == 1) {
            return;
        }

        // Bounding box of the path in cells. The sprites are laid out in a layer of that size, and
        // the layer is placed at the top-left cell (minX, minY). The else-if pairs hold because a
        // value cannot both undercut the minimum and exceed the maximum.
        int minX = path.get(0).x;
        int maxX = path.get(0).x;
        int minY = path.get(0).y;
        int maxY = path.get(0).y;
        for (int i = 1; i < path.getSize(); i++) {
            Coordinates coor = path.get(i);
            if (coor.x < minX) {
                minX = coor.x;
            } else if (coor.x > maxX) {
                maxX = coor.x;
            }
            if (coor.y < minY) {
                minY = coor.y;
            } else if (coor.y > maxY) {
                maxY = coor.y;
            }
        }
        RLayerManager layerManager = new RLayerManager();
        for (int i = 1; i < path.getSize(); i++) {
            Coordinates prevCoor = path.get(i - 1);
            Coordinates coor = path.get(i);
            int dx = coor.x - prevCoor.x;
            int dy = coor.y - prevCoor.y;
            RSprite sprite;
            // Picks the straight or diagonal step image and turns it to the step's direction, from
            // the signs of dx and dy.
            if (dx != 0 && dy == 0) {
                sprite = new RSprite(Images.wayNorm);
                if (dx < 0) {
                    sprite.setTransformation(RSpriteTransformation.MIRROR);
                }
            } else if (dx == 0 && dy != 0) {
                sprite = new RSprite(Images.wayNorm);
                if (dy < 0) {
                    sprite.setTransformation(RSpriteTransformation.MIRROR_ROT90);
                } else {
                    sprite.setTransformation(RSpriteTransformation.ROT90);
                }
            } else {
                if (dx * dy < 0) {
                    sprite = new RSprite(Images.wayDiag);
                    if (dx < 0) {
                        sprite.setTransformation(RSpriteTransformation.MIRROR_ROT270);
                    }
                } else {
                    sprite = new RSprite(Images.wayDiag);
                    if (dx < 0) {
                        sprite.setTransformation(RSpriteTransformation.MIRROR);
                    } else {
                        sprite.setTransformation(RSpriteTransformation.ROT90);
                    }
                }
            }

            // Each sprite is shifted half a cell back toward the previous cell, so it straddles
            // the boundary between the two. A step from (3, 5) to (4, 5) with minX 3 places the
            // sprite at x = (4 - 3 - 0.5) cells, that is half a cell.
            double coorXOffset = 0.5;
            if (dx == 0) {
                coorXOffset = 0;
            } else if (dx > 0) {
                coorXOffset = -0.5;
            }
            double coorYOffset = 0.5;
            if (dy == 0) {
                coorYOffset = 0;
            } else if (dy > 0) {
                coorYOffset = -0.5;
            }

            sprite.setPosition(RMathHelper.floor((coor.x - minX + coorXOffset) * Images.cellSize), RMathHelper.floor((coor.y - minY + coorYOffset) * Images.cellSize));
            layerManager.append(sprite);
        }
        // The view window covers exactly the bounding box: (maxX - minX + 1) by (maxY - minY + 1)
        // cells.
        layerManager.setViewWindow(0, 0, (maxX - minX + 1) * Images.cellSize, (maxY - minY + 1) * Images.cellSize);
        Coordinates layerStartCoor = new Coordinates(minX, minY);
        g.drawLayerManager(layerManager,
                getCoorDrawingX(ds, layerStartCoor),
                getCoorDrawingY(ds, layerStartCoor)
        );
    }

    private void drawUnitActionAnimation(RGraphics g, RDrawingSettings ds, UnitActionAnimation animation) {
        // Drawn relative to the cursor cell's screen position, and only while the animation runs.
        if (animation.isInProgress()) {
            int xOffset = getCoorDrawingX(ds, lookCoor);
            int yOffset = getCoorDrawingY(ds, lookCoor);
            animation.draw(g, ds, lookCoor, xOffset, yOffset);
        }
    }

    private void drawOwnerSigns(RGraphics g, RDrawingSettings ds) {
        // Sign size is a tenth of a cell, with a quarter of that as margin. With a 40-pixel cell,
        // signs are 4 pixels, the margin is 1, and each slot is 6 pixels. The row starts 3 pixels
        // from the cell's left and sits 3 pixels above its bottom.
        int signSize = Images.cellSize / 10;
        int signOffset = RMathHelper.floor(0.25 * signSize);
        RList coorsWithUnits = getCoorsWithUnits();
        for (int i = 0; i < coorsWithUnits.size(); i++) {
            Coordinates coor = (Coordinates) coorsWithUnits.get(i);

            int coorOffsetX = getCoorDrawingX(ds, coor);
            int coorOffsetY = getCoorDrawingY(ds, coor);

            int x = coorOffsetX + 3 * signOffset;
            int y = coorOffsetY + Images.cellSize - signSize - 3 * signOffset;
            // Rows wholly above or below the screen are skipped, and so are single signs past the
            // left or right edge.
            if (y + signSize <= 0 || y >= ds.fullHeight) {
                continue;
            }

            UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, coor);
            boolean isCurrentUnitOnCoor = (currentUnit != null && coor.equals(currentUnit.coor));
            RColor color = MapDrawingHelper.getOwnerSignsColor(gameState, unitsOnCoor);
            g.setColor(color);
            for (int j = 0; j < unitsOnCoor.getCount(); j++) {
                Unit unit = unitsOnCoor.get(j);

                int signDrawSize = signSize + 2 * signOffset;
                int signX = x + j * signDrawSize;
                if (signX + signSize <= 0 || signX >= ds.width) {
                    continue;
                }

                // The selected unit's sign is drawn larger, by the margin on every side, in the
                // main colour. The stack colour is then restored for the remaining signs.
                if (isCurrentUnitOnCoor && unit.id == currentUnit.id) {
                    g.setColor(Colors.MAIN);
                    g.fillRectangle(signX - signOffset, y - signOffset, signDrawSize, signDrawSize);
                    g.setColor(color);
                } else {
                    g.fillRectangle(signX, y, signSize, signSize);
                }
            }
        }
    }

    private void drawMapCursor(RGraphics g, RDrawingSettings ds) {
        g.drawImage(currentUnit == null ? Images.mapCursorNotSelected : Images.mapCursorSelected,
                getCoorDrawingX(ds, lookCoor), getCoorDrawingY(ds, lookCoor));
    }

    private void drawUnitImages(RGraphics g, RDrawingSettings ds, Coordinates[] excludedCoors) {
        RList coorsWithUnits = getCoorsWithUnits();
        for (int i = 0; i < coorsWithUnits.size(); i++) {
            Coordinates coor = (Coordinates) coorsWithUnits.get(i);
            // Cells in excludedCoors are left to the running animation.
            if (RArrayHelper.contains(excludedCoors, coor)) {
                continue;
            }

            Unit unit = null;
            if (currentUnit != null && coor.equals(currentUnit.coor)) {
                // The selected unit blinks unless bit 4 of the user settings is set. It shows
                // during the first 800 ms of every 1600 ms cycle: at 1000 ms after selection, 1000
                // % 1600 = 1000 is 800 or more, so it is hidden. Other cells show their stack's
                // first unit.
                boolean isSteadyUnitImage = RMathHelper.has(gameState.userSettings, 4);
                long time = RTimeHelper.getCurrentTimeMs();
                if (isSteadyUnitImage || (time - currentUnitAnimationStartTimeMs) % 1600 < 800) {
                    unit = currentUnit;
                }
            } else {
                UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, coor);
                unit = unitsOnCoor.get(0);
            }
            if (unit == null) {
                continue;
            }

            int x = getCoorDrawingX(ds, coor);
            int y = getCoorDrawingY(ds, coor);
            g.drawImage(UnitTypeHelper.getImage(unit.typeId), x, y);
        }
    }

    /**
     * Scans the drawn window centred on the cursor. With 10 columns, x runs from lookCoor.x - 5 to
     * lookCoor.x + 4.
     */
    private RList getCoorsWithUnits() {
        int xCellsCount = getDrawnXCellsCount();
        int yCellsCount = getDrawnYCellsCount();
        RList coorsWithUnits = new RList();
        for (int x = 0; x < xCellsCount; x++) {
            for (int y = 0; y < yCellsCount; y++) {
                Coordinates coor = new Coordinates(
                        lookCoor.x - xCellsCount/2 + x,
                        lookCoor.y - yCellsCount/2 + y);
                if (gameState.unitsOnMap.contains(gameState.roomId, coor)) {
                    coorsWithUnits.add(coor);
                }
            }
        }
        return coorsWithUnits;
    }

    /**
     * The user's own object of type 1 opens screen 3. Objects owned by another player open the
     * player menu. "Neutral" objects and the user's other objects do nothing.
     */
    private void selectObject() {
        MapObject object = gameState.objectsOnMap.get(gameState.roomId, lookCoor);
        String objectOwner = object.owner;
        if (objectOwner.equals(gameState.userName)) {
            if (object.type == 1) {
                screensHandler.set((short) 3);
            }
        } else if (!objectOwner.equals("Neutral")) {
            menuHandler.setMenu(mapObjectPlayerMenu);
        }
    }

    /**
     * Lists every heal action by name, since menuSelect maps the chosen name back through
     * healActionsProvider. A move item is added only if the group fits on the cursor cell.
     */
    private void setHealerActionMenu() {
        RList menuItems = new RList();
        MagicAction[] healActions = healActionsProvider.getAll();
        for (int i = 0; i < healActions.length; i++) {
            menuItems.add(healActions[i].name);
        }
        if (canMoveToCoor(lookCoor)) {
            menuItems.add("Передвинуть");
        }
        healerActionMenu.setMenuList(menuItems);
        menuHandler.setMenu(healerActionMenu);
    }

    /**
     * Same as the heal menu, built from the buff actions.
     */
    private void setBufferActionMenu() {
        RList menuItems = new RList();
        MagicAction[] buffActions = buffActionsProvider.getAll();
        for (int i = 0; i < buffActions.length; i++) {
            menuItems.add(buffActions[i].name);
        }
        if (canMoveToCoor(lookCoor)) {
            menuItems.add("Передвинуть");
        }
        bufferActionMenu.setMenuList(menuItems);
        menuHandler.setMenu(bufferActionMenu);
    }

    /**
     * A cell holds at most five units. The moving count is the whole stack on the selected unit's
     * cell, or 1 with single selection. For example, 3 moving plus 2 already on the target is
     * allowed; 3 plus 3 is not.
     */
    private boolean canMoveToCoor(Coordinates coor) {
        int movingUnitsCount = (isMultipleUnitsSelect ? gameState.unitsOnMap.get(gameState.roomId, currentUnit.coor).getCount() : 1);
        return movingUnitsCount + gameState.unitsOnMap.get(gameState.roomId, coor).getCount() <= 5;
    }
}
