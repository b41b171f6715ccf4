package unnamed;

// A menu of (label, action) items built by the pages that are not BaseScreens; ActionMenuPopup shows it.
public class ActionMenu {
   /**
    * The two lists stay in step: the label and the action of item i share index i.
    */
   private final ObjectList labels = new ObjectList();
   private final ObjectList actions = new ObjectList();

   public final void addItem(String label, Runnable action) {
      labels.add(label);
      actions.add(action);
   }

   public final String[] getLabels() {
      String[] out = new String[labels.size()];
      for (int i = 0; i < out.length; i++) {
         out[i] = labels.getString(i);
      }
      return out;
   }

   /**
    * The index counts items in the order of getLabels, which is the order addItem was called.
    */
   public final Runnable getAction(int index) {
      return (Runnable) actions.getAt(index);
   }
}
