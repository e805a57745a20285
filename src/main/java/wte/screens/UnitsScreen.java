/*
 * Shows a horizontal strip of unit sprites with a cursor, and below it a scrollable list of
 * details for the unit under the cursor. Subclasses call initializeUnitsList to load the
 * UnitChoice array and pick the starting unit. Whenever the pointer moves, updateCurrentUnit
 * refreshes that unit's sprite and rebuilds its detail components. Keyboard, touch and drag all
 * move the pointer through changeViewUnit, which shifts the view window and the cursor by the same
 * amount so the current unit stays centred. Selection goes to the abstract select, and subclasses
 * add their own rows through addCurrentUnitAdditionalInfo.
 */
package wte.screens;

import regent3000.application.RDragEvent;
import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.application.RKeyboardEvent;
import regent3000.application.RLayerManager;
import regent3000.application.RSprite;
import regent3000.application.RTouchEvent;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.RRectangle;
import regent3000.drawing.component.RDrawabableComponentsHelper;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RStringComponent;
import regent3000.drawing.scrolling.DataScroller;

import wte.common.Colors;
import wte.common.Coordinates;
import wte.common.Images;
import wte.items.Item;
import wte.items.ItemsSorter;
import wte.screen.MyScreen;
import wte.screen.ScreenContext;
import wte.units.Unit;
import wte.units.UnitAbilityHelper;
import wte.units.UnitChoice;
import wte.units.UnitStatsProvider;
import wte.units.UnitType;
import wte.units.UnitTypeHelper;
import wte.units.UnitsHelper;
import wte.units.UnitsOnCoor;
import wte.units.abilities.BlockDamageAbilityComponent;
import wte.units.abilities.BuffAbilityComponent;
import wte.units.abilities.HealAbilityComponent;
import wte.units.abilities.ScareAbilityComponent;
import wte.units.abilities.SplashAbilityComponent;
import wte.units.abilities.WizardAbilityComponent;
import wte.units.buff.UnitBuffComponent;
import wte.units.components.StatValueComponent;
import wte.units.components.UnitAbilityDescriptionComponent;
import wte.units.components.UnitBaseInfoComponent;
import wte.units.components.UnitExpComponent;
import wte.units.components.UnitExpensesComponent;
import wte.units.components.UnitManaComponent;
import wte.units.components.UnitResurrectionComponent;
import wte.units.debuff.UnitDebuffComponent;

public abstract class UnitsScreen extends MyScreen {
	private static final String SEPARATOR = "---------------";
	
	/**
	 * Null until initializeUnitsList has run and whenever the list is empty; draw returns early in
	 * both cases.
	 */
	protected UnitChoice currentUnitChoice = null;
		
	private UnitChoice[] unitChoices = new UnitChoice[0];
	private final RSprite unitCursor = new RSprite(Images.mapCursor, Images.cellSize, Images.cellSize);
	
	/**
	 * Layer 0 is unitCursor and layer i + 1 holds the sprite of unitChoices[i] at x = i *
	 * cellSize; updateCurrentUnit relies on that offset of one.
	 */
	private RLayerManager layers = new RLayerManager();

	private final DataScroller unitInfoScroller;

	/**
	 * Left edge of the view window in layer coordinates: it is set once in draw, then moved in
	 * whole cells by changeViewUnit.
	 */
	private int layersViewX;
	/**
	 * Cleared by initializeUnitsList so the next draw recentres on the pointer, since the screen
	 * width needed for that is only known in draw.
	 */
	private boolean viewPositionIsSet;

	/**
	 * Rebuilt on every draw and null until the first one, so before then a touch does nothing and
	 * a drag goes to the scroller.
	 */
	private RRectangle unitsListRectangle;
	/**
	 * Drag distance not yet turned into whole-cell moves; any remainder below one cell is kept
	 * between drag events.
	 */
	private int unitsXShift;
	
	/**
	 * Index into unitChoices of the unit shown in the centre of the strip.
	 */
	protected int pointer;
	/**
	 * Compared with the user name while building details, so it must be non-null before
	 * initializeUnitsList or updateCurrentUnit runs, or equals throws NullPointerException.
	 */
	protected String owner;
	
	public UnitsScreen(ScreenContext context) {
		super(context);
		unitInfoScroller = new DataScroller(context.scrollbar, Images.listCursor, 10);
    }
	
	@Override
	public void historyBack() {
		// обновляем юнитов из текущего состояния карты
		for (int i = 0; i < unitChoices.length; i++) {
			// Each choice is read again by id from the current room at the unit's stored
			// coordinates, so changes made on another screen show here.
			Unit unit = unitChoices[i].unit;
			UnitsOnCoor unitsOnCoor = this.gameState.unitsOnMap.get(this.gameState.roomId, unit.coor);
			unitChoices[i].unit = unitsOnCoor.getById(unit.id);
		}
		
		// Rebuilds the current sprite and details from the refreshed units.
		updateCurrentUnit();
	}
		
	@Override
	public void draw(RGraphics g, RDrawingSettings drawingSettings, int yCoordinate) {
		if (this.currentUnitChoice == null) {
			return;
		}
		
		int width = drawingSettings.width;

		// Example: width 240, cellSize 32 and pointer 3 give layersViewX = 96 - 104 = -8 and a
		// cursor at -8 + 104 = 96, the same x as the current sprite.
		if (!this.viewPositionIsSet) {
			// центровка вокруг текущего юнита:
			// сдвигаем слои так, чтоб по центру экрана всегда был текущий юнит
			this.layersViewX = pointer * Images.cellSize - (width - Images.cellSize) / 2;
			
			// курсор фиксируем в центре видимой зоны
			unitCursor.setPosition(this.layersViewX + (width - Images.cellSize) / 2, 0);
			
			this.viewPositionIsSet = true;
		}
		
		this.layers.setViewWindow(this.layersViewX, 0, width, Images.cellSize);
		g.drawLayerManager(this.layers, 0, yCoordinate);
		
		// устанавливаем прямоугольник для touch и drag юнитов
		this.unitsListRectangle =
			new RRectangle(0, yCoordinate, width, Images.cellSize + drawingSettings.rowHeight);
		
		// рисуем точки у выбранных юнитов
		int dotDiameter = Images.cellSize / 10;
		// The touch rectangle set above covers the sprite row plus one text row, so taps on the
		// status line count as taps on the strip.
		g.setColor(Colors.MAIN);
		
		// The centre cell spans (width - cellSize) / 2 to (width + cellSize) / 2, so each dot sits
		// two dot widths left of its sprite's right edge. With width 240 and cellSize 32 the dot
		// is 3 wide and the current unit's dot lands at 136 - 6 = 130. Unit 0 starts pointer cells
		// further left, and dots off screen are skipped.
		int x = ((Images.cellSize + width) / 2) - (dotDiameter * 2) - (this.pointer * Images.cellSize); 
		
		for (int i = 0; i < this.unitChoices.length; i++) {
			if (x > 0 && x < width - dotDiameter && this.unitChoices[i].isChosen) {
				g.fillRectangle(x, yCoordinate + dotDiameter, dotDiameter, dotDiameter);
			}
			
			x += Images.cellSize;
		}
		
		// The status row shows "Chosen" for a chosen unit, or else a one-based position such as
		// 4/10.
		int k = yCoordinate + Images.cellSize + drawingSettings.padding;
		
		if (this.currentUnitChoice.isChosen) {
			g.setColor(Colors.MAIN);
			g.drawStringXCenter("Выбран", width, k);
		}
		else {
			g.setColor(Colors.TEXT);
			g.drawStringXCenter("" + (this.pointer + 1) + "/" + this.unitChoices.length, width, k);
		}

		k += drawingSettings.rowHeight;
		
		g.setColor(Colors.TEXT);

		int padding = drawingSettings.padding;
		// The details scroller takes the space below the status row; its height is the total
		// height minus what the strip and status already used.
		RRectangle scrollerArea = new RRectangle(
			padding, k, drawingSettings.width - padding, drawingSettings.height - (k - yCoordinate));
		
		boolean noAbilityImageDescription = this.gameState.hasSetting(8192);
		
		this.unitInfoScroller.draw(g, drawingSettings, scrollerArea, noAbilityImageDescription);
	}

	@Override
	public void keyboardHandler(RKeyboardEvent event) {
		// Keys 2 and 4 step through detail rows, 1 and 3 step between units, and 0 selects.
		switch (event.key) {
			case 2: {
				this.changeViewRow(-1);
				break;
			}
			case 4: {
				this.changeViewRow(1);
				break;
			}
			case 1: {
				this.changeViewUnit(-1);
				break;
			}
			case 3: {
				this.changeViewUnit(1);
				break;
			}
			case 0: {
				this.selectInternal();
				break;
			}
		}
	}
	
	@Override
	public void bottomButtonsHandler(short button) {
		// Button 1 acts only on a non-empty list, since the default setMenu selects the current
		// unit.
		if (button == 1 && this.unitChoices.length != 0) {
			this.setMenu();
		}
		
		if (button == 2) {
			this.screensHandler.goBack();
		}
	}
	
	@Override
	public void touchHandler(RTouchEvent event) {
		// проверяем по юнитам
		if (this.unitsListRectangle != null && this.unitsListRectangle.contains(event.x, event.y)) {
			// dx is pushed half a cell away from zero before integer division, which truncates
			// toward zero, so the index is the distance rounded to the nearest cell. With cellSize
			// 32 and middle 120: x = 130 gives 26 / 32 = 0 and selects, x = 140 gives 36 / 32 = 1,
			// and x = 95 gives -41 / 32 = -1.
			int middleX = this.unitsListRectangle.width / 2;
			int dx = event.x - middleX;
			if (dx < 0) {
				dx -= Images.cellSize / 2;
			}
			else {
				dx += Images.cellSize / 2;
			}
			
			// смещение в ячейках cellSize от центра, с округлением
			int index = dx / Images.cellSize;
			
			if (index == 0) {
				this.selectInternal();
			}
			else {
				// An index that would leave the list is rejected whole by changeViewUnit, not
				// clamped.
				this.changeViewUnit(index);
			}
		}
	}

	@Override
	public void dragHandler(RDragEvent event) {
		// для списка юнитов:
		if (this.unitsListRectangle != null && this.unitsListRectangle.contains(event.x, event.y)) {
			this.unitsXShift += event.xChange;

			// Dragging left builds up a negative shift and moves to later units. Example with
			// cellSize 32: a shift of -40 gives offset 1, the shift becomes -8, and that remainder
			// waits for later events. The shift is reduced even when changeViewUnit refuses the
			// move at an end of the list, so distance does not pile up past the ends.
			int pointerOffset = -this.unitsXShift / Images.cellSize;
			
			if (pointerOffset != 0) {
				this.unitsXShift += pointerOffset * Images.cellSize; 
				this.changeViewUnit(pointerOffset);
			}
		}
		// иначе делегируем скроллеру
		else {
			// Drags outside the strip, or before the first draw, scroll the details.
			this.unitInfoScroller.handleDragEvent(event);
		}
	}
	
	/**
	 * By default the menu button selects the current unit; subclasses may override this.
	 */
	protected void setMenu() {
		select();
	}

	protected final void initializeUnitsList(UnitChoice[] unitChoices) {
		// Starts in the middle: 5 units give pointer 2, and an empty array gives 0.
		int currentUnitPointer = unitChoices.length / 2;

		this.initializeUnitsList(unitChoices, currentUnitPointer);
	}
	
	protected final void initializeUnitsList(UnitChoice[] unitChoices, int currentUnitPointer) {
		// A fresh layer manager drops the sprites of any earlier list, and the cursor is appended
		// first so it becomes layer 0.
		this.layers = new RLayerManager();
		this.layers.append(this.unitCursor);
		
		this.unitChoices = unitChoices;
		
		for (int i = 0; i < this.unitChoices.length; i++) {
			RImage img = UnitTypeHelper.getImage(this.unitChoices[i].unit.typeId);
			
			RSprite sprite = new RSprite(img);			
			sprite.setPosition(Images.cellSize * i, 0);
			sprite.setVisible(true); 
			this.layers.append(sprite);
		}

		// The pointer is not range-checked here; it must be a valid index when the array is
		// non-empty.
		this.pointer = currentUnitPointer;
		this.viewPositionIsSet = false;
		
		this.updateCurrentUnit();
	}
	
	protected void updateCurrentUnit() {
		// An empty list clears the details and leaves currentUnitChoice null.
		if (this.unitChoices.length == 0) {
			this.currentUnitChoice = null;
			this.unitInfoScroller.set(new RDrawableComponent[0], true, true);
			return;
		}
		
		// The sprite at layer pointer + 1 is removed and rebuilt, so a unit whose type changed,
		// for example after historyBack, shows its new image at the same x.
		this.currentUnitChoice = this.unitChoices[this.pointer];
		
		// заменяем в слоях текущий юнит
		this.layers.removeLayerAt(this.pointer + 1);
		
		RImage img = UnitTypeHelper.getImage(this.currentUnitChoice.unit.typeId);
		
		RSprite sprite = new RSprite(img);
		sprite.setPosition(this.pointer * Images.cellSize, 0);
		sprite.setVisible(true); 
		this.layers.insert(sprite, this.pointer + 1);
		
		// билдим список компонентов:
		RDrawableComponent[] components = this.buildUnitInfoComponents();
		
		this.unitInfoScroller.set(components, false, true);
	}

	private RDrawableComponent[] buildUnitInfoComponents() {
		Unit unit = this.currentUnitChoice.unit;
		Coordinates coor = unit.coor;
		int fullAbilities = UnitsHelper.getFullAbilities(unit);
		
		RList components = new RList();

		// Rows come in this order: base info, subclass rows, the three stats, then optional mana,
		// experience, expenses and either coordinates or resurrection. After that come up to four
		// sections, each preceded by SEPARATOR only when it has entries.
		components.add(new UnitBaseInfoComponent(this.gameState, unit, this.owner));

		this.addCurrentUnitAdditionalInfo(components);
		
		// количественные статы:

		boolean editable = (this.owner.equals(this.gameState.userName) || this.owner.equals("")) &&
					!this.gameState.hasSetting(32);

		// Stats are editable for the user's own units or for ones with an empty owner, unless game
		// setting 32 is on.
		UnitType type = UnitTypeHelper.get(unit.typeId);

		double attackLC = UnitStatsProvider.getAttackLevelChange(unit, type);
		components.add(new StatValueComponent(Images.attack, unit.attack, 0, attackLC, editable));

		double defenseLC = UnitStatsProvider.getDefenseLevelChange(unit, type);
		components.add(new StatValueComponent(Images.defense, unit.defense, 0, defenseLC, editable));

		double hpLC = UnitStatsProvider.getMaxHpLevelChange(unit, type);
		// Only hp shows a maximum; attack and defense pass 0 in that place.
		components.add(new StatValueComponent(Images.hp, unit.hp, unit.maxHp, hpLC, editable));
		
		// Dead units and types without mana get no mana row.
		if (unit.hp > 0 && type.mana > 0) {
			// мана
			components.add(new UnitManaComponent(unit, type));
		}
		
		// Experience is shown only for the user's own units, and expenses only when
		// isRealUnitsRoom is also true.
		if (this.owner.equals(this.gameState.userName)) {
			components.add(new UnitExpComponent(unit));
		}
		
		if (this.owner.equals(this.gameState.userName) && this.gameState.isRealUnitsRoom()) {
			int expenses = UnitStatsProvider.getExpenses(unit);
			components.add(new UnitExpensesComponent(expenses));
		}
		
		// координаты или воскрешение
		if ((unit.hp <= 0) && (unit.maxHp != 0)) {
			// A dead unit with nonzero maxHp shows the resurrection row to its owner only and
			// never shows coordinates, so other viewers see neither.
			if (this.owner.equals(this.gameState.userName)) {
				components.add(new UnitResurrectionComponent(unit));
			}
		}
		else if (!coor.equals(Coordinates.EMPTY)) {
			// Living units, and units with maxHp 0, show coordinates unless they sit at
			// Coordinates.EMPTY.
			components.add(new RStringComponent("X:" + coor.x + " Y:" + coor.y));
		}
		
		// способности:
		
		RList abilities = new RList();

		// getFullAbilities returns a bit set; each bit checked here adds one ability component, in
		// this fixed order.
		if (RMathHelper.has(fullAbilities, 4)) {
			abilities.add(new WizardAbilityComponent(unit));
		}

		if (RMathHelper.has(fullAbilities, 32)) {
			abilities.add(new HealAbilityComponent(unit));
		}

		if (RMathHelper.has(fullAbilities, 128)) {
			abilities.add(new SplashAbilityComponent(unit));
		}

		if (RMathHelper.has(fullAbilities, 512)) {
			abilities.add(new ScareAbilityComponent(unit));
		}

		if (RMathHelper.has(fullAbilities, 1024)) {
			abilities.add(new BuffAbilityComponent(unit));
		}

		if (RMathHelper.has(fullAbilities, 2048)) {
			abilities.add(new BlockDamageAbilityComponent(unit));
		}
		
		if (!abilities.isEmpty()) {
			components.add(new RStringComponent(UnitsScreen.SEPARATOR));
			components.addAll(abilities);
		}

		// активные баффы и дебаффы:
		
		RList activeBuffsAndDebuffs = new RList();
		
		// свиток
		if (unit.scroll != null && unit.scroll.isActive()) {
			// The scroll is added as a component in its own right, while buff and debuff are
			// wrapped in components.
			activeBuffsAndDebuffs.add(unit.scroll);
		}

		// баффы
		if (unit.buff != null && unit.buff.isActive()) {
			activeBuffsAndDebuffs.add(new UnitBuffComponent(unit.buff));
		}

		// дебаффы
		if (unit.debuff != null && unit.debuff.isActive()) {
			activeBuffsAndDebuffs.add(new UnitDebuffComponent(unit.debuff));
		}
		
		if (!activeBuffsAndDebuffs.isEmpty()) {
			components.add(new RStringComponent(UnitsScreen.SEPARATOR));
			components.addAll(activeBuffsAndDebuffs);
		}

		// артефакты:

		if (unit.items.length > 0) {
			components.add(new RStringComponent(UnitsScreen.SEPARATOR));

			// сортировка и добавление

			Item[] sortedItems = ItemsSorter.getSorted(unit.items);
			
			// Items appear in the order ItemsSorter returns, with each item as its own component.
			for (int i = 0; i < sortedItems.length; i++) {
				components.add(sortedItems[i]);
			}
		}

		// описания способностей:

		RList abilityDescriptionComponents = this.getAbilitiesDescriptionComponents(fullAbilities);
		
		if (!abilityDescriptionComponents.isEmpty()) {
			components.add(new RStringComponent(UnitsScreen.SEPARATOR));

			components.addAll(abilityDescriptionComponents);
		}
		
		return RDrawabableComponentsHelper.toArray(components);
	}
	
	private RList getAbilitiesDescriptionComponents(int fullAbilities) {
		RList abilityDescriptionComponents = new RList();
		
		// Zero skips the lookup; otherwise there is one description for each set ability, in the
		// order getAll lists them.
		if (fullAbilities != 0) {
			int[] abilities = UnitAbilityHelper.getAll();

			for (int i = 0; i < abilities.length; i++) {
				int currAbility = abilities[i];

				if (RMathHelper.has(fullAbilities, currAbility)) {
					String description = UnitAbilityHelper.getDescription(currAbility);
					RImage icon = UnitAbilityHelper.getImage(currAbility);
					
					abilityDescriptionComponents.add(new UnitAbilityDescriptionComponent(icon, description));
				}
			}
		}
		
		return abilityDescriptionComponents;
	}

	private void selectInternal() {
		// Keeps select from running on an empty list, where currentUnitChoice is null.
		if (this.unitChoices.length != 0) {
			this.select();
		}
	}
		
	private void changeViewUnit(int offset) {
		// не выходим за границы списка
		if (offset < 0 && this.pointer + offset < 0 || 
			offset > 0 && this.pointer + offset >= this.unitChoices.length) {
			
			return;			
		}
	
		// Moves outside 0..length-1 were refused above. The view window and cursor shift by the
		// same number of cells, so the cursor stays centred over the new pointer.
		this.pointer += offset;

		this.layersViewX += Images.cellSize * offset;
		this.unitCursor.setPosition(this.unitCursor.getX() + offset * Images.cellSize, this.unitCursor.getY());
		
		this.updateCurrentUnit();
	}
	
	private void changeViewRow(int offset) {
		// Up and down steps move the detail list's pointer, not the units.
		this.unitInfoScroller.changePointer(offset);
	}
	
	/**
	 * Called between the base info and the stats to append rows specific to the screen.
	 */
	protected abstract void addCurrentUnitAdditionalInfo(RList components);
	
	/**
	 * On the base paths this is reached only with a non-empty list, because selectInternal and
	 * bottomButtonsHandler check the length first.
	 */
	protected abstract void select();
}
