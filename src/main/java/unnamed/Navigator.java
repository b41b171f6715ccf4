/*
 * Both defaults reduce to navigateTo with message 0, data being optional.
 */
package unnamed;

public interface Navigator {
    void navigateTo(Class cls, int message, Object data);

    default void open(Class cls) {
        openWith(cls, null);
    }

    default void openWith(Class cls, Object data) {
        navigateTo(cls, 0, data);
    }
}
