/*
 * Screen where the player picks an East item type and a level, sees the resulting stats and
 * particle cost, and orders the item from the server. The item types are fetched once with the
 * giet request and cached in itemOfEastTypes. Every redraw goes through setComponents, which reads
 * currentItemOfEastType and itemLevel, so a type must be selected before it runs. Creation goes
 * from the left bottom button through a confirmation box to actionConfirmed, which sends cioe; its
 * answer deducts the cost locally and redraws.
 */
package wte.items.of_east;

import regent3000.application.RTextForm;
import regent3000.core.RList;
import regent3000.core.RMathHelper;
import regent3000.core.RStringHelper;
import regent3000.drawing.button.RBottomButtonTexts;
import regent3000.drawing.component.RCustomComponent;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.RLabeledIntComponent;
import regent3000.drawing.component.RLabeledStringComponent;
import regent3000.drawing.component.RStringComponent;

import wte.common.Images;
import wte.header.HeaderConfig;
import wte.items.ItemType;
import wte.items.ItemTypeHelper;
import wte.screen.ConfirmScreenConfig;
import wte.screen.ScreenContext;
import wte.screens.ScrollableScreen;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;

public class ItemOfEastCreationScreen extends ScrollableScreen {

	/**
	 * Serves both as the set type that opens the screen and as the confirmation id checked in
	 * actionConfirmed.
	 */
	private static final short CREATE_ITEM_ACTION_TYPE = 1;

	private static final String ITEM_LEVEL_STR = "Уровень вещи";
	private static final String ITEM_TYPE_STR = "Тип вещи";

	/**
	 * Negative set type for returning from the type picker; its branch in set() reads the chosen
	 * name from params.
	 */
	private static final short SELECTED_ITEM_TYPE_SCREEN_SET_TYPE = -1;

	private int itemLevel = 1;

	private ItemOfEastType[] itemOfEastTypes = null;

	private ItemOfEastType currentItemOfEastType;

	private final RTextForm levelForm = new RTextForm(3, "Уровень");

	public ItemOfEastCreationScreen(ScreenContext screenContext) {
		super(screenContext);
	}

	public void set(short setType, RList params) {
		if (setType == CREATE_ITEM_ACTION_TYPE) {
			this.scrollableScreenParams.resetPointer = false;
			// The first opening waits for the giet answer, which fills the types and draws; later
			// openings redraw from the cache.
			if (this.itemOfEastTypes == null) serverConnection.sendRequest("giet");
			else setComponents();
		} else if (setType == SELECTED_ITEM_TYPE_SCREEN_SET_TYPE) {
			RStringComponent comp = (RStringComponent) params.get(0);
			// The picked entry is matched by its displayed type name; with no match the current
			// type becomes null.
			currentItemOfEastType = getItemOfEastType(comp.getName());
			setComponents();
		}
	}

	public void gotServerAnswer(ResponseData params, String cmd) {
		if (cmd == "giet") {
			// Answer layout is an unsigned byte count followed by that many parsed types.
			this.itemOfEastTypes = new ItemOfEastType[params.getUnsignedByte()];
			for (int i = 0; i < this.itemOfEastTypes.length; i++) {
				this.itemOfEastTypes[i] = ItemOfEastTypeParser.parse(params);
			}

			// The first received type becomes the default selection.
			this.currentItemOfEastType = this.itemOfEastTypes[0];
			this.setComponents();
		} else if (cmd == "cioe") {
			// Создание вещи Востока прошло успешно.
			gameState.particlesOfEast -= this.getItemCost();
			this.setComponents();
			infoBox.setInfo("Успешно сделано");
		}
	}

	public void bottomButtonsHandler(short type) {
		if (type == 1) {
			int price = this.getItemCost();
			// Checked locally before asking for confirmation; the server request goes out only
			// after the player confirms.
			if (this.gameState.particlesOfEast < price) {
				infoBox.setInfo("Недостаточно частиц Востока");
				return;
			}

			ItemType itemType = ItemTypeHelper.get(this.currentItemOfEastType.itemTypeId);

			// Passes three noun forms so the helper can match the word to price.
			String confirmText = RStringHelper.getWithNumberCase(price, "частицу Востока", "частицы Востока",
					"частиц Востока");
			infoBox.setConfirmation("Создать \"" + itemType.name + "\" за " + confirmText,
					CREATE_ITEM_ACTION_TYPE);
		} else super.bottomButtonsHandler(type);
	}

	public void acceptForm(RTextForm form) {
		if (form == this.levelForm) {
			int value = this.levelForm.getFieldInt(0);
			// Zero and negative levels are rejected and the old level is kept.
			if (value <= 0) {
				infoBox.setInfo("Уровень должен быть больше 0");
				return;
			}

			this.itemLevel = value;
			this.setComponents();
		}
	}

	public void actionConfirmed(short type) {
		if (type == CREATE_ITEM_ACTION_TYPE) {
			RequestParams params = new RequestParams("cioe");
			params.add("itid", this.currentItemOfEastType.itemTypeId);
			params.add("l", this.itemLevel);
			this.serverConnection.sendRequest(params);
		}
	}

	public RBottomButtonTexts getBottomButtonTexts() {
		RBottomButtonTexts texts = super.getBottomButtonTexts();
		if (this.itemOfEastTypes != null) texts.left = "Создать";
		return texts;
	}

	public HeaderConfig getHeaderConfig() {
		return new HeaderConfig("Создание вещи Востока", false);
	}

	protected void select(int selectedIndex, String selectedComponentName) {
		if (selectedComponentName.equals(ITEM_TYPE_STR)) {
			RList list = new RList(4);
			RDrawableComponent[] itemTypes = new RDrawableComponent[this.itemOfEastTypes.length];
			for (int i = 0; i < itemTypes.length; i++) {
				ItemType type = ItemTypeHelper.get(this.itemOfEastTypes[i].itemTypeId);
				itemTypes[i] = new RStringComponent(type.name);
			}

			list.add(itemTypes);
			// Carries SELECTED_ITEM_TYPE_SCREEN_SET_TYPE, the set type whose branch in set() reads
			// the chosen RStringComponent.
			list.add(new ConfirmScreenConfig((short) 2, SELECTED_ITEM_TYPE_SCREEN_SET_TYPE));
			list.add("Выберите тип вещи");
			list.add("");
			screensHandler.set((short) 66, (short) 1, list, true);
		} else if (selectedComponentName.equals(ITEM_LEVEL_STR)) {
			this.levelForm.setFieldValue(0, this.itemLevel);
			formsHandler.setForm(this.levelForm);
		}
	}

	private void setComponents() {
		RList list = new RList();
		list.add(new RLabeledIntComponent("Частицы Востока", this.gameState.particlesOfEast));

		ItemType type = ItemTypeHelper.get(this.currentItemOfEastType.itemTypeId);
		list.add(new RLabeledStringComponent(ITEM_TYPE_STR, type.name));
		list.add(new RLabeledIntComponent(ITEM_LEVEL_STR, this.itemLevel));

		RElementsList elements = new RElementsList();
		elements.addLabeledInt("Статы", this.getItemAttack());
		elements.addRowCenterImage(Images.attack);
		elements.addSpacePadding();
		elements.addInt(this.getItemDefense());
		elements.addRowCenterImage(Images.defense);
		elements.addSpacePadding();
		elements.addInt(this.getItemHp());
		elements.addRowCenterImage(Images.hp);
		list.add(new RCustomComponent("", elements));

		list.add(new RLabeledIntComponent("Стоимость", this.getItemCost()));
		this.setComponents(list);
	}

	private ItemOfEastType getItemOfEastType(String name) {
		for (int i = 0; i < this.itemOfEastTypes.length; i++) {
			ItemOfEastType type = this.itemOfEastTypes[i];
			if (ItemTypeHelper.get(type.itemTypeId).name.equals(name)) return type;
		}

		return null;
	}

	/**
	 * Attack and defense weigh four times as much as hp; for example, stats of 25, 25 and 25 cost
	 * 4*25 + 4*25 + 25 = 225.
	 */
	private int getItemCost() {
		return 4 * this.getItemAttack() + 4 * this.getItemDefense() + this.getItemHp();
	}

	private int getItemAttack() {
		return this.getItemStatWithLevel(this.currentItemOfEastType.attack);
	}

	private int getItemDefense() {
		return this.getItemStatWithLevel(this.currentItemOfEastType.defense);
	}

	private int getItemHp() {
		return this.getItemStatWithLevel(this.currentItemOfEastType.hp);
	}

	/**
	 * Each level above 1 adds 3% of the base stat, then the total is scaled by 2.5 and floored:
	 * base 10 at level 1 gives 25, and at level 11 gives (10 + 3) * 2.5 = 32.5, floored to 32.
	 */
	private int getItemStatWithLevel(int baseStat) {
		double value = (double) baseStat + (double) baseStat * 0.03 * (double) (this.itemLevel - 1);
		return RMathHelper.floor(value * 2.5);
	}

}
