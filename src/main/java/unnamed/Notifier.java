package unnamed;

// Shows a text to the user (InputValidator's view of the message box, PageLayout).
public interface Notifier {
   void showMessage(String text);
}
