/*
 * Shows a horizontal strip of equal-sized sprites with a cursor frame on the selected one.
 * scrollOffset is a pixel position along the strip; layout shifts the scene so that position sits
 * at the screen centre, and the item under it is the selection. Buttons, taps and drags all move
 * it through scrollBy, which clamps it to the middles of the first and last items. initialize must
 * run before layout or any input.
 */
package unnamed;

public class SpriteCarousel {
    private TileScene container;
    private final Factory factory;
    private int itemHeight;
    private int itemCount;
    private int itemWidth;
    private FrameTile cursor;
    private Rect viewport;
    private int scrollOffset;

    public SpriteCarousel(Factory factory) {
        this.factory = factory;
    }

    public final void initialize(Sprite cursorSprite, Sprite[] sprites) {
        // All items are sized and spaced from the first sprite, so the array must not be empty.
        this.itemWidth = sprites[0].getWidth();
        this.itemHeight = sprites[0].getHeight();
        this.itemCount = sprites.length;
        this.cursor = this.factory.createSizedSprite(cursorSprite, this.itemWidth, this.itemHeight);
        this.container = this.factory.createScene();
        this.container.addTile(this.cursor);
        for (int i = 0; i < sprites.length; i++) {
            FrameTile item = this.factory.createSprite(sprites[i]);
            item.setPosition(i * this.itemWidth, 0);
            item.setVisible(true);
            this.container.addTile(item);
        }
        // start centred on the middle item
        this.scrollOffset = (sprites.length % 2 == 0 ? (sprites.length / 2) - 1 : sprites.length / 2) * this.itemWidth;
        this.scrollOffset += this.itemWidth / 2;
        this.viewport = new Rect(0, 0, 0, 0);
    }

    public final int getSelectedIndex() {
        return this.scrollOffset / this.itemWidth;
    }

    public final int layout(Graphics canvas, LayoutInfo layoutInfo, int top) {
        int offset = this.scrollOffset;
        int width = this.itemWidth;
        int height = this.itemHeight;
        int selected = offset / width;
        // This is the left edge of the window in strip coordinates: offset 30 on a 200-wide screen
        // gives -70, which puts item 1's middle at x 100.
        int left = offset - (layoutInfo.width / 2);
        this.container.setBounds(left, 0, layoutInfo.width, height);
        this.cursor.setPosition(selected * width, 0);
        canvas.drawBitmap(this.container, 0, top);
        this.viewport = new Rect(0, top, layoutInfo.width, height);
        return top + height;
    }

    public final boolean onButton(Index index) {
        // Value 1 steps one item left and 3 one item right; any other value is left unhandled for
        // the caller.
        if (index.value == 1) {
            scrollBy(-this.itemWidth);
            return true;
        } else if (index.value == 3) {
            scrollBy(this.itemWidth);
            return true;
        } else {
            return false;
        }
    }

    public final boolean onTouch(Coordinates coordinates) {
        if (this.viewport.containsPoint(coordinates)) {
            // A tap scrolls by its distance from the strip's centre, which brings the tapped item
            // towards the middle.
            scrollBy(coordinates.column - (this.viewport.width / 2));
            return true;
        }
        return false;
    }

    public final boolean onDrag(DragEvent dragEvent) {
        if (this.viewport.containsPoint(dragEvent)) {
            // The strip follows the finger, so the offset moves against the drag.
            scrollBy(-dragEvent.dx);
            return true;
        }
        return false;
    }

    private void scrollBy(int delta) {
        this.scrollOffset += delta;
        int min = this.itemWidth / 2;
        // With 4 items of width 20, the offset stays in 10..70, so getSelectedIndex stays within
        // 0..3.
        int max = (this.itemCount * this.itemWidth) - (this.itemWidth / 2);
        if (this.scrollOffset < min) {
            this.scrollOffset = min;
        } else if (this.scrollOffset > max) {
            this.scrollOffset = max;
        }
    }
}
