/*
 * Renders framed text blocks for screen headers. drawText sizes the frame to the layout width and
 * draws it. It wraps the content into one row centred inside the frame, lays out the equipment
 * panel, and returns the frame's total height. drawTitle builds a title, optionally followed by
 * three money counters with icons, and hands it to drawText.
 */
package unnamed;

// Draws a text block centered inside a frame, then lays out
// the equipment panel.
public class TextBlockRenderer implements TextRenderable {
    private final EquipmentPanel equipmentPanel;
    /** Frame drawn around the text. */
    private final FrameLayout textBox;
    private final GameState money;

    public TextBlockRenderer(EquipmentPanel equipmentPanel, Factory factory, GameState money) {
        this.equipmentPanel = equipmentPanel;
        this.money = money;

        WidgetQuad quad = new WidgetQuad(
            GameImages.textFrameTop,
            GameImages.textFrameBottom,
            GameImages.textFrameLeft,
            GameImages.textFrameRight);
        textBox = new FrameLayout(factory, quad);
    }

    @Override
    public final int drawText(Graphics canvas,
                              LayoutInfo info,
                              LayoutBuilder text) {
        canvas.setColor(TextStyle.normal);
        // The content width is the full layout width minus one corner on each side, so the frame
        // with its corners spans info.width.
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
        this.equipmentPanel.layout(canvas, info, panelY,
            textBox.getCornerHeight());

        return textBox.getTotalHeight();
    }

    // the screen title; the flag marks the screens that show the player's money: gold, crystals, East coins
    @Override
    public final int drawTitle(Graphics canvas, LayoutInfo info, String title, boolean withMoney) {
        LayoutBuilder text = new LayoutBuilder();
        text.addWords(title);
        // Each counter is preceded by a space and followed by its icon, in gold, crystal, coin
        // order.
        if (withMoney) {
            text.addSpace();
            text.addNumber(money.counterA);
            text.addIcon(GameImages.goldIcon);
            text.addSpace();
            text.addNumber(money.counterB);
            text.addIcon(GameImages.crystalIcon);
            text.addSpace();
            text.addNumber(money.counterC);
            text.addIcon(GameImages.coinIcon);
        }
        return drawText(canvas, info, text);
    }
}
