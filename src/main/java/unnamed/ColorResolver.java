package unnamed;

public class ColorResolver {
	public static Brush resolveRelation(GameState state, UnitGroup group) {
		int tier = group.getCommonTier();
		Brush style;
		if (tier == 11) {
			style = TextStyle.neutralStyle;
		} else if (tier == state.homeType) {
			style = TextStyle.homeStyle;
		} else if (!state.allianceName.equals("") && state.names.contains(tier)) {
			NamePair pair = state.names.get(tier);
			if (pair.suffix.equals(state.allianceName)) {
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
