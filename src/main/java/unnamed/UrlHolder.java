package unnamed;

public class UrlHolder { // String wrapper for references
    public String url;

    public UrlHolder(String url) {
        this.url = url;
    }
}
