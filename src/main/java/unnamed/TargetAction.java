/*
 * Component subclass holding a target cell that its emit override reads.
 */
package unnamed;

public class TargetAction extends Component {
	private Cell target;

	@Override
	public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
		Cell point = target;
		throw new NullPointerException();
	}
}
