package unnamed;

public class ListViewFactory {
    private TileScene container;
    private final Factory factory;
    private int itemHeight;
    private int itemCount;
    private int itemWidth;
    private FrameTile cursor;
    private Rect viewport;
    private int scrollOffset;

    public ListViewFactory(Factory factory2) {
        this.factory = factory2;
    }

    public final void initialize(Sprite sprite, Sprite[] spriteArr) {
        this.itemWidth = spriteArr[0].getWidth();
        this.itemHeight = spriteArr[0].getHeight();
        this.itemCount = spriteArr.length;
        this.cursor = this.factory.createSizedSprite(sprite, this.itemWidth, this.itemHeight);
        this.container = this.factory.createScene();
        this.container.addTile(this.cursor);
        for (int i = 0; i < spriteArr.length; i++) {
            FrameTile createText = this.factory.createSprite(spriteArr[i]);
            createText.setPosition(i * this.itemWidth, 0);
            createText.setVisible(true);
            this.container.addTile(createText);
        }
        // start centred on the middle item
        this.scrollOffset = (spriteArr.length % 2 == 0 ? (spriteArr.length / 2) - 1 : spriteArr.length / 2) * this.itemWidth;
        this.scrollOffset += this.itemWidth / 2;
        this.viewport = new Rect(0, 0, 0, 0);
    }

    public final int getPageCount() {
        return this.scrollOffset / this.itemWidth;
    }

    public final int layout(Graphics canvas2, LayoutInfo layoutInfo, int i) {
        int i2 = this.scrollOffset;
        int i3 = this.itemWidth;
        int i4 = this.itemHeight;
        int i5 = i2 / i3;
        int i6 = i2 - (layoutInfo.width / 2);
        this.container.setBounds(i6, 0, layoutInfo.width, i4);
        this.cursor.setPosition(i5 * i3, 0);
        canvas2.drawBitmap(this.container, 0, i);
        this.viewport = new Rect(0, i, layoutInfo.width, i4);
        return i + i4;
    }

    public final boolean onButton(Index index) {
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
            scrollBy(coordinates.column - (this.viewport.width / 2));
            return true;
        }
        return false;
    }

    public final boolean onDrag(DragEvent dragEvent) {
        if (this.viewport.containsPoint(dragEvent)) {
            scrollBy(-dragEvent.dx);
            return true;
        }
        return false;
    }

    private void scrollBy(int i) {
        this.scrollOffset += i;
        int i2 = this.itemWidth / 2;
        int i3 = (this.itemCount * this.itemWidth) - (this.itemWidth / 2);
        if (this.scrollOffset < i2) {
            this.scrollOffset = i2;
        } else if (this.scrollOffset > i3) {
            this.scrollOffset = i3;
        }
    }
}
