/*
 * Turns colour text into an RColor from one of three forms: '#' followed by six hex digits, six
 * bare hex digits, or space-separated tokens whose second to fourth hold decimal channels. Null,
 * empty or anything else gives black.
 */
package wte.common;

import regent3000.application.RColor;
import regent3000.core.RNumberParser;
import regent3000.core.RStringHelper;

public class MyColorParser {

    public static RColor parse(String string) {
        if (string == null || string.equals(""))
            return new RColor(0, 0, 0);
        else if (string.charAt(0) == '#') {
            // Needs at least seven characters or substring throws. With "#1a2b3c", the pairs "1a",
            // "2b" and "3c" go to GameMath.fromHex.
            return new RColor(
                GameMath.fromHex(string.substring(1, 3)),
                GameMath.fromHex(string.substring(3, 5)),
                GameMath.fromHex(string.substring(5, 7))
            );
        } else if (string.length() == 6) {
            return new RColor(
                GameMath.fromHex(string.substring(0, 2)),
                GameMath.fromHex(string.substring(2, 4)),
                GameMath.fromHex(string.substring(4, 6))
            );
        } else {
            // The first token is skipped, so "x 10 20 30" gives channels 10, 20 and 30. Fewer than
            // four tokens gives black.
            String[] parts = RStringHelper.split(string, " ");
            if (parts.length >= 4)
                return new RColor(
                        RNumberParser.parseInt(parts[1]),
                        RNumberParser.parseInt(parts[2]),
                        RNumberParser.parseInt(parts[3]));
            else
                return new RColor(0, 0, 0);
        }
    }
}
