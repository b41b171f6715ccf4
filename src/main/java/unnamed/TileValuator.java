package unnamed;

public interface TileValuator {
    int evaluate(int kind, Point2 cell);
}
