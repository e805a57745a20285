/*
 * Holds only the level of a challenge room, fixed at construction.
 */
package wte.rooms;

public class ChallengeRoom
{
	public final int level;
	
	public ChallengeRoom(int level)
	{
		this.level = level;
	}
}
