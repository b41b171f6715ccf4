package unnamed;

import java.util.HashMap;

public class Registry {
   private static final HashMap byAlias = new HashMap();
   private static final ObjectList all = new ObjectList();

   public static void register(
         Sprite text, String[] aliases) {
      all.add(new Registration(text, aliases));

      for (String alias : aliases) {
         byAlias.put(alias, text);
      }
   }

   public static Sprite find(String alias) {
      if (byAlias.containsKey(alias)) {
         return (Sprite) byAlias.get(alias);
      }
      return null;
   }

   public static Registration[] getAll() {
      Registration[] out;
      out = new Registration[all.size()];

      for (int i = 0; i < all.size(); i++) {
         out[i] = (Registration) all.getAt(i);
      }

      return out;
   }
}
