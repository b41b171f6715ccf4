package unnamed;

// Draws text inside a framed block and returns the block's height.
public interface TextRenderable {
    /**
     * <p> Draws the given text and additional data in the box </p>
     */
    int drawText(Graphics canvas, LayoutInfo info, LayoutBuilder text);

    /**
     * <p> Draws simple line of text </p>
     *
     * @param canvas {@link Graphics}
     * @param info   {@link LayoutInfo}
     * @param text   Text
     * @return The block's pixel height
     */
    default int drawText(Graphics canvas, LayoutInfo info, String text) {
        // This wraps plain text in a builder so implementers handle only one drawText form.
        LayoutBuilder layout = new LayoutBuilder();
        layout.addWords(text);
        return drawText(canvas, info, layout);
    }

    /**
     * <p> Draws status text followed by the player's
     * current gold </p>
     *
     * @param canvas {@link Graphics}
     * @param info   {@link LayoutInfo}
     * @param text   Text
     * @param state  {@link ServerGameState}
     * @return The block's pixel height
     */
    default int drawStatusText(Graphics canvas, LayoutInfo info,
                               String text, ServerGameState state) {

        // state and state.stats must be non-null. Unlike drawTitle, a space separates the number
        // from its icon here.
        LayoutBuilder layout = new LayoutBuilder();
        layout.addWords(text);
        layout.addSpace();
        layout.addNumber(state.stats.gold);
        layout.addSpace();
        layout.addIcon(GameImages.goldIcon);
        return drawText(canvas, info, layout);
    }

    // the screen title (BaseScreen.textRenderer); the flag marks the screens that show the player's money
    int drawTitle(Graphics canvas, LayoutInfo info, String title, boolean withMoney);
}
