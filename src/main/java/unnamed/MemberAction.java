package unnamed;

class MemberAction {
	public final int type;
	public final boolean needsTarget;
	public final String confirmText;
	public final String cancelText;
	
	public MemberAction(int type, boolean needsTarget, String confirmText, String cancelText) {
		super();

		this.type = type;
		this.needsTarget = needsTarget;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}
}
