package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the game server for local runs and tests: moving, attacking, healing and buffing
 * units, taking castles and mines, restoring the castle units, teleporting a unit and restarting
 * the novice room (protocol.md §3.B). No game rules: a hit takes four times the attacker's attack, a
 * heal fills hp, and the units go where the client's path ends.
 */
final class CombatHandlers {
    /** The user type the client's map menu offers the unit teleport to. */
    static final int ADMIN = 2;

    private static final int REWARD_ITEM_TYPE = 1;
    private static final int KILL_CRYSTALS = 5;
    private static final int MINE_GOLD = 40;
    private static final int CASTLE_CRYSTALS = 20;
    private static final int BUFF = 0x010;
    /** The client's BuffType bits the buff actions give: action 1 attack, action 2 defence. */
    private static final int ATTACK_BUFF = 2;
    private static final int DEFENSE_BUFF = 4;

    private CombatHandlers() {
    }

    static void addTo(StandInServer server) {
        server.on("m", CombatHandlers::move);
        server.on("a", CombatHandlers::attack);
        server.on("he", CombatHandlers::heal);
        server.on("buff", CombatHandlers::buff);
        server.on("atca", CombatHandlers::attackCastle);
        server.on("atmi", CombatHandlers::attackMine);
        server.on("rcue", CombatHandlers::restoreCastleUnits);
        server.on("teun", CombatHandlers::teleport);
        server.on("rnr", CombatHandlers::restartNoviceRoom);
    }

    /** The units of un go to the path's last cell; no one strikes back. */
    private static Answer move(Request request, Session session, World world) {
        int[] to = last(request.ints("wa"), 0);
        for (int id : request.ints("un")) {
            place(unit(world, id), to);
        }
        Answer answer = map(request, session, world);
        return answer.i8(0);
    }

    /** The attacker stops before the target's cell, hits it and is hit back; a killed mob leaves an item. */
    private static Answer attack(Request request, Session session, World world) {
        World.Unit attacker = unit(world, request.integer("aid", 0));
        World.Unit target = unit(world, request.integer("tid", 0));
        moveGroup(request, world, attacker, "wa");
        int toTarget = hit(target, attacker.attack * 4);
        int toAttacker = target.hp > 0 ? hit(attacker, target.attack) : 0;
        Answer answer = map(request, session, world).i8(1);
        answer.coor(attacker.x, attacker.y).u8(attacker.type).i16(-toAttacker).u16(0);
        answer.coor(target.x, target.y).u8(target.type).i16(-toTarget).u16(target.hp == 0 ? KILL_CRYSTALS : 0);
        if (target.hp == 0) {
            answer.u8(1).i8(1).i32(9000 + target.id).i16(REWARD_ITEM_TYPE).i8(1).i16(1).i16(2).i16(1).i16(0);
        } else {
            answer.u8(0);
        }
        answer.u8(2);
        StateWriter.unit(answer, attacker);
        StateWriter.unit(answer, target);
        return answer;
    }

    /** Type 1 fills the hp of tar, any other type fills every unit on the target cell. */
    private static Answer heal(Request request, Session session, World world) {
        World.Unit healer = unit(world, request.integer("un", 0));
        int[] cell = last(request.ints("wa"), 0);
        moveGroup(request, world, healer, "wa");
        List<World.Unit> healed = new ArrayList<>();
        for (World.Unit unit : world.units) {
            boolean chosen = request.integer("ty", 0) == 1 ? unit.id == request.integer("tar", 0) : unit.room == healer.room && unit.x == cell[0] && unit.y == cell[1];
            if (chosen && unit.hp > 0) {
                healed.add(unit);
            }
        }
        int amount = 0;
        for (World.Unit unit : healed) {
            amount += unit.maxHp - unit.hp;
            unit.hp = unit.maxHp;
        }
        Answer answer = map(request, session, world).i8(1);
        answer.coor(healer.x, healer.y).u8(healer.type).i16(0).u16(0);
        answer.coor(cell[0], cell[1]).u8(healed.isEmpty() ? healer.type : healed.get(0).type).i16(amount).u16(0).u8(0);
        answer.u8(healed.size());
        for (World.Unit unit : healed) {
            StateWriter.unit(answer, unit);
        }
        return answer;
    }

    /** The target comes back with the buff the asked action gives: power 2, three charges. */
    private static Answer buff(Request request, Session session, World world) {
        World.Unit buffer = unit(world, request.integer("un", 0));
        World.Unit target = unit(world, request.integer("tar", 0));
        moveGroup(request, world, buffer, "wa");
        Answer answer = map(request, session, world).i8(1);
        answer.coor(buffer.x, buffer.y).u8(buffer.type).i16(0).u16(0);
        answer.coor(target.x, target.y).u8(target.type).i16(0).u16(0).u8(0).u8(1);
        int flags = 0x080 | 0x001 | BUFF | (target.hp == target.maxHp ? 0x008 : 0);
        answer.u16(flags).coor(target.x, target.y).i32(target.owner).i32(target.id).u8(target.type).u8(0).i16(target.level);
        answer.i32(0).i16(target.attack).i16(target.defense).u16(target.hp);
        if (target.hp != target.maxHp) {
            answer.u16(target.maxHp);
        }
        return answer.i16(request.integer("ty", 1) == 2 ? DEFENSE_BUFF : ATTACK_BUFF).i16(2).u8(3);
    }

    /** A neutral castle becomes the user's castle and the old one neutral; the user's castle units go along. */
    private static Answer attackCastle(Request request, Session session, World world) {
        World.User user = session.user;
        World.Unit unit = unit(world, request.integer("un", 0));
        int[] castle = last(request.ints("wa"), 0);
        moveGroup(request, world, unit, "wa");
        World.Place taken = place(world, castle);
        World.Place old = place(world, new int[] {user.castleX, user.castleY});
        for (World.Unit own : world.unitsOf(user)) {
            if (own.room == World.GLOBAL_MAP && own.x == user.castleX && own.y == user.castleY) {
                place(own, castle);
            }
        }
        world.places.remove(taken);
        world.places.add(new World.Place(World.GLOBAL_MAP, castle[0], castle[1], user.id, World.CASTLE, taken.level, taken.goldIncome, user.castleName));
        if (old != null) {
            world.places.remove(old);
            world.places.add(new World.Place(World.GLOBAL_MAP, old.x, old.y, World.NEUTRAL, World.CASTLE, 0, old.goldIncome, ""));
        }
        user.castleX = castle[0];
        user.castleY = castle[1];
        user.crystals += CASTLE_CRYSTALS;
        Answer answer = Answer.ok().i32(CASTLE_CRYSTALS).i16(taken.goldIncome).u8(taken.level);
        return mapSection(answer, request, session, world);
    }

    /** The mine pays its gold once; the unit stops before it. */
    private static Answer attackMine(Request request, Session session, World world) {
        moveGroup(request, world, unit(world, request.integer("un", 0)), "wa");
        session.user.gold += MINE_GOLD;
        return mapSection(Answer.ok().i32(MINE_GOLD), request, session, world);
    }

    /** The user's units on their castle get full hp. */
    private static Answer restoreCastleUnits(Request request, Session session, World world) {
        World.User user = session.user;
        for (World.Unit unit : world.unitsOf(user)) {
            if (unit.room == World.GLOBAL_MAP && unit.x == user.castleX && unit.y == user.castleY && unit.hp > 0) {
                unit.hp = unit.maxHp;
            }
        }
        return Answer.ok();
    }

    /** Only a user of type ADMIN moves any unit anywhere. */
    private static Answer teleport(Request request, Session session, World world) {
        if (session.user.userType != ADMIN) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        place(unit(world, request.integer("uid", 0)), new int[] {request.integer("x", 0), request.integer("y", 0)});
        return Answer.ok();
    }

    /** Every unit of the novice room comes back to life, the user's at the start cell 8,8. */
    private static Answer restartNoviceRoom(Request request, Session session, World world) {
        World.User user = session.user;
        if (user.room == World.GLOBAL_MAP) {
            return Answer.error(StandInServer.INCORRECT_REQUEST);
        }
        for (World.Unit unit : world.units) {
            if (unit.room == user.room) {
                unit.hp = unit.maxHp;
                if (unit.owner == user.id) {
                    place(unit, new int[] {8, 8});
                }
            }
        }
        int[] home = world.home(user);
        return StateWriter.userState(world, user, session.mapSide, home[0], home[1]);
    }

    /** The pair at index from the end of a flattened coordinate list (0 = the last pair). */
    private static int[] last(int[] coors, int fromEnd) {
        int i = Math.max(0, coors.length - 2 * (fromEnd + 1));
        return new int[] {coors[i], coors[i + 1]};
    }

    /** The acting unit and its companions (mids) stop on the path's cell before the target, or stay. */
    private static void moveGroup(Request request, World world, World.Unit unit, String pathKey) {
        int[] path = request.ints(pathKey);
        if (path.length < 4) {
            return;
        }
        int[] to = last(path, 1);
        place(unit, to);
        for (int id : request.ints("mids")) {
            place(unit(world, id), to);
        }
    }

    private static int hit(World.Unit unit, int damage) {
        int taken = Math.min(unit.hp, damage);
        unit.hp -= taken;
        return taken;
    }

    private static void place(World.Unit unit, int[] cell) {
        unit.x = cell[0];
        unit.y = cell[1];
    }

    private static World.Unit unit(World world, int id) {
        for (World.Unit unit : world.units) {
            if (unit.id == id) {
                return unit;
            }
        }
        throw new IndexOutOfBoundsException("no unit " + id);
    }

    private static World.Place place(World world, int[] cell) {
        for (World.Place place : world.places) {
            if (place.room == World.GLOBAL_MAP && place.x == cell[0] && place.y == cell[1]) {
                return place;
            }
        }
        return null;
    }

    /** The map section of the m= blocks when the client asked for any, then what follows. */
    private static Answer map(Request request, Session session, World world) {
        return mapSection(Answer.ok(), request, session, world);
    }

    private static Answer mapSection(Answer answer, Request request, Session session, World world) {
        int[] corners = request.ints("m");
        List<int[]> blocks = new ArrayList<>();
        for (int i = 0; i + 3 < corners.length; i += 4) {
            blocks.add(new int[] {corners[i], corners[i + 1], corners[i + 2], corners[i + 3]});
        }
        if (!blocks.isEmpty()) {
            StateWriter.mapSection(answer, world, session.user.room, session.user, blocks);
        }
        return answer;
    }
}
