/*
 * Pairs a smiley image with the text aliases that stand for it.
 */
package unnamed;

public class Smiley {
   public final Sprite image;
   public final String[] aliases;

   public Smiley(Sprite image, String[] aliases) {
      this.image = image;
      this.aliases = aliases;
   }
}
