/*
 * An empty class whose only member is a no-argument constructor.
 */
package unnamed;

public class PlaceholderTwo {

    public PlaceholderTwo() {
        super();
    }
}
