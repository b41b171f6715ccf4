/*
 * Contract for scoring a map cell as an integer, given a kind.
 */
package unnamed;

public interface TileValuator {
    int evaluate(int kind, Cell cell);
}
