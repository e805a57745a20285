/*
 * Represents a rating row for achievement points. It parses the points, a player name and four
 * medal counts, then draws the place, points, a shortened name and the counts with their icons.
 * Widths are measured per row through getColumnWidth. The chosen fixed widths are stored in static
 * fields shared by all rows of this type.
 */
package wte.ratings;

import regent3000.application.RGraphics;
import regent3000.core.RStringHelper;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;
import wte.server_connection.ResponseData;

public class AchievementsRatingRow extends RatingRow
{
	private static int playerNameColumnFixedWidth;
	private static int pointsColumnFixedWidth;
	
	private int points;
	private String playerName;
	private String playerCutName;
	private int bronzeCount;
	private int silverCount;
	private int goldCount;
	private int rubyCount;
	
	@Override
	public void addElements(RElementsList list, RGraphics graphics, RDrawingSettings settings)
	{
		RatingRowHelper.addColor(list, highlightableNames, playerName);
		
		super.addPlaceElements(list, graphics, settings);
		super.addFixedWidthValueElements(list, graphics, settings, points, pointsColumnFixedWidth);
		list.addString(playerCutName);
		// Pads the name to its fixed column width plus a space, so the counts line up across rows.
		list.addPadding(playerNameColumnFixedWidth - graphics.getStringWidth(playerCutName) + settings.spacePadding);
		
		int[] counts = new int[] { bronzeCount, silverCount, goldCount, rubyCount };
		
		// Counts are drawn in reverse, ruby first and bronze last, each paired with the
		// Images.achievements icon at the same index.
		for (int i = counts.length - 1; i >= 0; --i)
		{
			list.addInt(counts[i]);
			list.addRowCenterImage(Images.achievements[i]);
			list.addSmallPadding();
		}
	}
	
	@Override
	public String getName()
	{
		return playerName;
	}
	
	@Override
	public void parse(ResponseData data)
	{
		points = data.getShort();
		playerName = data.getString();
		// The drawn name is cut to at most 10 characters, while getName still returns the full
		// name.
		playerCutName = RStringHelper.safeSubstring(playerName, 0, 10);
		bronzeCount = data.getByte();
		silverCount = data.getByte();
		goldCount = data.getByte();
		rubyCount = data.getByte();
	}
	
	@Override
	public int getColumnWidth(int column, RGraphics graphics)
	{
		if (column == 0)
		{
			return graphics.getIntWidth(points);
		}
		
		if (column == 1)
		{
			return graphics.getStringWidth(playerCutName);
		}
		
		return 0;
	}
	
	@Override
	public void setColumnFixedWidth(int column, int width)
	{
		if (column == 0)
		{
			AchievementsRatingRow.pointsColumnFixedWidth = width;
		}
		else if (column == 1)
		{
			AchievementsRatingRow.playerNameColumnFixedWidth = width;
		}
	}
	
	@Override
	public int getFixedWidthColumnsCount()
	{
		return 2;
	}
}
