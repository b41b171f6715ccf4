/*
 * Scene item that can be moved and shown or hidden, with readable position and size.
 */
package unnamed;

public interface SceneTile {
   void setPosition(int x, int y);

   void setVisible(boolean visible);

   int getX();

   int getY();

   int getWidth();

   int getHeight();
}
