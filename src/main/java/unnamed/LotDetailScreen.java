/*
 * Read-only view of one deal entry received with event 1. draw stacks rows downward from the page
 * top. They are an optional cancel line for flagged entries, the lot number, the entry's linked
 * layout, the status, the bid with its resource icon, and the entry's text. Only a Back soft key
 * is offered, and event 2 closes the screen.
 */
package unnamed;

public class LotDetailScreen extends BaseScreen {
    private DealEntry lot;

    public LotDetailScreen(GameDependencies deps) {
        super(deps);
    }

    @Override
    public final void onMessage(short screenEvent, Object payload) {
        final ObjectList list = (ObjectList) payload;
        if (screenEvent == 1) {
            this.lot = (DealEntry) list.getAt(0);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layoutInfo) {
        return this.textRenderer.drawTitle(canvas, layoutInfo, "История сделок", false);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layoutInfo, PageArea point) {
        int top = point.top;
        int left = layoutInfo.margin;
        canvas.setColor(TextStyle.normal);
        // For flagged entries, left is moved past the cancel icon plus one margin. Every row below
        // it is therefore indented by that amount.
        if (this.lot.flagged) {
            left = canvas.drawSpriteVCentered(GameImages.ICON_CANCEL, left, top) + layoutInfo.margin;
            canvas.setColor(TextStyle.highlight);
            canvas.drawText("Отменить лот", left, top);
            canvas.setColor(TextStyle.normal);
            top += layoutInfo.rowHeight;
        }
        final int textX = left;
        canvas.drawText("Лот " + this.lot.value, textX, top);
        int bodyTop = top + layoutInfo.rowHeight;
        if (this.lot.next != null) {
            // layoutAt returns the y after the laid-out content, so the rows below follow its
            // height.
            bodyTop = this.lot.next.layoutAt(canvas, layoutInfo, textX, bodyTop, layoutInfo.width - textX);
        }
        canvas.setColor(TextStyle.normal);
        // One row is skipped after bodyTop, so the status line sits a full row below the linked
        // content.
        final int statusTop = bodyTop + layoutInfo.rowHeight;
        canvas.drawText("Статус: " + this.lot.getStatusName(), textX, statusTop);
        final int bidTop = statusTop + layoutInfo.rowHeight;
        final int bidEnd = canvas.drawText("Ставка: " + this.lot.maxValue, textX, bidTop);
        canvas.drawSpriteVCentered(ResourceUtils.getResourceIcon(this.lot.kind), bidEnd, bidTop);
        final int noteTop = bidTop + layoutInfo.rowHeight;
        canvas.drawText(this.lot.text, left, noteTop);
    }

    @Override
    public final void onEvent(short event) {
        if (event == 2) {
            screens.closeCurrent();
        }
    }

    @Override
    public final TextSet createOverlay() {
        final TextSet set = new TextSet();
        set.third = "Назад";
        return set;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }
}
