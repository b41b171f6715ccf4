/*
 * Creates the concrete scene, sprite and grid types. Sprites and grids cast their Sprite argument
 * to ImageResource, so other Sprite types fail; createSprite uses the whole image as a single
 * frame.
 */
package unnamed;

public class TileFactory implements Factory {
    @Override
    public final TileMap createScene() {
        return new TileMap();
    }

    @Override
    public final AnimatedTile createSprite(Sprite image) {
        return new AnimatedTile(image);
    }

    @Override
    public final AnimatedTile createSizedSprite(Sprite image, int width, int height) {
        return new AnimatedTile(image, width, height);
    }

    @Override
    public final TileGrid createGrid(int columns, int rows, Sprite image, int cellWidth, int cellHeight) {
        return new TileGrid(columns, rows, image, cellWidth, cellHeight);
    }
}
