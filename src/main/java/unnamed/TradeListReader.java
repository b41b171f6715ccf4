/*
 * Reads a trade list as a byte count followed by that many trades. Each trade is read as a status
 * byte, a price int, a time int and an item decoded by GearCodec.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TradeListReader {
    public TradeListReader() {
    }

    public static List parseTrades(DataReader reader) {
        // A count of zero yields an empty list with nothing else read.
        int count = reader.readByte();
        List trades = new ArrayList(count);

        for(int i = 0; i < count; ++i) {
            Trade trade = new Trade();
            trade.status = reader.readByte();
            trade.price = reader.readInt();
            trade.time = reader.readInt();
            trade.item = GearCodec.readGear(reader);
            trades.add(trade);
        }

        return trades;
    }
}
