package unnamed;

public class Point {
    public Point(int i, int i2) {
        this.posX = i;
        this.posY = i2;
    }

    public final int posX;
    public final int posY;
}
