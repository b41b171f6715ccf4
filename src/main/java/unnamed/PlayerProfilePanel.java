/*
 * Shows a player's profile and the actions a viewer may take on it. onMessage takes a nick and
 * sends a "gup" request. onServerReply reads that reply in a fixed field order into list rows and
 * also confirms later requests. Action-menu and row choices open input stores. Their submissions
 * come back through onCommand, which turns them into server requests, most of them after a yes/no
 * confirmation. The nick, pendingText, signatureEditMode and selectedItem fields carry state
 * between a user step, the request it sends and the reply that follows.
 */
package unnamed;

public class PlayerProfilePanel extends PagedListScreen {
   /**
    * Entries of the resource menu; onTextInput matches these same strings to currency codes 1, 2,
    * 3, 5 and 6, so renaming one here means changing the matching branch there too.
    */
   private static final String[] CURRENCY_NAMES = new String[]{"золото", "Кристаллы", "МВ", "WTE1 частицы Востока", "WTE2 частицы Востока"};
   private String nick = "";
   /**
    * Bit set read from the profile reply; it supplies the role labels and decides whether warn and
    * ban appear in showActions.
    */
   private int accessFlags = 0;
   private String clanName = "";
   /**
    * Last edit text or new password, kept so the "cpi" reply or a confirm callback can use it
    * after the user or server answers.
    */
   private String pendingText;
   /**
    * Currency code picked in the resource menu and sent with "artp"; it stays 0 until a resource
    * entry is picked.
    */
   private short currency;
   private Cell castle;
   private int castleLevel;
   private boolean premium;
   /**
    * Read from the profile reply and set again on a successful "adtf"; while true the add-friend
    * entry is left out of the action menu.
    */
   private boolean addedToFriends;
   private final MenuEntry actionMenu;
   private final MenuEntry resourceMenu;
   private final ValueStore infoField;
   private final ValueStore signatureField;
   private final ValueStore transferGroup;
   private Component[] menuItems;
   private Component selectedItem;
   private WrappedText signatureItem;
   /**
    * Chooses what the "cpi" reply updates: the signature text when true, otherwise the
    * StringComponent in selectedItem.
    */
   private boolean signatureEditMode;
   private final MessageSender messageSender;
   private final ModerationHandler moderation;

   public PlayerProfilePanel(GameDependencies deps, MessageSender messageSender, ModerationHandler moderation, ValueStoreFactory storeFactory) {
      super(deps);
      this.messageSender = messageSender;
      this.actionMenu = this.menuState.createMenu();
      this.resourceMenu = this.menuState.createMenu(CURRENCY_NAMES);
      this.infoField = storeFactory.createSingleStore(25, "");
      this.signatureField = storeFactory.createSingleStore(150, "Подпись");
      this.transferGroup = storeFactory.createStore(new int[]{6, 100}, new String[]{"Количество", "Причина"});
      this.moderation = moderation;
   }

   @Override
   public final void onMessage(short type, Object value) {
      this.nick = (String)value;
      if (TextUtils.isInvalidNick(this.nick)) {
         this.messageBox.showMessage("В нике допустимы только латинские буквы, тире и цифры, а также ник должен содержать от 3 до 15 символов");
      } else {
         this.sendProfileRequest();
      }
   }

   @Override
   public final int measureHeight(Graphics canvas, LayoutInfo info) {
      LayoutBuilder segment;
      (segment = new LayoutBuilder()).addWords("Профиль");
      segment.addSpace();
      segment.addWords(this.nick);
      if (this.premium) {
         segment.addSpace();
         segment.addIcon(GameImages.PREMIUM_ICON);
      }

      return this.textRenderer.drawText(canvas, info, segment);
   }

   @Override
   public final void onServerReply(DataReader reply, String command) {
      String lastSeenText;
      int index;
      if (command.equals("gup")) {
         DataReader reader = reply;
         PlayerProfilePanel self = this;
         ObjectList rows = new ObjectList();
         // The reply is read strictly in sequence, so each read below, including those whose
         // values are dropped, must stay in place or every later field shifts.
         self.accessFlags = reader.readCount();
         ObjectList flagNames = new ObjectList();
         int[] flags = AccessFlags.all();

         for(int i = 0; i < flags.length; ++i) {
            // Collects the names of all set access flags; a zero entry in the table is skipped
            // explicitly.
            if (MathUtil.hasFlag(self.accessFlags, flags[i]) && flags[i] != 0) {
               flagNames.add(AccessFlags.nameOf(flags[i]));
            }
         }

         if (!flagNames.isEmpty()) {
            rows.add(new WrappedText(flagNames.join(", ")));
         }

         // This string is read and not used.
         reader.readString();
         self.clanName = reader.readString();
         rows.add(new StringComponent("Клан", self.clanName));
         byte castleLevelByte = reader.readByte();
         rows.add(new IntComponent("Уровень замка", castleLevelByte));
         // Castle cell and level are in the reply only when core flag 2 is set; the same check
         // unlocks the resource and password entries in showActions.
         if (self.core.hasFlag(2)) {
            self.castle = CellReader.readCell(reader);
            self.castleLevel = reader.readByte();
            rows.add(new StringComponent("Замок", self.castle.toString() + " [" + self.castleLevel + "]"));
         }

         rows.add(new StringComponent("Имя", reader.readString()));
         rows.add(new StringComponent("Дата рождения", reader.readString()));
         rows.add(new StringComponent("Откуда", reader.readString()));
         DateTime registeredAt = DateTimeReader.readDateTime(reader);
         rows.add(new StringComponent("Дата регистрации", DateFormatter.format(registeredAt, false, false)));
         int lastSeen = reader.readInt();
         // lastSeen is a duration, shown with "назад" appended.
         lastSeenText = DurationFormatter.formatDuration(lastSeen, true, false);
         rows.add(new StringComponent("Последний вход", lastSeenText + " назад"));
         int chatMessages = reader.readCount();
         rows.add(new IntComponent("Сообщений в чате", chatMessages));
         int forumMessages = reader.readCount();
         rows.add(new IntComponent("Сообщений на форуме", forumMessages));
         short gifts = reader.readShort();
         short giftsReceived = reader.readShort();
         rows.add(new StringComponent("Подарков сделал/получил", gifts + "/" + giftsReceived));
         byte upgradeCountByte;
         int[] upgradeIds = new int[upgradeCountByte = reader.readByte()];

         // read to advance the reader; the values are not shown
         for(index = 0; index < upgradeIds.length; ++index) {
            upgradeIds[index] = reader.readByte();
         }

         rows.add(new TextComponent("Подпись"));
         self.signatureItem = new WrappedText("Подпись", reader.readString(), false);
         rows.add(self.signatureItem);
         self.addedToFriends = reader.readBoolean();
         self.premium = reader.readBoolean();
         // menuItems keeps the order of rows, so onItemSelected can map a list index straight back
         // to its component.
         self.menuItems = Components.toComponents(rows);
         self.setItems(self.menuItems);
         return;
      } else if (command.equals("cpi")) {
         // apply the confirmed edit to the item shown on screen
         if (this.signatureEditMode) {
            this.signatureItem.setText(this.pendingText);
            return;
         }

         ((StringComponent)this.selectedItem).value = this.pendingText;
         return;
      } else if (command.equals("adtf")) {
         this.addedToFriends = true;
      } else if (!command.equals("sme") && !command.equals("artp") && !command.equals("cup")) {
         return;
      }

      // Reached for "adtf", "sme", "artp" and "cup"; for "adtf" the friend flag is set first, so
      // the next action menu drops "Добавить в друзья".
      this.messageBox.showMessage("Успешно сделано");
   }

   @Override
   public final void onEvent(short event) {
      // Event 1 opens the action menu, whose entries are rebuilt each time; other events go to the
      // paged list.
      if (event == 1) {
         this.showActions(this.actionMenu);
      } else {
         super.onEvent(event);
      }
   }

   @Override
   public final void onCommand(ValueStore command) {
      // The screen's own stores are matched by identity, while the shared fields 3 and 2 are
      // matched through input.matchesField; anything else goes to moderation.
      if (command == this.infoField) {
         // The label of the row tapped earlier names the profile field to change on the server.
         this.sendPendingEdit(this.selectedItem.getLabel(), command.getString(0), false);
      } else if (command == this.signatureField) {
         this.sendPendingEdit("Подпись", command.getString(0), true);
      } else if (this.input.matchesField(command, (short)3)) {
         this.messageSender.handleCommand(command);
      } else if (command == this.transferGroup) {
         // Example: with currency 2 picked and 100 entered, the question asks to add 100 of that
         // resource to the nick; on yes, "artp" is sent with c=2, v=100 and the reason.
         final int amount = this.transferGroup.getInt(0);
         final String reason = this.transferGroup.getString(1);
         String question = "Добавить " + amount + " " + ResourceUtils.getResourceName(this.currency) + " " + this.nick + "?";
         this.messageBox.showMessage(question, () -> {
            ServerRequest request;
            (request = new ServerRequest("artp")).putText("n", this.nick);
            request.putShort("c", this.currency);
            request.putInt("v", amount);
            request.putText("r", reason);
            this.requestSender.send(request);
         });
      } else if (this.input.matchesField(command, (short)2)) {
         // The new password waits in pendingText and is hashed only inside the confirm callback,
         // so nothing is sent unless the user agrees.
         this.pendingText = command.getString(0);
         String question = "Изменить пароль " + this.nick + " на " + this.pendingText + "?";
         this.messageBox.showMessage(question, () -> {
            ServerRequest request = new ServerRequest("cup");
            String hashed = Hashing.hash(this.pendingText);
            request.putText("n", this.nick);
            request.putText("p", hashed);
            this.requestSender.send(request);
         });
      } else {
         this.moderation.handleCommand(command);
      }

   }

   @Override
   public final void onTextInput(MenuEntry menu, String text) {
      ValueStore store;
      String message;
      if (menu == this.actionMenu) {
         if (text.equals("Обновить")) {
            this.sendProfileRequest();
            return;
         }

         ObjectList args;
         if (text.equals("Подарки")) {
            (args = new ObjectList(1)).add(this.nick);
            // Same dispatch as the gifts row in onItemSelected, with the nick as the single
            // argument.
            this.screens.dispatch((short)42, (short)1, args);
            return;
         }

         if (text.equals("Написать")) {
            (store = this.input.getField((short)3)).setText(0, this.nick);
            this.inputController.setCurrent(store);
            return;
         }

         if (text.equals("Добавить в друзья")) {
            message = text + "?";
            this.messageBox.showMessage(message, () -> {
               ServerRequest request;
               (request = new ServerRequest("adtf")).putText("n", this.nick);
               request.putInt("pl", 0);
               request.putInt("c", 0);
               this.requestSender.send(request);
            });
            return;
         }

         if (text.equals("Ресурсы")) {
            this.showActions(this.resourceMenu);
            return;
         }

         if (text.equals("Изменить пароль")) {
            this.inputController.setCurrent(this.input.getField((short)2));
            return;
         }

         if (text.equals("Бан") || text.equals("Пред")) {
            // "Пред" passes warn=true and "Бан" passes false, both with the shown nick.
            boolean warn = text.equals("Пред");
            this.moderation.handleBanOrWarn(this.nick, warn);
            return;
         }
      } else {
         if (menu == this.resourceMenu) {
            // Codes follow the CURRENCY_NAMES order but skip 4; a text matching none keeps the
            // previous code and still opens the transfer form.
            if (text.equals("золото")) {
               this.currency = 1;
            } else if (text.equals("Кристаллы")) {
               this.currency = 2;
            } else if (text.equals("МВ")) {
               this.currency = 3;
            } else if (text.equals("WTE1 частицы Востока")) {
               this.currency = 5;
            } else if (text.equals("WTE2 частицы Востока")) {
               this.currency = 6;
            }

            this.inputController.setCurrent(this.transferGroup);
            return;
         }

         this.moderation.handleText(menu, text);
      }

   }

   @Override
   public final TextSet createOverlay() {
      TextSet textSet;
      (textSet = super.createOverlay()).first = "Меню";
      return textSet;
   }

   @Override
   protected final void onItemSelected(int index, String command) {
      this.selectedItem = this.menuItems[index];
      if (command.equals("Подарков сделал/получил")) {
         ObjectList args;
         (args = new ObjectList(1)).add(this.nick);
         this.screens.dispatch((short)42, (short)1, args);
      } else if (command.equals("Клан")) {
         // A player without a clan has an empty clanName, so tapping the clan row does nothing.
         if (!this.clanName.equals("")) {
            ObjectList args;
            (args = new ObjectList(1)).add(this.clanName);
            this.screens.dispatch((short)43, (short)1, args);
         }
      } else if (this.nick.equals(this.core.playerName)) {
         if (command.equals("Имя") || command.equals("Откуда") || command.equals("Дата рождения")) {
            this.infoField.setString(0, command);
            // The row name becomes the field's label and the current value fills it in.
            this.infoField.setText(0, ((StringComponent)this.selectedItem).value);
            this.inputController.setCurrent(this.infoField);
         } else if (command.equals("Подпись")) {
            this.signatureField.setText(0, this.signatureItem.getText());
            this.inputController.setCurrent(this.signatureField);
         }
      }

   }

   private void sendProfileRequest() {
      ServerRequest request;
      (request = new ServerRequest("gup")).putText("n", this.nick);
      this.requestSender.send(request);
   }

   private void showActions(MenuEntry menu) {
      // Only the action menu is rebuilt; the resource menu keeps its fixed entries.
      if (menu == this.actionMenu) {
         ObjectList options = new ObjectList();
         if (!this.nick.equals(this.core.playerName)) {
            options.add("Написать");
         }

         if (!this.addedToFriends && !this.nick.equals(this.core.playerName)) {
            options.add("Добавить в друзья");
         }

         options.add("Подарки");
         options.add("Обновить");
         boolean canModerate;
         // Warn and ban are offered only when core.canModerate accepts the target's flags, the
         // target is someone else and the target lacks flag 1.
         if ((canModerate = this.core.canModerate(this.accessFlags)) && !this.nick.equals(this.core.playerName) && !MathUtil.hasFlag(this.accessFlags, 1)) {
            options.add("Пред");
            options.add("Бан");
         }

         if (this.core.hasFlag(2)) {
            options.add("Ресурсы");
            options.add("Изменить пароль");
         }

         this.actionMenu.setEntries(options);
      }

      this.menuState.showMenu(menu);
   }

   /**
    * Shared by profile-field and signature edits; value and mode are kept until the "cpi" reply,
    * so a second edit sent before that reply overwrites them.
    */
   private void sendPendingEdit(String label, String value, boolean editMode) {
      this.pendingText = value;
      this.signatureEditMode = editMode;
      ServerRequest request;
      (request = new ServerRequest("cpi")).putText("l", label);
      request.putText("t", this.pendingText);
      this.requestSender.send(request);
   }
}
