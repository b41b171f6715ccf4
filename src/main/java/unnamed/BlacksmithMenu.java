/*
 * Asks the server for upgrade data with a "gsu" request when the screen gets its type-1 open
 * message, and fills the list only when the reply arrives. The reply is parsed into one
 * UnitTypeUpgrades per unit type. Selecting an entry wraps that entry in a one-element ObjectList
 * and dispatches it to screen 78 with message type 1.
 */
package unnamed;

/**
 * A blacksmith menu listing the available upgrades.
 */

public class BlacksmithMenu extends PagedListScreen {

    /**
     * Empty until the first "gsu" reply; each reply replaces it with a new array.
     */
    private UnitTypeUpgrades[] upgrades = new UnitTypeUpgrades[0];

    /**
     * Creates a new blacksmith menu.
     *
     * @param dependencies game dependencies
     */

    public BlacksmithMenu(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short type, Object message) {
        if (type == 1) {
            this.requestSender.send("gsu");
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {
        return textRenderer.drawTitle(canvas, info, "Кузница", true);
    }

    @Override
    public final void onServerReply(DataReader reader, String tag) {
        if (tag.equals("gsu")) {
            // Reply layout: a byte count of types, then for each type a short unit type, a byte
            // stat count and that many stats.
            byte typeCount = reader.readByte();
            byte statCount;

            this.upgrades = new UnitTypeUpgrades[typeCount];

            // Read each upgrade list
            for (int i = 0; i < upgrades.length; i++) {
                short unitType = reader.readShort();
                UpgradeStat[] stats = new UpgradeStat[statCount = reader.readByte()];

                // Read each kind
                for (int j = 0; j < stats.length; j++) {
                    // Each stat is given its position j and the current value of
                    // core.buildingLevels[5].
                    stats[j] = UpgradeReader.readUpgrade(reader, j, this.core.buildingLevels[5]);
                }

                upgrades[i] = new UnitTypeUpgrades(unitType, stats);
            }

            // Re-populate upgrades
            setItems(upgrades);
        }
    }

    @Override
    protected final void onItemSelected(int index, String value) {
        ObjectList list = new ObjectList(1);
        list.add(upgrades[index]);

        this.screens.dispatch((short) 78, (short) 1, list);
    }
}
