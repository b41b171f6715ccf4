package unnamed;

public class GapElement implements Element {
   @Override
   public final void draw(Graphics canvas2, int x, int y) {
      // this method is empty
   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, false, true);
   }

   @Override
   public final int measure(Graphics canvas2, LayoutInfo metrics) {
      return metrics.spaceWidth;
   }
}
