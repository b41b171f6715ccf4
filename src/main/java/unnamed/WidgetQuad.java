package unnamed;

public class WidgetQuad
{
    public final CellStyle first;
    public final CellStyle second;
    public final CellStyle third;
    public final CellStyle fourth;

    public WidgetQuad(CellStyle first, CellStyle second, CellStyle third, CellStyle fourth){
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
