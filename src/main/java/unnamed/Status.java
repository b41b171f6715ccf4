package unnamed;

// a buff or debuff on a unit: which stats (flags), charges left, amount
public class Status {
	public final short flags;
	public final short charges;
	public final short amount;

	public Status(short flags, short charges, short amount) {
		this.flags = flags;
		this.charges = charges;
		this.amount = amount;
	}

	public final boolean isActive() {
		return charges > 0;
	}
}
