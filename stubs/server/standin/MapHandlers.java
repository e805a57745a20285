package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the game server for local runs and tests: map cells (protocol.md §3.B gm).
 */
final class MapHandlers {
    /** More cells than any map side the client allows (27 * 27) could ask for, with room to spare. */
    private static final int MAX_CELLS = 4 * 27 * 27;

    private MapHandlers() {
    }

    static void addTo(StandInServer server) {
        server.on("gm", MapHandlers::getMap);
    }

    /** The blocks of m= (x1,y1,x2,y2 each) in the order asked, in the room ri. */
    private static Answer getMap(Request request, Session session, World world) {
        List<int[]> blocks = blocks(request.ints("m"));
        long cells = 0;
        for (int[] block : blocks) {
            cells += (long) (block[2] - block[0] + 1) * (block[3] - block[1] + 1);
        }
        if (blocks.isEmpty() || cells > MAX_CELLS) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        Answer answer = Answer.ok();
        StateWriter.mapSection(answer, world, request.integer("ri", session.user.room), session.user, blocks);
        return answer;
    }

    /** Splits a flattened block list; empty when the list is not whole blocks. */
    private static List<int[]> blocks(int[] corners) {
        List<int[]> blocks = new ArrayList<>();
        for (int i = 0; corners.length % 4 == 0 && i < corners.length; i += 4) {
            blocks.add(new int[] {corners[i], corners[i + 1], corners[i + 2], corners[i + 3]});
        }
        return blocks;
    }
}
