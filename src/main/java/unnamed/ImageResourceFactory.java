package unnamed;

public class ImageResourceFactory implements NameLookup {
    @Override
    public final ImageResource find(String name) {
        return new ImageResource(name);
    }
}
