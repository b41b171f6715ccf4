/*
 * Shows one gift and lets the owner of the gift list delete it. onMessage code 1 supplies the
 * gift, the owner name and a request to send back, and draw and the other handlers read them.
 * Event 1 asks for confirmation before deleting, and event 2 closes the screen.
 */
package unnamed;

public class GiftInfoPanel extends BaseScreen {

    private GiftItem gift;
    private String ownerName;
    private ScreenRequest returnRequest;

    public GiftInfoPanel(GameDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public final void onMessage(short code, Object data) {
        ObjectList args = (ObjectList) data;
        if (code == 1) {
            // Code 1 carries its arguments in a fixed order: the gift, the owner name, then the
            // request to dispatch once deletion is confirmed.
            gift = (GiftItem) args.getAt(0);
            ownerName = (String) args.getAt(1);
            returnRequest = (ScreenRequest) args.getAt(2);
        }
    }

    @Override
    public final int measureHeight(Graphics canvas, LayoutInfo layout) {
        return textRenderer.drawTitle(canvas, layout, "Информация о подарке", false);
    }

    @Override
    public final void draw(Graphics canvas, LayoutInfo layout, PageArea point) {
        int top = layout.margin;
        int x = point.top;
        canvas.setColor(TextStyle.normal);
        // The value returned by the gift's layout takes the place of point.top for the message, so
        // the message is drawn right below the gift with the same margin and width.
        int nextTop = gift.layoutAt(canvas, layout, top, x, layout.right - top);
        gift.message.layoutAt(canvas, layout, top, nextTop, layout.right - top);
    }

    @Override
    public final void onEvent(short code) {
        if (code == 1) {
            messageBox.showMessage("Удалить подарок?", () -> {
                // The gift is appended to the return request's payload, so the receiving screen
                // finds it in its arguments; nothing is sent unless the player confirms.
                returnRequest.payload.add(gift);
                screens.dispatch(returnRequest);
            });
        } else if (code == 2) {
            screens.closeCurrent();
        }
    }

    @Override
    public final TextSet createOverlay() {
        TextSet overlay = new TextSet();
        // only the owner of the gift list may delete a gift
        if (ownerName.equals(core.playerName)) {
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
