package unnamed;

// Draws a text block centered inside a frame, then lays out
// the equipment panel.
public class TextBlockRenderer implements TextRenderable {
    private final EquipmentPanel background;
    /** Frame drawn around the text. */
    private final FrameLayout textBox;

    public TextBlockRenderer(EquipmentPanel background, Factory factory) {
        this.background = background;

        WidgetQuad quad = new WidgetQuad(
            GameImages.textFrameTop,
            GameImages.textFrameBottom,
            GameImages.textFrameLeft,
            GameImages.textFrameRight);
        textBox = new FrameLayout(factory, quad);
    }

    @Override
    public final int drawText(Canvas2 canvas,
                              LayoutInfo info,
                              LayoutBuilder text) {
        canvas.setColor(TextStyle.framedText);
        int boxWidth = info.width - 2 * textBox.getCornerWidth();
        textBox.setContentSize(boxWidth, info.lineHeight);
        textBox.draw(canvas, 0, 0);

        Element[] content = text.toArray();
        LineLayout lines =
            new LineLayout(content, canvas, info);

        int lineWidth = lines.wrapLines(0).width;
        int xOffset = (info.width - lineWidth) / 2;
        lines.placeRow(0, lineWidth, xOffset, textBox.getCornerHeight());

        int panelY = textBox.getCornerWidth() + info.margin;
        this.background.layout(canvas, info, panelY,
            textBox.getCornerHeight());

        return textBox.getTotalHeight();
    }
}
