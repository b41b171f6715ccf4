/*
 * Maps single-bit ability flags to a Russian description and an icon sprite. Each map is filled on
 * its own first lookup. A key that is not in a map gets a fallback text or the splash icon. The
 * flag array lists the twelve powers of two used as keys.
 */
package unnamed;

import java.util.HashMap;

public class AbilityTable {

	/**
	 * Битовые флаги способностей.
	 */
	private static final int[] flagValues={1,2,4,8,16,32,64,128,256,512,1024,2048};

	/**
	 * Returns the static array itself, not a copy.
	 */
	public static int[] getFlagValues(){
		return flagValues;
	}
	
	//hash table for ability descriptions
	private static final HashMap descriptions=new HashMap();
	//hash table for ability icons
	private static final HashMap icons=new HashMap();
	
	public static String getAbilityDescription(int flagValue){
		// The table is empty only before the first call, so the twelve entries are added once and
		// reused afterwards.
		if(descriptions.isEmpty()){
			descriptions.put(1, "При нападении не получает урон от защиты противника");
			descriptions.put(2, "При нападении возвращает себе :хп , равное 30% от нанесенного урона");
			descriptions.put(4, "Наносит повышенный урон противнику с помощью магии");
			descriptions.put(8, "После обороны восстанавливает себе 30% от полученного урона, если остаётся жив");
			descriptions.put(16, "За убийство этого юнита вы получите вещь");
			descriptions.put(32, "Лечит, снимает :дебафф");
			descriptions.put(64, "При нападении выбирает цель на клетке");
			descriptions.put(128, "При нападении наносит 20% урона юнитам, стоящим на той же клетке что и цель");
			descriptions.put(256, "При обороне наносит нападающему доп. урон, равный 25% от полученного этим юнитом урона");
			descriptions.put(512, "При нападении добавляет противнику дебафф на :атака и :защита");
			descriptions.put(1024, "Добавляет цели бафф на :атака или :защита");
			descriptions.put(2048, "При обороне снижает получаемый урон на 10% от своей защиты");
		}
		// Only single flags are keys. A combined mask such as 6 (2|4) is not found, so it returns
		// the unknown-ability text.
		if(descriptions.containsKey(flagValue))
			return (String) descriptions.get(flagValue);
		else
			return "Неизвестная способность";
	}
	
	public static Sprite getAbilityIcon(int flagValue){
		// Flags 8 and 32 both map to the heal icon.
		if(icons.isEmpty()){
			icons.put(1, GameImages.iconPiercing);
			icons.put(2, GameImages.iconVampirism);
			icons.put(4, GameImages.iconMagic);
			icons.put(8, GameImages.iconHeal);
			icons.put(16, GameImages.iconLoot);
			icons.put(32, GameImages.iconHeal);
			icons.put(64, GameImages.iconTargeting);
			icons.put(128, GameImages.iconSplash);
			icons.put(256, GameImages.iconCounter);
			icons.put(512, GameImages.iconDebuff);
			icons.put(1024, GameImages.iconBuff);
			icons.put(2048, GameImages.iconArmor);
		}
		// An unknown flag gets the same sprite as flag 128.
		if(icons.containsKey(flagValue))
			return (Sprite) icons.get(flagValue);
		else
			return GameImages.iconSplash;
	}
}
