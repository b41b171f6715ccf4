package unnamed;

// A part of the login screen that takes the focus (the form, the links).
public interface FocusPanel {
   // true when the point is on a row; that row gets the focus
   boolean contains(Coordinates point);

   void unfocus();

   // false when the focus would leave the panel
   boolean moveFocus(int direction);

   void focus(boolean fromTop);
}
