package unnamed;

public class GiftInfoPanel extends BaseScreen {

    private AttackEvent giftItem;
    private String senderName;
    private ScreenRequest giftKey;

    public GiftInfoPanel(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short code, Object data) {
        ObjectList args = (ObjectList) data;
        if (code == 1) {
            giftItem = (AttackEvent) args.getAt(0);
            senderName = (String) args.getAt(1);
            giftKey = (ScreenRequest) args.getAt(2);
        }
    }

    @Override
    public final int measureHeight(Canvas2 canvas, LayoutInfo layout) {
        return localization.drawTitle(canvas, layout, "Информация о подарке", false);
    }

    @Override
    public final void draw(Canvas2 canvas, LayoutInfo layout, Point point) {
        int top = layout.top;
        int x = point.posX;
        canvas.setColor(TextStyle.normal);
        int nextTop = giftItem.layoutAt(canvas, layout, top, x, layout.bottom - top);
        giftItem.source.layoutAt(canvas, layout, top, nextTop, layout.bottom - top);
    }

    @Override
    public final void onEvent(short code) {
        if (code == 1) {
            resources.confirm("Удалить подарок?", () -> {
                giftKey.payload.add(giftItem);
                screens.dispatch(giftKey);
            });
        } else if (code == 2) {
            screens.closeCurrent();
        }
    }

    @Override
    public final TextSet createOverlay() {
        TextSet overlay = new TextSet();
        // only the owner of the gift list may delete a gift
        if (senderName.equals(core.playerName)) {
            overlay.first = "Удалить";
        }
        overlay.third = "Назад";
        return overlay;
    }

    @Override
    public final ButtonSet getScreen() {
        return null;
    }
}
