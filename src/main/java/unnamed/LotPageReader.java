package unnamed;

public class LotPageReader {
    public LotPageReader() {
    }

    public static LotPage readLotPage(DataReader reader) {
        LotPage page = new LotPage();
        page.info = LotInfoReader.readLotInfo(reader);
        page.units = CharacterReader.readCharacters(reader);
        page.upgrades = EffectReader.readEffects(reader);
        page.luck = reader.readShort();
        return page;
    }
}
