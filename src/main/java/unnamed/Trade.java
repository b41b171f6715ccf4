/*
 * One trade history entry: status code, price, time and the traded item.
 */
package unnamed;

public class Trade {
    public int status;
    public int price;
    public int time;
    public GearStats item;

    public Trade() {
    }
}
