package unnamed;

public class ComponentBuilder {
   public static LayoutBuilder buildFor(
         Component component, Graphics canvas2, LayoutInfo families) {
      LayoutBuilder builder;
      builder = new LayoutBuilder();
      component.emit(builder, canvas2, families);

      return builder;
   }
}
