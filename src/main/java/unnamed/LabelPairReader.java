package unnamed;

/** Reads a {@link LabelPair} from a {@link DataReader}. */
public class LabelPairReader {
    public static LabelPair read(DataReader reader) {
        LabelPair labelPair = new LabelPair();
        labelPair.header = reader.readString();
        labelPair.body = reader.readString();
        labelPair.highlighted = reader.readBoolean();
        return labelPair;
    }
}
