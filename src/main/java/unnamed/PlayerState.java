/*
 * Decodes PlayerData from a text store on the first getPlayerData call and caches it; save encodes
 * the cached object back into the store.
 */
package unnamed;

public class PlayerState implements SettingsProvider {

	private final TextValue storage;
	private PlayerData data = null;

	public PlayerState(TextValue storage) {
		this.storage = storage;
	}

	@Override
	public final PlayerData getPlayerData() {
		if (data == null) {
			data = PlayerDataCodec.decode(storage.getText());
		}
		return data;
	}

	public final void save() {
		String text = PlayerDataCodec.encode(data);
		storage.setText(text);
	}

}
