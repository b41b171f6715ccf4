package unnamed;

public class ItemComponent extends Component {
   private final String key;
   public Brush style;

   public ItemComponent(String key, Brush style) {
      this.key = key;
      this.style = style;
   }

   @Override
   public final void emit(LayoutBuilder builder, Graphics canvas2, LayoutInfo metrics) {
      builder.addStyle(style);
      builder.addWords(key);
   }

   @Override
   public final String getLabel() {
      return key;
   }
}
