package unnamed;

public class WidgetQuad
{
    public final Sprite first;
    public final Sprite second;
    public final Sprite third;
    public final Sprite fourth;

    public WidgetQuad(Sprite first, Sprite second, Sprite third, Sprite fourth){
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
