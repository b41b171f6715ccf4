package unnamed;

public class Point {
    public Point(int top, int height) {
        this.top = top;
        this.height = height;
    }

    public final int top;
    public final int height;
}
