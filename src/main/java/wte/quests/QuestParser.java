/*
 * Reads a Quest from response data in three stages: header fields, then an object whose shape
 * depends on its type code, then the reward and cancel values.
 */
package wte.quests;

import regent3000.drawing.component.RStringComponent;

import wte.items.ItemParser;
import wte.scrolls.ScrollParser;
import wte.server_connection.ResponseData;

public class QuestParser
{
	public static Quest parse(ResponseData data)
	{
		Quest quest = new Quest();
		
		quest.id = data.getInt();
		quest.objectType = data.getByte();
		quest.isAvailable = data.getBoolean();
		quest.requiredCount = data.getUnsignedShort();
		
		// The object type decides which parser consumes the next values, so the reward fields can
		// only be read after the object has been fully read.
		if (quest.objectType == QuestObjectType.ITEM)
		{
			quest.object = ItemParser.parse(data);
		}
		else
		{
			if (quest.objectType == QuestObjectType.SCROLL)
			{
				quest.object = ScrollParser.parse(data);
			}
			else
			{
				if (quest.objectType == QuestObjectType.MATERIAL)
				{
					quest.object = new RStringComponent(data.getString());
				}
			}
		}
		
		quest.rewardType = data.getByte();
		quest.rewardValue = data.getUnsignedShort();
		quest.cancelValue = data.getUnsignedShort();
		
		return quest;
	}
}
