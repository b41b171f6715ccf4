package unnamed;

public interface Emitter {
   void add(Element elem);

   default void addWords(String text) {
      final String[] words = TextUtils.split(text, " ");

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

   default void addTranslatable(Sprite elem) {
      add(new TextElement(elem, true));
   }

   default void addPlain(Sprite elem) {
      add(new TextElement(elem, false));
   }

   default void addWith(Sprite elem, boolean translate) {
      if (translate) {
         add(new TextElement(elem, true));
      } else {
         add(new SpaceElement(elem.getWidth()));
      }
   }

   default void addRawNumber(int value) {
      add(new SpaceElement(value));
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
      addWords(key + ":");
      addSpace();
      addWords(value);
   }

   default void addKeyNumber(String key, int value) {
      addKeyValue(key, value + "");
   }

   // other names the code uses for the methods above
   default void add(Sprite elem) {
      addTranslatable(elem);
   }

   default void addSprite(Sprite elem) {
      addTranslatable(elem);
   }

   default void addImage(Sprite elem) {
      addTranslatable(elem);
   }

   default void addIcon(Sprite elem) {
      addTranslatable(elem);
   }

   default void addIcon(Sprite elem, boolean shown) {
      addWith(elem, shown);
   }

   default void add(String text) {
      addWords(text);
   }

   default void addText(String text) {
      addWords(text);
   }

   default void add(int value) {
      addNumber(value);
   }

   default void addInt(int value) {
      addNumber(value);
   }

   default void addValue(int value) {
      addNumber(value);
   }

   default void addLine() {
      addSpace();
   }

   default void addBreak() {
      addSpace();
   }

   default void newLine() {
      addSpace();
   }

   default void startLine() {
      addSpace();
   }

   default void endLine() {
      addSpace();
   }

   default void addRow(String key, int value) {
      addKeyNumber(key, value);
   }

   default void setStyle(Brush brush) {
      addStyle(brush);
   }
}
