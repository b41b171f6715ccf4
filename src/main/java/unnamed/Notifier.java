package unnamed;

// Shows a text to the user (InputValidator's view of the message box, MessageBox).
public interface Notifier {
   /**
    * Shows the text; nothing here reports back when it is dismissed.
    */
   void showMessage(String text);
}
