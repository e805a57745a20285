/*
 * One challenge cup battle row: attack or defense icon, a result icon once the battle is finished,
 * then enemy name and end time.
 */
package wte.challenge_cup;

import regent3000.application.RGraphics;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class ChallengeCupAttack extends RDrawableComponent {

	private static final int ATTACK_TYPE = 1;

	public short type;

	public boolean isSuccessful;

	public String enemyName;

	public boolean isFinished;

	public String endTimeStr;

	@Override
	public void addElements(RElementsList elements, RGraphics graphics, RDrawingSettings settings) {
		// Only type 1 shows the attack icon; every other type shows the defense icon.
		elements.addRowCenterImage(type == ATTACK_TYPE ? Images.attack : Images.defense);
		elements.addSpacePadding();
		if (isFinished) {
			elements.addRowCenterImage(isSuccessful ? Images.confirm : Images.cancel);
		} else {
			// An unfinished battle gets blank space the width of the result icon, so the enemy
			// name starts where it does in finished rows.
			elements.addPadding(Images.confirm.getWidth());
		}
		elements.addSpacePadding();
		elements.addString(enemyName);
		elements.addSpacePadding();
		elements.addString(endTimeStr);
	}
}
