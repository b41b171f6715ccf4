/*
 * Immutable settings for ChoiceBar's labels: frame art, text brush and height scale.
 */
package unnamed;

public class ElementSpec {
   public final WidgetQuad frame;
   public final Brush textColor;
   public final double scale;

   public ElementSpec(WidgetQuad frame, Brush textColor, double scale) {
      this.frame = frame;
      this.textColor = textColor;
      this.scale = scale;
   }
}
