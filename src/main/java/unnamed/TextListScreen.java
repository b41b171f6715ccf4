/*
 * Shows a titled list of wrapped text lines. The title and the line array are taken by position
 * from message 1. listState.enabled is cleared for this list, and picking a row does nothing.
 */
package unnamed;

public class TextListScreen extends PagedListScreen {
	private String title;

	public TextListScreen(GameDependencies deps) {
		super(deps);
	}

	@Override
	public final void onMessage(short type, Object data) {
		ObjectList list = (ObjectList) data;
		if (type == 1) {
			title = (String) list.getAt(0);
			String[] lines = (String[]) list.getAt(1);
			listState.enabled = false;
			WrappedText[] rows = new WrappedText[lines.length];
			for (int i = 0; i < lines.length; i++) {
				rows[i] = new WrappedText("", lines[i], true);
			}
			setItems(rows);
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo info) {
		return textRenderer.drawTitle(canvas, info, title, false);
	}

	@Override
	protected final void onItemSelected(int selectedIndex, String selectedText) {
	}
}
