package unnamed;

// Turns sideways drags into page turns: a quarter of the screen width to the left is the next page, to the right
// the previous one.
public class DragTracker {
   private int sum = 0;

   public final int computeShift(DragEvent event, int width) {
      sum += event.dx;
      if (MathUtil.abs(sum) < width / 4) {
         return 0;
      }
      int shift = sum < 0 ? 1 : -1;
      sum = 0;
      return shift;
   }
}
