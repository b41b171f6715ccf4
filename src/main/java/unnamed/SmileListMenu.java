/*
 * Builds the list locally from Registry.getAll on the type-1 message, with no server request.
 * listState.enabled is cleared and onItemSelected is empty, so the list is only for viewing.
 */
package unnamed;

/**
 * A list of the available smiles.
 */

public class SmileListMenu extends PagedListScreen {

    /**
     * Creates a new smile list menu.
     *
     * @param dependencies game dependencies
     */

    public SmileListMenu(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short type, Object message) {
        if (type == 1) {
            this.listState.enabled = false;

            Smiley[] registrations = Registry.getAll();
            SmileView[] items = new SmileView[registrations.length];

            // One SmileView per registration, in the order Registry returns them.
            for (int i = 0; i < registrations.length; i++) {
                items[i] = new SmileView(registrations[i]);
            }

            // Display those
            setItems(items);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo info) {
        return textRenderer.drawTitle(canvas, info, "Список смайлов", false);
    }

    @Override
    protected final void onItemSelected(int index, String value) {

    }
}
