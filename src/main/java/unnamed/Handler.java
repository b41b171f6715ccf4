/*
 * Callbacks to exit, open a portal, open a URL and read text.
 */
package unnamed;

public interface Handler {
   void exit();
   
   void openPortal();

   void openUrl(String url);

   String getText();
}
