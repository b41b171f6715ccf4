package unnamed;

public interface Element {
   void draw(Canvas2 canvas2, int x, int y);

   Flags getFlags();

   int measure(Canvas2 canvas2, LayoutInfo metrics);
}
