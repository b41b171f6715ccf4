package unnamed;

/** Reads a {@link TitledCount} from a {@link DataReader}. */
public class TitledCountReader {
    public static TitledCount read(DataReader reader) {
        TitledCount titledCount = new TitledCount();
        // Reads total, then done, then title; the order must match the stream.
        titledCount.total = reader.readInt();
        titledCount.done = reader.readInt();
        titledCount.title = reader.readString();
        return titledCount;
    }
}
