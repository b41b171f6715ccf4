package unnamed;

// "Добавить в игнор": puts a player on the own ignore list (ipl, as UserListPage sends it, without a page)
public class IgnoreList {
    private final RequestSender graphics;

    public IgnoreList(RequestSender graphics) {
        this.graphics = graphics;
    }

    public final void add(String nick) {
        ServerRequest request = new ServerRequest("ipl");
        request.putText("tar", nick);
        request.putInt("pl", 0);
        request.putInt("c", 0);
        graphics.send(request);
    }
}
