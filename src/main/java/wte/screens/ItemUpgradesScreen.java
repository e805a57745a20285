/*
 * Lists the upgrade options of one item and lets the player spend item particles on them. set()
 * with type 1 takes the item and the unit wearing it, which may be null, and requests the options
 * with "giup". select() checks the chosen option and asks for confirmation, and actionConfirmed
 * then sends "upit". The "upit" answer carries the new item stats followed by a fresh option list,
 * so the item, the unit and the list are all updated from one response.
 */
package wte.screens;

import regent3000.application.RGraphics;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;

import wte.common.Colors;
import wte.header.HeaderConfig;
import wte.items.Item;
import wte.items.ItemUpgrade;
import wte.items.ItemUpgradeParser;
import wte.screen.ScreenContext;
import wte.server_connection.RequestParams;
import wte.server_connection.ResponseData;
import wte.units.Unit;

public class ItemUpgradesScreen extends ScrollableScreen {
    private static final short UPGRADE_ITEM_ACTION_TYPE = 1;

    private Item item;
    private Unit itemUnit;
    private ItemUpgrade selectedUpgrade;
    private ItemUpgrade[] upgrades;

    public ItemUpgradesScreen(ScreenContext context) {
        super(context);
    }

    @Override
    public void set(short type, RList params) {
        if (type == 1) {
            item = (Item) params.get(0);
            itemUnit = (Unit) params.get(1);

            RequestParams requestParams = new RequestParams("giup");

            // Only the item id is sent; the answer is parsed by parseUpgrades.
            requestParams.add("it", item.id);
            serverConnection.sendRequest(requestParams);
        }
    }

    @Override
    public void gotServerAnswer(ResponseData data, String command) {
        if (command == "giup") {
            parseUpgrades(data);
        } else if (command == "upit") {
            parseUpgradeItem(data);
        }
    }

    @Override
    public void draw(RGraphics g, RDrawingSettings settings, int startHeight) {
        g.setColor(Colors.TEXT);
        g.drawStringXCenter("Частицы вещей: " + gameState.itemParticlesCount,
                settings.width, startHeight);

        // Leaves one row for the particle count, draws the item below it and hands the list
        // whatever height remains: with startHeight 20 and the item ending at 80, the list gets
        // settings.height minus 60.
        int height = startHeight + settings.rowHeight;

        height = item.drawFixedWidth(g, settings, settings.padding, height,
                settings.width - settings.padding);

        super.draw(g, settings, height, settings.height - (height - startHeight));
    }

    @Override
    public void actionConfirmed(short type) {
        if (type == UPGRADE_ITEM_ACTION_TYPE) {
            RequestParams params = new RequestParams("upit");

            params.add("id", item.id);
            params.add("ut", selectedUpgrade.type);
            params.add("ul", selectedUpgrade.upgradeLevel);
            serverConnection.sendRequest(params);
        }
    }

    @Override
    public HeaderConfig getHeaderConfig() {
        return new HeaderConfig("Улучшение вещи", false);
    }

    @Override
    protected void select(int i, String leaf) {
        selectedUpgrade = upgrades[i];

        // A non-positive cost marks an option locked by unit level, and its negation is that
        // level, so a cost of -10 produces a message asking for a unit of level 10+.
        if (selectedUpgrade.upgradeLevelCost <= 0) {
            int upgradeUnitLevel = -selectedUpgrade.upgradeLevelCost;

            infoBox.setInfo("Для дальнейшего улучшения этого параметра "
                    + "необходимо надеть вещь на юнита " + upgradeUnitLevel + "+ :lvl");
        } else if (gameState.itemParticlesCount
                < selectedUpgrade.upgradeLevelCost) {
            infoBox.setInfo("Недостаточно частиц вещей");
        } else {
            infoBox.setConfirmation("Улучшить",
                    UPGRADE_ITEM_ACTION_TYPE);
        }
    }

    private void parseUpgrades(ResponseData data) {
        upgrades = new ItemUpgrade[data.getByte()];

        for (int i = 0; i < upgrades.length; i++) {
            upgrades[i] = ItemUpgradeParser.parse(data);
        }

        setComponents(upgrades);
    }

    private void parseUpgradeItem(ResponseData data) {
        // Deducted locally from the selected option's cost, before parseUpgrades replaces the
        // option list.
        gameState.itemParticlesCount -= selectedUpgrade.upgradeLevelCost;

        int oldAttack = item.attack;
        int oldDefense = item.defense;
        int oldHp = item.hp;

        item.attack = data.getUnsignedByte();
        item.defense = data.getUnsignedByte();
        item.hp = data.getUnsignedByte();
        item.attackUpgradeLevel = data.getUnsignedByte();
        item.defenseUpgradeLevel = data.getUnsignedByte();
        item.hpUpgradeLevel = data.getUnsignedByte();

        // Only the change is applied to the wearing unit: attack going from 5 to 8 adds 3 to the
        // unit's attack. This is skipped when no unit was passed in.
        if (itemUnit != null) {
            itemUnit.attack += item.attack - oldAttack;
            itemUnit.defense += item.defense - oldDefense;
            itemUnit.maxHp += item.hp - oldHp;
        }

        // The rest of the same response is the refreshed option list, read in the same way as a
        // "giup" answer.
        parseUpgrades(data);
    }
}
