package unnamed;

//класс-обёртка для текстового значения
public class TextHolder
{
    public final String value;//текстовое значение
    
    public TextHolder(String value)
    {
        this.value = value;
    }
}
