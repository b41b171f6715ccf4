/*
 * Maps numeric screen ids to screen classes and asks the dependency container to build them, so
 * each screen gets constructor dependencies such as GameDependencies injected. Ids are tested one
 * by one in ascending order, and ids with no branch fall through to an error report. Both failure
 * paths, an unknown id and a container failure, report through the logger and return null rather
 * than throwing. ScreenActionDispatcher calls create and hands the resulting page's class to the
 * navigator.
 */
package unnamed;

/** Creates screen instances for concrete screen ids. */
public class DefaultScreenFactory implements ScreenFactory {
    private final DiContainer injector;

    private final Logger errors;

    public DefaultScreenFactory(DiContainer injector, Logger errors) {
        this.injector = injector;
        this.errors = errors;
    }

    /** Creates screen for the given id. */
    @Override
    public final Page create(short screenType) {
        // Each branch returns at once, so the first match wins; e.g. 96 yields ChoiceEditScreen. A
        // new screen needs a branch with an id not yet used.
        if (screenType == 1)
            return instantiate(LoginMenu.class);
        if (screenType == 2)
            return instantiate(ItemCraft.class);
        if (screenType == 3)
            return instantiate(CastleScreen.class);
        if (screenType == 4)
            return instantiate(LockUpgradePanel.class);
        if (screenType == 5)
            return instantiate(MailboxPanel.class);
        if (screenType == 6)
            return instantiate(UnitScreen.class);
        if (screenType == 7)
            return instantiate(TextListScreen.class);
        if (screenType == 8)
            return instantiate(AttackHistoryScreen.class);
        if (screenType == 9)
            return instantiate(ClanScreen.class);
        if (screenType == 10)
            return instantiate(ForumSectionsDialog.class);
        if (screenType == 11)
            return instantiate(PlayerListScreen.class);
        if (screenType == 12)
            return instantiate(NewsScreen.class);
        if (screenType == 13)
            return instantiate(GameSettingsScreen.class);
        if (screenType == 14)
            return instantiate(PlayerItemsScreen.class);
        if (screenType == 15)
            return instantiate(BlacksmithMenu.class);
        // Id 16 has no branch and is reported as unknown.
        if (screenType == 17)
            return instantiate(ClanMenuPage.class);
        if (screenType == 18)
            return instantiate(UserListPage.class);
        if (screenType == 19)
            return instantiate(AuctionLotsScreen.class);
        // Ids 20 to 24 and 26 are likewise absent.
        if (screenType == 25)
            return instantiate(ShopMainScreen.class);
        if (screenType == 27)
            return instantiate(SmileListMenu.class);
        if (screenType == 29)
            return instantiate(ColorPicker.class);
        if (screenType == 31)
            return instantiate(FriendsScreen.class);
        if (screenType == 38)
            return instantiate(PlayerPickDialog.class);
        if (screenType == 39)
            return instantiate(DialogListPage.class);
        if (screenType == 42)
            return instantiate(GiftListScreen.class);
        if (screenType == 43)
            return instantiate(ClanInfoPage.class);
        if (screenType == 44)
            return instantiate(TroopHireScreen.class);
        if (screenType == 46)
            return instantiate(UnitSelectMenu.class);
        if (screenType == 47)
            return instantiate(UnitTypeMenu.class);
        if (screenType == 49)
            return instantiate(ClanRightsDialog.class);
        if (screenType == 54)
            return instantiate(DeputyRestrictionsScreen.class);
        if (screenType == 57)
            return instantiate(NoteEntriesScreen.class);
        if (screenType == 62)
            return instantiate(WalletListScreen.class);
        if (screenType == 63)
            return instantiate(PaymentHistoryScreen.class);
        if (screenType == 64)
            return instantiate(PaymentScreen.class);
        if (screenType == 65)
            return instantiate(PaymentScreen2.class);
        if (screenType == 66)
            return instantiate(ChoiceScreen.class);
        if (screenType == 67)
            return instantiate(ClanMemberPage.class);
        if (screenType == 68)
            return instantiate(ClanInvitesPage.class);
        if (screenType == 69)
            return instantiate(ClanInviteScreen.class);
        if (screenType == 72)
            return instantiate(PageViewScreen.class);
        if (screenType == 73)
            return instantiate(AuctionBidScreen.class);
        if (screenType == 74)
            return instantiate(DealHistoryScreen.class);
        if (screenType == 75)
            return instantiate(LotDetailScreen.class);
        if (screenType == 77)
            return instantiate(ReaderSettings.class);
        if (screenType == 78)
            return instantiate(UpgradeMenu.class);
        if (screenType == 79)
            return instantiate(ForumTopicsScreen.class);
        if (screenType == 80)
            return instantiate(MessageThreadScreen.class);
        if (screenType == 84)
            return instantiate(GiftInfoPanel.class);
        if (screenType == 85)
            return instantiate(UnitItemsMenu.class);
        if (screenType == 91)
            return instantiate(BodyPartPicker.class);
        if (screenType == 94)
            return instantiate(PremiumScreen.class);
        if (screenType == 95)
            return instantiate(ColorShopScreen.class);
        // ChoiceEditScreen needs command 1 with a MenuOption in its message list before it can
        // draw its title.
        if (screenType == 96)
            return instantiate(ChoiceEditScreen.class);
        if (screenType == 98)
            return instantiate(ChecklistScreen.class);
        if (screenType == 100)
            return instantiate(CityScreen.class);
        if (screenType == 101)
            return instantiate(MinimapView.class);
        if (screenType == 102)
            return instantiate(TrainingRoom.class);

        // Reached for any id without a branch, including negative values.
        errors.reportMessage("Unknown screen type: " + screenType);
        return null;
    }

    /**
     * Takes a raw Class so one helper serves every screen; the cast to Page expects the container
     * to return the requested type.
     */
    private Page instantiate(Class c) {
        try {
            return (Page) injector.getInstance(c);
        } catch (GameException exception) {
            errors.reportError(exception);
            return null;
        }
    }
}
