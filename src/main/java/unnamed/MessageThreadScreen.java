/*
 * Shows one topic's messages page by page and handles posting, replying, editing and deleting.
 * Message code 1 supplies the Topic, sets the page size from the player's setting and loads page
 * -1. sendRequest stamps each request with the topic id, page and size. Replies that list messages
 * carry their own page count and page, so the screen takes the page from the server rather than
 * tracking it. replyField serves both new posts and edits, with editing choosing between them, and
 * pendingText holds an edit until the server confirms it.
 */
package unnamed;

public class MessageThreadScreen extends PagedMenu {
   private Topic thread;
   private ThreadMessage[] messages;
   private ThreadMessage selectedMessage;
   private final ValueStore replyField;
   private String pendingText;
   private boolean editing;
   private final MenuEntry actionMenu;
   private final PageNavigator navigator;

   public MessageThreadScreen(GameDependencies dependencies, ValueStoreFactory storeFactory, PageNavigator navigator) {
      super(dependencies);
      this.replyField = storeFactory.createSingleStore(400, "Написать");
      this.actionMenu = this.menuState.createMenu();
      this.navigator = navigator;
   }

   @Override
   public final void onMessage(short code, Object data) {
      ObjectList args = (ObjectList)data;
      if (code == 1) {
         this.thread = (Topic)args.getAt(0);
         // The page size is set before the first load so that the "c" field sent in the request
         // uses the player's setting.
         this.pageInfo.pageSize = this.playerState.getMessagesPerPage();
         // Page -1 is sent as is; the page actually shown is read back from the reply in
         // readMessages.
         this.loadPage(-1, this.pageInfo.pageSize);
      }

   }

   @Override
   public final int measureHeight(Graphics canvas, LayoutInfo layout) {
      return this.textRenderer.drawTitle(canvas, layout, this.thread.getTitle(), false);
   }

   @Override
   public final void onServerReply(DataReader reader, String command) {
      if (!command.equals("gtm") && !command.equals("dtm")) {
         if (command.equals("atm")) {
            // After a new post, the refreshed page is shown and then scrolled through
            // super.scrollTo(false).
            this.readMessages(reader);
            super.scrollTo(false);
         } else if (!command.equals("ban") && !command.equals("sme") && !command.equals("wp")) {
            if (command.equals("edtm")) {
               // The local message text changes only after the server accepts the edit.
               this.selectedMessage.setText(this.pendingText);
            }

         } else {
            this.messageBox.showMessage("Успешно сделано");
         }
      } else {
         this.readMessages(reader);
      }
   }

   @Override
   public final void onCommand(ValueStore store) {
      String text;
      if (store == this.replyField) {
         if ((text = this.replyField.getString(0)).equals("")) {
            this.messageBox.showMessage("Недопустимое значение");
            return;
         }

         ServerRequest request;
         if (!this.editing) {
            (request = new ServerRequest("atm")).putInt("mtid", this.thread.id);
            request.putString("mes", text);
            // A new post is sent with page -1, like the initial load, and its "atm" reply supplies
            // the page to show.
            this.sendRequest(request, -1);
            return;
         }

         // Submitting unchanged text cancels the menu and sends nothing.
         if (text.equals(this.selectedMessage.getText())) {
            this.menuState.cancel();
            return;
         }

         this.pendingText = text;
         (request = new ServerRequest("edtm")).putInt("tid", this.thread.id);
         request.putInt("mid", this.selectedMessage.id);
         request.putString("mes", text);
         this.requestSender.send(request);
      } else {
         super.onCommand(store);
      }
   }

   @Override
   public final void onTextInput(MenuEntry menu, String item) {
      if (menu == super.pager) {
         if (item.equals("Написать")) {
            this.editing = false;
            this.replyField.reset();
            this.inputController.setCurrent(this.replyField);
         } else if (item.equals("Список смайлов")) {
            // Dispatches code 27 with no arguments.
            this.screens.dispatch((short)27);
         } else if (item.equals("Обновить")) {
            this.loadPage(-1, this.pageInfo.pageSize);
         } else {
            super.onTextInput(menu, item);
         }

      } else {
         if (menu == this.actionMenu) {
            if (item.equals("Ответить")) {
               // A reply is a new post pre-filled with the author's name and a comma, so editing
               // is cleared.
               this.replyField.setText(0, this.selectedMessage.author + ", ");
               this.editing = false;
               this.inputController.setCurrent(this.replyField);
               return;
            }

            if (item.equals("Редактировать")) {
               this.replyField.setText(0, this.selectedMessage.getText());
               this.editing = true;
               this.inputController.setCurrent(this.replyField);
               return;
            }

            if (item.equals("Удалить")) {
               this.messageBox.showMessage(item + "?", () -> {
                  ServerRequest request;
                  (request = new ServerRequest("dtm")).putInt("mid", this.selectedMessage.id);
                  // The delete is resent with the current page, so the "dtm" reply reloads the
                  // page being viewed.
                  this.sendRequest(request, super.page);
               });
               return;
            }

            if (item.equals("Профиль игрока")) {
               this.navigator.openWith(PlayerProfilePanel.class, this.selectedMessage.author);
               return;
            }
         }

      }
   }

   @Override
   protected final void onItemSelected(int index, String label) {
      this.selectedMessage = this.messages[index];
      this.buildMenu(this.actionMenu);
   }

   @Override
   protected final void buildMenu(MenuEntry menu) {
      if (menu == super.pager) {
         ObjectList items = new ObjectList();
         super.addNavItems(items);
         // Locked threads omit the write and smiley-list entries from the pager menu.
         if (!this.thread.isLocked()) {
            items.add("Написать");
            items.add("Список смайлов");
         }

         super.pager.setEntries(items);
      } else if (menu == this.actionMenu) {
         ObjectList items = new ObjectList();
         String author = this.selectedMessage.author;
         int authorAccess = this.selectedMessage.authorAccess;
         // Reply is offered only for other players' messages in an unlocked thread.
         if (!author.equals(this.core.playerName) && !this.thread.isLocked()) {
            items.add("Ответить");
         }

         // Edit is allowed for the player's own messages or with core flag 2, even when the thread
         // is locked.
         if (author.equals(this.core.playerName) || this.core.hasFlag(2)) {
            items.add("Редактировать");
         }

         boolean canManage = this.core.canModerate(authorAccess);
         // Delete is offered for the player's own messages or when canModerate accepts the
         // author's access level.
         if (author.equals(this.core.playerName) || canManage) {
            items.add("Удалить");
         }

         // No profile is offered for the player's own messages or for messages whose author is
         // "Neutral".
         if (!author.equals(this.core.playerName) && !author.equals("Neutral")) {
            items.add("Профиль игрока");
         }

         this.actionMenu.setEntries(items);
      }

      this.menuState.showMenu(menu);
   }

   @Override
   protected final void loadPage(int page, int pageSize) {
      this.sendRequest(new ServerRequest("gtm"), page);
   }

   /**
    * Reads the reply layout in order: page count, current page, message count, then each message.
    */
   private void readMessages(DataReader reader) {
      super.pageCount = reader.readInt();
      super.page = reader.readInt();
      this.messages = new ThreadMessage[reader.readCount()];

      for(int i = 0; i < this.messages.length; ++i) {
         this.messages[i] = ThreadMessageReader.read(reader, GameImages.messageImage);
      }

      this.setItems(this.messages);
   }

   private void sendRequest(ServerRequest request, int page) {
      request.putInt("tid", this.thread.id);
      request.putInt("pl", page);
      request.putInt("c", this.pageInfo.pageSize);
      this.requestSender.send(request);
   }
}
