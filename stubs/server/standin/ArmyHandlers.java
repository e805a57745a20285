package standin;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Stand-in of the game server for local runs and tests: the castle and its buildings, hiring,
 * the unit list's actions, re-education, the smithy and the attack history (protocol.md §3.C and
 * gah). No game rules: the offers, costs and history are fixed, and what the user chose is sent
 * back.
 */
final class ArmyHandlers {
    /** Hiring offers: barracks level, gold cost, unit type, level, attack, defense, hp. */
    private static final int[][] OFFERS = {
        {1, 100, 2, 1, 3, 3, 30},
        {1, 150, 16, 1, 2, 2, 24},
        {1, 150, 41, 1, 2, 2, 24},
        {3, 300, 4, 1, 4, 5, 40},
        {1, 5000, 30, 1, 8, 6, 50},
    };
    /** The types a unit can be re-educated to. */
    private static final int[] REEDUCATION_TYPES = {1, 3, 9};

    private ArmyHandlers() {
    }

    static void addTo(StandInServer server) {
        server.on("gcin", ArmyHandlers::castleInfo);
        server.on("reca", (request, session, world) -> Answer.ok().i16(0), "n");
        server.on("upb", ArmyHandlers::upgradeBuilding);
        server.on("gbu", ArmyHandlers::offers);
        server.on("bu", ArmyHandlers::hire);
        server.on("deu", ArmyHandlers::dismiss);
        server.on("res", ArmyHandlers::resurrect);
        server.on("renu", (request, session, world) -> Answer.ok().i16(0), "una");
        server.on("uusl", ArmyHandlers::upgradeSkill);
        server.on("grut", (request, session, world) -> Answer.ok().i8(REEDUCATION_TYPES.length).u8(1).u8(3).u8(9));
        server.on("reed", ArmyHandlers::reeducate);
        server.on("gsu", ArmyHandlers::smithy);
        server.on("uus", (request, session, world) -> Answer.ok().i32(400).u8(2));
        server.on("gah", ArmyHandlers::attackHistory);
    }

    /** Income, expenses, then per building its value, next value, next cost and the x the castle needs. */
    private static Answer castleInfo(Request request, Session session, World world) {
        Answer answer = Answer.ok().u16(100).u16(20);
        answer.i8(2).i8(10).i16(100).i8(2).i8(1).i8(1);
        answer.i8(4).i8(12).i16(150).i8(4).i8(2).i8(2);
        for (int building = 0; building < 6; building++) {
            answer.u16(200 + 100 * building);
        }
        for (int building = 0; building < 6; building++) {
            answer.i16(building == 0 ? 30 : 5);
        }
        return answer;
    }

    /** The next level's value, x, cost and the castle's new level. */
    private static Answer upgradeBuilding(Request request, Session session, World world) {
        int building = request.integer("ty", 0);
        if (building < 0 || building > 5) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        return Answer.ok().i16(16).i16(8).i32(500).i8(2);
    }

    private static Answer offers(Request request, Session session, World world) {
        Answer answer = Answer.ok().i8(OFFERS.length);
        for (int[] offer : OFFERS) {
            answer.i8(offer[0]).i16(offer[1]).u8(offer[2]).i16(offer[3]).i16(offer[4]).i16(offer[5]).u16(offer[6]);
        }
        return answer;
    }

    /** The offered unit of type ty joins the user at the castle. */
    private static Answer hire(Request request, Session session, World world) {
        World.User user = session.user;
        int type = request.integer("ty", 0);
        for (int[] offer : OFFERS) {
            if (offer[2] == type) {
                user.gold -= offer[1];
                World.Unit unit = new World.Unit(nextUnitId(world), user.id, type, offer[3], offer[4], offer[5], offer[6], World.GLOBAL_MAP, user.castleX, user.castleY);
                world.units.add(unit);
                Answer answer = Answer.ok();
                StateWriter.unit(answer, unit);
                return castleMap(answer, session, world);
            }
        }
        return Answer.error(StandInServer.INCORRECT_REQUEST);
    }

    /** The unit leaves; half its hiring cost comes back. */
    private static Answer dismiss(Request request, Session session, World world) {
        World.Unit unit = own(session, world, request.integer("un", 0));
        world.units.remove(unit);
        return Answer.ok().u16(50).i32(0);
    }

    /** The dead unit stands up at the castle with full hp. */
    private static Answer resurrect(Request request, Session session, World world) {
        World.Unit unit = own(session, world, request.integer("un", 0));
        unit.hp = unit.maxHp;
        unit.x = session.user.castleX;
        unit.y = session.user.castleY;
        return castleMap(Answer.ok(), session, world);
    }

    private static Answer upgradeSkill(Request request, Session session, World world) {
        World.Unit unit = own(session, world, request.integer("un", 0));
        return Answer.ok().i16(unit.attack + 1).i16(unit.defense + 1).u16(unit.maxHp + 5);
    }

    /** The unit comes back under the same id as the type utid. */
    private static Answer reeducate(Request request, Session session, World world) {
        World.Unit old = own(session, world, request.integer("uid", 0));
        World.Unit unit = new World.Unit(old.id, old.owner, request.integer("utid", old.type), old.level, old.attack, old.defense, old.maxHp, old.room, old.x, old.y);
        world.units.set(world.units.indexOf(old), unit);
        Answer answer = Answer.ok();
        StateWriter.unit(answer, unit);
        return answer;
    }

    /** Two unit types, each with attack, defense and hp upgrades at level 0. */
    private static Answer smithy(Request request, Session session, World world) {
        Answer answer = Answer.ok().i8(2);
        for (int type : new int[] {2, 9}) {
            answer.u8(type).i8(3);
            for (int upgrade = 0; upgrade < 3; upgrade++) {
                answer.i8(0).i32(200).u8(0).u8(1);
            }
        }
        return answer;
    }

    /** Own history (ht=1): Borislav's wolf hit the user's castle; clan history (ht=2): the user's unit hit a mine. */
    private static Answer attackHistory(Request request, Session session, World world) {
        World.User user = session.user;
        Answer answer = Answer.ok().u16(2).i8(2);
        LocalDateTime time = LocalDateTime.of(2026, 12, 17, 12, 30, 0);
        boolean clan = request.integer("ht", 1) == 2;
        String other = clan ? "Hasan" : "Borislav";
        answer.i32(701).i8(1).bool(true);
        answer.coor(16, 4).str(other).u8(8).i16(3).i16(-4).i16(20);
        answer.coor(user.castleX, user.castleY).str(user.nick).u8(2).i16(1).i16(-6).i16(24);
        answer.date(time);
        answer.i32(702).i8(3).bool(false);
        answer.coor(user.castleX, user.castleY).str(user.nick).u8(2).i16(1).i16(-2).i16(28);
        answer.coor(6, 6).str("Neutral").u8(0).i16(1).i16(-40).i16(0);
        return answer.date(time.minusHours(3));
    }

    private static World.Unit own(Session session, World world, int id) {
        for (World.Unit unit : world.unitsOf(session.user)) {
            if (unit.id == id) {
                return unit;
            }
        }
        throw new IndexOutOfBoundsException("no own unit " + id);
    }

    private static int nextUnitId(World world) {
        int id = 0;
        for (World.Unit unit : world.units) {
            id = Math.max(id, unit.id);
        }
        return id + 1;
    }

    /** The single block around the user's castle, as the client reads it after bu and res. */
    private static Answer castleMap(Answer answer, Session session, World world) {
        World.User user = session.user;
        StateWriter.mapSection(answer, world, user.room, user, List.of(StateWriter.blockAround(session.mapSide, user.castleX, user.castleY)));
        return answer;
    }
}
