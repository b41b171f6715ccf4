/*
 * Draws the number labels ArrowAnimation puts over a tile: a signed HP change on a background box,
 * and a score that rises with an icon after it.
 */
package unnamed;

/** Renders floating value labels used in animations. */
public class FloatingValueRenderer {
    public static void drawSignedValue(
        Graphics canvas, LayoutInfo layout, int value, int targetX, int targetY)
    {
        // A positive value gets a minus sign and any other a plus on its negation: 5 gives "-5",
        // -3 gives "+3".
        String text = (value > 0 ? "-" + value : "+" + (-value));
        // Centres the text across the tile and sits it on the tile's bottom line.
        int textX = targetX + (GameImages.tileSize - canvas.measureText(text)) / 2;
        int textY = targetY + GameImages.tileSize - layout.lineHeight;
        canvas.setColor(TextStyle.background);
        canvas.fillRect(textX, textY, canvas.measureText(text), layout.lineHeight);
        canvas.setColor(TextStyle.normal);
        canvas.drawText(text, textX, textY);
    }

    public static void drawFadingValue(
        Graphics canvas, int value, int targetX, int targetY, double progress)
    {
        String text = "+" + value;
        int width = canvas.measureText(text) + GameImages.icon.getWidth();
        int textX = targetX + (GameImages.tileSize - width) / 2;
        // Rises up to half a tile: tileSize 16 at progress 0.5 lifts it 4 pixels.
        int textY = targetY - MathUtil.round(
            progress * 0.5 * GameImages.tileSize);
        canvas.setColor(TextStyle.normal);
        // drawText returns the x where the text ends, which places the icon right after it.
        int endX = canvas.drawText(text, textX, textY);
        canvas.drawSprite(GameImages.icon, endX, textY);
    }
}
