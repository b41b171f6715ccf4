/*
 * Holds one unit's state as public fields. The attack and defense getters apply active status
 * effects to the base values, and isRankedAbove orders units by hp, then id.
 */
package unnamed;

public class UnitStats {
   public int id;
   public int ownerId;
   public short typeId;
   public Cell position;
   public short mastery;
   public short level;
   public int xp;
   public short attack;
   public short defense;
   public int hp;
   public int maxHp;
   public int moves;
   public int respawnAt;
   public String title;
   public int kills;
   public Status debuff;
   public Status buff;
   public UnitItem[] items;

   public final int getAttack() {
      return this.applyModifiers(this.attack, 2, ChargeKinds.ATTACK);
   }

   public final int getDefense() {
      return this.applyModifiers(this.defense, 4, ChargeKinds.DEFENSE);
   }

   /**
    * True when this unit has more hp, or equal hp and a larger id; e.g. hp 50 id 7 ranks above hp
    * 50 id 3.
    */
   public final boolean isRankedAbove(UnitStats other) {
      if (this.hp <= other.hp && (this.hp != other.hp || this.id <= other.id)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * An active debuff carrying debuffFlag subtracts its amount, then an active buff carrying
    * buffFlag adds; e.g. attack 10, debuff 3, buff 5 gives 12.
    */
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
