/*
 * Shows one unit type's upgrade stats and buys one level of the picked stat. Before asking for
 * confirmation, a pick checks core.buildingLevels[5] and core.counterA. Confirming sends "uus"
 * with the unit type and stat kind. The reply applies the purchase locally and reads the next
 * price and bonus.
 */
package unnamed;

/**
 * An upgrade menu listing the stats of a single upgrade list.
 */

public class UpgradeMenu extends PagedListScreen {

    private UnitTypeUpgrades unitType;
    /**
     * Last picked stat; the reply handler updates whichever stat is stored here when it arrives.
     */
    private UpgradeStat stat;

    /**
     * Creates a new upgrade menu.
     *
     * @param dependencies game dependencies
     */

    public UpgradeMenu(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short type, Object message) {
        ObjectList list = (ObjectList) message;

        // Open a page
        if (type == 1) {
            this.unitType = (UnitTypeUpgrades) list.getAt(0);
            this.setItems(unitType.upgrades);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {
        return textRenderer.drawTitle(canvas, info, unitType.title, true);
    }

    @Override
    public final void onServerReply(DataReader reader, String tag) {
        if (tag.equals("uus")) {
            // Update levels
            stat.level++;

            // Subtract gold
            this.core.counterA -= stat.price;

            // Update cost
            stat.price = reader.readInt();

            // Update after and before
            stat.currentBonus = stat.nextBonus;
            stat.nextBonus = reader.readShort();
        }
    }

    @Override
    protected final void onItemSelected(int index, String value) {
        stat = unitType.upgrades[index];

        // Requires the index-5 value to exceed the level, e.g. value 3 allows levels 0–2, and a
        // level-3 stat reports level 4 needed.
        if (this.core.buildingLevels[5] <= stat.level) {
            
            this.messageBox.showMessage("Необходимо: " + ClanConstants.buildingNames[5] + " " + (stat.level + 1) + "ур.");
            return;
        }

        if (this.core.counterA < stat.price) {

            this.messageBox.showMessage("Недостаточно золота");
            return;
        }

        this.messageBox.showMessage("Улучшить?", () -> {
            ServerRequest request = new ServerRequest("uus");
            request.put("uty", unitType.unitType);
            request.put("sty", stat.kind);

            this.requestSender.send(request);
        });
    }
}
