/*
 * Content block that replays a prebuilt element list under a given label.
 */
package unnamed;

public class KeyComponent extends Component {
   private final String label;
   private final LayoutBuilder body;

   public KeyComponent(String label, LayoutBuilder content) {
      this.label = label;
      body = content;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
      // The same builder is appended on every emit, so elements added to it later also appear in
      // the next layout.
      builder.addAll(body);
   }

   @Override
   public final String getLabel() {
      return label;
   }
}
