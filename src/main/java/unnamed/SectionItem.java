package unnamed;

// a row of the forum sections (ForumSectionsDialog), opened in ForumTopicsScreen as its Board
public class SectionItem extends Board {
    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        // A row shows only the board's title, which is also its label.
        builder.addWords(title);
    }

    @Override
    public final String getLabel() {
        return title;
    }
}
