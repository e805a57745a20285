/*
 * Codes that QuestParser reads to choose how a quest's object is parsed.
 */
package wte.quests;

public class QuestObjectType
{
	public static final short ITEM = 1;
	public static final short SCROLL = 2;
	public static final short MATERIAL = 3;
}
