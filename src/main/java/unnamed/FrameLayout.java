/*
 * Builds a frame around a content area from four sprites. setContentSize assembles the corners and
 * the bottom and right edges into a cached TileScene. draw blits that scene, then tiles the fill,
 * the left edge and the top edge directly onto the canvas. The scene is rebuilt only when the
 * content size changes, so setContentSize must run with a non-zero size before draw shows
 * anything.
 */
package unnamed;

/**
 * Рассчитывает и рисует рамку UI.
 *
 * Этот класс поддерживает несколько частей рамки и настраиваемую высоту контента.
 */
public class FrameLayout {
  private final Factory graphics;
  private final Sprite horizontalEdge;
  private final Sprite verticalEdge;
  private final Sprite corner;
  private final Sprite fill;
  private final int cornerWidth;
  private final int cornerHeight;

  /**
   * Null until the first size change; draw does nothing while it is null.
   */
  private TileScene batch = null;
  private int contentWidth = 0;
  private int contentHeight = 0;

  public FrameLayout(Factory graphics, WidgetQuad quad) {
    this.graphics = graphics;
    
    this.horizontalEdge = quad.horizontalEdge;
    this.verticalEdge = quad.verticalEdge;
    this.corner = quad.corner;
    this.fill = quad.fill;
    
    this.cornerWidth = corner.getWidth();
    this.cornerHeight = corner.getHeight();
  }

  public final void setContentSize(int width, int height) {
    // The size starts at 0x0, so a first call with 0x0 returns here and leaves batch null.
    if (contentWidth == width && contentHeight == height) {
      return;
    }
    contentWidth = width;
    contentHeight = height;

    int totalWidth = contentWidth + cornerWidth;
    int totalHeight = contentHeight + cornerHeight;

    batch = graphics.createScene();
    drawTile(corner, (short) 0, 0, 0);
    drawTile(corner, (short) 1, totalWidth, 0);
    drawTile(corner, (short) 2, totalWidth, totalHeight);
    drawTile(corner, (short) 3, 0, totalHeight);

    int tileWidth = horizontalEdge.getWidth();
    int x = cornerWidth;
    // Edge tiles step out from the corner while a full tile still fits, and the extra tile after
    // the loop sits flush with the far end. With corner width 8, content 100 and tile width 30,
    // tiles go at 8, 38 and 68, then one at 78 that overlaps the last. The vertical edge below
    // works the same way.
    for (; x < totalWidth - tileWidth; x += tileWidth) {
      drawTile(horizontalEdge, (short) 2, x, totalHeight);
    }
    drawTile(horizontalEdge, (short) 2, totalWidth - tileWidth, totalHeight);

    int tileHeight = verticalEdge.getHeight();
    int y = cornerHeight;
    for (; y < totalHeight - tileHeight; y += tileHeight) {
      drawTile(verticalEdge, (short) 2, totalWidth, y);
    }
    drawTile(verticalEdge, (short) 2, totalWidth, totalHeight - tileHeight);

    batch.setBounds(0, 0, getTotalWidth(), getTotalHeight());
  }

  public final void setContentHeight(int height) {
    setContentSize(contentWidth, height);
  }

  /**
   * Width counts a corner on both sides, so content 100 with corner width 8 gives 116.
   */
  public final int getTotalWidth() {
    return contentWidth + 2 * cornerWidth;
  }

  public final int getTotalHeight() {
    return totalHeightFor(contentHeight);
  }

  private int totalHeightFor(int height) {
    return height + 2 * cornerHeight;
  }

  public final int getCornerWidth() {
    return cornerWidth;
  }

  public final int getCornerHeight() {
    return cornerHeight;
  }

  public final int getContentWidth() {
    return contentWidth;
  }

  public final void draw(Graphics canvas, int x, int y) {
    if (batch == null) {
      return;
    }
    canvas.drawBitmap(batch, x, y);

    int contentX = x + cornerWidth;
    int contentY = y + cornerHeight;
    canvas.tileSprite(fill, contentX, contentY, contentWidth, contentHeight);
    canvas.tileSprite(verticalEdge, x, contentY, verticalEdge.getWidth(), contentHeight);
    canvas.tileSprite(horizontalEdge, contentX, y, contentWidth, horizontalEdge.getHeight());
  }

  /**
   * Creates a fresh tile on each call and adds it to the current batch, so it must only run after
   * createScene has replaced batch.
   */
  private void drawTile(Sprite sprite, short code, int x, int y) {
    FrameTile metrics = graphics.createSprite(sprite);
    metrics.setOrientation(code);
    metrics.setPosition(x, y);
    batch.addTile(metrics);
  }
}
