/*
 * Creates a tile map, a sprite grid of given cell size, and animated sprite tiles at natural or
 * given size.
 */
package unnamed;

public interface Factory {
   TileMap createScene();

   TileGrid createGrid(int columns, int rows, Sprite sprite, int cellWidth, int cellHeight);

   AnimatedTile createSprite(Sprite sprite);

   AnimatedTile createSizedSprite(Sprite sprite, int width, int height);
}
