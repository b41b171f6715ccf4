package unnamed;

public class TextElement2 extends Component {

    private final String text;
    private final Sprite style;
    private final int fontSize;
    private final int padding;

    public TextElement2(String label, Sprite iconId, int fontSize, int padding) {
        text = label;
        style = iconId;
        this.fontSize = fontSize;
        this.padding = padding;
    }

    @Override
    public final void emit(LayoutBuilder em, Graphics ctx, LayoutInfo info) {
        em.addIcon(style);
        em.addGap();
        em.addNumber(fontSize);
        em.addSpace();
        em.addSpace();
        em.addIcon(GameImages.middleIcon);
        em.addGap();
        em.addNumber(padding);
        em.addGap();
        em.addIcon(GameImages.trailingIcon);
    }

    @Override
    public final String getLabel() {
        return text;
    }
}
