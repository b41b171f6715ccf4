/*
 * Builds an UpgradeStat from four values read in order: a level byte, a price int, then the
 * current and next bonus as unsigned shorts. Kind and max level come from the caller.
 */
package unnamed;

public class UpgradeReader {
   public static UpgradeStat readUpgrade(DataReader reader, int kind, int maxLevel) {
      UpgradeStat stat;
      (stat = new UpgradeStat()).level = reader.readByte();
      stat.price = reader.readInt();
      stat.currentBonus = reader.readUnsignedShort();
      stat.nextBonus = reader.readUnsignedShort();
      stat.kind = kind;
      stat.maxLevel = maxLevel;
      return stat;
   }
}
