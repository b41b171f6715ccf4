/*
 * Holds four sprites in final fields, all set once by the constructor: a horizontal edge, a
 * vertical edge, a corner and a fill.
 */
package unnamed;

public class WidgetQuad
{
    public final Sprite horizontalEdge;
    public final Sprite verticalEdge;
    public final Sprite corner;
    public final Sprite fill;

    public WidgetQuad(Sprite horizontalEdge, Sprite verticalEdge, Sprite corner, Sprite fill){
        this.horizontalEdge = horizontalEdge;
        this.verticalEdge = verticalEdge;
        this.corner = corner;
        this.fill = fill;
    }
}
