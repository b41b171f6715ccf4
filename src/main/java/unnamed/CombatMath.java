package unnamed;

public class CombatMath {
	
	/**
	 * Получает количество опыта, необходимое для заданного уровня.
	 * @param level искомый уровень
	 * @return число очков опыта
	 */
	public static int getXpForLevel(int level){
		// Example: level 10 gives a = 60, and 60 * 10 * 9 = 5400 before rounding. Levels 0 and 1
		// always give 0.
		double a=50+0.1*level*level;
		int xp=MathUtil.round(a*level*(level-1));
		return xp;
	}
	
	/**
	 * Получает максимальное значение здоровья
	 * для юнита, в зависимости от его уровня.
	 * @param unit описание юнита
	 * @return максимум здоровья
	 */
	public static int getMaxHp(UnitStats unit) {
		// Mastery 0 gives 15 and each point adds 5, so mastery 3 gives 30.
		return 15+unit.mastery*5;
	}
	
	/**
	 * Вычисляет коэффициент воина с заданным рейтингом <hp>.
	 * @param hitPoints уровень силы воина
	 * @return коэффициент
	 */
	public static double getLevelMultiplier(short hitPoints){
		// Zero gives 1.0 and each point adds 0.1, so 5 gives 1.5. Negative values push the result
		// below 1.
		return 1+hitPoints*0.1;
	}
	
	/**
	 * Получает наименование юнита для экрана
	 * боя или инвентаря.
	 * @param unit описание юнита
	 * @return наименование юнита
	 */
	public static String getDisplayName(UnitStats unit){
		// getUnitType falls back to a shared unknown type, so type is never null here.
		UnitType type=UnitTypeRegistry.getUnitType(unit.typeId);
		String uname=TextUtils.isNullOrEmpty(unit.title)?type.name:unit.title;
		//дописываем уровень
		if(unit.mastery>0)
			uname+=" "+RomanNumerals.toRoman(unit.mastery);
		return uname;
	}
	
	//---перечисление способностей
	
	/**
	 * Возвращает полный набор способностей юнита,
	 * включающий в себя собственные и накопленные.
	 * @param unit описание юнита
	 * @return число флагов способностей
	 */
	public static int getAbilityFlags(UnitStats unit) {
		UnitType type = UnitTypeRegistry.getUnitType(unit.typeId);
		// Bitwise OR, so a flag set in either unit.kills or the type's flags is set in the result.
		return unit.kills|type.flags;
	}
}
