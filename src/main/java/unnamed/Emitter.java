/*
 * Helpers that turn text, numbers, sprites and spacing into elements, all routed through the
 * single add method that an implementer supplies.
 */
package unnamed;

public interface Emitter {
   void add(Element elem);

   default void addWords(String text) {
      final String[] words = TextUtils.split(text, " ");

      // A space filler goes between words only, never before the first word or after the last.
      if (words.length > 0) {
         add(new WordElement(words[0]));

         for (int i = 1; i < words.length; i++) {
            addSpace();
            add(new WordElement(words[i]));
         }
      }
   }

   default void addNumber(int value) {
      add(new WordElement("" + value));
   }

   default void addIcon(Sprite sprite) {
      add(new SpriteElement(sprite, true));
   }

   default void addSprite(Sprite sprite) {
      add(new SpriteElement(sprite, false));
   }

   default void addIconOrBlank(Sprite sprite, boolean shown) {
      if (shown) {
         add(new SpriteElement(sprite, true));
      } else {
         // A hidden icon still takes the sprite's width, so the text after it stays aligned.
         add(new SpaceElement(sprite.getWidth()));
      }
   }

   default void addBlank(int width) {
      add(new SpaceElement(width));
   }

   default void addSpace() {
      add(new SpaceFiller());
   }

   default void addStyle(Brush brush) {
      add(new LinkElement(brush));
   }

   default void addNewline() {
      add(new BreakElement());
   }

   default void addGap() {
      add(new GapElement());
   }

   default void addKeyValue(String key, String value) {
      // The colon attaches to the key's last word: key "Hit points" gives "Hit", a filler, then
      // "points:".
      addWords(key + ":");
      addSpace();
      addWords(value);
   }

   default void addKeyNumber(String key, int value) {
      addKeyValue(key, value + "");
   }
}
