package unnamed;

public class EquipmentHandler {

	/**
	 * Добавляет юниту новую вещь. При этом её характеристики
	 * прибавляются к характеристикам юнита.
	 * @param group группа юнитов
	 * @param unit экипируемый юнит
	 * @param item подобранная вещь
	 */
	public static void addItem(UnitGroup group,UnitStats unit,UnitItem item){
		// There is no duplicate check. Adding the same item twice stores it twice and adds its
		// stats twice.
		UnitItem[] items=new UnitItem[unit.items.length+1];
		ArrayUtil.arraycopy(unit.items,0,items,0,unit.items.length);
		items[unit.items.length]=item;
		unit.items=items;
		unit.attack+=item.attack;
		unit.defense+=item.defense;
		unit.maxHp+=item.hp;
		// The group is re-sorted after every stat change.
		group.sortUnits();
	}
	
	/**
	 * Удаляет юниту вещь. При этом её характеристики
	 * вычетаются из характеристик юнита.
	 * @param group группа юнитов
	 * @param unit юнит
	 * @param item удаляемая вещь
	 */
	public static void removeItem(UnitGroup group,UnitStats unit,UnitItem item){
		// Expects exactly one entry with item.itemId. With none, the copy overruns the shorter
		// array. With several, all of them are dropped and the trailing slots stay null.
		UnitItem[] items=new UnitItem[unit.items.length-1];
		int lastEmptyItem=0;
		for(int k=0;k<unit.items.length;k++){
			UnitItem currentItem=unit.items[k];
			if(currentItem.itemId!=item.itemId){
				items[lastEmptyItem]=currentItem;
				lastEmptyItem++;
			}
		}
		unit.items=items;
		// Stats are taken from the passed item, so it must carry the same values that were added.
		unit.attack-=item.attack;
		unit.defense-=item.defense;
		unit.maxHp-=item.hp;
		group.sortUnits();
	}
}
