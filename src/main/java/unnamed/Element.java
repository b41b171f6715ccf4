package unnamed;

public interface Element {
   void draw(Graphics canvas2, int x, int y);

   Flags getFlags();

   int measure(Graphics canvas2, LayoutInfo metrics);
}
