/*
 * Emits two icon-and-number pairs into a layout builder, each as icon, gap, number, with one space
 * between the pairs; the graphics context and width info passed to emit are not used.
 */
package unnamed;

public class DualIconEffect extends Component {
    private final Sprite firstIcon;
    private final int firstValue;
    private final Sprite secondIcon;
    private final int secondValue;

    public DualIconEffect(final Sprite firstIcon, final int firstValue, final Sprite secondIcon, final int secondValue) {
        this.firstIcon = firstIcon;
        this.firstValue = firstValue;
        this.secondIcon = secondIcon;
        this.secondValue = secondValue;
    }

    @Override
    public final void emit(final LayoutBuilder layoutBuilder, final Graphics gc, final LayoutInfo widths) {
        layoutBuilder.addIcon(this.firstIcon);
        layoutBuilder.addGap();
        layoutBuilder.addNumber(this.firstValue);
        // A space, not a gap, separates the second pair from the first, so the call order here is
        // the order of the emitted items.
        layoutBuilder.addSpace();
        layoutBuilder.addIcon(this.secondIcon);
        layoutBuilder.addGap();
        layoutBuilder.addNumber(this.secondValue);
    }
}
