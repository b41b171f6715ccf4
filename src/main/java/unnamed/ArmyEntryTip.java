package unnamed;

public class ArmyEntryTip extends Component {
    private final ArmyEntry entry;
    private final GearStatsBlock gearStats;

    public ArmyEntryTip(ArmyEntry ent) {
        entry = ent;
        gearStats = new GearStatsBlock(ent.owner, TextStyle.normal);
    }

    @Override
    public final void emit(LayoutBuilder layout, Canvas2 c, LayoutInfo ly) {
        layout.addNumber(entry.title);
        layout.addGap();
        layout.addTranslatable(GameImages.q);
        layout.addSpace();

        if (entry.isMine) {
            layout.addWords("[ваш]");
        } else if (entry.isYours) {
            layout.addWords("[ваша]");
        } else {
            layout.addWords("[" + entry.amount + "+");
            layout.addGap();
            layout.addTranslatable(GameImages.q);
            layout.addWords("]");
        }

        String text = DurationFormatter.formatDuration(
                entry.value, false, false
        );

        layout.addSpace();
        layout.addWords(text);
        layout.addSpace();
        gearStats.emit(layout, c, ly);
    }
}
