package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BidCodec {

    /**
     * Format:
     * <ul>
     *   <li>1 byte — list size</li>
     *   <li>Per element: string(owner) + int(price)</li>
     * </ul>
     */
    public static List readBidList(DataReader r) {
        byte count = r.readByte();
        List result = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            Bid bid = new Bid();
            bid.owner = r.readString();
            bid.price = r.readInt();
            result.add(bid);
        }
        return result;
    }
}
