/*
 * Immutable settings for MessageBox: frame art, overlay sprite, button captions and the share of
 * screen width its text may use.
 */
package unnamed;

public class LayoutSpec {
   public final WidgetQuad frame;
   public final Sprite overlay;
   public final String okText;
   public final String yesText;
   public final String noText;
   public final double scale;

   public LayoutSpec(
         WidgetQuad frame, Sprite overlay,
         String okText, String yesText, String noText, double scale
   ) {
      this.frame = frame;
      this.overlay = overlay;
      this.okText = okText;
      this.yesText = yesText;
      this.noText = noText;
      this.scale = scale;
   }

}
