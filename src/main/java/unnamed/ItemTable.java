/*
 * Maps one-based levels onto GameImages.levelSprites, building one ability per sprite and looking
 * sprites up by level.
 */
package unnamed;

public class ItemTable {

	public static LevelAbility[] createAllAbilities() {
		LevelAbility[] abilities = new LevelAbility[GameImages.levelSprites.length];
		for (int i = 0; i < abilities.length; i++) {
			// Levels start at 1, so index 0 holds level 1.
			abilities[i] = new LevelAbility(i + 1);
		}
		return abilities;
	}

	public static Sprite getItemByLevel(int level) {
		// Out-of-range levels such as 0 fall back to the first sprite.
		if (level <= 0 || level > GameImages.levelSprites.length) {
			return GameImages.levelSprites[0];
		}
		return GameImages.levelSprites[level - 1];
	}

}
