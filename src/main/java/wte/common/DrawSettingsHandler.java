/*
 * Applies the user's scale settings to the shared drawing settings. setFonts must run first,
 * because setSettings changes the fonts it creates. setSettings then derives text height, row
 * height and paddings from the scaled main font.
 */
package wte.common;

import regent3000.application.RApplication;
import regent3000.application.RFont;
import regent3000.core.RMathHelper;
import regent3000.drawing.RDrawingSettings;

import wte.storage.ApplicationSettings;

public class DrawSettingsHandler
{
	private final RApplication application;
	private final RDrawingSettings drawSettings;
	
	public DrawSettingsHandler(RApplication application, RDrawingSettings drawSettings)
	{
		this.application = application;
		this.drawSettings = drawSettings;
	}

	/**
	 * Replaces both font objects, so any earlier setSettings scaling is lost until setSettings
	 * runs again.
	 */
	public void setFonts(int mainSize, int menuSize)
	{
		drawSettings.mainFont = new RFont(application, mainSize);
		drawSettings.menuFont = new RFont(application, menuSize);
	}

	public void setSettings(ApplicationSettings settings)
	{
		// Settings are stored as percents. Example: 120 gives a coefficient of 1.2.
		drawSettings.mainFont.setTextSizeCoef(settings.mainFontSizeCoef / 100.0);
		// The row padding adds to a base of 1, so 20 gives a row 1.2 times the text size.
		drawSettings.mainFont.setRowHeightCoef(1 + settings.rowHeightPaddingCoef / 100.0);
		drawSettings.menuFont.setTextSizeCoef(settings.menuFontSizeCoef / 100.0);
		drawSettings.menuFont.setRowHeightCoef(1 + settings.rowHeightPaddingCoef / 100.0);
		// Read only after the coefficients are set, so the heights reflect the new scale.
		drawSettings.textHeight = drawSettings.mainFont.getTextHeight();
		drawSettings.rowHeight = drawSettings.mainFont.getRowHeight();
		// Example: a text height of 20 and a paddingCoef of 25 give floor(5.0) = 5.
		drawSettings.padding = RMathHelper.floor(drawSettings.textHeight * settings.paddingCoef / 100.0);
		drawSettings.spacePadding = RMathHelper.floor(drawSettings.textHeight * settings.spacePaddingCoef / 100.0);
	}
}
