/*
 * Fills the registry with two fixed buffs, numbered 1 and 2.
 */
package unnamed;

public class BuffSet extends BuffRegistry {
	public BuffSet() {
		super(new Buff[]{
			new Buff((short) 1, "Бафф атаки"),
			new Buff((short) 2, "Бафф защиты")
		});
	}
}
