/*
 * Modal dialog that shows components centred over a tiled overlay sprite. showComponents opens it
 * as a notice, closed by OK, a key or a click on the box. showWithCallback opens a yes/no question
 * whose yes hides the dialog and then runs the callback. layout does all the sizing and drawing on
 * each call. Hiding only clears the visible flag, and the components stay set until the next show.
 */
package unnamed;

public class MessageBox implements ComponentHost {
   private final LayoutSpec spec;
   private final FrameLayout renderer;
   private Component[] components;
   private Rect bounds;
   private Runnable onDone;
   private boolean visible = false;
   /**
    * 1 for a notice and 2 for a question; set by the show methods before anything reads it.
    */
   private short mode;

   public MessageBox(LayoutSpec spec, Factory art) {
      this.spec = spec;
      renderer = new FrameLayout(art, spec.frame);
   }

   @Override
   public final void showComponents(Component[] components) {
      mode = 1;
      setAndShow(components);
   }

   @Override
   public final void showWithCallback(
         Component[] components, Runnable onComplete) {
      mode = 2;
      onDone = onComplete;
      setAndShow(components);
   }

   public final boolean isVisible() {
      return visible;
   }

   public final ButtonSet createButtons() {
      ButtonSet out = new ButtonSet();

      // Notices get only a left OK; questions get a left yes and a right no, and the middle stays
      // unset.
      if (mode == 1) {
         out.leftButton = new ActionEntry(spec.okText, this::hide);
      } else {
         out.leftButton =
               new ActionEntry(spec.yesText, () -> {
                  // Hiding first lets a callback that opens another dialog stay visible, since
                  // nothing hides it afterwards.
                  hide();
                  onDone.run();
               });
         out.rightButton = new ActionEntry(spec.noText, this::hide);
      }

      return out;
   }

   public final void layout(
         Graphics canvas, LayoutInfo metrics) {
      LineLayout[] lines = new LineLayout[components.length];

      for (int i = 0; i < components.length; i++) {
         Component component = components[i];
         LayoutBuilder line = new LayoutBuilder();
         component.emit(line, canvas, metrics);
         lines[i] = new LineLayout(
               line.toArray(), canvas, metrics);
      }

      // Text may use this share of the screen width: 320 × 0.8 = 256.
      int maxWidth = MathUtil.round(metrics.width * spec.scale);
      int maxHeight = 0;
      int maxLines = 0;

      for (int i = 0; i < lines.length; i++) {
         LayoutResult result =
               lines[i].wrapLines(maxWidth);
         // Keeps the widest wrapped row, which setContentSize below takes as the content width.
         maxHeight = MathUtil.max(maxHeight, result.width);
         final int lineHeight = components[i].measure(canvas, metrics);
         // Adds rows times row height in pixels: 3 rows of 12 add 36.
         maxLines += result.lines * lineHeight;
      }

      renderer.setContentSize(maxHeight, maxLines);




      canvas.tileSprite(spec.overlay, 0, 0, metrics.width, metrics.height);

      // Centres the frame: a screen 320 wide and a frame 200 wide give x = 60.
      int boxX = (metrics.width - renderer.getTotalWidth()) / 2;
      int boxY = (metrics.height - renderer.getTotalHeight()) / 2;
      bounds = new Rect(
            boxX, boxY,
            renderer.getTotalWidth(), renderer.getTotalHeight());
      renderer.draw(canvas, boxX, boxY);

      int contentX = boxX + renderer.getCornerWidth();
      int contentY = boxY + renderer.getCornerHeight();
      canvas.setColor(TextStyle.normal);

      for (int i = 0; i < components.length; i++) {
         LineLayout layout = lines[i];
         final int h = components[i].measure(canvas, metrics);
         // Rows wrap to the frame's content width rather than the earlier limit, and each
         // component starts at the y where the previous one ended.
         int y = layout.placeRows(
               contentX, contentY,
               renderer.getContentWidth(), h);
         contentY = y;
      }






   }

   /**
    * Only notices respond here, and event value 0 closes them; questions close through their
    * buttons.
    */
   public final void handleKeyEvent(Index event) {
      if (mode == 1) {
         if (event.value == 0) {
            hide();
         }
      }
   }

   public final void handleClickEvent(Coordinates event) {
      if (mode == 1) {
         // Bounds come from the last layout call, so a click is tested against the box as last
         // drawn.
         if (bounds.containsPoint(event)) {
            hide();
         }
      }
   }

   private void setAndShow(Component[] components) {
      this.components = components;
      visible = true;
   }

   private void hide() {
      visible = false;
   }
}
