/*
 * Renders one trade as a single layout row: the price with a separator icon, a bracketed status
 * label, the formatted time, and then the item's detail block.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TradeRow extends Component {
    /**
     * Maps status codes 1 to 3 to labels in the static block; any other code shows the
     * "неизвестен" fallback.
     */
    private static final Map statusLabels = new HashMap();
    private final Trade trade;
    private final GearStatsBlock detailView;

    public TradeRow(Trade trade) {
        this.trade = trade;
        this.detailView = new GearStatsBlock(trade.item, TextStyle.detail);
    }

    @Override
    public final void emit(LayoutBuilder layout, Graphics canvas, LayoutInfo info) {
        layout.addNumber(this.trade.price);
        layout.addGap();
        layout.addStyle(GameImages.STYLE_SEPARATOR);
        layout.addSpace();
        // For example, status 2 displays "[продан]", while status 5 displays "[неизвестен]".
        String status = (String)statusLabels.getOrDefault(this.trade.status, "неизвестен");
        layout.addWords("[" + status + "]");
        layout.addSpace();
        String duration = DurationFormatter.formatDuration(this.trade.time, false, false);
        layout.addWords(duration);
        layout.addSpace();
        // The item block is built once in the constructor and emitted last on every render.
        this.detailView.emit(layout, canvas, info);
    }

    static {
        statusLabels.put(1, "в обработке");
        statusLabels.put(2, "продан");
        statusLabels.put(3, "куплен");
    }
}
