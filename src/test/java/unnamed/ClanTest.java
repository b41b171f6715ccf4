package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static javafx.scene.input.KeyCode.*;

import org.junit.jupiter.api.Test;

// the clan as a user goes through it from the map's main menu "Клан" (issue 11), against the stand-in: its
// "Северный клан" (leader Ratibor, member Milena) invites every account; an account has 100 gold and its mine 500
class ClanTest extends PlayTest {

    // 1. without a clan: "Создать клан" short of gold; the invitation of "Северный клан" accepted: the menu shows it
    @Test
    void joinsAClanByInvitation() throws Exception {
        Play play = Play.login("clanjoin");
        ClanMenuPage menu = clanMenu(play);
        // Row 0 is "Создать клан", which costs more than the 100 gold.
        select(play, 0);
        assertEquals("Недостаточно золота", play.boxText());
        ok(play);
        // Row 1 lists the invitations.
        select(play, 1);
        Play.waitFor(() -> play.page() instanceof ClanInviteScreen);
        play.idle();
        assertEquals("Северный клан", items((ClanInviteScreen) play.page())[0].getLabel());
        play.keys(ENTER);
        play.pick("Вступить в клан");
        play.yes();
        Play.waitFor(() -> play.page() == menu);
        assertEquals("Северный клан", play.get(GameState.class).clanName);
        assertEquals("Участники клана", items(menu)[0].getLabel());
        // Found by label, since the menu's rows change with membership.
        select(play, labels(items(menu)).indexOf("Выйти из клана"));
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        ok(play);
        // Leaving the clan empties the clan name, and the menu offers "Создать клан" again.
        assertEquals("", play.get(GameState.class).clanName);
        assertEquals("Создать клан", items(menu)[0].getLabel());
    }

    // 2, 4. logged in again, the leader (the login reply says so): "Профиль клана": the leader, the description
    // changed; "Рассылка клану"; "Распустить клан"
    @Test
    void leaderEditsProfileMailsAndDisbands() throws Exception {
        // The clan is founded before this login, so the login reply already names the player as
        // leader.
        leader("clanprof", "Vityazi");
        Play play = Play.login("clanprof");
        ClanMenuPage menu = clanMenu(play);
        select(play, 2);
        Play.waitFor(() -> play.page() instanceof ClanInfoPage);
        play.idle();
        ClanInfoPage info = (ClanInfoPage) play.page();
        // Row 1 of the clan profile holds the leader's nick.
        assertEquals("clanprof", ((StringComponent) items(info)[1]).value);
        select(play, 4);
        play.fill("Our clan");
        play.keys(F1);
        play.idle();
        // Row 5 shows the changed description after the save.
        assertEquals("Our clan", ((WrappedText) items(info)[5]).getText());
        play.keys(F3);
        Play.waitFor(() -> play.page() == menu);
        select(play, 5);
        play.fill("Hello all");
        assertEquals("Успешно сделано", play.boxText());
        ok(play);
        select(play, 6);
        play.yes();
        assertEquals("Успешно сделано", play.boxText());
        ok(play);
        assertEquals("Создать клан", items(menu)[0].getLabel());
    }

    // 1-3. "Создать клан" with the gold; "Пригласить" an unknown nick (refused) and two players, "Отменить" one; the
    // other joins and gets "Рассылка клану" in his "Входящие"; "Участники клана": "Изменить права", "Передать
    // ресурсы", "Передать клан" short of East coins, "Исключить"
    @Test
    void leaderInvitesAndManagesMembers() throws Exception {
        Play.register("clanother");
        Play boss = leader("clanboss", "Druzhina");
        Play.register("clanmate");
        // A new clan costs 500 gold: 600 - 500 = 100 left.
        assertEquals(100, boss.get(GameState.class).counterA);
        select(boss, 4);
        Play.waitFor(() -> boss.page() instanceof ClanInvitesPage);
        invite(boss, "nobody42");
        assertEquals("Игрок не найден", boss.boxText());
        ok(boss);
        invite(boss, "clanmate");
        invite(boss, "clanother");
        ClanInvitesPage invites = (ClanInvitesPage) boss.page();
        // Invitations are listed in the order they were sent.
        assertEquals(java.util.List.of("clanmate", "clanother"), labels(items(invites)));
        select(boss, 1);
        boss.pick("Отменить");
        boss.yes();
        assertEquals(java.util.List.of("clanmate"), labels(items(invites)));

        Play mate = Play.login("clanmate");
        clanMenu(mate);
        select(mate, 1);
        Play.waitFor(() -> mate.page() instanceof ClanInviteScreen);
        mate.idle();
        // The new clan's invitation follows that of "Северный клан", so row 1 picks "Druzhina".
        assertEquals(java.util.List.of("Северный клан", "Druzhina"), labels(items((ClanInviteScreen) mate.page())));
        select(mate, 1);
        mate.pick("Вступить в клан");
        mate.yes();
        Play.waitFor(() -> mate.page() instanceof ClanMenuPage);
        // The leader goes back from the invitations to the clan menu.
        boss.keys(F3);
        select(boss, 5);
        boss.fill("Sbor u vorot");
        ok(boss);
        mate.keys(F3, F1);
        ok(mate);
        mate.pick("Входящие");
        Play.waitFor(() -> mate.page() instanceof MailboxPanel);
        mate.idle();
        // The clan mail is the first message in the member's inbox.
        assertEquals("Sbor u vorot", ((MailMessage) items((MailboxPanel) mate.page())[0]).getText());

        select(boss, 0);
        Play.waitFor(() -> boss.page() instanceof ClanMemberPage);
        boss.idle();
        ClanMemberPage members = (ClanMemberPage) boss.page();
        assertEquals(java.util.List.of("clanboss", "clanmate"), labels(items(members)));
        select(boss, 1);
        boss.pick("Изменить права");
        Play.waitFor(() -> boss.page() instanceof ClanRightsDialog);
        select(boss, 0);
        boss.keys(F1);
        assertEquals("Успешно сделано", boss.boxText());
        ok(boss);
        // A new login is needed for the member to receive the changed rights.
        assertTrue(labels(items(clanMenu(Play.login("clanmate")))).contains("Приглашения в клан"));    // the login's rights
        boss.keys(F3);
        Play.waitFor(() -> boss.page() == members);
        // counterB holds the crystals; 5 of them go to the member.
        int crystals = boss.get(GameState.class).counterB;
        select(boss, 1);
        boss.pick("Передать ресурсы");
        boss.pick("Кристаллы");
        boss.fill("5");
        assertEquals("Успешно сделано", boss.boxText());
        ok(boss);
        assertEquals(crystals - 5, boss.get(GameState.class).counterB);
        select(boss, 1);
        boss.pick("Передать клан");
        // Handing over the clan needs 50 East coins, and the account has none.
        assertEquals("Необходимо: 50 :east", boss.boxText());
        ok(boss);
        select(boss, 1);
        boss.pick("Исключить");
        boss.yes();
        // The excluded member is gone, leaving only the leader.
        assertEquals(java.util.List.of("clanboss"), labels(items(members)));
    }

    // 2. "Изменить права" by a member holding right 256: the right 256 itself is refused
    @Test
    void rightsDialogRefusesTheLeadersRight() throws Exception {
        Play play = Play.login("clanrights");
        // The member is given right 256 on the client before the dialog opens.
        play.get(GameState.class).permissions = 256;
        ClanMember member = new ClanMember();
        member.nick = "Milena";
        ObjectList args = new ObjectList(1);
        args.add(member);
        // The rights dialog for Milena is opened by dispatching its action directly rather than
        // through the members page.
        play.get(ScreenActionDispatcher.class).dispatch((short) 49, (short) -2, args);
        Play.waitFor(() -> play.page() instanceof ClanRightsDialog);
        // Row 8 is the right 256, that is 1 << 8, which this member holds.
        select(play, 8);
        assertEquals("Вы не можете изменять это право", play.boxText());
    }

    // 5. the map's "В игноре": "Добавить в игнор" a player, then "Убрать из игнора"
    @Test
    void ignoreListAddsAndRemoves() throws Exception {
        Play play = Play.login("clanignore");
        play.keys(F1);
        play.pick("В игноре");
        Play.waitFor(() -> play.page() instanceof UserListPage);
        play.idle();
        UserListPage list = (UserListPage) play.page();
        play.keys(F1);
        play.pick("Добавить в игнор");
        play.fill("Ratibor");
        play.yes();
        // The ignored player shows as the only row.
        assertEquals(java.util.List.of("Ratibor"), labels(items(list)));
        select(play, 0);
        play.pick("Убрать из игнора");
        play.yes();
        assertEquals(0, items(list).length);
    }

    // a new account that takes its mine's gold and founds a clan, on the clan's menu
    private static Play leader(String nick, String clan) throws Exception {
        Play.register(nick);
        Play play = Play.login(nick);
        // Walks the map to the mine and takes its gold.
        play.keys(ENTER, LEFT, LEFT, LEFT, DOWN, DOWN, DOWN, ENTER);   // the mine: 500 gold
        // 100 gold at the start plus 500 from the mine makes 600.
        assertEquals(600, play.get(GameState.class).counterA);
        play.keys(F1, F3);
        ClanMenuPage menu = clanMenu(play);
        select(play, 0);
        play.fill(clan);
        assertEquals("Успешно сделано", play.boxText());
        ok(play);
        assertTrue(labels(items(menu)).contains("Распустить клан"));
        return play;
    }

    private static void invite(Play play, String nick) throws Exception {
        play.keys(F1);
        play.pick("Пригласить");
        play.fill(nick);
    }

    private static ClanMenuPage clanMenu(Play play) throws Exception {
        play.keys(F3);
        // Dismisses the hint shown when the main menu opens.
        ok(play);
        play.pick("Клан");
        Play.waitFor(() -> play.page() instanceof ClanMenuPage);
        return (ClanMenuPage) play.page();
    }
}
