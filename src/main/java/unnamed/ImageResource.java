/*
 * Wraps a PNG on the classpath at "/<name>.png", loaded on the first size, opacity or image query.
 * If loading fails the image stays null: isOpaque is false, both sizes report 1, getImage returns
 * null, and each later query tries to load again.
 */
package unnamed;

import javafx.scene.image.Image;

public class ImageResource implements Sprite {
    private final String name;
    private Image image = null;

    public ImageResource(String name) {
        this.name = name;
    }

    @Override
    public final int getWidth() {
        if (isOpaque()) {
            return MathUtil.round(image.getWidth());
        }
        return 1;
    }

    @Override
    public final int getHeight() {
        if (isOpaque()) {
            return MathUtil.round(image.getHeight());
        }
        return 1;
    }

    @Override
    public final boolean isOpaque() {
        loadImage();
        return image != null;
    }

    public final Image getImage() {
        loadImage();
        return image;
    }

    private void loadImage() {
        if (image == null)
        {
            String path = "/" + this.name + ".png";
            try (var stream = getClass().getResourceAsStream(path)) {
                this.image = new Image(stream);
            } catch (Exception ignored) { }
        }
    }
}
