package unnamed;

public class ClanScreen extends PagedMenu {
   private short mode;
   private String clanName;
   private NumberedItem[] items5;
   private NumberedItem selected;
   private final MenuEntry backButton;
   private final MenuEntry actionButtons;
   private String filter;
   private final PageNavigator router;

   public ClanScreen(GameDependencies c, PageNavigator r) {
      super(c);
      this.mode = 1;
      this.items5 = new NumberedItem[0];
      this.filter = "";
      this.backButton = super.storage.create(ClanModes.title);
      this.actionButtons = super.storage.create(new String[] { "Профиль клана", "Рейтинг армий в клане" });
      this.router = r;
   }

   public static short findStateCode(String name) {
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
      ObjectList f1 = (ObjectList)obj;
      short newMode = 1;
      String newFilter = "";

      if (type != 1 && type != -1) {
         if (type == -2) {
            newMode = 5;
            newFilter = (String)((ObjectList)obj).getAt(0);
         }
      } else {
         newMode = ((ObjectList)obj).getShort(0);
         if (type == -1) {
            newFilter = (String)f1.getAt(1);
         }
      }

      super.pageInfo.enabled = false;
      this.setState(newMode, newFilter);
   }

   @Override
   public final void onServerReply(DataReader d, String code) {
      if (code.equals("gr")) {
         DataReader d2 = d;
         ClanScreen s = this;
         super.page = d.readInt();
         super.pageCount = d2.readInt();
         s.items5 = new NumberedItem[d2.readCount()];
         ClanScreen t = s;
         String[] p = s.mode == 5 ? (super.core.clanName.equals("") ? new String[0] : new String[]{super.core.clanName}) : (!t.filter.equals("") && !t.filter.equals(super.core.playerName) ? new String[]{super.core.playerName, t.filter} : new String[]{super.core.playerName});

         for(int i = 0; i < s.items5.length; ++i) {
            NumberedItem i1;
            (i1 = s.mode == 1 ? new TripleFieldItem() : (s.mode == 9 ? new StatsItem() : new SingleFieldItem())).setData(s.page + i + 1, p);
            i1.readFields(d2);
            s.items5[i] = i1;
         }

         s.setItems(s.items5);
      } else if (code.equals("sme")) {
         super.resources.showMessage("Успешно сделано");
      }

   }

   @Override
   public final int measureHeight(Canvas2 g, LayoutInfo s) {
      String str = ClanModes.names[this.mode];
      if (this.mode == 6) {
         str = str + " " + this.clanName;
      }

      return super.localization.drawTitle(g, s, str, false);
   }

   @Override
   public final void draw(Canvas2 g, LayoutInfo s, Point o) {
      if (this.items5.length != 0) {
         int[] widths = new int[this.items5.length];

         for(int i = 0; i < this.items5.length; ++i) {
            widths[i] = this.items5[i].measurePrefix(g);
         }

         NumberedItem t = this.items5[0];
         NumberedItem.setSharedWidth(MathUtil.max(widths));
         int fieldCount = this.items5[0].getFieldCount();

         // align every column to the widest value among all items
         for(int i5 = 0; i5 < fieldCount; ++i5) {
            int[] tmp = new int[this.items5.length];

            for(int i1 = 0; i1 < this.items5.length; ++i1) {
               tmp[i1] = this.items5[i1].getFieldValue(i5, g);
            }

            this.items5[0].setFieldValue(i5, MathUtil.max(tmp));
         }

         int y = o.posX;
         g.setColor(TextStyle.normal);
         g.drawSprite(ClanModes.icons[this.mode], s.width, y);
         y += s.spacing;
         super.drawList(g, s, y, o.posY - (y - o.posX));
      }
   }

   @Override
   public final void onEvent(short event) {
      if (event == 2 && this.mode == 6) {
         this.setState((short)5, "");
      } else {
         super.onEvent(event);
      }

   }

   @Override
   public final void onCommand(ValueStore s) {
      if (super.input.matchesField(s, (short)1)) {
         this.requestPage(-1, s.getString(0));
      } else if (super.input.matchesField(s, (short)5)) {
         super.onCommand(s);
      }

   }

   @Override
   public final void onTextInput(MenuEntry s, String action) {
      if (s == this.backButton) {
         if (action.equals("Назад")) {
            this.buildMenu(this.pager);
         } else {
            short code = findStateCode(action);
            this.setState(code, "");
         }
      } else if (s == this.pager) {
         if (action.equals("Перейти к...")) {
            this.buildMenu(this.backButton);
         } else if (action.equals("Найти меня")) {
            this.requestPage(-1, super.core.playerName);
         } else if (action.equals("Найти игрока")) {
            super.audio.setCurrent(super.input.getField((short)1));
         } else {
            super.onTextInput(s, action);
         }
      } else if (s == this.actionButtons) {
         this.clanName = this.selected.getLabel();
         if (action.equals("Профиль клана")) {
            ObjectList f1;
            (f1 = new ObjectList()).add(this.clanName);
            super.screens.dispatch((short)43, (short)1, f1);
         } else if (action.equals("Рейтинг армий в клане")) {
            this.setState((short)6, "");
         }
      }

   }

   @Override
   protected final void onItemSelected(int i, String action) {
      this.selected = this.items5[i];
      String label = this.selected.getLabel();
      if (this.mode == 5) {
         if (!label.equals("")) {
            this.buildMenu(this.actionButtons);
         }
      } else if (!label.equals(super.core.playerName)) {
         this.router.openWith(PlayerProfilePanel.class, label);
      }

   }

   @Override
   protected final void buildMenu(MenuEntry m) {
      if (m == this.pager) {
         ObjectList f1 = new ObjectList();
         super.addNavItems(f1);
         f1.add("Перейти к...");
         f1.add("Найти меня");
         f1.add("Найти игрока");
         super.pager.setItems(f1);
      }

      super.storage.showMenu(m);
   }

   @Override
   protected final void loadPage(int page, int pageSize) {
      this.requestPage(page, "");
   }

   private void setState(short state, String name) {
      this.mode = state;
      if (name != null && !name.equals("")) {
         this.requestPage(-1, name);
      } else {
         this.requestPage(0, "");
      }

   }

   private void requestPage(int pageNumber, String playerName) {
      this.filter = playerName;
      ServerRequest f2;
      (f2 = new ServerRequest("gr")).put("ty", this.mode);
      f2.putString("n", playerName);
      f2.put("pl", pageNumber);
      f2.put("c", super.pageInfo.slotIndex);
      if (this.mode == 6) {
         f2.putString("cln", this.clanName);
      }

      super.graphics.send(f2);
   }
}
