/*
 * Renders a tooltip line for an army listing in this order: the current bid with a gold icon, then
 * a tag for the viewer's own listing or own bid or else the minimum next bid, then the remaining
 * time, then the gear stats block.
 */
package unnamed;

public class ArmyEntryTip extends Component {
    private final ArmyEntry entry;
    private final GearStatsBlock gearStats;

    public ArmyEntryTip(ArmyEntry ent) {
        entry = ent;
        // The gear block is built once here and reused by every emit.
        gearStats = new GearStatsBlock(ent.gear, TextStyle.normal);
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addNumber(entry.currentBid);
        layout.addGap();
        layout.addIcon(GameImages.goldIcon);
        layout.addSpace();

        // Ownership wins over holding the bid; only when neither flag is set is the minimum shown,
        // e.g. minBid 50 gives "[50+", a gold icon and "]".
        if (entry.isMine) {
            layout.addWords("[ваш]");
        } else if (entry.isMyBid) {
            layout.addWords("[ваша]");
        } else {
            layout.addWords("[" + entry.minBid + "+");
            layout.addGap();
            layout.addIcon(GameImages.goldIcon);
            layout.addWords("]");
        }

        // Time is given as a formatted duration string between two spaces, ahead of the gear
        // stats.
        String text = DurationFormatter.formatDuration(
                entry.timeLeft, false, false
        );

        layout.addSpace();
        layout.addWords(text);
        layout.addSpace();
        gearStats.emit(layout, c, ly);
    }
}
