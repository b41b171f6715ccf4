package unnamed;

public interface Navigator {
    void navigateTo(Class cls, int i, Object obj);

    default void open(Class cls) {
        openWith(cls, null);
    }

    default void openWith(Class cls, Object obj) {
        navigateTo(cls, 0, obj);
    }
}
