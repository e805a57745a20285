/*
 * Holds one East item type: its item type id plus base attack, defense and hp.
 */
package wte.items.of_east;

public class ItemOfEastType {

	public int itemTypeId;

	public int attack;

	public int defense;

	public int hp;

}
