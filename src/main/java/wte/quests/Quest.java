/*
 * Holds a quest and draws it as one row. The row shows an availability notice icon or padding,
 * then the reward, then the literal "за", then an optional count, then the quest object's own
 * elements.
 */
package wte.quests;

import regent3000.application.RGraphics;
import regent3000.application.RImage;
import regent3000.core.RStringHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Colors;
import wte.common.Images;

public class Quest extends RDrawableComponent
{
	public int id;
	public boolean isAvailable;
	public RDrawableComponent object;
	public int objectType;
	public int requiredCount;
	public int rewardType;
	public int rewardValue;
	public int cancelValue;
	
	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		list.addColor(Colors.TEXT);
		list.addRowCenterImageOrPadding(Images.notice, isAvailable);
		list.addSpacePadding();
		addReward(list, graphics, settings);
		list.addSpacePadding();
		list.addString("за");
		list.addSpacePadding();
		
		// A count of 1 or less is left out. For example, requiredCount 3 shows "x3", while 1 shows
		// nothing extra.
		if (requiredCount > 1)
		{
			list.addString("x" + requiredCount);
			list.addSpacePadding();
		}
		
		// Delegates to the object's own drawing, so items, scrolls and plain strings all render
		// inline.
		object.addElements(list, graphics, settings);
	}
	
	private void addReward(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		// Gold and crystals show the number followed by the matching icon. Item particles show the
		// number with a noun form chosen by count. Other reward types add nothing.
		if ((rewardType == QuestRewardType.GOLD) || (rewardType == QuestRewardType.CRYSTALS))
		{
			list.addInt(rewardValue);
			RImage gold = Images.gold;
			
			list.addRowCenterImage((rewardType == QuestRewardType.CRYSTALS) ? Images.crystal : gold);
		}
		else
		{
			if (rewardType == QuestRewardType.ITEM_PARTICLES)
			{
				list.addString(RStringHelper.getWithNumberCase(rewardValue, "частица вещей", "частицы вещей", "частиц вещей"));
			}
		}
	}
}
