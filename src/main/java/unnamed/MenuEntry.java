package unnamed;

// One popup menu: its item labels and the item under the cursor. MenuState shows it; the page gets the pick.
public class MenuEntry {
   private ObjectList items = new ObjectList();
   private int selected = 0;
   boolean open = false;

   public MenuEntry(String[] items) {
      this.items.addArray(items);
   }

   public final void setEntries(ObjectList items) {
      this.items = items;
      selected = 0;
   }

   public final void add(String item) {
      items.add(item);
   }

   public final String getText() {
      return items.getString(selected);
   }

   public final int size() {
      return items.size();
   }

   public final String getAt(int index) {
      return items.getString(index);
   }

   public final int getSelected() {
      return selected;
   }

   public final void select(int index) {
      selected = index;
   }

   // while the menu is open it takes the keys and drags, so the page must not turn
   public final boolean isActive() {
      return open;
   }
}
