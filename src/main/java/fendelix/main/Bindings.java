package fendelix.main;

import unnamed.ActionBarBuilder;
import unnamed.Canvas2;
import unnamed.CanvasRenderer;
import unnamed.DiContainer;
import unnamed.Factory;
import unnamed.FileStorage;
import unnamed.GameController;
import unnamed.Handler;
import unnamed.ListViewProvider;
import unnamed.MenuFiller;
import unnamed.Page;
import unnamed.ImageResourceFactory;
import unnamed.NameLookup;
import unnamed.Network;
import unnamed.NetworkClient;
import unnamed.ScoreTracker;
import unnamed.ServerConnection;
import unnamed.ScreenFactory;
import unnamed.SideBarBuilder;
import unnamed.SoundPlayer;
import unnamed.TextPanel;
import unnamed.TextValue;
import unnamed.TileFactory;
import unnamed.TimedActionFactory;
import unnamed.UrlHolder;
import unnamed.ValueStoreFactory;
import unnamed.BrowserActions;

public class Bindings
{
    public static void register(DiContainer container)
    {
        container.bind(TextValue.class, FileStorage.class);
        container.bind(Factory.class, TileFactory.class);
        container.bind(NameLookup.class, ImageResourceFactory.class);
        container.bind(GameController.class, CanvasRenderer.class);
        container.bind(Canvas2.class, SoundPlayer.class);
        container.bind(ValueStoreFactory.class, ScoreTracker.class);
        container.bind(Handler.class, BrowserActions.class);
        container.bind(Network.class, NetworkClient.class);
        container.bind(ServerConnection.class, NetworkClient.class);
        container.bind(ListViewProvider.class, TimedActionFactory.class);
        UrlHolder url = new UrlHolder("http://game-portal.example");
        container.registerInstance(UrlHolder.class, url);
        // the contributors of the map's main menu (CityScreen); the last one shows it
        container.registerInstance(MenuFiller.class, (MenuFiller) menu -> { });
        container.registerInstance(SideBarBuilder.class, (SideBarBuilder) menu -> { });
        container.registerInstance(ActionBarBuilder.class,
                (ActionBarBuilder) menu -> ((TextPanel) container.getInstance(TextPanel.class)).show(menu));
        // DefaultScreenFactory needs every screen and is not in the build yet: until then its id-to-class pairs are
        // looked up by name, and the open of a screen not in the build fails (the loop logs it), the current page stays
        String screens = " " +
            "1=LoginMenu 2=ItemCraft 3=LockInfoPanel 4=LockUpgradePanel 5=MailboxPanel 6=UnitScreen " +
            "7=TextListScreen 8=AttackHistoryScreen 9=ClanScreen 10=ForumSectionsDialog 11=PlayerListScreen " +
            "12=NewsScreen 13=GameSettingsScreen 14=AuctionLotPanel 15=BlacksmithMenu 17=ClanMenuPage " +
            "18=ClanMemberPage2 19=AuctionLotsScreen 25=ShopMainScreen 27=SmileListMenu 29=ColorPicker " +
            "31=FriendsScreen 38=PlayerPickDialog 39=DialogListPage 42=GiftCraftPanel 43=ClanInfoPage " +
            "44=TroopHireScreen 46=UnitSelectMenu 47=UnitTypeMenu 49=ClanRightsDialog 54=ClanRightsScreen " +
            "57=NoteEntriesScreen 62=WalletListScreen 63=PaymentHistoryScreen 64=PaymentScreen " +
            "65=PaymentScreen2 66=ChoiceScreen 67=ClanMemberPage 68=ClanInvitesPage 69=ClanInviteScreen " +
            "72=PageViewScreen 73=AuctionBidScreen 74=DealHistoryScreen 75=LotDetailScreen 77=ReaderSettings " +
            "78=UpgradeMenu 79=ForumTopicsScreen 80=MessageThreadScreen 84=GiftInfoPanel 85=UnitItemsMenu " +
            "91=BodyPartPicker 94=PremiumScreen 95=ColorShopScreen 96=ChoiceEditScreen 98=ChecklistScreen " +
            "100=CityScreen 101=MinimapView 102=TrainingRoom ";
        container.registerInstance(ScreenFactory.class, (ScreenFactory) screenType -> {
            int at = screens.indexOf(" " + screenType + "=");
            try {
                return (Page) container.getInstance(Class.forName("unnamed." + (at < 0 ? "" : screens.substring(at).split("[= ]")[2])));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Screen " + screenType + " is not in the build yet");
            }
        });
    }
}
