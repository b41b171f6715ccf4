/*
 * Maps numeric type ids to UnitType records. A static HashMap is filled on the first lookup, and
 * ids that are not registered get one shared fallback type. Four helper templates derive flags,
 * moves and powers from a few arguments before putUnitType stores the record, while some entries
 * call putUnitType directly with exact values.
 */
package unnamed;

import java.util.HashMap;

/**
 * Хранит информацию для каждой базовой модели юнита.
 */
public class UnitTypeRegistry {

	/**
	 * Every unregistered id gets this instance, so getUnitType never returns null, and all its
	 * powers are zero, so damage computed from it is zero.
	 */
	private static final UnitType unknownType=new UnitType("Неизвестный юнит",0,0,0,0,0);
	/**
	 * A raw map keyed by autoboxed Integer ids, empty until the first getUnitType call.
	 */
	private static final HashMap typesById=new HashMap();
	
	/**
	 * Реестр видов юнитов по их идентификаторам.
	 * @param typeId идентификатор вида
	 * @return сведения об этом виде
	 */
	public static UnitType getUnitType(int typeId){
		// The emptiness check is the only guard, so the table is built on the first call and
		// reused afterwards. Ids 10, 31 to 33, 40, 43, 44 and 47 to 65 are never registered and
		// fall back to unknownType.
		if(typesById.isEmpty()){
			registerScaledUnit(1,"Егерь",4160,3,0.4,0.2,1.2);
			registerScaledUnit(2,"Воин",4096,0,0.4,0.4,1.4);
			registerScaledUnit(3,"Варвар",4224,5,0.4,0.2,1.2);
			registerScaledUnit(4,"Рыцарь",2048,5,0.1,0.4,1.6);
			registerFlyingUnit(5,"Дезертир",1);
			registerGroundUnit(6,"Паук",8);
			registerHybridUnit(7,"Рысь",4);
			registerFlyingUnit(8,"Волк",2);
			registerScaledUnit(9,"Лучник",4097,3,0.4,0.2,1.2);
			registerScaledUnit(11,"Колдун",4100,3,0.3,0.3,1.2);
			registerGroundUnit(12,"Змея",256);
			registerHybridUnit(13,"Летучая мышь",512);
			registerFlyingUnit(14,"Циклоп",128);
			registerGroundUnit(15,"Болотный",2048);
			registerScaledUnit(16,"Лекарь",4128,3,0.3,0.3,1.2);
			registerScaledUnit(17,"Берсерк",4098,5,0.4,0.2,1.2);
			registerHybridUnit(18,"Обезьяна",4);
			registerFlyingUnit(19,"Воитель",1);
			registerGroundUnit(20,"Костяной дракон",8);
			registerHybridUnit(21,"Орк",512);
			registerFlyingUnit(22,"Бугай",2);
			registerGroundUnit(23,"Дракон",256);
			registerFlyingUnit(24,"Падший",128);
			registerGroundUnit(25,"Оборотень",2048);
			// These entries go straight to putUnitType, so their powers are stored exactly as
			// given and are not doubled.
			putUnitType(26,"Босс",4112,10,6,6,24);
			registerScaledUnit(27,"Ассасин",4160,3,0.4,0.2,1.2);
			registerScaledUnit(28,"Арбалетчик",4097,3,0.4,0.2,1.2);
			registerScaledUnit(29,"Грифон",4224,5,0.4,0.2,1.2);
			registerScaledUnit(30,"Рыцарь смерти",4354,6,0.4,0.3,1.3);
			registerScaledUnit(34,"Храмовник",256,5,0.1,0.4,1.6);
			registerFlyingUnit(35,"Бандит",1);
			registerFlyingUnit(36,"Скорпион",2);
			registerHybridUnit(37,"Феникс",4);
			registerHybridUnit(38,"Мумия",512);
			registerScaledUnit(39,"Конный воин",4224,5,0.4,0.2,1.2);
			registerScaledUnit(41,"Шаман",5120,3,0.3,0.3,1.2);
			registerScaledUnit(42,"Чернокнижник",4608,4,0.3,0.3,1.2);
			putUnitType(45,"Мини-босс",4370,10,3,3,12);
			registerScaledUnit(46,"Паладин",8,5,0.1,0.4,1.6);
			putUnitType(66,"Каменный голем",4096,0,2,2,7);
			putUnitType(67,"Страж врат",6272,10,5,5,20);
			putUnitType(68,"Воин врат",4097,6,2.5,0.1,10);
		}
		if(typesById.containsKey(typeId))
			return (UnitType) typesById.get(typeId);
		else
			return unknownType;
	}
	
	//---логика получения иконки
	
	/**
	 * Получает спрайт иконки для заданного шаблонного
	 * юнита.
	 * @param unitTypeId ID желаемого шаблона
	 * @return спрайт иконки
	 */
	public static Sprite getUnitIcon(int unitTypeId){
		// Valid ids run from 1 to length minus 1, and anything else, for example id 0, gets the
		// icon at index 10.
		if(unitTypeId>0&&unitTypeId<GameImages.unitIcons.length)
			return GameImages.unitIcons[unitTypeId];
		else
			return GameImages.unitIcons[10];
	}
	
	//---шаблоны регистрации 
	
	private static void registerFlyingUnit(int typeId,String unitName,int abilities){
		// Adds 4096 to the given abilities, so id 5 stores 1+4096 = 4097, with moves 3 and powers
		// 2, 1 and 6.
		putUnitType(typeId, unitName, abilities+4096, 3, 2,1,6);
	}
	
	private static void registerGroundUnit(int typeId,String unitName,int abilities){
		// Stores the abilities unchanged, with fixed moves 3 and powers 0.5, 2 and 8.
		putUnitType(typeId, unitName, abilities, 3, 0.5,2,8);
	}
	
	private static void registerHybridUnit(int typeId,String unitName,int abilities){
		putUnitType(typeId, unitName, abilities+4096, 3, 1.5,1.5,6);
	}
	
	private static void registerScaledUnit(int typeId,String unitName,int abilities,int moves,
			double meleePower,double rangedPower,double magicPower){
		// Every power is doubled, so id 1 passes 0.4, 0.2 and 1.2 and stores 0.8, 0.4 and 2.4.
		putUnitType(typeId, unitName, abilities, moves, meleePower*2, rangedPower*2, magicPower*2);
	}
	
	private static void putUnitType(int typeId,String unitName,int abilities,int moves,
			double meleePower,double rangedPower,double magicPower){
		// A repeated id replaces the earlier record, since HashMap.put overwrites the existing
		// value.
		typesById.put(typeId,new UnitType(unitName,abilities,moves,meleePower,rangedPower,magicPower));
	}
}
