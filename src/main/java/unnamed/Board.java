package unnamed;

// a forum section: its id on the server and its title (ForumTopicsScreen's header)
public abstract class Board extends Component {
    public int id;
    public String title;
}
