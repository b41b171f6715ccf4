/*
 * Emits the header, a gap and the body as words through the layout builder; LabelPairReader fills
 * these fields from the stream.
 */
package unnamed;

/** Labelled description. */
public class LabelPair extends Component {
    /** Prefix text. */
    public String header;

    /** Value text. */
    public String body;

    public boolean highlighted;

    @Override
    public final void emit(LayoutBuilder builder, Graphics canvas, LayoutInfo layout) {
        builder.addWords(header);
        builder.addGap();
        builder.addWords(body);
    }
}
