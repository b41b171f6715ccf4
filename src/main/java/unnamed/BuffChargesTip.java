/*
 * Renders a buff's charge line: a status icon, the amount with a plus sign, one icon for each
 * charge kind whose bit is set in the buff's flags, and the charge count as a Russian plural
 * phrase.
 */
package unnamed;

// a unit's buff (UnitStats.buff, added: kinds 1 attack, 2 defence) in the unit list
public class BuffChargesTip extends Component {
    private final Status buff;

    public BuffChargesTip(Status status) {
        buff = status;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addIcon(GameImages.debuffIcon);
        layout.addGap();

        // Icons are collected first because they are drawn after the amount text, in the order
        // kindValues lists the kinds.
        ObjectList kindIconGfx = new ObjectList();
        int[] kinds = ChargeKindIcons.kindValues();

        for (int i = 0; i < kinds.length; i++) {
            int k = kinds[i];
            // Kinds for which hasBit reports no match are skipped and add no icon.
            if (!MathUtil.hasBit(buff.flags, k)) continue;
            Sprite icon = ChargeKindIcons.iconFor(k);
            kindIconGfx.add(icon);
        }

        String amountText = "+" + buff.amount;
        layout.addWords(amountText);

        // Each kind icon is preceded by a gap, so the icons sit apart from the amount and from
        // each other.
        for (int i = 0; i < kindIconGfx.size(); i++) {
            Sprite k = (Sprite) kindIconGfx.getAt(i);
            layout.addGap();
            layout.addIcon(k);
        }

        layout.addSpace();
        // Passes the Russian noun forms for one, a few and many charges; pluralize chooses among
        // them by the count.
        String text = TextUtils.pluralize(
                buff.charges, "заряд", "заряда", "зарядов"
        );
        layout.addWords(text);
    }
}
