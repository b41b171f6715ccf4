/*
 * Room holding up to three player names. getNames always includes the host and adds the other two
 * only when they are non-empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RoomInfo {
    public static int getCapacity() {
        return 3;
    }

    public String host;
    public String secondPlayer;
    public String thirdPlayer;
    public int id;

    public final List getNames() {
        List result = new ArrayList();
        result.add(host);
        if (!TextUtils.isNullOrEmpty(secondPlayer))
            result.add(secondPlayer);
        if (!TextUtils.isNullOrEmpty(thirdPlayer))
            result.add(thirdPlayer);
        return result;
    }
}
