/*
 * Multi-line text component that cleans its text into words once, then turns each word into
 * elements on every emit. The word ":nl" becomes a line break, a registered alias becomes an icon,
 * a word longer than 20 characters is cut into 20-character pieces, and any other word stays as it
 * is. Space fillers separate the words, and an optional break can end the text.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;

public class WrappedText extends Component {
   private final String key;
   private final boolean newline;
   private String text;
   private List words;

   public WrappedText(String text) {
      this("", text, false);
   }

   public WrappedText(String key, String text, boolean newline) {
      this.key = key;
      this.newline = newline;
      updateText(text);
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      for (int i = 0; i < words.size(); i++) {
         String word = ((String) words.get(i));
         // Matching is case-insensitive for ":nl" and for aliases, while the word's original
         // casing is what gets drawn.
         String lower = word.toLowerCase();

         if (lower.equals(":nl")) {
            builder.addNewline();
         } else {
            Sprite smile = Registry.find(lower);
            String[] pieces;

            if (smile != null) {
               builder.addIcon(smile);
            } else if (word.length() > 20) {
               // Ceiling division: 45 characters give 3 pieces of 20, 20 and 5.
               pieces = new String[(word.length() + 19) / 20];

               for (int n = 0; n < pieces.length; n++) {
                  int start = n * 20;
                  int end = start + 20;
                  int stop = MathUtil.min(end, word.length());
                  pieces[n] = word.substring(start, stop);
               }

               // The pieces get no filler between them, so wrapping may move each piece to its own
               // row.
               for (String piece : pieces) {
                  builder.addWords(piece);
               }
            } else {
               builder.addWords(word);
            }

            // The last word gets no trailing filler.
            if (i != words.size() - 1) {
               builder.addSpace();
            }
         }
      }
      if (newline) {
         builder.addNewline();
      }
   }

   @Override
   public final String getLabel() {
      return key;
   }

   @Override
   public final boolean isMultiline() {
      return true;
   }

   public final void setText(String text) {
      updateText(text);
   }

   public final String getText() {
      return text;
   }

   private void updateText(String rawText) {
      char[] chars = rawText.toCharArray();

      for (int i = 0; i < chars.length; i++) {
         // Characters below 0x1F become spaces, so tabs and line feeds act as word separators.
         if (chars[i] < 0x1F) {
            chars[i] = ' ';
         }
      }

      this.text = String.valueOf(chars);
      // Empty pieces left by repeated spaces are dropped, so words never holds an empty string.
      this.words = ArrayUtil.filter(
            TextUtils.split(this.text, " "),
            (Function<String, Boolean>) word -> !TextUtils.isNullOrEmpty(word));
   }
}
