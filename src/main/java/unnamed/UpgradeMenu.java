package unnamed;

/**
 * An upgrade menu listing the stats of a single upgrade list.
 */

public class UpgradeMenu extends PagedListScreen {

    private RankBonusList item; // Current item
    private UpgradeStat level;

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
            this.item = (RankBonusList) list.getAt(0);
            this.setItems(item.upgrades);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {
        return localization.drawTitle(canvas, info, item.title, true);
    }

    @Override
    public final void onServerReply(DataReader reader, String tag) {
        if (tag.equals("uus")) {
            // Update levels
            level.level++;

            // Subtract gold
            this.core.counterA -= level.price;

            // Update cost
            level.price = reader.readInt();

            // Update after and before
            level.bonusAfter = level.bonusBefore;
            level.bonusBefore = reader.readShort();
        }
    }

    @Override
    protected final void onItemSelected(int index, String value) {
        level = item.upgrades[index];

        if (this.core.buildingLevels[5] <= level.level) {
            
            this.resources.setText("Необходимо: " + ClanConstants.buildingNames[5] + " " + (level.level + 1) + "ур.");
            return;
        }

        if (this.core.counterA < level.price) {

            this.resources.setText("Недостаточно золота");
            return;
        }

        this.resources.showConfirm("Улучшить?", () -> {
            ServerRequest request = new ServerRequest("uus");
            request.put("uty", item.level);
            request.put("sty", level.kind);

            this.graphics.send(request);
        });
    }
}
