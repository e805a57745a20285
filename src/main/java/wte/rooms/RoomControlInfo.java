/*
 * Holds the turn state of a running room: a status code from the constants below, the time left in
 * the turn and the name of the user whose turn it is.
 */
package wte.rooms;

public class RoomControlInfo
{	
	public static final int STATUS_NONE = -1;	
	public static final int STATUS_CREATED = 0;
	public static final int STATUS_STARTED = 1;
	public static final int STATUS_FINISHED = 2;
	public static final int STATUS_TIMEOUT = 3;
	public static final int STATUS_INTERRUPTED = 4;

	public int status;
	public int leftTurnTime;
	public String currentUserName;
	
	public boolean isUserTurn(String user)
	{
		return currentUserName.equals(user);
	}
}
