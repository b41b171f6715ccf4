package unnamed;

/**
 * One ranking line: a right-aligned number and price, then the owner. The local player's row uses
 * the highlight style.
 */
public class BidRow extends Component {

    private final String idText;
    private final Bid bid;
    private final boolean isOwn;
    private final String maxIdText;
    private final int maxPrice;

    /**
     * @param id        sequence number
     * @param entry     the bid entry
     * @param isOwn     whether this is the local player's bid
     * @param maxIndex  highest number for alignment
     * @param maxAmount highest price for alignment
     */
    public BidRow(int id, Bid entry, boolean isOwn, int maxIndex, int maxAmount) {
        idText = id + ".";
        bid = entry;
        this.isOwn = isOwn;
        maxIdText = maxIndex + ".";
        maxPrice = maxAmount;
    }

    @Override
    public final void emit(LayoutBuilder em, Graphics ctx, LayoutInfo info) {
        em.addStyle(isOwn ? TextStyle.highlight : TextStyle.normal);

        int idW = ctx.measureText(idText);
        int maxIdW = ctx.measureText(maxIdText);
        // Padding by the measured width difference makes "9." line up under "10.". No blank is
        // added when this row is already the widest.
        int diff = maxIdW - idW;
        if (diff > 0) {
            em.addBlank(diff);
        }
        em.addWords(idText);

        // The price is padded the same way, against the largest price on the page.
        int priceW = ctx.measureNumber(bid.price);
        int maxPriceW = ctx.measureNumber(maxPrice);
        int priceDiff = maxPriceW - priceW;
        if (priceDiff > 0) {
            em.addBlank(priceDiff);
        }
        em.addSpace();
        em.addNumber(bid.price);
        em.addSpace();
        em.addWords(bid.owner);
    }
}
