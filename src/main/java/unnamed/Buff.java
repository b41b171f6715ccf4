package unnamed;

public class Buff {
	public final short code;
	public final String label;

	public Buff(short timeInSeconds, String description) {
		this.code = timeInSeconds;
		this.label = description;
	}
}
