package unnamed;

import java.util.List;

// The message box: a text with OK, or a question whose "yes" runs a callback (MessageBox).
public interface ComponentHost extends Notifier {
   void showComponents(Component[] components);

   void showWithCallback(Component[] components, Runnable onComplete);

   default void showMessage(String text) {
      showComponents(new Component[] { new WrappedText(text) });
   }

   /**
    * onYes runs only when the answer is yes.
    */
   default void showMessage(String text, Runnable onYes) {
      showWithCallback(new Component[] { new WrappedText(text) }, onYes);
   }

   /**
    * The list must hold only Components, or toArray throws ArrayStoreException.
    */
   default void show(List components) {
      showComponents((Component[]) components.toArray(new Component[0]));
   }
}
