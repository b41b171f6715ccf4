package unnamed;

/**
 * Units are kept unique by id, and the group is re-sorted on every add.
 */
public class UnitGroup {
	
	//---хранилище юнитов
	private final ObjectList units=new ObjectList();
	
	public final void addUnit(UnitStats unit){
		// An existing unit with the same id is replaced in place, never duplicated.
		int current=indexOfUnitId(unit.id);
		if(current>=0)
			units.replaceAt(current,unit);
		else
			units.add(unit);
		sortUnits();
	}
	
	/**
	 * Получает владельца, общего для всех юнитов.
	 * @return его идентификатор или <c>0</c>, если владельцы разные
	 */
	public final int getCommonOwnerId() {
		// 0 is returned both for an empty group and for mixed owners, so it cannot be told apart
		// from an owner whose id is 0.
		if(units.isEmpty())
			return 0;
		int ownerId = ((UnitStats) units.getAt(0)).ownerId;
		for (int k = 1; k < units.size(); k++) {
			UnitStats unit = (UnitStats) units.getAt(k);
			if (ownerId != unit.ownerId)
				return 0;
		}
		return ownerId;
	}
	
	//---свойства
	
	public final int getUnitCount() { return units.size(); }
	
	public final UnitStats getUnit(int order){
		return (UnitStats)units.getAt(order);
	}
	
	public final UnitStats getUnitById(int id){
		// The id must be present; otherwise -1 is passed straight to getAt.
		int rior=indexOfUnitId(id);
		return (UnitStats)units.getAt(rior);
	}
	
	//---методы
	
	/**
	 * Получает массив юнитов этой куч.
	 * @return пакет
	 */
	public final UnitStats[] getUnits(){
		// Returns a new array in the current sorted order. Changing the array does not reorder the
		// group.
		UnitStats[] pack=new UnitStats[units.size()];
		for(int k=0;k<pack.length;k++)
			pack[k]=getUnit(k);
		return pack;
	}
	/**
	 * Ищет указанного юнита среди хранимых в группе.
	 * @param unitId искомый идентификатор юнита
	 * @return индекс юнита или <code>-1</code>, если такой юнит не найден
	 */
	public final int indexOfUnitId(int unitId) {
		// Linear scan that returns the first match.
		for (int k = 0; k < units.size(); k++) {
			UnitStats unit = (UnitStats) units.getAt(k);
			if (unit.id == unitId)
				return k;
		}
		return -1;
	}
	
	public final void removeUnitById(int id){
		int ior=indexOfUnitId(id);
		if(ior>=0)
			units.removeAt(ior);
	}
	
	/**
	 * Сортирует юнитов в текущем ряду по принципу
	 * пузырька.
	 */
	public final void sortUnits(){
		// Bubble sort: after pass j, the last j + 1 slots hold their final units. All passes
		// always run, with no early exit.
		for(int j=0;j<units.size();j++){
			for(int k=0;k<units.size()-j-1;k++){
				UnitStats unit1=(UnitStats)units.getAt(k);
				UnitStats unit2=(UnitStats)units.getAt(k+1);
				// Swaps only when the later unit ranks above the earlier one.
				if(unit2.isRankedAbove(unit1)){
					units.replaceAt(k,unit2);
					units.replaceAt(k+1,unit1);
				}
			}
		}
	}
}
