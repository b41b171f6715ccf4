/*
 * Decodes packed cell integers: bit 0 is a blocked flag, and half the value splits into a region
 * (quotient by 20) and a slot (remainder by 20), so 85 gives blocked 1, region 2, slot 2. The
 * other methods build on these decoders.
 */
package unnamed;

public class CellUtils {
	/**
	 * Cells missing from state.cellValues are inaccessible; otherwise the cell must be unblocked
	 * and TileRules must accept its region and slot.
	 */
	public static boolean isAccessible(GameState state, Cell cellPos) {
		if (!state.cellValues.contains(cellPos)) {
			return false;
		}
		int cellData = state.cellValues.get(cellPos);
		int regionId = CellUtils.regionOf(cellData);
		int slotId = CellUtils.slotOf(cellData);
		return (CellUtils.blockedOf(cellData) == 0 && TileRules.isValidMove(regionId, slotId));
	}

	public static int relationTo(GameState state, MapSite playerInfo) {
		if (playerInfo.owner.equals(state.playerName)) {
			return 1;
		}
		// The clan test runs before the Neutral test, so an alliance equal to a non-empty clan
		// name gives 3 even for a Neutral owner.
		if (!(
				state.clanName.equals("") || !playerInfo.alliance.equals(state.clanName)
		)) {
			return 3;
		}
		return (playerInfo.owner.equals("Neutral")) ? 0 : 2;
	}

	public static int regionOf(int cellData) {
		// Both divisions are integer arithmetic done before the cast, so the fraction is already
		// dropped when MathUtil.round gets the value.
		return MathUtil.round((double)(cellData / 2 / 20));
	}

	public static int slotOf(int cellData) {
		return cellData / 2 % 20;
	}

	public static int typeOf(int cellData) {
		int regionId = CellUtils.regionOf(cellData);
		int cellType;
		if (regionId == 57) {
			cellType = 5;
		} else if (regionId != 58 && regionId != 59 && regionId != 86 && regionId != 87) {
			if (regionId == 1) {
				cellType = 1;
			} else if (regionId == 114) {
				cellType = 7;
			} else if (regionId == 118) {
				cellType = 7;
			} else if (regionId > 3) {
				cellType = 0;
			} else {
				cellType = regionId;
			}
		} else {
			cellType = 6;
		}
		return cellType;
	}

	public static int groupOf(int cellData) {
		int regionNumber = CellUtils.regionOf(cellData);
		int group;
		if (regionNumber >= 5 && regionNumber <= 17) {
			group = 1;
		} else if (regionNumber >= 18 && regionNumber <= 30) {
			group = 2;
		} else if (regionNumber >= 31 && regionNumber <= 43) {
			group = 3;
		} else if (regionNumber >= 44 && regionNumber <= 56) {
			group = 4;
		} else if (regionNumber >= 60 && regionNumber <= 72) {
			group = 6;
		} else if (regionNumber >= 73 && regionNumber <= 85) {
			group = 8;
		} else if (regionNumber >= 88 && regionNumber <= 100) {
			group = 9;
		} else if (regionNumber >= 101 && regionNumber <= 113) {
			group = 7;
		} else {
			// Regions outside the listed ranges fall back to the slot number.
			group = CellUtils.slotOf(cellData);
		}
		return group;
	}

	public static int blockedOf(int cellData) {
		return cellData % 2;
	}
}
