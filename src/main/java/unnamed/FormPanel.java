/*
 * Keeps parallel lists of captions and values, reached by caption or through the focused row
 * inherited from FocusPanel. draw lays the rows out top to bottom, centred on the layout width: a
 * non-empty caption sits above its frame, the value sits inside the frame, and a button's value is
 * centred. Each frame's rectangle goes into bounds, which FocusPanel's contains checks clicks
 * against, so draw must run before a click can hit any row.
 */
package unnamed;

import java.util.ArrayList;

// The login form: rows of (caption, value) drawn in frames; a row with an empty caption is a button.
public class FormPanel extends FocusPanel {
   private final String template;
   private final double scale;
   private final Brush style;
   private final FrameLayout frame;
   private final FrameLayout focusedFrame;
   private final ArrayList labels = new ArrayList();
   private final ArrayList values = new ArrayList();

   public FormPanel(String template, double scale, Brush style, FrameLayout frame, FrameLayout focusedFrame) {
      this.template = template;
      this.scale = scale;
      this.style = style;
      this.frame = frame;
      this.focusedFrame = focusedFrame;
   }

   public final void addRow(String label, String value) {
      labels.add(label);
      values.add(value);
   }

   public final String getField(String label) {
      return (String) values.get(indexOf(label));
   }

   public final void setField(String label, String value) {
      values.set(indexOf(label), value);
   }

   // writes the focused row's value
   public final void setText(String value) {
      // This needs a focused row; with focused at -1 the list throws.
      values.set(focused, value);
   }

   // the focused row's caption, "" on a button
   public final String focusedName() {
      return (String) labels.get(focused);
   }

   public final String currentText() {
      return (String) values.get(focused);
   }

   public final void draw(Graphics canvas, LayoutInfo layout, int top) {
      // Each field is as wide as the template text in the current font and scale times one line
      // high, so lineHeight 20 with scale 1.5 gives 30.
      int fieldWidth = canvas.measureText(template);
      int fieldHeight = MathUtil.round(layout.lineHeight * scale);
      frame.setContentSize(fieldWidth, fieldHeight);
      focusedFrame.setContentSize(fieldWidth, fieldHeight);
      // The frames are centred, so width 480 with a frame 300 wide gives x 90.
      int x = (layout.width - frame.getTotalWidth()) / 2;
      int y = top + layout.margin;
      Rect[] rows = new Rect[labels.size()];
      canvas.setColor(style);
      for (int i = 0; i < rows.length; i++) {
         String label = (String) labels.get(i);
         if (!label.equals("")) {
            canvas.drawText(label, x, y);
            y += layout.rowHeight;
         }
         FrameLayout box = i == focused ? focusedFrame : frame;
         box.draw(canvas, x, y);
         rows[i] = new Rect(x, y, box.getTotalWidth(), box.getTotalHeight());
         // This centres the text in the field: with fieldHeight 30 and lineHeight 20, the text
         // sits 5 below the corner.
         int textY = y + box.getCornerHeight() + (fieldHeight - layout.lineHeight) / 2;
         String value = (String) values.get(i);
         if (label.equals("")) {
            canvas.drawText(value, x + (box.getTotalWidth() - canvas.measureText(value)) / 2, textY);
         } else {
            canvas.drawText(value, x + box.getCornerWidth(), textY);
         }
         y += box.getTotalHeight() + layout.margin;
      }
      // bounds is replaced only after every row has been drawn.
      bounds = rows;
   }

   @Override
   protected final int size() {
      return labels.size();
   }

   private int indexOf(String label) {
      int i = 0;
      // A caption that is not in the list runs past the end and throws; with duplicate captions,
      // the first one is used.
      while (!((String) labels.get(i)).equals(label)) {
         i++;
      }
      return i;
   }
}
