package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo {
    public static int getVersion() {
        return 3;
    }

    public String name;
    public String shortName;
    public String fullName;
    public int level;

    public final List getNames() {
        List result = new ArrayList();
        result.add(name);
        if (!TextUtils.isNullOrEmpty(shortName))
            result.add(shortName);
        if (!TextUtils.isNullOrEmpty(fullName))
            result.add(fullName);
        return result;
    }
}
