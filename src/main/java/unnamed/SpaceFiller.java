package unnamed;

public class SpaceFiller implements Element {
   @Override
   public final void draw(Canvas2 canvas2, int x, int y) {
      // this method is empty
   }

   @Override
   public final Flags getFlags() {
      return new Flags(false, false, true);
   }

   @Override
   public final int measure(Canvas2 canvas2, LayoutInfo metrics) {
      return metrics.spaceWidth;
   }
}
