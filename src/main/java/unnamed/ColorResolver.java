package unnamed;

public class ColorResolver {
	public static Brush resolveRelation(GameState state, UnitGroup group) {
		int tier = group.getCommonOwnerId();
		Brush style;
		if (tier == 11) {
			style = TextStyle.neutralStyle;
		} else if (tier == state.currentPlayer) {
			style = TextStyle.homeStyle;
		} else if (!state.clanName.equals("") && state.players.contains(tier)) {
			NamePair pair = state.players.get(tier);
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
