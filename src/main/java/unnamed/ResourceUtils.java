/*
 * Maps numeric resource codes to display names, icons and text suffixes, each through an if-chain
 * over the same code values.
 */
package unnamed;

public class ResourceUtils
{
	public static String getResourceName(short resource)
	{
		if (resource==1) return "золото";
		else if (resource==2) return "Кристаллы";
		else if (resource==3) return "Монеты Востока";
		else if (resource==4) return "Частицы вещей";
		else if (resource==5) return "WTE1 частицы Востока";
		else if (resource==6) return "WTE2 частицы Востока";
		// Codes outside 1 to 6, including 0 and negatives, fall through to an empty name.
		return "";
	}
	
	public static Sprite getResourceIcon(short resource)
	{
		Sprite icon = null;
		if (resource==1) icon = GameImages.goldIcon;
		else if (resource==2) icon = GameImages.crystalIcon;
		else if (resource==3) icon = GameImages.eastCoinIcon;
		// Codes 1 to 3 have icons; any other code returns null, so callers must handle a missing
		// sprite.
		return icon;
	}
	
	public static String getResourceSuffix(short resource)
	{
		String suffix = "";
		if (resource==1) suffix = ":gold";
		else if (resource==2) suffix = ":crystal";
		else if (resource==3) suffix = ":east";
		// Codes 4 to 6 have names but no suffix and yield an empty string.
		return suffix;
	}
}
