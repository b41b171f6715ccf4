package unnamed;

// /**
//  * <p> Screen to return to, with the message types to send back
//  * on confirm and on cancel </p>
//  */
public class ScreenTarget {
    /* <summary> Screen to return to </summary> */
    public final Class targetScreen;
    /* <summary> Message type sent back on confirm </summary> */
    public final short confirmArg;
    /* <summary> Message type sent back on cancel </summary> */
    public final short cancelArg;

    /**
     * All fields are final, so a different return screen or different codes need a new instance.
     */
    public ScreenTarget(Class targetScreen, short confirmArg, short cancelArg) {
        this.targetScreen = targetScreen;
        this.confirmArg = confirmArg;
        this.cancelArg = cancelArg;
    }
}
