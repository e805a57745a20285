/*
 * Shows gameplay hints unless the player's setting has turned them off.
 */
package wte.common;

import regent3000.drawing.RHints;

public class GameHintsHandler
{
	private final RHints gameHints;
	private final GameState gameState;
	
	public GameHintsHandler(RHints gameHints, GameState gameState)
	{
		this.gameHints = gameHints;
		this.gameState = gameState;
	}
		
	public void show(String text)
	{
		if(gameState.hasSetting(128)) // подсказки отключены
			return;
		gameHints.show(text);
	}

	/**
	 * Tries each text in order and stops at the first that RHints.show reports as shown, so at
	 * most one hint appears per call.
	 */
	public void show(String[] texts)
	{
		if(gameState.hasSetting(128)) // подсказки отключены
			return;
		boolean isShown = false;
		for(int i=0; !isShown && i<texts.length; i++)
			isShown = gameHints.show(texts[i]);
	}
}
