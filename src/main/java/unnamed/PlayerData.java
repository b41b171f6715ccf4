/*
 * Stored player profile; fields start empty and settings at their defaults, so a new instance is
 * usable without decoding.
 */
package unnamed;

public class PlayerData {

	public String name = "";
	public String password = "";
	public String avatar = "";
	public Settings settings = new Settings();

}
