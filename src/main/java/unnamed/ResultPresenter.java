package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ResultPresenter {
    private final GameState session;
    private final ConfirmationDialoger messenger;

    public ResultPresenter(ConfirmationDialoger messenger, GameState session) {
        this.messenger = messenger;
        this.session = session;
    }

    public final void showResult(BattleUpdate update, int outcome) {
        List tips = new ArrayList();
        LayoutBuilder builder = new LayoutBuilder();
        builder.setStyle(TextStyle.HEADER);
        if (!TextUtilities.isNullOrEmpty(update.message) && !update.message.equals(this.session.playerName)) {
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

        for (Gear item : (List<Gear>) update.units) {
            tips.add(new GearStatsBlock(item, TextStyle.HEADER));
        }

        this.messenger.showList(tips);
    }
}
