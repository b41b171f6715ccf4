/*
 * Wraps one int in an object whose value cannot change after construction.
 */
package unnamed;

public class Index {
    public final int value;

    public Index(int value) {
        this.value = value;
    }
}
