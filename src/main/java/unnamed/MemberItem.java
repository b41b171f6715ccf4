package unnamed;

// a player in UserListPage's lists: the nick, then a note (the ban's hours and reason; empty in the other lists)
// in a column that starts where the longest nick on the page ends
public class MemberItem extends Component {
    public final String name;
    private final String note;
    private int noteLeft;

    public MemberItem(String name, String note) {
        this.name = name;
        this.note = note;
    }

    public final void setNoteLeft(int noteLeft) {
        this.noteLeft = noteLeft;
    }

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo metrics) {
        builder.addWords(name);
        if (!note.equals("")) {
            builder.addBlank(noteLeft - canvas.measureText(name));
            builder.addGap();
            builder.addWords(note);
        }
    }

    @Override
    public final String getLabel() {
        return name;
    }
}
