/*
 * Lists the player's gear page by page and offers two actions per item: equip it or put it up for
 * auction. Message type 1 starts paging. Message type 2 carries a unit id and sends the equip
 * request for the item in selected. Every server reply handled here ends with a total count and
 * the current page's gear list. applyResponse turns these into rows and into the items list that
 * row positions index into.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class InventoryScreen extends PagedScreen {

    /**
     * Passed with withReturnTarget when the equip action opens Wte2ArmyScreen.
     */
    private static final ScreenTarget screenKey = new ScreenTarget(InventoryScreen.class, (short) 2, (short) 3);

    private final PageNavigator navigator;
    private final Network server;
    private final ActionMenuPopup menuPopup;
    private final MessageBox dialogs;
    private final TextBlockRenderer titleRenderer;
    private final GameStateHolder playerSource;
    private final PlayerState settings;
    private List items = new ArrayList();
    /**
     * The item the last action menu was opened for. The auction request and the type 2 equip
     * request both read its id, so it must be set before either runs.
     */
    private GearStats selected;

    public InventoryScreen(
            PageNavigator navigator, ListViewProvider listViewProvider, Network server,
            ActionMenuPopup menuPopup, MessageBox dialogs, TextBlockRenderer titleRenderer,
            GameStateHolder playerSource, PlayerState settings
    ) {
        super(listViewProvider);
        this.navigator = navigator;
        this.server = server;
        this.menuPopup = menuPopup;
        this.dialogs = dialogs;
        this.titleRenderer = titleRenderer;
        this.playerSource = playerSource;
        this.settings = settings;
    }

    @Override
    public final void onMessage(short type, Object data) {
        if (type == 1) {
            pageSize = settings.getItemsPerPage();
            loadPage(0);
        } else if (type == 2) {
            int uid = ((Integer)data).intValue();
            InventoryScreen self = this;

            ServerRequest r = new ServerRequest("2eqpi");
            r.put("iid", self.selected.id);
            r.put("uid", uid);
            // The current page's offset and count are sent so the reply can carry that page's
            // refreshed list.
            r.put("o", self.currentPage * self.pageSize);
            r.put("c", self.pageSize);
            self.server.send(r, (Consumer<DataReader>) res -> {
                ServerGameState state = self.playerSource.getState();
                // The reply starts with the updated unit, which replaces the local unit with the
                // same id; the page data follows.
                ArmyUnit updated = ItemCodec.readUnit(res);
                int idx = ListUtil.indexOf(state.stats.units, (Predicate<ArmyUnit>) cand -> (cand.id == uid ? true : false));
                state.stats.units.set(idx, updated);
                applyResponse(res, self.currentPage);
            });
        }
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final int measureHeight(Graphics ctx, LayoutInfo layout) {
        return titleRenderer.drawText(ctx, layout, "Ваши вещи");
    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet buttons = new ButtonSet();
        buttons.leftButton = new ActionEntry("Меню", this::openMenu);
        // Back opens Wte2ArmyScreen directly instead of calling navigator.back.
        buttons.rightButton = new ActionEntry("Назад", () -> navigator.open(Wte2ArmyScreen.class));
        return buttons;
    }

    @Override
    public final void onCommand(ValueStore field) {
    }

    @Override
    protected final void onItemSelected(int position) {
        selected = (GearStats)items.get(position);
        ActionMenu actions = new ActionMenu();
        actions.addItem("Надеть", () -> navigator.navigateTo(Wte2ArmyScreen.class, ActionCodes.withReturnTarget, screenKey));
        actions.addItem("Выставить на аукцион", () -> dialogs.showMessage("Выставить вещь на аукцион?", () -> {
            ServerRequest r = new ServerRequest("2aita");
            r.put("iid", selected.id);
            r.put("o", currentPage * pageSize);
            r.put("c", pageSize);
            server.send(r, (Consumer<DataReader>) res -> {
                dialogs.showMessage("Вещь выставлена на аукцион");
                applyResponse(res, currentPage);
            });
        }));
        menuPopup.show(actions);
    }

    @Override
    protected final void loadPage(int page) {
        ServerRequest r = new ServerRequest("2gpil");
        r.put("o", page * pageSize);
        r.put("c", pageSize);
        server.send(r, (Consumer<DataReader>) res -> {
            applyResponse(res, page);
        });
    }

    private void openMenu() {
        ServerGameState state = playerSource.getState();
        ActionMenu menu = new ActionMenu();
        super.addPageButtons(menu);
        menu.addItem("Аукцион", () -> navigator.open(LotBidScreen.class));
        // The craft entry appears only when the player has at least one particle.
        if (state.stats.particles > 0) {
            menu.addItem("Создать вещь Востока", () -> navigator.open(CraftScreen.class));
        }
        menuPopup.show(menu);
    }

    private void applyResponse(DataReader r, int page) {
        // The total count is read before the gear list to match the reply layout. items and rows
        // are built from the same list, so they stay index-aligned for onItemSelected.
        super.pageCount = PageUtil.pageCount(r.readInt(), pageSize);
        items = GearCodec.readGearList(r);
        super.currentPage = page;
        GearStatsBlock[] rows = new GearStatsBlock[items.size()];
        int i = 0;
        while (i < rows.length) {
            rows[i] = new GearStatsBlock((GearStats)items.get(i), TextStyle.normal);
            ++i;
        }
        super.setItems(rows);
    }
}
