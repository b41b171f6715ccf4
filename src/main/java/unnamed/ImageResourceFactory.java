/*
 * Builds a new, unloaded ImageResource for each lookup; nothing is cached.
 */
package unnamed;

public class ImageResourceFactory implements ImageLookup {
    @Override
    public final ImageResource find(String name) {
        return new ImageResource(name);
    }
}
