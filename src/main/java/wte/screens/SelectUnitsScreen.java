/*
 * Lets the player pick one or several units and returns them to a screen given by the caller. set
 * reads the return screen, its set type and a parameter list at indexes 0 to 2, then builds the
 * choices from the user's own filtered units (type 8), a passed list (type 9) or the units on a
 * map coordinate (type 10). select marks or unmarks units within maxUnitsCount, setMenu asks for
 * confirmation, and actionConfirmed appends the units to the return parameters and opens the
 * return screen.
 */
package wte.screens;

import regent3000.core.RList;
import regent3000.drawing.button.RBottomButtonTexts;

import wte.common.Coordinates;
import wte.header.HeaderConfig;
import wte.screen.ScreenContext;
import wte.units.SelectUnitsLimits;
import wte.units.Unit;
import wte.units.UnitChoice;
import wte.units.UnitsOnCoor;

public class SelectUnitsScreen extends UnitsScreen {
    
    private static final short CONFIRM_SELECT_ACTION_TYPE = 1;
    
    /**
     * Cleared on every set, so marks never carry over between calls.
     */
    private final RList chosenUnits;
    /**
     * 1 means single choice by confirmation; 0 means no upper limit; any other value caps the
     * number of marked units.
     */
    private int maxUnitsCount;
    
    private short confirmSaveScreen;
    private short confirmSaveScreenType;
    private RList confirmSaveParams;
    
    
    public SelectUnitsScreen(ScreenContext context) {
        super(context);
        
        chosenUnits = new RList();
    }
    
    
    @Override
    public void set(short screenType, RList parameters) {
        UnitChoice[] unitChoices = null;
        chosenUnits.clear();
        
        confirmSaveScreen = parameters.getShort(0);
        confirmSaveScreenType = parameters.getShort(1);
        confirmSaveParams = (RList) parameters.get(2);
        // A missing list is replaced so the chosen units always have somewhere to be appended.
        if (confirmSaveParams == null) {
            confirmSaveParams = new RList();
        }
        
        if (screenType == 8) {
            SelectUnitsLimits limits = (SelectUnitsLimits) parameters.get(3);
            unitChoices = getUserUnitChoices(limits);
            
            maxUnitsCount = limits.maxUnitsCount;
            // Units picked from the user's own army always belong to the current user.
            owner = gameState.userName;
            
        } else if (screenType == 9) {
            maxUnitsCount = parameters.getInt(3);
            
            owner = (String) parameters.get(4);
            
            RList units = (RList) parameters.get(5);
            unitChoices = new UnitChoice[units.size()];
            for (int i = 0; i < units.size(); i++) {
                Unit unit = (Unit) units.get(i);
                unitChoices[i] = new UnitChoice(unit);
            }
            
        } else if (screenType == 10) {
            Coordinates coor = (Coordinates) parameters.get(3);
            UnitsOnCoor unitsOnCoor = gameState.unitsOnMap.get(gameState.roomId, coor);
            
            unitChoices = new UnitChoice[unitsOnCoor.getCount()];
            for (int i = 0; i < unitsOnCoor.getCount(); i++) {
                Unit unit = unitsOnCoor.get(i);
                unitChoices[i] = new UnitChoice(unit);
            }
            
            maxUnitsCount = 1;
            int ownerId = unitsOnCoor.getOwnerId();
            // The owner name is the user's own when the stack is theirs, else the name of the
            // player recorded in playersOnMap.
            owner = ownerId == gameState.userId ? gameState.userName : gameState.playersOnMap.get(ownerId).name;
        }
        
        // Covers an unknown type as well as an empty result: the user is told and sent back
        // instead of seeing an empty list.
        if (unitChoices == null || unitChoices.length == 0) {
            infoBox.setInfo("Нет подходящих юнитов");
            screensHandler.goBack();
            
            return;
        }
        
        initializeUnitsList(unitChoices);
    }
    
    @Override
    public void actionConfirmed(short actionType) {
        if (actionType == CONFIRM_SELECT_ACTION_TYPE) {
            if (maxUnitsCount == 1) {
                // In single mode the unit under the cursor is returned, since nothing is added to
                // chosenUnits.
                confirmSaveParams.add(currentUnitChoice.unit);
            } else {
                for (int i = 0; i < chosenUnits.size(); i++) {
                    Unit unit = (Unit)chosenUnits.get(i);
                    confirmSaveParams.add(unit);
                }
            }
            
            screensHandler.set(confirmSaveScreen, confirmSaveScreenType, confirmSaveParams, false);
        }
    }
    
    @Override
    public RBottomButtonTexts getBottomButtonTexts() {
        RBottomButtonTexts bottomTexts = new RBottomButtonTexts();
        bottomTexts.left = "Подтвердить";
        bottomTexts.right = "Назад";
        return bottomTexts;
    }
    
    @Override
    public HeaderConfig getHeaderConfig() {
        String text;
        
        if (maxUnitsCount == 1) {
            text = "Выберите юнита";
        } else {
            // For example two of three marked gives "Выбрано: 2 из 3"; with no limit (0) only
            // "Выбрано: 2" is shown.
            text = "Выбрано: " + chosenUnits.size();
            if (maxUnitsCount > 0) {
                text += " из " + maxUnitsCount;
            }
        }
        return new HeaderConfig(text, false);
    }
    
    @Override
    protected void select() {
        if (maxUnitsCount == 1) {
            setMenu();
            
        } else {
            if (currentUnitChoice.isChosen) {
                currentUnitChoice.isChosen = false;
                chosenUnits.remove(currentUnitChoice.unit);
            } else if (maxUnitsCount == 0 || maxUnitsCount > chosenUnits.size()) {
                currentUnitChoice.isChosen = true;
                chosenUnits.add(currentUnitChoice.unit);
            }
        }
    }
    
    @Override
    protected void setMenu() {
        // Multi-choice needs at least one mark; single choice confirms the current unit.
        if (maxUnitsCount != 1 && chosenUnits.isEmpty()) {
            infoBox.setInfo("Необходимо выбрать хотя бы одного юнита");
            return;
        }
        
        String text = maxUnitsCount == 1 || chosenUnits.size() == 1 ?
            "Выбрать этого юнита" : "Выбрать этих юнитов";
        
        infoBox.setConfirmation(text, CONFIRM_SELECT_ACTION_TYPE);
    }
    
    private UnitChoice[] getUserUnitChoices(SelectUnitsLimits limits) {
        RList playerUnits = gameState.getUserUnits();
        RList list = new RList();
        
        for (int i = 0; i < playerUnits.size(); i++) {
            Unit unit = (Unit)playerUnits.get(i);
            // A unit passes when its y is not 30000, it has hp left, and its level lies between
            // minUnitsLevel and maxUnitsLevel, where a maximum of 0 removes the upper bound; for
            // example min 5, max 0 accepts any level of 5 or more.
            if (unit.coor.y != 30000 && 
                unit.hp > 0 && 
                (limits.maxUnitsLevel == 0 || unit.lvl <= limits.maxUnitsLevel) && 
                unit.lvl >= limits.minUnitsLevel) {

                list.add(unit);
            }
        }
        
        UnitChoice[] unitChoices = new UnitChoice[list.size()];
        for (int i = 0; i < list.size(); i++) {
            Unit unit = (Unit)list.get(i);
            unitChoices[i] = new UnitChoice(unit);
        }
        
        return unitChoices;
    }
    
    
    @Override
    protected void addCurrentUnitAdditionalInfo(RList list) {

    }
    
}
