/*
 * Holds a type code and X/Y position in final fields, plus a private visibility flag; the
 * constructor sets all four values once.
 */
package unnamed;

public class CellState {
   public final int type;
   public final int posX;
   public final int posY;
   private boolean visible;

   static {
      // instance is created and discarded
      new CellState(1, 0, 0, true);
   }

   public CellState(int type, int posX, int posY, boolean visible) {
      this.type = type;
      this.posX = posX;
      this.posY = posY;
      this.visible = visible;
   }
}
