package unnamed;

/**
 * Holds a user type, a byUserType flag, and add and remove labels. All fields are final.
 */
class MemberAction {
	public final int userType;
	public final boolean byUserType;
	public final String addLabel;
	public final String removeLabel;
	
	public MemberAction(int userType, boolean byUserType, String addLabel, String removeLabel) {
		super();

		this.userType = userType;
		this.byUserType = byUserType;
		this.addLabel = addLabel;
		this.removeLabel = removeLabel;
	}
}
