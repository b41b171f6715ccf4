/*
 * Display and paging values with defaults; SettingsCodec stores them as comma-separated values in
 * this field order.
 */
package unnamed;

public class Settings {

	public int fontSize = 100;
	public int menuFontSize = 100;
	public int lineSpacing = 30;
	public int clickDelay = 300;
	public int framesPerSecond = 20;
	public int margin = 20;
	public int spaceWidth = 40;
	public int itemsPerPage = 10;
	public int messagesPerPage = 10;
	public int mapSize = 17;
	public int mapReloadDistance = 3;

}
