/*
 * Renders a stat line: an icon, then either "value/limit" or the bare value, then, when enabled
 * and nonzero, the bonus in parentheses followed by the word "за" and the level icon.
 */
package unnamed;

public class StatBonusTip extends Component {
    private final Sprite icon;
    private final int value;
    private final int limit;
    private final double bonus;
    private final boolean showBonus;

    public StatBonusTip(Sprite icn, int val, int lim, double bon, boolean show) {
        icon = icn;
        value = val;
        limit = lim;
        bonus = bon;
        showBonus = show;
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addIcon(icon);
        layout.addGap();

        // A limit of zero or less falls back to the bare number.
        if (limit > 0) {
            String text = value + "/" + limit;
            layout.addWords(text);
        } else
            layout.addNumber(value);
        if (showBonus && bonus != 0) {
            layout.addSpace();

            // Keeps two decimals, with MathUtil.round setting the direction; since pct is a
            // double, a whole bonus such as 1 prints as "(+1.0".
            double pct = bonus * 100;
            pct = MathUtil.round(pct);
            pct = pct / 100;
            layout.addWords("(+" + pct);
            layout.addSpace();
            layout.addWords("за");
            layout.addGap();
            layout.addIcon(GameImages.levelIcon);
            layout.addWords(")");
        }
    }
}
