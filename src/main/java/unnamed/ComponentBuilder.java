/*
 * Collects the elements a component emits into a new builder, without laying them out or drawing
 * them.
 */
package unnamed;

public class ComponentBuilder {
   public static LayoutBuilder buildFor(
         Component component, Graphics canvas, LayoutInfo layout) {
      LayoutBuilder builder;
      builder = new LayoutBuilder();
      component.emit(builder, canvas, layout);

      return builder;
   }
}
