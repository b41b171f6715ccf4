package unnamed;

/**
 * Factory creating new screen instances.
 */
public interface ScreenFactory {
    public Page create(short screenType);
}
