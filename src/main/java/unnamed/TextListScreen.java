package unnamed;

public class TextListScreen extends PagedListScreen {
	private String title;

	public TextListScreen(GameDependencies deps) {
		super(deps);
	}

	@Override
	public final void onMessage(short msgType, Object data) {
		ObjectList l = (ObjectList) data;
		if (msgType == 1) {
			title = (String) l.getAt(0);
			String[] arr = (String[]) l.getAt(1);
			listState.enabled = false;
			WrappedText[] t = new WrappedText[arr.length];
			for (int i = 0; i < arr.length; i++) {
				t[i] = new WrappedText("", arr[i], true);
			}
			setItems(t);
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo info) {
		return localization.drawTitle(canvas, info, title, false);
	}

	@Override
	protected final void onItemSelected(int selectedIndex, String selectedText) {
	}
}
