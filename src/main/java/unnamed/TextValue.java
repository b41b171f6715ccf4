package unnamed;

/**
 * Интерфейс значения с текстовым представлением.
 */
public interface TextValue {

    /**
     * Устанавливает текстовое значение.
     * @param text текст
     */
    void setText(String text);

    String getText();
}
