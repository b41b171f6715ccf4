/*
 * Fixed RGB brushes shared by all drawing; RenderTask clears each frame with background (black)
 * and then sets normal. allyStyle, enemyStyle, neutralStyle and homeStyle are green, red, grey and
 * blue.
 */
package unnamed;

// the text colours (the program has one font: the TextMetrics one)
public class TextStyle {
    public static final Brush normal = new Brush(230, 230, 230);
    public static final Brush highlight = new Brush(255, 210, 0);
    public static final Brush header = new Brush(255, 190, 90);
    public static final Brush link = new Brush(110, 170, 255);
    public static final Brush background = new Brush(0, 0, 0);

    public static final Brush detail = new Brush(170, 170, 170);
    public static final Brush allyStyle = new Brush(0, 200, 0), enemyStyle = new Brush(220, 40, 40),
            neutralStyle = new Brush(170, 170, 170), homeStyle = new Brush(90, 140, 255);
}
