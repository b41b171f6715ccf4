/*
 * A list row showing a stat with its upgrade cost: the stat icon and current value, two spaces,
 * then the price between the middleIcon and trailingIcon images. getLabel returns the name passed
 * to the constructor rather than any of the drawn text.
 */
package unnamed;

public class StatPriceItem extends Component {

    private final String label;
    private final Sprite icon;
    private final int value;
    private final int price;

    public StatPriceItem(String name, Sprite sprite, int value, int price) {
        label = name;
        icon = sprite;
        this.value = value;
        this.price = price;
    }

    @Override
    public final void emit(LayoutBuilder em, Graphics ctx, LayoutInfo info) {
        em.addIcon(icon);
        em.addGap();
        em.addNumber(value);
        em.addSpace();
        em.addSpace();
        em.addIcon(GameImages.middleIcon);
        em.addGap();
        em.addNumber(price);
        em.addGap();
        em.addIcon(GameImages.trailingIcon);
    }

    @Override
    public final String getLabel() {
        return label;
    }
}
