/*
 * Reads one dialog from the response stream in a fixed order: a name string, an int period
 * formatted as text, then the new flag.
 */
package wte.communications;

import wte.common.PeriodFormatter;
import wte.server_connection.ResponseData;

public class DialogParser
{
    public static Dialog parse(ResponseData data) {
        Dialog dialog = new Dialog();
        dialog.userName = data.getString();
        dialog.timeStr = PeriodFormatter.format(data.getInt(), true, false);
        dialog.isNew = data.getBoolean();
        return dialog;
    }
}
