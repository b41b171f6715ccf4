package unnamed;

import java.util.List;
import java.util.function.Function;

public class WrappedText extends Component {
   private final String key;
   private final boolean newline;
   private String text;
   private List lines;

   public WrappedText(String text) {
      this("", text, false);
   }

   public WrappedText(String key, String text, boolean newline) {
      this.key = key;
      this.newline = newline;
      updateText(text);
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas2, LayoutInfo metrics) {
      for (int i = 0; i < lines.size(); i++) {
         String word = ((String) lines.get(i));
         String word2 = word.toLowerCase();

         if (word2.equals(":nl")) {
            builder.addNewline();
         } else {
            Sprite narrow = Registry.find(word2);
            String[] contractions;

            if (narrow != null) {
               builder.addIcon(narrow);
            } else if (word.length() > 20) {
               contractions = new String[(word.length() + 19) / 20];

               for (int n = 0; n < contractions.length; n++) {
                  int bias = n * 20;
                  int max = bias + 20;
                  int cl = MathUtil.min(max, word.length());
                  contractions[n] = word.substring(bias, cl);
               }

               for (String contraction : contractions) {
                  builder.addWords(contraction);
               }
            } else {
               builder.addWords(word);
            }

            if (i != lines.size() - 1) {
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
         if (chars[i] < 0x1F) {
            chars[i] = ' ';
         }
      }

      this.text = String.valueOf(chars);
      this.lines = ArrayUtil.filter(
            TextUtils.split(this.text, " "),
            (Function<String, Boolean>) word -> !TextUtils.isNullOrEmpty(word));
   }
}
