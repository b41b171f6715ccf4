/*
 * An empty class whose only member is a no-argument constructor.
 */
package unnamed;

public class PlaceholderOne {

    public PlaceholderOne() {
        super();
    }
}
