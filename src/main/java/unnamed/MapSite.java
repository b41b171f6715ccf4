/*
 * Map site record with a fixed type and mutable owner, alliance, tier, bonus and custom name.
 */
package unnamed;

public class MapSite {
	private static final String[] typeNames = new String[]{
			"", "Замок", "Крепость", "Крепость",
			"Шахта", "Замок", "Врата", "Крепость"
	};
	public final short type;
	public short tier;
	public int bonus;
	public String owner;
	public String alliance;
	public String customName;

	public MapSite(short type, String owner, String alliance, short tier, int bonus, String customName) {
		this.type = type;
		this.owner = owner;
		this.alliance = alliance;
		this.tier = tier;
		this.bonus = bonus;
		this.customName = customName;
	}

	/**
	 * A non-empty custom name wins; otherwise types 0 to 7 index typeNames, and any other type
	 * gets a generic label.
	 */
	public final String displayName() {
		if (customName != null && !customName.equals("")) {
			return customName;
		} else if (type >= 0 && type < typeNames.length) {
			return typeNames[type];
		} else {
			return "Объект";
		}
	}
}
