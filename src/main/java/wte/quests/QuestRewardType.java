/*
 * Reward type codes that Quest uses to choose how its reward is drawn.
 */
package wte.quests;

public class QuestRewardType
{
	public static final short GOLD = 1;
	public static final short CRYSTALS = 2;
	public static final short ITEM_PARTICLES = 4;
}
