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
        List tips = new ArrayList();
        LayoutBuilder builder = new LayoutBuilder();
        builder.setStyle(TextStyle.header);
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

        tips.add(new KeyComponent("", builder));

        for (GearStats item : (List<GearStats>) update.units) {
            tips.add(new GearStatsBlock(item, TextStyle.header));
        }

        this.messenger.showComponents((Component[]) tips.toArray(new Component[0]));
    }
}
