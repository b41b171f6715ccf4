package unnamed;

public class PlayerData {

	public String name = "";
	public String password = "";
	public String avatar = "";
	public Stats stats = new Stats();

}
