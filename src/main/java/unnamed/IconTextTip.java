/*
 * Draws an icon, a gap and then wrapped text; the WrappedText is built once in the constructor and
 * reused by every emit.
 */
package unnamed;

public class IconTextTip extends Component {
    private final Sprite icon;
    private final WrappedText text;

    public IconTextTip(Sprite s, String t) {
        icon = s;
        text = new WrappedText(t);
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics c, LayoutInfo ly) {
        layout.addIcon(icon);
        layout.addGap();
        text.emit(layout, c, ly);
    }
}
