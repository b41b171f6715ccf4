/*
 * Renders a debuff's charge line: a status icon, the amount with a minus sign, a percent sign when
 * bit 128 is set, one icon for each set flag listed by UnitFlagIcons, and the charge count as a
 * Russian plural phrase.
 */
package unnamed;

// a unit's debuff (UnitStats.debuff, subtracted: flags 2 attack, 4 defence) in the unit list
public class DebuffChargesTip extends Component {
    private final Status status;

    public DebuffChargesTip(Status status) {
        this.status = status;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addIcon(GameImages.buffIcon);
        layout.addGap();

        ObjectList icons = new ObjectList();
        // Icons follow flagValues order, and 128 and 256 are in that list, so a set 128 adds the
        // block icon as well as the percent sign.
        int[] allFlags = UnitFlagIcons.flagValues();

        for (int i = 0; i < allFlags.length; i++) {
            int f = allFlags[i];
            // Flags for which hasBit reports no match add no icon.
            if (!MathUtil.hasBit(status.flags, f)) continue;
            Sprite icon = UnitFlagIcons.iconFor(f);
            icons.add(icon);
        }

        String amountText = "-" + status.amount;
        // Bit 128 doubles as the percent marker, so amount 15 with it shows "-15%" and without it
        // "-15".
        if (MathUtil.hasBit(status.flags, 128))
            amountText += "%";

        layout.addWords(amountText);

        for (int i = 0; i < icons.size(); i++) {
            Sprite s = (Sprite) icons.getAt(i);
            layout.addGap();
            layout.addIcon(s);
        }

        layout.addSpace();
        // Uses the same one, few and many noun forms as the buff tip.
        layout.addWords(
                TextUtils.pluralize(
                        status.charges, "заряд", "заряда", "зарядов"
                )
        );
    }
}
