/*
 * Chooses a brush from the group's common owner id: neutral for 11, home for the current player,
 * ally when the owner's suffix equals a non-empty clan name, enemy otherwise, including unknown
 * owners.
 */
package unnamed;

public class ColorResolver {
	public static Brush resolveRelation(GameState state, UnitGroup group) {
		int ownerId = group.getCommonOwnerId();
		Brush style;
		if (ownerId == 11) {
			style = TextStyle.neutralStyle;
		} else if (ownerId == state.currentPlayer) {
			style = TextStyle.homeStyle;
		} else if (!state.clanName.equals("") && state.players.contains(ownerId)) {
			NamePair pair = state.players.get(ownerId);
			if (pair.suffix.equals(state.clanName)) {
				style = TextStyle.allyStyle;
			} else {
				style = TextStyle.enemyStyle;
			}
		} else {
			style = TextStyle.enemyStyle;
		}

		return style;
	}
}
