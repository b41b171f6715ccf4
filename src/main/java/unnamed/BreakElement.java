package unnamed;

public class BreakElement implements Element {
   @Override
   public final void draw(Graphics canvas2, int x, int y) {
      // this method is empty
   }

   @Override
   public final Flags getFlags() {
      return new Flags(true, true, false);
   }

   @Override
   public final int measure(Graphics _canvas2, LayoutInfo _info) {
      return 0;
   }
}
