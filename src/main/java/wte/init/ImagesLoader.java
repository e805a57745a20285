/*
 * Builds the images the client draws and stores them in static fields of Images. The work comes in
 * three separate batches: map and interface images, ability icons, and menu icons paired with
 * titles. Each batch method first checks whether the first field it assigns is already set and
 * returns at once if it is, so repeated calls do nothing and the batches can be called in any
 * order. Each image comes from the private createImage helpers, which build a new RImage on every
 * call. Images are shared only where a field is given an image already built, as in the unit
 * mapping and the buff arrays. Menu icons are not stored in Images; they are passed with their
 * titles to RMenuImagesHandler.add.
 */
package wte.init;

import regent3000.application.RImage;
import regent3000.drawing.menu.RMenuImagesHandler;

import wte.common.Consts;
import wte.common.Images;

/**
 * Keeps no state of its own: every result is written into static fields of Images or handed to
 * RMenuImagesHandler, so what a caller sees depends on which of the three public methods has
 * already run.
 */
public class ImagesLoader {
	/**
	 * Fills the main map, minimap, unit, resource, frame and notification images. It must run
	 * before anything reads Images.cellSize or Images.minimapCellSize, because those two values
	 * are set only at the end of this method.
	 */
	public static void createMainImages() {
		// Only downTerrain is checked, and it is the first field assigned below, so it stands for
		// the whole batch. Any new image belongs after it, or the guard no longer tells whether
		// the batch has run.
		if (Images.downTerrain != null) {
			return;
		}
		
		// Only the two terrain images pass a non-zero size to the RImage constructor; every other
		// image goes through createImage(name), which passes 0. Keep these two values with their
		// images if the order changes.
		Images.downTerrain = createImage("terrain1", 40000);
		Images.upTerrain = createImage("terrain2", 123000);
		Images.fog = createImage("fog");
		// The order is fog, upper terrain, lower terrain. Anything that indexes this array relies
		// on that order, so reordering the elements changes which image sits at index 0, 1 or 2.
		Images.mapLayerImages = new RImage[] {
			Images.fog, Images.upTerrain, Images.downTerrain
		};
		Images.mapCursor = createImage("map_cursor");
		Images.mapCursorNotSelected = createImage("map_cursor_not_selected");
		Images.mapCursorSelected = createImage("map_cursor_selected");
		Images.downMinimap = createImage("minimap1");
		Images.upMinimap = createImage("minimap2");
		Images.fogMinimap = createImage("fog_minimap");
		// Uses the same fog, upper, lower order as mapLayerImages, so index k refers to the
		// matching layer in both arrays.
		Images.minimapLayerImages = new RImage[] {
			Images.fogMinimap, Images.upMinimap, Images.downMinimap
		};
		Images.minimapCursor = createImage("minimap_cursor");
		Images.castle = createImage("castle");
		Images.wayNorm = createImage("way_norm");
		Images.wayDiag = createImage("way_diag");
		// The array is sized from the mapping table, so unitsImagesMapping must have one entry for
		// every unit index the rest of the code reads from Images.units.
		Images.units = new RImage[Consts.unitsImagesMapping.length];
		// a non-zero mapping entry reuses the image of another unit
		for (int i = 1, mappedIndex; i < Images.units.length; i++) {
			// The entry is read into mappedIndex and tested in one step. For example, with a
			// mapping of {0, 0, 1, 0}, i=1 loads "unit1", i=2 copies units[1], and i=3 loads
			// "unit3".
			if ((mappedIndex = Consts.unitsImagesMapping[i]) == 0) {
				Images.units[i] = createImage("unit" + i);
			} else {
				// The copy reads the slot as it stands at this point in the loop, so mappedIndex
				// must be smaller than i. A later index would still be null here and the unit
				// would get null. An index at or past the array length throws
				// ArrayIndexOutOfBoundsException.
				Images.units[i] = Images.units[mappedIndex];
			}
		}
		// Four item place images are loaded. The file names are numbered from 1, but the array
		// slots are numbered from 0.
		Images.itemsPlaces = new RImage[4];
		// i runs from 1 to the length inclusive, and i - 1 maps it to a slot, so "item_place1"
		// goes to slot 0 and "item_place4" to slot 3. The same shift is used in the next three
		// loops.
		for (int i = 1; i <= Images.itemsPlaces.length; i++) {
			Images.itemsPlaces[i - 1] = createImage("item_place" + i);
		}
		// Four achievement images, "achiev1" to "achiev4", in slots 0 to 3.
		Images.achievements = new RImage[4];
		for (int i = 1; i <= Images.achievements.length; i++) {
			Images.achievements[i - 1] = createImage("achiev" + i);
		}
		// Twenty-one images, "sm1" to "sm21", in slots 0 to 20. Changing the array size changes
		// how many files are requested, because the loop bound comes from the length.
		Images.smiles = new RImage[21];
		for (int i = 1; i <= Images.smiles.length; i++) {
			Images.smiles[i - 1] = createImage("sm" + i);
		}
		// Thirteen gift images, "gift1" to "gift13", in slots 0 to 12.
		Images.gifts = new RImage[13];
		for (int i = 1; i <= Images.gifts.length; i++) {
			Images.gifts[i - 1] = createImage("gift" + i);
		}
		// Single resource and stat icons follow. Attack and defense are created here because
		// buffTypes and debuffTypes below reuse them.
		Images.attack = createImage("attack");
		Images.defense = createImage("defense");
		Images.hp = createImage("hp");
		Images.regenHp = createImage("regen");
		Images.resistance = createImage("resist");
		Images.vampirism = createImage("vamp");
		Images.move = createImage("move");
		Images.gold = createImage("gold");
		Images.crystal = createImage("crystal");
		Images.mana = createImage("mana");
		Images.coinOfEast = createImage("coin");
		Images.confirm = createImage("confirm");
		Images.cancel = createImage("cancel");
		Images.level = createImage("level");
		Images.listCursor = createImage("list_cursor");
		Images.scroll = createImage("scroll");
		// The menu, button, header and loader sets each come in background, vertical, horizontal
		// and corner pieces (the loader in side, body and slider), created as separate images.
		Images.menuBackground = createImage("menu_bg");
		Images.menuVertical = createImage("menu_vert");
		Images.menuHorizontal = createImage("menu_hor");
		Images.menuCorner = createImage("menu_corner");
		Images.buttonBackground = createImage("button_bg");
		Images.selectedButtonBackground = createImage("button_sel_bg");
		Images.buttonVertical = createImage("button_vert");
		Images.buttonHorizontal = createImage("button_hor");
		Images.buttonCorner = createImage("button_corner");
		Images.loaderSide = createImage("loader_side");
		Images.loaderBody = createImage("loader_body");
		Images.loaderSlider = createImage("loader_slider");
		Images.messagesNotification = createImage("messages_notif");
		Images.attacksNotification = createImage("attacks_notif");
		Images.newsNotification = createImage("news_notif");
		Images.notice = createImage("notices_notif");
		Images.buff = createImage("buff");
		Images.debuff = createImage("debuff");
		// One image is created for each user role. The names are kept as they stand.
		Images.userTypeAdmin = createImage("user_admin");
		Images.userTypeModerator = createImage("user_md");
		Images.userTypeMainModerator = createImage("user_main_md");
		Images.userTypeHelper = createImage("user_helper");
		Images.userTypeMentor = createImage("user_mentor");
		Images.userTypeMainMentor = createImage("user_main_mentor");
		Images.headerBackground = createImage("header_bg");
		Images.headerVertical = createImage("header_vert");
		Images.headerHorizontal = createImage("header_hor");
		Images.headerCorner = createImage("header_corner");
		Images.manuscript = createImage("manuscript");
		Images.mine = createImage("mine");
		Images.overlay = createImage("overlay");
		Images.online = createImage("online");
		Images.cantMove = createImage("cant_move");
		Images.chatNotification = createImage("chat_notif");
		Images.clanChatNotification = createImage("clan_chat_notif");
		// The array holds the same RImage objects as Images.attack and Images.defense, not new
		// loads, so it only works if those two lines above have already run.
		Images.buffTypes = new RImage[] {
			Images.attack, Images.defense
		};
		// Has the same two elements in the same order as buffTypes; the two arrays are separate
		// objects that share the same images.
		Images.debuffTypes = new RImage[] {
			Images.attack, Images.defense
		};
		// The map cell size comes from the width of the castle image, so it depends on that
		// image's pixels. Moving this line above the castle assignment would dereference null.
		Images.cellSize = Images.castle.getWidth();
		// Set the same way from the minimap cursor image. It has to come after that image is
		// created, for the same reason.
		Images.minimapCellSize = Images.minimapCursor.getWidth();
	}

	/**
	 * Loads the fourteen ability icons, named with the "a_" prefix. This method does not depend on
	 * createMainImages and can run before or after it.
	 */
	public static void createAbilitiesImages() {
		// Same guard pattern as the main batch: aggressionAbility is assigned first and stands for
		// the whole batch.
		if (Images.aggressionAbility != null) {
			return;
		}
		
		Images.aggressionAbility = createImage("a_aggression");
		Images.assassinAbility = createImage("a_assassin");
		Images.blockDamageAbility = createImage("a_block_damage");
		Images.cantAttackObjectsAbility = createImage("a_cant_attack_objects");
		Images.chooseTargetAbility = createImage("a_choose_target");
		Images.ignoreAbilitiesAbility = createImage("a_ignore_abilities");
		Images.ignoreDefenseAbility = createImage("a_ignore_defense");
		Images.itemDropAbility = createImage("a_item_drop");
		Images.massArenaAbility = createImage("a_mass_arena");
		Images.poisonAbility = createImage("a_poison");
		Images.regenHpAbility = createImage("a_regen_hp");
		Images.scareAbility = createImage("a_scare");
		Images.vampirismAbility = createImage("a_vampirism");
		Images.wizardAbility = createImage("a_wizard");
	}

	/**
	 * Registers each menu icon with its titles. If the default menu icon is missing, it registers
	 * nothing.
	 */
	public static void createMenuImages() {
		// menuItemDefault is both the guard and the first image created, so after any earlier call
		// this returns at once, whether or not that call registered the other icons.
		if (Images.menuItemDefault != null) {
			return;
		}
		
		// menuItemDefault is assigned before its existence check, so it is non-null even when
		// exists() returns false.
		Images.menuItemDefault = createImage("m_default");
		// When the default file is missing, the method stops here and no icons are passed to
		// RMenuImagesHandler. Because menuItemDefault is already non-null, later calls also stop
		// at the first guard and never retry the registration.
		if (!Images.menuItemDefault.exists()) {
			return;
		}
		
		// The array form pairs one icon with several titles. Each call creates a fresh RImage for
		// the named file, so an icon shared by many titles is loaded once, not once per title.
		createMenuImage("m_add_friend", new String[] {"\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0434\u0440\u0443\u0433\u0430", "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u0434\u0440\u0443\u0437\u044c\u044f"});
		// A single title uses the String overload, which wraps it into a one-element array. To the
		// handler this is the same as the array form.
		createMenuImage("m_all_deals", "\u0412\u0441\u0435 \u0441\u0434\u0435\u043b\u043a\u0438");
		createMenuImage("m_answer", new String[] {"\u041e\u0442\u0432\u0435\u0442\u0438\u0442\u044c", "\u041b\u0438\u0447\u043d\u043e\u0435 \u0441\u043e\u043e\u0431\u0449."});
		createMenuImage("m_apprentices_list", new String[] {"\u0421\u043f\u0438\u0441\u043e\u043a \u0443\u0447\u0435\u043d\u0438\u043a\u043e\u0432"});
		createMenuImage("m_arenas", "\u0410\u0440\u0435\u043d\u044b");
		createMenuImage("m_army", new String[] {"\u0412\u043e\u0439\u0441\u043a\u0430", "\u0412\u0430\u0448\u0438 \u0432\u043e\u0439\u0441\u043a\u0430"});
		createMenuImage("m_attack_history", "\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u043d\u0430\u043f\u0430\u0434\u0435\u043d\u0438\u0439");
		createMenuImage("m_auction", new String[] {"\u0410\u0443\u043a\u0446\u0438\u043e\u043d", "\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u043d\u0430 \u0430\u0443\u043a\u0446\u0438\u043e\u043d"});
		createMenuImage("m_back", "\u041d\u0430\u0437\u0430\u0434");
		createMenuImage("m_ban", new String[] {"\u0417\u0430\u0431\u0430\u043d\u0438\u0442\u044c \u0438\u0433\u0440\u043e\u043a\u0430", "\u0417\u0430\u0431\u0430\u043d\u0438\u0442\u044c \u0430\u0432\u0442\u043e\u0440\u0430"});
		createMenuImage("m_ban_adv", "\u0440\u0435\u043a\u043b\u0430\u043c\u0430");
		createMenuImage("m_ban_another", "\u0414\u0440\u0443\u0433\u0430\u044f \u043f\u0440\u0438\u0447\u0438\u043d\u0430");
		createMenuImage("m_ban_filthy", "\u043c\u0430\u0442");
		createMenuImage("m_ban_flood", "\u0444\u043b\u0443\u0434");
		createMenuImage("m_ban_spam", "\u0441\u043f\u0430\u043c");
		createMenuImage("m_banned_list", "\u0421\u043f\u0438\u0441\u043e\u043a \u0437\u0430\u0431\u0430\u043d\u0435\u043d\u043d\u044b\u0445");
		createMenuImage("m_boss_rooms", "\u041a\u043e\u043c\u043d\u0430\u0442\u044b \u0431\u043e\u0441\u0441\u043e\u0432");
		createMenuImage("m_buff_attack", "\u0411\u0430\u0444\u0444 \u0430\u0442\u0430\u043a\u0438");
		createMenuImage("m_buff_defense", "\u0411\u0430\u0444\u0444 \u0437\u0430\u0449\u0438\u0442\u044b");
		createMenuImage("m_buff_hp", "\u0411\u0430\u0444\u0444 \u0445\u043f");
		createMenuImage("m_buff_regen", "\u0411\u0430\u0444\u0444 \u0440\u0435\u0433\u0435\u043d. \u0445\u043f");
		createMenuImage("m_castle", "\u0412\u0430\u0448 \u0437\u0430\u043c\u043e\u043a");
		createMenuImage("m_challenge_cup", "\u041a\u0443\u0431\u043e\u043a \u0412\u044b\u0437\u043e\u0432\u0430");
		createMenuImage("m_challenge_room", "\u041a\u043e\u043c\u043d\u0430\u0442\u0430 \u0438\u0441\u043f\u044b\u0442\u0430\u043d\u0438\u0439");
		createMenuImage("m_change_cc_def", new String[] {"\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0442\u0435\u043a\u0443\u0449\u0443\u044e", "\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u0441\u0442\u0430\u0440\u044b\u0439 \u0441\u043e\u0441\u0442\u0430\u0432"});
		createMenuImage("m_change_clan_rights", "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0430\u0432\u0430");
		createMenuImage("m_change_greeting", "\u0421\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0440\u0438\u0432\u0435\u0442\u0441\u0442\u0432\u0438\u0435");
		createMenuImage("m_chat", "\u041e\u0431\u0449\u0438\u0439 \u0447\u0430\u0442");
		createMenuImage("m_clan", "\u041a\u043b\u0430\u043d");
		createMenuImage("m_clan_chat", "\u0427\u0430\u0442 \u043a\u043b\u0430\u043d\u0430");
		createMenuImage("m_clan_lands", "\u041a\u043b\u0430\u043d\u043e\u0432\u044b\u0435 \u0437\u0435\u043c\u043b\u0438");
		createMenuImage("m_clan_profile", "\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u043a\u043b\u0430\u043d\u0430");
		createMenuImage("m_clan_room", "\u041a\u043b\u0430\u043d\u043e\u0432\u0430\u044f \u043a\u043e\u043c\u043d\u0430\u0442\u0430");
		createMenuImage("m_close_theme", "\u0417\u0430\u043a\u0440\u044b\u0442\u044c \u0442\u0435\u043c\u0443");
		createMenuImage("m_coins_of_east", new String[] {"\u0417\u0430 \u043c\u043e\u043d\u0435\u0442\u044b \u0412\u043e\u0441\u0442\u043e\u043a\u0430", "\u041c\u0412"});
		createMenuImage("m_collect_crystals", "\u0421\u043e\u0431\u0440\u0430\u0442\u044c \u043a\u0440\u0438\u0441\u0442\u0430\u043b\u043b\u044b");
		createMenuImage("m_communication", "\u041e\u0431\u0449\u0435\u043d\u0438\u0435");
		createMenuImage("m_create_cc_def", new String[] {"\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043d\u043e\u0432\u0443\u044e", "\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043d\u043e\u0432\u044b\u0439 \u0441\u043e\u0441\u0442\u0430\u0432"});
		createMenuImage("m_create_deal", "\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0441\u0434\u0435\u043b\u043a\u0443");
		createMenuImage("m_create_item", "\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0432\u0435\u0449\u044c \u0412\u043e\u0441\u0442\u043e\u043a\u0430");
		createMenuImage("m_create_room", "\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043a\u043e\u043c\u043d\u0430\u0442\u0443");
		createMenuImage("m_create_theme", new String[] {"\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0442\u0435\u043c\u0443", "\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0440\u0430\u0437\u0434\u0435\u043b"});
		createMenuImage("m_deals_history", "\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0441\u0434\u0435\u043b\u043e\u043a");
		createMenuImage("m_debuff_attack", "\u0414\u0435\u0431\u0430\u0444\u0444 \u0430\u0442\u0430\u043a\u0438");
		createMenuImage("m_debuff_defense", "\u0414\u0435\u0431\u0430\u0444\u0444 \u0437\u0430\u0449\u0438\u0442\u044b");
		createMenuImage("m_debuff_regen", "\u0414\u0435\u0431\u0430\u0444\u0444 \u0440\u0435\u0433\u0435\u043d. \u0445\u043f");
		// The longest title list: eighteen titles registered against the one "m_delete" icon in a
		// single call. Adding a title here adds no new image.
		createMenuImage("m_delete", new String[] {
			"\u0423\u0434\u0430\u043b\u0438\u0442\u044c",
			"\u041f\u043e\u043a\u0438\u043d\u0443\u0442\u044c \u0430\u0440\u0435\u043d\u0443",
			"\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0442\u0435\u043c\u0443",
			"\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043a\u043e\u043c\u043d\u0430\u0442\u0443",
			"\u0417\u0430\u043a\u043e\u043d\u0447\u0438\u0442\u044c \u043a\u043e\u043c\u043d\u0430\u0442\u0443",
			"\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0432\u0441\u0435",
			"\u041e\u0442\u043a\u0430\u0437\u0430\u0442\u044c\u0441\u044f",
			"\u0423\u0434\u0430\u043b\u0451\u043d\u043d\u044b\u0435",
			"\u041e\u0442\u043a\u043b\u043e\u043d\u0438\u0442\u044c \u0437\u0430\u044f\u0432\u043a\u0443",
			"\u0423\u0431\u0440\u0430\u0442\u044c \u0438\u0437 \u0438\u0433\u043d\u043e\u0440\u0430",
			"\u041e\u0442\u043a\u0430\u0437\u0430\u0442\u044c\u0441\u044f \u043e\u0442 \u0440\u0435\u0444\u0435\u0440\u0430\u043b\u0430",
			"\u0421\u043d\u044f\u0442\u044c \u0441 \u0434\u043e\u043b\u0436\u043d\u043e\u0441\u0442\u0438",
			"\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f",
			"\u041e\u0442\u043a\u043b\u043e\u043d\u0438\u0442\u044c",
			"\u041e\u0442\u043c\u0435\u043d\u0438\u0442\u044c",
			"\u0418\u0441\u043a\u043b\u044e\u0447\u0438\u0442\u044c",
			"\u041f\u043e\u043a\u0438\u043d\u0443\u0442\u044c \u043a\u043e\u043c\u043d\u0430\u0442\u0443",
			"\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0440\u0430\u0437\u0434\u0435\u043b"
		});
		createMenuImage("m_dialogs", "\u0414\u0438\u0430\u043b\u043e\u0433\u0438");
		createMenuImage("m_disband", "\u0423\u0432\u043e\u043b\u0438\u0442\u044c");
		createMenuImage("m_east_store", "\u041b\u0430\u0432\u043a\u0430 \u0412\u043e\u0441\u0442\u043e\u043a\u0430");
		createMenuImage("m_edit", new String[] {"\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c", "\u0418\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043e\u043a"});
		createMenuImage("m_end_turn", "\u0417\u0430\u043a\u043e\u043d\u0447\u0438\u0442\u044c \u0445\u043e\u0434");
		createMenuImage("m_exit", new String[] {"\u0412\u044b\u0445\u043e\u0434", "\u0412\u044b\u0445\u043e\u0434 \u0438\u0437 \u0438\u0433\u0440\u044b"});
		createMenuImage("m_filter", new String[] {"\u0424\u0438\u043b\u044c\u0442\u0440", "\u0412\u0441\u0435 \u043b\u043e\u0442\u044b"});
		createMenuImage("m_find_me", "\u041d\u0430\u0439\u0442\u0438 \u043c\u0435\u043d\u044f");
		createMenuImage("m_find_player", "\u041d\u0430\u0439\u0442\u0438 \u0438\u0433\u0440\u043e\u043a\u0430");
		createMenuImage("m_fortress_defense", "\u041e\u0431\u043e\u0440\u043e\u043d\u0430 \u043a\u0440\u0435\u043f\u043e\u0441\u0442\u0438");
		createMenuImage("m_for_crystals", new String[] {"\u041a\u0440\u0438\u0441\u0442\u0430\u043b\u043b\u044b", "\u0417\u0430 \u043a\u0440\u0438\u0441\u0442\u0430\u043b\u043b\u044b"});
		// Three titles share the "m_for_gold" icon. The titles are passed in the order written, so
		// the handler gets them in that order.
		createMenuImage("m_for_gold", new String[] {"\u0437\u043e\u043b\u043e\u0442\u043e", "\u0417\u0430 \u0437\u043e\u043b\u043e\u0442\u043e", "\u0420\u0435\u0441\u0443\u0440\u0441\u044b"});
		createMenuImage("m_forum", "\u0424\u043e\u0440\u0443\u043c");
		createMenuImage("m_free_mine", "\u041e\u0441\u0432\u043e\u0431\u043e\u0434\u0438\u0442\u044c");
		createMenuImage("m_friend_requests", "\u0417\u0430\u044f\u0432\u043a\u0438 \u0432 \u0434\u0440\u0443\u0437\u044c\u044f");
		createMenuImage("m_friends_list", "\u0421\u043f\u0438\u0441\u043e\u043a \u0434\u0440\u0443\u0437\u0435\u0439");
		createMenuImage("m_fulfill", new String[] {"\u0412\u044b\u043f\u043e\u043b\u043d\u0438\u0442\u044c", "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u044c"});
		createMenuImage("m_gifts", "\u041f\u043e\u0434\u0430\u0440\u043a\u0438");
		createMenuImage("m_give_gift", "\u0421\u0434\u0435\u043b\u0430\u0442\u044c \u043f\u043e\u0434\u0430\u0440\u043e\u043a");
		createMenuImage("m_go_to", new String[] {"\u041f\u0435\u0440\u0435\u0439\u0442\u0438", "\u041a \u043f\u043e\u0441\u043b\u0435\u0434. \u0441\u0432\u043e\u0435\u043c\u0443"});
		createMenuImage("m_go_to_land", new String[] {"\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a \u043a\u043e\u043e\u0440\u0434\u0438\u043d\u0430\u0442\u0430\u043c", "\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a \u0437\u0435\u043c\u043b\u0435"});
		createMenuImage("m_go_to_list", "\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a...");
		createMenuImage("m_hide_room", new String[] {"\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c \u043a\u043e\u043c\u043d\u0430\u0442\u0443", "\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c \u0430\u0440\u0435\u043d\u0443", "\u0421\u0432\u0435\u0440\u043d\u0443\u0442\u044c \u0437\u0435\u043c\u043b\u0438"});
		createMenuImage("m_headers_search", "\u041f\u043e\u0438\u0441\u043a \u043f\u043e \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043a\u0430\u043c");
		createMenuImage("m_heal", "\u041b\u0435\u0447\u0435\u043d\u0438\u0435");
		createMenuImage("m_help", "\u0421\u043f\u0440\u0430\u0432\u043a\u0430");
		createMenuImage("m_ignore_list", new String[] {"\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0432 \u0438\u0433\u043d\u043e\u0440", "\u0421\u043f\u0438\u0441\u043e\u043a \u0438\u0433\u043d\u043e\u0440\u0430"});
		createMenuImage("m_inbox", "\u0412\u0445\u043e\u0434\u044f\u0449\u0438\u0435");
		createMenuImage("m_invite_to_clan", "\u041f\u0440\u0438\u0433\u043b\u0430\u0441\u0438\u0442\u044c");
		// Five titles share the "m_items" icon. Titles here and in "m_scrolls" below are passed as
		// written and are not checked against other entries.
		createMenuImage("m_items", new String[] {"\u0412\u0435\u0449\u0438", "\u0412\u0430\u0448\u0438 \u0432\u0435\u0449\u0438", "\u0412\u0435\u0449\u044c", "\u0422\u043e\u043b\u044c\u043a\u043e \u0432\u0435\u0449\u0438", "\u041d\u0430\u0434\u0435\u0442\u044c \u0432\u0435\u0449\u044c"});
		createMenuImage("m_join_clan", "\u0412\u0441\u0442\u0443\u043f\u0438\u0442\u044c \u0432 \u043a\u043b\u0430\u043d");
		createMenuImage("m_join_room", "\u041f\u0440\u0438\u0441\u043e\u0435\u0434\u0438\u043d\u0438\u0442\u044c\u0441\u044f");
		createMenuImage("m_limits", "\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f \u0437\u0430\u043c\u0435\u0441\u0442\u0438\u0442\u0435\u043b\u044f");
		createMenuImage("m_login_to_account", "\u0417\u0430\u0439\u0442\u0438 \u043d\u0430 \u0430\u043a\u043a\u0430\u0443\u043d\u0442");
		createMenuImage("m_make_vice", new String[] {"\u041d\u0430\u0437\u043d\u0430\u0447\u0438\u0442\u044c \u043d\u0430 \u0434\u043e\u043b\u0436\u043d\u043e\u0441\u0442\u044c", "\u0421\u0434\u0435\u043b\u0430\u0442\u044c \u0437\u0430\u043c\u0435\u0441\u0442\u0438\u0442\u0435\u043b\u0435\u043c"});
		createMenuImage("m_marketplace", "\u0422\u043e\u0440\u0433\u043e\u0432\u0430\u044f \u043f\u043b\u043e\u0449\u0430\u0434\u044c");
		createMenuImage("m_mass_arena", "\u041c\u0430\u0441\u0441\u043e\u0432\u0430\u044f \u0430\u0440\u0435\u043d\u0430");
		createMenuImage("m_mass_heal", "\u041c\u0430\u0441\u0441\u043e\u0432\u043e\u0435 \u043b\u0435\u0447\u0435\u043d\u0438\u0435");
		createMenuImage("m_md_list", new String[] {"\u0421\u043f\u0438\u0441\u043e\u043a \u043c\u043e\u0434\u0435\u0440\u0430\u0442\u043e\u0440\u043e\u0432", "\u0421\u043f\u0438\u0441\u043e\u043a \u0441\u0442\u0430\u0440\u0448\u0438\u0445 \u043c\u043e\u0434\u0435\u0440\u0430\u0442\u043e\u0440\u043e\u0432"});
		createMenuImage("m_mentors_list", new String[] {"\u0421\u043f\u0438\u0441\u043e\u043a \u043c\u0435\u043d\u0442\u043e\u0440\u043e\u0432", "\u0421\u043f\u0438\u0441\u043e\u043a \u0441\u0442\u0430\u0440\u0448\u0438\u0445 \u043c\u0435\u043d\u0442\u043e\u0440\u043e\u0432"});
		createMenuImage("m_minimap", new String[] {"\u041a\u0430\u0440\u0442\u0430", "\u041c\u0438\u043d\u0438\u043a\u0430\u0440\u0442\u0430"});
		createMenuImage("m_mode_jump", "\u0420\u0435\u0436\u0438\u043c \u043f\u0435\u0440\u0435\u0445\u043e\u0434\u0430");
		createMenuImage("m_mode_selection", "\u0420\u0435\u0436\u0438\u043c \u0432\u044b\u0434\u0435\u043b\u0435\u043d\u0438\u044f");
		createMenuImage("m_move", "\u041f\u0435\u0440\u0435\u0434\u0432\u0438\u043d\u0443\u0442\u044c");
		createMenuImage("m_move_all_units", "\u041f\u0435\u0440\u0435\u0434\u0432\u0438\u043d\u0443\u0442\u044c \u0432\u0441\u0435\u0445");
		createMenuImage("m_move_one_unit", "\u041f\u0435\u0440\u0435\u0434\u0432\u0438\u043d\u0443\u0442\u044c \u043e\u0434\u043d\u043e\u0433\u043e");
		createMenuImage("m_news", new String[] {"\u041d\u043e\u0432\u043e\u0441\u0442\u0438", "\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043d\u043e\u0432\u043e\u0441\u0442\u044c"});
		createMenuImage("m_next", new String[] {"\u0421\u043b\u0435\u0434. \u0441\u0442\u0440.", "\u0421\u043b\u0435\u0434. \u044e\u043d\u0438\u0442", "\u0414\u0430\u043b\u0435\u0435"});
		createMenuImage("m_next_level", new String[] {"\u041d\u0430\u0447\u0430\u0442\u044c \u0441\u043b\u0435\u0434. \u0443\u0440\u043e\u0432\u0435\u043d\u044c", "\u0421\u0440\u0430\u0437\u0438\u0442\u044c\u0441\u044f \u0437\u0430 \u0441\u043b\u0435\u0434. \u043c\u0435\u0441\u0442\u043e"});
		createMenuImage("m_notices", "\u041e\u043f\u043e\u0432\u0435\u0449\u0435\u043d\u0438\u044f");
		createMenuImage("m_online", "\u0421\u043f\u0438\u0441\u043e\u043a \u0438\u0433\u0440\u043e\u043a\u043e\u0432");
		createMenuImage("m_outbox", "\u0418\u0441\u0445\u043e\u0434\u044f\u0449\u0438\u0435");
		createMenuImage("m_prev", "\u041f\u0440\u0435\u0434. \u0441\u0442\u0440.");
		createMenuImage("m_profile", new String[] {"\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u0438\u0433\u0440\u043e\u043a\u0430", "\u041c\u043e\u0439 \u043f\u0440\u043e\u0444\u0438\u043b\u044c"});
		createMenuImage("m_purification", "\u0421\u043d\u044f\u0442\u0438\u0435 \u0434\u0435\u0431\u0430\u0444\u0444\u0430");
		createMenuImage("m_quests", "\u0417\u0430\u0434\u0430\u043d\u0438\u044f");
		createMenuImage("m_quests_rooms", "\u041a\u043e\u043c\u043d\u0430\u0442\u044b \u0437\u0430\u0434\u0430\u043d\u0438\u0439");
		createMenuImage("m_r_arena", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u0430\u0440\u0435\u043d\u044b");
		createMenuImage("m_r_army", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u043e\u043f\u044b\u0442\u0430 \u0430\u0440\u043c\u0438\u0439");
		createMenuImage("m_r_castle", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u0437\u0430\u043c\u043a\u043e\u0432");
		createMenuImage("m_r_challenge", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u0438\u0441\u043f\u044b\u0442\u0430\u043d\u0438\u0439");
		createMenuImage("m_r_clan", new String[] {"\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u0430\u0440\u043c\u0438\u0439 \u043a\u043b\u0430\u043d\u043e\u0432", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u0430\u0440\u043c\u0438\u0439 \u0432 \u043a\u043b\u0430\u043d\u0435"});
		createMenuImage("m_r_mass", new String[] {"\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u043c\u0430\u0441\u0441. \u0430\u0440\u0435\u043d\u044b", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u0441\u0438\u043b\u044b \u0430\u0440\u043c\u0438\u0439"});
		createMenuImage("m_r_mobs", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u041a\u0443\u0431\u043a\u0430 \u0412\u044b\u0437\u043e\u0432\u0430");
		createMenuImage("m_r_achievs", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u0434\u043e\u0441\u0442\u0438\u0436\u0435\u043d\u0438\u0439");
		createMenuImage("m_r_units", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433 \u044e\u043d\u0438\u0442\u043e\u0432");
		createMenuImage("m_raids", "\u0420\u0435\u0439\u0434\u044b");
		createMenuImage("m_raise_skill", "\u041f\u043e\u0432\u044b\u0441\u0438\u0442\u044c \u043c\u0430\u0441\u0442\u0435\u0440\u0441\u0442\u0432\u043e");
		createMenuImage("m_rating", "\u0420\u0435\u0439\u0442\u0438\u043d\u0433");
		createMenuImage("m_recruitment", "\u041d\u0430\u0435\u043c \u0432\u043e\u0439\u0441\u043a");
		createMenuImage("m_reeducation", "\u041f\u0435\u0440\u0435\u043e\u0431\u0443\u0447\u0435\u043d\u0438\u0435");
		createMenuImage("m_referrals", new String[] {"\u0421\u043f\u0438\u0441\u043e\u043a \u0440\u0435\u0444\u0435\u0440\u0430\u043b\u043e\u0432", "\u0421\u043f\u0438\u0441\u043e\u043a \u043c\u0443\u043b\u044c\u0442\u0438\u0445\u0430\u043d\u0442\u0435\u0440\u043e\u0432"});
		createMenuImage("m_refuse_vice", "\u041e\u0442\u043a\u0430\u0437\u0430\u0442\u044c\u0441\u044f \u043e\u0442 \u0437\u0430\u043c-\u0432\u0430");
		createMenuImage("m_remove_friend", "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0438\u0437 \u0434\u0440\u0443\u0437\u0435\u0439");
		createMenuImage("m_remove_vice", "\u0421\u043d\u044f\u0442\u044c \u0441 \u0437\u0430\u043c\u0435\u0441\u0442\u0438\u0442\u0435\u043b\u044f");
		createMenuImage("m_rename", "\u041f\u0435\u0440\u0435\u0438\u043c\u0435\u043d\u043e\u0432\u0430\u0442\u044c");
		createMenuImage("m_reset_moves", "\u041e\u0431\u043d\u0443\u043b\u0438\u0442\u044c \u0445\u043e\u0434\u044b");
		createMenuImage("m_restart", new String[] {"\u041d\u0430\u0447\u0430\u0442\u044c \u0437\u0430\u043d\u043e\u0432\u043e", "\u041f\u0435\u0440\u0435\u0437\u0430\u0439\u0442\u0438"});
		createMenuImage("m_restore_turns", "\u0412\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u0445\u043e\u0434\u044b");
		createMenuImage("m_resurrection", "\u0412\u043e\u0441\u043a\u0440\u0435\u0441\u0438\u0442\u044c");
		createMenuImage("m_return_units", "\u0412\u0435\u0440\u043d\u0443\u0442\u044c \u044e\u043d\u0438\u0442\u043e\u0432");
		// Calls are made in the order written, which is not strictly by name; "m_achievs" comes
		// after "m_return_units". The handler receives entries in call order.
		createMenuImage("m_achievs", "\u0414\u043e\u0441\u0442\u0438\u0436\u0435\u043d\u0438\u044f");
		createMenuImage("m_rooms", "\u041a\u043e\u043c\u043d\u0430\u0442\u044b");
		createMenuImage("m_save_cc_def", "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c \u043e\u0431\u043e\u0440\u043e\u043d\u0443");
		createMenuImage("m_scrolls", new String[] {"\u0421\u0432\u0438\u0442\u043a\u0438", "\u0412\u0430\u0448\u0438 \u0441\u0432\u0438\u0442\u043a\u0438", "\u0421\u0432\u0438\u0442\u043e\u043a", "\u0422\u043e\u043b\u044c\u043a\u043e \u0441\u0432\u0438\u0442\u043a\u0438"});
		createMenuImage("m_select_all", "\u0412\u044b\u0434\u0435\u043b\u0438\u0442\u044c \u0432\u0441\u0435");
		createMenuImage("m_sell", "\u041f\u0440\u043e\u0434\u0430\u0442\u044c");
		// An explicit one-element array, which gives the same result as the String overload used
		// by most other single-title entries.
		createMenuImage("m_send_units", new String[] {"\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u044e\u043d\u0438\u0442\u043e\u0432"});
		createMenuImage("m_settings", "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430");
		createMenuImage("m_show", new String[] {"\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c", "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u043d\u0430 \u043a\u0430\u0440\u0442\u0435", "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0432\u0430\u0448 \u0437\u0430\u043c\u043e\u043a"});
		createMenuImage("m_show_enemies", new String[] {"\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a \u0443\u0440\u043e\u0432\u043d\u044e \u043a\u0430\u0440\u0442\u044b", "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c \u0432\u0440\u0430\u0433\u043e\u0432"});
		createMenuImage("m_smiles", "\u0421\u043f\u0438\u0441\u043e\u043a \u0441\u043c\u0430\u0439\u043b\u043e\u0432");
		createMenuImage("m_smithy", "\u041a\u0443\u0437\u043d\u0438\u0446\u0430");
		createMenuImage("m_start_room", "\u041d\u0430\u0447\u0430\u0442\u044c \u043a\u043e\u043c\u043d\u0430\u0442\u0443");
		createMenuImage("m_to_page", "\u041a \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0435");
		createMenuImage("m_totem_attack", new String[] {"\u0422\u043e\u0442\u0435\u043c \u043d\u0430 \u0430\u0442\u0430\u043a\u0443", "\u0421\u043c\u0435\u043d\u0438\u0442\u044c \u043d\u0430 \u0430\u0442\u0430\u043a\u0443"});
		createMenuImage("m_totem_defense", new String[] {"\u0422\u043e\u0442\u0435\u043c \u043d\u0430 \u0437\u0430\u0449\u0438\u0442\u0443", "\u0421\u043c\u0435\u043d\u0438\u0442\u044c \u043d\u0430 \u0437\u0430\u0449\u0438\u0442\u0443"});
		createMenuImage("m_totem_hp", new String[] {"\u0422\u043e\u0442\u0435\u043c \u043d\u0430 \u0445\u043f", "\u0421\u043c\u0435\u043d\u0438\u0442\u044c \u043d\u0430 \u0445\u043f"});
		createMenuImage("m_trading", "\u0422\u043e\u0440\u0433\u043e\u0432\u043b\u044f");
		createMenuImage("m_transfer", new String[] {"\u041f\u0435\u0440\u0435\u0434\u0430\u0442\u044c \u0440\u0435\u0441\u0443\u0440\u0441\u044b", "\u041f\u0435\u0440\u0435\u0434\u0430\u0442\u044c \u0438\u0433\u0440\u043e\u043a\u0443"});
		createMenuImage("m_transfer_clan", "\u041f\u0435\u0440\u0435\u0434\u0430\u0442\u044c \u043a\u043b\u0430\u043d");
		createMenuImage("m_unban", "\u0420\u0430\u0437\u0431\u0430\u043d\u0438\u0442\u044c");
		createMenuImage("m_unequip", "\u0421\u043d\u044f\u0442\u044c");
		createMenuImage("m_unit_items", "\u0412\u0435\u0449\u0438 \u044e\u043d\u0438\u0442\u0430");
		createMenuImage("m_units_protection", "\u041f\u0440\u043e\u0442\u0435\u043a\u0446\u0438\u044f \u044e\u043d\u0438\u0442\u043e\u0432");
		createMenuImage("m_update", new String[] {"\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c", "\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043a\u043b\u0438\u0435\u043d\u0442 \u0438\u0433\u0440\u044b"});
		createMenuImage("m_update_achievs", "\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u0432\u0441\u0435 \u0434\u043e\u0441\u0442\u0438\u0436\u0435\u043d\u0438\u044f");
		// Passes the title string unchanged, including any trailing characters inside the quotes;
		// nothing here trims or checks titles.
		createMenuImage("m_upgrade_item", "\u0423\u043b\u0443\u0447\u0448\u0438\u0442\u044c ");
		createMenuImage("m_upgrade_totem", "\u0423\u043b\u0443\u0447\u0448\u0438\u0442\u044c \u0442\u043e\u0442\u0435\u043c");
		createMenuImage("m_use", new String[] {"\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c", "\u041d\u0430\u0434\u0435\u0442\u044c"});
		createMenuImage("m_warning", "\u041f\u0440\u0435\u0434\u0443\u043f\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435");
		createMenuImage("m_wizard_mass", "\u041c\u0430\u0441\u0441\u043e\u0432\u044b\u0439 \u0443\u0440\u043e\u043d");
		createMenuImage("m_wizard_single", "\u041f\u043e \u043e\u0434\u043d\u043e\u0439 \u0446\u0435\u043b\u0438");
		createMenuImage("m_write", new String[] {"\u041d\u0430\u043f\u0438\u0441\u0430\u0442\u044c", "\u041e\u0442\u0432\u0435\u0442\u0438\u0442\u044c \u0432 \u0447\u0430\u0442\u0435"});
		createMenuImage("m_your_deals", "\u0412\u0430\u0448\u0438 \u0441\u0434\u0435\u043b\u043a\u0438");
		// Last registration. Any new menu icon goes inside this method, after the menuItemDefault
		// existence check, so it follows the same all-or-nothing rule.
		createMenuImage("m_your_things", "\u0412\u0430\u0448\u0438 \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u044b");
	}

	/**
	 * Wraps one title into a one-element array so both overloads go through the same path into
	 * RMenuImagesHandler.add.
	 */
	private static void createMenuImage(String imageName, String title) {
		createMenuImage(imageName, new String[] {title});
	}

	/**
	 * Creates the icon and passes it with its titles to the handler in one step. No reference is
	 * kept here, so after this call the handler is the only holder of the image.
	 */
	private static void createMenuImage(String imageName, String[] titles) {
		RMenuImagesHandler.add(createImage(imageName), titles);
	}

	/**
	 * The default for every image except the two terrain images, passing a size of 0 to the RImage
	 * constructor.
	 */
	private static RImage createImage(String name) {
		return createImage(name, 0);
	}

	/**
	 * Builds a new RImage on every call and caches nothing. Two calls with the same name give two
	 * separate objects, so images are shared only where the code above copies a field.
	 */
	private static RImage createImage(String name, int size) {
		return new RImage(name, size);
	}
}
