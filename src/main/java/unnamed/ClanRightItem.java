/*
 * Renders one clan right as plain text, keeping the bit flag that the rights dialog reads and
 * toggles.
 */
package unnamed;

class ClanRightItem extends Component {
	public int flag;
	private String label;
	
	public ClanRightItem(ClanRightsDialog dialog, int flag, String label) {
		super();

		this.flag = flag;
		this.label = label;
	}
	
	@Override
	public final void emit(LayoutBuilder lb, Graphics canvas, LayoutInfo layout) {
		lb.addWords(this.label);
	}
}
