package unnamed;

public class ComponentBuilder {
   public static LayoutBuilder buildFor(
         Component component, Graphics canvas2, LayoutInfo layout) {
      LayoutBuilder builder;
      builder = new LayoutBuilder();
      component.emit(builder, canvas2, layout);

      return builder;
   }
}
