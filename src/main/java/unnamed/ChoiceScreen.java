package unnamed;

public class ChoiceScreen extends PagedListScreen {
   private Component[] choices;
   private Component selected;
   private ScreenRequest handler;
   private String title;
   private String confirmMessage;

   public ChoiceScreen(GameDependencies c) {
      super(c);
   }

   @Override
   public final void onMessage(short t, Object data) {
      ObjectList f1 = (ObjectList)data;
      if (t == 1) {
         this.choices = (Component[])f1.getAt(0);
         this.handler = (ScreenRequest)f1.getAt(1);
         this.title = (String)f1.getAt(2);
         this.confirmMessage = (String)f1.getAt(3);
         this.setItems(this.choices);
      }

   }

   @Override
   public final int measureHeight(Graphics g, LayoutInfo s) {
      return super.localization.drawTitle(g, s, this.title, false);
   }

   @Override
   protected final void onItemSelected(int i, String label) {
      this.selected = this.choices[i];
      if (this.confirmMessage.equals("")) {
         this.commit();
      } else {
         super.resources.showConfirm(this.confirmMessage + "?", this::commit);
      }

   }

   private void commit() {
      this.handler.payload.add(this.selected);
      super.screens.dispatch(this.handler);
   }
}
