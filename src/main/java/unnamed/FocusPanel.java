package unnamed;

// A part of the login screen that takes the focus (the form, the links): rows drawn at bounds, one focused.
public abstract class FocusPanel {
   protected Rect[] bounds = new Rect[0];
   protected int focused = -1;

   protected abstract int size();

   // true when the point is on a row; that row gets the focus
   public final boolean contains(Coordinates point) {
      for (int i = 0; i < bounds.length; i++) {
         if (bounds[i].containsPoint(point)) {
            focused = i;
            return true;
         }
      }
      return false;
   }

   public final void unfocus() {
      focused = -1;
   }

   // false when the focus would leave the panel
   public final boolean moveFocus(int direction) {
      int next = focused + direction;
      if (next < 0 || next >= size()) {
         return false;
      }
      focused = next;
      return true;
   }

   public final void focus(boolean fromTop) {
      focused = fromTop ? 0 : size() - 1;
   }
}
