/*
 * Holds one bid: a public owner name and an integer price, with no checks.
 */
package unnamed;

public class Bid {

    public String owner;
    public int price;
}
