/*
 * Shows the choices passed in a code-1 message under a title. When one is picked, it is added to
 * the payload of the caller's screen request, and that request is dispatched, with a confirmation
 * prompt first if one was given. The message must arrive before any selection, because selection
 * reads the stored choices and request.
 */
package unnamed;

public class ChoiceScreen extends PagedListScreen {
   private Component[] choices;
   private Component selected;
   private ScreenRequest returnRequest;
   private String title;
   private String confirmMessage;

   public ChoiceScreen(GameDependencies dependencies) {
      super(dependencies);
   }

   @Override
   public final void onMessage(short code, Object data) {
      ObjectList args = (ObjectList)data;
      if (code == 1) {
         this.choices = (Component[])args.getAt(0);
         this.returnRequest = (ScreenRequest)args.getAt(1);
         this.title = (String)args.getAt(2);
         this.confirmMessage = (String)args.getAt(3);
         this.setItems(this.choices);
      }

   }

   @Override
   public final int measureHeight(Graphics canvas, LayoutInfo layout) {
      return super.textRenderer.drawTitle(canvas, layout, this.title, false);
   }

   @Override
   protected final void onItemSelected(int i, String label) {
      this.selected = this.choices[i];
      // An empty confirmation text commits at once. Otherwise the text plus a question mark is
      // shown, and commit runs as the confirm callback.
      if (this.confirmMessage.equals("")) {
         this.commit();
      } else {
         super.messageBox.showMessage(this.confirmMessage + "?", this::commit);
      }

   }

   private void commit() {
      this.returnRequest.payload.add(this.selected);
      super.screens.dispatch(this.returnRequest);
   }
}
