package unnamed;

// /**
//  * <p> Screen to return to, with the message types to send back
//  * on confirm and on cancel </p>
//  */
public class ScreenTarget {
    /* <summary> Screen to return to </summary> */
    public final Class targetScreen;
    /* <summary> Message type sent back on confirm </summary> */
    public final short firstArg;
    /* <summary> Message type sent back on cancel </summary> */
    public final short secondArg;

    public ScreenTarget(Class targetScreen, short firstArg, short secondArg) {
        this.targetScreen = targetScreen;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
