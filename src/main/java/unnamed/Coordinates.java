/*
 * Holds a column and a row, fixed at construction; column comes first.
 */
package unnamed;

public class Coordinates {
    public final int column;
    public final int row;

    public Coordinates(int column, int row) {
        this.column = column;
        this.row = row;
    }
}
