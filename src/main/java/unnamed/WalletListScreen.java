/*
 * Lists wallet entries that arrive by position in message 1. Choosing one loads its header and
 * body into a single shared input store created in the constructor, then makes that store the
 * current input.
 */
package unnamed;

public class WalletListScreen extends PagedListScreen {
	private LabelPair[] wallets;
	private final ValueStore rowData;

	public WalletListScreen(GameDependencies deps, ValueStoreFactory store) {
		super(deps);
		rowData = store.createSingleStore(30, "");
	}

	@Override
	public final void onMessage(short msgType, Object data) {
		ObjectList l = (ObjectList) data;
		if (msgType == 1) {
			wallets = (LabelPair[]) l.getAt(0);
			setItems(wallets);
		}
	}

	@Override
	public final int measureHeight(Graphics canvas, LayoutInfo info) {
		return textRenderer.drawTitle(canvas, info, "Номера кошельков", false);
	}

	@Override
	protected final void onItemSelected(int selectedIndex, String selectedText) {
		rowData.setString(0, wallets[selectedIndex].header);
		rowData.setText(0, wallets[selectedIndex].body);
		inputController.setCurrent(rowData);
	}
}
