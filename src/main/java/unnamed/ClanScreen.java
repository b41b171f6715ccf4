/*
 * Shows paged clan rankings loaded from the server, with the ranking type held in mode and the
 * searched player or clan name held in filter. Messages and menu actions call setMode, which leads
 * to requestPage. That sends a "gr" request, and the "gr" reply rebuilds rows with an item class
 * chosen by mode; draw then aligns their columns. Picking a row in mode 5 opens a clan submenu,
 * and in other modes it opens that player's profile. Mode 6 also sends the clan name stored from
 * the clan submenu, and event 2 leads from mode 6 back to mode 5.
 */
package unnamed;

public class ClanScreen extends PagedMenu {
   private short mode;
   private String clanName;
   private NumberedItem[] rows;
   private NumberedItem selected;
   private final MenuEntry modeMenu;
   private final MenuEntry clanMenu;
   private String filter;
   private final PageNavigator router;

   public ClanScreen(GameDependencies deps, PageNavigator router) {
      super(deps);
      this.mode = 1;
      this.rows = new NumberedItem[0];
      this.filter = "";
      this.modeMenu = super.menuState.createMenu(ClanModes.menuItems);
      this.clanMenu = super.menuState.createMenu(new String[] { "Профиль клана", "Рейтинг армий в клане" });
      this.router = router;
   }

   /**
    * Linear search that starts at index 1, so 0 is never returned, and an unknown name falls back
    * to mode 1; if names[3] matches, 3 is returned.
    */
   public static short findMode(String name) {
      short code = 1;

      for(short i = 1; i < ClanModes.names.length; ++i) {
         if (ClanModes.names[i].equals(name)) {
            code = i;
            break;
         }
      }

      return code;
   }

   @Override
   public final void onMessage(short type, Object obj) {
      ObjectList args = (ObjectList)obj;
      short newMode = 1;
      String newFilter = "";

      // Type 1 carries only a mode, and type -1 carries a mode plus a name to search. Type -2
      // carries a name and forces mode 5. Any other type resets to mode 1 with no filter.
      if (type != 1 && type != -1) {
         if (type == -2) {
            newMode = 5;
            newFilter = (String)args.getAt(0);
         }
      } else {
         newMode = args.getShort(0);
         if (type == -1) {
            newFilter = (String)args.getAt(1);
         }
      }

      // The range line is turned off for every message, so PagedMenu.drawList never reserves a row
      // for it on this screen.
      super.pageInfo.showsRange = false;
      this.setMode(newMode, newFilter);
   }

   @Override
   public final void onServerReply(DataReader reader, String code) {
      if (code.equals("gr")) {
         super.page = reader.readInt();
         super.pageCount = reader.readInt();
         this.rows = new NumberedItem[reader.readCount()];
         // Names to highlight: in mode 5 the player's own clan, or none when the player has no
         // clan. In other modes the player's name, plus the searched name when a different one was
         // searched.
         String[] highlighted = this.mode == 5 ? (super.core.clanName.equals("") ? new String[0] : new String[]{super.core.clanName}) : (!this.filter.equals("") && !this.filter.equals(super.core.playerName) ? new String[]{super.core.playerName, this.filter} : new String[]{super.core.playerName});

         for(int i = 0; i < this.rows.length; ++i) {
            // Row numbers continue from the page value in the reply; with page 20 the third row (i
            // = 2) gets 23. Mode 1 uses TripleFieldItem, mode 9 StatsItem, and every other mode
            // SingleFieldItem.
            NumberedItem row;
            (row = this.mode == 1 ? new TripleFieldItem() : (this.mode == 9 ? new StatsItem() : new SingleFieldItem())).setData(this.page + i + 1, highlighted);
            // Each row reads its own fields straight from the reader, so rows must be read in the
            // order the server wrote them.
            row.readFields(reader);
            this.rows[i] = row;
         }

         this.setItems(this.rows);
      } else if (code.equals("sme")) {
         super.messageBox.showMessage("Успешно сделано");
      }

   }

   @Override
   public final int measureHeight(Graphics g, LayoutInfo layout) {
      String title = ClanModes.names[this.mode];
      if (this.mode == 6) {
         title = title + " " + this.clanName;
      }

      return super.textRenderer.drawTitle(g, layout, title, false);
   }

   @Override
   public final void draw(Graphics g, LayoutInfo layout, PageArea area) {
      // Nothing is drawn, not even the mode icon, until a reply with at least one row has arrived.
      if (this.rows.length != 0) {
         int[] widths = new int[this.rows.length];

         for(int i = 0; i < this.rows.length; ++i) {
            widths[i] = this.rows[i].measurePrefix(g);
         }

         NumberedItem.setNumberWidth(MathUtil.max(widths));
         // Taking the field count from the first row works because all rows of one reply are built
         // with the same class.
         int fieldCount = this.rows[0].getFieldCount();

         // align every column to the widest value among all items
         for(int field = 0; field < fieldCount; ++field) {
            int[] values = new int[this.rows.length];

            for(int j = 0; j < this.rows.length; ++j) {
               values[j] = this.rows[j].measureField(field, g);
            }

            this.rows[0].setFieldWidth(field, MathUtil.max(values));
         }

         int y = area.top;
         g.setColor(TextStyle.normal);
         // The mode icon takes the first row height, and the list gets only what remains of the
         // area below it.
         g.drawSprite(ClanModes.icons[this.mode], layout.width, y);
         y += layout.rowHeight;
         super.drawList(g, layout, y, area.height - (y - area.top));
      }
   }

   @Override
   public final void onEvent(short event) {
      // In the clan-army mode (6), event 2 returns to the clan list in mode 5 instead of using the
      // default handling.
      if (event == 2 && this.mode == 6) {
         this.setMode((short)5, "");
      } else {
         super.onEvent(event);
      }

   }

   @Override
   public final void onCommand(ValueStore store) {
      // Field 1 holds a typed player name, searched with page -1. Field 5, the page number, is
      // handled by PagedMenu.
      if (super.input.matchesField(store, (short)1)) {
         this.requestPage(-1, store.getString(0));
      } else if (super.input.matchesField(store, (short)5)) {
         super.onCommand(store);
      }

   }

   @Override
   public final void onTextInput(MenuEntry menu, String action) {
      if (menu == this.modeMenu) {
         // "Назад" in the mode menu goes back to the pager menu without changing the mode.
         if (action.equals("Назад")) {
            this.buildMenu(this.pager);
         } else {
            short code = findMode(action);
            this.setMode(code, "");
         }
      } else if (menu == this.pager) {
         if (action.equals("Перейти к...")) {
            this.buildMenu(this.modeMenu);
         } else if (action.equals("Найти меня")) {
            this.requestPage(-1, super.core.playerName);
         } else if (action.equals("Найти игрока")) {
            super.inputController.setCurrent(super.input.getField((short)1));
         } else {
            super.onTextInput(menu, action);
         }
      } else if (menu == this.clanMenu) {
         // The clan name comes from the row picked in onItemSelected, which opens this menu only
         // for a non-empty label. It is kept so that mode 6 requests can send it as "cln".
         this.clanName = this.selected.getLabel();
         if (action.equals("Профиль клана")) {
            ObjectList args;
            (args = new ObjectList()).add(this.clanName);
            super.screens.dispatch((short)43, (short)1, args);
         } else if (action.equals("Рейтинг армий в клане")) {
            this.setMode((short)6, "");
         }
      }

   }

   @Override
   protected final void onItemSelected(int i, String action) {
      this.selected = this.rows[i];
      String label = this.selected.getLabel();
      // In mode 5, a row with an empty label does nothing. In other modes, picking the current
      // player's own row does nothing.
      if (this.mode == 5) {
         if (!label.equals("")) {
            this.buildMenu(this.clanMenu);
         }
      } else if (!label.equals(super.core.playerName)) {
         this.router.openWith(PlayerProfilePanel.class, label);
      }

   }

   @Override
   protected final void buildMenu(MenuEntry menu) {
      // The pager menu is rebuilt each time it is shown, so its entries match the current page and
      // page count.
      if (menu == this.pager) {
         ObjectList items = new ObjectList();
         super.addNavItems(items);
         items.add("Перейти к...");
         items.add("Найти меня");
         items.add("Найти игрока");
         super.pager.setEntries(items);
      }

      super.menuState.showMenu(menu);
   }

   @Override
   protected final void loadPage(int page, int pageSize) {
      // The pageSize argument is not used, because requestPage always sends pageInfo.pageSize.
      this.requestPage(page, "");
   }

   private void setMode(short mode, String name) {
      this.mode = mode;
      // A non-empty name searches with page -1, and a null or empty name loads page 0 with an
      // empty filter.
      if (name != null && !name.equals("")) {
         this.requestPage(-1, name);
      } else {
         this.requestPage(0, "");
      }

   }

   private void requestPage(int pageNumber, String playerName) {
      // The filter is stored before the request goes out, so the reply can highlight the searched
      // name.
      this.filter = playerName;
      ServerRequest request;
      (request = new ServerRequest("gr")).put("ty", this.mode);
      request.putString("n", playerName);
      request.put("pl", pageNumber);
      request.put("c", super.pageInfo.pageSize);
      // Only mode 6 sends the clan name, which must already have been set from the clan menu.
      if (this.mode == 6) {
         request.putString("cln", this.clanName);
      }

      super.requestSender.send(request);
   }
}
