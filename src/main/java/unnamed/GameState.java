package unnamed;

import java.util.HashMap;

/**
 * Client-side state of the loaded map and player, written mostly by MapLoader.
 */
public class GameState {

    public int lastResult = 0;
    private int elapsed = 0;
    public int layer = 0;
    public int playerCount = 0;
    public int currentPlayer;

    public int flags;
    public int width;

    public int seed;
    public int counterA, counterB, counterC;
    public int difficulty, score;

    public int spawnX, spawnY;
    public int permissions;   // the player's rights in the clan (ClanRightsDialog's bits)
    public int loadFlags;
    public int rounds;
    // the troops' limits and count ([MAP]): itemCount living units at most, tileCount units the barracks hold, unitCount units
    public int tileCount, unitCount, itemCount;
    public short kind;
    public String playerName = "", mapTitle = "";
    public String clanName = "";
    /**
     * Defaults to 500 until changed.
     */
    public int stepLength = 500;
    public int particles;   // частицы Востока, spent on the East items (ItemCraft)
    public boolean pendingLogin = false;
    public boolean fogEnabled = false;
    public String description = "";

    /**
     * One level per building name. MapLoader reads exactly this many bytes.
     */
    public short[] buildingLevels = new short[ClanConstants.buildingNames.length];

    public Cell spawn;
    public TitledCount titledCount;

    public final CellIntMap cellValues = new CellIntMap();
    public final NestedCellMap cellOwners = new NestedCellMap();
    public final PlayerRegistry players = new PlayerRegistry();
    public final IntIdSetMap layerCells = new IntIdSetMap();
    public final HashMap cellsByLayer = new HashMap();
    public final UnitPositionIndex unitPositions = new UnitPositionIndex();
    public final UnitListMap unitLists = new UnitListMap();
    public final ObjectList pending = new ObjectList();

    /**
     * Codes 1 to 3 select counterA to counterC. Other codes are ignored.
     */
    public final void addToCounter(int value, short code) {

        if (code == 1)
            counterA += value;

        else if (code == 2)
            counterB += value;

        else if (code == 3)
            counterC += value;
    }

    /**
     * An unknown code returns true, so it never blocks.
     */
    public final boolean counterBelow(int threshold, short code) {

        if (code == 1)
            return counterA < threshold;

        if (code == 2)
            return counterB < threshold;

        if (code == 3)
            return counterC < threshold;

        return true;

    }

    // Helpers that use bitmask utilities
    public final boolean hasLoadFlag(int mask) {
        return MathUtil.hasBit(loadFlags, mask);
    }

    public final boolean hasFlag(int mask) {
        return MathUtil.hasBit(flags, mask);
    }

    // the clan's leader (16) is marked in flags; a member's rights are in permissions
    public final boolean hasPermission(int mask) {
        return hasFlag(mask);
    }

    // a moderator (1) or administrator (2) may warn and ban a player; an administrator only by an administrator
    public final boolean canModerate(int accessFlags) {
        // && binds tighter than ||. Flag 2 alone suffices. Flag 1 suffices only when accessFlags
        // lacks bit 2.
        return hasFlag(2) || hasFlag(1) && !MathUtil.hasBit(accessFlags, 2);
    }

    public final boolean canUse(int mask) {

        // True when loadFlags has any of 2, 4 or 32, and, if mask has bit 2, loadFlags also has 2.
        return MathUtil.hasAnyBit(loadFlags, 2 | 4 | 32)
                && (!MathUtil.hasBit(mask, 2) || hasLoadFlag(2));
    }

    public final ObjectList currentCell() {
        return cellAt(layer);
    }

    /**
     * Creates an empty list on first access, so the result is never null and every lookup leaves
     * an entry behind.
     */
    public final ObjectList cellAt(int n) {

        if (!cellsByLayer.containsKey(n))
            cellsByLayer.put(n, new ObjectList());

        return (ObjectList) cellsByLayer.get(n);
    }

    public final boolean isGroundLayer() {
        return layer == 0;
    }
}
