package unnamed;

public interface SceneTile {
   void setSize(int w, int h);

   void setWrapped(boolean wrapped);

   int getWidth();

   int getHeight();

   int getPaddingX();

   int getPaddingY();
}
