/*
 * Lists forum topics page by page, either for one board or for a title search. Message -1 opens a
 * board with an empty query, and -2 sets a query; both refresh, which ends in loadPage sending
 * "gfpt". Every paged request goes through sendRequest, which records the requested page and adds
 * board, query, page and size fields. Replies to listing, create, close, reopen and delete all
 * carry a fresh topic page. Selecting a topic builds a permission-dependent context menu, and
 * titleField serves both creating a topic and renaming the selected one.
 */
package unnamed;

public class ForumTopicsScreen extends PagedMenu {
   private Board board;
   private String searchQuery;
   private Topic[] topics;
   private Topic selectedTopic;
   /**
    * Holds the new title between sending "efth" and its reply, so the local topic changes only
    * once the server accepts it.
    */
   private String pendingTitle;
   private final ValueStore searchField;
   private final ValueStore titleField;
   /**
    * Chooses between creating a topic and renaming selectedTopic when titleField is submitted.
    */
   private boolean editingTitle;
   private final MenuEntry topicMenu;
   private final PageNavigator navigator;

   public ForumTopicsScreen(GameDependencies dependencies, ValueStoreFactory storeFactory, PageNavigator navigator) {
      super(dependencies);
      this.searchField = storeFactory.createSingleStore(30, "Ключевые слова");
      this.titleField = storeFactory.createSingleStore(50, "Название темы");
      this.topicMenu = this.menuState.createMenu();
      this.navigator = navigator;
   }

   @Override
   public final void onMessage(short code, Object data) {
      ObjectList args = (ObjectList)data;
      if (code == -1) {
         this.board = (Board)args.getAt(0);
         this.searchQuery = "";
         super.refresh();
      } else if (code == -2) {
         this.searchQuery = (String)args.getAt(0);
         super.refresh();
      }

   }

   @Override
   public final int measureHeight(Graphics canvas, LayoutInfo layout) {
      // An empty query means board browsing, so the board title is shown; otherwise the query is
      // shown after the search prefix.
      String title = this.searchQuery.equals("") ? this.board.title : "Поиск: " + this.searchQuery;
      return this.textRenderer.drawTitle(canvas, layout, title, false);
   }

   @Override
   public final void onServerReply(DataReader reader, String command) {
      // These five commands all answer with a full topic page, so create, close, reopen and delete
      // refresh the list in the same round trip.
      if (!command.equals("gfpt") && !command.equals("dft") && !command.equals("cft") && !command.equals("roft") && !command.equals("aft")) {
         if (!command.equals("ban") && !command.equals("wp")) {
            if (command.equals("efth")) {
               // The rename is applied only on the confirming reply, using the text stashed before
               // sending.
               this.selectedTopic.title = this.pendingTitle;
            }

         } else {
            this.messageBox.showMessage("Успешно сделано");
         }
      } else {
         // The reply holds the page count followed by the topics, but no page number.
         super.pageCount = reader.readInt();
         this.topics = new Topic[reader.readCount()];

         for(int i = 0; i < this.topics.length; ++i) {
            this.topics[i] = TopicReader.read(reader);
         }

         // Because the reply carries no page number, the page is taken from currentPage, which
         // sendRequest saved when asking.
         super.page = super.currentPage;
         this.setItems(this.topics);
      }
   }

   @Override
   public final void onCommand(ValueStore store) {
      String text;
      if (store == this.titleField) {
         if ((text = this.titleField.getString(0)).equals("")) {
            this.messageBox.showMessage("Недопустимое значение");
            return;
         }

         ServerRequest request;
         // A new topic goes through sendRequest with page 0, so the "aft" reply lists the first
         // page; a rename bypasses paging below.
         if (!this.editingTitle) {
            (request = new ServerRequest("aft")).putString("he", text);
            request.putInt("tpid", this.board.id);
            this.sendRequest(request, 0);
            return;
         }

         // Submitting the same title closes the menu without contacting the server.
         if (text.equals(this.selectedTopic.getTitle())) {
            this.menuState.cancel();
            return;
         }

         this.pendingTitle = text;
         (request = new ServerRequest("efth")).putInt("tid", this.selectedTopic.id);
         request.putString("h", this.pendingTitle);
         // This request carries only the topic id and title, with no paging fields, and its reply
         // is handled by the "efth" branch.
         this.requestSender.send(request);
      } else if (store == this.searchField) {
         if ((text = this.searchField.getString(0)).equals("")) {
            this.messageBox.showMessage("Недопустимое значение");
            return;
         }

         // Re-entering the same query does nothing, which avoids a needless reload.
         if (!this.searchQuery.equals(text)) {
            this.searchQuery = text;
            super.refresh();
         }
      } else {
         super.onCommand(store);
      }

   }

   @Override
   public final void onTextInput(MenuEntry menu, String item) {
      if (menu == super.pager) {
         if (item.equals("Поиск по заголовкам")) {
            // The search field is pre-filled with the active query so that it can be refined.
            this.searchField.setText(0, this.searchQuery);
            this.inputController.setCurrent(this.searchField);
         } else if (item.equals("Создать тему")) {
            this.editingTitle = false;
            this.titleField.setText(0, "");
            this.inputController.setCurrent(this.titleField);
         } else {
            super.onTextInput(menu, item);
         }

      } else {
         if (menu == this.topicMenu) {
            if (item.equals("Перейти")) {
               this.openTopic();
               return;
            }

            if (item.equals("Закрыть тему")) {
               // Each of the three moderation actions asks for confirmation first, then resends
               // with the current page so the reply reloads the page being viewed.
               this.messageBox.showMessage(item + "?", () -> {
                  ServerRequest request;
                  (request = new ServerRequest("cft")).putInt("tid", this.selectedTopic.id);
                  this.sendRequest(request, super.page);
               });
               return;
            }

            if (item.equals("Открыть тему заново")) {
               this.messageBox.showMessage(item + "?", () -> {
                  ServerRequest request;
                  (request = new ServerRequest("roft")).putInt("tid", this.selectedTopic.id);
                  this.sendRequest(request, super.page);
               });
               return;
            }

            if (item.equals("Удалить тему")) {
               this.messageBox.showMessage(item + "?", () -> {
                  ServerRequest request;
                  (request = new ServerRequest("dft")).putInt("tid", this.selectedTopic.id);
                  this.sendRequest(request, super.page);
               });
               return;
            }

            if (item.equals("Изменить заголовок")) {
               // Setting editingTitle makes the next titleField submission send a rename instead
               // of a create.
               this.editingTitle = true;
               this.titleField.setText(0, this.selectedTopic.getTitle());
               this.inputController.setCurrent(this.titleField);
               return;
            }

            if (item.equals("Профиль игрока")) {
               this.navigator.openWith(PlayerProfilePanel.class, this.selectedTopic.author);
               return;
            }
         }

      }
   }

   @Override
   protected final void onItemSelected(int index, String label) {
      this.selectedTopic = this.topics[index];
      ObjectList items;
      (items = new ObjectList()).add("Перейти");
      String author = this.selectedTopic.author;
      int authorAccess = this.selectedTopic.authorAccess;
      boolean canManage = this.core.canModerate(authorAccess);
      // Close and delete are offered when the player wrote the topic, has core flag 2, or the
      // topic has status 0 and canModerate accepts the author's access level.
      if (author.equals(this.core.playerName) || this.core.hasFlag(2) || this.selectedTopic.status == 0 && canManage) {
         if (!this.selectedTopic.isLocked()) {
            items.add("Закрыть тему");
         }

         // Delete is withheld on board 6 unless flag 2 is held; with no board set, it is allowed.
         if (this.core.hasFlag(2) || this.board == null || this.board.id != 6) {
            items.add("Удалить тему");
         }
      }

      if (this.core.hasFlag(2)) {
         if (this.selectedTopic.isLocked()) {
            items.add("Открыть тему заново");
         }

         items.add("Изменить заголовок");
      }

      // A profile is offered only for another player whom this player can moderate and whose
      // access value lacks bit 1.
      if (!author.equals(this.core.playerName) && canManage && !MathUtil.hasFlag(authorAccess, 1)) {
         items.add("Профиль игрока");
      }

      // only "Перейти" available: open the topic directly
      if (items.size() == 1) {
         this.openTopic();
      } else {
         this.topicMenu.setEntries(items);
         this.buildMenu(this.topicMenu);
      }
   }

   @Override
   protected final void buildMenu(MenuEntry menu) {
      if (menu == super.pager) {
         ObjectList items = new ObjectList();
         super.addNavItems(items);
         if (!this.searchQuery.equals("")) {
            items.add("Поиск по заголовкам");
         } else if (this.board.id != 6) {
            items.add("Создать тему");
         }

         super.pager.setEntries(items);
      }

      this.menuState.showMenu(menu);
   }

   @Override
   protected final void loadPage(int page, int pageSize) {
      // The page is passed through to sendRequest, which adds all paging and filter fields itself.
      this.sendRequest(new ServerRequest("gfpt"), page);
   }

   private void openTopic() {
      ObjectList args;
      (args = new ObjectList(1)).add(this.selectedTopic);
      // Sends the topic as the single argument in the shape that MessageThreadScreen.onMessage
      // reads for code 1.
      this.screens.dispatch((short)80, (short)1, args);
   }

   private void sendRequest(ServerRequest request, int page) {
      // This must be stored before sending, because the listing reply uses it as the current page.
      super.currentPage = page;
      // A search sends pid 0 instead of the board id, with the query in "se".
      request.putInt("pid", this.searchQuery.equals("") ? this.board.id : 0);
      request.putString("se", this.searchQuery);
      request.putInt("pl", page);
      request.putInt("c", this.pageInfo.pageSize);
      this.requestSender.send(request);
   }
}
