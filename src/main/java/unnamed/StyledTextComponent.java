/*
 * Content line whose words follow a colour change, so they draw in its brush; the public style is
 * read on each emit.
 */
package unnamed;

public class StyledTextComponent extends Component {
   private final String text;
   public Brush style;

   public StyledTextComponent(String text, Brush style) {
      this.text = text;
      this.style = style;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      builder.addStyle(style);
      builder.addWords(text);
   }

   @Override
   public final String getLabel() {
      return text;
   }
}
