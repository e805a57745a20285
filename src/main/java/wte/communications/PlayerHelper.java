/*
 * Reads a whole player list from the stream and measures the widest name. That width can be passed
 * to Player.setNameColumnWidth so every row's columns line up.
 */
package wte.communications;

import regent3000.application.RGraphics;
import regent3000.core.RMathHelper;

import wte.common.MyColorParser;
import wte.common.PeriodFormatter;
import wte.server_connection.ResponseData;
import wte.user.UserTypeHelper;

public class PlayerHelper
{
    public static Player[] parseAll(ResponseData data) {
        // A single byte from the stream gives the number of player records that follow.
        Player[] players = new Player[data.getByte()];
        for (int i = 0 ; i < players.length ; i++) {
            Player player = new Player();
            player.name = data.getString();
            // The user type is read here as an unsigned short. The other parsers in this package
            // read it with getShort.
            int userType = data.getUnsignedShort();
            String userColorStr = data.getString();
            // An empty colour string falls back to the colour for the user type.
            player.userColor = userColorStr.equals("") ?
                    UserTypeHelper.getColor(userType) :
                    MyColorParser.parse(userColorStr);
            player.isOnline = data.getBoolean();
            player.timeStr = PeriodFormatter.format(data.getInt(), true, false);
            players[i] = player;
        }
        return players;
    }

    public static int getNamesMaxWidth(Player[] players, RGraphics g) {
        // The widths are measured with the given graphics, so the result holds only for that font.
        int[] fieldWidths = new int[players.length];
        for (int i = 0 ; i < players.length ; i++) {
            fieldWidths[i] = g.getStringWidth(players[i].name);
        }
        return RMathHelper.max(fieldWidths);
    }
}
