/*
 * Tracks the current screen type and a back stack of earlier types, and gets screen instances from
 * ScreenProvider. On each set it closes any open menu. set switches forward and can push the
 * current type onto history. goBack pops the last type and calls historyBack on that screen.
 */
package wte.screen;

import regent3000.core.RList;

import wte.menus.MenuHandler;

public class ScreensHandler
{
	private final ScreenProvider screenProvider;
	private final MenuHandler menuHandler;
	private final RList<ScreensHistoryEntry> entries = new RList<ScreensHistoryEntry>();
	private short currentScreenType = 0;


	public void set(ConfirmScreenConfig config)
	{
		// Switches driven by a config never push the current screen onto history.
		this.set(config.screenType, config.screenSetType, config.parameters, false);
	}


	public void set(short type)
	{
		this.set(type, ScreenSetType.SHOW, null, true);
	}


	public void set(short type, short setType, RList<String> parameters, boolean addPrevEntryToHistory)
	{
		// If the target type is already in history, history is cut back to just before it; e.g.
		// with history [A,B,C] and D current, set(B) leaves [A], then pushes D to give [A,D].
		for(int i = 0; i < this.entries.size(); i++)
		{
			if(this.entries.get(i).screenType == type)
			{
				this.entries.setSize(i);
				break;
			}
		}

		// No push happens when nothing is current (0) or when the same screen is set again.
		if (addPrevEntryToHistory && currentScreenType > 0 && currentScreenType != type)
		{
			this.entries.add(new ScreensHistoryEntry(this.currentScreenType));
		}

		this.menuHandler.close();
		this.currentScreenType = type;
		this.screenProvider.get(this.currentScreenType).set(setType, parameters);
	}


	public void goBack()
	{
		// When history is empty, the current screen stays as it is.
		if (this.entries.isEmpty()) return;

		this.currentScreenType = this.entries.pop().screenType;
		this.screenProvider.get(this.currentScreenType).historyBack();
	}


	public short getCurrentScreenType() { return currentScreenType; }
	public MyScreen getCurrentScreen() { return ((currentScreenType > 0) ? screenProvider.get(currentScreenType) : null); }


	public ScreensHandler(ScreenProvider screenProvider, MenuHandler menuHandler)
	{
		this.screenProvider = screenProvider;
		this.menuHandler = menuHandler;
	}
	
	
	/**
	 * Removes every history entry whose type matches any given type; i-- makes the loop re-check
	 * the index that the next entry shifted into.
	 */
	public void remove(short[] screenTypes)
	{
		for(int i = 0; i < entries.size(); i++)
		{
			ScreensHistoryEntry entry = entries.get(i);
			for(int kk = 0; kk < screenTypes.length; kk++)
			{
				if(screenTypes[kk] == entry.screenType)
				{
					this.entries.removeAt(i);
					i--;
					break;
				}
			}
		}
	}


	private class ScreensHistoryEntry
	{
		public final short screenType;


		public ScreensHistoryEntry(short type)
		{
			this.screenType = type;
		}
	}
}
