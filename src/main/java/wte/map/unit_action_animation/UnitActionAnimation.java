/*
 * Provides the shared timing for unit action animations, which are split into equal sections of
 * sectionDurationMs. Subclasses supply the section count and draw frames from the current section
 * index and the fraction of that section that has elapsed. start must be called before these
 * values are used.
 */
package wte.map.unit_action_animation;

import regent3000.application.RGraphics;
import regent3000.core.RTimeHelper;
import regent3000.drawing.RDrawingSettings;

import wte.common.Coordinates;

public abstract class UnitActionAnimation {
	
	private long startTimeMs = 0;
	private final int sectionDurationMs;

	public UnitActionAnimation(int sectionDurationMs) {
		this.sectionDurationMs = sectionDurationMs;
	}

	public void start() {
		startTimeMs = RTimeHelper.getCurrentTimeMs();
	}
	
	public boolean isInProgress() {
		// A startTimeMs of zero means start has not been called yet.
		if (startTimeMs == 0)
			return false;
		
		int totalDuration = getSectionsCount() * sectionDurationMs;
		return RTimeHelper.getCurrentTimeMs() < startTimeMs + totalDuration;
	}
	
	protected abstract int getSectionsCount();

	protected int getCurrentSectionIndex() {
		// For example, with 500 ms sections and 1200 ms elapsed, the index is 2 and
		// getCurrentSectionPart returns 200 / 500 = 0.4.
		return (int) ((RTimeHelper.getCurrentTimeMs() - startTimeMs) / sectionDurationMs);
	}
	
	protected double getCurrentSectionPart() {
		return ((RTimeHelper.getCurrentTimeMs() - startTimeMs) % sectionDurationMs) * 1.0 / sectionDurationMs;
	}
	
	public abstract  void draw(RGraphics g, RDrawingSettings ds, Coordinates mapCoor, int drawX, int drawY);

	public abstract Coordinates[] getActionCoors();

}
