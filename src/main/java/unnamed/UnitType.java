package unnamed;

/**
 * Immutable description shared by all units of one type. The registry keeps one instance per id.
 */
public class UnitType {

	public final String name;//общее имя для этого ряда юнитов
	public final int flags;//битовые флаги способностей
	public final int moves;//размер движения клетками на поле
	//---характеристики на 1 юнит в их наборе
	public final double meleePower;//запас атаки в ближнем бою
	public final double rangedPower;//запас атаки в дальнем бою
	public final double magicPower;//запас магической атаки
	
	/**
	 * Powers are stored exactly as given; any scaling happens in the registry helpers.
	 */
	public UnitType(String unitName,int abilities,int moves,
			double meleePower, double rangedPower, double magicPower) {
		this.name = unitName;
		this.flags = abilities;
		this.moves = moves;
		//характеристики
		this.meleePower = meleePower;
		this.rangedPower = rangedPower;
		this.magicPower = magicPower;
	}
}
