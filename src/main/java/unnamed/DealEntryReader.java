package unnamed;

// one deal of the deal history (guad): int lot id; int bid; byte resource; str time; byte status
// (ClanConstants.tradeStatuses); bool the lot can be cancelled; byte kind, [kind 1: the item, UnitItemReader.readItem]
public class DealEntryReader {

	/**
	 * Fields must be read in exactly the order listed above, or every later field is misread.
	 */
	public static DealEntry readDeal(DataReader reader) {
		DealEntry deal = new DealEntry();
		deal.value = reader.readInt();
		deal.maxValue = reader.readInt();
		// The resource byte goes into kind, which DealEntry.emit turns into an icon.
		deal.kind = (short) reader.readByte();
		deal.text = reader.readString();
		deal.status = (short) reader.readByte();
		deal.flagged = reader.readBoolean();
		deal.subKind = (short) reader.readByte();
		// subKind picks what OptionalReader reads, so it has to be read first.
		deal.next = OptionalReader.readOptional(deal.subKind, reader);
		return deal;
	}
}
