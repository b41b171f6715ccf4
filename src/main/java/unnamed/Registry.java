/*
 * Global table of sprites keyed by alias, plus a list of every registration in the order it was
 * made. find looks up a single alias, and getAll copies the list into a new array.
 */
package unnamed;

import java.util.HashMap;

public class Registry {
   private static final HashMap byAlias = new HashMap();
   private static final ObjectList all = new ObjectList();

   public static void register(
         Sprite image, String[] aliases) {
      all.add(new Smiley(image, aliases));

      for (String alias : aliases) {
         // A repeated alias maps to the sprite registered last, while the earlier entry stays in
         // the list.
         byAlias.put(alias, image);
      }
   }

   public static Sprite find(String alias) {
      if (byAlias.containsKey(alias)) {
         return (Sprite) byAlias.get(alias);
      }
      // An unknown alias gives null, which WrappedText treats as "no icon".
      return null;
   }

   public static Smiley[] getAll() {
      Smiley[] out;
      out = new Smiley[all.size()];

      for (int i = 0; i < all.size(); i++) {
         out[i] = (Smiley) all.getAt(i);
      }

      return out;
   }
}
