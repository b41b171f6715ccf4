package unnamed;

// the loaded images (AssetInitializer fills them); the other names the code reads point at them (linkNames)
public class GameImages {
    /**
     * Sprites loaded by AssetInitializer. linkNames reads them, so they must be set before it
     * runs.
     */
    public static Sprite terrain1, terrain2, fog, mapCursor, mapCursorNotSelected, mapCursorSelected, minimap1,
            minimap2, fogMinimap, minimapCursor, castle, wayNorm, wayDiag, attack, defense, hp, hpRegen, resistance,
            vamp, move, gold, crystal, mana, manaRegen, coin, confirm, cancel, level, listCursor, scroll, menuBg,
            menuVert, menuHor, menuCorner, buttonBg, buttonSelBg, buttonVert, buttonHor, buttonCorner, loaderSide,
            loaderBody, loaderSlider, messagesNotif, attacksNotif, newsNotif, noticesNotif, buff, debuff, userAdmin,
            userMd, userMainMd, userHelper, userMentor, userMainMentor, headerBg, headerVert, headerHor,
            headerCorner, manuscript, mine, overlay, online, cantMove, chatNotif, clanChatNotif, menuDefault;
    public static Sprite abilityAggression, abilityAssassin, abilityBlockDamage, abilityCantAttackObjects,
            abilityChooseTarget, abilityIgnoreAbilities, abilityIgnoreDefense, abilityItemDrop, abilityMassArena,
            abilityPoison, abilityRegenHp, abilityScare, abilityVampirism, abilityWizard, abilityExtraAttackFromHp,
            abilityExtraAttackFromDefense, abilityBuffingHpRegenOnAttack, abilityBuffingAttackAndDefense,
            abilityDebuffingAttackAndDefense, abilitySelfHealing, abilityDebuffingHpRegenOnAttack,
            abilityManaAddition, abilityExtraAttackFromMana, abilityManaBurning, abilityBuffingResistance,
            abilityDebuffingResistance;
    public static Sprite[] terrainLayers, minimapLayers, unitSprites, itemPlace, achievements, summons, gifts,
            attackDefenseBuff, attackDefenseDebuff;
    /**
     * castleWidth is the base size for the grid values set in linkNames.
     */
    public static int castleWidth, minimapCursorWidth;

    // other names of the images above
    public static Sprite[] tiles, unitIcons, smileIcons, levelSprites, statIcons;
    /**
     * cellSize and tileSize equal castleWidth. verticalGap is a quarter of it, using integer
     * division: 30 gives 7.
     */
    public static int cellSize, tileSize, verticalGap;
    /**
     * A fixed colour, not loaded, so it is usable before linkNames.
     */
    public static final Brush STYLE_SEPARATOR = new Brush(120, 120, 120);
    public static Sprite cursor, cursorSelected, arrowStraight, arrowDiagonal, playerMarker, selectionFrame,
            attackIcon, defenseIcon, hpIcon, healthIcon, hpRegenIcon, regenIcon, resistanceIcon, resistIcon, vampIcon,
            moveIcon, goldIcon, iconGold, ICON_GOLD, crystalIcon, manaIcon, manaRegenIcon, levelIcon, LEVEL_ICON,
            ICON_LEVEL, scrollIcon, buffIcon, iconBuff, debuffIcon, iconDebuff, eastIcon, coinIcon, COIN_ICON,
            eastCoinIcon, iconSilver, messageIcon, onfallIcon, newsIcon, noticeIcon, manuscriptIcon, mineIcon,
            castleIcon, messageImage, newsImage, aggrIcon, assassinIcon, blockIcon, cantAttackIcon,
            chooseTargetIcon, ignoreAbilitiesIcon, ignoreDefenseIcon, itemDropIcon, massArenaIcon, poisonIcon,
            regenAIcon, scareIcon, vampAIcon, wizardIcon, iconPiercing, iconVampirism, iconMagic, iconHeal,
            iconLoot, iconTargeting, iconSplash, iconCounter, iconArmor, ICON_CANCEL, onText, offText, checkbox,
            toggleIcon, listImage, listTheme, listMarkerIcon, listBackground, selectorBackground, textFrameTop,
            textFrameBottom, textFrameLeft, textFrameRight, frameLeft, frameMiddle, frameRight, frameBackground,
            frameBackgroundFocused, panelTile, effectBackground, stripBackground, separator, agilityIcon,
            strengthIcon, staminaIcon, rankIcon, powerIcon, bonusIcon, flatBonusIcon, scalingBonusIcon,
            slowScalingBonusIcon, upgradeIcon, editIcon, tradeIcon, arrowIcon, waveIcon, emptyIcon, middleIcon,
            trailingIcon, icon, flagBit1Icon, flagBit2Icon, flagBit4Icon, flagBit8Icon, flagBit16Icon,
            flagBit32Icon, noFlagsIcon, KIND_ICON_0, KIND_ICON_1, KIND_ICON_2, PREMIUM_ICON;

    /**
     * Copies references only. Every alias holds whatever the loaded field held at call time,
     * including null. A loaded field changed later does not reach its aliases until this runs
     * again.
     */
    public static void linkNames() {
        tiles = terrainLayers;
        // Also writes the unitIcons field of Sprites. The other Sprites fields set further down
        // depend on this call as well.
        unitIcons = Sprites.unitIcons = unitSprites;
        smileIcons = summons;
        levelSprites = gifts;
        // The order fixes each index: 0 attack, 1 defense, 2 hp, 3 hpRegen, 4 mana, 5 manaRegen, 6
        // resistance.
        statIcons = new Sprite[]{attack, defense, hp, hpRegen, mana, manaRegen, resistance};
        cellSize = tileSize = castleWidth;
        verticalGap = castleWidth / 4;
        cursor = mapCursorNotSelected;
        cursorSelected = mapCursorSelected;
        arrowStraight = arrowIcon = wayNorm;
        arrowDiagonal = wayDiag;
        playerMarker = mapCursor;
        selectionFrame = mapCursorSelected;
        attackIcon = strengthIcon = powerIcon = attack;
        defenseIcon = iconArmor = defense;
        hpIcon = healthIcon = staminaIcon = hp;
        hpRegenIcon = regenIcon = hpRegen;
        resistanceIcon = resistIcon = resistance;
        vampIcon = vamp;
        moveIcon = agilityIcon = move;
        goldIcon = iconGold = ICON_GOLD = tradeIcon = gold;
        crystalIcon = PREMIUM_ICON = crystal;
        manaIcon = mana;
        manaRegenIcon = manaRegen;
        levelIcon = LEVEL_ICON = ICON_LEVEL = rankIcon = level;
        scrollIcon = waveIcon = scroll;
        // A chained assignment: every name in the chain gets the buff sprite.
        buffIcon = iconBuff = bonusIcon = flatBonusIcon = scalingBonusIcon = slowScalingBonusIcon = upgradeIcon
                = KIND_ICON_0 = buff;
        debuffIcon = iconDebuff = KIND_ICON_1 = debuff;
        // KIND_ICON_2 and the three names after it all show the online sprite.
        KIND_ICON_2 = middleIcon = trailingIcon = icon = online;
        eastIcon = coinIcon = COIN_ICON = eastCoinIcon = iconSilver = coin;
        messageIcon = messageImage = messagesNotif;
        onfallIcon = attacksNotif;
        newsIcon = newsImage = newsNotif;
        noticeIcon = noticesNotif;
        manuscriptIcon = editIcon = manuscript;
        mineIcon = mine;
        castleIcon = castle;
        aggrIcon = flagBit1Icon = abilityAggression;
        assassinIcon = flagBit2Icon = abilityAssassin;
        blockIcon = iconCounter = abilityBlockDamage;
        cantAttackIcon = flagBit4Icon = abilityCantAttackObjects;
        chooseTargetIcon = iconTargeting = abilityChooseTarget;
        ignoreAbilitiesIcon = flagBit8Icon = abilityIgnoreAbilities;
        ignoreDefenseIcon = iconPiercing = abilityIgnoreDefense;
        itemDropIcon = iconLoot = abilityItemDrop;
        massArenaIcon = iconSplash = abilityMassArena;
        poisonIcon = flagBit16Icon = abilityPoison;
        regenAIcon = iconHeal = abilityRegenHp;
        scareIcon = flagBit32Icon = abilityScare;
        vampAIcon = iconVampirism = abilityVampirism;
        wizardIcon = iconMagic = abilityWizard;
        // itemPlace must already hold at least one sprite, or this throws.
        noFlagsIcon = emptyIcon = itemPlace[0];
        ICON_CANCEL = offText = cancel;
        onText = checkbox = toggleIcon = confirm;
        listImage = listTheme = listMarkerIcon = listBackground = listCursor;
        // selectorBackground and stripBackground share the sprite used by playerMarker.
        selectorBackground = stripBackground = mapCursor;
        textFrameTop = headerHor;
        textFrameBottom = headerVert;
        textFrameLeft = headerCorner;
        textFrameRight = headerBg;
        // The button frame parts also fill the frame fields of Sprites, so both names show the
        // same sprite.
        frameLeft = Sprites.frameBottomEdge = buttonHor;
        frameMiddle = Sprites.frameRightEdge = buttonVert;
        frameRight = Sprites.frameCorner = buttonCorner;
        frameBackground = Sprites.frameFill = buttonBg;
        frameBackgroundFocused = buttonSelBg;
        panelTile = effectBackground = menuBg;
        separator = headerHor;
        // These Sprites fields share ability sprites. abilityVampirism feeds both
        // allyLifestealIcon and lifestealIcon.
        Sprites.splashAttackIcon = abilityMassArena;
        Sprites.attackFromHealthIcon = abilityExtraAttackFromHp;
        Sprites.attackFromDefenseIcon = abilityExtraAttackFromDefense;
        Sprites.armorPierceIcon = abilityIgnoreDefense;
        Sprites.allyLifestealIcon = abilityVampirism;
        Sprites.allyAttackDefenseBuffIcon = abilityBuffingAttackAndDefense;
        Sprites.enemyAttackDefenseDebuffIcon = abilityDebuffingAttackAndDefense;
        Sprites.damageReductionIcon = abilityBlockDamage;
        Sprites.thornsIcon = abilityScare;
        Sprites.selfHealIcon = abilitySelfHealing;
        Sprites.enemyHealthDrainIcon = abilityDebuffingHpRegenOnAttack;
        Sprites.buffAmplifyIcon = abilityBuffingHpRegenOnAttack;
        Sprites.allyManaIcon = abilityManaAddition;
        Sprites.attackFromManaIcon = abilityExtraAttackFromMana;
        Sprites.manaBurnIcon = abilityManaBurning;
        Sprites.lifestealIcon = abilityVampirism;
        Sprites.allyResistanceBuffIcon = abilityBuffingResistance;
        Sprites.enemyResistanceDebuffIcon = abilityDebuffingResistance;
    }
}
