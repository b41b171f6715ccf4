package unnamed;

public class LayoutSpec {
   public final WidgetQuad source;
   public final Sprite title;
   public final String label;
   public final String hint;
   public final String note;
   public final double scale;

   public LayoutSpec(
         WidgetQuad source, Sprite title,
         String label, String hint, String note, double scale
   ) {
      this.source = source;
      this.title = title;
      this.label = label;
      this.hint = hint;
      this.note = note;
      this.scale = scale;
   }

}
