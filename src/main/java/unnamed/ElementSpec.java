package unnamed;

public class ElementSpec {
   public final WidgetQuad source;
   public final Brush style;
   public final double scale;

   public ElementSpec(WidgetQuad source, Brush brush, double scale) {
      this.source = source;
      this.style = brush;
      this.scale = scale;
   }
}
