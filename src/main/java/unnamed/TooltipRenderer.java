package unnamed;

public class TooltipRenderer {
	private static final Sprite[] statIcons = new Sprite[]{
			GameImages.strengthIcon,
			GameImages.agilityIcon,
			GameImages.rankIcon
	};

	public static void drawUnitPanel(Canvas2 c, LayoutInfo layout,
									 Point2 cursorWorldPos, int cursorScreenX,
									 GameState state, UnitStats focusedUnit) {
		boolean showFullInfo = !state.hasFlag(32);
		boolean hasGroup = state.unitPositions.contains(state.layer, cursorWorldPos);
		boolean hasPlayer = state.cellOwners.contains(state.layer, cursorWorldPos);
		int unitX = layout.e;
		int lineHeight = layout.d;
		int lineY = cursorScreenX;
		if (showFullInfo || !hasGroup && !hasPlayer) {
			lineY -= lineHeight;
		}

		if (hasGroup) {
			lineY -= 2 * lineHeight;
		}

		if (hasPlayer) {
			lineY -= lineHeight;
		}

		c.setColor(TextStyle.normal);
		String powerText;
		int powerX;
		int powerY;
		if (showFullInfo || !hasGroup && !hasPlayer) {
			powerText = "X:" + cursorWorldPos.x + " Y:" + cursorWorldPos.y;
			powerX = c.measureText(powerText);
			c.tileSprite(GameImages.panelTile, unitX, lineY, powerX, layout.c);
			powerY = c.drawText(powerText, unitX, lineY);
			lineY += lineHeight;
		}

		if (hasPlayer) {
			PlayerInfo marker = state.cellOwners.get2(state.layer, cursorWorldPos);
			powerText = "";
			if (showFullInfo) {
				powerText = marker.displayName();
			}

			if (marker.type == 4) {
				powerText = powerText + " " + marker.bonus;
			} else {
				String allianceTag;
				if (!(allianceTag = marker.owner).equals("Neutral")
						&& !allianceTag.equals(state.playerName)) {
					if (showFullInfo) {
						powerText = powerText + " " + allianceTag + " " + marker.alliance;
					} else {
						powerText = powerText + " " + allianceTag;
					}
				}

				if (marker.bonus > 0) {
					powerText = powerText + " +" + marker.bonus;
				}
			}

			powerX = c.measureText(powerText);
			if (marker.bonus > 0 || marker.type == 4) {
				powerX += GameImages.bonusIcon.getWidth();
			}

			c.tileSprite(GameImages.panelTile, unitX, lineY, powerX, layout.c);
			powerY = c.drawText(powerText, unitX, lineY);
			if (marker.bonus > 0 || marker.type == 4) {
				powerY = c.drawSpriteVCentered(GameImages.bonusIcon, powerY, lineY);
			}

			if (marker.tier > 0) {
				powerX = layout.f + c.measureNumber(marker.tier) + GameImages.powerIcon.getWidth();
				c.tileSprite(GameImages.panelTile, powerY, lineY, powerX, layout.c);
				powerX = powerY + layout.f;
				powerY = c.drawNumber(marker.tier, powerX, lineY);
				c.drawSpriteVCentered(GameImages.powerIcon, powerY, lineY);
			}

			lineY += lineHeight;
		}

		if (hasGroup) {
			UnitGroup groupComponent = state.unitPositions.get3(state.layer, cursorWorldPos);
			int primaryAllianceId = groupComponent.getCommonOwnerId();
			UnitStats unit;
			if (focusedUnit != null && cursorWorldPos.equals(focusedUnit.position)) {
				unit = focusedUnit;
			} else {
				unit = groupComponent.getUnit(0);
			}

			String unitName = "";
			if (showFullInfo) {
				unitName = CombatMath.getDisplayName(unit);
			}

			String allianceTag = "";
			if (primaryAllianceId != 11 && primaryAllianceId != state.currentPlayer) {
				NamePair serverName = state.players.get(primaryAllianceId);
				if (showFullInfo && !serverName.suffix.equals("")) {
					allianceTag = " " + serverName.label + " " + serverName.suffix;
				} else {
					allianceTag = " " + serverName.label;
				}
			}

			powerX = c.measureText(unitName + allianceTag + unit.level)
					+ GameImages.powerIcon.getWidth() + layout.f;
			c.tileSprite(GameImages.panelTile, unitX, lineY, powerX, layout.c);
			powerY = c.drawNumber(unit.level, unitX, lineY);
			powerY = c.drawSpriteVCentered(GameImages.powerIcon, powerY, lineY) + layout.f;
			int abilityFlags = CombatMath.getAbilityFlags(unit);
			unitX = c.drawText(unitName, powerY, lineY);
			unitX = c.drawText(allianceTag, unitX, lineY) + layout.e;
			if (!state.hasFlag(32)) {
				ObjectList icons = new ObjectList();
				if (unit.debuff != null && unit.debuff.isActive()) {
					icons.add(GameImages.debuffIcon);
				}

				if (unit.buff != null && unit.buff.isActive()) {
					icons.add(GameImages.buffIcon);
				}

				if (!icons.isEmpty()) {
					int iconsWidth = 0;

					for (int i = 0; i < icons.size(); ++i) {
						Sprite icon = (Sprite) icons.getAt(i);
						iconsWidth += icon.getWidth() + layout.e;
					}

					c.tileSprite(GameImages.panelTile, unitX, lineY, iconsWidth, layout.c);

					for (int i = 0; i < icons.size(); ++i) {
						unitX = c.drawSpriteVCentered((Sprite) icons.getAt(i), unitX, lineY) + layout.e;
					}
				}
			}

			if (abilityFlags != 0 && (!state.hasFlag(32) || primaryAllianceId == 11)) {
				ObjectList icons = new ObjectList();
				int[] abilityBits = AbilityTable.getFlagValues();

				for (int i = 0; i < abilityBits.length; ++i) {
					int bit = abilityBits[i];
					if (MathUtil.hasBit(abilityFlags, bit)) {
						icons.add(AbilityTable.getAbilityIcon(bit));
					}
				}

				if (!icons.isEmpty()) {
					int iconsWidth = 0;

					for (int i = 0; i < icons.size(); ++i) {
						Sprite icon = (Sprite) icons.getAt(i);
						iconsWidth += icon.getWidth() + layout.e;
					}

					if (!state.hasFlag(32)) {
						unitX += layout.e;
					}

					c.tileSprite(GameImages.panelTile, unitX, lineY, iconsWidth, layout.c);

					for (int i = 0; i < icons.size(); ++i) {
						unitX = c.drawSpriteVCentered((Sprite) icons.getAt(i), unitX, lineY) + layout.e;
					}
				}
			}

			unitX = layout.e;
			lineY += lineHeight;
			String[] statTexts = new String[]{"" + unit.attack, "" + unit.defense, unit.hp + "/" + unit.maxHp};

			for (int iconIndex = 0; iconIndex < statIcons.length; ++iconIndex) {
				int statWidth = c.measureText(statTexts[iconIndex]) + statIcons[iconIndex].getWidth();
				c.tileSprite(GameImages.panelTile, unitX, lineY, statWidth, layout.c);
				int iconCenterX = c.drawSpriteVCentered(statIcons[iconIndex], unitX, lineY);
				unitX = c.drawText(statTexts[iconIndex], iconCenterX, lineY) + layout.f;
			}
		}
	}
}
