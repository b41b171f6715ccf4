package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ResultPresenter {
    private final GameState session;
    private final PageLayout messenger;

    public ResultPresenter(PageLayout messenger, GameState session) {
        this.messenger = messenger;
        this.session = session;
    }

    public final void showResult(BattleUpdate update, int outcome) {
        List rows = new ArrayList();
        LayoutBuilder builder = new LayoutBuilder();
        builder.addStyle(TextStyle.HEADER);
        if (!TextUtils.isNullOrEmpty(update.message) && !update.message.equals(this.session.playerName)) {
            builder.addWords(update.message + " получил:");
        } else {
            builder.addWords("Вы получили:");
        }

        if (outcome == OutcomeCodes.SHOW_DETAILS) {
            builder.addSpace();
            builder.addNumber(update.round);
            builder.addGap();
            builder.addStyle(GameImages.STYLE_SEPARATOR);
        }

        rows.add(new KeyComponent("", builder));

        for (GearStats item : (List<GearStats>) update.units) {
            rows.add(new GearStatsBlock(item, TextStyle.HEADER));
        }

        this.messenger.showComponents((Component[]) rows.toArray(new Component[0]));
    }
}
