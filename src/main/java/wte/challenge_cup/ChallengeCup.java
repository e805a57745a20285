/*
 * The player's challenge cup state, decoded from a response by parse. DEFAULT_CUP is an instance
 * whose counts are all zero and whose flags are all false.
 */
package wte.challenge_cup;

import wte.server_connection.ResponseData;

public class ChallengeCup {

	public static final ChallengeCup DEFAULT_CUP = new ChallengeCup();

	public int attackMaxUnitsCount;

	public int defenseMaxUnitsCount;

	public int placeInRating;

	public int gotParticlesCount;

	public int attackCost;

	public boolean hasPreviousAttacks;

	public boolean hasStartedAttack;

	public boolean hasDefense;

	public boolean hasStartedDefense;

	/**
	 * The constructor is private, so instances come only from parse and DEFAULT_CUP.
	 */
	private ChallengeCup() {
		this.attackMaxUnitsCount = 0;
		this.defenseMaxUnitsCount = 0;
		this.placeInRating = 0;
		this.gotParticlesCount = 0;
		this.attackCost = 0;
		this.hasPreviousAttacks = false;
		this.hasStartedAttack = false;
		this.hasDefense = false;
		this.hasStartedDefense = false;
	}

	/**
	 * Reads two bytes, two unsigned shorts and four booleans, then attackCost last. This stream
	 * order differs from the field order and has to match the response layout.
	 */
	public static ChallengeCup parse(ResponseData data) {
		ChallengeCup res = new ChallengeCup();
		res.attackMaxUnitsCount = data.getByte();
		res.defenseMaxUnitsCount = data.getByte();
		res.placeInRating = data.getUnsignedShort();
		res.gotParticlesCount = data.getUnsignedShort();
		res.hasPreviousAttacks = data.getBoolean();
		res.hasStartedAttack = data.getBoolean();
		res.hasDefense = data.getBoolean();
		res.hasStartedDefense = data.getBoolean();
		res.attackCost = data.getUnsignedShort();
		return res;
	}
}
