/*
 * Holds three reassignable entries, each initialised with a blank label and a null action.
 */
package unnamed;

public class ButtonSet {
   public ActionEntry leftButton = new ActionEntry("", null);
   public ActionEntry middleButton = new ActionEntry("", null);
   public ActionEntry rightButton = new ActionEntry("", null);
}
