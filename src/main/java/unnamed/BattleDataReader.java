/*
 * Decodes a battle reply in stream order: teams, then squads, each followed by its modifier list.
 * It then flattens them into one BattleStep per team followed by one per squad, and BattleScreen
 * animates the steps in that order. The reads must stay in this sequence because each one consumes
 * the stream as it is laid out.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BattleDataReader {
    public static BattleData readBattle(DataReader reader) {
        BattleData result = new BattleData();

        byte teamCount = reader.readByte();
        List teams = new ArrayList(teamCount);
        for (int i = 0; i < teamCount; i++) {
            Team team = new Team();
            team.teamId = reader.readInt();
            team.modifiers = readModifiers(reader);
            teams.add(team);
        }
        result.teams = teams;

        byte squadCount = reader.readByte();
        List squads = new ArrayList(squadCount);
        for (int i = 0; i < squadCount; i++) {
            Squad squad = new Squad();
            squad.slotIndex = reader.readInt();
            squad.count = reader.readInt();
            squad.modifiers = readModifiers(reader);
            squads.add(squad);
        }
        result.squads = squads;

        // With 2 teams and 1 squad this gives 3 groups, teams first. Each step holds the same
        // modifiers list object as the team or squad it came from.
        result.groups = new ArrayList();
        for (Team team : (List<Team>) result.teams) {
            BattleStep group = new BattleStep();
            group.actorId = team.teamId;
            group.modifiers = team.modifiers;
            result.groups.add(group);
        }
        for (Squad squad : (List<Squad>) result.squads) {
            BattleStep group = new BattleStep();
            group.actorId = squad.slotIndex;
            group.modifiers = squad.modifiers;
            result.groups.add(group);
        }

        return result;
    }

    /**
     * Reads a count byte, then for each modifier an int target id, a flag byte and an int bonus.
     */
    private static List readModifiers(DataReader reader) {
        byte count = reader.readByte();
        List result = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            Modifier modifier = new Modifier();
            modifier.targetId = reader.readInt();
            modifier.flags = reader.readByte();
            modifier.bonus = reader.readInt();
            result.add(modifier);
        }
        return result;
    }
}
