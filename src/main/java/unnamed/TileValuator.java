package unnamed;

public interface TileValuator {
    int evaluate(int color, Point2 point);
}
