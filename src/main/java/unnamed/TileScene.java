/*
 * Ordered tile collection with add, insert and remove by index, and settable bounds.
 */
package unnamed;

public interface TileScene {
   void addTile(SceneTile tile);

   void insertTile(FrameTile tile, int index);

   void removeTile(int index);

   void setBounds(int x, int y, int width, int height);
}
