/*
 * Draws one frame at a time from a sprite sheet cut into equal frames, counted left to right, then
 * top to bottom. The frame grid comes from the image size divided by the frame size, and nextFrame
 * steps through it in a cycle. draw rotates the canvas around the frame's center by the angle from
 * the orientation code, then copies the requested part of the current frame.
 */
package unnamed;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.transform.Rotate;

public class AnimatedTile extends Tile implements FrameTile {
    private ImageResource image;

    private boolean mirrored = false;
    private short orientation;
    private int angle;

    private int frame;
    private int frameWidth;
    private int frameHeight;
    private int columns;
    private int rows;

    /**
     * Codes 1, 2 and 3 rotate by 90, 180 and 270 degrees, and 4, 5 and 6 mirror with 0, 90 and 270
     * degrees; 0 and any other code neither rotate nor mirror.
     */
    private void applyOrientation(short code) {
        this.orientation = code;

        // rotation angle for each orientation code
        switch (code) {
            case 1, 5 -> angle = 90;
            case 2 -> angle = 180;
            case 3, 6 -> angle = 270;
            default -> angle = 0;
        }

        // mirror horizontally
        mirrored = (code == 4) || (code == 5) || (code == 6);
    }

    // sets the frame size and derives the frame grid from the image
    private void setFrameSize(int width, int height) {
        this.frame = 0;
        this.frameWidth = width;
        this.frameHeight = height;
        // A 96x64 image with 32x32 frames gives 3 columns and 2 rows, so six frames; every call
        // restarts at frame 0.
        this.columns = MathUtil.round(1d * image.getWidth() / width);
        this.rows = MathUtil.round(1d * image.getHeight() / height);
    }

    public AnimatedTile(Sprite image) {
        this.image = (ImageResource) image;

        setFrameSize(image.getWidth(), image.getHeight());
        applyOrientation((short) 0);
    }

    public AnimatedTile(Sprite image, int width, int height) {
        this.image = (ImageResource) image;

        setFrameSize(width, height);
        applyOrientation((short) 0);
    }

    // copy of another tile
    public AnimatedTile(FrameTile other) {
        // The cast fails for any other FrameTile; the copy shares the image, starts at frame 0 and
        // keeps the orientation, while position and visibility take Tile's defaults.
        var tile = (AnimatedTile) other;
        this.image = tile.image;

        setFrameSize(tile.frameWidth, tile.frameHeight);
        applyOrientation(tile.orientation);
    }

    @Override
    public final int getWidth() {
        return this.frameWidth;
    }

    @Override
    public final int getHeight() {
        return this.frameHeight;
    }

    // advances to the next animation frame
    @Override
    public final void nextFrame() {
        // With six frames the index runs 0 to 5 and then wraps back to 0.
        this.frame = (frame + 1) % (rows * columns);
    }

    @Override
    public final void setOrientation(short code) {
        applyOrientation(code);
    }

    @Override
    public final void draw(GraphicsContext g, int x, int y, int imageX, int imageY, int imageWidth, int imageHeight) {
        g.save();

        // rotate around the frame's center
        final double angleDouble = angle;
        final double xDouble = x + (frameWidth/2);
        final double yDouble = y + (frameHeight/2);
        var rotate = new Rotate(angleDouble, xDouble, yDouble);
        // setTransform replaces the current transform instead of combining with it; restore brings
        // the previous one back after drawing.
        g.setTransform(rotate.getMxx(), rotate.getMyx(), rotate.getMxy(), rotate.getMyy(), rotate.getTx(), rotate.getTy());


        // source offset of the current frame
        var offsetY = MathUtil.round(frame * 1.0 / columns) * frameHeight;
        // Frame 4 of a 3-column sheet with 32-pixel frames starts at source x 32.
        var offsetX = (frame % columns) * frameWidth;
        var posX = offsetX;
        var posWidth = imageWidth;
        // Mirrored frames take the source rectangle from the frame's right side with a negated
        // width.
        if (this.mirrored) {
            posX += frameWidth-imageX;
            posWidth *= -1;
        } else {
            posX += imageX;
        }

        // draw the current frame
        g.drawImage(image.getImage(),
                posX, offsetY+imageY, posWidth, imageHeight, // src rectangle
                x, y, imageWidth, imageHeight); // dst rectangle

        g.restore();
    }
}
