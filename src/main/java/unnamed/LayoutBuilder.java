/*
 * Ordered, growable list of layout elements that can be appended, merged, copied to an array, or
 * drawn and measured along one row in a single pass.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutBuilder implements Emitter{
   private final List elements;

   public LayoutBuilder() {
      elements = new ArrayList();
   }
   
   @Override
   public final void add(Element element) {
      elements.add(element);
   }

   public final void addAll(LayoutBuilder other) {
      // Appends the other builder's element objects themselves, not copies.
      elements.addAll(other.elements);
   }

   public final Element[] toArray() {
      Element[] array;
      array = new Element[elements.size()];
      array = (Element[]) elements.toArray(array);
      return array;
   }

   public final int drawAll(
         Graphics canvas, final LayoutInfo info, int x, int y) {
      // Draws in one straight run without wrapping, advancing x by each element's width; returns
      // the end x.
      for (Element element : (List<Element>) elements) {
         element.draw(canvas, x, y);
         x += element.measure(canvas, info);
      }

      return x;
   }

   public final int measureAll(Graphics canvas, final LayoutInfo info) {
      int result = 0;

      for (Element element : (List<Element>) elements) {
         result += element.measure(canvas, info);
      }

      return result;
   }
}
