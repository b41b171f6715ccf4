package unnamed;

public class StatsCodec {

	public static String encode(Stats stats) {
		return TextUtils.joinInts(",", new int[]{
				stats.health,
				stats.mana,
				stats.armor,
				stats.experience,
				stats.attackPower,
				stats.magicPower,
				stats.speed,
				stats.defense,
				stats.resistance,
				stats.luck,
				stats.critChance
		});
	}

	public static Stats decode(String data) {
		Stats stats = new Stats();
		if (TextUtils.isNullOrEmpty(data)) {
			return stats;
		}
		String[] parts = TextUtils.split(data, ",");
		stats.health = parseIntOr(parts, 0, stats.health);
		stats.mana = parseIntOr(parts, 1, stats.mana);
		stats.armor = parseIntOr(parts, 2, stats.armor);
		stats.experience = parseIntOr(parts, 3, stats.experience);
		stats.attackPower = parseIntOr(parts, 4, stats.attackPower);
		stats.magicPower = parseIntOr(parts, 5, stats.magicPower);
		stats.speed = parseIntOr(parts, 6, stats.speed);
		stats.defense = parseIntOr(parts, 7, stats.defense);
		stats.resistance = parseIntOr(parts, 8, stats.resistance);
		stats.luck = parseIntOr(parts, 9, stats.luck);
		stats.critChance = parseIntOr(parts, 10, stats.critChance);
		
		return stats;
	}

	private static int parseIntOr(String[] data, int index, int defaultValue) {
		return index < data.length
				? IntParser.parseIntOr(data[index], defaultValue)
				: defaultValue;
	}
}
