/*
 * Converts PlayerData to and from a semicolon-joined string of encoded name, password and avatar,
 * plus the comma-joined settings.
 */
package unnamed;

public class PlayerDataCodec {

	public static String encode(PlayerData player) {
		return TextUtils.joinObjects(";", new String[]{
				Hashing.encode(player.name),
				Hashing.encode(player.password),
				Hashing.encode(player.avatar),
				SettingsCodec.encode(player.settings)
		});
	}

	public static PlayerData decode(String data) {
		PlayerData result = new PlayerData();
		// Null or empty text yields a profile with default values.
		if (TextUtils.isNullOrEmpty(data)) {
			return result;
		}
		String[] parts = TextUtils.split(data, ";");
		result.name = Hashing.decode(parts[0]);
		result.password = Hashing.decode(parts[1]);
		// A third field of exactly 10 characters is kept as is; any other length is decoded.
		result.avatar = parts[2].length() == 10
				? parts[2]
				: Hashing.decode(parts[2]);
		// Settings are optional, so text with only three fields keeps the default settings.
		if (parts.length > 3) {
			result.settings = SettingsCodec.decode(parts[3]);
		}
		return result;
	}

}
