/*
 * Maps numeric screen ids to screen objects for the ScreenProvider interface, building each screen
 * on its first request and returning that same instance on every later request. The get method
 * sends the id through an if-else chain to one private getter per screen. Each getter tests its
 * own field for null, constructs the screen once, stores it and returns it. Every screen receives
 * a context from GlobalFactory.createScreenContext(), and some also get actions from the
 * ActionsFactory given to the constructor, or handlers and services that GlobalFactory supplies at
 * the moment of creation.
 */
package wte.factories;

import wte.items.of_east.ItemOfEastCreationScreen;
import wte.magic.BuffActionsProvider;
import wte.magic.HealActionsProvider;
import wte.map.NoviceRoomMapScreen;
import wte.map.global_map.GlobalMapScreen;
import wte.map.minimap.MinimapLandscapeLayerTypeProvider;
import wte.map.minimap.MinimapScreen;
import wte.screen.MyScreen;
import wte.screen.ScreenProvider;
import wte.screens.AccountSettingInfoScreen;
import wte.screens.AccountSettingsScreen;
import wte.screens.AchievementScreen;
import wte.screens.AchievementsScreen;
import wte.screens.ApplicationSettingsScreen;
import wte.screens.ArenaSettingsScreen;
import wte.screens.AttackHistoryEntryScreen;
import wte.screens.AttackHistoryScreen;
import wte.screens.AuctionLotInfoScreen;
import wte.screens.AuctionLotsScreen;
import wte.screens.AuctionUserLotsHistoryEntryScreen;
import wte.screens.AuctionUserLotsHistoryScreen;
import wte.screens.BuyUnitsScreen;
import wte.screens.CCAttacksHistoryScreen;
import wte.screens.CCDefenseUnitsScreen;
import wte.screens.CastleBuildingScreen;
import wte.screens.CastleScreen;
import wte.screens.ChallengeCupScreen;
import wte.screens.ChatScreen;
import wte.screens.ClanBuildingScreen;
import wte.screens.ClanInvitationsScreen;
import wte.screens.ClanLandsScreen;
import wte.screens.ClanMembersListScreen;
import wte.screens.ClanProfileScreen;
import wte.screens.ClanRoomScreen;
import wte.screens.ClanRoomUnitsScreen;
import wte.screens.ClanScreen;
import wte.screens.ClanStateScreen;
import wte.screens.ClanUserRightsScreen;
import wte.screens.ClanUsersScreen;
import wte.screens.CommunicationsScreen;
import wte.screens.DialogsScreen;
import wte.screens.ForumScreen;
import wte.screens.ForumThemeMessagesScreen;
import wte.screens.ForumThemesScreen;
import wte.screens.FriendViceLimitsScreen;
import wte.screens.FriendsScreen;
import wte.screens.HelpEntriesScreen;
import wte.screens.HelpScreen;
import wte.screens.ItemUpgradesScreen;
import wte.screens.ItemsFilterPlacesScreen;
import wte.screens.ItemsFilterScreen;
import wte.screens.LoginScreen;
import wte.screens.MarketplaceDealInfoScreen;
import wte.screens.MarketplaceScreen;
import wte.screens.MassArenaScreen;
import wte.screens.MultiSelectFromListScreen;
import wte.screens.NewsScreen;
import wte.screens.NickColorScreen;
import wte.screens.PaymentInfoScreen;
import wte.screens.PaymentScreen;
import wte.screens.PaymentWalletsScreen;
import wte.screens.PaymentsHistoryScreen;
import wte.screens.PlainTextScreen;
import wte.screens.PlayerClanInvitationsScreen;
import wte.screens.PlayersScreen;
import wte.screens.PremiumScreen;
import wte.screens.QuestsFilterScreen;
import wte.screens.QuestsScreen;
import wte.screens.RatingScreen;
import wte.screens.RegisterPaymentScreen;
import wte.screens.RoomInfoScreen;
import wte.screens.RoomTypesListScreen;
import wte.screens.RoomsListScreen;
import wte.screens.ScrollsFilterScreen;
import wte.screens.ScrollsScreen;
import wte.screens.SelectFromListScreen;
import wte.screens.SelectUnitsScreen;
import wte.screens.SmilesScreen;
import wte.screens.SmithyScreen;
import wte.screens.SmithyUnitTypeScreen;
import wte.screens.SuitableThingsScreen;
import wte.screens.UnitCreationScreen;
import wte.screens.UnitItemsScreen;
import wte.screens.UnitsListScreen;
import wte.screens.UserGiftInfoScreen;
import wte.screens.UserGiftsScreen;
import wte.screens.UserItemsScreen;
import wte.screens.UserProfileScreen;
import wte.units.reeducation.ReeducationScreen;

/**
 * Keeps one cached screen per supported id in its fields for the life of the factory. No method
 * here resets a field, so a screen once built is reused with whatever state it has gathered.
 * GlobalFactory and actionsFactory are asked for its dependencies only on that first build.
 */
public class ScreensFactory implements ScreenProvider {

	/**
	 * Only stores the actions factory. No screen is built and no action getter is called here. The
	 * actions factory is first used when a screen that needs an action is requested, for example
	 * id 5 for the chat screen.
	 */
	public ScreensFactory(ActionsFactory actionsFactory) {
		this.actionsFactory = actionsFactory;
	}

	// Returns the screen for the given screen id, created once and cached; null for unknown ids.
	@Override
	public MyScreen get(short id) {
		// Ids are compared in ascending order, one test per branch, so a high id such as 102
		// matches only after every smaller listed id has been tried. No id appears twice, so the
		// order of branches has no other effect.
		if (id == 1) {
			return getLoginScreen();
		} else if (id == 2) {
			return getItemOfEastCreationScreen();
		} else if (id == 3) {
			return getCastleScreen();
		} else if (id == 4) {
			return getCastleBuildingScreen();
		} else if (id == 5) {
			return getChatScreen();
		} else if (id == 6) {
			return getUnitsListScreen();
		} else if (id == 7) {
			return getPlainTextScreen();
		} else if (id == 8) {
			return getAttackHistoryScreen();
		} else if (id == 9) {
			return getRatingScreen();
		} else if (id == 10) {
			return getForumScreen();
		} else if (id == 11) {
			return getPlayersScreen();
		} else if (id == 12) {
			return getNewsScreen();
		} else if (id == 13) {
			return getAccountSettingsScreen();
		} else if (id == 14) {
			return getUserItemsScreen();
		} else if (id == 15) {
			return getSmithyScreen();
		} else if (id == 16) {
			return getHelpScreen();
		} else if (id == 17) {
			return getClanScreen();
		} else if (id == 18) {
			return getCommunicationsScreen();
		} else if (id == 19) {
			return getAuctionLotsScreen();
		} else if (id == 21) {
			return getMassArenaScreen();
		} else if (id == 22) {
			return getScrollsScreen();
		} else if (id == 24) {
			return getUserProfileScreen();
		} else if (id == 25) {
			return getPaymentScreen();
		} else if (id == 27) {
			return getSmilesScreen();
		} else if (id == 28) {
			return getClanLandsScreen();
		} else if (id == 29) {
			return getItemsFilterScreen();
		} else if (id == 30) {
			return getMarketplaceScreen();
		} else if (id == 31) {
			return getFriendsScreen();
		} else if (id == 33) {
			return getClanRoomScreen();
		} else if (id == 34) {
			return getSuitableThingsScreen();
		} else if (id == 35) {
			return getQuestsScreen();
		} else if (id == 37) {
			return getScrollsFilterScreen();
		} else if (id == 38) {
			return getClanUsersScreen();
		} else if (id == 39) {
			return getDialogsScreen();
		} else if (id == 41) {
			return getAchievementsScreen();
		} else if (id == 42) {
			return getUserGiftsScreen();
		} else if (id == 43) {
			return getClanProfileScreen();
		} else if (id == 44) {
			return getBuyUnitsScreen();
		} else if (id == 46) {
			return getSelectUnitsScreen();
		} else if (id == 47) {
			return getReeducationScreen();
		} else if (id == 48) {
			return getArenaSettingsScreen();
		} else if (id == 49) {
			return getClanUserRightsScreen();
		} else if (id == 52) {
			return getChallengeCupScreen();
		} else if (id == 53) {
			return getCCAttacksHistoryScreen();
		} else if (id == 54) {
			return getFriendViceLimitsScreen();
		} else if (id == 55) {
			return getUnitCreationScreen();
		} else if (id == 57) {
			return getHelpEntriesScreen();
		} else if (id == 58) {
			return getRoomsListScreen();
		} else if (id == 59) {
			return getRoomTypesListScreen();
		} else if (id == 60) {
			return getRoomInfoScreen();
		} else if (id == 62) {
			return getPaymentWalletsScreen();
		} else if (id == 63) {
			return getPaymentsHistoryScreen();
		} else if (id == 64) {
			return getPaymentInfoScreen();
		} else if (id == 65) {
			return getRegisterPaymentScreen();
		} else if (id == 66) {
			return getSelectFromListScreen();
		} else if (id == 67) {
			return getClanMembersListScreen();
		} else if (id == 68) {
			return getClanInvitationsScreen();
		} else if (id == 69) {
			return getPlayerClanInvitationsScreen();
		} else if (id == 70) {
			return getQuestsFilterScreen();
		} else if (id == 71) {
			return getAchievementScreen();
		} else if (id == 72) {
			return getAttackHistoryEntryScreen();
		} else if (id == 73) {
			return getAuctionLotInfoScreen();
		} else if (id == 74) {
			return getAuctionUserLotsHistoryScreen();
		} else if (id == 75) {
			return getAuctionUserLotsHistoryEntryScreen();
		} else if (id == 76) {
			return getCCDefenseUnitsScreen();
		} else if (id == 77) {
			return getApplicationSettingsScreen();
		} else if (id == 78) {
			return getSmithyUnitTypeScreen();
		} else if (id == 79) {
			return getForumThemesScreen();
		} else if (id == 80) {
			return getForumThemeMessagesScreen();
		} else if (id == 81) {
			return getClanRoomUnitsScreen();
		} else if (id == 82) {
			return getClanStateScreen();
		} else if (id == 83) {
			return getClanBuildingScreen();
		} else if (id == 84) {
			return getUserGiftInfoScreen();
		} else if (id == 85) {
			return getUnitItemsScreen();
		} else if (id == 86) {
			return getItemUpgradesScreen();
		} else if (id == 91) {
			return getItemsFilterPlacesScreen();
		} else if (id == 92) {
			return getMarketplaceDealInfoScreen();
		} else if (id == 94) {
			return getPremiumScreen();
		} else if (id == 95) {
			return getNickColorScreen();
		} else if (id == 96) {
			return getAccountSettingInfoScreen();
		} else if (id == 98) {
			return getMultiSelectFromListScreen();
		} else if (id == 100) {
			return getGlobalMapScreen();
		} else if (id == 101) {
			return getMinimapScreen();
		} else if (id == 102) {
			return getNoviceRoomMapScreen();
		} else {
			return null;
		}
	}

	/**
	 * Each field below caches the screen for one id and stays null until its getter first runs.
	 * Null is the only sign that a screen has not been built yet, so putting null back into a
	 * field would make the next request construct a new screen with newly fetched dependencies.
	 */
	private LoginScreen loginScreen = null;
	private ItemOfEastCreationScreen itemOfEastCreationScreen = null;
	private CastleScreen castleScreen = null;
	private CastleBuildingScreen castleBuildingScreen = null;
	private ChatScreen chatScreen = null;
	private UnitsListScreen unitsListScreen = null;
	private PlainTextScreen plainTextScreen = null;
	private AttackHistoryScreen attackHistoryScreen = null;
	private RatingScreen ratingScreen = null;
	private ForumScreen forumScreen = null;
	private PlayersScreen playersScreen = null;
	private NewsScreen newsScreen = null;
	private AccountSettingsScreen accountSettingsScreen = null;
	private UserItemsScreen userItemsScreen = null;
	private SmithyScreen smithyScreen = null;
	private HelpScreen helpScreen = null;
	private ClanScreen clanScreen = null;
	private CommunicationsScreen communicationsScreen = null;
	/**
	 * Named auctionDealsScreen but holds the AuctionLotsScreen served for id 19; only
	 * getAuctionLotsScreen reads or writes it.
	 */
	private AuctionLotsScreen auctionDealsScreen = null;
	private MassArenaScreen massArenaScreen = null;
	private ScrollsScreen scrollsScreen = null;
	private UserProfileScreen userProfileScreen = null;
	private PaymentScreen paymentScreen = null;
	private SmilesScreen smilesScreen = null;
	private ClanLandsScreen clanLandsScreen = null;
	private ItemsFilterScreen itemsFilterScreen = null;
	private MarketplaceScreen marketplaceScreen = null;
	private FriendsScreen friendsScreen = null;
	private ClanRoomScreen clanRoomScreen = null;
	private SuitableThingsScreen suitableThingsScreen = null;
	private QuestsScreen questsScreen = null;
	private ScrollsFilterScreen scrollsFilterScreen = null;
	private ClanUsersScreen clanUsersScreen = null;
	private DialogsScreen dialogsScreen = null;
	private AchievementsScreen achievementsScreen = null;
	private UserGiftsScreen userGiftsScreen = null;
	private ClanProfileScreen clanProfileScreen = null;
	private BuyUnitsScreen buyUnitsScreen = null;
	private SelectUnitsScreen selectUnitsScreen = null;
	private ReeducationScreen reeducationScreen = null;
	private ArenaSettingsScreen arenaSettingsScreen = null;
	private ClanUserRightsScreen clanUserRightsScreen = null;
	private ChallengeCupScreen challengeCupScreen = null;
	private CCAttacksHistoryScreen cCAttacksHistoryScreen = null;
	private FriendViceLimitsScreen friendViceLimitsScreen = null;
	private UnitCreationScreen unitCreationScreen = null;
	private HelpEntriesScreen helpEntriesScreen = null;
	private RoomsListScreen roomsListScreen = null;
	private RoomTypesListScreen roomTypesListScreen = null;
	private RoomInfoScreen roomInfoScreen = null;
	private PaymentWalletsScreen paymentWalletsScreen = null;
	private PaymentsHistoryScreen paymentsHistoryScreen = null;
	private PaymentInfoScreen paymentInfoScreen = null;
	private RegisterPaymentScreen registerPaymentScreen = null;
	private SelectFromListScreen selectFromListScreen = null;
	private ClanMembersListScreen clanMembersListScreen = null;
	private ClanInvitationsScreen clanInvitationsScreen = null;
	private PlayerClanInvitationsScreen playerClanInvitationsScreen = null;
	private QuestsFilterScreen questsFilterScreen = null;
	private AchievementScreen achievementScreen = null;
	private AttackHistoryEntryScreen attackHistoryEntryScreen = null;
	/**
	 * Named auctionDealInfoScreen but holds the AuctionLotInfoScreen served for id 73.
	 */
	private AuctionLotInfoScreen auctionDealInfoScreen = null;
	private AuctionUserLotsHistoryScreen auctionUserLotsHistoryScreen = null;
	private AuctionUserLotsHistoryEntryScreen auctionUserLotsHistoryEntryScreen = null;
	private CCDefenseUnitsScreen cCDefenseUnitsScreen = null;
	private ApplicationSettingsScreen applicationSettingsScreen = null;
	private SmithyUnitTypeScreen smithyUnitTypeScreen = null;
	private ForumThemesScreen forumThemesScreen = null;
	private ForumThemeMessagesScreen forumThemeMessagesScreen = null;
	private ClanRoomUnitsScreen clanRoomUnitsScreen = null;
	private ClanStateScreen clanStateScreen = null;
	private ClanBuildingScreen clanBuildingScreen = null;
	private UserGiftInfoScreen userGiftInfoScreen = null;
	private UnitItemsScreen unitItemsScreen = null;
	private ItemUpgradesScreen itemUpgradesScreen = null;
	private ItemsFilterPlacesScreen itemsFilterPlacesScreen = null;
	private MarketplaceDealInfoScreen marketplaceDealInfoScreen = null;
	private PremiumScreen premiumScreen = null;
	private NickColorScreen nickColorScreen = null;
	private AccountSettingInfoScreen accountSettingInfoScreen = null;
	private MultiSelectFromListScreen multiSelectFromListScreen = null;
	private GlobalMapScreen globalMapScreen = null;
	private MinimapScreen minimapScreen = null;
	private NoviceRoomMapScreen noviceRoomMapScreen = null;
	/**
	 * Supplies the ban, send-message, ignore and login actions that some screens receive. It is
	 * final and read only inside getters, so each action getter is called once for each screen
	 * that uses it, when that screen is first built.
	 */
	private final ActionsFactory actionsFactory;

	/**
	 * Serves id 2. As in every getter below, the null test limits construction to one run. If the
	 * constructor throws, the field stays null and the next request for this id tries again.
	 */
	private ItemOfEastCreationScreen getItemOfEastCreationScreen() {
		if (itemOfEastCreationScreen == null) {
			itemOfEastCreationScreen = new ItemOfEastCreationScreen(GlobalFactory.createScreenContext());
		}
		return itemOfEastCreationScreen;
	}
	
	/**
	 * Serves id 13; the separate account setting info screen is cached under id 96.
	 */
	private AccountSettingsScreen getAccountSettingsScreen() {
		if (accountSettingsScreen == null) {
			accountSettingsScreen = new AccountSettingsScreen(GlobalFactory.createScreenContext());
		}
		return accountSettingsScreen;
	}
	
	/**
	 * Serves id 41. Besides its context it takes the game hints handler, which GlobalFactory
	 * supplies once when this screen is first built.
	 */
	private AchievementsScreen getAchievementsScreen() {
		if (achievementsScreen == null) {
			achievementsScreen = new AchievementsScreen(GlobalFactory.createScreenContext(), GlobalFactory.getGameHintsHandler());
		}
		return achievementsScreen;
	}
	
	/**
	 * Serves id 48 and needs nothing beyond a screen context.
	 */
	private ArenaSettingsScreen getArenaSettingsScreen() {
		if (arenaSettingsScreen == null) {
			arenaSettingsScreen = new ArenaSettingsScreen(GlobalFactory.createScreenContext());
		}
		return arenaSettingsScreen;
	}

	/**
	 * Serves id 8; a single history entry has its own screen under id 72.
	 */
	private AttackHistoryScreen getAttackHistoryScreen() {
		if (attackHistoryScreen == null) {
			attackHistoryScreen = new AttackHistoryScreen(GlobalFactory.createScreenContext());
		}
		return attackHistoryScreen;
	}
	
	/**
	 * Serves id 19 and fills the field named auctionDealsScreen.
	 */
	private AuctionLotsScreen getAuctionLotsScreen() {
		if (auctionDealsScreen == null) {
			auctionDealsScreen = new AuctionLotsScreen(GlobalFactory.createScreenContext());
		}
		return auctionDealsScreen;
	}
	
	/**
	 * Serves id 4. Like the achievements screen, it receives the game hints handler along with its
	 * context.
	 */
	private CastleBuildingScreen getCastleBuildingScreen() {
		if (castleBuildingScreen == null) {
			castleBuildingScreen = new CastleBuildingScreen(GlobalFactory.createScreenContext(), GlobalFactory.getGameHintsHandler());
		}
		return castleBuildingScreen;
	}

	/**
	 * Serves id 44 with only a screen context.
	 */
	private BuyUnitsScreen getBuyUnitsScreen() {
		if (buyUnitsScreen == null) {
			buyUnitsScreen = new BuyUnitsScreen(GlobalFactory.createScreenContext());
		}
		return buyUnitsScreen;
	}
	
	/**
	 * Serves id 53; the matching defense units screen is under id 76.
	 */
	private CCAttacksHistoryScreen getCCAttacksHistoryScreen() {
		if (cCAttacksHistoryScreen == null) {
			cCAttacksHistoryScreen = new CCAttacksHistoryScreen(GlobalFactory.createScreenContext());
		}
		return cCAttacksHistoryScreen;
	}
	
	/**
	 * Serves id 3; the castle building screen is cached separately under id 4.
	 */
	private CastleScreen getCastleScreen() {
		if (castleScreen == null) {
			castleScreen = new CastleScreen(GlobalFactory.createScreenContext());
		}
		return castleScreen;
	}
	
	/**
	 * Serves id 52.
	 */
	private ChallengeCupScreen getChallengeCupScreen() {
		if (challengeCupScreen == null) {
			challengeCupScreen = new ChallengeCupScreen(GlobalFactory.createScreenContext());
		}
		return challengeCupScreen;
	}

	/**
	 * Serves id 5. It receives three actions in the order ban, send message, ignore. They are
	 * fetched from actionsFactory here and not when the factory is made, so actionsFactory must be
	 * able to supply them by the first request for id 5.
	 */
	private ChatScreen getChatScreen() {
		if (chatScreen == null) {
			chatScreen = new ChatScreen(GlobalFactory.createScreenContext(),
					                    actionsFactory.getBanPlayerAction(),
					                    actionsFactory.getSendMessageAction(),
					                    actionsFactory.getIgnorePlayerAction());
		}
		return chatScreen;
	}
	
	/**
	 * Serves id 68; the player-side invitations screen is a different object under id 69.
	 */
	private ClanInvitationsScreen getClanInvitationsScreen() {
		if (clanInvitationsScreen == null) {
			clanInvitationsScreen = new ClanInvitationsScreen(GlobalFactory.createScreenContext());
		}
		return clanInvitationsScreen;
	}
	
	/**
	 * Serves id 28 with only a screen context.
	 */
	private ClanLandsScreen getClanLandsScreen() {
		if (clanLandsScreen == null) {
			clanLandsScreen = new ClanLandsScreen(GlobalFactory.createScreenContext());
		}
		return clanLandsScreen;
	}
	
	/**
	 * Serves id 67 and passes the send-message action, fetched once on this first build.
	 */
	private ClanMembersListScreen getClanMembersListScreen() {
		if (clanMembersListScreen == null) {
			clanMembersListScreen = new ClanMembersListScreen(GlobalFactory.createScreenContext(),
					                                          actionsFactory.getSendMessageAction());
		}
		return clanMembersListScreen;
	}

	/**
	 * Serves id 43 and, like the members list, receives the send-message action.
	 */
	private ClanProfileScreen getClanProfileScreen() {
		if (clanProfileScreen == null) {
			clanProfileScreen = new ClanProfileScreen(GlobalFactory.createScreenContext(), actionsFactory.getSendMessageAction());
		}
		return clanProfileScreen;
	}
	
	/**
	 * Serves id 33; the units shown for a room come from a separate screen under id 81.
	 */
	private ClanRoomScreen getClanRoomScreen() {
		if (clanRoomScreen == null) {
			clanRoomScreen = new ClanRoomScreen(GlobalFactory.createScreenContext());
		}
		return clanRoomScreen;
	}
	
	/**
	 * Serves id 17; clan state and clan building screens are cached under ids 82 and 83.
	 */
	private ClanScreen getClanScreen() {
		if (clanScreen == null) {
			clanScreen = new ClanScreen(GlobalFactory.createScreenContext());
		}
		return clanScreen;
	}
	
	/**
	 * Serves id 49.
	 */
	private ClanUserRightsScreen getClanUserRightsScreen() {
		if (clanUserRightsScreen == null) {
			clanUserRightsScreen = new ClanUserRightsScreen(GlobalFactory.createScreenContext());
		}
		return clanUserRightsScreen;
	}
	
	/**
	 * Serves id 38.
	 */
	private ClanUsersScreen getClanUsersScreen() {
		if (clanUsersScreen == null) {
			clanUsersScreen = new ClanUsersScreen(GlobalFactory.createScreenContext());
		}
		return clanUsersScreen;
	}

	/**
	 * Serves id 18. It gets the ban and send-message actions, but not the ignore action that the
	 * chat screen also receives.
	 */
	private CommunicationsScreen getCommunicationsScreen() {
		if (communicationsScreen == null) {
			communicationsScreen = new CommunicationsScreen(GlobalFactory.createScreenContext(),
					                                        actionsFactory.getBanPlayerAction(),
					                                        actionsFactory.getSendMessageAction());
		}
		return communicationsScreen;
	}
	
	/**
	 * Serves id 39.
	 */
	private DialogsScreen getDialogsScreen() {
		if (dialogsScreen == null) {
			dialogsScreen = new DialogsScreen(GlobalFactory.createScreenContext());
		}
		return dialogsScreen;
	}
	
	/**
	 * Serves id 10; forum themes and theme messages use ids 79 and 80.
	 */
	private ForumScreen getForumScreen() {
		if (forumScreen == null) {
			forumScreen = new ForumScreen(GlobalFactory.createScreenContext());
		}
		return forumScreen;
	}
	
	/**
	 * Serves id 54.
	 */
	private FriendViceLimitsScreen getFriendViceLimitsScreen() {
		if (friendViceLimitsScreen == null) {
			friendViceLimitsScreen = new FriendViceLimitsScreen(GlobalFactory.createScreenContext());
		}
		return friendViceLimitsScreen;
	}
	
	/**
	 * Serves id 31. It receives the send-message and ignore actions, but no ban action.
	 */
	private FriendsScreen getFriendsScreen() {
		if (friendsScreen == null) {
			friendsScreen = new FriendsScreen(GlobalFactory.createScreenContext(),
					                          actionsFactory.getSendMessageAction(),
					                          actionsFactory.getIgnorePlayerAction());
		}
		return friendsScreen;
	}

	/**
	 * Serves id 42; details of one gift are shown by the screen under id 84.
	 */
	private UserGiftsScreen getUserGiftsScreen() {
		if (userGiftsScreen == null) {
			userGiftsScreen = new UserGiftsScreen(GlobalFactory.createScreenContext());
		}
		return userGiftsScreen;
	}
	
	/**
	 * Serves id 57, separate from the main help screen under id 16.
	 */
	private HelpEntriesScreen getHelpEntriesScreen() {
		if (helpEntriesScreen == null) {
			helpEntriesScreen = new HelpEntriesScreen(GlobalFactory.createScreenContext());
		}
		return helpEntriesScreen;
	}
	
	/**
	 * Serves id 16.
	 */
	private HelpScreen getHelpScreen() {
		if (helpScreen == null) {
			helpScreen = new HelpScreen(GlobalFactory.createScreenContext());
		}
		return helpScreen;
	}
	
	/**
	 * Serves id 29; its places list is a separate screen under id 91.
	 */
	private ItemsFilterScreen getItemsFilterScreen() {
		if (itemsFilterScreen == null) {
			itemsFilterScreen = new ItemsFilterScreen(GlobalFactory.createScreenContext());
		}
		return itemsFilterScreen;
	}

	/**
	 * Serves id 14; items attached to a unit use id 85 instead.
	 */
	private UserItemsScreen getUserItemsScreen() {
		if (userItemsScreen == null) {
			userItemsScreen = new UserItemsScreen(GlobalFactory.createScreenContext());
		}
		return userItemsScreen;
	}
	
	/**
	 * Serves id 1. It takes the core and the external actions handler from GlobalFactory, plus the
	 * login action, and no other getter here passes the login action.
	 */
	private LoginScreen getLoginScreen() {
		if (loginScreen == null) {
			loginScreen = new LoginScreen(GlobalFactory.createScreenContext(),
					                      GlobalFactory.getMyCore(),
					                      GlobalFactory.getExternalActionsHandler(),
					                      actionsFactory.getLoginAction());
		}
		return loginScreen;
	}

	/**
	 * Serves id 30; a single deal is shown by the screen under id 92.
	 */
	private MarketplaceScreen getMarketplaceScreen() {
		if (marketplaceScreen == null) {
			marketplaceScreen = new MarketplaceScreen(GlobalFactory.createScreenContext());
		}
		return marketplaceScreen;
	}
	
	/**
	 * Serves id 21, the lowest id after the first gap.
	 */
	private MassArenaScreen getMassArenaScreen() {
		if (massArenaScreen == null) {
			massArenaScreen = new MassArenaScreen(GlobalFactory.createScreenContext());
		}
		return massArenaScreen;
	}
	
	/**
	 * Serves id 12.
	 */
	private NewsScreen getNewsScreen() {
		if (newsScreen == null) {
			newsScreen = new NewsScreen(GlobalFactory.createScreenContext());
		}
		return newsScreen;
	}
	
	/**
	 * Serves id 25; wallets, history, info and registration screens use ids 62 to 65.
	 */
	private PaymentScreen getPaymentScreen() {
		if (paymentScreen == null) {
			paymentScreen = new PaymentScreen(GlobalFactory.createScreenContext());
		}
		return paymentScreen;
	}

	/**
	 * Serves id 64. Of the payment screens, it is the only one built with the send-message action.
	 */
	private PaymentInfoScreen getPaymentInfoScreen() {
		if (paymentInfoScreen == null) {
			paymentInfoScreen = new PaymentInfoScreen(GlobalFactory.createScreenContext(),
					                                  actionsFactory.getSendMessageAction());
		}
		return paymentInfoScreen;
	}
	
	/**
	 * Serves id 62.
	 */
	private PaymentWalletsScreen getPaymentWalletsScreen() {
		if (paymentWalletsScreen == null) {
			paymentWalletsScreen = new PaymentWalletsScreen(GlobalFactory.createScreenContext());
		}
		return paymentWalletsScreen;
	}
	
	/**
	 * Serves id 63.
	 */
	private PaymentsHistoryScreen getPaymentsHistoryScreen() {
		if (paymentsHistoryScreen == null) {
			paymentsHistoryScreen = new PaymentsHistoryScreen(GlobalFactory.createScreenContext());
		}
		return paymentsHistoryScreen;
	}
	
	/**
	 * Serves id 7 with only a screen context.
	 */
	private PlainTextScreen getPlainTextScreen() {
		if (plainTextScreen == null) {
			plainTextScreen = new PlainTextScreen(GlobalFactory.createScreenContext());
		}
		return plainTextScreen;
	}

	/**
	 * Serves id 69.
	 */
	private PlayerClanInvitationsScreen getPlayerClanInvitationsScreen() {
		if (playerClanInvitationsScreen == null) {
			playerClanInvitationsScreen = new PlayerClanInvitationsScreen(GlobalFactory.createScreenContext());
		}
		return playerClanInvitationsScreen;
	}
	
	/**
	 * Serves id 11 and receives the send-message action.
	 */
	private PlayersScreen getPlayersScreen() {
		if (playersScreen == null) {
			playersScreen = new PlayersScreen(GlobalFactory.createScreenContext(),
					                          actionsFactory.getSendMessageAction());
		}
		return playersScreen;
	}
	
	/**
	 * Serves id 70; the quests list itself is under id 35.
	 */
	private QuestsFilterScreen getQuestsFilterScreen() {
		if (questsFilterScreen == null) {
			questsFilterScreen = new QuestsFilterScreen(GlobalFactory.createScreenContext());
		}
		return questsFilterScreen;
	}

	/**
	 * Serves id 35.
	 */
	private QuestsScreen getQuestsScreen() {
		if (questsScreen == null) {
			questsScreen = new QuestsScreen(GlobalFactory.createScreenContext());
		}
		return questsScreen;
	}
	
	/**
	 * Serves id 9 and, like the players screen, receives the send-message action.
	 */
	private RatingScreen getRatingScreen() {
		if (ratingScreen == null) {
			ratingScreen = new RatingScreen(GlobalFactory.createScreenContext(),
					                        actionsFactory.getSendMessageAction());
		}
		return ratingScreen;
	}
	
	/**
	 * Serves id 65.
	 */
	private RegisterPaymentScreen getRegisterPaymentScreen() {
		if (registerPaymentScreen == null) {
			registerPaymentScreen = new RegisterPaymentScreen(GlobalFactory.createScreenContext());
		}
		return registerPaymentScreen;
	}
	
	/**
	 * Serves id 47.
	 */
	private ReeducationScreen getReeducationScreen() {
		if (reeducationScreen == null) {
			reeducationScreen = new ReeducationScreen(GlobalFactory.createScreenContext());
		}
		return reeducationScreen;
	}
	
	/**
	 * Serves id 60; the rooms list and room types list are under ids 58 and 59.
	 */
	private RoomInfoScreen getRoomInfoScreen() {
		if (roomInfoScreen == null) {
			roomInfoScreen = new RoomInfoScreen(GlobalFactory.createScreenContext());
		}
		return roomInfoScreen;
	}
	
	/**
	 * Serves id 59.
	 */
	private RoomTypesListScreen getRoomTypesListScreen() {
		if (roomTypesListScreen == null) {
			roomTypesListScreen = new RoomTypesListScreen(GlobalFactory.createScreenContext());
		}
		return roomTypesListScreen;
	}
	
	/**
	 * Serves id 58.
	 */
	private RoomsListScreen getRoomsListScreen() {
		if (roomsListScreen == null) {
			roomsListScreen = new RoomsListScreen(GlobalFactory.createScreenContext());
		}
		return roomsListScreen;
	}
	
	/**
	 * Serves id 66. Every request for this id gets the same object, so any state one caller leaves
	 * on it is seen by the next; the multi-select variant is a separate object under id 98.
	 */
	private SelectFromListScreen getSelectFromListScreen() {
		if (selectFromListScreen == null) {
			selectFromListScreen = new SelectFromListScreen(GlobalFactory.createScreenContext());
		}
		return selectFromListScreen;
	}
	
	/**
	 * Serves id 37.
	 */
	private ScrollsFilterScreen getScrollsFilterScreen() {
		if (scrollsFilterScreen == null) {
			scrollsFilterScreen = new ScrollsFilterScreen(GlobalFactory.createScreenContext());
		}
		return scrollsFilterScreen;
	}
	
	/**
	 * Serves id 22; its filter screen is under id 37.
	 */
	private ScrollsScreen getScrollsScreen() {
		if (scrollsScreen == null) {
			scrollsScreen = new ScrollsScreen(GlobalFactory.createScreenContext());
		}
		return scrollsScreen;
	}
	
	/**
	 * Serves id 46.
	 */
	private SelectUnitsScreen getSelectUnitsScreen() {
		if (selectUnitsScreen == null) {
			selectUnitsScreen = new SelectUnitsScreen(GlobalFactory.createScreenContext());
		}
		return selectUnitsScreen;
	}
	
	/**
	 * Serves id 27.
	 */
	private SmilesScreen getSmilesScreen() {
		if (smilesScreen == null) {
			smilesScreen = new SmilesScreen(GlobalFactory.createScreenContext());
		}
		return smilesScreen;
	}
	
	/**
	 * Serves id 15; the per-unit-type smithy screen is under id 78.
	 */
	private SmithyScreen getSmithyScreen() {
		if (smithyScreen == null) {
			smithyScreen = new SmithyScreen(GlobalFactory.createScreenContext());
		}
		return smithyScreen;
	}
	
	/**
	 * Serves id 34.
	 */
	private SuitableThingsScreen getSuitableThingsScreen() {
		if (suitableThingsScreen == null) {
			suitableThingsScreen = new SuitableThingsScreen(GlobalFactory.createScreenContext());
		}
		return suitableThingsScreen;
	}
	
	/**
	 * Serves id 55.
	 */
	private UnitCreationScreen getUnitCreationScreen() {
		if (unitCreationScreen == null) {
			unitCreationScreen = new UnitCreationScreen(GlobalFactory.createScreenContext());
		}
		return unitCreationScreen;
	}
	
	/**
	 * Serves id 6 and passes the send-message action on its first build.
	 */
	private UnitsListScreen getUnitsListScreen() {
		if (unitsListScreen == null) {
			unitsListScreen = new UnitsListScreen(GlobalFactory.createScreenContext(),
					                              actionsFactory.getSendMessageAction());
		}
		return unitsListScreen;
	}
	
	/**
	 * Serves id 24 and also receives the send-message action.
	 */
	private UserProfileScreen getUserProfileScreen() {
		if (userProfileScreen == null) {
			userProfileScreen = new UserProfileScreen(GlobalFactory.createScreenContext(),
					                                  actionsFactory.getSendMessageAction());
		}
		return userProfileScreen;
	}
	
	/**
	 * Serves id 71; this is distinct from the achievements list under id 41.
	 */
	private AchievementScreen getAchievementScreen() {
		if (achievementScreen == null) {
			achievementScreen = new AchievementScreen(GlobalFactory.createScreenContext());
		}
		return achievementScreen;
	}
	
	/**
	 * Serves id 72.
	 */
	private AttackHistoryEntryScreen getAttackHistoryEntryScreen() {
		if (attackHistoryEntryScreen == null) {
			attackHistoryEntryScreen = new AttackHistoryEntryScreen(GlobalFactory.createScreenContext());
		}
		return attackHistoryEntryScreen;
	}
	
	/**
	 * Serves id 73 and fills the field named auctionDealInfoScreen.
	 */
	private AuctionLotInfoScreen getAuctionLotInfoScreen() {
		if (auctionDealInfoScreen == null) {
			auctionDealInfoScreen = new AuctionLotInfoScreen(GlobalFactory.createScreenContext());
		}
		return auctionDealInfoScreen;
	}
	
	/**
	 * Serves id 74; one entry of this history is shown under id 75.
	 */
	private AuctionUserLotsHistoryScreen getAuctionUserLotsHistoryScreen() {
		if (auctionUserLotsHistoryScreen == null) {
			auctionUserLotsHistoryScreen = new AuctionUserLotsHistoryScreen(GlobalFactory.createScreenContext());
		}
		return auctionUserLotsHistoryScreen;
	}
	
	/**
	 * Serves id 75.
	 */
	private AuctionUserLotsHistoryEntryScreen getAuctionUserLotsHistoryEntryScreen() {
		if (auctionUserLotsHistoryEntryScreen == null) {
			auctionUserLotsHistoryEntryScreen = new AuctionUserLotsHistoryEntryScreen(GlobalFactory.createScreenContext());
		}
		return auctionUserLotsHistoryEntryScreen;
	}
	
	/**
	 * Serves id 76.
	 */
	private CCDefenseUnitsScreen getCCDefenseUnitsScreen() {
		if (cCDefenseUnitsScreen == null) {
			cCDefenseUnitsScreen = new CCDefenseUnitsScreen(GlobalFactory.createScreenContext());
		}
		return cCDefenseUnitsScreen;
	}
	
	/**
	 * Serves id 77. It is the only getter here that passes the draw settings handler from
	 * GlobalFactory.
	 */
	private ApplicationSettingsScreen getApplicationSettingsScreen() {
		if (applicationSettingsScreen == null) {
			applicationSettingsScreen = new ApplicationSettingsScreen(GlobalFactory.createScreenContext(),
					                                                  GlobalFactory.getDrawSettingsHandler());
		}
		return applicationSettingsScreen;
	}
	
	/**
	 * Serves id 78.
	 */
	private SmithyUnitTypeScreen getSmithyUnitTypeScreen() {
		if (smithyUnitTypeScreen == null) {
			smithyUnitTypeScreen = new SmithyUnitTypeScreen(GlobalFactory.createScreenContext());
		}
		return smithyUnitTypeScreen;
	}
	
	/**
	 * Serves id 79 and receives only the ban action.
	 */
	private ForumThemesScreen getForumThemesScreen() {
		if (forumThemesScreen == null) {
			forumThemesScreen = new ForumThemesScreen(GlobalFactory.createScreenContext(),
					                                  actionsFactory.getBanPlayerAction());
		}
		return forumThemesScreen;
	}
	
	/**
	 * Serves id 80. It takes the ban and send-message actions, in that order.
	 */
	private ForumThemeMessagesScreen getForumThemeMessagesScreen() {
		if (forumThemeMessagesScreen == null) {
			forumThemeMessagesScreen = new ForumThemeMessagesScreen(GlobalFactory.createScreenContext(),
					                                                actionsFactory.getBanPlayerAction(),
					                                                actionsFactory.getSendMessageAction());
		}
		return forumThemeMessagesScreen;
	}
	
	/**
	 * Serves id 81.
	 */
	private ClanRoomUnitsScreen getClanRoomUnitsScreen() {
		if (clanRoomUnitsScreen == null) {
			clanRoomUnitsScreen = new ClanRoomUnitsScreen(GlobalFactory.createScreenContext());
		}
		return clanRoomUnitsScreen;
	}
	
	/**
	 * Serves id 82.
	 */
	private ClanStateScreen getClanStateScreen() {
		if (clanStateScreen == null) {
			clanStateScreen = new ClanStateScreen(GlobalFactory.createScreenContext());
		}
		return clanStateScreen;
	}
	
	/**
	 * Serves id 83.
	 */
	private ClanBuildingScreen getClanBuildingScreen() {
		if (clanBuildingScreen == null) {
			clanBuildingScreen = new ClanBuildingScreen(GlobalFactory.createScreenContext());
		}
		return clanBuildingScreen;
	}

	/**
	 * Serves id 84.
	 */
	private UserGiftInfoScreen getUserGiftInfoScreen() {
		if (userGiftInfoScreen == null) {
			userGiftInfoScreen = new UserGiftInfoScreen(GlobalFactory.createScreenContext());
		}
		return userGiftInfoScreen;
	}

	/**
	 * Serves id 85.
	 */
	private UnitItemsScreen getUnitItemsScreen() {
		if (unitItemsScreen == null) {
			unitItemsScreen = new UnitItemsScreen(GlobalFactory.createScreenContext());
		}
		return unitItemsScreen;
	}

	/**
	 * Serves id 86, the last id before the gap from 87 to 90.
	 */
	private ItemUpgradesScreen getItemUpgradesScreen() {
		if (itemUpgradesScreen == null) {
			itemUpgradesScreen = new ItemUpgradesScreen(GlobalFactory.createScreenContext());
		}
		return itemUpgradesScreen;
	}

	/**
	 * Serves id 91.
	 */
	private ItemsFilterPlacesScreen getItemsFilterPlacesScreen() {
		if (itemsFilterPlacesScreen == null) {
			itemsFilterPlacesScreen = new ItemsFilterPlacesScreen(GlobalFactory.createScreenContext());
		}
		return itemsFilterPlacesScreen;
	}
	
	/**
	 * Serves id 92.
	 */
	private MarketplaceDealInfoScreen getMarketplaceDealInfoScreen() {
		if (marketplaceDealInfoScreen == null) {
			marketplaceDealInfoScreen = new MarketplaceDealInfoScreen(GlobalFactory.createScreenContext());
		}
		return marketplaceDealInfoScreen;
	}
	
	/**
	 * Serves id 94.
	 */
	private PremiumScreen getPremiumScreen() {
		if (premiumScreen == null) {
			premiumScreen = new PremiumScreen(GlobalFactory.createScreenContext());
		}
		return premiumScreen;
	}
	
	/**
	 * Serves id 95.
	 */
	private NickColorScreen getNickColorScreen() {
		if (nickColorScreen == null) {
			nickColorScreen = new NickColorScreen(GlobalFactory.createScreenContext());
		}
		return nickColorScreen;
	}
	
	/**
	 * Serves id 96.
	 */
	private AccountSettingInfoScreen getAccountSettingInfoScreen() {
		if (accountSettingInfoScreen == null) {
			accountSettingInfoScreen = new AccountSettingInfoScreen(GlobalFactory.createScreenContext());
		}
		return accountSettingInfoScreen;
	}
	
	/**
	 * Serves id 98, separate from the single-select screen under id 66.
	 */
	private MultiSelectFromListScreen getMultiSelectFromListScreen() {
		if (multiSelectFromListScreen == null) {
			multiSelectFromListScreen = new MultiSelectFromListScreen(GlobalFactory.createScreenContext());
		}
		return multiSelectFromListScreen;
	}

	/**
	 * Serves id 100 with seven arguments. Besides the usual screen context it takes the full-size
	 * map context and game hints handler from GlobalFactory, newly created heal and buff action
	 * providers owned by this screen, and the same core and external actions handler that the
	 * login screen receives.
	 */
	private GlobalMapScreen getGlobalMapScreen() {
		if (globalMapScreen == null) {
			globalMapScreen = new GlobalMapScreen(GlobalFactory.createScreenContext(),
					                              GlobalFactory.getFullSizeMapScreenContext(),
					                              GlobalFactory.getGameHintsHandler(),
					                              new HealActionsProvider(),
					                              new BuffActionsProvider(),
					                              GlobalFactory.getMyCore(),
					                              GlobalFactory.getExternalActionsHandler());
		}
		return globalMapScreen;
	}

	/**
	 * Serves id 101. The landscape layer type provider wraps the game state object that
	 * GlobalFactory returns at this first build, and the bottom buttons are taken at that moment
	 * too.
	 */
	private MinimapScreen getMinimapScreen() {
		if (minimapScreen == null) {
			minimapScreen = new MinimapScreen(GlobalFactory.createScreenContext(),
					                          new MinimapLandscapeLayerTypeProvider(GlobalFactory.getGameState()),
					                          GlobalFactory.getBottomButtons());
		}
		return minimapScreen;
	}

	/**
	 * Serves id 102 with the same argument list as the global map screen. Because new is called
	 * again, it gets its own heal and buff action provider objects rather than those held by the
	 * id 100 screen. The full-size map context comes from the same GlobalFactory getter.
	 */
	private NoviceRoomMapScreen getNoviceRoomMapScreen() {
		if (noviceRoomMapScreen == null) {
			noviceRoomMapScreen = new NoviceRoomMapScreen(GlobalFactory.createScreenContext(),
					                                      GlobalFactory.getFullSizeMapScreenContext(),
					                                      GlobalFactory.getGameHintsHandler(),
					                                      new HealActionsProvider(),
					                                      new BuffActionsProvider(),
					                                      GlobalFactory.getMyCore(),
					                                      GlobalFactory.getExternalActionsHandler());
		}
		return noviceRoomMapScreen;
	}
}
