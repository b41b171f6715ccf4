package unnamed;

/**
 * Service interface that opens screens and handles navigation commands.
 */
public interface ActionDispatcher {
    /** Dispatches the given screen command. */
    public void dispatch(short screenType, short argument, ObjectList payload);

    /** Dispatches the given screen request. */
    public default void dispatch(ScreenRequest request) {
        dispatch(request.screenId, request.argument, request.payload);
    }

    /** Dispatches the given screen command. */
    public default void dispatch(short screenType) {
        dispatch(screenType, (short) 1, null);
    }
}
