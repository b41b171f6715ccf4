package unnamed;

// The popup of an ActionMenu (label + action items) for the pages that are not BaseScreens: it looks and moves
// like the MenuState popup, and a picked item runs its action.
public class ActionMenuPopup {
   private final MenuState popup;
   private ActionMenu menu;

   public ActionMenuPopup(LayoutSpec spec, Factory art) {
      popup = new MenuState(spec, art);
   }

   /**
    * The popup is shown before menu is set. isVisible checks only menu, so it turns true once both
    * steps are done.
    */
   public final void show(ActionMenu menu) {
      popup.showMenu(new MenuEntry(menu.getLabels()));
      this.menu = menu;
   }

   public final boolean isVisible() {
      return menu != null;
   }

   public final void handleKeyEvent(Index event) {
      if (popup.handleIndex(event)) {
         runSelected();
      }
   }

   public final void handleClickEvent(Coordinates event) {
      if (popup.handleCoordinates(event)) {
         runSelected();
      }
   }

   /**
    * The left button runs the selected item and the right one closes the popup. Their texts come
    * from the popup's TextSet.
    */
   public final ButtonSet createButtons() {
      TextSet t = popup.getTextSet();
      ButtonSet out = new ButtonSet();
      out.leftButton = new ActionEntry(t.first, this::runSelected);
      out.rightButton = new ActionEntry(t.third, this::hide);
      return out;
   }

   public final void layout(Graphics canvas, LayoutInfo metrics) {
      popup.layout(canvas, metrics);
   }

   /**
    * The action is read before hide because hide clears menu. It runs after hiding, so an action
    * that calls show keeps its new menu.
    */
   private void runSelected() {
      Runnable action = menu.getAction(popup.currentButton().getSelected());
      hide();
      action.run();
   }

   private void hide() {
      popup.cancel();
      menu = null;
   }
}
