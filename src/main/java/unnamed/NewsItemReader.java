/*
 * Builds a NewsItem by reading the date-time before the text, in stream order; the icon comes from
 * the caller.
 */
package unnamed;

public class NewsItemReader {
    // DATE, str text
    public static NewsItem read(DataReader reader, Sprite icon) {
        NewsItem item = new NewsItem();
        item.date = DateFormatter.format(DateTimeReader.readDateTime(reader), true, false);
        item.icon = icon;
        item.text = new WrappedText(reader.readString());
        return item;
    }
}
