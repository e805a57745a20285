/*
 * Unit record filled from outside. Besides data it offers ordering by hp then id, and attack or
 * defense with active buff and debuff effects removed.
 */
package wte.units;

import regent3000.core.RMathHelper;

import wte.common.Coordinates;
import wte.items.Item;
import wte.scrolls.Scroll;
import wte.units.buff.UnitBuff;
import wte.units.debuff.DebuffType;
import wte.units.debuff.UnitDebuff;

public class Unit {

	public int id;
	public int ownerId;
	public String customName;
	public short typeId;		
	public short lvl;
	public short attack;
	public short defense;
	public int maxHp;
	public int exp;
	public short skillLevel;
	public int customAbilities;
	public int hp;
	public int mana;
	public UnitBuff buff;
	public UnitDebuff debuff;
	public Scroll scroll;
	public int rebornTime;
	public Coordinates coor;
	public Item[] items;
	
	public int getStableAttack() {
		// Buff type 2 and DebuffType.ATTACK select the effects that touch attack.
		return this.getStableStat(this.attack, 2, DebuffType.ATTACK);
	}

	public int getStableDefense() {
		return this.getStableStat(this.defense, 4, DebuffType.DEFENSE);
	}
	
	/**
	 * Higher hp wins; equal hp falls back to the higher id, so units with distinct ids never tie.
	 */
	public boolean greaterThan(Unit unit) {
		return this.hp > unit.hp || (this.hp == unit.hp && this.id > unit.id);
	}

	// value without the active buff and debuff effects
	private int getStableStat(int originalValue, int buffType, int debuffType) {
		// Null or inactive effects are skipped. E.g. attack 15 with an active matching buff of
		// power 5 gives 10; an active matching debuff of power 3 then raises it to 13.
		int stableValue = originalValue;
		
		if (this.buff != null && this.buff.isActive() && RMathHelper.has(this.buff.types, buffType))
			stableValue -= this.buff.power;

		if (this.debuff != null && this.debuff.isActive() && RMathHelper.has(this.debuff.types, debuffType))
			stableValue += this.debuff.power;

		return stableValue;		
	}
}
