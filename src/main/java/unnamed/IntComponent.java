/*
 * Content line shown as "key: value" with an integer value, labelled by its key.
 */
package unnamed;

public class IntComponent extends Component {
   private final String key;
   private int value;

   public IntComponent(String key, int value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      // The number is converted to text, so 42 under key "Gold" emits "Gold:", a filler, then
      // "42".
      builder.addKeyNumber(key, value);
   }

   @Override
   public final String getLabel() {
      return key;
   }
}
