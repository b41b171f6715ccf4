/*
 * Serialises Settings as comma-separated ints in a fixed order and parses them back from the same
 * indexes.
 */
package unnamed;

public class SettingsCodec {

	/**
	 * This order fixes indexes 0 to 10 for decode; appending new fields at the end keeps shorter
	 * strings mapping onto the same fields.
	 */
	public static String encode(Settings stats) {
		return TextUtils.joinInts(",", new int[]{
				stats.fontSize,
				stats.menuFontSize,
				stats.lineSpacing,
				stats.clickDelay,
				stats.framesPerSecond,
				stats.margin,
				stats.spaceWidth,
				stats.itemsPerPage,
				stats.messagesPerPage,
				stats.mapSize,
				stats.mapReloadDistance
		});
	}

	public static Settings decode(String data) {
		Settings stats = new Settings();
		if (TextUtils.isNullOrEmpty(data)) {
			return stats;
		}
		// Each field is read from its index, with its current default as the fallback: "120,90"
		// sets fontSize 120 and menuFontSize 90 and leaves the other nine at their defaults.
		String[] parts = TextUtils.split(data, ",");
		stats.fontSize = parseIntOr(parts, 0, stats.fontSize);
		stats.menuFontSize = parseIntOr(parts, 1, stats.menuFontSize);
		stats.lineSpacing = parseIntOr(parts, 2, stats.lineSpacing);
		stats.clickDelay = parseIntOr(parts, 3, stats.clickDelay);
		stats.framesPerSecond = parseIntOr(parts, 4, stats.framesPerSecond);
		stats.margin = parseIntOr(parts, 5, stats.margin);
		stats.spaceWidth = parseIntOr(parts, 6, stats.spaceWidth);
		stats.itemsPerPage = parseIntOr(parts, 7, stats.itemsPerPage);
		stats.messagesPerPage = parseIntOr(parts, 8, stats.messagesPerPage);
		stats.mapSize = parseIntOr(parts, 9, stats.mapSize);
		stats.mapReloadDistance = parseIntOr(parts, 10, stats.mapReloadDistance);
		
		return stats;
	}

	/**
	 * The index check lets a string with fewer than eleven fields decode without reading past the
	 * array.
	 */
	private static int parseIntOr(String[] data, int index, int defaultValue) {
		return index < data.length
				? IntParser.parseIntOr(data[index], defaultValue)
				: defaultValue;
	}
}
