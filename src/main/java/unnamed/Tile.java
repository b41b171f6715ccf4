/*
 * Base for drawable scene items, holding a position that starts at 0,0 and a visibility flag that
 * starts on. Subclasses draw the part of themselves given by imageX, imageY, imageWidth and
 * imageHeight at destination x, y, as TileMap computes them after clipping.
 */
package unnamed;

import javafx.scene.canvas.GraphicsContext;

public abstract class Tile implements SceneTile {
    private int x = 0;
    private int y = 0;

    private boolean visible = true;

    @Override
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final int getX() {
        return x;
    }

    @Override
    public final int getY() {
        return y;
    }

    public final boolean isVisible() {
        return visible;
    }

    public abstract void draw(GraphicsContext g, int x, int y, int imageX, int imageY, int imageWidth, int imageHeight);
}
