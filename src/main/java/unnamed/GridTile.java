/*
 * Scene tile made of a grid of cells, each set by position to an integer code.
 */
package unnamed;

public interface GridTile extends SceneTile {
   void setCell(int x, int y, int code);
}
