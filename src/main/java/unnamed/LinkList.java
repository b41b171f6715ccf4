/*
 * A vertical list of centred text links whose focus is tracked by FocusPanel. draw puts each link
 * on its own row, colours the focused one and records the row rectangles as the hit areas that
 * contains tests. getSelected returns the focused link's text.
 */
package unnamed;

// The links under the login form; the focused one is drawn in the other colour.
public class LinkList extends FocusPanel {
   private final String[] links;
   private final Brush style;
   private final Brush focusedStyle;

   public LinkList(String[] links, Brush style, Brush focusedStyle) {
      this.links = links;
      this.style = style;
      this.focusedStyle = focusedStyle;
   }

   public final int height(LayoutInfo layout) {
      return links.length * layout.rowHeight;
   }

   public final void draw(Graphics canvas, LayoutInfo layout, int top) {
      Rect[] rows = new Rect[links.length];
      for (int i = 0; i < links.length; i++) {
         int width = canvas.measureText(links[i]);
         // Centred horizontally: a 100-wide link on a 240-wide frame starts at x = 70.
         int x = (layout.width - width) / 2;
         int y = top + i * layout.rowHeight;
         canvas.setColor(i == focused ? focusedStyle : style);
         canvas.drawText(links[i], x, y);
         rows[i] = new Rect(x, y, width, layout.rowHeight);
      }
      // Hit areas change only here, so clicks are tested against the rows of the last draw; before
      // the first draw bounds is empty and nothing matches.
      bounds = rows;
   }

   public final String getSelected() {
      // Needs a focused row: after unfocus, focused is -1 and this index is out of range.
      return links[focused];
   }

   @Override
   protected final int size() {
      return links.length;
   }
}
