/*
 * Holds an ordered list of tiles and a viewport given by an offset and a size, and draws the
 * visible tiles cut to that viewport. The list is drawn from its last element to its first, so
 * earlier entries are painted over later ones. Each tile is shifted by the offset, skipped if it
 * lies wholly outside, trimmed at the viewport's edges and asked to draw only what remains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.canvas.GraphicsContext;

public class TileMap implements TileScene {
    private int offsetX;
    private int offsetY;
    private int width; // maximum usable width even if image width would be larger
    private int height; // same but for the height

    // drawn from the last element to the first
    private final List tiles;

    public TileMap() {
        this.tiles = new ArrayList();

        // Until setBounds is called, the viewport starts at 0,0 and is in effect unbounded to the
        // right and below.
        applyBounds(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    public final void addTile(SceneTile tile) {
        tiles.add((Tile) tile);
    }

    @Override
    public final void insertTile(FrameTile tile, int index) {
        tiles.add(index, (Tile) tile);
    }

    @Override
    public final void removeTile(int index) {
        tiles.remove(index);
    }

    @Override
    public final void setBounds(int x, int y, int width, int height) {
        applyBounds(x, y, width, height);
    }

    public final void draw(GraphicsContext g, int x, int y) {
        for (var i = tiles.size() - 1; i >= 0; i--)
        {
            var tile = (Tile) tiles.get(i);

            if (tile.isVisible())
            {
                var left = tile.getX() - offsetX;
                var top = tile.getY() - offsetY;
                var width = tile.getWidth();
                var height = tile.getHeight();

                // skip tiles that lie entirely outside the bounds
                if (left + width > 0 && left < this.width && top + height > 0 && top < this.height)
                {
                    var imageX = 0;
                    var imageWidth = width;
                    if (left < 0)
                    {
                        // With offsetX 10, a tile at x 5 that is 30 wide has left -5, so its first
                        // 5 pixels are cut and 25 remain; one at x 95 in a 100-wide viewport keeps
                        // 15.
                        imageX = -left;
                        imageWidth += left;
                    } else if (left + width > this.width) {
                        imageWidth = this.width-left;
                    }

                    var imageY = 0;
                    var imageHeight = height;
                    if (top < 0)
                    {
                        imageY = -top;
                        imageHeight += top;
                    } else if (top + height > this.height) {
                        imageHeight = this.height-top;
                    }

                    // The cut-off part is added back, so the drawn piece starts at the viewport
                    // edge plus the draw origin.
                    left += x + imageX;
                    top += y + imageY;
                    tile.draw(g, left, top, imageX, imageY, imageWidth, imageHeight);
                }
            }
        }
    }

    // called when boundaries change
    private void applyBounds(int x, int y, int width, int height) {
        this.offsetX = x;
        this.offsetY = y;
        this.width = width;
        this.height = height;
    }
}
