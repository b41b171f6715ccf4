package unnamed;

public interface NameLookup {
    ImageResource find(final String p0);
}
