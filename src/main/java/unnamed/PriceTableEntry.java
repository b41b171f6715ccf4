/*
 * Emits one price row: a gold or silver icon for rank 1 or 2, otherwise a blank as wide as the
 * gold icon so rows stay aligned. Then come the price with its currency suffix, the count, a
 * separator icon, the note and the formatted date. Title, description, image, tag line and extra
 * are not emitted here.
 */
package unnamed;

public class PriceTableEntry extends Component {
    public int id;
    public int rank;
    public String itemTitle;
    public String description;
    public String image;
    public int price;
    public int count;
    public String note;
    public String tagLine = "";
    public String extra = "";
    public DateTime rewards;

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
        if (rank == 1) {
            builder.addIcon(GameImages.iconGold);
        } else if (rank == 2) {
            builder.addIcon(GameImages.iconSilver);
        } else {
            builder.addBlank(GameImages.iconGold.getWidth());
        }
        builder.addSpace();
        builder.addWords(price + "руб.");
        builder.addGap();
        builder.addNumber(count);
        builder.addIcon(GameImages.separator);
        builder.addGap();
        builder.addWords(note);
        builder.addGap();
        builder.addWords(DateFormatter.format(rewards, false, false));
    }
}
