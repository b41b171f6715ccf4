package unnamed;

public class TargetAction extends Component {
	private Point2 target;

	@Override
	public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
		Point2 point = target;
		throw new NullPointerException();
	}
}
