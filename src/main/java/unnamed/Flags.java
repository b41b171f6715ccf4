package unnamed;

// how LineLayout treats an element: ends the line, is drawn even past the width, is dropped at a wrap
public class Flags {
    public final boolean endsLine;
    public final boolean alwaysDraw;
    public final boolean dropAtWrap;

    public Flags(boolean endsLine, boolean alwaysDraw, boolean dropAtWrap) {
        this.endsLine = endsLine;
        this.alwaysDraw = alwaysDraw;
        this.dropAtWrap = dropAtWrap;
    }
}
