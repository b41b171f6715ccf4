/*
 * Reads a battle state from a reply in a fixed order: battle info, units, upgrade effects, then a
 * short luck value.
 */
package unnamed;

public class BattleStateReader {
    public BattleStateReader() {
    }

    public static BattleState readBattleState(DataReader reader) {
        BattleState state = new BattleState();
        state.info = BattleInfoReader.readBattleInfo(reader);
        state.units = CharacterReader.readCharacters(reader);
        state.upgrades = EffectReader.readEffects(reader);
        state.luck = reader.readShort();
        return state;
    }
}
