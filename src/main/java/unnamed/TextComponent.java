/*
 * Plain text content split into words; its label defaults to the text itself but can be given
 * separately.
 */
package unnamed;

public class TextComponent extends Component {
   private final String text;
   private final String label;

   public TextComponent(String content) {
      // With no label given, the content also serves as the label.
      this(content, content);
   }

   public TextComponent(String content, String labelText) {
      text = content;
      label = labelText;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      builder.addWords(this.text);
   }

   @Override
   public final String getLabel() {
      return label;
   }
}
