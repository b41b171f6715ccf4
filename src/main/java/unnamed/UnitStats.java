package unnamed;

public class UnitStats {
   public int order;
   public int count;
   public short level;
   public Point2 lockId;
   public short hitPoints;
   public short power;
   public int cooldown;
   public short strength;
   public short agility;
   public int rank;
   public int experience;
   public int gold;
   public int wins;
   public String title;
   public int kills;
   public Status debuff;
   public Status buff;
   public BodyPartLine[] items;

   public final int getStrength() {
      return this.applyModifiers(this.strength, 2, ChargeKinds.PRIMARY);
   }

   public final int getAgility() {
      return this.applyModifiers(this.agility, 4, ChargeKinds.SECONDARY);
   }

   public final boolean isRankedAbove(UnitStats other) {
      if (this.rank <= other.rank && (this.rank != other.rank || this.order <= other.order)) {
         return false;
      } else {
         return true;
      }
   }

   private int applyModifiers(int value, int debuffFlag, int buffFlag) {
      int result = value;
      if (this.debuff != null && this.debuff.isActive() && MathUtil.hasFlag(this.debuff.flags, debuffFlag)) {
         result = value - this.debuff.amount;
      }

      if (this.buff != null && this.buff.isActive() && MathUtil.hasFlag(this.buff.flags, buffFlag)) {
         result += this.buff.amount;
      }

      return result;
   }
}
