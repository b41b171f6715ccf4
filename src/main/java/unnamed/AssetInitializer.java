/*
 * Fetches named sprites through an injected lookup and stores them in static fields of GameImages,
 * in three batches: general sprites, ability icons, and menu icons with their labels. Each batch
 * first checks one sentinel field that it also fills, and returns at once if that field is already
 * set, so repeated calls skip work already done. Every fetch goes through loadSprite, which
 * delegates to the ImageLookup given to the constructor. The menu batch also hands each icon, with
 * one or more labels, to MenuIcons. Order matters inside a batch: arrays, widths and name links
 * are built only from sprites fetched earlier in the same method.
 */
package unnamed;

public class AssetInitializer {

    /**
     * The only source of sprites for this class; every loadSprite call goes through it, and it is
     * never checked for null.
     */
    private final ImageLookup loader;

    public AssetInitializer(ImageLookup loader) {
        this.loader = loader;
    }

    /**
     * Sentinel is terrain1, loaded first; if the lookup returns null for it, the next call runs
     * the whole batch again. ClanConstants.unitTypes must already be filled, since its length
     * sizes the unit sprite array.
     */
    public final void loadSprites() {
        if (GameImages.terrain1 != null) {
            return;
        }

        GameImages.terrain1 = loadSprite("terrain1");
        GameImages.terrain2 = loadSprite("terrain2");
        GameImages.fog = loadSprite("fog");
        // Built only after its three sprites are fetched, so the array holds the loaded references
        // in the order fog, terrain2, terrain1.
        GameImages.terrainLayers = new Sprite[]{GameImages.fog, GameImages.terrain2, GameImages.terrain1};
        GameImages.mapCursor = loadSprite("map_cursor");
        GameImages.mapCursorNotSelected = loadSprite("map_cursor_not_selected");
        GameImages.mapCursorSelected = loadSprite("map_cursor_selected");
        GameImages.minimap1 = loadSprite("minimap1");
        GameImages.minimap2 = loadSprite("minimap2");
        GameImages.fogMinimap = loadSprite("fog_minimap");
        // Same layering as the terrain array: fog minimap first, then minimap2, then minimap1.
        GameImages.minimapLayers = new Sprite[]{GameImages.fogMinimap, GameImages.minimap2, GameImages.minimap1};
        GameImages.minimapCursor = loadSprite("minimap_cursor");
        GameImages.castle = loadSprite("castle");
        GameImages.wayNorm = loadSprite("way_norm");
        GameImages.wayDiag = loadSprite("way_diag");

        // a unit type with a non-zero entry reuses the sprite of the referenced unit type
        GameImages.unitSprites = new Sprite[ClanConstants.unitTypes.length];
        // Starts at 1, so index 0 of unitSprites is never assigned and stays null.
        int i = 1;
        for (; i < GameImages.unitSprites.length; i++) {
            short type;
            // A non-zero entry copies the sprite already stored at that index, so the referenced
            // index must be lower than i to get a loaded sprite; a higher index copies null and
            // one outside the array throws. Example: unitTypes {0,0,1,0} loads "unit1" at 1,
            // copies index 1 into 2, and loads "unit3" at 3.
            if ((type = ClanConstants.unitTypes[i]) == 0) {
                GameImages.unitSprites[i] = loadSprite("unit" + i);
            } else {
                GameImages.unitSprites[i] = GameImages.unitSprites[type];
            }
        }
        // Resource names are numbered from 1 while the array is indexed from 0, hence i - 1:
        // "item_place1" lands at index 0 and "item_place4" at index 3.
        GameImages.itemPlace = new Sprite[4];
        for (i = 1; i <= GameImages.itemPlace.length; i++) {
            GameImages.itemPlace[i - 1] = loadSprite("item_place" + i);
        }
        // Same 1-based naming: "achiev1" to "achiev4" fill indices 0 to 3.
        GameImages.achievements = new Sprite[4];
        for (i = 1; i <= GameImages.achievements.length; i++) {
            GameImages.achievements[i - 1] = loadSprite("achiev" + i);
        }
        // Fills 21 slots from "sm1" to "sm21"; the array length alone fixes how many names are
        // requested.
        GameImages.summons = new Sprite[21];
        for (i = 1; i <= GameImages.summons.length; i++) {
            GameImages.summons[i - 1] = loadSprite("sm" + i);
        }
        // Fills 13 slots from "gift1" to "gift13", again stored at i - 1.
        GameImages.gifts = new Sprite[13];
        for (i = 1; i <= GameImages.gifts.length; i++) {
            GameImages.gifts[i - 1] = loadSprite("gift" + i);
        }
        GameImages.attack = loadSprite("attack");
        GameImages.defense = loadSprite("defense");
        GameImages.hp = loadSprite("hp");

        GameImages.hpRegen = loadSprite("hp_regen");
        GameImages.resistance = loadSprite("resistance");

        GameImages.vamp = loadSprite("vamp");
        GameImages.move = loadSprite("move");
        GameImages.gold = loadSprite("gold");
        GameImages.crystal = loadSprite("crystal");

        GameImages.mana = loadSprite("mana");
        GameImages.manaRegen = loadSprite("mana_regen");
        GameImages.coin = loadSprite("coin");

        GameImages.confirm = loadSprite("confirm");
        GameImages.cancel = loadSprite("cancel");
        GameImages.level = loadSprite("level");

        GameImages.listCursor = loadSprite("list_cursor");

        GameImages.scroll = loadSprite("scroll");

        GameImages.menuBg = loadSprite("menu_bg");

        GameImages.menuVert = loadSprite("menu_vert");
        GameImages.menuHor = loadSprite("menu_hor");
        GameImages.menuCorner = loadSprite("menu_corner");

        GameImages.buttonBg = loadSprite("button_bg");
        GameImages.buttonSelBg = loadSprite("button_sel_bg");
        GameImages.buttonVert = loadSprite("button_vert");
        GameImages.buttonHor = loadSprite("button_hor");
        GameImages.buttonCorner = loadSprite("button_corner");

        GameImages.loaderSide = loadSprite("loader_side");

        GameImages.loaderBody = loadSprite("loader_body");

        GameImages.loaderSlider = loadSprite("loader_slider");

        GameImages.messagesNotif = loadSprite("messages_notif");
        GameImages.attacksNotif = loadSprite("attacks_notif");
        GameImages.newsNotif = loadSprite("news_notif");

        GameImages.noticesNotif = loadSprite("notices_notif");

        GameImages.buff = loadSprite("buff");

        GameImages.debuff = loadSprite("debuff");

        GameImages.userAdmin = loadSprite("user_admin");

        GameImages.userMd = loadSprite("user_md");

        GameImages.userMainMd = loadSprite("user_main_md");

        GameImages.userHelper = loadSprite("user_helper");

        GameImages.userMentor = loadSprite("user_mentor");

        GameImages.userMainMentor = loadSprite("user_main_mentor");
        GameImages.headerBg = loadSprite("header_bg");
        GameImages.headerVert = loadSprite("header_vert");
        GameImages.headerHor = loadSprite("header_hor");
        GameImages.headerCorner = loadSprite("header_corner");
        GameImages.manuscript = loadSprite("manuscript");

        GameImages.mine = loadSprite("mine");

        GameImages.overlay = loadSprite("overlay");

        GameImages.online = loadSprite("online");

        GameImages.cantMove = loadSprite("cant_move");

        GameImages.chatNotif = loadSprite("chat_notif");

        GameImages.clanChatNotif = loadSprite("clan_chat_notif");

        // The buff and debuff arrays are two separate arrays, but both hold the same attack and
        // defense sprites loaded above.
        GameImages.attackDefenseBuff = new Sprite[]{GameImages.attack, GameImages.defense};
        GameImages.attackDefenseDebuff = new Sprite[]{GameImages.attack, GameImages.defense};

        // Widths are read from sprites fetched earlier in this method; a null castle or minimap
        // cursor from the lookup throws a NullPointerException here, after every field above has
        // been set.
        GameImages.castleWidth = GameImages.castle.getWidth();
        GameImages.minimapCursorWidth = GameImages.minimapCursor.getWidth();
    }

    /**
     * Sentinel is abilityAggression, the first icon assigned, so a null result for it makes the
     * next call repeat the batch.
     */
    public final void loadAbilityIcons() {
        if (GameImages.abilityAggression != null) {
            return;
        }

        GameImages.abilityAggression = loadSprite("a_aggression");
        GameImages.abilityAssassin = loadSprite("a_assassin");
        GameImages.abilityBlockDamage = loadSprite("a_block_damage");
        GameImages.abilityCantAttackObjects = loadSprite("a_cant_attack_objects");
        GameImages.abilityChooseTarget = loadSprite("a_choose_target");
        GameImages.abilityIgnoreAbilities = loadSprite("a_ignore_abilities");
        GameImages.abilityIgnoreDefense = loadSprite("a_ignore_defense");
        GameImages.abilityItemDrop = loadSprite("a_item_drop");
        GameImages.abilityMassArena = loadSprite("a_mass_arena");
        GameImages.abilityPoison = loadSprite("a_poison");
        GameImages.abilityRegenHp = loadSprite("a_regen_hp");
        GameImages.abilityScare = loadSprite("a_scare");
        GameImages.abilityVampirism = loadSprite("a_vampirism");
        GameImages.abilityWizard = loadSprite("a_wizard");
        GameImages.abilityExtraAttackFromHp = loadSprite("a_extra_attack_from_hp");
        GameImages.abilityExtraAttackFromDefense = loadSprite("a_extra_attack_from_defense");
        GameImages.abilityBuffingHpRegenOnAttack = loadSprite("a_buffing_hp_regen_on_attack");
        GameImages.abilityBuffingAttackAndDefense = loadSprite("a_buffing_attack_and_defense");
        GameImages.abilityDebuffingAttackAndDefense = loadSprite("a_debuffing_attack_and_defense");
        GameImages.abilitySelfHealing = loadSprite("a_self_healing");
        GameImages.abilityDebuffingHpRegenOnAttack = loadSprite("a_debuffing_hp_regen_on_attack");
        GameImages.abilityManaAddition = loadSprite("a_mana_addition");
        GameImages.abilityExtraAttackFromMana = loadSprite("a_extra_attack_from_mana");
        GameImages.abilityManaBurning = loadSprite("a_mana_burning");
        GameImages.abilityBuffingResistance = loadSprite("a_buffing_resistance");
        GameImages.abilityDebuffingResistance = loadSprite("a_debuffing_resistance");
        // Runs only after all 26 ability icons are assigned, so linkNames sees the complete set
        // from this batch.
        GameImages.linkNames();
    }

    /**
     * Sentinel is menuDefault; it is assigned before the opacity test, so it is set even when the
     * method stops early.
     */
    public final void loadMenuIcons() {
        if (GameImages.menuDefault != null) {
            return;
        }
        // If the default sprite is not opaque, the method returns with menuDefault already set,
        // and every later call then returns at the sentinel check, so no menu labels are ever
        // registered.
        if (!(GameImages.menuDefault = loadSprite("m_default")).isOpaque()) {
            return;
        }

        // The default sprite goes to MenuIcons before any addTexts call, so it is in place before
        // any icon is registered.
        MenuIcons.setDefaultSprite(GameImages.menuDefault);
        // First argument is the icon resource name, the rest are labels; one sprite fetch is
        // shared by all labels in the call, here two.
        putTexts("m_add_friend", "Добавить друга", "Добавить в друзья");
        putText("m_all_deals", "Все сделки");
        // putTexts with a single label gives the same result as putText, since putText only
        // forwards to it.
        putTexts("m_answer", "Ответить");
        putTexts("m_army", "Войска", "Ваши войска");
        putText("m_attack_history", "История нападений");
        putTexts("m_auction", "Аукцион", "Выставить на аукцион");
        putText("m_back", "Назад");
        putText("m_ban", "Бан");
        putText("m_ban_adv", "реклама");
        putText("m_ban_another", "Другая причина");
        putText("m_ban_filthy", "мат");
        putText("m_ban_flood", "флуд");
        putText("m_ban_spam", "спам");
        putText("m_banned_list", "Забаненные");
        putTexts("m_buff_attack", "Бафф атаки", "Атака");
        putTexts("m_buff_defense", "Бафф защиты", "Защита");
        putTexts("m_buff_hp", "Бафф хп", "Здоровье");
        putText("m_buff_regen", "Бафф реген. хп");
        putTexts("m_castle", "Ваш замок", "WTE 1");
        putTexts("m_change_cc_def", "WTE 2");
        putText("m_change_clan_rights", "Изменить права");
        putText("m_chat", "Общий чат");
        putText("m_clan", "Клан");
        putText("m_clan_chat", "Чат клана");
        putText("m_clan_profile", "Профиль клана");
        putText("m_close_theme", "Закрыть тему");
        putTexts("m_coins_of_east", "За монеты Востока", "МВ");
        putText("m_collect_crystals", "Собрать кристаллы");
        putText("m_communication", "Общение");
        putText("m_create_deal", "Создать сделку");
        putText("m_create_item", "Создать вещь Востока");
        putText("m_create_room", "Создать комнату");
        putTexts("m_create_theme", "Создать тему", "Создать раздел");
        putText("m_deals_history", "История сделок");
        putText("m_debuff_attack", "Дебафф атаки");
        putText("m_debuff_defense", "Дебафф защиты");
        putText("m_debuff_regen", "Дебафф реген. хп");
        // Fourteen labels share the one "m_delete" sprite in a single addTexts call.
        putTexts("m_delete", "Удалить", "Удалить тему", "Удалить все", "Отказаться", "Удалённые",
                "Отклонить заявку", "Убрать из игнора", "Снять с должности", "Отклонить", "Отменить",
                "Исключить", "Покинуть рейд", "Покинуть комнату", "Удалить раздел");
        putText("m_dialogs", "Диалоги");
        putText("m_disband", "Уволить");
        putText("m_east_store", "Лавка Востока");
        putTexts("m_edit", "Редактировать", "Изменить заголовок", "Изменить");
        putTexts("m_exit", "Выход", "Выход из игры");
        putTexts("m_filter", "Фильтр", "Все лоты");
        putText("m_find_me", "Найти меня");
        putText("m_find_player", "Найти игрока");
        putTexts("m_for_crystals", "Кристаллы", "За кристаллы");
        putTexts("m_for_gold", "золото", "За золото", "Ресурсы");
        putText("m_forum", "Форум");
        putText("m_free_mine", "Освободить");
        putText("m_friend_requests", "Заявки в друзья");
        putText("m_friends_list", "Друзья");
        putTexts("m_fulfill", "Выполнить", "Подтвердить");
        putText("m_gifts", "Подарки");
        putText("m_give_gift", "Сделать подарок");
        putTexts("m_go_to", "Перейти", "К послед. своему");
        putTexts("m_go_to_land", "Перейти к координатам");
        putText("m_go_to_list", "Перейти к...");
        putText("m_headers_search", "Поиск по заголовкам");
        putText("m_heal", "Лечение");
        putText("m_help", "Справка");
        putTexts("m_ignore_list", "Добавить в игнор", "В игноре");
        putText("m_inbox", "Входящие");
        putText("m_invite_to_clan", "Пригласить");
        // Five labels, from the inventory view to equipping, all map to the "m_items" icon.
        putTexts("m_items", "Вещи", "Ваши вещи", "Вещь", "Только вещи", "Надеть вещь");
        putText("m_join_clan", "Вступить в клан");
        putText("m_limits", "Ограничения заместителя");
        putText("m_login_to_account", "Зайти на аккаунт");
        putTexts("m_make_vice", "Назначить на должность", "Сделать заместителем");
        putText("m_mass_heal", "Массовое лечение");
        putTexts("m_md_list", "Модераторы", "Старшие модераторы");
        putTexts("m_minimap", "Карта", "Миникарта");
        putText("m_mode_jump", "Режим перехода");
        putText("m_mode_selection", "Режим выделения");
        putText("m_move", "Передвинуть");
        putText("m_move_all_units", "Передвинуть всех");
        putText("m_move_one_unit", "Передвинуть одного");
        putTexts("m_news", "Новости", "Добавить новость");
        putTexts("m_next", "След.", "След. юнит", "Далее");
        putText("m_notices", "Уведомления");
        putText("m_online", "Игроки");
        putText("m_outbox", "Исходящие");
        putText("m_prev", "Пред.");
        putTexts("m_profile", "Профиль игрока", "Мой профиль");
        putText("m_purification", "Снятие дебаффа");
        putTexts("m_r_army", "Рейтинг опыта армий", "Сила армии");
        putText("m_r_castle", "Рейтинг замков");
        putTexts("m_r_clan", "Рейтинг армий кланов", "Рейтинг армий в клане");
        putTexts("m_r_mass", "Рейтинг силы армий", "Золото за бой");
        putText("m_r_units", "Рейтинг юнитов");
        putText("m_rating", "Рейтинг");
        putText("m_recruitment", "Наем войск");
        putText("m_reeducation", "Переобучение");
        putText("m_refuse_vice", "Отказаться от зам-ва");
        putText("m_remove_friend", "Удалить из друзей");
        putText("m_remove_vice", "Снять с заместителя");
        putText("m_rename", "Переименовать");
        putTexts("m_restart", "Начать заново", "Перезайти");
        putText("m_resurrection", "Воскресить");
        putText("m_return_units", "Вернуть юнитов");
        putText("m_select_all", "Выделить все");
        putText("m_sell", "Продать");
        putText("m_settings", "Настройки аккаунта");
        // Four labels, including the description entry, share the "m_show" icon.
        putTexts("m_show", "Показать", "Показать на карте", "Показать ваш замок", "Описание");
        putText("m_smiles", "Список смайлов");
        putTexts("m_smithy", "Кузница");
        putText("m_start_room", "Рейды");
        putText("m_to_page", "К странице");
        putText("m_trading", "Торговля");
        putTexts("m_transfer", "Передать ресурсы", "Передать игроку");
        putText("m_transfer_clan", "Передать клан");
        putText("m_unban", "Разбанить");
        putText("m_unequip", "Снять");
        putText("m_unit_items", "Вещи юнита");
        putTexts("m_update", "Обновить", "Обновить клиент игры");
        putText("m_upgrade_item", "Улучшить ");
        putTexts("m_use", "Использовать", "Надеть");
        putText("m_warning", "Пред");
        putText("m_wizard_mass", "Массовый урон");
        putText("m_wizard_single", "По одной цели");
        // Icon "m_write" gets its labels in one call; "Ответить" was also passed with "m_answer"
        // above, so two calls give that label.
        putTexts("m_write", "Написать", "Ответить", "Написать");
        putText("m_your_deals", "Ваши сделки");
    }

    /**
     * Single-label form; it builds a one-element array through the varargs call to putTexts.
     */
    private void putText(String iconName, String text) {
        putTexts(iconName, text);
    }

    /**
     * Fetches the icon anew on every call, then passes the sprite and the label array as given to
     * MenuIcons.addTexts; the varargs array may be empty, though every call here passes at least
     * one label.
     */
    private void putTexts(String iconName, String... texts) {
        MenuIcons.addTexts(loadSprite(iconName), texts);
    }

    /**
     * Returns whatever the lookup returns, with no null check or caching here; callers store the
     * result as is.
     */
    private Sprite loadSprite(String name) {
        return this.loader.find(name);
    }
}
