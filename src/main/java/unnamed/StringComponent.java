/*
 * Content line shown as "key: value", labelled by its key; value is public and read on each emit,
 * so a change shows at the next layout.
 */
package unnamed;

public class StringComponent extends Component {
   private final String key;
   public String value;

   public StringComponent(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      builder.addKeyValue(key, value);
   }

   @Override
   public final String getLabel() {
      return key;
   }
}
