/*
 * Draws a cell's tooltip upward from a bottom edge: it first subtracts the height of each line
 * that will appear, then draws downward. Lines are coordinates, map site, unit name row and stats
 * row, each on panel background tiled to its measured width. State flag 32 trims names,
 * coordinates and icons.
 */
package unnamed;

public class TooltipRenderer {
	private static final Sprite[] statIcons = new Sprite[]{
			GameImages.strengthIcon,
			GameImages.agilityIcon,
			GameImages.rankIcon
	};

	public static void drawUnitPanel(Graphics canvas, LayoutInfo layout,
									 Cell cell, int bottom,
									 GameState state, UnitStats focusedUnit) {
		// With flag 32 set, names and alliance details are dropped and coordinates show only on an
		// empty cell.
		boolean showFullInfo = !state.hasFlag(32);
		boolean hasGroup = state.unitPositions.contains(state.layer, cell);
		boolean hasPlayer = state.cellOwners.contains(state.layer, cell);
		int x = layout.margin;
		int lineHeight = layout.lineHeight;
		int lineY = bottom;
		// With flag 32 and only a site, drawing starts one line above bottom; full info with site
		// and group starts four lines above.
		if (showFullInfo || !hasGroup && !hasPlayer) {
			lineY -= lineHeight;
		}

		if (hasGroup) {
			// A group takes two lines, the name row and the stats row.
			lineY -= 2 * lineHeight;
		}

		if (hasPlayer) {
			lineY -= lineHeight;
		}

		canvas.setColor(TextStyle.normal);
		String text;
		int width;
		int endX;
		if (showFullInfo || !hasGroup && !hasPlayer) {
			text = "X:" + cell.x + " Y:" + cell.y;
			width = canvas.measureText(text);
			// Background is tiled to the measured width before text is drawn over it.
			canvas.tileSprite(GameImages.panelTile, x, lineY, width, layout.rowHeight);
			endX = canvas.drawText(text, x, lineY);
			lineY += lineHeight;
		}

		if (hasPlayer) {
			MapSite info = state.cellOwners.get(state.layer, cell);
			text = "";
			if (showFullInfo) {
				text = info.displayName();
			}

			// Type 4 shows just its bonus number, never an owner.
			if (info.type == 4) {
				text = text + " " + info.bonus;
			} else {
				String allianceTag;
				// The owner appears only when neither Neutral nor the player; its alliance only
				// with full info.
				if (!(allianceTag = info.owner).equals("Neutral")
						&& !allianceTag.equals(state.playerName)) {
					if (showFullInfo) {
						text = text + " " + allianceTag + " " + info.alliance;
					} else {
						text = text + " " + allianceTag;
					}
				}

				if (info.bonus > 0) {
					text = text + " +" + info.bonus;
				}
			}

			width = canvas.measureText(text);
			// Room for the bonus icon is added under the same condition that draws it.
			if (info.bonus > 0 || info.type == 4) {
				width += GameImages.bonusIcon.getWidth();
			}

			canvas.tileSprite(GameImages.panelTile, x, lineY, width, layout.rowHeight);
			endX = canvas.drawText(text, x, lineY);
			if (info.bonus > 0 || info.type == 4) {
				endX = canvas.drawSpriteVCentered(GameImages.bonusIcon, endX, lineY);
			}

			if (info.tier > 0) {
				// Tier gets its own background after the text: a space, the number, the power
				// icon.
				width = layout.spaceWidth + canvas.measureNumber(info.tier) + GameImages.powerIcon.getWidth();
				canvas.tileSprite(GameImages.panelTile, endX, lineY, width, layout.rowHeight);
				width = endX + layout.spaceWidth;
				endX = canvas.drawNumber(info.tier, width, lineY);
				canvas.drawSpriteVCentered(GameImages.powerIcon, endX, lineY);
			}

			lineY += lineHeight;
		}

		if (hasGroup) {
			UnitGroup group = state.unitPositions.get(state.layer, cell);
			int primaryAllianceId = group.getCommonOwnerId();
			UnitStats unit;
			// The focused unit is shown if it stands on this cell, otherwise the group's first
			// unit.
			if (focusedUnit != null && cell.equals(focusedUnit.position)) {
				unit = focusedUnit;
			} else {
				unit = group.getUnit(0);
			}

			String unitName = "";
			if (showFullInfo) {
				unitName = CombatMath.getDisplayName(unit);
			}

			String allianceTag = "";
			// No tag for owner 11 or the current player; the suffix is added only under full info
			// and when non-empty.
			if (primaryAllianceId != 11 && primaryAllianceId != state.currentPlayer) {
				NamePair serverName = state.players.get(primaryAllianceId);
				if (showFullInfo && !serverName.suffix.equals("")) {
					allianceTag = " " + serverName.label + " " + serverName.suffix;
				} else {
					allianceTag = " " + serverName.label;
				}
			}

			// Width covers name, tag and level text plus the power icon and one space, drawn as
			// level, icon, name, tag.
			width = canvas.measureText(unitName + allianceTag + unit.level)
					+ GameImages.powerIcon.getWidth() + layout.spaceWidth;
			canvas.tileSprite(GameImages.panelTile, x, lineY, width, layout.rowHeight);
			endX = canvas.drawNumber(unit.level, x, lineY);
			endX = canvas.drawSpriteVCentered(GameImages.powerIcon, endX, lineY) + layout.spaceWidth;
			int abilityFlags = CombatMath.getAbilityFlags(unit);
			x = canvas.drawText(unitName, endX, lineY);
			x = canvas.drawText(allianceTag, x, lineY) + layout.margin;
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
						// Each icon adds its width plus a margin to the background.
						iconsWidth += icon.getWidth() + layout.margin;
					}

					canvas.tileSprite(GameImages.panelTile, x, lineY, iconsWidth, layout.rowHeight);

					for (int i = 0; i < icons.size(); ++i) {
						x = canvas.drawSpriteVCentered((Sprite) icons.getAt(i), x, lineY) + layout.margin;
					}
				}
			}

			// Ability icons need a set ability bit and either flag 32 unset or owner 11; they
			// follow AbilityTable's order.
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
						iconsWidth += icon.getWidth() + layout.margin;
					}

					if (!state.hasFlag(32)) {
						// With flag 32 unset an extra margin precedes this block.
						x += layout.margin;
					}

					canvas.tileSprite(GameImages.panelTile, x, lineY, iconsWidth, layout.rowHeight);

					for (int i = 0; i < icons.size(); ++i) {
						x = canvas.drawSpriteVCentered((Sprite) icons.getAt(i), x, lineY) + layout.margin;
					}
				}
			}

			// The stats row restarts at the left margin, one line lower.
			x = layout.margin;
			lineY += lineHeight;
			// Texts pair by index with statIcons: attack, defense, then hp over max hp such as
			// 7/10.
			String[] statTexts = new String[]{"" + unit.attack, "" + unit.defense, unit.hp + "/" + unit.maxHp};

			for (int iconIndex = 0; iconIndex < statIcons.length; ++iconIndex) {
				int statWidth = canvas.measureText(statTexts[iconIndex]) + statIcons[iconIndex].getWidth();
				canvas.tileSprite(GameImages.panelTile, x, lineY, statWidth, layout.rowHeight);
				// The returned x, past the icon, is where the stat text starts.
				int iconCenterX = canvas.drawSpriteVCentered(statIcons[iconIndex], x, lineY);
				x = canvas.drawText(statTexts[iconIndex], iconCenterX, lineY) + layout.spaceWidth;
			}
		}
	}
}
