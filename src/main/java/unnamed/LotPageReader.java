package unnamed;

public class LotPageReader {
    public LotPageReader() {
    }

    public static LotPage readLotPage(DataReader reader) {
        LotPage page = new LotPage();
        page.info = LotInfoReader.readLotInfo(reader);
        page.items = CharacterReader.readCharacters(reader);
        page.records = EffectReader.readEffects(reader);
        page.count = reader.readShort();
        return page;
    }
}
