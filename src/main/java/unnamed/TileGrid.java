/*
 * Draws a grid of cells from one tile sheet. Each cell holds a code: 0 or less is empty, and code
 * n draws sheet tile n-1, counted left to right, then top to bottom. draw walks the cells, skips
 * those outside the requested inner rectangle, trims edge cells to it and places each piece
 * relative to the destination point.
 */
package unnamed;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

public class TileGrid extends Tile implements GridTile {
    private final int tileWidth;
    private final int tileHeight;
    private final int columns;
    private final Image image;
    private final int[][] grid;

    public TileGrid(int columns, int rows, Sprite image, int cellWidth, int cellHeight) {
        this.grid = new int[rows][columns];
        this.image = ((ImageResource) image).getImage();
        this.tileWidth = cellWidth;
        this.tileHeight = cellHeight;

        var imageWidth = image.getWidth();
        // Tiles per sheet row, not grid columns: a 128-pixel sheet with 32-pixel cells gives 4.
        this.columns = MathUtil.round(1d * imageWidth / tileWidth);
    }

    @Override
    public final int getWidth() {
        // A grid with no rows is 0 wide, and grid[0] is never read.
        return (grid.length == 0) ? 0 : grid[0].length * tileWidth;
    }

    @Override
    public final int getHeight() {
        return grid.length * tileHeight;
    }

    @Override
    public final void setCell(int x, int y, int code) {
        // Indexed row first; an x or y outside the grid throws ArrayIndexOutOfBoundsException.
        grid[y][x] = code;
    }

    @Override
    public final void draw(GraphicsContext g, int x, int y, int innerX, int innerY, int innerWidth, int innerHeight) {
        // draws only the cells that intersect the inner rectangle, clipped to it
        for (var y2 = 0; y2 < grid.length; y2++)
        {
           var y3 = y2*tileHeight;
           if (y3+tileHeight > innerY) {
               // Rows come in ascending position, so once one starts below the region no later row
               // can intersect it.
               if (y3 >= innerY+innerHeight) {
                   break; // starts only after bottom of the region
               }
               var n   = grid[y2].length;
               for (var x2 = 0; x2 < n; x2++) {
                   var x3 = x2*tileWidth;
                   if (x3+tileWidth > innerX) {
                       if (x3 >= innerX+innerWidth) {
                           break; // starts only after right of the region
                       }
                       var index = grid[y2][x2]-1;
                       if (index >= 0) {
                           var imageX = 0;
                           var imageWidth= tileWidth;
                           // cut left if part is before inner rectangle
                           if (x3 < innerX) {
                               // With 32-pixel cells and an inner rectangle from x 40 that is 50
                               // wide, cell 1 at 32 loses its first 8 pixels and keeps 24, cell 2
                               // at 64 is cut to 26 by the right edge, and cell 3 at 96 ends the
                               // row.
                               imageX = innerX-x3;
                               imageWidth -= imageX;
                           }
                           // reduce inner rectangle size on right
                           else if (x3+tileWidth > innerX+innerWidth) {
                               imageWidth = (innerX+innerWidth-x3);
                           }
                           var imageY = 0;
                           var imageHeight= tileHeight;
                           // cut top if part is before inner rectangle
                           if (y3 < innerY) {
                               imageY = innerY-y3;
                               imageHeight-= imageY;
                           }
                           // reduce inner rectangle size on bottom
                           else if (y3+tileHeight > innerY+innerHeight) {
                               imageHeight = (innerY+innerHeight-y3);
                           }

                           var posX = (index % columns) * tileWidth + imageX;
                           var posY = MathUtil.round(1d * index / columns) * tileHeight + imageY;
                           // difference between the inner rectangle and the grid position
                           var destX = x + x3 - innerX + imageX;
                           var destY = y + y3 - innerY + imageY;
                           // With destination x 100 and innerX 40, the visible piece of cell 1
                           // lands at 100 + 32 - 40 + 8 = 100, the left edge of the destination.
                           g.drawImage(this.image,
                                   posX, posY, imageWidth, imageHeight,
                                   destX, destY, imageWidth, imageHeight);
                       }
                   }
               }
           }
        }
    }
}
