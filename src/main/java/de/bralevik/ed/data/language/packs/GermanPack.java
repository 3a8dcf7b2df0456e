/*
 * Holds the German display strings for a game client, with one enum constant per key. The keys
 * cover equipment, monsters, resources, consumables, menus, dialogs, quests, the tutorial, the
 * arena and the guild screens. Each constant passes a single string literal to the constructor,
 * which stores it in the public final field text, so reading a string is a plain field access such
 * as ARMOR_1_NAME.text, with no lookup, formatting or fallback. Constants are grouped by feature,
 * and the order of declaration fixes ordinal() and the order that values() returns. The enum keeps
 * no mutable state: each instance is built once during class initialisation and never changes
 * afterwards.
 */
package de.bralevik.ed.data.language.packs;

//@formatter:off
public enum GermanPack{
    /**
     * The first constant, so its ordinal is 0, and every later constant's ordinal is its position
     * counted from here. Inserting or removing an entry shifts the ordinal of every entry below
     * it, while name() and valueOf() stay tied to the identifier, so anything keyed by name
     * survives a reorder and anything keyed by ordinal does not. The text of this constant equals
     * its own identifier. The wide gaps between identifiers and their parentheses are layout only
     * and do not change any stored value.
     */
    PLACEHOLDER("PLACEHOLDER"),

    /**
     * Armour items come as twenty NAME/DESCRIPTION pairs numbered 1 to 20, with NAME always first.
     * Because PLACEHOLDER takes ordinal 0, ARMOR_n_NAME has ordinal 2n−1 and ARMOR_n_DESCRIPTION
     * has 2n. For n = 3 that gives 5 and 6, and ARMOR_20_DESCRIPTION closes the block at 40. The
     * number is part of the identifier, so Enum.valueOf with a built name such as "ARMOR_21_NAME"
     * throws IllegalArgumentException, because no such constant is declared.
     */
    ARMOR_1_NAME                ("Stoffhemd"),
    ARMOR_1_DESCRIPTION         ("Ein einfaches Kleidungsstück aus leichtem Stoff."),
    ARMOR_2_NAME                ("Fellrüstung"),
    ARMOR_2_DESCRIPTION         ("Hergestellt aus tierischen Fellen, hält es dich schön warm."),
    ARMOR_3_NAME                ("Beschlagene Rüstung"),
    ARMOR_3_DESCRIPTION         ("Eine mit verschiedenen Stoffen beschlagene Rüstung."),
    ARMOR_4_NAME                ("Lederharnisch"),
    ARMOR_4_DESCRIPTION         ("Bestehend aus bestem Leder ist diese Rüstung sehr robust."),
    ARMOR_5_NAME                ("Kettenrüstung"),
    ARMOR_5_DESCRIPTION         ("Eine Rüstung aus eisernen Ketten hergestellt, die guten Schutz bietet"),
    ARMOR_6_NAME                ("Lamellenhemd"),
    ARMOR_6_DESCRIPTION         ("Ein Lederhemd, welches zusätzlich mit kleinen Metallplatten bestückt ist."),
    ARMOR_7_NAME                ("Schuppenpanzer"),
    ARMOR_7_DESCRIPTION         ("Die gebogenen Metallplatten dieser Rüstung ähneln Schuppen von Reptilien."),
    ARMOR_8_NAME                ("Plattenrüstung"),
    ARMOR_8_DESCRIPTION         ("Eine gängige Ritterrüstung, die den kompletten Oberkörper schützt."),
    /**
     * The gem word "Aquanit" in this description also appears in the PICK_5 and PICK_8 texts
     * below. Each literal is independent, so changing the term here leaves the others as they are.
     */
    ARMOR_9_NAME                ("Aquanitrüstung"),
    ARMOR_9_DESCRIPTION         ("Bei der Herstellung wird ein klarer Edelstein genutzt, der die Rüstung blau schimmern lässt."),
    ARMOR_10_NAME               ("Magierrobe"),
    ARMOR_10_DESCRIPTION        ("Eine fein verarbeitete und leichte Robe, die von Hofmagiern getragen wird."),
    ARMOR_11_NAME               ("Edle Stahlrüstung"),
    ARMOR_11_DESCRIPTION        ("Von Meisterhand gefertigt! Sie wird von hochrangigen Rittern gern genutzt."),
    ARMOR_12_NAME               ("Fluchrüstung"),
    ARMOR_12_DESCRIPTION        ("Eine bedrückende und böse Aura umgibt diese Rüstung."),
    ARMOR_13_NAME               ("Hühnenpanzer"),
    ARMOR_13_DESCRIPTION        ("Diese Rüstung wird von den großen Kriegern des Nordens getragen und bietet zudem Schutz vor Kälte."),
    ARMOR_14_NAME               ("Barbarenrüstung"),
    ARMOR_14_DESCRIPTION        ("Bietet ausreichend Schutz und genügend Bewegungsfreiraum für kampferprobte Krieger."),
    ARMOR_15_NAME               ("Antike Königsrüstung"),
    ARMOR_15_DESCRIPTION        ("Einst getragen von einem großen König, wirkst auch du damit wie ein Mann erster Klasse."),
    ARMOR_16_NAME               ("Blutrobe"),
    ARMOR_16_DESCRIPTION        ("Getränkt in Blut, wird sie bei finsteren Beschwörungsritualen getragen."),
    ARMOR_17_NAME               ("Finsternisrüstung"),
    ARMOR_17_DESCRIPTION        ("Eine magische Rüstung, die das Licht absorbiert und in der Dunkelheit mächtiger wird."),
    ARMOR_18_NAME               ("Siegelrüstung"),
    ARMOR_18_DESCRIPTION        ("Diese Rüstung wurde mit diversen Schutzzaubern belegt und lässt Flüche am Träger abprallen."),
    ARMOR_19_NAME               ("Berserkerpanzer"),
    ARMOR_19_DESCRIPTION        ("Eine schwarze Rüstung, die dem Träger keine Schmerzen spürt lässt und ihn zudem in Rage verfallen lässt."),
    ARMOR_20_NAME               ("Kristallrüstung"),
    /**
     * The enum sets no length limit, and a long literal such as this one is stored whole. It
     * contains no \n, so text is a single line, and any wrapping has to happen wherever the string
     * is drawn.
     */
    ARMOR_20_DESCRIPTION        ("Hergestellt aus finsteren Kristallen, die noch härter sind als Stahl. Ihr Leuchten erfüllt den Träger mit magischer Kraft."),

    /**
     * Pickaxes come as ten pairs, PICK_1 to PICK_10, in the same NAME-then-DESCRIPTION order.
     * Their ordinals continue after the armour, so PICK_1_NAME is 41 and PICK_10_DESCRIPTION is
     * 60; in general PICK_n_NAME is 39 + 2n. The names use the noun "Pickhacke", as
     * CRAFTEDDIALOG_PICK and UNLOCK_PICK do further down, while ENTDECKT_PICK says "Hacke" and
     * TUTORIAL_MINE_1 says "Spitzhacke".
     */
    PICK_1_NAME                 ("Ramponierte Kupfer-Pickhacke"),
    PICK_1_DESCRIPTION          ("Eine alte Kupfer-Pickhacke, gerade noch gut genug um damit überhaupt arbeiten zu können."),
    PICK_2_NAME                 ("Gewöhnliche Eisen-Pickhacke"),
    PICK_2_DESCRIPTION          ("Eine einfache Pickhacke aus Eisen. Solide gefertigt, aber eben nichts Besonderes."),
    PICK_3_NAME                 ("Verstärkte Eisen-Pickhacke"),
    PICK_3_DESCRIPTION          ("Eine effektiv verstärkte Pickhacke. Mit ihr sollte man annähernd jedes natürliche Mineral abbauen können."),
    PICK_4_NAME                 ("Meisterliche Eisen-Pickhacke"),
    PICK_4_DESCRIPTION          ("Eine perfekt ausbalancierte Pickhacke aus Eisen, von Meisterhand geschaffen."),
    PICK_5_NAME                 ("Glänzende Pickhacke"),
    /**
     * Several sentences are joined inside one literal with plain spaces and no \n, so the whole
     * description is one line of text. The same holds for PICK_9_DESCRIPTION.
     */
    PICK_5_DESCRIPTION          ("Eine mit reinstem Aquanit verstärkte Pickhacke. Viele würden behaupten, dass eine mit Aquanit verstärkte Pickhacke eine Verschwendung dieses seltenen Materials ist. Ihre Effektivität widerlegt diesen Irrglauben."),
    PICK_6_NAME                 ("Schwere Eisen-Pickhacke"),
    PICK_6_DESCRIPTION          ("Keine Verschönerungen, keine Veredelungen, ihre Effektivität beruht auf purer Kraft. Das Werkzeug eines wahren Mannes aus den Bergen."),
    PICK_7_NAME                 ("Verzierte Pickhacke"),
    PICK_7_DESCRIPTION          ("Eine Pickhacke gefertigt nach den alten Ritualen der Bergmänner. Ihre aus purem Silber bestehende Verzierung schreibt einen uralten Runentext."),
    PICK_8_NAME                 ("Aquanitbesetzte Pickhacke"),
    PICK_8_DESCRIPTION          ("Aquanit, der seltenste, Menschen bekannte Edelstein. Seine mystischen Energien spalten jegliches Material beinahe mühelos."),
    PICK_9_NAME                 ("Königliche Pickhacke"),
    PICK_9_DESCRIPTION          ("Eine wohl vermessene Wortwahl, würden viele Menschenvölker denken. Welcher König würde schon eine Pickhacke tragen oder gar benutzen, würden sie fragen. Der König der Bergmänner würde dies tun, würden die Bergmänner antworten."),
    /**
     * The word "Eisenwurzel" here is also the text of WOOD_NAME and the material named in
     * QUEST_DIG_ROOT_DESCRIPTION. The three literals are separate, so a rename must be made in
     * each one.
     */
    PICK_10_NAME                ("Eisenwurzel-Pickhacke"),
    PICK_10_DESCRIPTION         ("Eine aus Eisenwurzel bestehende Pickhacke. Ihre Kraft beruht auf dem Willen der Wurzeln, in die Erde zurückzukehren."),

    /**
     * Weapons come as 34 pairs, WEAPON_1 to WEAPON_34. WEAPON_n_NAME has ordinal 59 + 2n and its
     * DESCRIPTION has 60 + 2n. For n = 10 that gives 79 and 80, and the block ends with
     * WEAPON_34_DESCRIPTION at 128. Unlike armour and picks, the weapon names mix item types
     * (swords, axes, hammers, staffs, a spear) with no type marker in the identifier.
     */
    WEAPON_1_NAME               ("Messer"),
    WEAPON_1_DESCRIPTION        ("Nur leicht geschärft. Es eignet sich eher für die Zubereitung eines Butterbrotes."),
    WEAPON_2_NAME               ("Eichenkeule"),
    WEAPON_2_DESCRIPTION        ("Eine handliche und äußerst stabile Keule aus gutem Eichenholz."),
    WEAPON_3_NAME               ("Hirtenstab"),
    WEAPON_3_DESCRIPTION        ("Dieser leicht gekrümmte Stab wird oft von Schafshirten getragen."),
    WEAPON_4_NAME               ("Holzhammer"),
    WEAPON_4_DESCRIPTION        ("Ein gutes Werkzeug für den alltäglichen Gebrauch. Taugt zum Teil auch als Waffe."),
    WEAPON_5_NAME               ("Steinaxt"),
    WEAPON_5_DESCRIPTION        ("Eine primitive Hiebwaffe, an der ein geschärfter Stein angebracht ist."),
    WEAPON_6_NAME               ("Steinkeule"),
    WEAPON_6_DESCRIPTION        ("Versetzt mit zwei spitzen Steinen, kann diese Waffe für tiefe Wunden sorgen."),
    WEAPON_7_NAME               ("Steinhammer"),
    WEAPON_7_DESCRIPTION        ("Ein wuchtiger Hammer, der mit viel Schwung auch ordentlich Schaden anrichtet."),
    WEAPON_8_NAME               ("Eisenschwert"),
    WEAPON_8_DESCRIPTION        ("Ein gut verarbeitetes Schwert, was zur Standardausrüstung von Abenteurern gehört."),
    WEAPON_9_NAME               ("Schmuckstab"),
    WEAPON_9_DESCRIPTION        ("Dieser kräftige Ast ist verziert mit einem glitzernden Stein. Sieht magisch aus, ist er aber nicht."),
    WEAPON_10_NAME              ("Ritterschwert"),
    WEAPON_10_DESCRIPTION       ("Scharfes, zweischneidiges Schwert, welches von königlichen Rittern genutzt wird."),
    WEAPON_11_NAME              ("Streitkolben"),
    WEAPON_11_DESCRIPTION       ("Die massive Metallkugel bei diesem Kolben zerbeult die meisten Rüstungen mit Leichtigkeit."),
    WEAPON_12_NAME              ("Handaxt"),
    WEAPON_12_DESCRIPTION       ("Leicht zu führen und äußerst scharf. Ein gutes Überlebenswerkzeug und bestens geeignet für den Kampf."),
    WEAPON_13_NAME              ("Stahlhammer"),
    WEAPON_13_DESCRIPTION       ("Aufgrund des hohen Gewichts kaum mit einer Hand zu tragen. Wird oft von kräftigen Schmieden genutzt."),
    WEAPON_14_NAME              ("Streitaxt"),
    WEAPON_14_DESCRIPTION       ("Eine mächtige Kriegswaffe, die mit einem Schwung mehreren Soldaten das Leben kosten kann."),
    WEAPON_15_NAME              ("Schädelstab"),
    WEAPON_15_DESCRIPTION       ("Ein Zauberstab, der unter anderem für dunkle Rituale genutzt wird."),
    WEAPON_16_NAME              ("Breitschwert"),
    WEAPON_16_DESCRIPTION       ("Diese Waffe hat eine flache, breite Klinge und wird zweihändig geführt."),
    WEAPON_17_NAME              ("Kriegeraxt"),
    WEAPON_17_DESCRIPTION       ("Eine große Axt, die von Kriegerstämmen hergestellt und genutzt wird. Perfekt für den Kampf ausbalanciert."),
    WEAPON_18_NAME              ("Morgenstern"),
    WEAPON_18_DESCRIPTION       ("Der eiserne Kopf dieser Waffe ist mit spitzen Metallstacheln bestückt."),
    WEAPON_19_NAME              ("Silberaxt"),
    WEAPON_19_DESCRIPTION       ("Eine äußerst edle Axt mit Klingen aus reinstem Silber."),
    WEAPON_20_NAME              ("Königsschwert"),
    WEAPON_20_DESCRIPTION       ("Ein mächtiges Schwert, das nur von wahren Herrschern geführt werden kann."),
    WEAPON_21_NAME              ("Klingenkolben"),
    WEAPON_21_DESCRIPTION       ("Dieser Kolben ist mit scharfen Klingen bestückt. Ein einziger Hieb verursacht mehrere tiefe Schnittwunden."),
    WEAPON_22_NAME              ("Zwergenhammer"),
    WEAPON_22_DESCRIPTION       ("Ein starker und stabiler Hammer, hergestellt von den besten Zwergenschmieden."),
    WEAPON_23_NAME              ("Labrys"),
    WEAPON_23_DESCRIPTION       ("Diese antike Axt aus Gold war zu seiner Zeit sehr mächtig und bewährt sich auch heute noch."),
    WEAPON_24_NAME              ("Fluchschwert"),
    WEAPON_24_DESCRIPTION       ("Die Klinge dieser Waffe ist mit einem Fluch belegt, die keine Wunde mehr schließen lässt."),
    WEAPON_25_NAME              ("Sichelmondstab"),
    WEAPON_25_DESCRIPTION       ("Die Macht dieses Stabs nimmt zu, wenn er bei strahlendem Mondlicht genutzt wird."),
    WEAPON_26_NAME              ("Todeskopf"),
    WEAPON_26_DESCRIPTION       ("Ein Streitkolben, dessen verfluchter Kopf dem Teufel ähneln soll. Es lässt einem ein kalter Schauer den Rücken herunter laufen."),
    WEAPON_27_NAME              ("Sonnenstab"),
    WEAPON_27_DESCRIPTION       ("In diesem Stab ist die feurige Kraft der Sonne enthalten. Bis auf den Träger, verbrennt er alles."),
    WEAPON_28_NAME              ("Goldhammer"),
    WEAPON_28_DESCRIPTION       ("Ein riesiger, edel vergoldeter Hammer, dessen Wucht beinahe ganze Mauern niederreißen könnte."),
    WEAPON_29_NAME              ("Heiliges Schwert"),
    WEAPON_29_DESCRIPTION       ("Dieses Schwert erstrahlt hell und verbannt alles Dunkle und Böse, wenn es von einem Helden geführt wird."),
    WEAPON_30_NAME              ("Levantine"),
    WEAPON_30_DESCRIPTION       ("Geschmiedet in der Hölle, erzeugt dieses Schwert mit jedem Hieb Flammen, die selbst Seelen sofort auslöschen."),
    WEAPON_31_NAME              ("Mysteltainn"),
    WEAPON_31_DESCRIPTION       ("Ein finsteres Schwert mit pechschwarzer Klinge, womit einst ein Gott des Lichts niedergestreckt wurde."),
    WEAPON_32_NAME              ("Einherjer"),
    WEAPON_32_DESCRIPTION       ("In diesem Speer haust die Seele eines ehrenvollen Kriegers der Walküren."),
    /**
     * The apostrophe inside this double-quoted literal needs no escape in Java. Only a double
     * quote or a backslash would need one, as in DSGVO_TOS_DESCRIPTION near the end.
     */
    WEAPON_33_NAME              ("Hephaestus' Hammer"),
    WEAPON_33_DESCRIPTION       ("Mit diesem Hammer wurden viele göttliche Waffen geschmiedet, die heute in Legenden auftauchen."),
    WEAPON_34_NAME              ("Stab der Eklipse"),
    WEAPON_34_DESCRIPTION       ("Die kosmische Kraft des Stabs kann jegliche Objekte und Lebewesen ins Nichts befördern."),


    /**
     * Monsters come as forty NAME/DESCRIPTION pairs keyed by a word instead of a number, with
     * ordinals from 129 (EYEBALL_NAME) to 208 (WORM_PURPLE_DESCRIPTION). Identifier and German
     * text often differ: EYEBALL holds "Gorgon", FAKECHEST "Mimik" and YETI "Wendigo", so
     * searching the code for the German name does not find the key.
     */
    EYEBALL_NAME                ("Gorgon"),
    EYEBALL_DESCRIPTION         ("Eine mystische Bestie, deren Blick alles zu Stein werden lässt."),
    FAKECHEST_NAME              ("Mimik"),
    FAKECHEST_DESCRIPTION       ("Ein hinterhältiger Fleischfresser, der sich als Schatz tarnt und unwissende Abenteurer verschlingt."),
    FIRESKULL_NAME              ("Feuergeist"),
    FIRESKULL_DESCRIPTION       ("Ein in Flammen gehüllter Schädel eines verstorbenen Riesen, der rachsüchtig durch die Tiefen wandert."),
    GARGOYLE_NAME               ("Gargoyle"),
    GARGOYLE_DESCRIPTION        ("Dies war einst eine einfache Statue, erwachte jedoch durch Magie zum Leben."),
    MUSHROOM_NAME               ("Pilzmann"),
    MUSHROOM_DESCRIPTION        ("Ein giftiger Pilz auf zwei Beinen, der seine Sporen oft in feuchten Höhlen verbreitet und sich stetig vermehrt."),
    SLIME_BIG_NAME              ("Schleimbestie"),
    SLIME_BIG_DESCRIPTION       ("Dieses abscheuliche Monster frisst seine Opfer in ganzen Stücken und zersetzt sie innerhalb weniger Minuten."),
    SLIME_SMALL_NAME            ("Pinker Schleim"),
    SLIME_SMALL_DESCRIPTION     ("Es erscheint klein und harmlos, kann aber dennoch gefährlich werden, sollte es sich bedroht fühlen."),
    WATERGHOST_NAME             ("Wassergeist"),
    WATERGHOST_DESCRIPTION      ("Ein Elementargeist, der oft in der Nähe von reinen Quellen aufzufinden ist."),
    WORM_NAME                   ("Höhlenwurm"),
    WORM_DESCRIPTION            ("Ein gigantischer Wurm, der sich mühelos durch hartes Gestein buddeln kann und unter seiner Beute lauert."),
    ZOMBIE_NAME                 ("Zombie"),
    ZOMBIE_DESCRIPTION          ("Die seelenlose Hülle eines bereits verstorbenen Wesens. Dunkle Mächte treiben den Körper an."),
    OGRE_NAME                   ("Oger"),
    OGRE_DESCRIPTION            ("Sie sind kräftig und haben eine zerstörerische Wut. Ihre Lebensweise und Intelligenz ähnelt jedoch primitiven Einzellern."),
    PLANT_NAME                  ("Mandragora"),
    PLANT_DESCRIPTION           ("Eine tödliche Pflanze, die ihre Opfer mit süßem Duft anlockt und sie blitzschnell aufspießt."),
    SPIDER_NAME                 ("Totenkopfspinne"),
    SPIDER_DESCRIPTION          ("Eine sehr gefährliche Riesenspinne. Das Totenkopfmuster auf dem Rücken spricht für sich."),
    STONEGOLEM_NAME             ("Golem"),
    STONEGOLEM_DESCRIPTION      ("Ein antikes Monster, welches aus Lehm und hartem Gestein erschaffen wurde."),
    TREEMONSTER_NAME            ("Ent"),
    TREEMONSTER_DESCRIPTION     ("Ein mystisches Baumwesen mit der Kraft, die Natur um sich herum zu beeinflussen."),
    PUMPKIN_NAME                ("Jack O' Ripper"),
    PUMPKIN_DESCRIPTION         ("Rachesüchtige Geister, die in einer Vogelscheuche eingeschlossen sind, jagen alles Leben, was sie finden."),
    SNAKE_NAME                  ("Würgeschlange"),
    SNAKE_DESCRIPTION           ("Hat diese Schlange einen Feind umwickelt, ist es fast unmöglich sich davon zu befreien."),
    BOOK_NAME                   ("Verfluchtes Buch"),
    BOOK_DESCRIPTION            ("Ein umherfliegendes Zauberbuch, dessen Magie Verheerung mit sich bringt."),
    DARKELF_NAME                ("Dunkelelf"),
    DARKELF_DESCRIPTION         ("Einst Teil eines Volkes mit hoher Zauberkraft, wurden sie von der Dunkelheit verdorben und wurden böse."),
    DRAGON_NAME                 ("Drache"),
    DRAGON_DESCRIPTION          ("Eine Bestie, die in vielen Legenden auftaucht und Wächter großer Reichtümer ist."),
    FRANKENSTEIN_NAME           ("Die Kreatur"),
    FRANKENSTEIN_DESCRIPTION    ("Dieses Monster wurde mit Körperteilen verschiedener Lebewesen versetzt und künstlich zum Leben erweckt."),
    LAVA_NAME                   ("Magmabiest"),
    LAVA_DESCRIPTION            ("Eine Lebensform, die aus den Tiefen eines Vulkans entsprang und unglaubliche Hitze freisetzt."),
    /**
     * Variants of one creature are told apart by a suffix: SCORPION_BLACK/RED,
     * RAT_PURPLE/GREEN/WHITE, WOLF_BROWN/WHITE, SNAKE_GREEN, and SLIME2 to SLIME4 next to
     * SLIME_BIG and SLIME_SMALL. Each variant is its own constant with its own text. Adding a
     * variant therefore means adding both a NAME and a DESCRIPTION constant to keep the pairing
     * that the rest of this block follows.
     */
    SCORPION_BLACK_NAME         ("Skorpion"),
    SCORPION_BLACK_DESCRIPTION  ("Geschützt durch einen äußerst harten Panzer, können selbst Schwerter manchmal an ihnen abprallen."),
    SCORPION_RED_NAME           ("Höllenskorpion"),
    SCORPION_RED_DESCRIPTION    ("Ihre Scheren können mit Leichtigkeit Steine zertrümmern und ihr Gift im Stachel hat eine stark lähmende Wirkung."),
    SKELETON_NAME               ("Skelett"),
    SKELETON_DESCRIPTION        ("Durch dunkle Mächte wurde dieser Untote heraufbeschworen. Das Skelett war vor seinem Tod ein Krieger."),
    SLIME2_NAME                 ("Grüner Schleim"),
    SLIME2_DESCRIPTION          ("Dieser Schleim sieht zwar nicht sehr gefährlich aus, doch sein Körper ist extrem giftig."),
    SLIME3_NAME                 ("Blauer Schleim"),
    SLIME3_DESCRIPTION          ("Ein sehr aggressives Mitglied der Schleimfamilie, welches oft wahllos Reisende angreift."),
    SLIME4_NAME                 ("Roter Schleim"),
    SLIME4_DESCRIPTION          ("Er sammelt verlorene Rüstungsteile von Abenteurern, um seinen Körper zusätzlich zu schützen."),
    SNAKEWOMAN_NAME             ("Naga"),
    SNAKEWOMAN_DESCRIPTION      ("Bewaffnete Wesen, dessen Körper halb Schlange und halb Mensch sind."),
    SUCCUBUS_NAME               ("Succubus"),
    SUCCUBUS_DESCRIPTION        ("Sie verführen männliche Reisende und entziehen ihnen sämtliche Lebenskraft."),
    YETI_NAME                   ("Wendigo"),
    YETI_DESCRIPTION            ("Diese Bestie greift Menschen an und entführt sie, um sie dann qualvoll in seiner Höhle zu fressen."),
    GOBLIN_NAME                 ("Goblin"),
    GOBLIN_DESCRIPTION          ("Ein frecher Geselle, der Reisenden oft Streiche spielt und sie ausraubt. Bei Nacht zögern sie nicht auch zu töten."),
    RAT_PURPLE_NAME             ("Werratte"),
    RAT_PURPLE_DESCRIPTION      ("Ohnehin sind sie stark und agil. Bei Vollmond gewinnen sie noch mehr an Kraft und werden zu wahren Bestien."),
    RAT_GREEN_NAME              ("Pestratte"),
    RAT_GREEN_DESCRIPTION       ("Eine verseuchte Ratte, die allein durch ihre Anwesenheit schon Pflanzen verwelken lässt."),
    RAT_WHITE_NAME              ("Riesenratte"),
    RAT_WHITE_DESCRIPTION       ("Eine überaus große Ratte, die einem nicht jeden Tag über den Weg läuft"),
    SKELETONMAGE_NAME           ("Nekromant"),
    SKELETONMAGE_DESCRIPTION    ("Mit seiner finsteren Magie kann er Untote erschaffen und sie ohne Probleme kontrollieren."),
    SNAKE_GREEN_NAME            ("Giftschlange"),
    SNAKE_GREEN_DESCRIPTION     ("Ein einziger Biss ist ausreichend, um nach wenigen Minuten am tödlichen Gift zu verenden."),
    WOLF_BROWN_NAME             ("Wolf"),
    WOLF_BROWN_DESCRIPTION      ("Ein starkes Wildtier und zudem ein Fleischfresser. Die Begegnung mit einem Rudel ihrer Art, versetzt jeden in Angst und Schrecken."),
    WOLF_WHITE_NAME             ("Schneewolf"),
    WOLF_WHITE_DESCRIPTION      ("Ihr Überlebensinstinkt ist aufgrund ihres Lebensraumes schärfer und ihre Kraft übertrifft die der meisten Wildtiere."),
    WORM_PURPLE_NAME            ("Abgrundwurm"),
    WORM_PURPLE_DESCRIPTION     ("Aufzufinden in den dunklen Tiefen von Verliesen. Sie zermalmen ihre Beute mit Leichtigkeit."),

    /**
     * Mineable blocks and resources come as sixteen pairs, from WALL to SUN. The descriptions of
     * WALL, SANDSTONE and AMETHYST hold the literal "### IGNORE THIS TEXT ###" instead of a German
     * sentence. The enum treats that like any other string, so text returns exactly those
     * characters. AMETHYST_NAME still has a real name, and QUEST_DIG_AMETHYST refers to the same
     * mineral.
     */
    WALL_NAME                   ("Wand"),
    WALL_DESCRIPTION            ("### IGNORE THIS TEXT ###"),
    SANDSTONE_NAME              ("Sandstein"),
    SANDSTONE_DESCRIPTION       ("### IGNORE THIS TEXT ###"),
    COAL_NAME                   ("Kohle"),
    COAL_DESCRIPTION            ("Der Grundstoff einer jeden guten Schmiedekunst."),
    IRON_NAME                   ("Eisen"),
    IRON_DESCRIPTION            ("Gutes Eisen aus diesen Tiefen ist für Schmiede mehr wert, als so mancher Diamant."),
    SILVER_NAME                 ("Silber"),
    SILVER_DESCRIPTION          ("Silber mag für viele nur Schmuck sein, doch weisere Männer und Frauen wissen, dass die edlen Metalle Schutz vor dem Bösen bieten."),
    SAPPHIRE_NAME               ("Saphir"),
    SAPPHIRE_DESCRIPTION        ("Saphire werden aufgrund ihrer Farbe auch als Spiegel der Meere bezeichnet."),
    EMERALD_NAME                ("Smaragd"),
    EMERALD_DESCRIPTION         ("Smaragde erinnern an die weiten und grasgrünen Steppen des Ostens."),
    GOLD_NAME                   ("Gold"),
    GOLD_DESCRIPTION            ("Das Material der Könige. Die alten Könige nutzen Gold nicht zur Zierde, sondern wussten um die Kräfte, die es umgibt."),
    /**
     * The identifier WOOD holds the text "Eisenwurzel", so code refers to WOOD_NAME while the
     * player reads Eisenwurzel. The same word names PICK_10 and is used in
     * QUEST_DIG_ROOT_DESCRIPTION.
     */
    WOOD_NAME                   ("Eisenwurzel"),
    WOOD_DESCRIPTION            ("Die urältesten Wurzeln der Welt. Angeblich führen sie zur Mutter der Welt selbst."),
    RUBY_NAME                   ("Rubin"),
    RUBY_DESCRIPTION            ("Rubine stehen für den ewig fließenden Fluss des Lebens."),
    AMETHYST_NAME               ("Amethyst"),
    AMETHYST_DESCRIPTION        ("### IGNORE THIS TEXT ###"),
    THORN_NAME                  ("Dornstein"),
    THORN_DESCRIPTION           ("Ein mysteriöser Stein, dessen Oberfläche sich wie Dornen an einem Busch formt und dabei die materiellen Eigenschaften von Eisen aufweist."),
    DARK_NAME                   ("Dunkelstein"),
    DARK_DESCRIPTION            ("In diesem Gestein manifestierten sich einst die dunklen Energien der Schatten, welche die alte Welt heimsuchten und von den uralten Königen vernichtet wurden."),
    MOON_NAME                   ("Monderz"),
    MOON_DESCRIPTION            ("Angeblich fiel einst eine Gestalt vom Mond auf die Erde und erschuf in ihrem Tode dieses glanzvolle Erz, welches bei Mondschein hell erleuchtet."),
    SAND_NAME                   ("Sandscherben"),
    SAND_DESCRIPTION            ("Ein sehr seltenes Gestein, welches nur bei plattentektonischen Verschiebungen entstehen kann, wenn mehrere Erze durch diese unglaubliche Kraft langsam vereint werden."),
    SUN_NAME                    ("Sonnenkristall"),
    SUN_DESCRIPTION             ("Bei Sonnenkristallen handelt es sich um Kristalle, die die Sonnenenergie in sich speichern. Geschickte und magisch veranlagte Schmiede können wunderwirkende Ausrüstung aus ihnen erschaffen."),

    /**
     * Four material pairs: BONE, FUR, LEATHER and SILK. The text of SILK_NAME is "Spinnenweben",
     * which again differs from the identifier's word. The descriptions are full sentences, unlike
     * the marker text in the neighbouring blocks.
     */
    BONE_NAME                   ("Knochen"),
    BONE_DESCRIPTION            ("Die Knochen eines untoten Wesens verfügen noch immer über Spuren nekrotischer Energie."),
    FUR_NAME                    ("Fell"),
    FUR_DESCRIPTION             ("Für viele sind tierische Felle heute nichts weiter als Dekoration für Wände oder Böden ihrer großen Hallen. Unsereins schenkt dem Tier den Respekt, den es verdient und bewahrt Leben, durch das Leben, welches sie gaben."),
    LEATHER_NAME                ("Leder"),
    LEATHER_DESCRIPTION         ("Leder stellt die Grundlage einer jeden anständigen Rüstung dar."),
    SILK_NAME                   ("Spinnenweben"),
    SILK_DESCRIPTION            ("Die seidenen Fäden einer Spinne zählen zu den stärksten und elastischsten Materialien, die man finden kann."),

    /**
     * Currencies and experience. COIN and PREMIUM carry the names "Goldmünzen" and "Edelsteine",
     * which the later PREMIUM_*, VIDEO_* and GUILDMANAGER_* texts repeat as plain words. Each XP
     * key holds its own identifier as text, so XP25_NAME.text is "XP25". All six descriptions in
     * this block hold the marker string.
     */
    COIN_NAME                   ("Goldmünzen"),
    COIN_DESCRIPTION            ("### IGNORE THIS TEXT ###"),
    PREMIUM_NAME                ("Edelsteine"),
    PREMIUM_DESCRIPTION         ("### IGNORE THIS TEXT ###"),
    XP1_NAME                    ("XP1"),
    XP1_DESCRIPTION             ("### IGNORE THIS TEXT ###"),
    XP5_NAME                    ("XP5"),
    XP5_DESCRIPTION             ("### IGNORE THIS TEXT ###"),
    XP25_NAME                   ("XP25"),
    XP25_DESCRIPTION            ("### IGNORE THIS TEXT ###"),
    XP100_NAME                  ("XP100"),
    XP100_DESCRIPTION           ("### IGNORE THIS TEXT ###"),

    /**
     * Blueprints come in two sets of four, BPARMOR1 to BPARMOR4 and BPWEAPON1 to BPWEAPON4, with
     * no underscore before the digit, unlike ARMOR_n. Digit 1 pairs with "Gewöhnlicher", 2 with
     * "Seltener", 3 with "Epischer" and 4 with "Legendärer", so the digit orders the German
     * quality words the same way in both sets.
     */
    BPARMOR1_NAME               ("Gewöhnlicher Rüstungsplan"),
    BPARMOR1_DESCRIPTION        ("Benötigt zum Herstellen einer gewöhnlichen Rüstung."),
    BPARMOR2_NAME               ("Seltener Rüstungsplan"),
    BPARMOR2_DESCRIPTION        ("Benötigt zum Herstellen einer seltenen Rüstung."),
    BPARMOR3_NAME               ("Epischer Rüstungsplan"),
    BPARMOR3_DESCRIPTION        ("Benötigt zum Herstellen einer epischen Rüstung."),
    BPARMOR4_NAME               ("Legendärer Rüstungsplan"),
    BPARMOR4_DESCRIPTION        ("Benötigt zum Herstellen einer legendären Rüstung."),

    BPWEAPON1_NAME              ("Gewöhnlicher Waffenbauplan"),
    BPWEAPON1_DESCRIPTION       ("Benötigt zum Herstellen einer gewöhnlichen Waffe."),
    BPWEAPON2_NAME              ("Seltener Waffenbauplan"),
    BPWEAPON2_DESCRIPTION       ("Benötigt zum Herstellen einer seltenen Waffe."),
    BPWEAPON3_NAME              ("Epischer Waffenbauplan"),
    BPWEAPON3_DESCRIPTION       ("Benötigt zum Herstellen einer epischen Waffe."),
    BPWEAPON4_NAME              ("Legendärer Waffenbauplan"),
    BPWEAPON4_DESCRIPTION       ("Benötigt zum Herstellen einer legendären Waffe."),

    /**
     * The health potions SMALL, MEDIUM and BIG follow the usual NAME/DESCRIPTION pattern. The
     * stamina potions instead append _DESCRIPTION to the whole NAME key, as in
     * POTION_STAMINA_50_NAME_DESCRIPTION. A key built as "POTION_STAMINA_50_DESCRIPTION" therefore
     * does not exist, and valueOf would throw on it. The numbers 50, 100 and 200 appear only in
     * the identifiers, while the German names say Kleiner, Mittlerer and Großer. All six
     * descriptions hold the marker string.
     */
    POTION_SMALL_NAME           ("Kleiner Heiltrank"),
    POTION_SMALL_DESCRIPTION    ("### IGNORE THIS TEXT ###"),
    POTION_MEDIUM_NAME          ("Mittlerer Heiltrank"),
    POTION_MEDIUM_DESCRIPTION   ("### IGNORE THIS TEXT ###"),
    POTION_BIG_NAME             ("Großer Heiltrank"),
    POTION_BIG_DESCRIPTION      ("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_50_NAME ("Kleiner Ausdauertrank"),
    POTION_STAMINA_50_NAME_DESCRIPTION ("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_100_NAME ("Mittlerer Ausdauertrank"),
    POTION_STAMINA_100_NAME_DESCRIPTION           ("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_200_NAME ("Großer Ausdauertrank"),
    POTION_STAMINA_200_NAME_DESCRIPTION          ("### IGNORE THIS TEXT ###"),

    /**
     * Ten scroll pairs ending in ROLE. FIRE, LIGHTNING and ICE each have a STORM counterpart, and
     * SLOW, STOP, POISON and LIFESTEAL stand alone. Every description here holds the marker
     * string. General sentences that describe spell effects sit in the EXTENDED_ITEM_DESCRIPTIONS
     * block near the end of the enum.
     */
    FIREROLE_NAME               ("Schriftrolle des Feuers"),
    FIREROLE_DESCRIPTION        ("### IGNORE THIS TEXT ###"),
    LIGHTNINGROLE_NAME          ("Schriftrolle des Gewitters"),
    LIGHTNINGROLE_DESCRIPTION   ("### IGNORE THIS TEXT ###"),
    ICEROLE_NAME                ("Schriftrolle des Eises"),
    ICEROLE_DESCRIPTION         ("### IGNORE THIS TEXT ###"),
    FIRESTORMROLE_NAME          ("Schriftrolle des Feuersturms"),
    FIRESTORMROLE_DESCRIPTION   ("### IGNORE THIS TEXT ###"),
    LIGHTNINGSTORMROLE_NAME     ("Schriftrolle des Gewittersturms"),
    LIGHTNINGSTORMROLE_DESCRIPTION  ("### IGNORE THIS TEXT ###"),
    ICESTORMROLE_NAME           ("Schriftrolle des Blizzards"),
    ICESTORMROLE_DESCRIPTION    ("### IGNORE THIS TEXT ###"),
    SLOWROLE_NAME               ("Schriftrolle der Verlangsamung"),
    SLOWROLE_DESCRIPTION        ("### IGNORE THIS TEXT ###"),
    STOPROLE_NAME               ("Schriftrolle der Zeit"),
    STOPROLE_DESCRIPTION        ("### IGNORE THIS TEXT ###"),
    POISONROLE_NAME             ("Schriftrolle der Schlange"),
    POISONROLE_DESCRIPTION      ("### IGNORE THIS TEXT ###"),
    LIFESTEALROLE_NAME          ("Schriftrolle des Vampirs"),
    LIFESTEALROLE_DESCRIPTION   ("### IGNORE THIS TEXT ###"),

    //Menu
    TITLESCREEN_GUILD                       ("GILDE"),
    /**
     * Title screen buttons. The capitals are part of the literals themselves, because the enum
     * applies no case conversion. To change the casing, edit the string.
     */
    TITLESCREEN_CAMPAIN                     ("KAMPAGNE"),
    TITLESCREEN_RANKING                     ("RANGLISTE"),
    TITLESCREEN_PORTAL                      ("PORTAL"),
    TITLESCREEN_ARENA                       ("ARENA"),
    TITLESCREEN_TOWN                        ("DORF"),
    TITLESCREEN_FLOOR                       ("EBENE"),

    /**
     * Inventory screen. The INVENTAR_HANDLER_* entries are first-person sentences addressed to the
     * player, unlike the short button labels around them. INVENTAR_SELLBUTTON and
     * CRAFTEDDIALOG_SELL hold the same word "Verkaufen" as separate constants, so each can be
     * reworded alone.
     */
    INVENTAR_TITLE                          ("Das Inventar"),
    INVENTAR_EQUIP                          ("Ausrüsten"),
    INVENTAR_HANDLER_HAVESOMETHING          ("Hast du etwas Schönes für mich?"),
    INVENTAR_HANDLER_GIVE                   ("Gibst du mir was davon ab?"),
    INVENTAR_HANDLER_WANT                   ("Das möchte ich haben!"),
    INVENTAR_HANDLER_BUYABLE                ("Interessant!"),
    INVENTAR_HANDLER_PULLOUT                ("Zieh es aus und ich kaufe es!"),
    INVENTAR_HANDLER_MORE                   ("Hast du noch etwas?"),
    INVENTAR_HANDLER_NOTHING                ("Wer nichts hat, kann nichts verkaufen."),
    INVENTAR_HANDLER_NOINTEREST             ("Daran habe ich kein Interesse."),
    INVENTAR_SELLBUTTON                     ("Verkaufen"),
    INVENTAR_UNSELLABLE                     ("Unverkäuflich"),
    INVENTAR_EQUIPPED                       ("Ausgerüstet"),

    /**
     * Blacksmith screen. BLACKSMITH_COLLECT and BLACKSMITH_CRAFTING both hold "Abholen". Enum
     * constants are compared by identity, so the two stay distinct, while String.equals on their
     * text returns true. BLACKSMITH_COMBINE and BLACKSMITH_COMBINE_TITLE likewise share
     * "Umwandeln".
     */
    BLACKSMITH_TITLE                        ("Die Schmiede"),
    BLACKSMITH_CRAFT                        ("Herstellen"),
    BLACKSMITH_COLLECT                      ("Abholen"),
    BLACKSMITH_COMBINE                      ("Umwandeln"),
    BLACKSMITH_CRAFTING                     ("Abholen"),
    BLACKSMITH_BUSY                         ("Beschäftigt!"),
    /**
     * BLACKSMITH_COMBINE_PART_ONE ends with a space, and PART_TWO both starts and ends with one.
     * The spaces belong to the stored value. Trimming either literal changes what text returns and
     * removes the gap that separates these pieces from neighbouring text when they are
     * concatenated.
     */
    BLACKSMITH_COMBINE_PART_ONE             ("Verbinde "),
    BLACKSMITH_COMBINE_PART_TWO             (" zu einem "),
    /**
     * The three question marks are stored literally. Nothing in this type replaces them, so any
     * reader of text sees "???" unless it does its own substitution. The same token recurs in many
     * later entries, including the DAILYQUEST_*, QUEST_*, CHAT_GUILD_* and GUILDMANAGER_* texts.
     */
    BLACKSMITH_UNLOCK_AT_LEVEL              ("Benötigt Spielerlevel ???"),
    BLACKSMITH_NEED                         ("Benötigt"),

    /**
     * Blacksmith sub-tabs as TITLE/DESC pairs: CRAFTING, COMBINE and CREATE. The CRAFTING block
     * also carries two category labels, WEAPON and ARMOR. BLACKSMITH_CREATE_TITLE is "Zauber",
     * which ties the spell-making tab to the same word used by the later UNLOCK_SPELL and
     * SPEND_PREMIUM_QUESTION_CRAFT_SPELL texts.
     */
    BLACKSMITH_CRAFTING_TITLE               ("Ausrüstung"),
    BLACKSMITH_CRAFTING_DESC                ("Schmiede mächtige Ausrüstungen"),
    BLACKSMITH_CRAFTING_WEAPON              ("Waffen"),
    BLACKSMITH_CRAFTING_ARMOR               ("Rüstung"),
    BLACKSMITH_COMBINE_TITLE                ("Umwandeln"),
    BLACKSMITH_COMBINE_DESC                 ("Verbessere deine Blaupausen"),
    BLACKSMITH_CREATE_TITLE                 ("Zauber"),
    BLACKSMITH_CREATE_DESC                  ("Erschaffe magische Schriftrollen"),

    /**
     * Trader screen. HANDLER_NEWSTUFF ends with a space ("Neue Ware in "), and
     * HANDLER_SPECIAL2_RUNTIME and HANDLER_SPECIAL2_DAY begin with one. Each piece therefore
     * carries its own gap toward whatever string it is joined with.
     */
    HANDLER_TITLE                           ("Händler"),
    HANDLER_NEWSTUFF                        ("Neue Ware in "),
    HANDLER_NOW                             ("Neue Ware"),
    HANDLER_VIDEOBUTTON                     ("Video"),

    HANDLER_SPECIAL1_NAME                   ("Steroide"),
    /**
     * Bracketed words such as [perg_light] and [royal] are ordinary characters of the literal.
     * This enum neither parses nor strips them, so they stay in text, and renaming a tag changes
     * the stored string like any other edit.
     */
    HANDLER_SPECIAL1_DESCRIPTION            ("[perg_light]Mit Steroiden erhöhst du deine [royal]Ausdauer [perg_light]permanent um [royal]???[perg_light]!"),
    HANDLER_SPECIAL1_AKTIV                  ("Aktiv"),

    HANDLER_SPECIAL2_NAME                   ("Boris das Schwein"),
    HANDLER_SPECIAL2_DESCRIPTION_1          ("[pergament]Boris ist für 30 Tage ein Begleiter mit vielen Vorzügen!"),
    /**
     * In a Java literal "\n" is one line-feed character, so this text has three lines, each
     * starting with "+". The "3/3" is fixed text, and the two "???" tokens stay as written.
     */
    HANDLER_SPECIAL2_DESCRIPTION_2          ("[orange]+ ??? Edelsteine pro Tag\n+ ??? Ausdauer\n+ 3/3 Videobonus"),
    HANDLER_SPECIAL2_DAYS_LEFT              ("Tage übrig"),
    HANDLER_SPECIAL2_RUNTIME                (" / Monat"),
    HANDLER_SPECIAL2_DAY                    (" /Tag"),

    HANDLER_STARTOFFER_NAME                 ("Startpaket"),
    HANDLER_BUNDLE_NAME                     ("Angebot"),

    LEXIKON_TITLE                           ("Lexikon"),


    /**
     * Video bonus screen. VIDEO_ENDS ends with a space like the other "in " prefixes. VIDEO_COINS,
     * VIDEO_BLUEPRINTS and VIDEO_FRAGMENTS name three bonus kinds, and TUTORIAL_VIDEO_1_1 lists
     * the same three in one sentence.
     */
    VIDEO_TITLE                             ("Videos"),
    VIDEO_ENDS                              ("Bonus endet in "),
    VIDEO_VIEWBUTTON                        ("Anschauen"),
    VIDEO_INWORK                            ("Hier wird bald ein Video gezeigt!"),
    VIDEO_NOBONUS                           ("Schaue Videos für mehr Belohnung"),
    VIDEO_FULL_BORIS                        ("Voller Bonus durch Boris"),

    VIDEO_COINS                             ("Mehr Goldmünzen"),
    VIDEO_BLUEPRINTS                        ("Mehr Blaupausen"),
    VIDEO_FRAGMENTS                         ("Mehr Minion-Fragmente"),

    /**
     * Options screen. OPTIONS_REVOKE and OPTIONS_REVOKE_ACCEPT both hold "Widerrufen". The two
     * warnings contain "\n\n", which is two line feeds and so one empty line between the
     * explanation and the closing question.
     */
    OPTIONS_TITLE                           ("Optionen"),
    OPTIONS_AGB                             ("AGB"),
    OPTIONS_DASCHU                          ("Datenschutz"),
    OPTIONS_ON                              ("AN"),
    OPTIONS_OFF                             ("AUS"),
    OPTIONS_LOGIN                           ("Einloggen"),
    OPTIONS_REGISTER                        ("Registrieren"),
    OPTIONS_REVOKE                          ("Widerrufen"),
    OPTIONS_REVOKE_WARNING                  ("Das Widerrufen der Zustimmung der Datenschutzerklärung führt zum Löschen des Accounts. Der Account kann danach nicht wiederhergestellt werden.\n\nBist du dir sicher, dass die Zustimmung widerrufen und der Account gelöscht werden soll?"),
    OPTIONS_REVOKE_ACCEPT                   ("Widerrufen"),
    OPTIONS_REVOKE_DECLINE                  ("Abbrechen"),
    OPTIONS_DELETE                          ("Lösche Account"),
    OPTIONS_DELETE_WARNING                  ("Durch diese Aktion werden alle deine Accountdaten unwiderruflich gelöscht, d.h. dein Account kann nicht wiederhergestellt werden. \n\nBist du dir sicher, dass dein Account gelöscht werden soll?"),
    OPTIONS_DELETE_ACCEPT                   ("Account löschen"),
    OPTIONS_DELETE_DECLINE                  ("Account behalten"),
    OPTIONS_DELETE_GUILD_WARNING            ("Du bist Anführer der Gilde ???. Bevor du deinen Account löschen kannst musst du erst deine Gilde verlassen oder löschen."),
    /**
     * This error text and PAYMENT_FAILURE and BANNED_TEXT each repeat the same customer-service
     * contact sentence inside their own literal. A change to that contact has to be made in all
     * three strings.
     */
    OPTIONS_DELETE_ERROR                    ("Während des Löschvorganges ist etwas fehlgeschlagen. Versuche es noch einmal. \n\nWenn das Problem bestehen bleibt, wenden Sie sich bitte an unseren Kundenservice unter support@studio.example."),
    OPTIONS_DELETE_INFORMATION              ("Löschvorgang wird ausgeführt!"),

    /**
     * Reward and ranking headers. REWARD_NEXT ends with ": " so that text joined after it stays
     * separated. RANKING_LEVEL and RANKING_EBENE are column labels, and RANKING_EBENE uses the
     * same German word "Ebene" as TITLESCREEN_FLOOR, only in different casing.
     */
    REWARD_TITLE_ISSUES                     ("Aufgaben"),
    REWARD_TITLE_DAILY                      ("Belohnung"),
    REWARD_TAKE                             ("Hole dir jetzt deine tägliche Belohnung ab!"),
    REWARD_NEXT                             ("Nächste Belohnung in: "),

    RANKING_TITLE                           ("Rangliste"),
    RANKING_OWNBUTTON                       ("Mein Rang"),
    RANKING_LEVEL                           ("Level"),
    RANKING_EBENE                           ("Ebene"),

    //Pause
    PAUSEDUNGEON_TITLE                      ("Pause"),
    PAUSEDUNGEON_CONTINUE                   ("Weiter"),
    PAUSEDUNGEON_BACK                       ("Hauptmenü"),

    //Abfrage
    PAUSETITLE_TITLE                        ("Beenden?"),
    PAUSETITLE_CONTINUE                     ("Weiter"),
    PAUSETITLE_BACK                         ("Beenden"),

    //PopUps
    ENTDECKT_MONSTER                        ("Neues Monster"),
    ENTDECKT_PICK                           ("Neue bessere Hacke erhalten!"),
    ENTDECKT_LOOT                           ("Mögliche Beute"),
    ENTDECKT_CONTINUE                       ("Tippen zum Fortfahren"),
    ENTDECKT_NEWQUEST                       ("Neuer Erfolg!"),
    ENTDECKT_DAILYQUEST                     ("Tägliche Aufgabe!"),

    /**
     * Crafting result dialog. The verbs SHARP ("Schärfen") and HARDEN ("Härten") match the two
     * FAIRY hints at the end of this block and CRAFTEDDIALOG_HARDER, which stores the fixed "+ 1"
     * inside its literal.
     */
    CRAFTEDDIALOG_WEAPON                    ("Neue Waffe"),
    CRAFTEDDIALOG_ARMOR                     ("Neue Rüstung"),
    CRAFTEDDIALOG_PICK                      ("Neue Pickhacke"),
    CRAFTEDDIALOG_HARDER                    ("Härte + 1"),
    CRAFTEDDIALOG_CONTINUE                  ("Tippen zum Fortfahren"),
    CRAFTEDDIALOG_SELL                      ("Verkaufen"),
    CRAFTEDDIALOG_EQUIP                     ("Anlegen"),
    CRAFTEDDIALOG_SHARP                     ("Schärfen"),
    CRAFTEDDIALOG_HARDEN                    ("Härten"),
    CRAFTEDDIALOG_AMOUNT                    ("Anzahl"),
    CRAFTEDDIALOG_FAIRY_ARMOR               ("Härte deine Rüstung um sie zu verbessern!"),
    CRAFTEDDIALOG_FAIRY_WEAPON              ("Schärfe deine Waffe um sie zu verbessern!"),

    NEW_ITEM_DIALOG_TITLE_CRAFTED           ("Hergestellt!"),
    NEW_ITEM_DIALOG_TITLE_GOT               ("Erhalten!"),

    LVLUP_CONTINUE                          ("Tippen zum Fortfahren"),
    LVLUP_TEXT                              ("LEVEL UP"),

    /**
     * PREFIGHT_SELECT contains "\n " (a line feed followed by a space), so the second line of its
     * text begins with a space character.
     */
    PREFIGHT_TITLE                          ("Kampfvorbereitung"),
    PREFIGHT_FIGHTBUTTON                    ("Kämpfen"),
    PREFIGHT_SELECT                         ("Wähle\n Minion"),
    PREFIGHT_FAIRY                          ("Vergiss nicht dich für den Kampf auszurüsten!"),
    PREFIGHT_ENEMIES                        ("Gegner"),

    /**
     * The surrender and flee dialogs come as PVP/PVE pairs for both the question and the button.
     * The PVE words "Fliehen" match REVIVEDIALOG_RUN.
     */
    PAUSEFIGHT_PVP_QUESTION                 ("Willst du aufgeben?"),
    PAUSEFIGHT_PVE_QUESTION                 ("Willst du fliehen?"),
    PAUSEFIGHT_PVP_BACK                     ("Aufgeben"),
    PAUSEFIGHT_PVE_BACK                     ("Fliehen"),

    FIGHT_AUTO                              ("Auto"),
    FIGHT_SPEED                             ("Schnell"),
    FIGHT_AUTOFIGHTTOOLTIP                  ("Autokampf aktiv!"),


    /**
     * MESSAGES_VIDEOREWARD writes the figures 50 and 25% straight into the literal instead of
     * using "???". Nothing in this enum links those figures to any other value, so a change to the
     * reward amounts leaves this sentence as written.
     */
    MESSAGES_NOFUNCTION                     ("In Arbeit..."),
    MESSAGES_BOSSESLEFT                     ("Besiege erst alle Bosse (noch ???), bevor du die Ebene verlassen kannst!"),
    MESSAGES_FULLSTAMINA                    ("Du hast bereits volle Ausdauer! Komm' wieder wenn du erschöpft bist!"),
    MESSAGES_FULLLIFE                       ("Du hast bereits volles Leben! Komm' wieder wenn du verletzt wurdest!"),
    MESSAGES_TAKEREWARD                     ("Diese Aktion ist derzeit nicht möglich!"),
    MESSAGES_COINSMISSING                   ("Nicht genug Goldmünzen!"),
    MESSAGES_FAILURE                        ("Es ist ein Fehler aufgetreten!"),
    MESSAGES_ACHIEVEMENT                    ("Neuer Erfolg errungen!"),
    MESSAGES_VIDEOFAILURE                   ("Es ist ein Fehler aufgetreten! Die Belohnung erhältst du aber trotzdem."),
    MESSAGES_VIDEOINVALID                   ("Der Videoaufruf ist ungültig. Versuche es bitte erneut!"),
    MESSAGES_VIDEOREWARD                    ("Belohnungen für Videos noch nicht verfügbar. Du erhältst jedoch 50 Ausdauer und 25% Leben."),
    MESSAGES_VIDEOREWARDPREMIUM             ("Du hast ??? Edelsteine erhalten"),
    MESSAGES_FACEBOOK_ERROR                 ("Bei der Anmeldung mit Facebook ist ein Fehler aufgetreten! Bitte versuche es erneut."),
    MESSAGES_FACEBOOK_EXISTING_CHECK_ERROR  ("Es ist ein Fehler bei der Anmeldung aufgetreten! Versuche es doch bitte erneut."),

    /**
     * Login and registration. LOGIN_TITLE, LOGIN_SUBMIT, REGISTER_REDIRECT_LOGIN and
     * DECISIONS_LOGIN all hold "Login", and OPTIONS_LOGIN uses "Einloggen". Each is its own
     * constant, so they can be reworded independently.
     */
    LOGIN_TITLE                             ("Login"),
    REGISTER_TITLE                          ("Registrierung"),
    LOGIN_SUBMIT                            ("Login"),
    LOGIN_REDIRECT_REGISTER                 ("Registrieren"),
    LOGIN_SWITCHQUESTION                    ("Noch keinen Account?"),
    REGISTER_REDIRECT_LOGIN                 ("Login"),
    REGISTER_SWITCHQUESTION                 ("Du hast schon einen Account?"),
    REGISTER_FACEBOOK                       ("Facebook"),
    REGISTER_SUBMIT                         ("Registrieren"),

    /**
     * Text field hints. TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL and TEXTFIELD_PASSWORD_EMAIL both
     * hold "E-Mail", so the combined field reads the same as the e-mail-only one.
     */
    TEXTFIELD_PASSWORD                              ("Passwort"),
    TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL            ("E-Mail"),
    TEXTFIELD_PASSWORD_EMAIL                        ("E-Mail"),
    TEXTFIELD_PASSWORD_USERNAME                     ("Benutzername"),

    /**
     * Login errors. LOGIN_MESSAGES_USERNAMETAKEN and LOGIN_MESSAGES_USERNAMETAKENPASSWORD hold
     * identical text. WRONGPASSWORD_LOADING contains one \n, which splits its text into two lines.
     */
    LOGIN_MESSAGES_MISSING_SOMETHING            ("E-Mail oder Passwort fehlt"),
    LOGIN_MESSAGES_NO_VALID_EMAILADRESS         ("Keine gültige E-Mailadresse"),
    LOGIN_MESSAGES_MISSING_NAMEORPASSWORD       ("Benutzername oder Passwort fehlt"),
    LOGIN_MESSAGES_REINTEGRATED                 ("Account erfolgreich reintegriert!"),
    LOGIN_MESSAGES_REINTEGRATION_FAILED         ("Account konnte nicht reintegriert werden!"),
    LOGIN_MESSAGES_USERNAMETAKEN                ("Benutzername bereits vergeben!"),
    LOGIN_MESSAGES_UNKNOWNUSER                  ("Dieser Nutzer existiert nicht!"),
    LOGIN_MESSAGES_WRONGPASSWORD                ("Das Passwort ist falsch!"),
    LOGIN_MESSAGES_WRONGPASSWORD_LOADING        ("Deine Anmeldedaten haben sich aktualisiert.\nBitte logge dich erneut ein!"),
    LOGIN_MESSAGES_UNKNOWN_FAILURE              ("Es ist ein unbekannter Fehler aufgetreten!"),
    LOGIN_MESSAGES_EMAILTAKEN                   ("Es existiert bereits ein Account mit dieser E-Mailadresse."),
    LOGIN_MESSAGES_USERNAMETAKENPASSWORD        ("Benutzername bereits vergeben!"),
    LOGIN_MESSAGES_LOGINOTHERDEVICE             ("Du bist bereits auf einem anderen Gerät angemeldet. Möchtest du dich hier erneut anmelden oder offline weiterspielen?"),
    LOGIN_MESSAGES_DUALPLAY                     ("Dein Spielfortschritt wird eventuell nicht gespeichert, wenn du auf zwei Geräten zeitgleich angemeldet bist! Vorgang trotzdem fortsetzen?"),

    /**
     * Refill dialogs for stamina and life. FILLLIFE_DESCRIPTION states the fixed "+10" inside its
     * literal; like MESSAGES_VIDEOREWARD, that number is not tied to any value here.
     */
    FILLSTAMINA_TITLE                       ("Ausdauer"),
    FILLSTAMINA_ACTION                      ("Auffüllen mit Tränken"),

    PROFILE_TITLE                           ("Profil"),
    PROFILE_STATS                           ("Statistik"),
    PROFILE_EQUIPMENT                       ("Ausrüstung"),
    PROFILE_MESSAGE_FOOTER                  ("Nachrichtenzeit (Server): ???"),

    FILLLIFE_TITLE                          ("Leben"),
    FILLLIFE_ACTION                         ("Heilen mit Tränken"),
    FILLLIFE_BUTTON_REFILL                  ("Auffüllen"),
    FILLLIFE_DESCRIPTION                    ("Du kannst mit Goldmünzen deine maximalen Lebenspunkte um +10 erhöhen."),

    PREMIUMHANDLER_EARNBUTTON               ("Jetzt Video anschauen"),
    PREMIUMHANDLER_EARNTEXT                 ("Verdiene Edelsteine:"),

    /**
     * Yes/no decisions. DECISIONS_YES and DECISIONS_NO repeat the words that
     * FOUNTAINDIALOG_YES/NO, DELETEGUILDDIALOG_YES/NO and LEAVEGUILDDIALOG_YES/NO also hold as
     * separate constants.
     */
    DECISIONS_FOUNTAIN                      ("Willst du den Brunnen wirklich benutzen?"),
    DECISIONS_DUNGEONLEAVE                  ("Bist du sicher, dass du die Ebene verlassen möchtest? Du kannst danach nicht mehr zurückkehren!"),
    DECISIONS_YES                           ("Ja"),
    DECISIONS_NO                            ("Nein"),
    DECISIONS_LOGIN                         ("Login"),
    DECISIONS_CONTINUE                      ("Weiter"),

    /**
     * Daily quests come as sixteen NAME/DESCRIPTION pairs, from STONE to COMPLETE. Most
     * descriptions carry "???". LEVEL, HEALTH_UPGRADE, COLLECT_MOONSTONE and COMPLETE do not, and
     * COLLECT_MOONSTONE fixes the count 5 in its literal instead.
     */
    DAILYQUEST_STONE_NAME                   ("Minenarbeiter"),
    DAILYQUEST_STONE_DESCRIPTION            ("Trage ??? Steine ab (kein Sandstein)."),
    DAILYQUEST_MONSTER_NAME                 ("Lebende Legende"),
    DAILYQUEST_MONSTER_DESCRIPTION          ("Besiege ??? Monster."),
    DAILYQUEST_CRAFT_NAME                   ("Meisterschmied"),
    DAILYQUEST_CRAFT_DESCRIPTION            ("Schmiede ??? Waffen oder Rüstungen."),
    DAILYQUEST_TRADE_NAME                   ("Umtriebiger Händler"),
    DAILYQUEST_TRADE_DESCRIPTION            ("Kaufe ??? Mal beim Handler ein."),
    DAILYQUEST_CONSUME_NAME                 ("Kampftrinker"),
    DAILYQUEST_CONSUME_DESCRIPTION          ("Benutze ??? Tränke."),
    DAILYQUEST_ARENAFIGHT_NAME              ("Gladiator"),
    DAILYQUEST_ARENAFIGHT_DESCRIPTION       ("Kämpfe ??? mal in der Arena."),
    DAILYQUEST_PORTAL_NAME                  ("Reisender"),
    DAILYQUEST_PORTAL_DESCRIPTION           ("Schließe ??? Portalebenen ab."),
    DAILYQUEST_CRAFT_SPELL_NAME             ("Gelehrter"),
    DAILYQUEST_CRAFT_SPELL_DESCRIPTION      ("Stelle ??? Zauber her."),
    DAILYQUEST_USE_SPELL_NAME               ("Zauberer"),
    DAILYQUEST_USE_SPELL_DESCRIPTION        ("Wende ??? Zauber an."),
    DAILYQUEST_LEVEL_NAME                   ("Überholspur"),
    DAILYQUEST_LEVEL_DESCRIPTION            ("Erreiche ein neues Level."),
    DAILYQUEST_COMBINE_NAME                 ("Transmutator"),
    DAILYQUEST_COMBINE_DESCRIPTION          ("Werte ??? mal Blaupausen auf."),
    DAILYQUEST_DEFUSE_NAME                  ("Überlebenskünstler"),
    DAILYQUEST_DEFUSE_DESCRIPTION           ("Entschärfe ??? Fallen"),
    DAILYQUEST_HEALTH_UPGRADE_NAME          ("Ewiges Leben"),
    DAILYQUEST_HEALTH_UPGRADE_DESCRIPTION   ("Erhöhe einmal deine Lebenspunkte mit Gold."),
    DAILYQUEST_COLLECT_MOONSTONE_NAME       ("Teamplayer"),
    DAILYQUEST_COLLECT_MOONSTONE_DESCRIPTION("Baue 5 Mondsteine ab."),
    DAILYQUEST_REFINE_MATERIAL_NAME         ("Umwandler"),
    DAILYQUEST_REFINE_MATERIAL_DESCRIPTION  ("Wandle ??? Rohstoffe in Materialien um."),
    DAILYQUEST_COMPLETE_NAME                ("Alle Fünf"),
    DAILYQUEST_COMPLETE_DESCRIPTION         ("Erledige alle Tagesaufgaben."),

    /**
     * Achievements use a different key scheme. The name key has no _NAME suffix (QUEST_DIG_COAL)
     * and the description adds _DESCRIPTION. COMPLETE_TUTORIAL, REGISTRATION, GUILD_MEMBERSHIP and
     * PICKAXE follow that scheme without the QUEST_ prefix, so a key built as prefix + "_NAME"
     * does not exist for any of them.
     */
    QUEST_DIG_COAL                          ("Schwarzes Gold"),
    QUEST_DIG_COAL_DESCRIPTION              ("Sammle ??? Kohle."),
    QUEST_DIG_IRON                          ("Eiserne Hand"),
    QUEST_DIG_IRON_DESCRIPTION              ("Sammle ??? Eisen."),
    QUEST_DIG_SAPPHIRE                      ("Blauer Stern"),
    QUEST_DIG_SAPPHIRE_DESCRIPTION          ("Sammle ??? Saphire."),
    QUEST_DIG_EMERALD                       ("Grüner Kobold"),
    QUEST_DIG_EMERALD_DESCRIPTION           ("Sammle ??? Smaragde."),
    QUEST_DIG_GOLD                          ("Goldrausch"),
    QUEST_DIG_GOLD_DESCRIPTION              ("Sammle ??? Gold."),
    QUEST_DIG_ROOT                          ("Verwurzelt"),
    QUEST_DIG_ROOT_DESCRIPTION              ("Sammle ??? Eisenwurzel."),
    QUEST_DIG_RUBY                          ("Blutstein"),
    QUEST_DIG_RUBY_DESCRIPTION              ("Sammle ??? Rubine."),
    QUEST_DIG_AMETHYST                      ("Ultraviolett"),
    QUEST_DIG_AMETHYST_DESCRIPTION          ("Sammle ???  Amethyste."),
    QUEST_MONSTER_KILL                      ("Monsterjäger"),
    QUEST_MONSTER_KILL_DESCRIPTION          ("Besiege ??? Monster."),
    QUEST_THIEF                             ("Meisterdieb"),
    QUEST_THIEF_DESCRIPTION                 ("Entschärfe ??? Fallen."),
    QUEST_CLEANER                           ("Den Weg frei machen"),
    QUEST_CLEANER_DESCRIPTION               ("Trage alle Steine in ??? Ebenen ab."),
    QUEST_ARMOR_CRAFTER                     ("Rüstungsschmied"),
    QUEST_ARMOR_CRAFTER_DESCRIPTION         ("Schmiede ??? Rüstungen."),
    QUEST_WEAPON_CRAFTER                    ("Waffenschmied"),
    QUEST_WEAPON_CRAFTER_DESCRIPTION        ("Schmiede ??? Waffen."),
    QUEST_DUNGEON                           ("Dungeonmaster"),
    QUEST_DUNGEON_DESCRIPTION               ("Erreiche Ebene ???."),
    /**
     * The three "Ebene 5" achievements quote the portal headers "Portal der Weisheit", "Portal der
     * Schätze" and "Portal der Elemente" word for word. Renaming a portal in the PORTAL_HEADER_*
     * block leaves these sentences with the old name.
     */
    QUEST_DARE                              ("Mutprobe"),
    QUEST_DARE_DESCRIPTION                  ("Erreiche ??? mal Ebene 5 im Portal der Weisheit."),
    QUEST_GRAVEROBBER                       ("Grabräuber"),
    QUEST_GRAVEROBBER_DESCRIPTION           ("Erreiche ??? mal Ebene 5 im Portal der Schätze."),
    QUEST_KINGOFELEMENTS                    ("König der Elemente"),
    QUEST_KINGOFELEMENTS_DESCRIPTION        ("Erreiche ??? mal Ebene 5 im Portal der Elemente."),
    QUEST_GLADIATOR                         ("Arenameister"),
    QUEST_GLADIATOR_DESCRIPTION             ("Kämpfe ??? mal in der Arena."),
    QUEST_ARKANIST                          ("Arkanist"),
    QUEST_ARKANIST_DESCRIPTION              ("Stelle ??? Zauber her."),
    QUEST_TRANSMUTATION                     ("Herr der Transmutation"),
    QUEST_TRANSMUTATION_DESCRIPTION         ("Werte ??? mal Blaupausen auf."),
    QUEST_MAGICIAN                          ("Magier"),
    QUEST_MAGICIAN_DESCRIPTION              ("Wende ??? Zauber an."),
    COMPLETE_TUTORIAL                       ("Angelernt"),
    COMPLETE_TUTORIAL_DESCRIPTION           ("Schließe das Tutorial ab."),
    REGISTRATION                            ("Das UNIKAT"),
    REGISTRATION_DESCRIPTION                ("Registriere dich, um deinen Fortschritt dauerhaft zu speichern."),
    GUILD_MEMBERSHIP                        ("Die Gemeinschaft"),
    GUILD_MEMBERSHIP_DESCRIPTION            ("Gründe eine Gilde oder trete einer bei."),
    PICKAXE                                 ("Unaufhaltsam"),
    PICKAXE_DESCRIPTION                     ("Steige ??? Level auf!"),
    /**
     * Reward type labels and the quest tabs. QUEST_REWARD_COIN and QUEST_REWARD_DIAMOND repeat the
     * currency words of COIN_NAME and PREMIUM_NAME. QUEST_REWARD_REFRESH carries "???" after a
     * colon and space.
     */
    QUEST_REWARD_COIN                       ("Goldmünzen"),
    QUEST_REWARD_XP                         ("Erfahrung"),
    QUEST_REWARD_DIAMOND                    ("Edelsteine"),
    QUEST_REWARD_SKILL                      ("Zufälliger Zauber"),
    QUEST_REWARD_POTION                     ("Zufälliger Trank"),
    QUEST_REWARD_BLUEPRINT                  ("Zufällige Blaupause"),
    QUEST_REWARD_REFRESH                    ("Neue Aufgaben in: ???"),
    QUEST_REWARD_COMPLETE                    ("Alle Aufgaben erledigt!"),

    QUEST_REWARD_QUESTTAB_TITLE             ("Quests"),
    QUEST_REWARD_DAILYTAB_TITLE             ("Täglich"),

    /**
     * Countdown unit labels. Days have a singular and a plural key, while hours, minutes and
     * seconds have one each. The text is fixed, so choosing between DAY_SINGLE and DAY_MANY falls
     * to the caller; for example, 1 day reads "Tag" and 3 days read "Tage".
     */
    COUNTDOWNLABEL_DAY_SINGLE               ("Tag"),
    COUNTDOWNLABEL_DAY_MANY                 ("Tage"),
    COUNTDOWNLABEL_HOUR                     ("Std"),
    COUNTDOWNLABEL_MIN                      ("Min"),
    COUNTDOWNLABEL_SEC                      ("Sek"),

    RENAMEDIALOG_TITLE                      ("Heldenname"),
    RENAMEDIALOG_MESSAGE                    ("Wähle deinen Heldennamen:"),
    RENAMEDIALOG_BUTTON                     ("Okay"),

    REVIVEDIALOG_TITLE                      ("Verloren"),
    REVIVEDIALOG_HEAL                       ("Heilen"),
    REVIVEDIALOG_RUN                        ("Fliehen"),

    /**
     * The HEALTH and STAMINA fountain questions hold identical text, and only their titles differ
     * ("Lebensbrunnen" and "Ausdauerbrunnen").
     */
    FOUNTAINDIALOG_HEALTH_TITLE             ("Lebensbrunnen"),
    FOUNTAINDIALOG_HEALTH_QUESTION          ("Willst du aus dem Brunnen trinken?"),
    FOUNTAINDIALOG_STAMINA_TITLE            ("Ausdauerbrunnen"),
    FOUNTAINDIALOG_STAMINA_QUESTION         ("Willst du aus dem Brunnen trinken?"),
    FOUNTAINDIALOG_YES                      ("Ja"),
    FOUNTAINDIALOG_NO                       ("Nein"),

    LEAVEDUNGEONDIALOG_QUESTION             ("Möchtest du den Dungeon wirklich verlassen?\nDein Fortschritt bleibt dabei erhalten."),

    /**
     * LEAVEDIALOG_BOSSLEFT_TEXT and MESSAGES_BOSSESLEFT both speak of bosses blocking the descent,
     * but only MESSAGES_BOSSESLEFT carries a "???" count.
     */
    LEAVEDIALOG_TITLE                       ("Nächste Ebene"),
    LEAVEDIALOG_BOSSLEFT_TEXT               ("Du musst erst die Bosse dieser Ebene besiegen, um tiefer zu gelangen!"),
    LEAVEDIALOG_BOSSLEFT_BUTTON             ("Okay"),
    LEAVEDIALOG_BOSSESDEAD_TEXT             ("Die Treppe führt dich in die nächste Ebene voller neuer Gefahren. Danach gibt es keinen Weg zurück!"),
    LEAVEDIALOG_BOSSESDEAD_BUTTON           ("Betreten"),
    LEAVEDIALOG_GODOWN                      ("Zur nächsten Ebene absteigen?"),

    CHOOSENAMEDIALOG_TITLE                  ("Avatar"),
    CHOOSENAMEDIALOG_HINT                   ("Name"),
    CHOOSENAMEDIALOG_BUTTON                 ("Okay"),
    /**
     * This literal includes € and a backtick, and umlauts appear throughout the enum. These
     * characters compile correctly only if javac reads the source in the encoding the file was
     * saved in. A mismatch can silently turn them into wrong characters inside text. The
     * allowed-character list and the limits 3 and 12 in SHORT and LONG are text only, because this
     * enum checks nothing.
     */
    CHOOSENAMEDIALOG_WRONG_CHARS            ("Es sind nur folgende Zeichen erlaubt: a-Z  1-9  !`?'.,;:()[]{}<>|/@^$€-%+=#_&~*"),
    CHOOSENAMEDIALOG_SHORT                  ("Der eingegebene Name muss mindestens 3 Zeichen besitzen!"),
    CHOOSENAMEDIALOG_LONG                   ("Der eingegebene Name darf nicht länger als 12 Zeichen sein!"),

    TUTORIAL_SKIP                           ("Dies ist der Tutorial-Dungeon. Er befindet sich momentan aber noch im Aufbau. Bitte gehe einfach weiter!"),

    CONNECTION_FAILED                       ("Es konnte keine Verbindung zum Server hergestellt werden! Versuche es erneut."),
    CONNECTION_BUTTON_RETRY                 ("Verbinden"),
    CONNECTION_RECONNECT                    ("Versuche zu verbinden..."),

    REGISTRATIONREMINDERDIALOG_TITLE        ("Registrierung"),
    REGISTRATIONREMINDERDIALOG_TEXT         ("Jetzt registrieren und Vorteile genießen!"),
    REGISTRATIONREMINDERDIALOG_NO           ("Nein, danke"),
    REGISTRATIONREMINDERDIALOG_REGISTRATION ("Registrieren"),
    REGISTRATIONREMINDERDIALOG_PREMIUM      ("Erhalte ??? Edelsteine"),
    REGISTRATIONREMINDERDIALOG_CLOUD        ("Serverseitige Speicherung"),
    REGISTRATIONREMINDERDIALOG_MULITDEVICE  ("Spiele auf mehreren Geräten"),

    //Tutorial
    TUTORIAL_WELCOME_1                      ("Hallo, ich bin Nora und begleite dich bei deinen ersten Schritten durch den Dungeon."),
    TUTORIAL_WELCOME_1_CONFIRM              ("Tippe mich an, um zu beginnen."),
    TUTORIAL_MINE_1                         ("Das ist nur einfacher Sandstein. Tippe auf die Steine, um deine Spitzhacke zu benutzen!"),
    TUTORIAL_MINE_2                         ("Alle Steine, außer Sandstein, verbrauchen beim Abtragen Ausdauer. Trage nun alle Steine ab."),
    TUTORIAL_SPECIAL_1                      ("Dein Vorgänger!? Untersuche die Überreste nach etwas Brauchbarem!"),
    TUTORIAL_SPECIAL_2                      ("Du hast ein paar Goldmünzen gefunden. Lass uns weitergehen."),
    TUTORIAL_SPECIAL_3                      ("Diese Truhe sieht wertvoll aus. Lass sie uns öffnen!"),
    TUTORIAL_SPECIAL_4                      ("Waaaaaaa!!! Das ist eine Falle! Tippe auf den Bildschirm, um sie zu entschärfen!"),
    TUTORIAL_SPECIAL_5                      ("Du warst nicht schnell genug, weshalb ich die Zeit angehalten habe. Du kannst nun also in aller Ruhe die Falle entschärfen."),
    TUTORIAL_CRAFT_1                        ("Du hast eine Blaupause gefunden, mit der du Ausrüstung herstellen kannst. Tippe auf die Schmiede!"),
    TUTORIAL_CRAFT_2                        ("Um mit dem Schmieden zu beginnen, tippe auf den Button."),
    TUTORIAL_CRAFT_3                        ("Du hast genug Kohle, um die Waffe herzustellen. Tippe nun auf den Button."),
    TUTORIAL_CRAFT_4                        ("Du kannst die Herstellung für ein paar Edelsteine sofort beenden."),
    TUTORIAL_CRAFT_5                        ("Die Waffe haben wir schonmal, jetzt fehlt nur noch eine Rüstung."),
    TUTORIAL_CRAFT_6                        ("Tippe auf den Button und stelle eine Rüstung her."),
    TUTORIAL_CRAFT_7                        ("Auch hier kannst du die Herstellung vorzeitig beenden."),
    TUTORIAL_CRAFT_8                        ("Tippe nun auf deinen Rucksack, um die Ausrüstung anzulegen."),
    TUTORIAL_CRAFT_9                        ("Wähle einen Gegenstand und tippe anschließend auf den Button, um ihn auszurüsten. "),
    TUTORIAL_CRAFT_10                       ("Prima, nun kann uns nichts mehr passieren! Lass uns tiefer in den Dungeon gehen."),
    TUTORIAL_FOUNTAIN_1                     ("Du hast einen Brunnen entdeckt! Trink einen Schluck und deine Ausdauer wird sich wieder auffüllen!"),
    TUTORIAL_FIGHT_1                        ("Achtung das Monster versperrt uns den Weg! Tippe es an, um den Kampf zu starten."),
    TUTORIAL_FIGHT_2                        ("Vor dem Kampf kannst du dich mit Schriftrollen und Tränken ausrüsten."),
    TUTORIAL_FIGHT_3                        ("Tippe auf die Schriftrolle, um sie auszuwählen."),
    TUTORIAL_FIGHT_4                        ("Tippe auf den Button, um den Kampf zu starten."),
    TUTORIAL_FIGHT_5                        ("Bevor es losgeht, ein paar kleine Hinweise."),
    TUTORIAL_FIGHT_5_CONFIRM                ("Tippe mich an, um fortzufahren."),
    TUTORIAL_FIGHT_6                        ("Fallen deine Lebenspunkte auf 0, ist der Kampf verloren."),
    TUTORIAL_FIGHT_6_CONFIRM                ("Tippe mich an, um fortzufahren."),
    TUTORIAL_FIGHT_7                        ("Ein leichter und starker Hieb greifen einen zufälligen Gegner automatisch an."),
    TUTORIAL_FIGHT_7_CONFIRM                ("Tippe mich an, um fortzufahren."),
    TUTORIAL_FIGHT_8                        ("Schriftrollen und Tränke kannst du hier benutzen."),
    TUTORIAL_FIGHT_8_CONFIRM                ("Tippe mich an, um fortzufahren."),
    TUTORIAL_FIGHT_9                        ("Bereit?"),
    TUTORIAL_FIGHT_9_CONFIRM                ("Tippe mich an, um den Kampf zu starten."),
    TUTORIAL_FIGHT_10                       ("Benutze deine Schriftrolle und zaubere einen Feuerball!"),
    TUTORIAL_FIGHT_11                       ("Versuche dich nun allein gegen ihn zu behaupten!"),
    TUTORIAL_FIGHT_11_CONFIRM               ("Tippe mich an, um fortzufahren."),
    TUTORIAL_FRAGMENT_1                     ("Wenn du ein Monster besiegst, bekommst du es als Minion. Nach einem Kampf hast du eine Chance auf Fragmente, die das Minion aufleveln."),
    TUTORIAL_FRAGMENT_1_CONFIRM             ("Tippe mich an um fortzufahren."),
    /**
     * The "???" inside this sentence is stored literally like every other one, so the sentence
     * reads correctly only after a caller inserts a value.
     */
    TUTORIAL_FRAGMENT_2                     ("Sehr gut! Ab jetzt kannst du ??? für dich kämpfen lassen."),
    TUTORIAL_FRAGMENT_2_CONFIRM             ("Tippe mich an um fortzufahren."),
    TUTORIAL_HEALTH_1                       ("Deine Lebenspunkte werden nach einem Kampf wieder aufgefüllt. Die Monster werden aber stärker im Laufe deines Abenteuers! Ich zeige dir wie du deine Lebenspunkte erhöhst."),
    TUTORIAL_HEALTH_2                       ("Das Erhöhen der Lebenspunkte kostet Goldmünzen, die du auf deinem Abenteuer findest."),
    TUTORIAL_HEALTH_3                       ("Erhöhe jetzt deine Lebenspunkte mit Goldmünzen."),
    TUTORIAL_HEALTH_4                       ("Sehr gut! Jetzt kannst du es mit stärkeren Monstern aufnehmen!"),
    TUTORIAL_BOSS_1                         ("Wieder versperrt ein Monster den Weg. Es ist ein Boss der Ebene, erkennbar durch den Totenkopf! Lass ihn uns angreifen!"),
    TUTORIAL_BOSS_2                         ("Lass dein Minion an deiner Seite für dich kämpfen."),
    TUTORIAL_BOSS_3                         ("Auf in den Kampf!"),
    TUTORIAL_BOSS_4                         ("Minions greifen zufällig einen Gegner an!"),
    TUTORIAL_BOSS_4_CONFIRM                 ("Tippe mich an, um fortzufahren."),
    TUTORIAL_COMPLETE_1                     ("Wähle einen Avatar, indem du auf das Bild tippst. "),
    TUTORIAL_COMPLETE_2                     ("Verrate mir deinen Namen und tippe anschließend auf okay."),
    TUTORIAL_COMPLETE_3                     ("Glückwunsch! Du hast den Übungsdungeon geschafft. Tippe auf die Treppe um dein Abenteuer zu starten."),
    TUTORIAL_COMPLETE_3_CONFIRM             ("Tippe mich an, um fortzufahren."),
    /**
     * This step uses the double index _1_1, while its twin is TUTORIAL_VIDEO_1_CONFIRM without the
     * second index. Build any key name from the identifiers exactly as they are written.
     */
    TUTORIAL_VIDEO_1_1                      ("Für mehr Goldmünzen, Blaupausen und Minion-Fragmente auf deinem Abenteuer schaue einfach ein paar Videos."),
    TUTORIAL_VIDEO_1_CONFIRM                (""),
    TUTORIAL_PORTAL_1                       ("Jeden Tag öffnet sich ein anderes Portal mit Schätzen, Rohstoffen und Monstern."),
    TUTORIAL_PORTAL_1_CONFIRM               ("Tippe mich an, um fortzufahren."),
    TUTORIAL_GUILD_PORTAL_1                 ("Versuche so tief wie möglich zu kommen um die seltenen Mondsteine zu finden. Nach einem Reset startest du wieder Ebene 1."),
    TUTORIAL_GUILD_PORTAL_2                 ("Durch den Ausbau des Portals können mehr Mondsteine gefunden werden."),
    TUTORIAL_GUILD_PORTAL_3                 ("Die gefundenen Mondsteine landen automatisch in der Gildenbank."),
    TUTORIAL_ARENA_1                        ("In der Arena kannst du gegen andere Spieler antreten und neben Ehre auch Gold, Tränke, Zauber und Edelsteine erbeuten."),
    TUTORIAL_ARENA_1_CONFIRM                ("Tippe mich an, um fortzufahren."),
    TUTORIAL_ARENA_2                        ("Wähle 2 Minions aus die dich bei Angriffen und Verteidigungen in der Arena unterstützen."),
    TUTORIAL_ARENA_3                        ("Suche einen Spieler aus und klicke auf Angriff um das Duell zu starten."),
    TUTORIAL_CHALLENGE_1                    ("Jeden Tag bekommst du 2 Tickets für die tägliche Challenge, um besondere Belohnungen zu erhalten."),
    TUTORIAL_CHALLENGE_1_CONFIRM            ("Tippe mich an, um fortzufahren."),
    TUTORIAL_CHALLENGE_2                    ("Trage in 60 Sekunden, ohne Ausdauer, so viele Steine wie möglich ab und sichere dir einen Platz in der Rangliste."),

    //Loading
    LOADING_ZIP_LOADING                     ("Assets werden geladen"),
    LOADING_ZIP_RETRY                       ("Fehler! Neuer Versuch... (Noch ??? Versuche)"),
    LOADING_ZIP_FAILURE                     ("Assets konnten nicht geladen werden! Bitte versuche es später noch einmal."),
    LOADING_ZIP_FINISH                      ("Fertig"),

    LOADING_STEP_1                          ("Licht wird gedimmt"),
    LOADING_STEP_2                          ("Schuhe werden geschnürt"),
    LOADING_STEP_3                          ("Hacke wird gespitzt"),
    LOADING_STEP_4                          ("Monster werden gefüttert"),
    LOADING_STEP_5                          ("Dungeon wird geputzt"),

    //Skip
    SKIPBUTTON_TEXT                         ("Überspringen"),
    SKIPDECISION_TITLE                      ("Hast du dich bereits mit einem Account registriert?"),
    SKIPDECISION_LOGIN                      ("Einloggen"),
    SKIPDECISION_NEW                        ("Neu erstellen"),

    //EXIT
    EXITDIALOG_TITLE                        ("Exit"),
    EXITDIALOG_TEXT                         ("Epic Dungeon wirklich verlassen?"),
    EXITDIALOG_BUTTON                       ("Verlassen"),

    PAYMENT_FAILURE                         ("Es ist ein Fehler aufgetreten. Sollte der Fehler erneut auftreten, dann wende dich bitte an unseren Kundenservice unter support@studio.example."),
    PAYMENT_SUCCESS                         ("Vorgang erfolgreich! Vielen Dank für deinen Einkauf."),

    /**
     * The "\n " here is a line feed followed by a space, so the second line of text starts with a
     * space, as in PREFIGHT_SELECT.
     */
    BANNED_TEXT                             ("Der Account wurde gesperrt!\n Für mehr Informationen wenden Sie sich bitte an unseren Kundenservice unter support@studio.example."),

    BORIS_RUN                               ("Boris ist verschwunden!"),
    /**
     * BORIS_GIVE_ONE ends with a space and BORIS_GIVE_TWO starts without one. Joining ONE and TWO
     * directly leaves exactly one space between them, so anything placed in between has to bring
     * its own trailing space.
     */
    BORIS_GIVE_ONE("Boris hat dir "),
    BORIS_GIVE_TWO                          ("mitgebracht!"),

    /**
     * Portal dialog. DUNGEON_LEAVE_BUTTON and DUNGEON_SOLVE_BUTTON both hold "Verlassen", and
     * ENTER and PREMIUM_ENTER both hold "Betreten". PORTAL_DIALOG_BLOCKED and PORTAL_SCREEN_SWITCH
     * carry "???".
     */
    PORTAL_DIALOG_TITLE                     ("Das Portal"),
    PORTAL_DIALOG_OPEN                      ("Öffnet in:"),

    PORTAL_DIALOG_CLOSE                     ("Schließt in:"),
    PORTAL_DIALOG_LEVEL                     ("Ebene ???"),
    PORTAL_DIALOG_ENTER                     ("Betreten"),
    PORTAL_DIALOG_PREMIUM_ENTER             ("Betreten"),
    PORTAL_DIALOG_DUNGEON_LEAVE_TEXT        ("Wenn du den Dungeon verlässt, bevor du ihn beendet hast, geht dein Fortschritt verloren und die Stufe muss wiederholt werden."),
    PORTAL_DIALOG_DUNGEON_LEAVE_BUTTON      ("Verlassen"),
    PORTAL_DIALOG_DUNGEON_SOLVE_BUTTON      ("Verlassen"),

    PORTAL_DIALOG_BLOCKED                   ("Gesperrt:\n ???"),
    PORTAL_SCREEN_INACTIVE                  ("Inaktiv"),
    PORTAL_SCREEN_SWITCH                    ("Wechsel in: ???"),

    /**
     * There are three portal kinds, XP, RESOURCES and TREASURE, each with a HEADER, DESCRIPTION
     * and SOLVE entry. The header words are repeated in the QUEST_DARE, QUEST_GRAVEROBBER and
     * QUEST_KINGOFELEMENTS descriptions and in IMPROVE_HINTS_XPDUNGEON and
     * IMPROVE_HINTS_TREASUREDUNGEON, so a rename must be made in those literals as well.
     */
    PORTAL_HEADER_XP                        ("Portal der Weisheit"),
    PORTAL_DESCRIPTION_XP                   ("Das Portal führt dich in einen Dungeon voll mit Monstern."),
    PORTAL_SOLVE_XP                         ("Du hast alle Kreaturen vernichtet! Kehre nun zum Hauptmenü zurück, um mit der Ebene ??? fortzufahren!"),

    PORTAL_HEADER_RESOURCES                 ("Portal der Elemente"),
    PORTAL_DESCRIPTION_RESOURCES            ("Dieser Dungeon ist voll mit Rohstoffen. Ein Schlag mit der Pickhacke genügt."),
    PORTAL_SOLVE_RESOURCES                  ("Du hast alle Rohstoffe abgetragen! Kehre nun zum Hauptmenü zurück, um mit der Ebene ??? fortzufahren!"),

    PORTAL_HEADER_TREASURE("Portal der Schätze"),
    PORTAL_DESCRIPTION_TREASURE("In diesem Dungeon findest du so viele Schätze, wie du nur tragen kannst."),
    PORTAL_SOLVE_TREASURE                   ("Du hast alle Schätze geborgen! Kehre nun zum Hauptmenü zurück, um mit der Ebene ??? fortzufahren!"),

    /**
     * Six notification sentences, each a complete text with no "???", so text can be used as
     * written.
     */
    NOTIFICATION_STAMINA_FULL               ("Deine Ausdauer ist wieder vollständig aufgeladen!"),
    NOTIFICATION_PORTAL_READY               ("Das Portal ist wieder offen!"),
    NOTIFICATION_CRAFT_COMPLETE             ("Die Herstellung deiner Ausrüstung ist abgeschlossen!"),
    NOTIFICATION_GUILD_PORTAL_OPEN          ("Das Gildenportal ist wieder offen!"),
    NOTIFICATION_TRADER_RESTOCK             ("Der Händler hat neue Waren im Angebot!"),
    NOTIFICATION_DAILY_LOGIN                ("Es wartet ein Geschenk auf dich!"),

    //First minions
    DWARF_NAME                              ("Zwerg"),
    DWARF_DESCRIPTION                       ("Seine Größe verleitet seine Gegner dazu, ihn zu unterschätzen. Ein Fehler, denn die tiefen unterirdischen Gewölbe sind sein Zuhause."),
    ELF_NAME                                ("Elfe"),
    ELF_DESCRIPTION                         ("Zierlich und grazil kommt die Elfe daher. Mit ihrer Agilität setzt sie Gegnern mit vielen kleinen Nadelstichen zu."),
    MAGE_NAME                               ("Zauberin"),
    MAGE_DESCRIPTION                        ("Sie beherrscht die uralten Sprachen aller Zeitalter und Völker dieser Welt. Sie kennt alle Zaubersprüche die jemals geschrieben wurden."),
    OLD_KNIGHT_NAME                         ("Alter Ritter"),
    OLD_KNIGHT_DESCRIPTION                  ("Was seinem äußerem Erscheinungsbild an Frische vermeintlich fehlt, macht er durch Kampferfahrung mehr als wett."),

    //Unlockable
    KNIGHT_NAME                             ("Krieger"),
    KNIGHT_DESCRIPTION                      ("Auf der Suche nach neuen Abenteuern verlässt er sich auf eine solide Rüstung um seinen Widersachern den Garaus zu machen."),
    DWARF_KING_NAME                         ("Lord"),
    DWARF_KING_DESCRIPTION                  ("Glorreicher Herrscher, der nicht nur auf dem Thron Kraft ausstrahlt, sondern auch auf dem Schlachtfeld die Offensive führt."),
    ORC_NAME                                ("Ork"),
    ORC_DESCRIPTION                         ("Als geborene Kriegerrasse ist er mit genug Muskelkraft ausgestattet um Waffen jeglicher Größe mit Leichtigkeit führen zu können."),
    DIABLO_NAME                             ("Dämon"),
    DIABLO_DESCRIPTION                      ("Entsprungen aus den Tiefen der Unterwelt, bringt der Dämon Unheil und Verderben über seine Feinde. Die Finsternis verleiht ihm Macht."),

    //MinionOverview
    MINIONOVERVIEW_TITLE                    ("Stall"),
    MINIONOVERVIEW_FRAGMENTS                ("Splitter: "),
    MINIONOVERVIEW_LEVEL                    ("Stufe: "),
    MINIONOVERVIEW_STRENGTH                 ("Angriff: "),
    MINIONOVERVIEW_HP                       ("Lebenspunkte: "),
    MINIONOVERVIEW_SPEED                    ("Geschwindigkeit: "),
    MINIONOVERVIEW_SPEED_SLOW               ("langsam"),
    MINIONOVERVIEW_SPEED_NORMAL             ("normal"),
    MINIONOVERVIEW_SPEED_FAST               ("schnell"),

    //Raid
    FORMATIONDIALOG_TITLE                   ("Aufstellung"),
    ENEMYCHOOSER_TITLE                      ("Gegnerwahl"),
    ENEMYCHOOSER_POINTS                     ("Arenapunkte "),
    ENEMYCHOOSER_FIGHTSCORE                 ("Stärke "),
    ARENARANKING_TITLE                      ("Rangliste Arena"),
    ARENARANKING_OWNBUTTON                  ("Eigene Position"),
    ARENARANKING_ARENAPOINTS                ("Ehre "),
    ARENARANKING_FIGHTSCORE                 ("Stärke "),
    ARENARANKINGREWARD_CLAIMTEXT            ("Du hast ??? Arenacoins für deine Platzierung in der Rangliste erhalten!"),
    MAINTENANCETEXT                         ("Wartung!\nWir warten gerade unsere Systeme. \nBitte versuche es in ein paar Minuten noch einmal.\nVielen Dank für dein Verständnis."),

    ARENASCREEN_TITLE                       ("Arena"),
    ARENASCREEN_FIGHTS                      ("Kämpfe:"),
    ARENASCREEN_STRENGTH                    ("Kraft"),
    ARENASCREEN_HISTORY                     ("Historie"),
    ARENASCREEN_SHOP                        ("Shop"),
    ARENASCREEN_RANKING                     ("Rangliste"),
    ARENASCREEN_NOW                         ("Sofort"),
    ARENASCREEN_NO_MINION                   ("Keine Minions vorhanden!"),
    ARENASCREEN_CHOOSE_MINION               ("Wähle deine Minions!"),
    ARENASCREEN_FREE_IN                     ("Neue Tickets in "),
    ARENASCREEN_DETAILS_SPEED               ("Geschwindigkeit"),
    ARENASCREEN_TICKETS                     ("Arenatickets"),
    ARENASCREEN_RANK                        ("Rang"),

    /**
     * PVPFIGHTRESULT_POINTSGAINED covers singular and plural in one literal with "Punkt(e)". Days,
     * by contrast, use two separate COUNTDOWNLABEL keys.
     */
    PVPFIGHTRESULT_WON                      ("Sieg!"),
    PVPFIGHTRESULT_POINTSGAINED             ("Du hast ??? Punkt(e) erhalten!"),
    PVPFIGHTRESULT_LOST                     ("Niederlage!"),

    PVEFIGHTRESULT_WON                      ("KAMPF GEWONNEN!"),
    PVEFIGHTRESULT_GZ                           ("Glückwunsch!"),

    INSUFFICIENT_PREMIUM_DIALOG_TEXT        ("Du hast nicht genug Edelsteine."),
    INSUFFICIENT_PREMIUM_DIALOG_CONFIRM     ("Shop"),
    INSUFFICIENT_PREMIUM_DIALOG_ABORT       ("Zurück"),

    TRAP_DEFUSE                             ("TIPPEN ZUM ENTSCHÄRFEN"),

    LOADING                                 ("lädt..."),

    PVE_LOST_TITLE                          ("VERLOREN"),
    PVE_LOST                                ("Du wurdest besiegt!"),
    PVE_DO_WHAT                             ("Kampf fortsetzen?"),

    SERVERMESSAGES_TITLE                    ("Nachrichten"),
    SERVERMESSAGES_NOMESSAGES               ("Aktuell keine Nachrichten"),

    OVERLAYMESSAGE_CRAFTED                  ("Der Schmied ist fertig!"),
    OVERLAYMESSAGE_PORTALCOOLDOWN           ("??? ist wieder offen!"),
    OVERLAYMESSAGE_VIDEOBONUS               ("Dein Videobonus ist abgelaufen!"),
    OVERLAYMESSAGE_CREATED                  ("Dein Zauber ist fertig!"),

    /**
     * FACEBOOK_TEXT and VERSION_TEXT both use "\n" to split into lines, and VERSION_TEXT also puts
     * a space after each line break.
     */
    FACEBOOK_TEXT                           ("Bei deinem Facebook LogIn ist ein Fehler aufgetreten!\nVersuche doch bitte das Spiel erneut zu laden!"),
    VERSION_TEXT                            ("Es steht eine neue Version von\n Epic Dungeon zum Download bereit!\n Bitte aktualisiere das Spiel um fortfahren zu können."),

    PORTAL_DONE_FLOOR                       ("Ebene ??? geschafft!"),
    PORTAL_DONE_REWARD                      ("Du erhältst folgende Belohnung"),
    PORTAL_DONE_DONE                        ("Glückwunsch!"),

    PVP_VICTORY_CONGRATS                    ("Glückwunsch!"),
    PVP_VICTORY_WON                         ("Kampf gewonnen"),

    /**
     * The avatar effect texts carry their percentages inside the literals: 10%, 50% and 10%.
     * DOUBLEMONSTERLOOT and OVERKILL name a chance without a number, and none of these figures is
     * linked to any value in this enum.
     */
    AVATAREFFECTS_STAMINARECOVERY_DESCRIPTION   ("10% schnellere Ausdauererholung"),
    AVATAREFFECTS_DOUBLECHESTLOOT_DESCRIPTION   ("50% Chance auf doppelten Kistenloot"),
    AVATAREFFECTS_DOUBLEMONSTERLOOT_DESCRIPTION ("Chance auf doppelten Monsterloot"),
    AVATAREFFECTS_OVERKILL_DESCRIPTION          ("Chance Gegner instant zu töten"),
    AVATAREFFECTS_CRITSTRIKE_DESCRIPTION        ("10% Chance auf kritischen Treffer"),

    PREMIUM_TOOLTIP_EARNED("Verdient"),
    PREMIUM_TOOLTIP_PURCHASED("Gekauft"),

    //Guild
    GUILDSCREEN_BANK_LABEL("GILDENBANK"),
    GUILDSCREEN_SETTINGS_LABEL("VERWALTUNG"),
    GUILDSCREEN_PORTAL_LABEL("PORTAL"),
    GUILDSCREEN_SHRINE_LABEL("ALTAR"),
    GUILDSCREEN_BUILDING_LABEL("AUSBAU"),

    CHATBOX_SENDBUTTON("Senden"),
    CHATBOX_DELETED_USER("gelöschter Nutzer"),
    CHATBOX_TEXTFIELD_MESSAGE("Nachricht"),
    CHATBOX_ENTRY_YESTERDAY("gestern"),
    CHATBOX_USER_SYSTEM("Gildeninfo"),

    /**
     * Guild chat lines start with "???". CHAT_GUILD_MESSAGE_BUFF_ACTIVE places its "???" inside
     * single quotes, which need no escape in a Java double-quoted literal.
     */
    CHAT_GUILD_MESSAGE_USER_JOIN("??? ist unserer Gilde beigetreten!"),
    CHAT_GUILD_MESSAGE_USER_LEFT("??? hat unsere Gilde verlassen!"),
    CHAT_GUILD_MESSAGE_USER_KICK("??? wurde gekickt!"),

    CHAT_GUILD_MESSAGE_PORTAL_OPEN("Das Gildenportal wurde geöffnet!"),

    CHAT_GUILD_MESSAGE_PORTAL_BUILD_UP("Unser Gildenportal hat die Portalstufe ??? erreicht!"),
    CHAT_GUILD_MESSAGE_GUILD_BUILD_UP("Unsere Gilde hat die Ausbaustufe ??? erreicht!"),
    CHAT_GUILD_MESSAGE_BUFF_ACTIVE("Die Beschwörung '???' wurde aktiviert!"),

    /**
     * Donation tab. DONATETAB_DONATED_RESS and DONATETAB_DONATED_PREMIUM each contain a \n and a
     * "???". DONATETAB_HEADER joins its explanation and its rule on purchased gems with one \n.
     */
    DONATEHISTORYTAB_NODONATIONS("Keine Einträge vorhanden"),
    DONATETAB_DONATE_RESS("Umwandeln"),
    DONATETAB_DONATE_PREM("Spenden"),
    DONATETAB_NORESS("Keine Rohstoffe zum Umwandeln!"),
    DONATETAB_DONATED_RESS("Du hast Rohstoffe im Wert von\n??? Materialien umgewandelt!"),
    DONATETAB_DONATED_PREMIUM("Du hast ??? Edelsteine\nan deine Gilde gespendet!"),
    DONATETAB_PURCHASED_PREMIUM("gekauftes Premium"),
    DONATETAB_HEADER("Um eure Gilde und das Portal auszubauen, benötigt ihr Material. Je seltener der Rohstoff, desto mehr Material kann damit umgewandelt werden.\nNur gekaufte Edelsteine können gespendet werden."),

    ESTABLISHTAB_FOUND_TITLE("Gilde gründen"),
    ESTABLISHTAB_TEXTFIELD_GUILDNAME("Gildenname"),
    ESTABLISHTAB_FOUNDBUTTON("Gründen"),
    ESTABLISHTAB_NONAME_OR_SHORT("Keine Name angegeben oder zu kurz!"),
    ESTABLISHTAB_GUILD_DESCRIPTION("Gründe deine eigene Gilde und schließe dich mit anderen zusammen. Eine Gilde gibt einen Bonus auf Kampfwerte und die Erfahrung, der durch den Ausbau erhöht werden kann."),
    ESTABLISHTAB_GUILD_BUTTON_FIND("Gilde finden"),
    GUILDAPPLIESTAB_ACCEPT("Annehmen"),
    GUILDAPPLIESTAB_REFUSE("Ablehnen"),

    GUILDDATATAB_LEVEL("Ausbaustufe"),
    GUILDDATATAB_LEADER("Anführer"),
    GUILDDATATAB_MEMBER("Mitglieder"),
    GUILDDATATAB_BUFF("Bonus für Mitglieder:"),
    GUILDDATATAB_BUFF_FIGHT_ATK_TOOLTIP("Bonus auf Angriff im Kampf."),
    GUILDDATATAB_BUFF_FIGHT_DEF_TOOLTIP("Bonus auf Verteidigung im Kampf."),
    GUILDDATATAB_BUFF_XP_TOOLTIP("Bonus auf gewonnene Erfahrung."),
    GUILDDATATAB_BUFF_STAMINA_TOOLTIP("Bonus auf maximale Ausdauer."),
    GUILDDATATAB_FOUNDED("Gegründet"),

    GUILDOPTIONSTAB_TITLE("Gildeneinstellungen"),
    GUILDOPTIONSTAB_APPLY_NEEDED_OPTION("Spieler müssen sich bewerben"),
    GUILDOPTIONSTAB_CLOSED_OPTION("Gilde geschlossen"),
    GUILDOPTIONSTAB_INVITE_OPTION("Einladungen an Spieler verschicken"),
    GUILDOPTIONSTAB_DEPUTY("Stellvertreter"),
    GUILDOPTIONSTAB_SAVE("Speichern"),
    GUILDOPTIONSTAB_DELETE("Gilde löschen"),
    GUILDMEMBERTAB_MEMBER("Mitglied"),
    GUILDMEMBERTAB_LEAVE("Verlassen"),
    GUILDMEMBERTAB_KICK("Kicken"),
    OWNAPPLIESTAB_CANCEL("Abbrechen"),

    SEARCHGUILDTAB_TITLE("Gilde suchen"),
    SEARCHGUILDTAB_NOAPPLY("ohne bewerben"),
    SEARCHGUILDTAB_OPEN("offen"),
    SEARCHGUILDTAB_NOTFULL("nicht voll"),
    SEARCHGUILDTAB_TEXTFIELD_GUILDNAME("Gildenname"),
    SEARCHGUILDTAB_SEARCHBUTTON("Suchen"),

    DELETEGUILDDIALOG_QUESTION("Willst du wirklich alle Mitglieder kicken und die Gilde löschen?"),
    DELETEGUILDDIALOG_YES("Ja"),
    DELETEGUILDDIALOG_NO("Nein"),

    /**
     * The default application message holds a \n after the greeting and a "???" for the name. It
     * is stored as one literal, like every other entry.
     */
    APPLYDIALOG_DEFAULTMESSAGE("Hallo,\nmein Name ist ??? und ich würde gerne eurer Gilde beitreten!"),
    APPLYDIALOG_APPLYBUTTON("Senden"),

    GUILDLISTDIALOG_BUTTON_FULL("Voll"),
    GUILDLISTDIALOG_BUTTON_CLOSED("Geschlossen"),
    GUILDLISTDIALOG_BUTTON_JOIN("Beitreten"),
    GUILDLISTDIALOG_BUTTON_APPLY("Bewerben"),

    /**
     * Leave and level-up dialogs. LEAVEGUILDDIALOG_QUESTION_KICK carries "???", while
     * QUESTION_LEAVE has none. The LEVELGUILDDIALOG_TOOLTIP_* words repeat the resource names used
     * in DONATETAB_HEADER and GUILDPORTAL_STATS_MOONSTONE.
     */
    LEAVEGUILDDIALOG_QUESTION_LEAVE("Willst du die Gilde wirklich verlassen?"),
    LEAVEGUILDDIALOG_QUESTION_KICK("Willst du ??? wirklich kicken?"),
    LEAVEGUILDDIALOG_YES("Ja"),
    LEAVEGUILDDIALOG_NO("Nein"),
    LEVELGUILDDIALOG_MAXLEVEL("Maximallevel erreicht"),
    LEVELGUILDDIALOG_BUYBUTTON_START("Ausbau"),
    LEVELGUILDDIALOG_BUYBUTTON_FINISH("Fertig"),
    LEVELGUILDDIALOG_MEMBERLIMIT_INCREASE("Mitgliederlimit"),

    LEVELGUILDDIALOG_GUILDBUFF_INCREASE("Gildenbuff"),
    LEVELGUILDDIALOG_TOOLTIP_RESOURCE("Material"),
    LEVELGUILDDIALOG_TOOLTIP_PREMIUM("Edelsteine"),
    LEVELGUILDDIALOG_TOOLTIP_MOONSTONE("Mondstein"),
    LEVELGUILDDIALOG_TOOLTIP_TIME("Zeit"),

    /**
     * Guild manager results. GUILDMANAGER_ALREADY_IN_GUILD and GUILDMANAGER_YOU_ALREADY_IN_GUILD
     * hold identical text. Several entries carry "???" at the start or in the middle of the
     * sentence.
     */
    GUILDMANAGER_NAME_ALREADY_CHOSEN("Gildenname bereits vergeben!"),
    GUILDMANAGER_SOMETHING_WRONG("Da ging etwas schief! :/"),
    GUILDMANAGER_ESTABLISHED_GUILD("Gilde ??? erfolgreich erstellt!"),
    GUILDMANAGER_ALREADY_IN_GUILD("Du bist bereits in einer Gilde!"),
    GUILDMANAGER_BUFF_START("??? ist nun aktiv!"),
    GUILDMANAGER_BUFF_END("??? ist abgelaufen!"),
    GUILDMANAGER_NO_LONGER_MEMBER_OFF("Du bist kein Mitglied mehr von ???!"),
    GUILDMANAGER_NOW_MEMBER_OFF("Du bist nun Mitglied von ???!"),
    GUILDMANAGER_SAVED("Gespeichert!"),
    GUILDMANAGER_LEADER_CANT_LEAVE("Der Gildenleiter kann die Gilde nicht verlassen!"),
    GUILDMANAGER_MEMBER_KICKED("??? wurde gekicked!"),
    GUILDMANAGER_USER_JOINED_ANOTHER_GUILD("Spieler ist bereits in einer Gilde!"),
    GUILDMANAGER_NO_GUILD_FOUND("Keine Gilde gefunden"),
    GUILDMANAGER_GUILD_DELETED("Gilde gelöscht!"),
    GUILDMANAGER_GUILD_FULL("Gilde ist bereits voll!"),
    GUILDMANAGER_YOU_ALREADY_IN_GUILD("Du bist bereits in einer Gilde!"),
    GUILDMANAGER_APPLY_SEND("Bewerbung an ??? abgeschickt"),
    GUILDMANAGER_ALREADY_APPLIED_TO("Du hast dich bereits bei ??? beworben!"),
    GUILDMANAGER_NOT_ENOUGH_RESS("Ihr habt nicht genug Material!"),
    GUILDMANAGER_BUFF_ALREADY_RUNNING("Dieser Buff ist bereits aktiv!"),
    GUILDMANAGER_LEVELUP_IN_PROGRESS("Ausbau läuft bereits!"),
    /**
     * The text is one space character, so it has length 1 and isEmpty() returns false, while
     * trim().isEmpty() returns true.
     */
    GUILDMANAGER_NO_GUILD(" "),
    GUILDMANAGER_NOT_ENOUGH_PREMIUM("Deine Gilde besitzt nicht genügend Edelsteine."),
    GUILDMANAGER_ALREADY_OPEN("Das Portal ist schon geöffnet!"),
    GUILDMANAGER_INVALID_BUILD_PORTAL("Der Ausbau ist nicht möglich. Das Portal besitzt bereits eine höhere Stufe!"),
    GUILDMANAGER_INVALID_BUILD_GUILD("Der Ausbau ist nicht möglich. Die Gilde besitzt bereits eine höhere Stufe!"),
    GUILDMANAGER_ALREADY_BUILD("Der Ausbau wurde bereits beendet!"),

    /**
     * Seven guild buff pairs under GUILDBUFF_. Of their descriptions, only
     * GUILDBUFF_XP_BONUS_DESCRIPTION carries "???", which is directly followed by "%". The dialog
     * entries at the top of this block are labels for the altar.
     */
    GUILDBUFF_START                             ("Aktivieren"),
    GUILDBUFF_DIALOG_TITLE                      ("Altar"),
    GUILDBUFF_DIALOG_SUBTITLE                   ("Aktiviert temporäre Buffs für eure Gilde"),

    GUILDBUFF_XP_BONUS_NAME                     ("Erfahrung Segen"),
    GUILDBUFF_XP_BONUS_DESCRIPTION              ("Erhaltet ???% mehr Erfahrung"),
    GUILDBUFF_FRAGMENTS_NAME                    ("Minion Segen"),
    GUILDBUFF_FRAGMENTS_DESCRIPTION             ("Erhaltet doppelt so viele Minon Fragmente"),
    GUILDBUFF_HALF_HANDLER_NAME                 ("Sparfuchs"),
    GUILDBUFF_HALF_HANDLER_DESCRIPTION          ("halbe Preise beim Händler"),
    GUILDBUFF_NO_STAMINA_NAME                   ("Ausdauer Segen"),
    GUILDBUFF_NO_STAMINA_DESCRIPTION            ("Ihr verbaucht keine Ausdauer."),
    GUILDBUFF_DOUBLE_LOOT_NAME                  ("Doppelloot"),
    GUILDBUFF_DOUBLE_LOOT_DESCRIPTION           ("doppelter Loot (Kisten / Monster)"),
    GUILDBUFF_DOUBLE_RESOURCE_NAME              ("Rohstoff Segen"),
    GUILDBUFF_DOUBLE_RESOURCE_DESCRIPTION       ("Erhaltet doppelt so viele Rohstoffe"),
    GUILDBUFF_DOUBLE_COIN_NAME                  ("Gold Segen"),
    GUILDBUFF_DOUBLE_COIN_DESCRIPTION           ("Erhaltet doppelt so viele Goldmünzen"),

    GUILDPORTAL_SOLVED                          ("Stufe geschafft!"),
    GUILDPORTAL_HEADER                          ("Gildenportal"),
    GUILDPORTAL_ENTER                           ("Betreten"),
    GUILDPORTAL_BUILDING                        ("Ausbau"),
    GUILDPORTAL_OPEN                            ("Öffnen"),

    /**
     * Guild portal stats labels, some with a bracketed qualifier: the PROGRESS, COOLDOWN and
     * TARGET entries come in plain and parenthesised variants, such as "Ziel" and "Ziel (Gilde)".
     */
    GUILDPORTAL_STATS_OPEN("Offen"),
    GUILDPORTAL_STATS_PROGRESS_PERSONAL("Fortschritt"),
    GUILDPORTAL_STATS_PROGRESS_GUILD("Fortschritt (Gilde)"),
    GUILDPORTAL_STATS_PORTAL_LEVEL("Portalstufe"),
    GUILDPORTAL_STATS_MONSTERPOOL("Monsterpool"),
    GUILDPORTAL_STATS_MOONSTONE("Mondstein"),
    GUILDPORTAL_STATS_MAP_SIZE("Kartengröße"),
    GUILDPORTAL_STATS_OPEN_TIME("Zeit"),

    GUILDPORTAL_STATS_COOLDOWN_PORTAL("Wartezeit (Portal)"),
    GUILDPORTAL_STATS_COOLDOWN_STAGE("Wartezeit (Ebene)"),
    GUILDPORTAL_STATS_TARGET_PERSONAL("Ziel"),
    GUILDPORTAL_STATS_TARGET_GUILD("Ziel (Gilde)"),
    GUILDPORTAL_STATS_ERROR("Daten konnten nicht geladen werden!"),

    GUILDPORTAL_PORTAL_DESCRIPTION("Die seltenen Mondsteine sind nur in diesem Dungeon zu finden."),
    /**
     * This description ends with a trailing space that is part of its text.
     */
    GUILDPORTAL_BUILDER_DESCRIPTION("Der Ausbau vergrößert den Dungeon und mehr Mondsteine werden gefunden. "),
    GUILDPORTAL_BUILDER_BUILDINGSTAGE("Portalstufe"),
    GUILDPORTAL_BUILDING_BLOCKED("Portal offen!"),
    GUILDPORTAL_PORTAL_BLOCKED("Ausbau läuft!"),

    GUILDPORTAL_TITLE("Gildenportal"),

    INVALID_SESSION_TEXT("Dieser Account wurde an einem\n weiteren Gerät angemeldet.\n Die aktuelle Session wird deshalb beendet."),

    LEVELGUILDPORTALDIALOG_CURRENT("aktuelles Portal"),
    LEVELGUILDPORTALDIALOG_MOONSTONES("??? pro Ebene"),
    LEVELGUILDPORTALDIALOG_MONSTERPOOL("verschiedene Monster"),
    /**
     * MINIONPICKER_* and AVATARPICKER_* hold the same words "Auswählen" and "Aktiv" as separate
     * constants, and HANDLER_SPECIAL1_AKTIV also holds "Aktiv".
     */
    MINIONPICKER_CHOOSE("Auswählen"),
    MINIONPICKER_ACTIVE("Aktiv"),

    AVATARPICKER_CHOOSE("Auswählen"),
    AVATARPICKER_ACTIVE("Aktiv"),
    AVATARPICKER_COMMING_SOON("Bald verfügbar"),
    AVATARPICKER_UNLOCK("Freischalten"),

    STARTERPACKAGEDIALOG_ENDS_IN("endet in: "),

    /**
     * Thirteen spend-premium yes/no questions, each ending with "?". Two more with the same prefix
     * follow at the end of the enum.
     */
    SPEND_PREMIUM_QUESTION_SKIP_PORTAL("Das Portal sofort wieder öffnen?"),
    SPEND_PREMIUM_QUESTION_SKIP_CRAFTING("Die Herstellung sofort abschließen?"),
    SPEND_PREMIUM_QUESTION_BUY_ARENA_TICKETS("Neue Tickets kaufen?"),
    SPEND_PREMIUM_QUESTION_BUY_AVATAR("Den Avatar freischalten?"),
    SPEND_PREMIUM_QUESTION_BUY_ITEM("Diesen Gegenstand kaufen?"),
    SPEND_PREMIUM_QUESTION_REFILL("Ausdauer wieder auffüllen?"),
    SPEND_PREMIUM_QUESTION_SPEND("Edelsteine an Gilde spenden?"),
    SPEND_PREMIUM_QUESTION_HEAL("Lebenspunkte sofort wieder auffüllen und weiterkämpfen?"),
    SPEND_PREMIUM_QUESTION_FIGHT("Den Kampf bestreiten?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SPELL("Die Zauber herstellen?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SHARP_WEAPON("Die Waffe schärfen?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SHARP_ARMOR("Die Rüstung verstärken?"),
    SPEND_PREMIUM_QUESTION_HANDLER_REFRESH("Neue Waren beim Händler anfordern?"),

    /**
     * Spell effect sentences, mostly as a single-target entry and an _AOE entry side by side. Most
     * of them are complete sentences containing "???", and the HEAL and LEECH variants follow
     * "???" with "%".
     */
    EXTENDED_ITEM_DESCRIPTIONS_STAMINA_POTION               ("Stellt ??? Ausdauer wieder her."),
    EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL                 ("Fügt einem Gegner ???-fachen Waffenschaden zu."),
    EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL_AOE             ("Fügt allen Gegnern ???-fachen Waffenschaden zu."),
    EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL                   ("Heilt dich um ???% deiner Lebenspunkte."),
    EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL_AOE               ("Heilt deine Gruppe um ???% ihrer Lebenspunkte."),
    EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL                   ("Stoppt einen Gegner für ??? Sekunden."),
    EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL_AOE               ("Stoppt alle Gegner für ??? Sekunden."),
    EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL                  ("Klaut einem Gegner ???% seines max. Lebens und heilt dich um diesen Betrag."),
    EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL_AOE              ("Klaut allen Gegnern ???% ihres max. Lebens und heilt dich um diesen Betrag."),
    /**
     * POISON_SPELL and POISON_SPELL_AOE end with a space, and POISON_SPELL_DURATION starts
     * mid-word with "-fachen". None of the three reads as a complete sentence on its own.
     */
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL                 ("Vergiftet einen Gegner und fügt ihm "),
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_AOE             ("Vergiftet alle Gegner und fügt ihnen "),
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_DURATION        ("-fachen Waffenschaden im Verlauf von ??? Sekunden zu."),
    /**
     * The SLOW entries split the same way as POISON. The first pieces end with "um ", and
     * SLOW_SPELL_DURATION starts with "%", so a bare concatenation without a number between them
     * leaves "um %".
     */
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL                   ("Verlangsamt einen Gegner um "),
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_AOE               ("Verlangsamt alle Gegner um "),
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_DURATION          ("% für ??? Sekunden."),

    /**
     * Unlock pop-ups. UNLOCK_SPELL_DESCRIPTION ends with "Effekt: " after a \n.
     * UNLOCK_BLUEPRINT_ARMOR and UNLOCK_BLUEPRINT_WEAPON hold plural nouns, matching the plural
     * wording around the "???" in UNLOCK_BLUEPRINT_DESCRIPTION.
     */
    UNLOCK_CONGRATZ("Glückwunsch!"),
    UNLOCK_UNLOCKED("Freigeschaltet"),
    UNLOCK_ARENA("Arena freigeschaltet!"),
    UNLOCK_ARENA_DESCRIPTION("Du kannst jetzt in der Arena gegen andere Spieler antreten!"),
    UNLOCK_GUILD("Gilden freigeschaltet!"),
    UNLOCK_GUILD_DESCRIPTION("Gründe deine eigene Gilde und erlebe Abenteuer mit anderen Spielern!"),
    UNLOCK_PORTAL("Portale freigeschaltet!"),
    UNLOCK_PORTAL_DESCRIPTION("Finde große Schätze, besiege Monster und sammel noch mehr Rohstoffe!"),
    UNLOCK_SPELL_DESCRIPTION("Du kannst einen neuen Zauber herstellen!\nEffekt: "),
    UNLOCK_BLUEPRINT_DESCRIPTION("Du kannst jetzt bessere ??? beim Schmied herstellen!"),
    UNLOCK_BLUEPRINT_ARMOR("Rüstungen"),
    UNLOCK_BLUEPRINT_WEAPON("Waffen"),
    UNLOCK_COMBINATION("Umwandlung"),
    UNLOCK_COMBINATION_DESCRIPTION("Du kannst nun beim Schmied Blaupausen umwandeln, um Blaupausen besserer Qualität zu erhalten!"),
    UNLOCK_PICK("Neue Pickhacke freigeschaltet!"),
    UNLOCK_PICK_DESCRIPTION("Du kannst jetzt noch schneller Steine abbauen!"),

    /**
     * Nine improvement hints, followed by PREMIUMSCREEN_TITLE, which belongs to a different screen
     * even though no blank line separates it from them.
     */
    IMPROVE_HINTS_CRAFT_WEAPON("Vielleicht kann dir eine stärkere Waffe vom Schmied helfen!?"),
    IMPROVE_HINTS_CRAFT_ARMOR("Kannst du vielleicht eine bessere Rüstung herstellen?"),
    IMPROVE_HINTS_CREATE_SPELL("Wenn dir die Zauber ausgehen, stelle dir selber welche her."),
    IMPROVE_HINTS_JOIN_GUILD("Eine Gilde erhöht deine Stärke, das könnte dir helfen."),
    IMPROVE_HINTS_HANDLER("Vielleicht hat der Händler etwas um dir den Kampf zu erleichtern?"),
    IMPROVE_HINTS_XPDUNGEON("Wirken die Gegner zu stark, solltest du Erfahrung und Minions im Portal der Weisheit sammeln."),
    IMPROVE_HINTS_TREASUREDUNGEON("Im Portal der Schätze kannst du viele nützliche Zauber und Blaupausen finden."),
    IMPROVE_HINTS_LIFE("Du kannst deine Lebenspunkte mit Goldmünzen erhöhen!"),
    IMPROVE_HINTS_POTION("Rüste dich vor einem Kampf mit Lebenstränken aus!"),
    PREMIUMSCREEN_TITLE("EDELSTEIN SHOP"),

    RESET_PASSWORD_DIALOG_TITLE("Passwort zurücksetzen"),
    RESET_PASSWORD_DIALOG_BUTTON("Zurücksetzen"),
    RESET_PASSWORD_DIALOG_SUBTITLE("Anleitung"),
    /**
     * The numbered steps "1." and "2." are part of the literal and are separated by one \n. The
     * enum does not build lists.
     */
    RESET_PASSWORD_DIALOG_PROCEDURE("1. E-Mail eingeben und absenden\n2. Link aus E-Mail anklicken"),
    RESET_PASSWORD_DIALOG_NO_ACCOUNT("Kein Account mit dieser E-Mail gefunden!"),
    RESET_PASSWORD_DIALOG_SUCCESS("E-Mail wurde verschickt"),


    PLAYERNAME_DEFAULT("Fremder"),

    /**
     * GUILD_RANKING_LEVEL, GUILD_RANKING_MEMBER and GUILD_RANKING_POINTS end with a space, like
     * the other ranking labels.
     */
    GUILD_RANKING_OWNGUILD("Eigene Gilde"),
    GUILD_RANKING_LEVEL("Ausbaustufe "),
    GUILD_RANKING_MEMBER("Mitglieder "),
    GUILD_RANKING_POINTS("Punkte "),
    GUILD_RANKING_TEAM_HONOR("Team-Ehre"),

    /**
     * Consent screens. DSGVO_TOS_DESCRIPTION uses \" escapes, which put literal double quotes
     * around Weiter in text. DSGVO_PP_TEXT is one long literal, so its wording is changed only by
     * editing this line. DSGVO_TOS_LINK_TEXT, DSGVO_TOS_DIALOG_HEAD and OPTIONS_AGB all hold
     * "AGB".
     */
    DSGVO_TOS_HEAD("AGB nach"),
    DSGVO_TOS_HEAD_NEW("Neue AGB nach"),
    DSGVO_TOS_HEAD_LINK("DSGVO"),
    DSGVO_TOS_DESCRIPTION("Mit \"Weiter\" bestätigst Du, dass Du volljährig bist."),
    DSGVO_TOS_LINK_DESCRIPTION("Es gelten folgende Geschäftsbedingungen:"),
    DSGVO_TOS_LINK_TEXT("AGB"),
    DSGVO_TOS_ACCEPT("Zustimmung AGB und weiter"),
    DSGVO_PP_HEAD("Datenschutz"),
    DSGVO_PP_LINK_DESCRIPTION("Hier findest du unsere"),
    DSGVO_PP_LINK_TEXT("Datenschutzerklärung"),
    DSGVO_PP_ACCEPT("Ich willige ein"),
    DSGVO_PP_TEXT("Ich willige hiermit ein, dass Beispiel Studio GmbH meine für den Betrieb von Epic Dungeon erforderlichen Informationen speichert, nutzt und verarbeitet. Mir ist bewusst, dass es Partner geben kann, die außerhalb der EU/EWR ansässig sind und in diesen Ländern ein niedrigeres Datenschutzniveau gelten kann. Ich verstehe auch, dass ich meine Einwilligung jederzeit widerrufen kann (z.B. durch Änderungen meiner Kontoeinstellungen oder Mitteilung an Beispiel Studio GmbH)."),
    DSGVO_NOT_ACCEPT_MESSAGE("Zum Spielen ist es erforderlich den AGB zuzustimmen und der Datenschutzerklärung einzuwilligen."),

    /**
     * Both retry buttons hold "Erneut versuchen", and the two failure messages differ only in the
     * verb at their start.
     */
    DSGVO_ACCEPTANCE_FAILED_MESSAGE("Beim Akzeptieren ist ein Fehler aufgetreten. Versuche es erneut!"),
    DSGVO_ACCEPTANCE_FAILED_RETRY_BUTTON_TEXT("Erneut versuchen"),
    DSGVO_CHECK_FAILED_MESSAGE("Beim Überprüfen ist ein Fehler aufgetreten. Versuche es erneut!"),
    DSGVO_CHECK_FAILED_RETRY_BUTTON_TEXT("Erneut versuchen"),

    DSGVO_TOS_DIALOG_HEAD("AGB"),
    DSGVO_PP_DIALOG_HEAD("Datenschutzerklärung"),

    DAILY_LOGIN_REWARD_TITLE("Willkommen zurück"),
    DAILY_LOGIN_REWARD_BANNER("Täglicher Bonus"),
    DAILY_LOGIN_REWARD_RETURN_TEXT("Komme Morgen für ein weiteres Geschenk wieder!"),
    DAILY_LOGIN_REWARD_CLAIM_BUTTON("Einsammeln"),

    /**
     * The decline key is ENOUGH_RESOURCES_DECLINE, without the _DIALOG_ part that the confirm key
     * has, so a key derived from the dialog name by appending "_DECLINE" does not exist.
     */
    ENOUGH_RESOURCES_DIALOG("Du hast genug Rohstoffe gesammelt um dir bessere Ausrüstung zu schmieden. Willst du es probieren?"),
    ENOUGH_RESOURCES_DIALOG_CONFIRM("Ja"),
    ENOUGH_RESOURCES_DECLINE("Nein"),

    GUILD_FAKE_INVITATION_HEADLINE("Du hast eine Einladung von einer Gilde bekommen!"),

    /**
     * The "???" here is followed directly by "s" with no space, so the seconds unit is part of
     * this literal.
     */
    INGAME_UI_STAMINA_REFILL("+1 in ???s"),

    DAILY_QUEST_HEADER("Tägliche Aufgaben"),
    DAILY_QUEST_LOOT_DESCRIPTION("Löse alle Aufgaben und\nerhalte eine Belohnung!"),

    CHALLENGE_ENDS_IN("Endet in"),
    CHALLENGE_START_BUTTON_TEXT("Starten"),
    CHALLENGE_NEXT_TRY("Nächster Versuch in"),
    /**
     * The "???" sits mid-sentence between "zusätzliche" and "kaufen". The text is stored whole, as
     * with every other entry.
     */
    CHALLENGE_TIMEOUT_RETRY_TEXT("Die Zeit ist abgelaufen! Möchtest du dir zusätzliche ??? kaufen und fortfahren?"),

    CHALLENGE_DIALOG_BUTTON_DAILY("Täglich"),
    CHALLENGE_DIALOG_BUTTON_WEEKLY("Wöchentlich"),

    /**
     * Two more spend-premium questions that share the SPEND_PREMIUM_QUESTION_ prefix with the
     * block above. Their ordinals are the last two in the enum, so appending new constants after
     * them leaves every existing ordinal unchanged.
     */
    SPEND_PREMIUM_QUESTION_CHALLENGE_CONTINUE("Extra Zeit für die Challenge kaufen?"),
    SPEND_PREMIUM_QUESTION_CHALLENGE_TICKET_BUY("Ein weiteres Ticket kaufen?"),



    /**
     * The semicolon ends the constant list. It is required because a field and a constructor
     * follow, and Java accepts the trailing comma left after the last constant.
     */
    ;
    /**
     * Holds the German text for its constant. It is assigned once in the constructor and cannot be
     * reassigned, and since String is immutable each value stays as declared for the life of the
     * class. It is public, so callers read it directly, with no getter.
     */
    public final String text;

    /**
     * Enum constructors are implicitly private, so only the constants above ever call this one,
     * each exactly once, in declaration order during class initialisation. The argument is stored
     * without checks; each declared constant passes a string literal.
     */
    GermanPack(String text) { this.text = text; }

}
