/*
 * Builds and shows a reward message for a battle update. It starts with a header row naming who
 * received the reward, adds the gold won only for a solo outcome, and then adds one stats block
 * per received item. All rows are passed together to the message box.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ResultPresenter {
    private final GameState session;
    private final MessageBox messenger;

    public ResultPresenter(MessageBox messenger, GameState session) {
        this.messenger = messenger;
        this.session = session;
    }

    public final void showResult(BattleUpdate update, int outcome) {
        List rows = new ArrayList();
        LayoutBuilder builder = new LayoutBuilder();
        builder.addStyle(TextStyle.header);
        // Another player's name is shown only when the receiver is non-empty and differs from the
        // local player's name; otherwise the header reads as addressed to the local player.
        if (!TextUtils.isNullOrEmpty(update.receiver) && !update.receiver.equals(this.session.playerName)) {
            builder.addWords(update.receiver + " получил:");
        } else {
            builder.addWords("Вы получили:");
        }

        // The gold amount and separator icon are added only when the outcome equals
        // BattleKinds.SOLO.
        if (outcome == BattleKinds.SOLO) {
            builder.addSpace();
            builder.addNumber(update.goldWon);
            builder.addGap();
            builder.addStyle(GameImages.STYLE_SEPARATOR);
        }

        // The header row is keyed by an empty string and always comes first, before any item
        // blocks.
        rows.add(new KeyComponent("", builder));

        for (GearStats item : (List<GearStats>) update.items) {
            rows.add(new GearStatsBlock(item, TextStyle.header));
        }

        this.messenger.showComponents((Component[]) rows.toArray(new Component[0]));
    }
}
