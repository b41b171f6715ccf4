package unnamed;

public abstract class Component {
   public abstract void emit(
         LayoutBuilder builder, Graphics canvas2, LayoutInfo metrics);

   public int measure(Graphics canvas2, LayoutInfo metrics) {
      return metrics.lineHeight;
   }

   public String getLabel() {
      return "";
   }

   public boolean isMultiline() {
      return false;
   }

   public final int layoutAt(
         Graphics canvas2, LayoutInfo metrics, int x, int y, int maxWidth) {
      int lineHeight = measure(canvas2, metrics);
      LayoutBuilder line = new LayoutBuilder();
      emit(line, canvas2, metrics);
      LineLayout layout = new LineLayout(
            line.toArray(), canvas2, metrics);
      return layout.placeRows(x, y, maxWidth, lineHeight);
   }
}
