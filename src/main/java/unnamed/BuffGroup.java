package unnamed;

// the heals of a healer unit (ability 32): 1 heals one unit on the cell, 2 all of them
public class BuffGroup extends BuffRegistry {
	public BuffGroup() {
		super(new Buff[]{
			new Buff((short) 1, "Лечение"),
			new Buff((short) 2, "Массовое лечение")
		});
	}
}
