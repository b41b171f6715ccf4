package unnamed;

// the colour a line of a message is drawn in
public class LineStyle {
    public Brush color;
}
