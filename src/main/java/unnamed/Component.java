/*
 * Base for one block of content: a subclass emits layout elements into a builder, and layoutAt
 * wraps them and draws them row by row.
 */
package unnamed;

public abstract class Component {
   public abstract void emit(
         LayoutBuilder builder, Graphics canvas, LayoutInfo metrics);

   public int measure(Graphics canvas, LayoutInfo metrics) {
      // By default a row is as tall as the font's line height.
      return metrics.lineHeight;
   }

   public String getLabel() {
      return "";
   }

   public boolean isMultiline() {
      return false;
   }

   public final int layoutAt(
         Graphics canvas, LayoutInfo metrics, int x, int y, int maxWidth) {
      // Row height comes from measure, which a subclass may override, as ToggleComponent does.
      int lineHeight = measure(canvas, metrics);
      LayoutBuilder line = new LayoutBuilder();
      emit(line, canvas, metrics);
      LineLayout layout = new LineLayout(
            line.toArray(), canvas, metrics);
      // Returns the y just below the last row drawn.
      return layout.placeRows(x, y, maxWidth, lineHeight);
   }
}
