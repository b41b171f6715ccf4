/*
 * Indexes a fixed Buff array by each entry's label, so find and contains answer by name and find
 * gives null for an unknown name.
 */
package unnamed;

import java.util.HashMap;

public class BuffRegistry {
	private final Buff[] entries;
	private final HashMap byName = new HashMap();

	public BuffRegistry(Buff[] entries) {
		this.entries = entries;
		Buff[] all;
		int count = (all = entries).length;

		for (int i = 0; i < count; ++i) {
			Buff entry = all[i];
			// With a duplicate label, the later entry replaces the earlier one in the map.
			this.byName.put(entry.label, entry);
		}
	}

	public final Buff find(String name) {
		return (Buff) this.byName.get(name);
	}

	public final boolean contains(String name) {
		return this.byName.containsKey(name);
	}

	public final Buff[] getEntries() {
		return this.entries;
	}
}
