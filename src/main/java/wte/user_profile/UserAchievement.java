/*
 * Holds one achievement's id, name and earned level, and draws it as a row of level icon plus
 * name. Value, level descriptions and description text are public fields set after construction
 * and are not drawn here.
 */
package wte.user_profile;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;
import regent3000.drawing.component.text.RTextComponent;

import wte.common.Images;

public class UserAchievement extends RDrawableComponent {

	public final int id;
	public int gainedLevel;
	public final String name;

	public int value = 0;
	public String[] levelDescriptions = {};
	public RTextComponent description;

	public UserAchievement(int id, int gainedLevel, String name) {
		this.id = id;
		this.gainedLevel = gainedLevel;
		this.name = name;

		description = new RTextComponent("");
	}

	@Override
	public void addElements(RElementsList list, RGraphics g, RDrawingSettings settings) {
		// The level picks a 1-based icon; at level 0 or below, padding as wide as the first icon
		// keeps names aligned with rows that show one.
		if (gainedLevel > 0)
			list.addRowCenterImage(Images.achievements[gainedLevel - 1]);
		else
			list.addPadding(Images.achievements[0].getWidth());

		list.addSpacePadding();
		list.addString(name);
	}
}
