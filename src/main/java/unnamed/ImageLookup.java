package unnamed;

public interface ImageLookup {
    ImageResource find(final String name);
}
