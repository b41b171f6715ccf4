/*
 * Drawing surface contract with a current font and color: implementers supply the primitive text,
 * rectangle, sprite and bitmap calls, and the default methods build measuring, centering, tiling
 * and clipping on top of them. Text helpers measure with whatever font getFont returns at call
 * time, so setFont must be called first to affect them.
 */
package unnamed;

public interface Graphics {
    void setFont(final TextFont font);

    TextFont getFont();

    int measureTextWithFont(final String text, final TextFont font);

    int drawText(final String text, final int x, final int y);

    void fillRect(final int x, final int y, final int w, final int h);

    int drawSprite(final Sprite sprite, final int x, final int y);

    int drawSpritePart(final Sprite sprite, final int x, final int y, final int srcX, final int srcY, final int w, final int h);

    void drawBitmap(final TileScene bitmap, final int x, final int y);

    void setColor(final Brush brush);

    default int measureText(final String text) {
        return this.measureTextWithFont(text, this.getFont());
    }

    default int measureNumber(final int num) {
        return this.measureText(num + "");
    }

    default void drawTextCentered(final String text, final int width, final int y) {
        final int textWidth = this.measureText(text);
        // Integer division centers the text within the given width: width 100 and text width 31
        // give x 34, and text wider than width gives a negative x.
        this.drawText(text, (width - textWidth) / 2, y);
    }

    default int drawNumber(final int num, final int x, final int y) {
        return this.drawText(num + "", x, y);
    }

    default int drawSpriteVCentered(final Sprite sprite, final int x, final int y) {
        // Offsets by half the difference between the font line height and the sprite height: line
        // height 16 and sprite height 10 give y + 3, and a sprite taller than the line shifts
        // upward.
        return this.drawSprite(sprite, x, y + (this.getFont().getLineHeight() - sprite.getHeight()) / 2);
    }

    default void tileSprite(final Sprite sprite, final int x, final int y, final int w, final int h) {
        final int sw = sprite.getWidth();
        final int sh = sprite.getHeight();
        // Steps in whole sprite sizes and cuts the last column and row to what remains: w 50 with
        // sprite width 16 draws widths 16, 16, 16 and 2.
        for (int col = x; col < x + w; col += sw) {
            for (int row = y; row < y + h; row += sh) {
                int bw;
                if ((bw = x + w - col) > sw) {
                    bw = sw;
                }
                int bh;
                if ((bh = y + h - row) > sh) {
                    bh = sh;
                }
                this.drawSpritePart(sprite, col, row, 0, 0, bw, bh);
            }
        }
    }

    default void fillRectClipped(int x, int y, int w, int h, final Rect clipRequest) {
        // Returns without drawing when the rectangle lies wholly outside the clip on either axis;
        // merely touching a clip edge counts as outside.
        if (x + w <= clipRequest.x || x >= clipRequest.x + clipRequest.width) {
            return;
        }
        if (y + h <= clipRequest.y || y >= clipRequest.y + clipRequest.height) {
            return;
        }
        int drawX = x;
        int drawW = w;
        int drawY = y;
        int drawH = h;
        if (x < clipRequest.x) {
            drawX = clipRequest.x;
            drawW -= clipRequest.x - x;
        }
        if (x + w > clipRequest.x + clipRequest.width) {
            drawW -= x + w - (clipRequest.x + clipRequest.width);
        }
        if (y < clipRequest.y) {
            drawY = clipRequest.y;
            drawH -= clipRequest.y - y;
        }
        if (y + h > clipRequest.y + clipRequest.height) {
            drawH -= y + h - (clipRequest.y + clipRequest.height);
        }
        this.fillRect(drawX, drawY, drawW, drawH);
    }

    default void drawSpriteClipped(final Sprite sprite, int x, int y, final Rect clip) {
        final int w = sprite.getWidth();
        final int h = sprite.getHeight();
        if (x + w <= clip.x || x >= clip.x + clip.width) {
            return;
        }
        if (y + h <= clip.y || y >= clip.y + clip.height) {
            return;
        }
        // A sprite fully inside the clip is drawn whole, skipping the part-drawing path.
        if (clip.contains(x, y) && clip.contains(x + w - 1, y + h - 1)) {
            this.drawSprite(sprite, x, y);
            return;
        }
        int drawX = x;
        int srcX = 0;
        int drawW = w;
        int drawY = y;
        int srcY = 0;
        int drawH = h;
        // Cropping the left or top edge moves both the destination and the source offset: x 5,
        // clip.x 10 and width 20 give drawX 10, srcX 5 and drawW 15.
        if (x < clip.x) {
            drawX = clip.x;
            srcX = clip.x - x;
            drawW -= srcX;
        }
        if (x + w > clip.x + clip.width) {
            drawW -= x + w - (clip.x + clip.width);
        }
        if (y < clip.y) {
            drawY = clip.y;
            srcY = clip.y - y;
            drawH -= srcY;
        }
        if (y + h > clip.y + clip.height) {
            drawH -= y + h - (clip.y + clip.height);
        }
        this.drawSpritePart(sprite, drawX, drawY, srcX, srcY, drawW, drawH);
    }
}
