package unnamed;

public class CombatStats {

	/**
	 * Вычисляет уровень владения воина.
	 * @param combatant боец
	 * @return уровень
	 */
	public static int getLevel(UnitStats combatant) {
		// Integer division truncates, so levels 0 to 9 give 1 and level 25 gives 3.
		return 1+(combatant.level/10);
	}
	
	/**
	 * Вычисляет удар ближнего боя в зависимости от
	 * уровня юнита <hp> и мощности вида заданного класса.
	 * @param unit боец
	 * @param type сведения о роде войска, представителем которого является данный юнит
	 * @return сила удара
	 */
	public static double getMeleeDamage(UnitStats unit,UnitType type){
		// The type is passed in rather than looked up from unit.typeId, so the caller decides
		// which stats apply. Example: mastery 2 and meleePower 0.8 give 1.2 * 0.8 = 0.96.
		return CombatMath.getLevelMultiplier(unit.mastery)*type.meleePower;
	}
	
	/**
	 * Вычисляет удар дальнего боя в зависимости от
	 * уровня юнита <hp> и мощности вида заданного класса.
	 * @param unit боец
	 * @param type сведения о роде войска, представителем которого является данный юнит
	 * @return сила удара
	 */
	public static double getRangedDamage(UnitStats unit,UnitType type){
		// Uses the same multiplier as melee; only the type's ranged power differs.
		return CombatMath.getLevelMultiplier(unit.mastery)*type.rangedPower;
	}
	
	/**
	 * Вычисляет магическую атаку в зависимости от
	 * уровня юнита <hp> и мощности вида заданного класса.
	 * @param unit боец
	 * @param type сведения о роде войска, представителем которого является данный юнит
	 * @return сила удара
	 */
	public static double getMagicDamage(UnitStats unit,UnitType type){
		return CombatMath.getLevelMultiplier(unit.mastery)*type.magicPower;
	}
}
