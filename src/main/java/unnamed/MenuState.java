/*
 * Holds at most one open MenuEntry and routes input to it. showMenu opens an entry after closing
 * the previous one, handleIndex and handleCoordinates move or pick the selection, and layout draws
 * the menu centred in a frame and records its item area. The click area and row height come from
 * the last layout call, so a click before the first layout after showMenu is ignored.
 */
package unnamed;

// The popup menu manager (BaseScreen.menuState): shows one MenuEntry over the page. Up/down move the
// cursor; select (0) or a click on an item picks it, and GameLoop hands the item to the page's onTextInput.
public class MenuState {
   private final FrameLayout frame;
   private MenuEntry current;
   private Rect bounds;
   /**
    * Height of one item row, reset by each layout call.
    */
   private int rowHeight = 1;

   public MenuState(LayoutSpec spec, Factory art) {
      frame = new FrameLayout(art, spec.frame);
   }

   public final MenuEntry createMenu(String[] items) {
      return new MenuEntry(items);
   }

   public final MenuEntry createMenu() {
      return createMenu(new String[0]);
   }

   public final void showMenu(MenuEntry menu) {
      // Closes any open menu first so that only one entry is marked open. The selection then goes
      // back to the top, and bounds is cleared so clicks wait for the next layout.
      cancel();
      current = menu;
      current.open = true;
      current.select(0);
      bounds = null;
   }

   public final boolean hasPending() {
      return current != null;
   }

   // true when an item was picked
   public final boolean handleIndex(Index index) {
      // Uses current unchecked, so call only while hasPending is true. Index 0 picks the selection
      // unless the menu is empty; 2 and 4 move the cursor up and down and stop at the ends instead
      // of wrapping.
      if (index.value == 0) {
         return current.size() > 0;
      } else if (index.value == 2 && current.getSelected() > 0) {
         current.select(current.getSelected() - 1);
      } else if (index.value == 4 && current.getSelected() < current.size() - 1) {
         current.select(current.getSelected() + 1);
      }
      return false;
   }

   public final boolean handleCoordinates(Coordinates coordinates) {
      if (bounds == null || !bounds.containsPoint(coordinates)) {
         return false;
      }
      // Rows count from the top of the item area: with rowHeight 20 and bounds.y 100, a click at
      // 145 selects item 2.
      int row = (coordinates.row - bounds.y) / rowHeight;
      if (row < 0 || row >= current.size()) {
         return false;
      }
      current.select(row);
      // A click selects and picks at once, unlike the keys, which need index 0 to pick.
      return true;
   }

   public final TextSet getTextSet() {
      TextSet labels = new TextSet();
      labels.first = "Выбрать";
      labels.third = "Отмена";
      return labels;
   }

   public final MenuEntry currentButton() {
      return current;
   }

   public final void cancel() {
      if (current != null) {
         // Clearing the entry's open flag makes its isActive false, so the page takes keys and
         // drags again.
         current.open = false;
      }
      current = null;
   }

   public final void layout(Graphics canvas, LayoutInfo metrics) {
      MenuEntry menu = current;
      if (menu == null) {
         return;
      }
      // Keeps the layout's gap between lines but uses the canvas font's line height: with
      // rowHeight 18, lineHeight 14 and a 16-high font, rows are 20 high.
      rowHeight = metrics.rowHeight - metrics.lineHeight + canvas.getFont().getLineHeight();
      int width = 0;
      for (int i = 0; i < menu.size(); i++) {
         // Each row needs its icon, a margin and its caption; the widest row sets the content
         // width.
         width = MathUtil.max(width, MenuIcons.get(menu.getAt(i)).getWidth() + metrics.margin + canvas.measureText(menu.getAt(i)));
      }
      // Adds a margin on each side of the widest row, and one row of height per item.
      frame.setContentSize(width + 2 * metrics.margin, menu.size() * rowHeight);

      // Centres the whole framed box, corners included, on the frame.
      int boxX = (metrics.width - frame.getTotalWidth()) / 2;
      int boxY = (metrics.height - frame.getTotalHeight()) / 2;
      frame.draw(canvas, boxX, boxY);

      int x = boxX + frame.getCornerWidth();
      int y = boxY + frame.getCornerHeight();
      // The item area starts inside the frame corners and is stored for handleCoordinates.
      bounds = new Rect(x, y, frame.getContentWidth(), menu.size() * rowHeight);
      for (int i = 0; i < menu.size(); i++) {
         canvas.setColor(i == menu.getSelected() ? TextStyle.highlight : TextStyle.normal);
         // the item's icon (menu with pictograms), then its caption
         int textX = canvas.drawSpriteVCentered(MenuIcons.get(menu.getAt(i)), x + metrics.margin, y + i * rowHeight);
         // The caption starts one margin after the x that drawSpriteVCentered returns.
         canvas.drawText(menu.getAt(i), textX + metrics.margin, y + i * rowHeight);
      }
   }
}
