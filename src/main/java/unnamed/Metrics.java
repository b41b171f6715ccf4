package unnamed;

public interface Metrics {
   void setSize(int w, int h);

   void setWrapped(boolean wrapped);

   int getWidth();

   int getHeight();

   int getPaddingX();

   int getPaddingY();
}
