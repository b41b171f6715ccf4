/*
 * Stores a team id and a raw list of modifiers as public, mutable fields.
 */
package unnamed;

import java.util.List;

public class Team {
    public int teamId;
    public List modifiers;
}
