/*
 * Holds a room that has been created, tracking its user names and a separate user count. It draws
 * itself as one row with the name, creator, current count over maximum and altar level. The count
 * is kept apart from the list: a parser sets the count alone, and setUsers, addUser and deleteUser
 * then change the list and the count together.
 */
package wte.rooms;

import regent3000.application.RGraphics;
import regent3000.core.RList;
import regent3000.drawing.RDrawingSettings;
import regent3000.drawing.component.RDrawableComponent;
import regent3000.drawing.component.RElementsList;

import wte.common.Images;

public class CreatedRoom extends RDrawableComponent
{ 
	public int id = 0;
	public int usersMaxCount = 0;
	public int altarLevel = 0;
	public String roomName = "";
	public String creatorName = "";
	public String creationTimeStr = "";

	private RList users = new RList();
	/**
	 * May differ from the list size when it is set by setInitialCurrentUsersCount.
	 */
	private int currentUsersCount = 0;	
	
	public void addElements(RElementsList elements, RGraphics g, RDrawingSettings settings)
	{
		elements.addString(roomName + "(" + creatorName + ")");
		elements.addSpacePadding();
		elements.addString(getCurrentUsersCount() + "/" + usersMaxCount);
		elements.addSpacePadding();
		elements.addInt(altarLevel);
		elements.addRowCenterImage(Images.level);
		elements.addSpacePadding();
		elements.addString("Оружейная");		
	}
	
	public void setUsers(final String[] users)
	{	
		copyUsers(users);
		currentUsersCount = (users == null) ? 0 : users.length;
	}
	
	public void addUser(final String user)
	{
		users.add(user);		
		currentUsersCount += 1;
	}
	
	public void deleteUser(final String user)
	{
		int i = 0;
		// Finds the first matching name only, so with duplicates one copy is removed per call, and
		// a name that is absent changes nothing.
		while ((i < users.size()) && (!user.equals((String)users.get(i))))
		{
			i++;
		}		
		if (i < users.size())
		{
			users.removeAt(i);
			currentUsersCount -= 1;
		}		
	}
	
	public void setInitialCurrentUsersCount(int currentUsersCount)
	{
		this.currentUsersCount = currentUsersCount;
	}
	
	public int getCurrentUsersCount()
	{
		return currentUsersCount;
	}
	
	public String getUser(int i)
	{
		// Indexes out of range return an empty string.
		return (i >= 0 && i < users.size()) ? (String)users.get(i) : "";
	}	
	
	public boolean hasUser(final String user)
	{
		return users.contains(user);
	}
	
	private void copyUsers(final String[] users)
	{		
		if (users == null)
		{
			this.users = new RList();
		}
		else
		{
			this.users = new RList(users.length);
			for (int i = 0; i < users.length; i++)
			{
				this.users.add(users[i]);
			}
		}
	}
}
