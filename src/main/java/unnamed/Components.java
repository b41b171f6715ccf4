/*
 * Casts each element of an ObjectList, in index order, into a Component array of the same size.
 */
package unnamed;

public class Components {
   public static Component[] toComponents(ObjectList list) {
      Component[] out;
      out = new Component[list.size()];

      for (int i = 0; i < out.length; i++) {
         // An element that is not a Component throws ClassCastException here.
         out[i] = (Component) list.getAt(i);
      }
      
      return out;
   }
}
