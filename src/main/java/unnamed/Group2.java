package unnamed;

import java.util.List;

public class Group2 {
    public int groupTeamId;
    public List groupModifiers;
}
