/*
 * Holds one map object's type code, owner, clan, level, gold income and optional custom name, and
 * picks the name shown for it.
 */
package wte.map;

public class MapObject
{
	public final short type;

	public String owner;

	public String clan;

	public short level;

	private static final String[] OBJECTS_NAMES =
	{"","Замок","Крепость","Крепость","Шахта","Замок","Врата","Крепость"};

	public int goldIncome;

	public String customName;

	/* ---------- ---------- ---------- ---------- */

	public MapObject(short type,String owner,String clan,short level,int goldIncome,String customName)
	{
		this.type = type;
		this.owner = owner;
		this.clan = clan;
		this.level = level;
		this.goldIncome = goldIncome;
		this.customName = customName;
	}

	/* ---------- ---------- ---------- ---------- */

	public String getName()
	{
		// A non-null, non-empty custom name wins over the built-in table; an empty string falls
		// through to the type lookup.
		if (customName!=null && !customName.equals("")) return(customName);

		// The type code indexes the name table directly, so type 4 gives its fifth entry;
		// out-of-range codes, including negatives, get the generic fallback.
		if (type>=0 && type<OBJECTS_NAMES.length) return(OBJECTS_NAMES[type]);

		return("Объект");
	}
	
}
