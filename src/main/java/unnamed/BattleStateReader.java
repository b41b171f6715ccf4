package unnamed;

public class BattleStateReader {
    public BattleStateReader() {
    }

    public static BattleState readBattleState(DataReader reader) {
        BattleState page = new BattleState();
        page.info = BattleInfoReader.readBattleInfo(reader);
        page.units = CharacterReader.readCharacters(reader);
        page.upgrades = EffectReader.readEffects(reader);
        page.luck = reader.readShort();
        return page;
    }
}
