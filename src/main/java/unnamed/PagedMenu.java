/*
 * Base for list screens that show one server-loaded page at a time, with navigation through
 * buttons, drags, a pager menu and a typed page number. Every navigation path ends in applyPage,
 * which stores the offset and calls the subclass's loadPage. Subclasses set page and pageCount
 * from their replies and fill the pager menu in buildMenu, using addNavItems for the shared
 * entries. drawList reserves rows for an optional range line at the top and a page label at the
 * bottom, then draws the items in the rest.
 */
package unnamed;

public abstract class PagedMenu extends PagedListScreen {
   protected final MenuEntry pager;
   protected int page;
   protected PageSettings pageInfo;
   protected int currentPage;
   protected int pageCount;
   private final DragTracker dragTracker;
   private int itemCount;
   private int screenWidth;

   protected PagedMenu(GameDependencies deps) {
      super(deps);
      this.dragTracker = new DragTracker();
      this.pager = super.menuState.createMenu();
      // The page size is read from the player settings once, when the screen is constructed.
      int pageSize = super.playerState.getPlayerData().settings.itemsPerPage;
      this.pageInfo = new PageSettings(pageSize);
   }

   @Override
   public final void onButton(Index index) {
      // Buttons 1 and 3 move one page back or forward, but only while the pager menu is not
      // active; other buttons fall through.
      if (index.value == 1) {
         boolean b;
         if (!(b = this.pager.isActive())) {
            this.shiftPage(-1);
         }

      } else if (index.value == 3) {
         boolean b;
         if (!(b = this.pager.isActive())) {
            this.shiftPage(1);
         }

      } else {
         super.onButton(index);
      }
   }

   @Override
   public void onEvent(short event) {
      if (event == 1) {
         this.buildMenu(this.pager);
      } else {
         super.onEvent(event);
      }

   }

   @Override
   public void onCommand(ValueStore store) {
      if (super.input.matchesField(store, (short)5)) {
         int number = store.getInt(0);
         // Only numbers from 1 up to the computed page total are accepted; for example, with 5
         // pages, 0 and 6 show the error.
         int pages = PageUtil.pageCount(this.pageCount, this.pageInfo.pageSize);
         if (number > 0 && number <= pages) {
            this.goToPage(number);
         } else {
            super.messageBox.showMessage("Недопустимое значение");
         }
      }

   }

   @Override
   public final void onDrag(DragEvent event) {
      boolean b;
      int shift;
      // A drag changes page only while the pager is closed and the tracker reports a non-zero
      // shift. The width used is the one saved by the last drawList, which is 0 before the first
      // draw.
      if (!(b = this.pager.isActive()) && (shift = this.dragTracker.computeShift(event, this.screenWidth)) != 0) {
         this.shiftPage(shift);
      }

   }

   @Override
   public void onTextInput(MenuEntry sender, String action) {
      if (sender == this.pager) {
         if (action.equals("Обновить")) {
            this.goToPage(1);
         } else if (action.equals("След.")) {
            this.shiftPage(1);
         } else if (action.equals("Пред.")) {
            this.shiftPage(-1);
         } else if (action.equals("К странице")) {
            super.inputController.setCurrent(super.input.getField((short)5));
         }
      }

   }

   @Override
   public final TextSet createOverlay() {
      TextSet t;
      (t = super.createOverlay()).first = "Меню";
      return t;
   }

   @Override
   protected final void drawList(Graphics canvas, LayoutInfo layout, int top, int height) {
      int listTop = top;
      this.screenWidth = layout.width;
      canvas.setColor(TextStyle.normal);
      int listHeight = height;
      if (this.pageInfo.showsRange) {
         String range = PageUtil.formatRange(this.page, this.itemCount, this.pageCount);
         canvas.drawTextCentered(range, this.screenWidth, listTop);
         listTop += layout.rowHeight;
         listHeight -= layout.rowHeight;
      }

      if (this.pageInfo.showsPageNumber) {
         // The page label sits on the last row of the full area, measured from the original top,
         // so the range line does not move it.
         int labelTop = top + height - layout.rowHeight;
         String pageLabel = PageUtil.formatPageLabel(this.page, this.pageInfo.pageSize, this.pageCount);
         canvas.drawTextCentered(pageLabel, this.screenWidth, labelTop);
         listHeight -= layout.rowHeight;
      }

      super.drawList(canvas, layout, listTop, listHeight);
   }

   @Override
   protected final void setItems(Component[] items) {
      // The count is kept for the range line drawn in drawList.
      this.itemCount = items.length;
      super.setItems(items);
   }

   protected final void refresh() {
      this.applyPage(0);
   }

   protected abstract void buildMenu(MenuEntry menu);

   protected abstract void loadPage(int page, int pageSize);

   protected final void addNavItems(ObjectList items) {
      items.add("Обновить");
      int current = PageUtil.pageNumber(this.page, this.pageInfo.pageSize);
      int totalPages = PageUtil.pageCount(this.pageCount, this.pageInfo.pageSize);
      // "След." appears only before the last page and "Пред." only after page 1. "К странице"
      // appears only when there are more than two pages.
      if (current < totalPages) {
         items.add("След.");
      }

      if (current > 1) {
         items.add("Пред.");
      }

      if (totalPages > 2) {
         items.add("К странице");
      }

   }

   private void shiftPage(int delta) {
      int current = PageUtil.pageNumber(this.page, this.pageInfo.pageSize);
      int totalPages = PageUtil.pageCount(this.pageCount, this.pageInfo.pageSize);
      int newPage;
      // Targets outside 1..total are ignored; for example, delta -1 on page 1 gives 0 and nothing
      // loads.
      if ((newPage = current + delta) > 0 && newPage <= totalPages) {
         this.goToPage(newPage);
      }

   }

   private void goToPage(int number) {
      // Page numbers here count from 1, and PageUtil turns them into the offset that loadPage
      // receives.
      this.applyPage(PageUtil.pageOffset(number, this.pageInfo.pageSize));
   }

   private void applyPage(int page) {
      // currentPage records the requested offset, while page is set by subclasses from the server
      // reply.
      this.currentPage = page;
      this.loadPage(page, this.pageInfo.pageSize);
   }
}
