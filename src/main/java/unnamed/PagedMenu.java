package unnamed;

public abstract class PagedMenu extends PagedListScreen {
   protected final MenuEntry pager;
   protected int page;
   protected SlotState pageInfo;
   protected int currentPage;
   protected int pageCount;
   private final DragTracker hotkeys;
   private int itemCount;
   private int lastY;

   protected PagedMenu(GameDependencies c) {
      super(c);
      this.hotkeys = new DragTracker();
      this.pager = super.storage.createMenu();
      int s = super.settingsStore.getPlayerData().stats.defense;
      this.pageInfo = new SlotState(s);
   }

   @Override
   public final void onButton(Index i) {
      if (i.value == 1) {
         boolean b;
         if (!(b = this.pager.isActive())) {
            this.shiftPage(-1);
         }

      } else if (i.value == 3) {
         boolean b;
         if (!(b = this.pager.hasNext())) {
            this.shiftPage(1);
         }

      } else {
         super.onButton(i);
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
   public void onCommand(ValueStore v) {
      if (super.input.matchesField(v, (short)5)) {
         int i = v.getInt(0);
         int i1 = PageUtil.countPagesCeil(this.pageCount, this.pageInfo.slotIndex);
         if (i > 0 && i <= i1) {
            this.goToPage(i);
         } else {
            super.resources.showMessage("Недопустимое значение");
         }
      }

   }

   @Override
   public final void onDrag(DragEvent d) {
      boolean b;
      int i;
      if (!(b = this.pager.handleDrag(d)) && (i = this.hotkeys.computeShift(d, this.lastY)) != 0) {
         this.shiftPage(i);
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
            super.audio.setCurrent(super.input.getField((short)5));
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
   protected final void drawList(Canvas2 g, LayoutInfo s, int x, int width) {
      int lx = x;
      this.lastY = s.width;
      g.setColor(TextStyle.normal);
      int w = width;
      if (this.pageInfo.enabled) {
         String t = PageUtil.formatRange(this.page, this.itemCount, this.pageCount);
         g.drawTextCentered(t, this.lastY, lx);
         lx += s.spacing;
         w -= s.spacing;
      }

      if (this.pageInfo.visible) {
         int ly = x + width - s.spacing;
         String t1 = PageUtil.formatPageLabel(this.page, this.pageInfo.slotIndex, this.pageCount);
         g.drawTextCentered(t1, this.lastY, ly);
         w -= s.spacing;
      }

      super.drawList(g, s, lx, w);
   }

   @Override
   protected final void setItems(Component[] items) {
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
      int currentPages = PageUtil.countPages(this.page, this.pageInfo.slotIndex);
      int totalPages = PageUtil.countPagesCeil(this.pageCount, this.pageInfo.slotIndex);
      if (currentPages < totalPages) {
         items.add("След.");
      }

      if (currentPages > 1) {
         items.add("Пред.");
      }

      if (totalPages > 2) {
         items.add("К странице");
      }

   }

   private void shiftPage(int d) {
      int currentPages = PageUtil.countPages(this.page, this.pageInfo.slotIndex);
      int totalPages = PageUtil.countPagesCeil(this.pageCount, this.pageInfo.slotIndex);
      int newPage;
      if ((newPage = currentPages + d) > 0 && newPage <= totalPages) {
         this.goToPage(newPage);
      }

   }

   private void goToPage(int i) {
      this.applyPage(PageUtil.pageOffset(i, this.pageInfo.slotIndex));
   }

   private void applyPage(int page) {
      this.currentPage = page;
      this.loadPage(page, this.pageInfo.slotIndex);
   }
}
