package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LayoutBuilder implements Emitter{
   private final List elements;

   public LayoutBuilder() {
      elements = new ArrayList();
   }
   
   @Override
   public final void add(Element line) {
      elements.add(line);
   }

   public final void addAll(LayoutBuilder text) {
      elements.addAll(text.elements);
   }

   public final Element[] toArray() {
      Element[] array;
      array = new Element[elements.size()];
      array = (Element[]) elements.toArray(array);
      return array;
   }

   public final int drawAll(
         Graphics canvas2, final LayoutInfo info, int x, int y) {
      for (Element line : (List<Element>) elements) {
         line.draw(canvas2, x, y);
         x += line.measure(canvas2, info);
      }

      return x;
   }

   public final int measureAll(Graphics canvas2, final LayoutInfo info) {
      int result = 0;

      for (Element line : (List<Element>) elements) {
         result += line.measure(canvas2, info);
      }

      return result;
   }
}
