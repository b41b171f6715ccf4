package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class InventoryScreen extends PagedScreen {

    private static final ScreenTarget screenKey = new ScreenTarget(InventoryScreen.class, (short) 2, (short) 3);

    private final PageNavigator navigator;
    private final Network server;
    private final TextPanel menuView;
    private final PageLayout dialogs;
    private final TextBlockRenderer labelRenderer;
    private final GameStateHolder playerSource;
    private final PlayerState timeSource;
    private List items = new ArrayList();
    private GearStats selected;

    public InventoryScreen(
            PageNavigator navigator, ListViewProvider listViewProvider, Network server,
            TextPanel menuView, PageLayout dialogs, TextBlockRenderer labelRenderer,
            GameStateHolder playerSource, PlayerState timeSource
    ) {
        super(listViewProvider);
        this.navigator = navigator;
        this.server = server;
        this.menuView = menuView;
        this.dialogs = dialogs;
        this.labelRenderer = labelRenderer;
        this.playerSource = playerSource;
        this.timeSource = timeSource;
    }

    @Override
    public final void onMessage(short type, Object data) {
        if (type == 1) {
            pageSize = timeSource.getDefense();
            loadPage(0);
        } else if (type == 2) {
            int uid = ((Integer)data).intValue();
            InventoryScreen self = this;

            ServerRequest r = new ServerRequest("2eqpi");
            r.put("iid", self.selected.id);
            r.put("uid", uid);
            r.put("o", ((Screen)self).currentPage * self.pageSize);
            r.put("c", self.pageSize);
            self.server.send(r, (Consumer<DataReader>) res -> {
                GameState2 state = self.playerSource.getState();
                InventoryItem updated = ItemCodec.readItem(res);
                int idx = ListUtil.indexOf(state.stats.units, (Predicate<InventoryItem>) cand -> (cand.id == uid ? true : false));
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
    public final int measureHeight(Canvas2 ctx, LayoutInfo layout) {
        return labelRenderer.drawText(ctx, layout, "Ваши вещи");
    }

    @Override
    public final ButtonSet getScreen() {
        ButtonSet buttons = new ButtonSet();
        buttons.leftButton = new ActionEntry("Меню", this::refreshMenu);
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
        actions.add("Надеть", () -> navigator.navigateTo(Wte2ArmyScreen.class, ActionCodes.resultCode, screenKey));
        actions.add("Выставить на аукцион", () -> dialogs.confirm("Выставить вещь на аукцион?", () -> {
            ServerRequest r = new ServerRequest("2aita");
            r.put("iid", selected.id);
            r.put("o", currentPage * pageSize);
            r.put("c", pageSize);
            server.send(r, (Consumer<DataReader>) res -> {
                dialogs.showMessage("Вещь выставлена на аукцион");
                applyResponse(res, currentPage);
            });
        }));
        menuView.show(actions);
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

    private void refreshMenu() {
        GameState2 state = playerSource.getState();
        ActionMenu mb = new ActionMenu();
        super.addPageButtons(mb);
        mb.add("Аукцион", () -> navigator.open(LotBidScreen.class));
        if (state.stats.particles > 0) {
            mb.add("Создать вещь Востока", () -> navigator.open(CraftScreen.class));
        }
        menuView.show(mb);
    }

    private void applyResponse(DataReader r, int page) {
        super.pageCount = PageUtil.countPagesCeil(r.readInt(), pageSize);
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
