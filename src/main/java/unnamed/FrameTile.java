/*
 * Scene tile that can step to its next frame and take an orientation code.
 */
package unnamed;

public interface FrameTile extends SceneTile {
   void nextFrame();

   void setOrientation(short code);
}
