package unnamed;

public class LotDetailScreen extends BaseScreen {
    private MessageName lot;

    public LotDetailScreen(GameDependencies deps) {
        super(deps);
    }

    @Override
    public final void onMessage(short screenEvent, Object payload) {
        final ObjectList list = (ObjectList) payload;
        if (screenEvent == 1) {
            this.lot = (MessageName) list.getAt(0);
        }
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layoutInfo) {
        return this.localization.drawTitle(canvas, layoutInfo, "История сделок", false);
    }

    @Override
    public final void draw(Canvas2 canvas, LayoutInfo layoutInfo, Point point) {
        int n = point.posX;
        int left = layoutInfo.left;
        canvas.setColor(TextStyle.normal);
        if (((Message) this.lot).flagged) {
            left = canvas.drawSpriteVCentered(GameImages.ICON_CANCEL, left, n) + layoutInfo.left;
            canvas.setColor(TextStyle.highlight);
            canvas.drawText("Отменить лот", left, n);
            canvas.setColor(TextStyle.normal);
            n += layoutInfo.lineGap;
        }
        final int n5 = left;
        canvas.drawText("Лот " + ((Message) this.lot).value, n5, n);
        int n7 = n + layoutInfo.lineGap;
        if (this.lot.next != null) {
            n7 = this.lot.next.layoutAt(canvas, layoutInfo, n5, n7, layoutInfo.width - n5);
        }
        canvas.setColor(TextStyle.normal);
        final int n8 = n7 + layoutInfo.lineGap;
        canvas.drawText("Статус: " + this.lot.getName(), n5, n8);
        final int n10 = n8 + layoutInfo.lineGap;
        final int n11 = canvas.drawText("Ставка: " + ((Message) this.lot).maxValue, n5, n10);
        canvas.drawSpriteVCentered(ResourceUtils.getResourceIcon(this.lot.kind), n11, n10);
        final int n15 = n10 + layoutInfo.lineGap;
        canvas.drawText(this.lot.text, left, n15);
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
