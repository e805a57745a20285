/*
 * Short ids that CommonMenus uses as keys for its menus.
 */
package wte.menus;

public class CommonMenuType {
	
	//Communication
	public static final short COMMUNICATION = 1;

}
