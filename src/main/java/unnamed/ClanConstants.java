/*
 * Holds static lookup tables shared across the program: a per-index short type table, trade status
 * labels, building names and building descriptions. The descriptions array is filled in the static
 * block so it lines up by index with buildingNames.
 */
package unnamed;

public class ClanConstants
{
	/**
	 * Not final, so any class can change its entries or replace the whole array at run time; entry
	 * 0 is -1 while most others are 0.
	 */
	public static short[] unitTypes = {(short)-1,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)1,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)0,(short)26,(short)0,(short)0,(short)0,(short)0,(short)26,(short)0,(short)19,(short)0,(short)21,(short)22,(short)26,(short)5,(short)5,(short)21,(short)35,(short)22,(short)26,(short)37,(short)38,(short)19,(short)19,(short)19,(short)19,(short)19,(short)23,(short)0,(short)26,(short)19};

	/**
	 * Index 0 is an empty label, so status code 0 shows nothing; codes 1 to 5 read as for sale,
	 * buying, sold, bought and returned.
	 */
	public static final String[] tradeStatuses = {"","Продаётся","Покупается","Продан","Куплен","Возвращен"};
	public static final String[] buildingNames = {"Стена","Казармы","Ратуша","Башня","Оружейная","Кузница"};
	public static final String[] buildingDescriptions;
	static
	{
		String[] names = {"","Посольство","Штаб","Развед. служба","Центр тренировки","Тотем"};
		String[] descriptions = {
			"Стена - здание на реконструкции",
			"От уровня казарм зависит максимальное количество юнитов на аккаунте",
			"От уровня ратуши зависит получаемый от неё доход золота в сутки",
			"Башня - здание на реконструкции",
			"От уровня оружейной зависит максимальный допустимый уровень вещей для использования",
			"От уровня кузницы зависит максимальный доступный уровень улучшений типов юнитов в кузнице"};
		String[] clanDescriptions = {
			"",
			"От уровня посольства зависит максимальное допустимое количество игроков в клане",
			"От уровня штаба зависит время, через которое можно будет отослать следующую группу юнитов на клановые земли",
			"От уровня разведывательной службы зависит, будут ли войска вашего клана обнаружены на клановых землях",
			"От уровня центра тренировки зависит бонус получаемого юнитами опыта",
			"От уровня тотема зависит бонус атаки, защиты или здоровья юнитов в клане"
			};
		// Each description sits at the same index as its name in buildingNames, e.g. index 1
		// (barracks) explains the unit cap; wall and tower are marked as under reconstruction.
		buildingDescriptions = descriptions;
	}

}
