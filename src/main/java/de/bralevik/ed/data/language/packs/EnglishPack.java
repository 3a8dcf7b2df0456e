/*
 * Holds every English text the game shows: item, monster, material, quest, tutorial and dialog
 * strings. Each one is an enum constant whose single String the constructor stores in the public
 * final field text. Callers pick a constant and read its text. Nothing in the enum formats, joins
 * or substitutes anything. Many strings contain the marker ??? or begin or end with a space, so
 * other code can place values next to them. Declaration order fixes what ordinal() and values()
 * return, and valueOf only accepts the exact constant names.
 */
package de.bralevik.ed.data.language.packs;

/**
 * As an enum, each constant is created once when the class is initialised and is the only instance
 * of its kind, so constants can be compared with == and used as switch labels or EnumMap keys.
 * Renaming a constant changes what name() returns and what valueOf expects. valueOf given a name
 * that is not declared here throws IllegalArgumentException.
 */
public enum EnglishPack{

    /**
     * The text of PLACEHOLDER is the same as its constant name. If it ever reaches the screen, the
     * player sees the bare capitalised key rather than a sentence.
     */
    PLACEHOLDER("PLACEHOLDER"),

    // Armors
    ARMOR_1_NAME("Cloth Shirt"),
    /**
     * Armor entries come as NAME and DESCRIPTION pairs numbered 1 to 20 with no gaps, name first
     * in each pair. A key built as "ARMOR_" + 7 + "_NAME" and passed to valueOf resolves to
     * ARMOR_7_NAME ("Scaled Armor"). The same key built with 0 or 21 matches no constant, so
     * valueOf throws.
     */
    ARMOR_1_DESCRIPTION("A simple garment made of light fabric."),
    ARMOR_2_NAME("Fur Armor"),
    ARMOR_2_DESCRIPTION("Made of animal furs. It keeps you nice and toasty."),
    ARMOR_3_NAME("Lined Armor"),
    ARMOR_3_DESCRIPTION("Armor lined with different types of fabric."),
    ARMOR_4_NAME("Leather Harness"),
    ARMOR_4_DESCRIPTION("Made of the best leather, this armor is highly robust."),
    ARMOR_5_NAME("Chain Mail"),
    ARMOR_5_DESCRIPTION("Armor made of iron chain links that provides good protection."),
    ARMOR_6_NAME("Lamellar Shirt"),
    ARMOR_6_DESCRIPTION("A leather shirt that is fitted with metal platelets."),
    ARMOR_7_NAME("Scaled Armor"),
    ARMOR_7_DESCRIPTION("The curved metal plates of this armor resemble the scales of a reptile."),
    ARMOR_8_NAME("Plate Armor"),
    ARMOR_8_DESCRIPTION("Armor popular with knights that protects the entire torso."),
    ARMOR_9_NAME("Aquanite Armor"),
    /**
     * The literal sits on the next line only to keep the line short. It is still the one String
     * argument the constructor receives. The parentheses and the comma after them close the
     * constant as usual.
     */
    ARMOR_9_DESCRIPTION(
            "The clear gemstone used in its production generates a blue shimmer."),
    ARMOR_10_NAME("Magician's Robe"),
    ARMOR_10_DESCRIPTION("A lightweight, finely made robe worn by court magicians."),
    ARMOR_11_NAME("Noble Steel Armor"),
    ARMOR_11_DESCRIPTION("Made by a master craftsman! It is popular among high-ranking knights."),
    ARMOR_12_NAME("Cursed Armor"),
    ARMOR_12_DESCRIPTION("An oppressive and evil aura surrounds this armor."),
    ARMOR_13_NAME("Giant Armor"),
    ARMOR_13_DESCRIPTION("This armor is worn by the great warriors of the north and also offers protection against the cold."),
    ARMOR_14_NAME("Barbarian's Armor"),
    ARMOR_14_DESCRIPTION("Provides sufficient protection and enough mobility for a battle-hardened warrior."),
    ARMOR_15_NAME("Antique Royal Armor"),
    ARMOR_15_DESCRIPTION("Once worn by a great king, this armor will make you look like royalty as well."),
    ARMOR_16_NAME("Blood Robe"),
    ARMOR_16_DESCRIPTION("Soaked in blood, it is worn for sinister summoning rituals."),
    ARMOR_17_NAME("Armor of Blackness"),
    ARMOR_17_DESCRIPTION(
            "This magical armor absorbs light and becomes more powerful in the dark."),
    ARMOR_18_NAME("Sealed Armor"),
    ARMOR_18_DESCRIPTION(
            "Various protective spells repel the curses spoken against this armor's wearer."),
    ARMOR_19_NAME("Berserker's Armor"),
    ARMOR_19_DESCRIPTION(
            "Black armor that protects the wearer against pain by turning it into rage."),
    ARMOR_20_NAME("Crystal Armor"),
    /**
     * Literals joined with + form a compile-time constant expression, so the pieces become one
     * String in the class file with no work at runtime. The space between words has to live inside
     * a piece. "...imbues the wearer" + " with magical strength." reads correctly, but without the
     * leading space the text would contain "wearerwith".
     */
    ARMOR_20_DESCRIPTION(
            "Made of dark crystals that are stronger than steel. Their glow imbues the wearer"
                    + " with magical strength."),

    // Picks
    PICK_1_NAME("Battered Copper Pickax"),
    /**
     * Pickax pairs follow the armor pattern and are numbered 1 to 10. PICK_10_NAME uses the
     * material word "Ironroot", which is also the display text of WOOD_NAME in the mineral group.
     * The two are separate literals, so editing one leaves the other unchanged.
     */
    PICK_1_DESCRIPTION("An old copper pickax, just barely still good enough to work with."),
    PICK_2_NAME("Common Iron Pickax"),
    PICK_2_DESCRIPTION("A simple pickax made of iron. Solidly made, but nothing special."),
    PICK_3_NAME("Reinforced Iron Pickax"),
    PICK_3_DESCRIPTION(
            "An effectively reinforced pickax. It allows the user to mine almost any natural"
                    + " mineral."),
    PICK_4_NAME("Masterful Iron Pickax"),
    PICK_4_DESCRIPTION("A perfectly balanced iron pickax made by a master craftsman."),
    PICK_5_NAME("Shimmering Pickax"),
    /**
     * Three literals make up this description. Both continuation pieces begin with a space, so the
     * stored text reads "...claim that a pickax reinforced with Aquanite is a waste..." as running
     * prose. Removing either space would glue two words together.
     */
    PICK_5_DESCRIPTION(
            "A pickax reinforced with the purest Aquanite. Many might claim that a pickax"
                    + " reinforced with Aquanite is a waste of this rare material. But its"
                    + " effectiveness proves them wrong."),
    PICK_6_NAME("Heavy Iron Pickax"),
    PICK_6_DESCRIPTION(
            "No ornamental touches, no embellishments\u2014its effectiveness is based on brute force."
                    + " The tool of a true mountaineer."),
    PICK_7_NAME("Embellished Pickax"),
    PICK_7_DESCRIPTION(
            "A pickax created according to the ancient rituals of the miners. Its pure silver"
                    + " embellishments form an ancient runic text."),
    PICK_8_NAME("Aquanite-Studded Pickax"),
    PICK_8_DESCRIPTION(
            "Aquanite\u2014the rarest precious stone known to man. Its mystical energy cleaves any"
                    + " material almost effortlessly."),
    PICK_9_NAME("Royal Pickax"),
    PICK_9_DESCRIPTION(
            "A poor choice of words, some might think. What king would carry a pickax, let alone"
                    + " use one, they might ask. Well, the king of the miners would. Ask any"
                    + " miner."),
    PICK_10_NAME("Ironroot Pickax"),
    PICK_10_DESCRIPTION(
            "A pickax made of ironroot. Its power derives from the will of the roots to return to"
                    + " the earth."),

    // Weapons
    WEAPON_1_NAME("Knife"),
    /**
     * Weapon pairs run from 1 to 34 with no gaps, giving 68 weapon constants. The texts carry no
     * numbers for damage or tier; the constructor stores nothing but the string, so any stats
     * shown beside these names come from outside this enum.
     */
    WEAPON_1_DESCRIPTION("Only slightly sharpened. It's more suited to preparing a sandwich."),
    WEAPON_2_NAME("Oak Club"),
    WEAPON_2_DESCRIPTION("A handy and extremely robust club made of fine oak."),
    WEAPON_3_NAME("Shepherd's Crook"),
    WEAPON_3_DESCRIPTION("This slightly crooked staff is often carried by shepherds."),
    WEAPON_4_NAME("Wooden Hammer"),
    WEAPON_4_DESCRIPTION("A good tool for daily use. Also suitable as a weapon, to some extent."),
    WEAPON_5_NAME("Stone Ax"),
    WEAPON_5_DESCRIPTION("A primitive ax made out of a sharpened stone."),
    WEAPON_6_NAME("Stone Club"),
    WEAPON_6_DESCRIPTION("With its two pointed stones, this weapon can inflict deep wounds."),
    WEAPON_7_NAME("Stone Hammer"),
    WEAPON_7_DESCRIPTION("A weighty hammer that causes a lot of damage when swung with great force."),
    WEAPON_8_NAME("Iron Sword"),
    WEAPON_8_DESCRIPTION("A well-crafted sword, standard issue for adventurers."),
    WEAPON_9_NAME("Ornamental Staff"),
    WEAPON_9_DESCRIPTION("This mighty staff is adorned with a glittering stone. Looks magical, but it's not."),
    WEAPON_10_NAME("Knight's Sword"),
    WEAPON_10_DESCRIPTION("Sharp, double-edged sword used by royal knights."),
    WEAPON_11_NAME("Mace"),
    WEAPON_11_DESCRIPTION("The massive metal ball of this club puts a real dent in most armor."),
    WEAPON_12_NAME("Hand Ax"),
    WEAPON_12_DESCRIPTION("Easy to handle and extremely sharp. A very useful survival tool and highly suitable for combat."),
    WEAPON_13_NAME("Steel Hammer"),
    WEAPON_13_DESCRIPTION("Due to its heavy weight, it is difficult to wield with one hand. Used by powerful smiths."),
    WEAPON_14_NAME("Battleax"),
    WEAPON_14_DESCRIPTION("A mighty weapon of war that can claim the lives of multiple soldiers in one swing."),
    WEAPON_15_NAME("Skull Staff"),
    WEAPON_15_DESCRIPTION("A magical staff used for dark rituals, among other things."),
    WEAPON_16_NAME("Broadsword"),
    WEAPON_16_DESCRIPTION("This two-handed weapon has a flat, broad blade."),
    WEAPON_17_NAME("Warrior's Ax"),
    WEAPON_17_DESCRIPTION("A large ax made and used by warrior tribes. Perfectly balanced for battle."),
    WEAPON_18_NAME("Morning Star"),
    WEAPON_18_DESCRIPTION("The iron head of this weapon is studded with sharp metal spikes."),
    WEAPON_19_NAME("Silver Ax"),
    WEAPON_19_DESCRIPTION("A very elegant ax with blades of purest silver."),
    WEAPON_20_NAME("Royal Sword"),
    WEAPON_20_DESCRIPTION("A mighty sword that can only be wielded by true rulers."),
    WEAPON_21_NAME("Bladed Club"),
    WEAPON_21_DESCRIPTION("This club is armed with sharp blades. A single blow inflicts multiple deep cuts."),
    WEAPON_22_NAME("Dwarven Hammer"),
    WEAPON_22_DESCRIPTION("A small and sturdy hammer, made by the best dwarven smiths."),
    WEAPON_23_NAME("Labrys"),
    WEAPON_23_DESCRIPTION("This ancient golden ax was very powerful in its time, and still holds its own today."),
    WEAPON_24_NAME("Cursed Sword"),
    WEAPON_24_DESCRIPTION("The blade of this weapon has been cursed to prevent wounds from healing."),
    WEAPON_25_NAME("Crescent Moon Staff"),
    WEAPON_25_DESCRIPTION("The might of this staff increases when used under shimmering moonlight."),
    WEAPON_26_NAME("Devil's Head"),
    WEAPON_26_DESCRIPTION("The cursed head of this mace resembles the devil. Sends a cold shiver down your spine."),
    WEAPON_27_NAME("Sun Staff"),
    WEAPON_27_DESCRIPTION("This staff contains the fiery power of the sun. Immolates everything save its wielder."),
    WEAPON_28_NAME("Gold Hammer"),
    WEAPON_28_DESCRIPTION("A massive, elegantly gilded hammer whose force could almost tear down entire walls."),
    WEAPON_29_NAME("Holy Sword"),
    WEAPON_29_DESCRIPTION("When wielded by a hero, this sword shines bright and dispels everything dark and evil."),
    WEAPON_30_NAME("Levantine"),
    WEAPON_30_DESCRIPTION("Every stroke of this hell-forged sword creates flames that instantly extinguish even ethereal beings."),
    WEAPON_31_NAME("Mysteltainn"),
    WEAPON_31_DESCRIPTION("A dark sword with a jet-black blade which once struck down a god of light."),
    WEAPON_32_NAME("Einherjer"),
    WEAPON_32_DESCRIPTION("In this spear dwells the soul of an honorable Valkyrian warrior."),
    WEAPON_33_NAME("Hephaestus' Hammer"),
    WEAPON_33_DESCRIPTION("This hammer was used to forge many divine weapons which now appear in legends."),
    WEAPON_34_NAME("Staff of the Eclipse"),
    WEAPON_34_DESCRIPTION("The strange power of this staff can banish anything and anyone into oblivion."),

    // Monster
    EYEBALL_NAME("Gorgon"),
    /**
     * In the monster group the constant name and the display text often differ. EYEBALL_NAME shows
     * "Gorgon", FAKECHEST_NAME shows "Mimic" and FRANKENSTEIN_NAME shows "The Creature". To find
     * where a monster seen on screen is used, first find its constant by searching for the text,
     * then search for that constant.
     */
    EYEBALL_DESCRIPTION("A mystical beast whose gaze turns everything to stone."),
    FAKECHEST_NAME("Mimic"),
    FAKECHEST_DESCRIPTION("A devious carnivore that masks itself as a chest in order to attack unwitting adventurers."),
    FIRESKULL_NAME("Fire Skull"),
    FIRESKULL_DESCRIPTION("A skull of a dead giant shrouded in flames that wanders the depths longing for revenge."),
    GARGOYLE_NAME("Gargoyle"),
    GARGOYLE_DESCRIPTION("Once a simple statue, it was brought to life through magic."),
    MUSHROOM_NAME("Mushroom Man"),
    MUSHROOM_DESCRIPTION("A poisonous, two-legged mushroom that constantly reproduces by spreading its spores in damp hollows."),
    SLIME_BIG_NAME("Slime Beast"),
    SLIME_BIG_DESCRIPTION("This abominable monster devours its victims whole and digests them in a matter of minutes."),
    SLIME_SMALL_NAME("Pink Slime"),
    SLIME_SMALL_DESCRIPTION("Although it looks small and harmless, it can become dangerous when it feels threatened."),
    WATERGHOST_NAME("Water Ghost"),
    WATERGHOST_DESCRIPTION("An elemental ghost that can often be found near sources of pure water."),
    WORM_NAME("Cave Worm"),
    WORM_DESCRIPTION("A gigantic worm that digs effortlessly through the hardest stones where it awaits its prey."),
    ZOMBIE_NAME("Zombie"),
    ZOMBIE_DESCRIPTION("The soulless husk of an undead being. Dark powers animate its body."),
    OGRE_NAME("Ogre"),
    OGRE_DESCRIPTION("They are strong and have a destructive rage. However, their way of life and intelligence are rather primitive."),
    PLANT_NAME("Mandrake"),
    PLANT_DESCRIPTION("A deadly plant that baits its victims with a sweet perfume before impaling them at lightning speed."),
    SPIDER_NAME("Skull Spider"),
    SPIDER_DESCRIPTION("A giant, very dangerous spider. The skull-like pattern on its back speaks for itself."),
    STONEGOLEM_NAME("Golem"),
    STONEGOLEM_DESCRIPTION("An ancient monster made from clay and hard rock."),
    TREEMONSTER_NAME("Ent"),
    TREEMONSTER_DESCRIPTION("A mystical tree creature with the power to affect nature surrounding it."),
    PUMPKIN_NAME("Jack-o'-Ripper"),
    PUMPKIN_DESCRIPTION("Vengeful ghosts trapped inside a scarecrow chase every living thing they find."),
    SNAKE_NAME("Constrictor"),
    SNAKE_DESCRIPTION("Once this snake has wrapped itself around its prey, it is almost impossible to escape."),
    BOOK_NAME("Cursed Book"),
    BOOK_DESCRIPTION("The spells of this flying book wreak havoc on everything in its path."),
    DARKELF_NAME("Dark Elf"),
    DARKELF_DESCRIPTION("Once part of a race with high magical powers, they were corrupted by the darkness and became evil."),
    DRAGON_NAME("Dragon"),
    DRAGON_DESCRIPTION("A legendary beast that is the guardian of great treasures."),
    FRANKENSTEIN_NAME("The Creature"),
    FRANKENSTEIN_DESCRIPTION("This monster was pieced together using the body parts of different animals and artificially brought to life."),
    LAVA_NAME("Magma Beast"),
    LAVA_DESCRIPTION("A creature that arose from the depths of a volcano and unleashes incredible heat."),
    SCORPION_BLACK_NAME("Scorpion"),
    SCORPION_BLACK_DESCRIPTION("Protected by an extremely hard shell, they can sometimes even deflect swords."),
    SCORPION_RED_NAME("Hell Scorpion"),
    SCORPION_RED_DESCRIPTION("Their pincers can crush stones with ease, and the venom in their barb has a strong paralyzing effect."),
    SKELETON_NAME("Skeleton"),
    SKELETON_DESCRIPTION("This undead being has been summoned by dark powers. Prior to its death, this skeleton was a warrior."),
    SLIME2_NAME("Green Slime"),
    SLIME2_DESCRIPTION("This slime might not look dangerous, but its body is highly toxic."),
    SLIME3_NAME("Blue Slime"),
    SLIME3_DESCRIPTION("A very aggressive member of the slime family that often indiscriminately attacks travelers."),
    SLIME4_NAME("Red Slime"),
    SLIME4_DESCRIPTION("It collects pieces of armor lost by adventurers for extra protection."),
    SNAKEWOMAN_NAME("Naga"),
    SNAKEWOMAN_DESCRIPTION("Armed being whose body is half snake, half human."),
    SUCCUBUS_NAME("Succubus"),
    SUCCUBUS_DESCRIPTION("They seduce male travelers and drain all their life force."),
    YETI_NAME("Wendigo"),
    /**
     * YETI_NAME displays "Wendigo" and SNAKEWOMAN_NAME displays "Naga". The visible word comes
     * only from the literal, so changing a monster's on-screen name means editing the string,
     * while code that refers to the constant stays untouched.
     */
    YETI_DESCRIPTION("This beast attacks humans and carries them off to its cave in order to feast on them in a torturous manner."),
    GOBLIN_NAME("Goblin"),
    GOBLIN_DESCRIPTION("A cheeky creature that likes to rob and play tricks on travelers. They do not hesitate to kill at night."),
    RAT_PURPLE_NAME("Wererat"),
    RAT_PURPLE_DESCRIPTION("They are nothing if not strong and agile. The light of the full moon augments their strength and transforms them into savage beasts."),
    RAT_GREEN_NAME("Plague Rat"),
    RAT_GREEN_DESCRIPTION("An infected rat whose presence alone causes plants to wilt."),
    RAT_WHITE_NAME("Giant Rat"),
    /**
     * Apostrophes such as the one in "don't" need no escaping inside a double-quoted Java literal.
     * Only a double quote or a backslash would need one, as the \" pairs in TUTORIAL_COMPLETE_2
     * show.
     */
    RAT_WHITE_DESCRIPTION("An exceedingly large rat that you probably don't encounter every day."),
    SKELETONMAGE_NAME("Necromancer"),
    SKELETONMAGE_DESCRIPTION("With its dark magic, it can summon the undead and control them as it wishes."),
    SNAKE_GREEN_NAME("Venomous Snake"),
    SNAKE_GREEN_DESCRIPTION("A single bite is all it takes, and its deadly venom will kill within minutes."),
    WOLF_BROWN_NAME("Wolf"),
    WOLF_BROWN_DESCRIPTION("A strong, carnivorous wild animal. An encounter with a pack of these beasts would terrify anyone."),
    WOLF_WHITE_NAME("Snow Wolf"),
    WOLF_WHITE_DESCRIPTION("Their survival instinct is sharpened due to their habitat, and their strength exceeds that of most wild animals."),
    WORM_PURPLE_NAME("Abyss Worm"),
    WORM_PURPLE_DESCRIPTION("Found in the dark depths of dungeons. They squelch their victims with ease."),

    // Minerals
    WALL_NAME("Wall"),
    WALL_DESCRIPTION("### IGNORE THIS TEXT ###"),
    SANDSTONE_NAME("Sandstone"),
    SANDSTONE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    COAL_NAME("Coal"),
    /**
     * Minerals are keyed by material rather than by number, so adding one means declaring both its
     * _NAME and _DESCRIPTION constants by hand. Nothing in the enum checks that every name has a
     * matching description, or the other way round.
     */
    COAL_DESCRIPTION("The basic material for all good blacksmithing."),
    IRON_NAME("Iron"),
    IRON_DESCRIPTION("Good iron from these depths is worth more to blacksmiths than diamonds."),
    SILVER_NAME("Silver"),
    SILVER_DESCRIPTION("Silver may only be jewelry to many, but wise men and women know that precious metals provide protection against evil."),
    SAPPHIRE_NAME("Sapphire"),
    SAPPHIRE_DESCRIPTION("Sapphires are also called the mirrors of the oceans due to their color."),
    EMERALD_NAME("Emerald"),
    EMERALD_DESCRIPTION("Emeralds are reminiscent of the expansive and grass-green steppes of the orient."),
    GOLD_NAME("Gold"),
    GOLD_DESCRIPTION("The material of kings. The ancient kings used gold for more than merely ornamental purposes; they knew of the power it is imbued with."),
    WOOD_NAME("Ironroot"),
    /**
     * WOOD_NAME displays "Ironroot", the word also used by PICK_10_NAME and, in lower case and
     * plural, by QUEST_DIG_ROOT_DESCRIPTION. These are three independent literals, so renaming the
     * material on screen takes an edit in each.
     */
    WOOD_DESCRIPTION("The most ancient of roots in the world. It is said that they lead to Mother Earth herself."),
    RUBY_NAME("Ruby"),
    RUBY_DESCRIPTION("Rubies symbolize the river of life that flows eternal."),
    AMETHYST_NAME("Amethyst"),
    AMETHYST_DESCRIPTION("### IGNORE THIS TEXT ###"),
    THORN_NAME("Thornstone"),
    THORN_DESCRIPTION("A mysterious stone whose surface is formed like thorns on a bush, but which also possesses the material properties of iron."),
    DARK_NAME("Darkstone"),
    DARK_DESCRIPTION("It was within this rock that the dark energies once manifested and terrorized the old world before they were destroyed by the ancient queens."),
    MOON_NAME("Moon Ore"),
    MOON_DESCRIPTION("It is said that a creature once fell from the moon to the earth, creating this glistening ore at the moment of its death. It glows bright in the light of the moon."),
    SAND_NAME("Sandshards"),
    SAND_DESCRIPTION("Only tectonic plate movement can produce the immense power needed to slowly meld several ores to form this very rare rock."),
    SUN_NAME("Sun Crystal"),
    SUN_DESCRIPTION("Sun Crystals store the power of the sun. Adept and magically inclined blacksmiths are able to create pieces of armor from it that work wonders."),

    // Resources
    BONE_NAME("Bones"),
    BONE_DESCRIPTION("The bones of an undead being still contain necrotic energy."),
    FUR_NAME("Fur"),
    /**
     * The second and third pieces start with a space, which separates the sentences: "...their
     * great halls." + " For us, the animal..." gives one space after the full stop. The last piece
     * continues the sentence after "and".
     */
    FUR_DESCRIPTION(
            "For many, animal furs are nothing more than decorations for the walls and floors of"
                    + " their great halls. For us, the animal receives the respect it deserves, and"
                    + " it protects life through the life it gave."),
    LEATHER_NAME("Leather"),
    LEATHER_DESCRIPTION("Leather forms the foundation of any decent armor."),
    /**
     * SILK_NAME displays "Spider Webs". As with the monsters, the constant's name does not have to
     * match the text the player reads.
     */
    SILK_NAME("Spider Webs"),
    SILK_DESCRIPTION(
            "A spider's silk threads are among the strongest and most elastic materials you might"
                    + " find."),

    // Coin
    COIN_NAME("Gold Coins"),
    COIN_DESCRIPTION("### IGNORE THIS TEXT ###"),

    // Gem
    PREMIUM_NAME("Gems"),
    PREMIUM_DESCRIPTION("### IGNORE THIS TEXT ###"),

    // XP
    XP1_NAME("XP1"),
    /**
     * Each XP constant's text repeats its own number: XP1 shows "XP1", XP25 shows "XP25". There
     * are four amounts, 1, 5, 25 and 100. Each step up multiplies the number by 5, 5 and then 4.
     */
    XP1_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP5_NAME("XP5"),
    XP5_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP25_NAME("XP25"),
    XP25_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP100_NAME("XP100"),
    XP100_DESCRIPTION("### IGNORE THIS TEXT ###"),

    // Blueprints
    BPARMOR1_NAME("Common Armor Blueprint"),
    /**
     * Blueprint tiers 1 to 4 read common, rare, epic and legendary in both the armor and the
     * weapon lines, as the texts themselves state. The weapon descriptions carry an article that
     * matches the tier word ("a common", "an epic"). The armor ones have none ("craft epic
     * armor").
     */
    BPARMOR1_DESCRIPTION("Required to craft common armor."),
    BPARMOR2_NAME("Rare Armor Blueprint"),
    BPARMOR2_DESCRIPTION("Required to craft rare armor."),
    BPARMOR3_NAME("Epic Armor Blueprint"),
    BPARMOR3_DESCRIPTION("Required to craft epic armor."),
    BPARMOR4_NAME("Legendary Armor Blueprint"),
    BPARMOR4_DESCRIPTION("Required to craft legendary armor."),
    BPWEAPON1_NAME("Common Weapon Blueprint"),
    BPWEAPON1_DESCRIPTION("Required to craft a common weapon."),
    BPWEAPON2_NAME("Rare Weapon Blueprint"),
    BPWEAPON2_DESCRIPTION("Required to craft a rare weapon."),
    BPWEAPON3_NAME("Epic Weapon Blueprint"),
    BPWEAPON3_DESCRIPTION("Required to craft an epic weapon."),
    BPWEAPON4_NAME("Legendary Weapon Blueprint"),
    BPWEAPON4_DESCRIPTION("Required to craft a legendary weapon."),

    // Potions
    POTION_SMALL_NAME("Small Health Potion"),
    POTION_SMALL_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_MEDIUM_NAME("Medium Health Potion"),
    POTION_MEDIUM_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_BIG_NAME("Large Health Potion"),
    POTION_BIG_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_50_NAME("Small Stamina Potion"),
    /**
     * These three stamina description constants end in NAME_DESCRIPTION, while the health potion
     * ones above end in plain DESCRIPTION. Direct references and valueOf lookups must use each
     * spelling exactly as declared.
     */
    POTION_STAMINA_50_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_100_NAME("Medium Stamina Potion"),
    POTION_STAMINA_100_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_200_NAME("Large Stamina Potion"),
    POTION_STAMINA_200_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),

    // Spells
    FIREROLE_NAME("Fire Scroll"),
    /**
     * Spell constants end in ROLE, but their names on screen say "Scroll", for example
     * FIREROLE_NAME shows "Fire Scroll". There are ten scroll pairs, from FIREROLE to
     * LIFESTEALROLE.
     */
    FIREROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIGHTNINGROLE_NAME("Tempest Scroll"),
    LIGHTNINGROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    ICEROLE_NAME("Ice Scroll"),
    ICEROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    FIRESTORMROLE_NAME("Firestorm Scroll"),
    FIRESTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIGHTNINGSTORMROLE_NAME("Thunderstorm Scroll"),
    LIGHTNINGSTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    ICESTORMROLE_NAME("Blizzard Scroll"),
    ICESTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    SLOWROLE_NAME("Lethargy Scroll"),
    SLOWROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    STOPROLE_NAME("Time Scroll"),
    STOPROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POISONROLE_NAME("Snake Scroll"),
    POISONROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIFESTEALROLE_NAME("Vampire Scroll"),
    LIFESTEALROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),

    // Titlescreen
    TITLESCREEN_GUILD("GUILD"),
    /**
     * Title screen labels are already upper case in the literals, so no case conversion is needed
     * to show them capitalised. TITLESCREEN_TOWN displays "VILLAGE", another case where the
     * constant name and the text differ.
     */
    TITLESCREEN_CAMPAIN("CAMPAIGN"),
    TITLESCREEN_RANKING("RANKING"),
    TITLESCREEN_PORTAL("PORTAL"),
    TITLESCREEN_ARENA("ARENA"),
    TITLESCREEN_TOWN("VILLAGE"),
    TITLESCREEN_FLOOR("FLOOR"),

    // Inventar
    INVENTAR_TITLE("The inventory"),
    INVENTAR_EQUIP("Equip"),
    INVENTAR_HANDLER_HAVESOMETHING("Got something nice for me?"),
    INVENTAR_HANDLER_GIVE("Want to share that with me?"),
    INVENTAR_HANDLER_WANT("I want that!"),
    INVENTAR_HANDLER_BUYABLE("Interesting!"),
    INVENTAR_HANDLER_PULLOUT("Take it off and I'll buy it!"),
    INVENTAR_HANDLER_MORE("Got anything else?"),
    INVENTAR_HANDLER_NOTHING("If you got nothin', you got nothin' to sell."),
    INVENTAR_HANDLER_NOINTEREST("That doesn't interest me."),
    /**
     * INVENTAR_SELLBUTTON and CRAFTEDDIALOG_SELL both hold "Sell", and INVENTAR_EQUIP and
     * CRAFTEDDIALOG_EQUIP both hold "Equip". They are separate constants, so rewording a button in
     * one screen does not change the other.
     */
    INVENTAR_SELLBUTTON("Sell"),
    INVENTAR_UNSELLABLE("Unsellable"),
    INVENTAR_EQUIPPED("Equipped"),

    // Blacksmith
    BLACKSMITH_TITLE("The Blacksmith"),
    BLACKSMITH_CRAFT("Craft"),
    BLACKSMITH_COLLECT("Collect"),
    BLACKSMITH_COMBINE("Transform"),
    BLACKSMITH_CRAFTING("Collect"),
    BLACKSMITH_BUSY("Busy!"),
    /**
     * PART_ONE ends with a space and PART_TWO has a space on each side. Joined around two other
     * strings, "Combine " + "A" + " to form " + "B" reads "Combine A to form B" without extra
     * spacing. Trimming these literals would run the words together.
     */
    BLACKSMITH_COMBINE_PART_ONE("Combine "),
    BLACKSMITH_COMBINE_PART_TWO(" to form "),
    /**
     * The enum stores the ??? marker literally and never replaces it. If a caller swaps it for 12,
     * the line reads "Requires player level 12"; if nothing is swapped in, the three question
     * marks appear on screen as they are.
     */
    BLACKSMITH_UNLOCK_AT_LEVEL("Requires player level ???"),
    BLACKSMITH_NEED("Requires"),
    BLACKSMITH_CRAFTING_TITLE("Equipment"),
    BLACKSMITH_CRAFTING_DESC("Craft powerful armor"),
    BLACKSMITH_CRAFTING_WEAPON("Weapons"),
    BLACKSMITH_CRAFTING_ARMOR("Armor"),
    BLACKSMITH_COMBINE_TITLE("Transform"),
    BLACKSMITH_COMBINE_DESC("Improve your blueprints"),
    BLACKSMITH_CREATE_TITLE("Spell"),
    BLACKSMITH_CREATE_DESC("Create magic scrolls"),

    // Handler
    HANDLER_TITLE("Trader"),
    /**
     * HANDLER_NEWSTUFF ends with a space, so a countdown appended directly, for example "New goods
     * in " + "3 hr", reads "New goods in 3 hr". HANDLER_NOW has no trailing space because it is a
     * complete label on its own.
     */
    HANDLER_NEWSTUFF("New goods in "),
    HANDLER_NOW("New goods"),
    HANDLER_VIDEOBUTTON("Video"),
    HANDLER_SPECIAL1_NAME("Steroids"),
    /**
     * Bracketed words such as [royal] and [perg_light] are plain characters in the stored string;
     * the enum does not interpret them. The ??? marker sits inside the same [royal]…[perg_light]
     * span as the word "stamina", so whatever replaces it ends up between those same tags.
     */
    HANDLER_SPECIAL1_DESCRIPTION(
            "Use steroids to permanently increase your [royal]stamina[perg_light] by "
            + "[royal]???[perg_light]!"
    ),
    HANDLER_SPECIAL1_AKTIV("Active"),

    HANDLER_SPECIAL2_NAME("Boris the Pig"),
    /**
     * \n starts a new line, and \n\n leaves an empty line between the sentence and the ??? marker,
     * which then stands on its own line. The "30 days" here is fixed text and follows no value
     * held in this enum.
     */
    HANDLER_SPECIAL2_DESCRIPTION_1("[pergament]Boris is a loyal companion with many benefits for"
            + " 30 days!\n\n ???"
    ),
    /**
     * With two \n escapes this text spans three lines, and it holds two ??? markers. Replacing
     * every ??? with one value would put the same number on the gems line and the stamina line.
     * Different values need positional handling. The "3/3" on the last line is fixed text.
     */
    HANDLER_SPECIAL2_DESCRIPTION_2(
            "[orange]+ ??? Gems per day\n+ ??? Stamina\n+ 3/3 video bonus"
    ),
    HANDLER_SPECIAL2_DAYS_LEFT("days left"),
    /**
     * RUNTIME and DAY begin with a space and a slash, so appended to an amount they read as a
     * rate: "5" + " /day" gives "5 /day". Removing the leading space would produce "5/day".
     */
    HANDLER_SPECIAL2_RUNTIME(" /month"),
    HANDLER_SPECIAL2_DAY(" /day"),

    HANDLER_STARTOFFER_NAME("Starter Package"),
    HANDLER_BUNDLE_NAME("Offer"),

    // Lexikon
    LEXIKON_TITLE("Lexicon"),

    // Video
    VIDEO_TITLE("Videos"),
    /**
     * VIDEO_ENDS ends with a space, so a countdown appended to it stays separated. VIDEO_TITLE and
     * the other VIDEO_ labels are complete texts that need nothing appended.
     */
    VIDEO_ENDS("Bonus ends in "),
    VIDEO_VIEWBUTTON("View"),
    VIDEO_INWORK("A video will be shown here soon!"),
    VIDEO_NOBONUS("Watch videos for more rewards"),
    VIDEO_FULL_BORIS("Full bonus thanks to Boris"),
    VIDEO_COINS("More gold coins"),
    VIDEO_BLUEPRINTS("More blueprints"),
    VIDEO_FRAGMENTS("More minion fragments"),

    // Options
    OPTIONS_TITLE("Options"),
    OPTIONS_AGB("Terms"),
    OPTIONS_DASCHU("Privacy"),
    OPTIONS_ON("ON"),
    OPTIONS_OFF("OFF"),
    OPTIONS_LOGIN("Login"),
    OPTIONS_REGISTER("Register"),
    OPTIONS_REVOKE("Revoke"),
    /**
     * The three pieces join into a statement and a question. \n\n puts an empty line between them.
     * Each continuation piece begins with a space, as in "your" + " account", so the words stay
     * apart once joined.
     */
    OPTIONS_REVOKE_WARNING("Revoking your consent to the privacy policy will result in your"
            + " account being deleted. The account cannot be restored afterwards.\n\nAre you sure"
            + " you want to revoke your consent and the account to be deleted?"
    ),
    OPTIONS_REVOKE_ACCEPT("Revoke"),
    OPTIONS_REVOKE_DECLINE("Cancel"),
    OPTIONS_DELETE("Delete account"),
    /**
     * The second piece ends with a space before \n\n, so the stored text carries one trailing
     * space on the line "restored. " just ahead of the empty line. The question then begins the
     * third line.
     */
    OPTIONS_DELETE_WARNING("This will result in all your account details being irrevocably"
            + " deleted, meaning your account cannot be restored. \n\nAre you sure you want your"
            + " account to be deleted?"
    ),
    OPTIONS_DELETE_ACCEPT("Delete account"),
    OPTIONS_DELETE_DECLINE("Keep account"),
    /**
     * The ??? marker sits between "the" and "guild". Replaced with a guild's name, for example
     * "Alpha", it reads "You are the leader of the Alpha guild."
     */
    OPTIONS_DELETE_GUILD_WARNING("You are the leader of the ??? guild. Before your account can be"
            + " deleted, you must first leave or delete your guild."
    ),
    OPTIONS_DELETE_ERROR("Something went wrong while deleting. Please try again. \n\nIf the"
            + " problem persists, please contact our customer service at support@studio.example."
    ),
    OPTIONS_DELETE_INFORMATION("Deleting!"),

    // Rewards
    REWARD_TITLE_ISSUES("Tasks"),
    REWARD_TITLE_DAILY("Rewards"),
    REWARD_TAKE("Get your daily reward now!"),
    /**
     * REWARD_NEXT ends with a colon and a space, so a countdown such as "5 min" appended directly
     * gives "Next reward in: 5 min".
     */
    REWARD_NEXT("Next reward in: "),

    // Ranking
    RANKING_TITLE("Ranking"),
    RANKING_OWNBUTTON("My Rank"),
    RANKING_LEVEL("Level"),
    /**
     * RANKING_EBENE displays "Floor", while TITLESCREEN_FLOOR displays "FLOOR" in capitals. These
     * are distinct constants with different casing, and neither is derived from the other.
     */
    RANKING_EBENE("Floor"),

    // Pausedungeon
    PAUSEDUNGEON_TITLE("Pause"),
    PAUSEDUNGEON_CONTINUE("Continue"),
    PAUSEDUNGEON_BACK("Main menu"),

    // Pausetitle
    PAUSETITLE_TITLE("Quit?"),
    PAUSETITLE_CONTINUE("Continue"),
    PAUSETITLE_BACK("Quit"),

    // Entdeckt - Dialog
    ENTDECKT_MONSTER("New Monster"),
    ENTDECKT_PICK("Received new, better pick!"),
    ENTDECKT_LOOT("Potential Loot"),
    /**
     * ENTDECKT_CONTINUE, CRAFTEDDIALOG_CONTINUE and LVLUP_CONTINUE all hold "Tap to continue".
     * Changing that wording across the game means editing each constant, since no shared value
     * links them.
     */
    ENTDECKT_CONTINUE("Tap to continue"),
    ENTDECKT_NEWQUEST("New Achievement!"),
    ENTDECKT_DAILYQUEST("Daily task!"),

    // CraftedDialog
    CRAFTEDDIALOG_WEAPON("New Weapon"),
    CRAFTEDDIALOG_ARMOR("New Armor"),
    CRAFTEDDIALOG_PICK("New Pickax"),
    /**
     * The "+ 1" in CRAFTEDDIALOG_HARDER is fixed text. The enum does not compute it, so the label
     * stays "Hardness + 1" whatever amount an upgrade actually grants.
     */
    CRAFTEDDIALOG_HARDER("Hardness + 1"),
    CRAFTEDDIALOG_CONTINUE("Tap to continue"),
    CRAFTEDDIALOG_SELL("Sell"),
    CRAFTEDDIALOG_EQUIP("Equip"),
    CRAFTEDDIALOG_SHARP("Sharpen"),
    CRAFTEDDIALOG_HARDEN("Harden"),
    CRAFTEDDIALOG_AMOUNT("Quantity"),
    CRAFTEDDIALOG_FAIRY_ARMOR("Harden your armor to improve it!"),
    CRAFTEDDIALOG_FAIRY_WEAPON("Sharpen your weapon to improve it!"),

    // NewItemDialog
    NEW_ITEM_DIALOG_TITLE_CRAFTED("Crafted!"),
    NEW_ITEM_DIALOG_TITLE_GOT("Received!"),

    // Level up
    LVLUP_CONTINUE("Tap to continue"),
    LVLUP_TEXT("LEVEL UP"),

    // Prefight
    PREFIGHT_TITLE("Battle preparations"),
    PREFIGHT_FIGHTBUTTON("Fight"),
    /**
     * "\n " leaves a space at the start of the second line, so the label shows "Choose" on one
     * line and " minion" below it, with the leading space kept.
     */
    PREFIGHT_SELECT("Choose\n minion"),
    PREFIGHT_FAIRY("Do not forget to equip yourself for the fight!"),
    PREFIGHT_ENEMIES("Opponents"),

    // Pausefight
    PAUSEFIGHT_PVP_QUESTION("Do you want to give up?"),
    PAUSEFIGHT_PVE_QUESTION("Do you want to flee?"),
    PAUSEFIGHT_PVP_BACK("Give up"),
    PAUSEFIGHT_PVE_BACK("Flee"),

    // Fight
    FIGHT_AUTO("Auto"),
    FIGHT_SPEED("Fast"),
    FIGHT_AUTOFIGHTTOOLTIP("Auto fight active!"),

    // Shoutouts
    MESSAGES_NOFUNCTION("In progress..."),
    /**
     * The ??? marker sits inside parentheses. Replaced with 2, it reads "Defeat all bosses (2
     * left) before leaving this floor!".
     */
    MESSAGES_BOSSESLEFT("Defeat all bosses (??? left) before leaving this floor!"),
    MESSAGES_FULLSTAMINA(
            "You're already at full stamina! Come back when you're exhausted!"
    ),
    MESSAGES_FULLLIFE("You already have full life! Come back when you've been injured!"),
    MESSAGES_TAKEREWARD("You currently cannot perform this action!"),
    MESSAGES_COINSMISSING("Insufficient Gold Coins!"),
    MESSAGES_FAILURE("An error occurred!"),
    MESSAGES_ACHIEVEMENT("New Achievement obtained!"),
    MESSAGES_VIDEOFAILURE("An error occurred! However, you will still receive the reward."),
    MESSAGES_VIDEOINVALID("The video request is invalid. Please try again!"),
    /**
     * The 50 stamina and 25% health in this message are fixed text. Nothing here ties them to the
     * reward actually granted, so a change to that reward needs a matching edit to this string.
     */
    MESSAGES_VIDEOREWARD("Video bonuses are not available yet. However, you will receive 50"
            + " stamina and 25% health."
    ),
    MESSAGES_VIDEOREWARDPREMIUM(
            "You have ??? Gems received"
    ),
    MESSAGES_FACEBOOK_ERROR("Something went wrong while signing in to Facebook! Please try"
            + " again."
    ),
    MESSAGES_FACEBOOK_EXISTING_CHECK_ERROR("An error occurred while logging in. Please try"
            + " again."
    ),

    // Login Logout
    LOGIN_TITLE("Login"),
    REGISTER_TITLE("Registration"),
    LOGIN_SUBMIT("Login"),
    LOGIN_REDIRECT_REGISTER("Register"),
    LOGIN_SWITCHQUESTION("No account yet?"),
    REGISTER_REDIRECT_LOGIN("Login"),
    REGISTER_SWITCHQUESTION("Already have an account?"),
    REGISTER_FACEBOOK("Facebook"),
    REGISTER_SUBMIT("Register"),
    TEXTFIELD_PASSWORD("Password"),
    TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL("Email"),
    TEXTFIELD_PASSWORD_EMAIL("Email"),
    TEXTFIELD_PASSWORD_USERNAME("Username"),
    LOGIN_MESSAGES_MISSING_SOMETHING("E-mail or password is missing"),
    LOGIN_MESSAGES_NO_VALID_EMAILADRESS("Not a valid email address!"),
    LOGIN_MESSAGES_MISSING_NAMEORPASSWORD("Username or password is missing"),
    LOGIN_MESSAGES_REINTEGRATED("Account successfully reintegrated!"),
    LOGIN_MESSAGES_REINTEGRATION_FAILED("Account could not be reintegrated!"),
    LOGIN_MESSAGES_USERNAMETAKEN("Username is already in use!"),
    LOGIN_MESSAGES_UNKNOWNUSER("This user does not exist!"),
    LOGIN_MESSAGES_WRONGPASSWORD("The password is incorrect!"),
    /**
     * \n splits this message into two lines, the notice first and the request to log in again
     * second.
     */
    LOGIN_MESSAGES_WRONGPASSWORD_LOADING("Your credentials have been updated.\nPlease log in again!"),
    LOGIN_MESSAGES_UNKNOWN_FAILURE("An unknown error has occurred!"),
    LOGIN_MESSAGES_EMAILTAKEN("An account already exists with this email address."),
    /**
     * LOGIN_MESSAGES_USERNAMETAKENPASSWORD holds the same words as LOGIN_MESSAGES_USERNAMETAKEN.
     * They remain two constants, and rewording one leaves the other as it is.
     */
    LOGIN_MESSAGES_USERNAMETAKENPASSWORD(
            "Username is already in use!"
    ),
    /**
     * The two pieces join at "here or" + " continue", keeping one space. The text offers two
     * outcomes as a single question.
     */
    LOGIN_MESSAGES_LOGINOTHERDEVICE(
            "You are already logged in on another device. Would you like to log in again here or"
                    + " continue playing offline?"
    ),
    LOGIN_MESSAGES_DUALPLAY(
            "Your game progress might not be saved if you are logged in on two devices at the same"
                    + " time! Do you still want to continue?"
    ),

    // FillStamina
    FILLSTAMINA_TITLE("Stamina"),
    FILLSTAMINA_ACTION("Replenish with potions"),

    // Profil
    PROFILE_TITLE("Profile"),
    PROFILE_STATS("Statistics"),
    PROFILE_EQUIPMENT("Equipment"),
    /**
     * The ??? marker follows "Message time (Server): ". Replaced with a timestamp string, it
     * completes the footer line.
     */
    PROFILE_MESSAGE_FOOTER("Message time (Server): ???"),

    // FillLife
    FILLLIFE_TITLE("Life"),
    FILLLIFE_ACTION("Heal with potions"),
    FILLLIFE_BUTTON_REFILL("Replenish"),
    /**
     * "+10" is fixed text, so the stated health gain per purchase stays the same no matter what
     * amount is applied elsewhere.
     */
    FILLLIFE_DESCRIPTION(
            "You can increase your maximum health points by +10 with gold coins."
    ),

    // PremiumHandler
    PREMIUMHANDLER_EARNBUTTON("Watch video now"),
    PREMIUMHANDLER_EARNTEXT("Earn gems:"),

    // Entscheidungsfragen
    DECISIONS_FOUNTAIN("Do you really want to use the fountain?"),
    DECISIONS_DUNGEONLEAVE("Are you sure you want to leave this floor? You won't be able to"
            + " return again later!"
    ),
    DECISIONS_YES("Yes"),
    DECISIONS_NO("No"),
    DECISIONS_LOGIN("Login"),
    DECISIONS_CONTINUE("Continue"),

    // DailyQuest
    DAILYQUEST_STONE_NAME("Miner"),
    /**
     * Daily quest entries pair a _NAME title with a _DESCRIPTION. Most descriptions carry a ???
     * count, as in "Defeat ??? monsters.", but DAILYQUEST_LEVEL_DESCRIPTION,
     * DAILYQUEST_HEALTH_UPGRADE_DESCRIPTION and DAILYQUEST_COMPLETE_DESCRIPTION have none. Code
     * that substitutes the marker must cope with it being absent.
     */
    DAILYQUEST_STONE_DESCRIPTION(
            "Mine ??? stones (except sandstone)."
    ),
    DAILYQUEST_MONSTER_NAME("Living Legends"),
    DAILYQUEST_MONSTER_DESCRIPTION("Defeat ??? monsters."),
    DAILYQUEST_CRAFT_NAME("Master Blacksmith"),
    DAILYQUEST_CRAFT_DESCRIPTION("Craft ??? weapons or pieces of armor!"),
    DAILYQUEST_TRADE_NAME("Enterprising Merchant"),
    DAILYQUEST_TRADE_DESCRIPTION("Make ??? purchases at the Merchant."),
    DAILYQUEST_CONSUME_NAME("Battle Drinker"),
    DAILYQUEST_CONSUME_DESCRIPTION("Use ??? potions."),
    DAILYQUEST_ARENAFIGHT_NAME("Gladiator"),
    DAILYQUEST_ARENAFIGHT_DESCRIPTION("Fight in the arena ??? times."),
    DAILYQUEST_PORTAL_NAME("Traveler"),
    DAILYQUEST_PORTAL_DESCRIPTION("Complete ??? portal floors."),
    DAILYQUEST_CRAFT_SPELL_NAME("Scholar"),
    DAILYQUEST_CRAFT_SPELL_DESCRIPTION("Craft ??? spells."),
    DAILYQUEST_USE_SPELL_NAME("Sorcerer"),
    DAILYQUEST_USE_SPELL_DESCRIPTION("Use ??? spells."),
    DAILYQUEST_LEVEL_NAME("Fast Lane"),
    DAILYQUEST_LEVEL_DESCRIPTION("Reach a new level."),
    DAILYQUEST_COMBINE_NAME("Transmutator"),
    DAILYQUEST_COMBINE_DESCRIPTION("Upgrade blueprints ??? times."),
    DAILYQUEST_DEFUSE_NAME("Survivalist"),
    DAILYQUEST_DEFUSE_DESCRIPTION("Disarm ??? traps."),
    DAILYQUEST_HEALTH_UPGRADE_NAME("Eternal Life"),
    DAILYQUEST_HEALTH_UPGRADE_DESCRIPTION("Use gold to increase your health points."),
    DAILYQUEST_COLLECT_MOONSTONE_NAME("Team player"),
    DAILYQUEST_COLLECT_MOONSTONE_DESCRIPTION(
            "Mine ??? moonstone."
    ),
    DAILYQUEST_REFINE_MATERIAL_NAME("Converter"),
    DAILYQUEST_REFINE_MATERIAL_DESCRIPTION(
            "Convert ??? resources into materials."
    ),
    DAILYQUEST_COMPLETE_NAME("Five a Day"),
    DAILYQUEST_COMPLETE_DESCRIPTION("Complete all daily quests."),

    // Quest
    QUEST_DIG_COAL("Black Gold"),
    /**
     * Unlike the daily quests, a quest's title constant has no _NAME suffix (QUEST_DIG_COAL),
     * while its description ends in _DESCRIPTION. A lookup that appends "_NAME" to a quest key
     * would find no constant here.
     */
    QUEST_DIG_COAL_DESCRIPTION("Collect ??? pieces of coal."),
    QUEST_DIG_IRON("Iron Fist"),
    QUEST_DIG_IRON_DESCRIPTION("Collect ??? pieces of iron."),
    QUEST_DIG_SAPPHIRE("Blue Star"),
    QUEST_DIG_SAPPHIRE_DESCRIPTION("Collect ??? sapphires."),
    QUEST_DIG_EMERALD("Green Goblin"),
    QUEST_DIG_EMERALD_DESCRIPTION("Collect ??? emeralds."),
    QUEST_DIG_GOLD("Gold Rush"),
    QUEST_DIG_GOLD_DESCRIPTION("Collect ??? pieces of gold."),
    QUEST_DIG_ROOT("Rooted"),
    QUEST_DIG_ROOT_DESCRIPTION("Collect ??? ironroots."),
    QUEST_DIG_RUBY("Bloodstone"),
    QUEST_DIG_RUBY_DESCRIPTION("Collect ??? rubies."),
    QUEST_DIG_AMETHYST("Ultraviolet"),
    QUEST_DIG_AMETHYST_DESCRIPTION("Collect ???  amethysts."),
    QUEST_MONSTER_KILL("Monster Hunter"),
    QUEST_MONSTER_KILL_DESCRIPTION("Defeat ??? monsters."),
    QUEST_THIEF("Master Thief"),
    QUEST_THIEF_DESCRIPTION("Disarm ??? traps."),
    QUEST_CLEANER("Clear the Way"),
    QUEST_CLEANER_DESCRIPTION("Mine all stones on ??? floors."),
    QUEST_ARMOR_CRAFTER("Armorsmith"),
    QUEST_ARMOR_CRAFTER_DESCRIPTION("Craft ??? pieces of armor."),
    QUEST_WEAPON_CRAFTER("Weaponsmith"),
    QUEST_WEAPON_CRAFTER_DESCRIPTION("Craft ??? weapons."),
    QUEST_DUNGEON("Dungeon Master"),
    QUEST_DUNGEON_DESCRIPTION("Reach floor ???."),
    QUEST_DARE("Test of Courage"),
    /**
     * "floor 5" is fixed text and the ??? marker counts repetitions. Replaced with 3, it reads
     * "Reach floor 5 of the Portal of Wisdom 3 times." QUEST_GRAVEROBBER and QUEST_KINGOFELEMENTS
     * follow the same shape.
     */
    QUEST_DARE_DESCRIPTION("Reach floor 5 of the Portal of Wisdom ??? times."),
    QUEST_GRAVEROBBER("Graverobber"),
    QUEST_GRAVEROBBER_DESCRIPTION("Reach floor 5 in the Portal of Treasures ??? times."),
    QUEST_KINGOFELEMENTS("King of the Elements"),
    QUEST_KINGOFELEMENTS_DESCRIPTION("Reach floor 5 in the Portal of Elements ??? times."),
    QUEST_GLADIATOR("Arena Master"),
    QUEST_GLADIATOR_DESCRIPTION("Fight in the arena ??? times."),
    QUEST_ARKANIST("Arcanist"),
    QUEST_ARKANIST_DESCRIPTION("Craft ??? spells."),
    QUEST_TRANSMUTATION("Lord of Transmutation"),
    QUEST_TRANSMUTATION_DESCRIPTION("Upgrade blueprints ??? times."),
    QUEST_MAGICIAN("Mage"),
    QUEST_MAGICIAN_DESCRIPTION("Use ??? spells."),
    /**
     * COMPLETE_TUTORIAL, REGISTRATION, GUILD_MEMBERSHIP and PICKAXE carry neither the QUEST_
     * prefix nor a _NAME suffix, yet they pair with _DESCRIPTION constants in the same way as the
     * quests above them.
     */
    COMPLETE_TUTORIAL("Educated"),
    COMPLETE_TUTORIAL_DESCRIPTION("Complete the tutorial."),
    REGISTRATION("One of a Kind"),
    REGISTRATION_DESCRIPTION("Register to permanently save your progress."),
    GUILD_MEMBERSHIP("The Community"),
    GUILD_MEMBERSHIP_DESCRIPTION("Found or join a guild."),

    PICKAXE("Unstoppable"),
    PICKAXE_DESCRIPTION("Climb ??? levels!"),

    // Quest reward panel
    QUEST_REWARD_COIN("Gold Coins"),
    QUEST_REWARD_XP("Experience"),
    QUEST_REWARD_DIAMOND("Gems"),
    QUEST_REWARD_SKILL("Random Spell"),
    QUEST_REWARD_POTION("Random Potion"),
    QUEST_REWARD_BLUEPRINT("Random Blueprint"),
    /**
     * The ??? marker comes after "New tasks in: ", so a countdown put in its place completes the
     * sentence.
     */
    QUEST_REWARD_REFRESH("New tasks in: ???"),
    QUEST_REWARD_COMPLETE("All tasks completed:"),
    QUEST_REWARD_QUESTTAB_TITLE("Quests"),
    QUEST_REWARD_DAILYTAB_TITLE("Daily"),

    // CountdownLabel
    COUNTDOWNLABEL_DAY_SINGLE("day"),
    COUNTDOWNLABEL_DAY_MANY("days"),
    COUNTDOWNLABEL_HOUR("hr"),
    COUNTDOWNLABEL_MIN("min"),
    COUNTDOWNLABEL_SEC("sec"),

    // Rename Dialog
    RENAMEDIALOG_TITLE("Hero's name"),
    RENAMEDIALOG_MESSAGE("Choose a name for your hero:"),
    RENAMEDIALOG_BUTTON("Okay"),

    // Revive Dialog
    REVIVEDIALOG_TITLE("Lost"),
    REVIVEDIALOG_HEAL("Heal"),
    REVIVEDIALOG_RUN("Flee"),

    // Fountain Dialog
    FOUNTAINDIALOG_HEALTH_TITLE("Fountain of Life"),
    FOUNTAINDIALOG_HEALTH_QUESTION("Do you want to drink from the fountain?"),
    FOUNTAINDIALOG_STAMINA_TITLE("Fountain of Stamina"),
    /**
     * The health and stamina fountains ask the same question in separate constants. Only their
     * titles tell the two dialogs apart.
     */
    FOUNTAINDIALOG_STAMINA_QUESTION("Do you want to drink from the fountain?"),
    FOUNTAINDIALOG_YES("Yes"),
    FOUNTAINDIALOG_NO("No"),

    // Leave Dialog
    LEAVEDUNGEONDIALOG_QUESTION("Do you really want to leave the Dungeon?\nYour progress will be"
            + " saved."
    ),
    LEAVEDIALOG_TITLE("Next floor"),
    /**
     * The BOSSLEFT and BOSSESDEAD texts and buttons form two alternatives for the same dialog: one
     * refuses to go deeper, the other offers to enter. The caller chooses which pair to show.
     */
    LEAVEDIALOG_BOSSLEFT_TEXT("You have to defeat all bosses on this floor to go deeper!"),
    LEAVEDIALOG_BOSSLEFT_BUTTON("Okay"),
    LEAVEDIALOG_BOSSESDEAD_TEXT("These stairs lead to the next floor full of new dangers. There"
            + " is no way back after that!"
    ),
    LEAVEDIALOG_BOSSESDEAD_BUTTON("Enter"),
    LEAVEDIALOG_GODOWN("Descend to next floor?"),

    // Choose Name Dialog
    CHOOSENAMEDIALOG_TITLE("Avatar"),
    CHOOSENAMEDIALOG_HINT("Name"),
    CHOOSENAMEDIALOG_BUTTON("Okay"),
    CHOOSENAMEDIALOG_WRONG_CHARS("Only the following characters are allowed: a-Z  1-9  !`?'.,;:()["
            + "]{}<>|/@^$\u20AC-%+=#_&~*"
    ),
    /**
     * The 3 and the 12 in these two texts are fixed. By this wording, a two-letter name falls
     * short and a thirteen-character name is too long. Any change to the checked limits has to be
     * copied into both strings by hand.
     */
    CHOOSENAMEDIALOG_SHORT("The name you enter must contain at least 3 characters!"),
    CHOOSENAMEDIALOG_LONG("The name you enter cannot be longer than 12 characters!"),

    // Tutorial Dungeon Skip
    TUTORIAL_SKIP(
            "This is the tutorial dungeon. It is currently still under construction. Please keep"
                    + " walking!"
    ),

    // Connection failed
    CONNECTION_FAILED("Could not establish a connection to the server! Please try again."),
    /**
     * CONNECTION_FAILED is a full sentence and CONNECTION_BUTTON_RETRY is its button label.
     * CONNECTION_RECONNECT ends in an ellipsis, a progress message rather than a prompt.
     */
    CONNECTION_BUTTON_RETRY("Connect"),
    CONNECTION_RECONNECT("Trying to connect..."),

    // Registration Reminder
    REGISTRATIONREMINDERDIALOG_TITLE("Registration"),
    REGISTRATIONREMINDERDIALOG_TEXT("Register now and reap the benefits!"),
    REGISTRATIONREMINDERDIALOG_NO("No thanks"),
    REGISTRATIONREMINDERDIALOG_REGISTRATION("Register"),
    REGISTRATIONREMINDERDIALOG_PREMIUM("Receive ??? gems"),
    REGISTRATIONREMINDERDIALOG_CLOUD("Server-side saves"),
    REGISTRATIONREMINDERDIALOG_MULITDEVICE("Play on multiple devices"),

    // Tutorial Messages
    TUTORIAL_WELCOME_1("Hello, I'm Nora and I'm here to help you with your first steps through"
            + " the dungeon."
    ),
    /**
     * Several tutorial steps have a matching _CONFIRM constant that names the tap needed to go on.
     * The step and its prompt are separate texts, so the caller must show both.
     */
    TUTORIAL_WELCOME_1_CONFIRM("Tap on me to start."),
    TUTORIAL_MINE_1("It's just sandstone. Tap on the stones to use your pickax!"),
    TUTORIAL_MINE_2("All stones other than sandstone use up your stamina when you mine them. Now"
            + " mine all the stones."
    ),
    TUTORIAL_SPECIAL_1("Your predecessor?! Examine the remains for anything useful!"),
    TUTORIAL_SPECIAL_2("You found a few gold coins. Let's carry on."),
    TUTORIAL_SPECIAL_3("This chest looks valuable. Let's open it!"),
    TUTORIAL_SPECIAL_4("Waaaaaah!!! It's a trap! Tap on the screen to disarm it!"),
    TUTORIAL_SPECIAL_5("You weren't fast enough, so I stopped the time. Now you can take your"
            + " time and disarm the trap."
    ),
    TUTORIAL_CRAFT_1(
            "You found a blueprint which you can use to craft equipment. Tap on the Blacksmith!"
    ),
    /**
     * The TUTORIAL_CRAFT_ steps run from 1 to 10, declared in number order, and none has a
     * _CONFIRM partner. The enum does not enforce the order; the numbers only label the steps.
     */
    TUTORIAL_CRAFT_2("To start crafting, tap on the button."),
    TUTORIAL_CRAFT_3("You have enough coal to craft the weapon. Now tap on the button."),
    TUTORIAL_CRAFT_4("In exchange for a few gems, you can complete the crafting immediately."),
    TUTORIAL_CRAFT_5("We have the weapon, all we need now is some armor."),
    TUTORIAL_CRAFT_6("Tap on the button to craft some armor."),
    TUTORIAL_CRAFT_7("You can speed up crafting here too."),
    TUTORIAL_CRAFT_8("Now tap on the rucksack to equip your gear."),
    TUTORIAL_CRAFT_9("Select an item, then tap on the button to equip it. "),
    TUTORIAL_CRAFT_10("Great, nothing can touch us now! Let's go deeper into the dungeon."),
    TUTORIAL_FOUNTAIN_1(
            "You discovered a fountain! Take a sip and your stamina will be replenished!"
    ),
    TUTORIAL_FIGHT_1("Look out! That monster is blocking our way! Tap on it to start the"
            + " battle."
    ),
    TUTORIAL_FIGHT_2("You can equip scrolls and potions before the battle."),
    TUTORIAL_FIGHT_3("Tap on the scroll to select it."),
    TUTORIAL_FIGHT_4("Tap on the button to start the battle."),
    TUTORIAL_FIGHT_5("Before we start, here are a few little tips."),
    /**
     * Most _CONFIRM constants in the tutorial hold the identical text "Tap on me to continue.".
     * Each is still its own constant, so rewording the prompt everywhere means editing every one
     * of them.
     */
    TUTORIAL_FIGHT_5_CONFIRM("Tap on me to continue."),
    TUTORIAL_FIGHT_6("If your health points fall to 0, you'll lose the battle."),
    TUTORIAL_FIGHT_6_CONFIRM("Tap on me to continue."),
    TUTORIAL_FIGHT_7("A light and heavy blow attack a random opponent automatically."),
    TUTORIAL_FIGHT_7_CONFIRM("Tap on me to continue."),
    TUTORIAL_FIGHT_8("You can use scrolls and potions here."),
    TUTORIAL_FIGHT_8_CONFIRM("Tap on me to continue."),
    TUTORIAL_FIGHT_9("Ready?"),
    /**
     * TUTORIAL_FIGHT_9_CONFIRM differs from its neighbours: it says the tap starts the battle
     * rather than continues, because it closes the run of tips in FIGHT_5 to FIGHT_9.
     */
    TUTORIAL_FIGHT_9_CONFIRM("Tap on me to start the battle."),
    TUTORIAL_FIGHT_10("Use your scroll and conjure up a fireball!"),
    TUTORIAL_FIGHT_11("Now try to stand up to it alone!"),
    TUTORIAL_FIGHT_11_CONFIRM("Tap on me to continue."),
    TUTORIAL_FRAGMENT_1("When you defeat a monster, it'll join you as a minion. After a battle,"
            + " you'll have a chance of getting fragments that level up the minion."
    ),
    TUTORIAL_FRAGMENT_1_CONFIRM("Tap on me to continue."),
    /**
     * The ??? marker stands where the sentence names what will fight for the player, so whatever
     * replaces it is read as the subject of "fight for you".
     */
    TUTORIAL_FRAGMENT_2("Excellent! You can now make ??? fight for you."),
    TUTORIAL_FRAGMENT_2_CONFIRM("Tap on me to continue."),
    TUTORIAL_HEALTH_1("Your health points are replenished after a battle. Be warned that the"
            + " monsters get harder over the course of your adventure! I'll show you how to"
            + " increase your health points."
    ),
    TUTORIAL_HEALTH_2("Increasing your health points costs gold coins, which you find during your"
            + " adventure."
    ),
    TUTORIAL_HEALTH_3("Increase your health points with gold coins now."),
    TUTORIAL_HEALTH_4("Excellent! Now you can take on tougher monsters!"),
    TUTORIAL_BOSS_1("There's a monster blocking our way again. The skull shows you that this is"
            + " the level's boss! Let's attack him!"
    ),
    TUTORIAL_BOSS_2("Have your minion fight by your side."),
    TUTORIAL_BOSS_3("Go in and win!"),
    TUTORIAL_BOSS_4("Minions attack random opponents!"),
    TUTORIAL_BOSS_4_CONFIRM("Tap on me to continue."),
    TUTORIAL_COMPLETE_1("Select an avatar by tapping on the picture. "),
    /**
     * \" puts a literal double quote into the string, so the player sees "Okay" in quotes.
     * Dropping a backslash would end the literal early and the file would not compile.
     */
    TUTORIAL_COMPLETE_2("Tell me your name and then tap \"Okay\"."),
    TUTORIAL_COMPLETE_3("Congratulations! You completed the training dungeon. Tap on the stairs"
            + " to start your adventure."
    ),
    TUTORIAL_COMPLETE_3_CONFIRM("Tap on me to continue."),
    TUTORIAL_VIDEO_1_1(
            "Simply watch a few videos for more gold coins, blueprints, and minion fragments to"
                    + " help you on your adventure."
    ),
    TUTORIAL_VIDEO_1_CONFIRM(""),
    TUTORIAL_PORTAL_1("A new portal with treasures, resources, and monsters opens every day."),
    TUTORIAL_PORTAL_1_CONFIRM("Tap on me to continue."),
    /**
     * The TUTORIAL_GUILD_PORTAL_ steps run 1 to 3 and have no _CONFIRM partners, unlike
     * TUTORIAL_PORTAL_1 and the arena and challenge steps around them.
     */
    TUTORIAL_GUILD_PORTAL_1(
            "Try to get as deep as possible to find the rare moonstones. After a reset you start"
                    + " again level 1."
    ),
    TUTORIAL_GUILD_PORTAL_2("More moonstones can be found by expanding the portal."),
    TUTORIAL_GUILD_PORTAL_3(
            "The moonstones you find will be automatically placed in the guild bank."
    ),
    TUTORIAL_ARENA_1("In the arena, you can play against other players and capture gold, potions,"
            + " spells and gems in addition to honor."
    ),
    TUTORIAL_ARENA_1_CONFIRM("Tap on me to continue."),
    /**
     * The "2" minions here, the "2 tickets" in TUTORIAL_CHALLENGE_1 and the "60 seconds" in
     * TUTORIAL_CHALLENGE_2 are fixed numbers written into the texts. The enum does not link them
     * to any rule, so they must be edited if the rules change.
     */
    TUTORIAL_ARENA_2("Choose 2 Minions to help you with attacks and defenses in the arena."),
    TUTORIAL_ARENA_3("Select a player and click Attack to start the duel."),
    TUTORIAL_CHALLENGE_1("Every day you get 2 tickets for the Daily Challenge to get special"
            + " rewards."
    ),
    TUTORIAL_CHALLENGE_1_CONFIRM("Tap on me to continue."),
    TUTORIAL_CHALLENGE_2("In 60 seconds, with no stamina consumption, take as many stones as"
            + " possible and get yourself a place in the ranking."
    ),
    // LoadingZipDialog
    LOADING_ZIP_LOADING("Loading assets"),
    /**
     * The ??? marker counts remaining attempts. Replaced with 2, it reads "Error! New try... (2
     * tries left)".
     */
    LOADING_ZIP_RETRY("Error! New try... (??? tries left)"),
    LOADING_ZIP_FAILURE("Could not load assets! Please try again later."),
    LOADING_ZIP_FINISH("Done"),

    /**
     * The five LOADING_STEP_ texts are numbered 1 to 5 with no gaps. A caller that picks one by
     * number has that range to work with; building a key for 0 or 6 would give valueOf a name it
     * rejects.
     */
    LOADING_STEP_1("Dimming the lights"),
    LOADING_STEP_2("Tying shoes"),
    LOADING_STEP_3("Sharpening the pick"),
    LOADING_STEP_4("Feeding the monsters"),
    LOADING_STEP_5("Sweeping the dungeon"),

    // Skip Button
    SKIPBUTTON_TEXT("Skip"),

    // Skipdecision
    SKIPDECISION_TITLE("Did you already register an account?"),
    SKIPDECISION_LOGIN("Login"),
    SKIPDECISION_NEW("Create new"),

    // Exit
    EXITDIALOG_TITLE("Exit"),
    EXITDIALOG_TEXT("Really leave Epic Dungeon?"),
    EXITDIALOG_BUTTON("Leave"),

    // payment
    PAYMENT_FAILURE("An error occurred. Please contact our customer service at support@studio.example if the error occurs again."),
    PAYMENT_SUCCESS("Success! Thank you for your purchase."),

    BANNED_TEXT("This account was blocked!\nPlease contact our customer service at support@studio.example for more information."),

    BORIS_RUN("Boris is gone!"),
    /**
     * BORIS_GIVE_ONE ends with a space and BORIS_GIVE_TWO is just "!". Joined around an item, "...
     * brought you " + "5 Gems" + "!" gives a sentence with no stray space before the exclamation
     * mark.
     */
    BORIS_GIVE_ONE("Boris has brought you "),
    BORIS_GIVE_TWO("!"),
    PORTAL_DIALOG_TITLE("The Portal"),
    PORTAL_DIALOG_OPEN("Opens in:"),
    PORTAL_DIALOG_CLOSE("Closes in:"),
    /**
     * "Floor ???" becomes, for example, "Floor 4" if a caller replaces the marker.
     * PORTAL_DIALOG_OPEN and PORTAL_DIALOG_CLOSE end in a colon with no trailing space.
     */
    PORTAL_DIALOG_LEVEL("Floor ???"),
    PORTAL_DIALOG_ENTER("Enter"),
    PORTAL_DIALOG_PREMIUM_ENTER("Enter"),
    PORTAL_DIALOG_DUNGEON_LEAVE_TEXT("If you leave the dungeon before clearing it, your progress will be lost and you'll have to start the level from the beginning."),
    PORTAL_DIALOG_DUNGEON_LEAVE_BUTTON("Leave"),
    /**
     * PORTAL_DIALOG_DUNGEON_LEAVE_BUTTON and PORTAL_DIALOG_DUNGEON_SOLVE_BUTTON both hold "Leave",
     * and PORTAL_DIALOG_ENTER and PORTAL_DIALOG_PREMIUM_ENTER both hold "Enter". Each is separate,
     * so one can be reworded without touching the other.
     */
    PORTAL_DIALOG_DUNGEON_SOLVE_BUTTON("Leave"),
    /**
     * After \n comes a space and then the ??? marker, so the blocking reason starts one space in
     * on the second line.
     */
    PORTAL_DIALOG_BLOCKED("Blocked:\n ???"),

    PORTAL_SCREEN_INACTIVE("Inactive"),
    PORTAL_SCREEN_SWITCH("Change in: ???"),
    /**
     * Each of the three portals has a HEADER, a DESCRIPTION and a SOLVE text. Every SOLVE text
     * ends with "floor ???!", so replacing the marker with 4 yields "...continue with floor 4!".
     */
    PORTAL_HEADER_XP("Portal of Wisdom"),
    PORTAL_DESCRIPTION_XP("The portal leads you to a dungeon full of monsters."),
    PORTAL_SOLVE_XP("You destroyed all the creatures! Return to the main menu to continue with floor ???!"),
    PORTAL_HEADER_RESOURCES("Portal of Elements"),
    PORTAL_DESCRIPTION_RESOURCES("This dungeon is full of raw materials. One swing of the pickax is enough."),
    PORTAL_SOLVE_RESOURCES("You mined all the resources! Return to the main menu to continue with floor ???!"),
    PORTAL_HEADER_TREASURE("Portal of Treasures"),
    PORTAL_DESCRIPTION_TREASURE("In this dungeon you will find as much treasure as you can carry."),
    PORTAL_SOLVE_TREASURE("You have recovered all the treasure! Return to the main menu to continue with floor ???!"),
    /**
     * The NOTIFICATION_ texts are complete sentences with their own final punctuation and no
     * markers, so they can be shown as they stand.
     */
    NOTIFICATION_STAMINA_FULL("Your stamina is completely refilled!"),
    NOTIFICATION_PORTAL_READY("A portal has been unlocked!"),
    NOTIFICATION_CRAFT_COMPLETE("Your equipment has finished being crafted!"),
    NOTIFICATION_GUILD_PORTAL_OPEN("The guild portal was unlocked!"),
    NOTIFICATION_TRADER_RESTOCK("The merchant has new goods on sale!"),
    NOTIFICATION_DAILY_LOGIN("A gift awaits you!"),

    // Avatar Info
    DWARF_NAME("Dwarf"),
    /**
     * There are eight avatar pairs: DWARF, ELF, MAGE, OLD_KNIGHT, KNIGHT, DWARF_KING, ORC and
     * DIABLO. Several names differ from their display text: KNIGHT shows "Warrior", DWARF_KING
     * shows "Lord", DIABLO shows "Demon".
     */
    DWARF_DESCRIPTION("His size causes his enemies to underestimate him. Big mistake, as the vaults deep underground are his home."),
    ELF_NAME("Elf"),
    ELF_DESCRIPTION("The elf cuts a slender and graceful figure. With great agility, she torments her enemies with many small pinpricks."),
    MAGE_NAME("Magician"),
    MAGE_DESCRIPTION("She commands the ancient languages of all the ages and peoples of this world. She knows all spells that have ever been written."),
    OLD_KNIGHT_NAME("Old Knight"),
    OLD_KNIGHT_DESCRIPTION("His outer appearance lacks youthfulness, but he makes up for this through battle experience."),
    KNIGHT_NAME("Warrior"),
    KNIGHT_DESCRIPTION("On the search for new adventures, he relies on sturdy armor to put his adversaries to rest."),
    DWARF_KING_NAME("Lord"),
    DWARF_KING_DESCRIPTION("Glorious ruler who not only emanates power on the throne, but also leads the offensive on the battlefield."),
    ORC_NAME("Orc"),
    ORC_DESCRIPTION("A born warrior, he packs enough muscle to easily wield weapons of all sizes."),
    DIABLO_NAME("Demon"),
    DIABLO_DESCRIPTION("Arising from the depths of the underworld, the demon brings disaster and destruction upon his enemies. The darkness gives him power."),

    // Minion Overview
    MINIONOVERVIEW_TITLE("Stable"),
    /**
     * The MINIONOVERVIEW_ labels end with ": ", so a value appended directly, for example "Level:
     * " + "7", reads "Level: 7". The three SPEED_ values, Slow, Normal and Fast, are whole words
     * with nothing appended.
     */
    MINIONOVERVIEW_FRAGMENTS("Fragments: "),
    MINIONOVERVIEW_LEVEL("Level: "),
    MINIONOVERVIEW_STRENGTH("Attack: "),
    MINIONOVERVIEW_HP("Health Points: "),
    MINIONOVERVIEW_SPEED("Speed: "),
    MINIONOVERVIEW_SPEED_SLOW("Slow"),
    MINIONOVERVIEW_SPEED_NORMAL("Normal"),
    MINIONOVERVIEW_SPEED_FAST("Fast"),
    // Arena
    FORMATIONDIALOG_TITLE("Formation"),
    ENEMYCHOOSER_TITLE("Enemy choice"),
    /**
     * ENEMYCHOOSER_POINTS, ENEMYCHOOSER_FIGHTSCORE and the ARENARANKING_ labels end with a space
     * for an appended number. ARENASCREEN_STRENGTH holds the same word with no trailing space.
     */
    ENEMYCHOOSER_POINTS("Arena points "),
    ENEMYCHOOSER_FIGHTSCORE("Strength "),
    ARENARANKING_TITLE("Arena ranking"),
    ARENARANKING_OWNBUTTON("Your Position"),
    ARENARANKING_ARENAPOINTS("Honor "),
    ARENARANKING_FIGHTSCORE("Strength "),
    ARENARANKINGREWARD_CLAIMTEXT("You have ??? Received Arena Coins for your position in the ranking list!"),
    /**
     * Three \n escapes split this text into four lines: the heading, the cause, the request to
     * wait and the thanks.
     */
    MAINTENANCETEXT("Maintenance!\nOur systems are undergoing maintenance.\nPlease try again in a few minutes.\nThanks for your understanding."),
    ARENASCREEN_TITLE("Arena"),
    ARENASCREEN_FIGHTS("Battles:"),
    ARENASCREEN_STRENGTH("Strength"),
    ARENASCREEN_HISTORY("History"),
    ARENASCREEN_SHOP("Shop"),
    ARENASCREEN_RANKING("Ranking"),
    ARENASCREEN_NOW("Now"),
    ARENASCREEN_NO_MINION("No minions available!"),
    ARENASCREEN_CHOOSE_MINION("Choose your minions!"),
    ARENASCREEN_FREE_IN("New tickets in "),
    ARENASCREEN_DETAILS_SPEED("Speed"),
    ARENASCREEN_TICKETS("Arena tickets"),
    ARENASCREEN_RANK("Rank"),
    PVPFIGHTRESULT_WON("Victory!"),
    PVPFIGHTRESULT_POINTSGAINED("You have ??? You received point(s)!"),
    PVPFIGHTRESULT_LOST("Defeat!"),
    PVEFIGHTRESULT_WON("YOU WON THE FIGHT!"),
    PVEFIGHTRESULT_GZ("Congratulations!"),
    INSUFFICIENT_PREMIUM_DIALOG_TEXT("You don't have enough gems."),
    INSUFFICIENT_PREMIUM_DIALOG_CONFIRM("Shop"),
    INSUFFICIENT_PREMIUM_DIALOG_ABORT("Back"),
    TRAP_DEFUSE("TAP TO DISARM"),
    LOADING("Loading..."),
    PVE_LOST_TITLE("YOU LOSE"),
    PVE_LOST("You were defeated!"),
    PVE_DO_WHAT("Continue battle?"),

    SERVERMESSAGES_TITLE("Messages"),
    SERVERMESSAGES_NOMESSAGES("Currently no messages"),

    OVERLAYMESSAGE_CRAFTED("The Blacksmith is ready!"),
    OVERLAYMESSAGE_PORTALCOOLDOWN("??? is open again!"),
    OVERLAYMESSAGE_VIDEOBONUS("Your video bonus has expired!"),
    OVERLAYMESSAGE_CREATED("Your spell is ready!"),

    FACEBOOK_TEXT("An error occurred while logging into Facebook!\n"
            + "Please try loading the game again!"),
    /**
     * Each \n here is followed by a space, so the second and third lines start one space in.
     */
    VERSION_TEXT("A new version of\n Epic Dungeon is ready to download!\n Please update the game to continue."),
    PORTAL_DONE_FLOOR("Floor ??? complete!"),
    PORTAL_DONE_REWARD("You receive the following reward"),
    PORTAL_DONE_DONE("Congratulations!"),
    PVP_VICTORY_CONGRATS("Congratulations!"),
    PVP_VICTORY_WON("Battle won"),

    /**
     * The 10% and 50% in these effect texts are fixed. DOUBLEMONSTERLOOT and OVERKILL state no
     * number, so their chance appears nowhere in the stored text.
     */
    AVATAREFFECTS_STAMINARECOVERY_DESCRIPTION("10% faster stamina regeneration"),
    AVATAREFFECTS_DOUBLECHESTLOOT_DESCRIPTION("50% chance of double chest loot"),
    AVATAREFFECTS_DOUBLEMONSTERLOOT_DESCRIPTION("Chance of double monster loot"),
    AVATAREFFECTS_OVERKILL_DESCRIPTION("Chance of instantly killing opponent"),
    AVATAREFFECTS_CRITSTRIKE_DESCRIPTION("10% chance of critical hit"),
    PREMIUM_TOOLTIP_EARNED("Earned"),
    PREMIUM_TOOLTIP_PURCHASED("Purchased"),

    // Guild View
    GUILDSCREEN_BANK_LABEL("GUILD BANK"),
    GUILDSCREEN_SETTINGS_LABEL("ADMINISTRATION"),
    GUILDSCREEN_PORTAL_LABEL("PORTAL"),
    GUILDSCREEN_SHRINE_LABEL("ALTAR"),
    GUILDSCREEN_BUILDING_LABEL("EXPANSION"),

    CHATBOX_SENDBUTTON("Send"),
    CHATBOX_DELETED_USER("Deleted user"),
    CHATBOX_TEXTFIELD_MESSAGE("Message"),
    CHATBOX_ENTRY_YESTERDAY("yesterday"),
    CHATBOX_USER_SYSTEM("Guild info"),
    /**
     * In these guild chat lines the ??? marker usually stands first, so a player name put there
     * begins the sentence, as in "X joined our guild!".
     */
    CHAT_GUILD_MESSAGE_USER_JOIN("??? joined our guild!"),
    CHAT_GUILD_MESSAGE_USER_LEFT("??? left our guild!"),
    CHAT_GUILD_MESSAGE_USER_KICK("??? was kicked!"),
    CHAT_GUILD_MESSAGE_PORTAL_OPEN("The guild portal was opened!"),
    CHAT_GUILD_MESSAGE_PORTAL_BUILD_UP("Our guild portal has reached portal level ???!"),
    CHAT_GUILD_MESSAGE_GUILD_BUILD_UP("Our guild has reached expansion level ???!"),
    CHAT_GUILD_MESSAGE_BUFF_ACTIVE("The ??? summoning was activated!"),
    // Guild Dialogs
    DONATEHISTORYTAB_NODONATIONS("No entries available"),
    DONATETAB_DONATE_RESS("Transform"),
    DONATETAB_DONATE_PREM("Donations"),
    DONATETAB_NORESS("No resources to transform!"),
    DONATETAB_DONATED_RESS("You have transformed resources\n worth ??? materials!"),
    DONATETAB_DONATED_PREMIUM("You donated ??? gems\nto your guild!"),
    DONATETAB_PURCHASED_PREMIUM("Paid Premium"),
    /**
     * The first piece ends with \n, so the sentence about purchased gems starts on its own line
     * once the two literals are joined.
     */
    DONATETAB_HEADER("You need materials to expand your guild and the portal. The rarer the resource, the more material can be transformed with it.\n"
            + "Only purchased gems can be donated."),

    ESTABLISHTAB_FOUND_TITLE("Found guild"),
    ESTABLISHTAB_TEXTFIELD_GUILDNAME("Guild name"),
    ESTABLISHTAB_FOUNDBUTTON("Found"),
    ESTABLISHTAB_NONAME_OR_SHORT("No name entered or too short!"),
    ESTABLISHTAB_GUILD_DESCRIPTION("Found your own guild and join forces with others. A guild grants a bonus on combat stats and the experience that can by increased by expansions."),
    ESTABLISHTAB_GUILD_BUTTON_FIND("Find guild"),

    GUILDAPPLIESTAB_ACCEPT("Accept"),
    GUILDAPPLIESTAB_REFUSE("Decline"),

    GUILDDATATAB_LEVEL("Expansion level"),
    GUILDDATATAB_LEADER("Leader"),
    GUILDDATATAB_MEMBER("Members"),
    GUILDDATATAB_BUFF("Bonus for members:"),
    GUILDDATATAB_BUFF_FIGHT_ATK_TOOLTIP("Bonus on attack in battle."),
    GUILDDATATAB_BUFF_FIGHT_DEF_TOOLTIP("Bonus on defense in battle."),
    GUILDDATATAB_BUFF_XP_TOOLTIP("Bonus on experience gained."),
    GUILDDATATAB_BUFF_STAMINA_TOOLTIP("Bonus on maximum stamina."),
    GUILDDATATAB_FOUNDED("Founded"),

    GUILDOPTIONSTAB_TITLE("Guild settings"),
    GUILDOPTIONSTAB_APPLY_NEEDED_OPTION("Players must apply"),
    GUILDOPTIONSTAB_CLOSED_OPTION("Guild closed"),
    GUILDOPTIONSTAB_INVITE_OPTION("Send invitations to players"),
    GUILDOPTIONSTAB_DEPUTY("Deputy"),
    GUILDOPTIONSTAB_SAVE("Save"),
    GUILDOPTIONSTAB_DELETE("Delete guild"),

    GUILDMEMBERTAB_MEMBER("Member"),
    GUILDMEMBERTAB_LEAVE("Leave"),
    GUILDMEMBERTAB_KICK("Kick"),

    OWNAPPLIESTAB_CANCEL("Cancel"),

    SEARCHGUILDTAB_TITLE("Search for guild"),
    SEARCHGUILDTAB_NOAPPLY("Without application"),
    SEARCHGUILDTAB_OPEN("Open"),
    SEARCHGUILDTAB_NOTFULL("Not full"),
    SEARCHGUILDTAB_TEXTFIELD_GUILDNAME("Guild name"),
    SEARCHGUILDTAB_SEARCHBUTTON("Search"),

    DELETEGUILDDIALOG_QUESTION("Do you really want to kick all members out and delete the guild?"),
    DELETEGUILDDIALOG_YES("Yes"),
    DELETEGUILDDIALOG_NO("No"),

    /**
     * \n follows "Hi," and the ??? marker sits where the sentence gives the applicant's name. The
     * text is a default that the apply dialog starts from.
     */
    APPLYDIALOG_DEFAULTMESSAGE("Hi,\nMy name is ??? and I would like to join your guild!"),
    APPLYDIALOG_APPLYBUTTON("Send"),

    GUILDLISTDIALOG_BUTTON_FULL("Full"),
    GUILDLISTDIALOG_BUTTON_CLOSED("Closed"),
    GUILDLISTDIALOG_BUTTON_JOIN("Join"),
    GUILDLISTDIALOG_BUTTON_APPLY("Apply"),

    LEAVEGUILDDIALOG_QUESTION_LEAVE("Do you really want to leave the guild?"),
    /**
     * This text holds four question marks in a row. Replacing "???" from the left, as
     * String.replace does, with the value "X" leaves "Do you really want to kick X?", with the
     * sentence's own question mark kept at the end.
     */
    LEAVEGUILDDIALOG_QUESTION_KICK("Do you really want to kick ????"),
    LEAVEGUILDDIALOG_YES("Yes"),
    LEAVEGUILDDIALOG_NO("No"),

    LEVELGUILDDIALOG_MAXLEVEL("Maximum level reached"),
    LEVELGUILDDIALOG_BUYBUTTON_START("Expansion"),
    LEVELGUILDDIALOG_BUYBUTTON_FINISH("Done"),
    LEVELGUILDDIALOG_MEMBERLIMIT_INCREASE("Member limit"),
    LEVELGUILDDIALOG_GUILDBUFF_INCREASE("Guild buff"),
    LEVELGUILDDIALOG_TOOLTIP_RESOURCE("Material"),
    LEVELGUILDDIALOG_TOOLTIP_PREMIUM("gems"),
    LEVELGUILDDIALOG_TOOLTIP_MOONSTONE("Moonstone"),
    LEVELGUILDDIALOG_TOOLTIP_TIME("Time"),

    GUILDMANAGER_NAME_ALREADY_CHOSEN("Guild name is already in use!"),
    GUILDMANAGER_SOMETHING_WRONG("Something went wrong! :/"),
    GUILDMANAGER_ESTABLISHED_GUILD("Guild ??? successfully created!"),
    GUILDMANAGER_ALREADY_IN_GUILD("You are already in a guild!"),
    GUILDMANAGER_BUFF_START("??? is now active!"),
    GUILDMANAGER_BUFF_END("??? has expired!"),
    GUILDMANAGER_NO_LONGER_MEMBER_OFF("You are no longer a member of ???!"),
    GUILDMANAGER_NOW_MEMBER_OFF("You are now a member of ???!"),
    GUILDMANAGER_SAVED("Saved!"),
    GUILDMANAGER_LEADER_CANT_LEAVE("The guild leader cannot leave the guild!"),
    GUILDMANAGER_MEMBER_KICKED("??? was kicked!"),
    GUILDMANAGER_USER_JOINED_ANOTHER_GUILD("Player is already in a guild!"),
    GUILDMANAGER_NO_GUILD_FOUND("No guild found"),
    GUILDMANAGER_GUILD_DELETED("Guild deleted!"),
    GUILDMANAGER_GUILD_FULL("Guild is already full!"),
    GUILDMANAGER_YOU_ALREADY_IN_GUILD("You are already in a guild!"),
    GUILDMANAGER_APPLY_SEND("Application sent to ???"),
    GUILDMANAGER_ALREADY_APPLIED_TO("You have already sent an application to ???!"),
    GUILDMANAGER_NOT_ENOUGH_RESS("You don't have enough material!"),
    GUILDMANAGER_BUFF_ALREADY_RUNNING("This buff is already active!"),
    GUILDMANAGER_LEVELUP_IN_PROGRESS("Expansion already underway!"),
    GUILDMANAGER_NO_GUILD(" "),
    GUILDMANAGER_NOT_ENOUGH_PREMIUM("Your guild does not have enough gems."),
    GUILDMANAGER_ALREADY_OPEN("The portal is already open!"),
    GUILDMANAGER_INVALID_BUILD_PORTAL("Expansion not possible. The portal already has a higher level!"),
    GUILDMANAGER_INVALID_BUILD_GUILD("Expansion not possible. The guild already has a higher level!"),
    GUILDMANAGER_ALREADY_BUILD("Expansion is already finished!"),
    GUILDBUFF_START("Activate"),

    // Guild Buffs
    GUILDBUFF_DIALOG_TITLE("Altar"),
    GUILDBUFF_DIALOG_SUBTITLE("Activate temporary buffs for your guild"),
    GUILDBUFF_XP_BONUS_NAME("Experience Blessing"),
    /**
     * The marker is followed directly by %, so a whole number in its place yields, for example,
     * "Gain 50% more experience".
     */
    GUILDBUFF_XP_BONUS_DESCRIPTION("Gain ???% more experience"),
    GUILDBUFF_FRAGMENTS_NAME("Minion Blessing"),
    GUILDBUFF_FRAGMENTS_DESCRIPTION("Receive double the minion fragments"),
    GUILDBUFF_HALF_HANDLER_NAME("Penny Pincher"),
    GUILDBUFF_HALF_HANDLER_DESCRIPTION("Half-price at the merchant"),
    GUILDBUFF_NO_STAMINA_NAME("Stamina Blessing"),
    GUILDBUFF_NO_STAMINA_DESCRIPTION("Use no stamina."),
    GUILDBUFF_DOUBLE_LOOT_NAME("Double Loot"),
    GUILDBUFF_DOUBLE_LOOT_DESCRIPTION("Double the loot (chests/monsters)"),
    GUILDBUFF_DOUBLE_RESOURCE_NAME("Resource Blessing"),
    GUILDBUFF_DOUBLE_RESOURCE_DESCRIPTION("Receive double the resources"),
    GUILDBUFF_DOUBLE_COIN_NAME("Gold Blessing"),
    GUILDBUFF_DOUBLE_COIN_DESCRIPTION("Receive double the gold coins"),

    // Guild Portal View
    GUILDPORTAL_SOLVED("Level complete!"),
    GUILDPORTAL_HEADER("Guild portal"),
    GUILDPORTAL_ENTER("Enter"),
    GUILDPORTAL_BUILDING("Expansion"),
    GUILDPORTAL_OPEN("Open"),
    GUILDPORTAL_STATS_OPEN("Open"),
    GUILDPORTAL_STATS_PROGRESS_PERSONAL("Progress"),
    GUILDPORTAL_STATS_PROGRESS_GUILD("Progress (guild)"),
    GUILDPORTAL_STATS_PORTAL_LEVEL("Portal level"),
    GUILDPORTAL_STATS_MONSTERPOOL("Monster pool"),
    GUILDPORTAL_STATS_MOONSTONE("Moonstone"),
    GUILDPORTAL_STATS_MAP_SIZE("Map size"),
    GUILDPORTAL_STATS_OPEN_TIME("Time"),
    GUILDPORTAL_STATS_COOLDOWN_PORTAL("Waiting time (portal)"),
    GUILDPORTAL_STATS_COOLDOWN_STAGE("Waiting time (floor)"),
    GUILDPORTAL_STATS_TARGET_PERSONAL("Goal"),
    GUILDPORTAL_STATS_TARGET_GUILD("Goal (guild)"),
    GUILDPORTAL_STATS_ERROR("Data could not be loaded!"),
    GUILDPORTAL_PORTAL_DESCRIPTION("The rare moonstones can only be found in this dungeon."),
    GUILDPORTAL_BUILDER_DESCRIPTION("The expansion enlarges the dungeon, and more moonstones will be found. "),
    GUILDPORTAL_BUILDER_BUILDINGSTAGE("Portal level"),
    GUILDPORTAL_BUILDING_BLOCKED("Portal open!"),
    GUILDPORTAL_PORTAL_BLOCKED("Expansion underway!"),
    GUILDPORTAL_TITLE("Guild portal"),

    /**
     * Each piece but the last ends with \n, and the next piece begins with a space, so lines two
     * and three start one space in.
     */
    INVALID_SESSION_TEXT("The current session was terminated\n"
            + " because this account was used\n"
            + " to log in on another device."),

    // Guild Portal Dialogs
    LEVELGUILDPORTALDIALOG_CURRENT("Current portal"),
    /**
     * "??? per floor" needs a count in place of the marker, for example "3 per floor".
     */
    LEVELGUILDPORTALDIALOG_MOONSTONES("??? per floor"),
    LEVELGUILDPORTALDIALOG_MONSTERPOOL("Various monsters"),

    // Minion / Items Picker
    MINIONPICKER_CHOOSE("Select"),
    MINIONPICKER_ACTIVE("Active"),

    // Avatar Picker
    AVATARPICKER_CHOOSE("Select"),
    AVATARPICKER_ACTIVE("Active"),
    AVATARPICKER_COMMING_SOON("Available soon"),
    AVATARPICKER_UNLOCK("Unlock"),

    // Starter Package
    STARTERPACKAGEDIALOG_ENDS_IN("Ends in: "),

    /**
     * Every SPEND_PREMIUM_QUESTION_ text is a single yes-or-no question ending in "?". Two more of
     * them are declared at the very end of the enum rather than here.
     */
    SPEND_PREMIUM_QUESTION_SKIP_PORTAL("Reopen the portal immediately?"),
    SPEND_PREMIUM_QUESTION_SKIP_CRAFTING("Finish crafting immediately?"),
    SPEND_PREMIUM_QUESTION_BUY_ARENA_TICKETS("Buy new tickets?"),
    SPEND_PREMIUM_QUESTION_BUY_AVATAR("Unlock the avatar?"),
    SPEND_PREMIUM_QUESTION_BUY_ITEM("Buy this item?"),
    SPEND_PREMIUM_QUESTION_REFILL("Replenish stamina?"),
    SPEND_PREMIUM_QUESTION_SPEND("Donate gems to the guild?"),
    SPEND_PREMIUM_QUESTION_HEAL("Replenish life points immediately and continue fighting?"),
    SPEND_PREMIUM_QUESTION_FIGHT("Challenge the fight?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SPELL("Craft the spells?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SHARP_WEAPON("Sharpen the weapon?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SHARP_ARMOR("Reinforce the armor?"),
    SPEND_PREMIUM_QUESTION_HANDLER_REFRESH("Request new goods from the trader?"),

    /**
     * In the EXTENDED_ITEM_DESCRIPTIONS_ texts a number goes in place of ???, followed by "x" for
     * a weapon-damage multiplier or by "%" for a share of health. Replaced with 2, the damage
     * spell reads "Deals an opponent 2x weapon damage.".
     */
    EXTENDED_ITEM_DESCRIPTIONS_STAMINA_POTION("Restores ??? stamina."),
    EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL("Deals an opponent ???x weapon damage."),
    EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL_AOE("Deals all opponents ???x weapon damage."),
    EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL("Heals ???% of your health points."),
    EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL_AOE("Heals ???% of your group's health points."),
    EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL("Stops an opponent for ??? seconds."),
    EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL_AOE("Stops all opponents for ??? seconds."),
    /**
     * The leech texts are split into two or three literals. Each continuation begins with a space,
     * so "and heals you" + " by this amount." stays readable.
     */
    EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL("Steals ???% of an opponent's max. health and heals you"
            + " by this amount."
    ),
    EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL_AOE("Steals ???% of all opponents' max. health and"
            + " heals you"
            + " by this amount."
    ),
    /**
     * The poison texts are the start of a sentence. POISON_SPELL_DURATION begins with "x", so
     * "Poisons an opponent and deals " + "2" + "x weapon damage over a period of ??? seconds."
     * gives "deals 2x weapon damage"; its ??? marker then takes the duration.
     */
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL("Poisons an opponent and deals "),
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_AOE("Poisons all opponents and deals "),
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_DURATION(
            "x weapon damage over a period of ??? seconds."
    ),
    /**
     * The slow texts end with "by ", and SLOW_SPELL_DURATION begins with "%". Joined around 30,
     * they read "Slows down an opponent by 30% for ??? seconds.", with the duration marker still
     * to be filled.
     */
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL("Slows down an opponent by "),
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_AOE("Slows down all opponents by "),
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_DURATION("% for ??? seconds."),

    // Unlocks
    UNLOCK_CONGRATZ("Congratulations!"),
    UNLOCK_UNLOCKED("Unlocked"),
    UNLOCK_ARENA("Arena unlocked!"),
    UNLOCK_ARENA_DESCRIPTION("You can now compete against other players in the arena!"),
    UNLOCK_GUILD("Guilds unlocked!"),
    UNLOCK_GUILD_DESCRIPTION("Found your own guild and go on adventures with other players!"),
    UNLOCK_PORTAL("Portals unlocked!"),
    UNLOCK_PORTAL_DESCRIPTION(
            "Find great treasures, defeat monsters, and collect even more resources!"
    ),
    /**
     * The text ends in "Effect: " after a \n, so whatever is appended appears on the second line,
     * one space after the colon.
     */
    UNLOCK_SPELL_DESCRIPTION("You can craft a new spell!\nEffect: "),
    /**
     * UNLOCK_BLUEPRINT_ARMOR and UNLOCK_BLUEPRINT_WEAPON are lower case so they fit mid-sentence.
     * Put in place of the marker, they yield "You can now craft better armor at the Blacksmith!"
     * or "...better weapons...".
     */
    UNLOCK_BLUEPRINT_DESCRIPTION("You can now craft better ??? at the Blacksmith!"),
    UNLOCK_BLUEPRINT_ARMOR("armor"),
    UNLOCK_BLUEPRINT_WEAPON("weapons"),
    UNLOCK_COMBINATION("Transformation"),
    UNLOCK_COMBINATION_DESCRIPTION(
            "You can now transform blueprints at the Blacksmith to receive better quality"
                    + " blueprints!"
    ),
    UNLOCK_PICK("New pickax unlocked!"),
    UNLOCK_PICK_DESCRIPTION("Now you can mine stones even faster!"),
    IMPROVE_HINTS_CRAFT_WEAPON("Maybe a more powerful weapon from the Blacksmith could help"
            + " you?!"
    ),
    IMPROVE_HINTS_CRAFT_ARMOR("Perhaps you could craft some better armor?"),
    IMPROVE_HINTS_CREATE_SPELL("If you run out of spells, make some yourself."),
    IMPROVE_HINTS_JOIN_GUILD("A guild increases your strength. That could help you."),
    IMPROVE_HINTS_HANDLER("Maybe the Merchant has something to make battles easier for"
            + " you?"
    ),
    IMPROVE_HINTS_XPDUNGEON("If your opponents seem too strong, you should collect experience"
            + " and minions in the Portal of Wisdom."
    ),
    IMPROVE_HINTS_TREASUREDUNGEON("You'll find lots of useful spells and blueprints in the Portal"
            + " of Treasures."
    ),
    IMPROVE_HINTS_LIFE("You can increase your health points with gold coins."),
    IMPROVE_HINTS_POTION("Equip health potions before a battle!"),

    // Premium Screen
    PREMIUMSCREEN_TITLE("GEM SHOP"),

    // Reset Password Dialog
    RESET_PASSWORD_DIALOG_TITLE("Reset password"),
    RESET_PASSWORD_DIALOG_BUTTON("Reset"),
    RESET_PASSWORD_DIALOG_SUBTITLE("Instructions"),
    /**
     * \n separates the two numbered steps, so each appears on its own line.
     */
    RESET_PASSWORD_DIALOG_PROCEDURE("1. Enter e-mail address and tap send\n2. Click on link in"
            + " e-mail"
    ),
    RESET_PASSWORD_DIALOG_NO_ACCOUNT("No account with this e-mail address!"),
    RESET_PASSWORD_DIALOG_SUCCESS("E-mail was sent"),

    PLAYERNAME_DEFAULT("Stranger"),

    // Guild Ranking
    GUILD_RANKING_OWNGUILD("Your guild"),
    /**
     * These guild ranking labels end with a space for an appended value, unlike
     * GUILD_RANKING_OWNGUILD and GUILD_RANKING_TEAM_HONOR, which are complete labels.
     */
    GUILD_RANKING_LEVEL("Expansion level "),
    GUILD_RANKING_MEMBER("Members "),
    GUILD_RANKING_POINTS("Points "),
    GUILD_RANKING_TEAM_HONOR("Team honor"),

    // DSGVO
    DSGVO_TOS_HEAD("GTC according to"),
    DSGVO_TOS_HEAD_NEW("New GTC according to"),
    DSGVO_TOS_HEAD_LINK("GDPR"),
    DSGVO_TOS_DESCRIPTION("By tapping \"Continue\" you confirm that you are of legal age."),
    DSGVO_TOS_LINK_DESCRIPTION("The following terms and conditions apply:"),
    DSGVO_TOS_LINK_TEXT("Terms"),
    DSGVO_TOS_ACCEPT("Agree to GTC and continue"),

    DSGVO_PP_HEAD("Privacy"),
    DSGVO_PP_LINK_DESCRIPTION("Here you will find our"),
    DSGVO_PP_LINK_TEXT("Privacy policy"),
    DSGVO_PP_ACCEPT("I agree"),
    /**
     * The "+" standing alone on its own line still belongs to the same expression, because Java
     * ignores line breaks between tokens. Every piece ends with a space, so "there may " + "be
     * partners" joins into one sentence.
     */
    DSGVO_PP_TEXT("I hereby consent to EXAMPLE GAMES GmbH storing, using, and processing the "
            + "information required for the operation of Epic Dungeon. I am aware that there may "
            +
            "be partners that are located outside of the EU/EEA, and that lower levels of data " +
            "protection may apply in these countries. I also understand that I can revoke my " +
            "consent at any time (e.g. by changing my account settings or by informing EXAMPLE " +
            "GAMES GmbH)."),

    DSGVO_NOT_ACCEPT_MESSAGE("You are required to agree to the GTC and the privacy policy in order to play."),

    DSGVO_ACCEPTANCE_FAILED_MESSAGE("An error occurred while accepting. Try again!"),
    DSGVO_ACCEPTANCE_FAILED_RETRY_BUTTON_TEXT("Try again"),
    DSGVO_CHECK_FAILED_MESSAGE("An error occurred while checking. Try again!"),
    DSGVO_CHECK_FAILED_RETRY_BUTTON_TEXT("Try again"),

    DSGVO_TOS_DIALOG_HEAD("Terms"),
    DSGVO_PP_DIALOG_HEAD("Privacy policy"),

    DAILY_LOGIN_REWARD_TITLE("Welcome back"),
    DAILY_LOGIN_REWARD_BANNER("Daily Bonus"),
    DAILY_LOGIN_REWARD_RETURN_TEXT("Come back tomorrow for another gift!"),
    DAILY_LOGIN_REWARD_CLAIM_BUTTON("Claim"),

    ENOUGH_RESOURCES_DIALOG("You have collected enough resources to forge better equipment. Do you want to try?"),
    ENOUGH_RESOURCES_DIALOG_CONFIRM("Yes"),
    ENOUGH_RESOURCES_DECLINE("No"),

    GUILD_FAKE_INVITATION_HEADLINE("You received an invitation from a guild!"),

    /**
     * The marker sits directly before "s". Replaced with 45, it reads "+1 in 45s".
     */
    INGAME_UI_STAMINA_REFILL("+1 in ???s"),

    DAILY_QUEST_HEADER("Daily quests"),
    DAILY_QUEST_LOOT_DESCRIPTION("Solve all tasks and\nget a reward!"),

    CHALLENGE_ENDS_IN("Ends in"),
    CHALLENGE_START_BUTTON_TEXT("Start"),
    CHALLENGE_NEXT_TRY("Next try in"),
    /**
     * The ??? marker names what is bought, between "extra" and "and continue".
     */
    CHALLENGE_TIMEOUT_RETRY_TEXT("The time has expired! Do you want to buy extra ??? and continue?"),
    CHALLENGE_DIALOG_BUTTON_DAILY("Daily"),
    CHALLENGE_DIALOG_BUTTON_WEEKLY("Weekly"),

    SPEND_PREMIUM_QUESTION_CHALLENGE_CONTINUE("Buy extra time for the challenge?"),
    /**
     * The semicolon ends the list of constants, and the field and constructor must come after it.
     * A new constant goes before this line: the current last entry then needs a comma, and the
     * semicolon moves to the new end.
     */
    SPEND_PREMIUM_QUESTION_CHALLENGE_TICKET_BUY("Buy another ticket?");

    /**
     * The field is final and String is immutable, so a constant's text cannot be changed after
     * class initialisation. Callers read it directly as EnglishPack.X.text, without a getter.
     */
    public final String text;

    /**
     * An enum constructor is implicitly private, so only the constant declarations above can call
     * it, once each, while the class is initialised.
     */
    EnglishPack(String text) {
        this.text = text;
    }
}
