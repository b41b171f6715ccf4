/*
 * Pairs a display label with the Runnable it triggers; both fields are final.
 */
package unnamed;

public class ActionEntry {
   public final String label;
   public final Runnable action;

   public ActionEntry(String label, Runnable action) {
      this.label = label;
      this.action = action;
   }
}
