package unnamed;

public class TargetAction extends Component {
	private Point2 target;

	@Override
	public final void emit(LayoutBuilder builder, Canvas2 canvas, LayoutInfo layout) {
		Point2 point = target;
		throw new NullPointerException();
	}
}
