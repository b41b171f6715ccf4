/*
 * Draws a unit's effect label, centered on its rect over a tiled background.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EffectRenderer {
    /**
     * Adds one icon for each set bit among the six low flags, so flags 5 gives the bit-1 and bit-4
     * icons. A fallback icon is used when no bit is set.
     */
    public static void applyEffect(Graphics canvas, LayoutInfo ctx, Rect rect, Modifier effect) {
        int flags = effect.flags;
        List icons = new ArrayList();
        if (MathUtil.hasFlag(flags, 1))
            icons.add(GameImages.flagBit1Icon);
        if (MathUtil.hasFlag(flags, 2))
            icons.add(GameImages.flagBit2Icon);
        if (MathUtil.hasFlag(flags, 4))
            icons.add(GameImages.flagBit4Icon);
        if (MathUtil.hasFlag(flags, 8))
            icons.add(GameImages.flagBit8Icon);
        if (MathUtil.hasFlag(flags, 16))
            icons.add(GameImages.flagBit16Icon);
        if (MathUtil.hasFlag(flags, 32))
            icons.add(GameImages.flagBit32Icon);
        if (icons.isEmpty())
            icons.add(GameImages.noFlagsIcon);

        LayoutBuilder layout = new LayoutBuilder();
        for (Sprite icon : (List<Sprite>) icons)
            layout.addIcon(icon);
        layout.addSpace();
        // Bonus text: 3 shows as +3, -2 as -2, and 0 as -0.
        layout.addWords(effect.bonus > 0 ? "+" + effect.bonus : effect.bonus == 0 ? "-0" : "" + effect.bonus);

        // The width is measured first so the label can be centered. A 40-wide label on a 16-wide
        // rect starts 12 pixels to the left of it.
        int width = layout.measureAll(canvas, ctx);
        int centerX = rect.x + (rect.width - width) / 2;
        int centerY = rect.y + (rect.height - ctx.lineHeight) / 2;

        canvas.tileSprite(GameImages.effectBackground, centerX, centerY, width, ctx.lineHeight);
        canvas.setColor(TextStyle.highlight);
        layout.drawAll(canvas, ctx, centerX, centerY);
    }
}
