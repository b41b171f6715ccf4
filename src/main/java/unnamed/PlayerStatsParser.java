package unnamed;

/* <summary>
 * <p> Building player data from server message </p>
 * </summary> */
public class PlayerStatsParser {
    // <summary> Построение данных игрока
    //  * из сообщения сервера </summary>
    // <param name="reader"> Чтение сообщения</param>
    // <returns> Информация об игроке </returns>
    public static PlayerStats readStats(DataReader reader) {
        // The read order must match the message layout, because moving one read shifts every later
        // field.
        PlayerStats stats = new PlayerStats();
        stats.id = reader.readInt();
        stats.gold = reader.readInt();

        stats.level = reader.readShort();
        stats.attackPrice = reader.readInt();
        stats.defensePrice = reader.readInt();
        stats.hpPrice = reader.readInt();
        // level, maxBattleLevel and particles are read as shorts, while the id, gold and prices
        // are ints.
        stats.maxBattleLevel = reader.readShort();
        stats.units = ItemCodec.readUnitList(reader);
        stats.particles = reader.readShort();
        return stats;
    }
}
