/*
 * Maps each constant to an atlas region name and serves that constant's regions through a small
 * lazy cache. The first call to getRegion, getRegionAt, getSprite or getRegions asks
 * AssetLoader.getRegions for the constant's list and keeps it in the regions field. Later calls
 * reuse that list until unload empties it and sets it back to null, after which the next access
 * fetches again. load does no work, so nothing is fetched ahead of first use. Each enum constant
 * is a single shared instance, so its cache is seen by every caller that uses that constant
 * anywhere in the program.
 */
package de.bralevik.ed.assets;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * Implements ManagedAsset for AtlasRegion values. The constant list runs down to the semicolon
 * after WINDOW_HAIRY. The field, constructor and methods after it are common to every constant, so
 * behaviour never differs per constant; only the name string and the cached list do.
 */
public enum AtlasRegionAsset implements ManagedAsset<TextureAtlas.AtlasRegion> {

    TRIBAL_LEFT("tribal_left"),
    CURSOR("cursor"),
    /**
     * The three countdown constants use the bare digits 1 to 3 as their names, with no prefix,
     * unlike most other constants in the list.
     */
    COUNTDOWN_1("1"),
    COUNTDOWN_2("2"),
    COUNTDOWN_3("3"),
    ARENA("arena"),
    ARROW_ITEMSLOT("arrow_itemslot"),
    AVATAR("avatar"),
    BAR("bar"),
    BAR_PERGAMENT("bar_pergament"),
    BAR_FULL("bar_full"),
    BAR_EMPTY("bar_empty"),
    PROGRESS_BAR_FRAME("progressbar_frame"),
    PROGRESS_BAR_BAR("progressbar_bar"),
    ICON_ONLINE("icon_online"),
    ICON_OFFLINE("icon_offline"),
    ICON_HEAD("icon_head"),
    ICON_TENT("icon_tent"),
    ICON_GEAR("icon_gear"),
    CELL_HEADER("cell_header"),
    ICON_GUILD_PLUS("guild_plus"),
    ICON_GUILD_SEARCH("guild_search"),
    ICON_SORT_CROWN("sort_crown"),
    ICON_SORT_PICKAXE("sort_picaxe"),
    ICON_SORT_STAR("sort_star"),
    ICON_SORT_TENT("sort_tent"),
    ICON_SORT_MEMBER("sort_member"),


    //Buttons
    BTN_ADD_ROUND("btn_add_round"),
    /**
     * From here on several names start with a capital letter. Each string is handed to the
     * constructor exactly as written, and nothing in this enum changes its case or trims it.
     */
    BTN_ARROW_LEFT("Btn_arrow_left"),
    BTN_ARROW_RIGHT("Btn_arrow_right"),
    BTN_SPRITE_ADD("Btn_Sprite_Add"),
    /**
     * Uses the same name string as CONTAINER_ROUND_ICON, CONTAINER_SPRITE_BAR_ICON and BTN_BACK.
     * Each constant still has its own regions field, so these four fill their caches on separate
     * first accesses and are unloaded separately, even though the strings are equal.
     */
    BTN_SPRITE_INGAME_MENU("container_round_icon"),
    BTN_SPRITE_MENU_OFF("Btn_Sprite_Menu_off"),
    BTN_SPRITE_MENU_ON("Btn_Sprite_Menu_on"),
    BTN_SWITCH_OFF("Btn_switch_off"),
    BTN_SWITCH_ON("Btn_switch_on"),
    BTN_TAB("Btn_tab"),




    CLOSE("close"),
    CONTAINER_ITEM("container_item"),
    SIMPLE_SLOT("simple_slot"),
    ITEM_COUNTER("item_counter"),
    CONTAINER_LEVEL_INFORMATION("container_level_information"),
    CONTAINER_ROUND_ICON("container_round_icon"),
    CONTAINER_ROUND_ICON_RED("container_round_icon_red"),

    CONTAINER_SLOT("Container_slot"),
    CONTAINER_SLOT_GRAY("Container_slot_gray"),
    CONTAINER_SPRITE_BAR_ICON("container_round_icon"),
    /**
     * Repeats the name of CONTAINER_ROUND_ICON_RED; the two constants keep separate caches.
     */
    CONTAINER_SPRITE_BAR_ICON_RED("container_round_icon_red"),
    CONTAINER_SPRITE_BAR_LONG("Container_Sprite_Bar_Long"),
    CONTAINER_SPRITE_COUNTER("Container_Sprite_Counter"),
    CONTAINER_SPRITE_CURRENCY_DIAMONDS("Container_Sprite_Currency_Diamonds"),
    CONTAINER_SPRITE_CURRENCY_GOLD("Container_Sprite_Currency_Gold"),
    CONTAINER_SPRITE_LEVEL("Container_Sprite_Level"),
    CONTAINER_MONSTER("container_monster"),
    CONTAINER_MONSTER_NAME("container_monster_name"),
    CONTAINER_SPRITE_PORTRAIT2("Container_Sprite_Portrait2"),
    CONTAINER_SPRITE_XP_BAR("Container_Sprite_Xp_Bar"),
    CONTAINER_TIMER("Container_timer"),
    CONTAINER_TITLE_BAR("Container_title_bar"),






    DARK_ROW("dark_row"),
    DIALOG_SMALLER("dialog_smaller"),
    DOWN_BIG("down_big"),
    DOWN_BIG_ORANGE("down_big_orange"),
    DOWN_EXTRALONG("down_extralong"),
    /**
     * DOWN_FACEBOOK and UP_FACEBOOK both use "btn_facebook", unlike the other DOWN_/UP_ pairs,
     * which use distinct down_ and up_ names.
     */
    DOWN_FACEBOOK("btn_facebook"),
    DOWN_LONG("down_long"),
    DOWN_SHORT("down_short"),
    DOWN_SMALL("down_small"),
    DUNGEON("dungeon"),
    DUNGEON_GLOW_SMOOTH("vfx_glow_smooth"),
    FLAG_EN("flag_en"),
    FLAG_GER("flag_ger"),
    FLAG_SP("flag_es"),
    FLAG_FR("flag_fr"),
    FLAG_PT("flag_pt"),
    GOLD("gold"),
    GROUND("ground"),
    GUILD("guild"),
    HEALTH("health"),
    XP("xp"),
    HEART("heart"),
    ALERT("alert"),
    ICON_ADD("icon_add"),
    ICON_ALERT("icon_alert"),
    ICON_AVATARSWITCH("avatarswitch"),
    ICON_BACK("Icon_Back"),
    ICON_CHECKMAR("Icon_checkmar"),
    ICON_DEF("Icon_Def"),
    ICON_DIAMONDS_OFFER("icon_diamonds"),
    ICON_SPELL_OFFER("icon_spell"),
    ICON_DMG("Icon_Dmg"),
    ICON_CLOUD("cloud"),
    ICON_ESCAPE("Icon_escape"),
    /**
     * ICON_HEART and ICON_HP repeat the "heart" name already used by HEART, giving three
     * constants, and three caches, for one string.
     */
    ICON_HEART("heart"),
    ICON_HP("heart"),
    ICON_MESSAGE("icon_message"),
    /**
     * "icon_picaxe" is also the name of ICON_PICAXE, ICON_SPRITE_BAR_STAMINA and ICON_PICK, so
     * four constants carry it.
     */
    ICON_MINING_SMALL("icon_picaxe"),
    ICON_MONSTER_SMALL("icon_monster_small"),
    ICON_MOONSTONE("moonstone_icon"),
    ICON_MULTIDEVICE("multidevice"),
    ICON_MUSIC("icon_music"),
    ICON_PICAXE("icon_picaxe"),
    ICON_RESS("ress_icon"),
    ICON_SOUND("icon_sound"),
    ICON_SPRITE_BAR_STAMINA("icon_picaxe"),
    ICON_SPRITE_BTN_BEASTARIUM("Icon_Sprite_Btn_Beastarium"),
    ICON_SPRITE_BTN_CRAFTING("Icon_Sprite_Btn_Crafting"),
    ICON_SPRITE_BTN_INVENTORY("Icon_Sprite_Btn_Inventory"),
    ICON_SPRITE_BTN_PREMIUMSHOP("Icon_Sprite_Btn_Premium"),
    ICON_SPRITE_BTN_QUESTS("Icon_Sprite_Btn_Quests"),



    ICON_SPRITE_BTN_SETTINGS("Icon_Sprite_Btn_Settings"),
    ICON_SPRITE_BTN_SHOP("Icon_Sprite_Btn_Shop"),
    ICON_SPRITE_BTN_TV("Icon_Sprite_Btn_Tv"),
    ICON_SPRITE_DIAMONDS("Icon_Sprite_Diamonds"),
    ICON_SPRITE_DIAMONDS_GUILD("Icon_Sprite_Diamonds_guild"),
    ICON_SPRITE_GOLD("Icon_Sprite_Gold"),
    ICON_TICKET("ticket"),
    ICON_TICKET_CHALLENGE("ticket_challenge"),
    ICON_TIME_SMALL("icon_time_small"),
    ICON_TIME_BIG("clock_large"),
    ICON_XP("Icon_Xp"),
    ICON_CHALLENGE("challenge_icon"),
    ITEMSLOT("itemslot"),
    ITEMSLOT_CONTAINER("itemslot_container"),
    CIRCLE("Kreis"),
    LABEL("label"),
    PERGAMENT("pergament"),
    PERGAMENT_SMALL("pergament_small"),
    ICON_PICK("icon_picaxe"),
    PERGAMENT_BACK("pergament_back2"),
    PORTAL_FRAME("portal"),
    POTION_BIG("potion_big"),
    POTION_MEDIUM("potion_medium"),
    POTION_SMALL("potion_small"),
    FLOATING_STONES("schwebesteine"),
    QUEST_AMETHYST("quest_amethyst"),
    QUEST_COAL("quest_coal"),
    QUEST_DUNGEONMASTER("quest_dungeonmaster"),
    QUEST_FORGE("quest_forge"),
    QUEST_FORGEARMOR("quest_forgearmor"),
    QUEST_FORGEWEAPON("quest_forgeweapon"),
    QUEST_FREIMACHEN("quest_freimachen"),
    QUEST_GLADIATOR_DAILY("quest_gladiator_daily"),
    QUEST_GOLD("quest_gold"),
    QUEST_IRON("quest_iron"),
    QUEST_MINER("quest_miner"),
    QUEST_MONSTER("quest_monster"),
    QUEST_MONSTERTHREE("quest_monsterthree"),
    QUEST_QUESTS("quest_quests"),
    QUEST_REGISTER("quest_register"),
    QUEST_RUBIN("quest_rubin"),
    QUEST_SHOPKEEPER("quest_shopkeeper"),
    QUEST_SMARAGD("quest_smaragd"),
    QUEST_TRAP("quest_trap"),
    QUEST_TRUNKS("quest_trunks"),
    QUEST_TUTORIAL("quest_tutorial"),
    QUEST_WATER("quest_water"),
    QUEST_WOOD("quest_wood"),
    QUEST_WISDOM("quest_wisdom"),
    QUEST_SPECIALS("quest_specials"),
    QUEST_ELEMENTS("quest_elements"),
    QUEST_GLADIATOR("quest_gladiator"),
    QUEST_GUILD("quest_guild"),
    QUEST_PICKAXE("quest_pickaxe"),
    QUEST_HP_UPGRADE("quest_hp_upgrade"),
    RANDOM_POTION("random_potion"),
    RANDOM_PRINT("random_print"),
    RANDOM_SPELL("random_spell"),
    RANKING("ranking"),
    ROW("row"),
    ROW_RANKING("rank_row"),
    ROW_RANKING_TOP("rank_row_top"),
    ROW_TITLE("row_title"),
    SHOPKEEPER("shopkeeper"),
    SILVER("silver"),
    STAMINA("stamina"),
    STAMINA_BIG("stamina_big"),
    STAMINA_MEDIUM("stamina_medium"),
    STAMINA_SMALL("stamina_small"),
    TOOLTIPP_NINE("Tooltipp_nine"),
    TRAP("trap"),
    UP_BIG("up_big"),
    UP_BIG_ORANGE("up_big_orange"),
    UP_EXTRALONG("up_extralong"),
    UP_FACEBOOK("btn_facebook"),
    UP_LONG("up_long"),
    UP_SHORT("up_short"),
    UP_SMALL("up_small"),
    VFX_BANDEROLE("vfx_banderole"),
    VFX_FABRIC("vfx_fabric"),
    RAY_ONE("ray_white_one"),
    RAY_TWO("ray_white_two"),
    RAY_THREE("ray_white_three"),
    RAY_BLENDING("blending"),



    /**
     * ICON_ARMOR and ICON_WEAPONS reuse the names of ICON_DEF and ICON_DMG; renaming one of those
     * strings does not carry over to these constants.
     */
    ICON_ARMOR("Icon_Def"),
    ICON_WEAPONS("Icon_Dmg"),

    MONSTER_BEHOLDER("monster_beholder"),
    MONSTER_BOOK("monster_book"),
    MONSTER_CAVEBEAST("monster_cavebeast"),
    MONSTER_CHEST("monster_chest"),
    MONSTER_DARKELVE("monster_darkelve"),
    MONSTER_DRAGON("monster_dragon"),
    MONSTER_FIRESKULL("monster_fireskull"),
    MONSTER_FRANKENSTEIN("monster_frankenstein"),
    MONSTER_GARGOYLE("monster_gargoyle"),
    MONSTER_GOBLIN("monster_goblin"),
    MONSTER_LAVAMONSTER("monster_lavamonster"),
    MONSTER_MUSHROOM("monster_mushroom"),
    MONSTER_NAAGA("monster_naaga"),
    MONSTER_OGRE("monster_ogre"),
    MONSTER_PLANT("monster_plant"),
    MONSTER_PUMPKINBOY("monster_pumpkinboy"),
    MONSTER_RAT_GREEN("monster_rat_green"),
    MONSTER_RAT_PURPLE("monster_rat_purple"),
    MONSTER_RAT_WHITE("monster_rat_white"),
    MONSTER_SCORPIONBLACK("monster_scorpionblack"),
    MONSTER_SCORPIONRED("monster_scorpionred"),
    MONSTER_SKELETON("monster_skeleton"),
    MONSTER_SKELETONMAGE("monster_skeletonmage"),
    MONSTER_SLIME1("monster_slime1"),
    MONSTER_SLIME2("monster_slime2"),
    MONSTER_SLIME3("monster_slime3"),
    MONSTER_SLIME4("monster_slime4"),
    MONSTER_SLIME_BIG("monster_slime_big"),
    MONSTER_SNAKE_BROWN("monster_snake_brown"),
    MONSTER_SNAKE_GREEN("monster_snake_green"),
    MONSTER_SPIDER("monster_spider"),
    MONSTER_STONEGOLEM("monster_stonegolem"),
    MONSTER_SUCCUBUS("monster_succubus"),
    MONSTER_TREEMAN("monster_treeman"),
    MONSTER_WATERDAEMON("monster_waterdaemon"),
    MONSTER_WOLF_BROWN("monster_wolf_brown"),
    MONSTER_WOLF_WHITE("monster_wolf_white"),
    MONSTER_WORM_BROWN("monster_worm_brown"),
    MONSTER_WORM_PURPLE("monster_worm_purple"),
    MONSTER_ZOMBIE("monster_zombie"),
    MATERIAL_AMETHYST("material_amethyst"),
    MATERIAL_COAL("material_coal"),
    MATERIAL_DIAMOND("material_diamond"),
    MATERIAL_EMERALD("material_emerald"),
    MATERIAL_IRON("material_iron"),
    MATERIAL_GOLD("material_gold"),
    MATERIAL_SILVER("material_silver"),
    MATERIAL_SAPPHIRE("material_sapphire"),
    MATERIAL_RUBY("material_ruby"),
    MATERIAL_WOOD("material_wood"),
    MATERIAL_MOONSTONE("material_moonstone"),
    FIREBALL("fireball"),
    FIRESTORM("firestorm"),
    FREEZE("freeze"),
    HPSTEAL("hpsteal"),
    ICEBOLT("icebolt"),
    ICESTORM("icestorm"),
    LIGHTNING("lightning"),
    POISON("poison"),
    PRINT_ARMOR("print_armor"),
    PRINT_WEAPON("print_weapon"),
    SLOWDOWN("slowdown"),
    STORM("storm"),
    XP1("xp1"),
    XP2("xp2"),
    XP3("xp3"),
    XP4("xp4"),
    COIN1("coin1"),
    COIN2("coin2"),
    COIN3("coin3"),
    COIN4("coin4"),

    EQUIP_WEAPON("weapon"),
    EQUIP_ARMOR("armor"),
    EQUIP_PICK("pick"),

//    DUNGEON MOONSTONE
    DUNGEON_MOONSTONE1("moonstone1"),
    /**
     * In this dungeon group a constant ending in 1 takes the name ending in 1, and the same
     * constant without a digit takes the name ending in 2. Coal, emerald, gold, iron, ruby,
     * sapphire, silver, wood and amethyst follow the same pairing.
     */
    DUNGEON_MOONSTONE("moonstone2"),

//    DUNGEON AMETYST
    DUNGEON_AMETHYST1("amethyst1"),
    DUNGEON_AMETHYST("amethyst2"),

//    DUNGEON OBJECTS
    DUNGEON_BASKET("basket"),
    DUNGEON_BASKET_OPEN("basket_open"),
    DUNGEON_SHADOW("shadow"),
    DUNGEON_BLOCKED("blocked"),
    DUNGEON_CHEST_GOLD("chest_gold"),
    DUNGEON_CHEST_GOLD_OPEN("chest_gold_open"),
    DUNGEON_CHEST_STONE("chest_stone"),
    DUNGEON_CHEST_STONE_OPEN("chest_stone_open"),
    DUNGEON_CHEST_WOOD("chest_wood"),
    DUNGEON_CHEST_WOOD_OPEN("chest_wood_open"),
    DUNGEON_COAL1("coal1"),
    DUNGEON_COAL("coal2"),
    DUNGEON_DIRT1("dirt1"),
    DUNGEON_DIRT_MASK("dirt_mask"),
    DUNGEON_EMERALD1("smaragd1"),
    DUNGEON_EMERALD("smaragd2"),
    DUNGEON_FOG("fog"),
    DUNGEON_FOUNTAIN_HP("hp1"),
    DUNGEON_FOUNTAIN_STAMINA("mana1"),
    DUNGEON_FOUNTAIN_OPEN("fountain"),
    DUNGEON_GOLD1("gold1"),
    DUNGEON_GOLD("gold2"),
    DUNGEON_HOLE("hole"),
    DUNGEON_HOLE_OPEN("hole_open"),
    DUNGEON_IRON1("iron1"),
    DUNGEON_IRON("iron2"),
    DUNGEON_JUG("jug"),
    DUNGEON_JUG_OPEN("jug_open"),
    DUNGEON_RAG("rag"),
    DUNGEON_RAG_OPEN("rag_open"),
    DUNGEON_RUBY1("rubin1"),
    DUNGEON_RUBY("rubin2"),
    /**
     * Here the constant without a digit is declared before the one ending in 1, but it still takes
     * the name ending in 2, as in the other pairs.
     */
    DUNGEON_SANDSTONE("sandstone2"),
    DUNGEON_SANDSTONE1("sandstone1"),
    DUNGEON_SAPPHIRE1("saphir1"),
    DUNGEON_SAPPHIRE("saphir2"),
    DUNGEON_SILVER1("silver1"),
    DUNGEON_SILVER("silver2"),
    DUNGEON_SKELETT("skelett"),
    DUNGEON_SKELETT_OPEN("skelett_open"),
    DUNGEON_SKULL("skull"),
    DUNGEON_SKULL_OPEN("skull_open"),
    DUNGEON_STAIR_DOWN("stair_down"),
    DUNGEON_WALL("wall"),
    DUNGEON_WALL_MASK("wall_mask"),
    DUNGEON_WOOD1("wood1"),
    DUNGEON_WOOD("wood2"),
    DUNGEON_TREASUREGOBLIN("treasuregoblin"),
    DUNGEON_TREASUREGOBLIN_LOOTABLEBAG("bag_open"),
    DUNGEON_TREASUREGOBLIN_LOOTEDBAG("bag_empty"),

    DUNGEON_DOWNDIALOG_BACK("treppenbg"),
    DUNGEON_FOUNTAIN_HP_BACK("brunnen_hp"),
    DUNGEON_FOUNTAIN_STAMINA_BACK("brunnen_mana"),
    DUNGEON_LEAVE_BACK("leave_dungeon"),


   DUNGEON_CRACK("block_crack"),




    FIGHT_ATTACK("Attack"),
    FIGHT_ATTACK_ALL("Attack_all"),
    FIGHT_CONTAINER_PLAYER_OPTIONS("Container_player_options"),
    FIGHT_HEAL("heal"),
    FIGHT_HURT_STRONG("hurt_strong"),
    FIGHT_ICON_CHECKMARK("Icon_checkmark"),
    FIGHT_ICON_SPEEDUP("Icon_speedup"),
    FIGHT_MONSTER_GROUND("monster_ground"),
    MONSTER_INFO("monster_info"),
    MONSTER_INFO_ATK("monster_info_atk"),
    FIGHT_PLUS("plus"),

    CRAFT_BLUEPRINT_ARMOR_COMMON("blueprint_armor_common"),
    CRAFT_BLUEPRINT_ARMOR_COMMON_BIG("blueprint_armor_common_big"),
    CRAFT_BLUEPRINT_ARMOR_EPIC("blueprint_armor_epic"),
    CRAFT_BLUEPRINT_ARMOR_EPIC_BIG("blueprint_armor_epic_big"),
    CRAFT_BLUEPRINT_ARMOR_LEGENDARY("blueprint_armor_legendary"),
    CRAFT_BLUEPRINT_ARMOR_LEGENDARY_BIG("blueprint_armor_legendary_big"),
    CRAFT_BLUEPRINT_ARMOR_RARE("blueprint_armor_rare"),
    CRAFT_BLUEPRINT_ARMOR_RARE_BIG("blueprint_armor_rare_big"),
    CRAFT_BLUEPRINT_WEAPON_COMMON("blueprint_weapon_common"),
    CRAFT_BLUEPRINT_WEAPON_COMMON_BIG("blueprint_weapon_common_big"),
    CRAFT_BLUEPRINT_WEAPON_EPIC("blueprint_weapon_epic"),
    CRAFT_BLUEPRINT_WEAPON_EPIC_BIG("blueprint_weapon_epic_big"),
    CRAFT_BLUEPRINT_WEAPON_LEGENDARY("blueprint_weapon_legendary"),
    CRAFT_BLUEPRINT_WEAPON_LEGENDARY_BIG("blueprint_weapon_legendary_big"),
    CRAFT_BLUEPRINT_WEAPON_RARE("blueprint_weapon_rare"),
    CRAFT_BLUEPRINT_WEAPON_RARE_BIG("blueprint_weapon_rare_big"),
    /**
     * "lock" is shared with PORTAL_LOCK further down.
     */
    CRAFT_CLOSED("lock"),
    CRAFT_ICON_ARROW2("Icon_Arrow2"),
    /**
     * CRAFT_ICON_DIAMOND and CRAFT_ICON_TIME reuse the names of ICON_SPRITE_DIAMONDS and
     * ICON_TIME_SMALL.
     */
    CRAFT_ICON_DIAMOND("Icon_Sprite_Diamonds"),
    CRAFT_ICON_TIME("icon_time_small"),
    CRAFT_SLOT_FORGE("Slot_Forge"),
    CRAFT_SLOT_FORGE_SELECTED("Slot_Forge_selected"),
    CRAFT_SLOT_RESOURCE("Slot_resource"),
    CRAFT_SLOT_CONTAINER("container"),
    CRAFT_SLOT_CONTAINER_GLOW("container2"),

    INVENTORY_TITLECONTAINER("titlecontainer"),
    INVENTORY_CONTAINER_ITEM_SELECTED("container_item_selected"),
    INVENTORY_ICONS_EQUIPEMENT("Icons_equipement"),
    INVENTORY_ICON_MATERIALS("Icon_materials"),
    INVENTORY_ICON_TRUNKS("Icon_trunks"),
    BLUECIRCLE("bluecircle"),
    BLUESHINE("blueshine"),

    BTN_BACK("container_round_icon"),

    PORTAL_CONTAINER_BLACK("Container_black"),
    PORTAL_FRONT_LEFT("front_left"),
    PORTAL_FRONT_RIGHT("front_right"),
    PORTAL_GREENCIRCLE("greencircle"),
    PORTAL_GREENSHINE("greenshine"),
    PORTAL_PLATTFORM("plattform"),
    PORTAL_REDCIRCLE("redcircle"),
    PORTAL_REDSHINE("redshine"),
    PORTAL_YELLOWCIRCLE("yellowcircle"),
    PORTAL_YELLOWSHINE("yellowshine"),
    PORTAL_MOON("moon"),
    PORTAL_MONSTER("portal_monster"),
    PORTAL_TREASURE("portal_treasure"),
    /**
     * "rock" is also the name of TRAP_ROCK.
     */
    PORTAL_ROCK("rock"),
    PORTAL_LOCK("lock"),
    PORTAL_BUILDER("builder"),



    TUTORIAL_DIALOG("Dialog"),
    TUTORIAL_FAIRY("fairy"),


    TRAP_ROCK("rock"),
    TRAP_ARROW("arrow"),
    TRAP_CRACK("crack"),
    TRAP_FIRE_GLOW("fire_glow"),
    TRAP_FIRE_CRACK("fire_cracks"),

    TRAP_ICE_SPIKE("ice_spike"),
    TRAP_ICE_AREA("ice_area"),

    TRAP_POISON_GLOW("ambient"),

    PREMIUMSHOP_PURPLE("card_premium_purple"),
    PREMIUMSHOP_BUNDLE("card_bundle"),
    PREMIUMSHOP_PURPLE_SELECTED("card_premium_purple_selected"),
    PREMIUMSHOP_GREEN("card_booster_green"),
    PREMIUMSHOP_GREEN_SELECTED("card_booster_green_selected"),
    PREMIUMSHOP_BLUE("card_premium"),
    PREMIUMSHOP_DOT("dot"),
    PREMIUMSHOP_DOT_SELECTED("dot_selected"),
    PREMIUMSHOP_BORIS("pig"),
    PREMIUMSHOP_PREMIUM_1("premium1"),
    PREMIUMSHOP_PREMIUM_2("premium2"),
    PREMIUMSHOP_PREMIUM_3("premium3"),
    PREMIUMSHOP_PREMIUM_4("premium4"),
    PREMIUMSHOP_PREMIUM_5("premium5"),
    PREMIUMSHOP_PREMIUM_6("premium6"),
    PREMIUMSHOP_PREMIUM_BUNDLE("premium_bundle"),

    PREMIUMSHOP_SPEECHBUBBLE("speechbubble"),

    PREMIUMSHOP_STEROIDS ("strong"),
    PREMIUMSHOP_INFO("info"),
    PREMIUMSHOP_TIMECONTAINER("timecontainer"),


    ARENA_ICON_FRAG("Icon_Frag"),
    ARENA_VS("vs"),
    ARENA_BANNERKS("bannerKS"),
    ARENA_ENEMYBACK("EnemyBack"),
    /**
     * Reuses the name of CONTAINER_SPRITE_CURRENCY_GOLD.
     */
    ARENA_BANNERBACKRANKING("Container_Sprite_Currency_Gold"),
    ARENA_CROWN("crown"),
    ARENA_SPEED("speed"),
    ARENA_SPEED_EMPTY("speed_empty"),
    ARENA_ENEMYCHOOSER_BACK("container_gegner"),
    ARENA_CUBE("cube"),

    CHATBOX_BUBBLE("chat_icon"),


    TEXTFIELDBACK("textfeld_nine"),

//    RewardDialog Objects
    REWARDDIALOG_SILVER_FRAME("geschnoerkel"),
    REWARDDIALOG_PERGAMENT("banner2"),
    REWARDDIALOG_SILVER_CROWN("bannerhead_crown"),
    REWARDDIALOG_SILVER_MONSTER("bannerhead_monster"),
    REWARDDIALOG_SILVER_SWORD("bannerhead_sword"),

//    PremiumInfo Objects
    PREMIUMINFO_ICON_STEROIDS("circle_green_combined"),
    PREMIUMINFO_ICON_BORIS("icon_boris"),

//    Blacksmith Objects
    BLACKSMITH_ANVIL_CRAFTING("anvil_crafting"),
    BLACKSMITH_ANVIL_COMBINE("anvil_combine"),
    BLACKSMITH_ANVIL_CREATE("anvil_create"),

//    Guild Objects
    GUILD_BANK("bank"),
    GUILD_BUILDING("building"),
    /**
     * GUILD_FRONT_LEFT, GUILD_FRONT_RIGHT, GUILD_GROUND, GUILD_SETTINGS_EMBLEM and
     * GUILD_SHRINE_MOON repeat names already used by PORTAL_FRONT_LEFT, PORTAL_FRONT_RIGHT,
     * GROUND, GUILD_EMBLEM_PLACEHOLDER and PORTAL_MOON.
     */
    GUILD_FRONT_LEFT("front_left"),
    GUILD_FRONT_RIGHT("front_right"),
    GUILD_GROUND("ground"),
    GUILD_SETTINGS("settings"),
    GUILD_SHRINE_NO_MOON("shrine_no_moon"),
    GUILD_SETTINGS_EMBLEM("emblem"),
    GUILD_SHRINE_MOON("moon"),
    GUILD_SHRINE_MOON_GLOW("moon_glow"),
    GUILD_PORTAL_STAND("portal_no_portal"),
    GUILD_PORTAL_PORTAL("portal_center"),
    GUILD_PORTAL_PORTAL_GLOW("portal_center_glow"),

    GUILDBUFF_XP("buff_xp"),
    GUILDBUFF_FRAGMENT("buff_monster"),
    GUILDBUFF_NO_STAMINA("buff_stamina"),
    GUILDBUFF_DOUBLE_LOOT("buff_box"),


    GUILDBUFF_XP_BACK("buff_xp_back"),
    GUILDBUFF_FRAGMENT_BACK("buff_monster_back"),
    GUILDBUFF_NO_STAMINA_BACK("buff_stamina_back"),
    GUILDBUFF_DOUBLE_LOOT_BACK("buff_box_back"),
    GUILDBUFF_CONTAINER("container_buff"),
    GUILDBUFF_CONTAINER_TIME("container_time"),

    DAILY_QUEST_BACK("daily_quest_back"),

    GUILD_LEVEL_ARROW("guild_arrow"),


//    COMBINE / UPGRADE

    COMBINE_UNLOCK("combine_unlock"),

//    Prefight Objects
    PREFIGHT_BUBBLE_FAIRY("bubble_fairy"),
    PREFIGHT_MINION_SELECT("minion_select"),
    PREFIGHT_MINION_BACK("prefight_plattform"),

    ARROW_BETTER("better"),
    ARROW_WORSE("worse"),
    GUILD_EMBLEM_PLACEHOLDER("emblem"),


    BTN_DOT("slider_btn"),

    BANNER_BACKGROUND("banner_background"),
    ICON_CLOCK("icon_clock"),
    ICON_STONE("icon_stone"),

    WINDOW_SLIME("Window_ Slime"),
    WINDOW_SNAKE("Window_ Snake"),
    /**
     * The semicolon on its own line closes the constant list. A constant added after this one
     * needs a comma here first, or the enum stops compiling.
     */
    WINDOW_HAIRY("Window_Hairy")

    ;

    /**
     * Set once per constant by the constructor. The lookups below pass the constant itself to
     * AssetLoader.getRegions, not this string.
     */
    protected final String regionName;
    /**
     * Null until the first lookup and null again after unload. Every accessor checks it before
     * use, so it is the only signal for whether a fetch is needed. Because it lives on an enum
     * constant, it persists for the whole run and is shared by all callers.
     */
    protected Array<TextureAtlas.AtlasRegion> regions;

    /**
     * Enum constructors are private in any case; this one only stores the name and triggers no
     * atlas access.
     */
    private AtlasRegionAsset(String regionName) {
        this.regionName = regionName;
    }

    /**
     * Marked final, so no constant can supply its own load body. Calling it does not fill the
     * cache; the first accessor call does.
     */
    @Override
    public final void load() {
        // regions are fetched lazily on first access
    }

    /**
     * Arrays already handed out by getRegions() are separate copies made by toArray, so clearing
     * the cached list leaves them and their elements intact.
     */
    @Override
    public final void unload() {
        // Empties the cached array, then drops the reference so the next access fetches again from
        // AssetLoader. The null check makes unload harmless when called twice or before any access.
        if (regions != null) regions.clear();
        regions = null;
    }

    /**
     * Shorthand for getRegionAt(0), so it triggers the lazy fetch on first use and returns the
     * first region in the cached list.
     */
    public final TextureAtlas.AtlasRegion getRegion() {
        return getRegionAt(0);
    }

    /**
     * Builds a new TextureRegionDrawable from the first region on every call, and nothing is cached. A caller that
     * needs one shared instance must hold on to it.
     */
    public final TextureRegionDrawable getSprite() {
        // Goes through getRegionAt(0), so it shares the lazy fetch and the same first-region
        // choice as getRegion.
        return new TextureRegionDrawable(getRegionAt(0));
    }

    /**
     * Returns the region at the given position in the list that AssetLoader.getRegions gave for
     * this constant, fetching that list first if needed.
     */
    public final TextureAtlas.AtlasRegion getRegionAt(int index) {
        // The first call for a constant fills the cache from AssetLoader.getRegions(this). After
        // that, every lookup reads the stored list until unload sets it back to null.
        if (regions == null)
            regions = AssetLoader.getRegions(this);
        // An index past the end is clamped to the last region instead of failing. For example,
        // with three regions, index 7 gives Math.min(7, 2) = 2, the last one, so an animation
        // frame counter that overruns holds on the final frame. A negative index is not clamped.
        // An empty list makes the bound -1 for any index of -1 or more, so in both cases the
        // lookup fails with an out-of-bounds exception.
        return regions.get(Math.min(index, regions.size - 1));
    }

    /**
     * Uses the same lazy fill as getRegionAt, so calling this first also populates the cache for
     * the other accessors.
     */
    public final TextureAtlas.AtlasRegion[] getRegions() {
        if (regions == null)
            regions = AssetLoader.getRegions(this);
        // toArray with the element class builds a new typed array on each call. Callers may
        // reorder or overwrite it without touching the cached list, but every call allocates, so a
        // frequent caller should keep the result.
        return regions.toArray(TextureAtlas.AtlasRegion.class);
    }

}
