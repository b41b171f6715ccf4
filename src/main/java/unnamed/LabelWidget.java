/*
 * Single-line text label inside a resizable frame. Before every measure or draw, it resizes the
 * frame to the text width and a scaled line height, so results follow the current text and font.
 * Null or empty text measures 0 and draws nothing.
 */
package unnamed;

public class LabelWidget {
   private final FrameLayout box;
   private final Brush style;
   private final double scale;
   private String text;

   public LabelWidget(FrameLayout frame, Brush style) {
      // Scale 1 makes the content height equal to the line height.
      this(frame, style, 1);
   }

   public LabelWidget(FrameLayout frame, Brush style, double scale) {
      text = "";
      box = frame;
      this.style = style;
      this.scale = scale;
   }

   public final void setText(String text) {
      this.text = text;
   }

   public final String getText() {
      return text;
   }

   public final void draw(Graphics canvas, LayoutInfo metrics, int x, int y) {
      if (TextUtils.isNullOrEmpty(text)) {
         return;
      }

      layout(canvas, metrics);
      box.draw(canvas, x, y);
      int dx = x
            + (box.getTotalWidth() - canvas.measureText(text)) / 2;
      int dy = y +
            (box.getTotalHeight() - metrics.lineHeight) / 2;
      canvas.setColor(style);
      canvas.drawText(text, dx, dy);
   }

   public final int measureWidth(Graphics canvas, LayoutInfo metrics) {
      if (TextUtils.isNullOrEmpty(text)) {
         return 0;
      }
      layout(canvas, metrics);
      return box.getTotalWidth();
   }

   public final int measureHeight(Graphics canvas, LayoutInfo metrics) {
      if (TextUtils.isNullOrEmpty(text)) {
         return 0;
      }
      layout(canvas, metrics);
      return box.getTotalHeight();
   }

   private void layout(Graphics canvas, LayoutInfo metrics) {
      int textW = canvas.measureText(text);
      // Line height 12 at scale 1.5 gives a content height of 18.
      int scaledH = MathUtil.round(metrics.lineHeight * this.scale);
      box.setContentSize(textW, scaledH);
   }
}
