/*
 * An immutable pair of a measured width and a line count.
 */
package unnamed;

public class LayoutResult {
   public final int width;
   public final int lines;

   public LayoutResult(int width, int lines) {
      this.width = width;
      this.lines = lines;
   }
}
