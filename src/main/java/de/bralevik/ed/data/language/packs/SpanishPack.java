/*
 * Supplies the Spanish wording for a dungeon-crawling game with mining, crafting, monsters, an
 * arena, guilds and a tutorial, as one enum whose constants each carry a single string. The only
 * state is the public final text field, filled once per constant by the constructor when the enum
 * class initialises. Beyond what every Java enum has, the enum declares no methods, so code
 * elsewhere gets a string by naming a constant and reading its text. Item, monster and resource
 * entries come first as name and description pairs, followed by labels, dialogs, messages, quests
 * and tutorial lines grouped by screen. Some strings hold ??? slots, escaped line breaks,
 * bracketed tokens or fragments with edge spaces, all stored exactly as written.
 */
package de.bralevik.ed.data.language.packs;

/**
 * Java fixes each constant's ordinal() by its position in this list, and values() returns the
 * constants in that order. Inserting, removing or reordering entries therefore shifts the ordinal
 * of every later constant, while name() stays the identifier. The identifier is the key: renaming
 * a constant breaks any code that refers to it by name or through valueOf. Editing the quoted text
 * changes only the string that text returns.
 */
public enum SpanishPack {

    /**
     * The text here is the identifier itself, so text and name() give the same string. The two are
     * not linked by code, so renaming the constant would leave this quoted string as it is.
     */
    PLACEHOLDER("PLACEHOLDER"),
    /**
     * Armour entries run from 1 to 20, and each number has a NAME constant directly followed by
     * its DESCRIPTION. The number exists only inside the identifier, and the enum has no method
     * that turns an index into a constant. Enum.valueOf on a built name that has no constant, such
     * as ARMOR_21_NAME, throws IllegalArgumentException instead of returning a fallback.
     */
    ARMOR_1_NAME("Camisa"),
    ARMOR_1_DESCRIPTION("Una prenda de tela sencilla y ligera."),
    ARMOR_2_NAME("Armadura de piel"),
    ARMOR_2_DESCRIPTION("Fabricada con piel de animal, te mantiene bien calentito."),
    ARMOR_3_NAME("Armadura revestida"),
    ARMOR_3_DESCRIPTION("Una armadura revestida de diversas telas."),
    ARMOR_4_NAME("Arnés de piel"),
    ARMOR_4_DESCRIPTION("Esta armadura es muy resistente, ya que está fabricada con piel de la buena."),
    ARMOR_5_NAME("Cota de malla"),
    ARMOR_5_DESCRIPTION("Una armadura conformada por anillos de hierro que ofrece una protección adecuada."),
    ARMOR_6_NAME("Camisa laminada"),
    ARMOR_6_DESCRIPTION("Una camisa de cuero revestida de láminas de metal."),
    ARMOR_7_NAME("Armadura de escamas"),
    ARMOR_7_DESCRIPTION("Las láminas de metal arqueadas de esta armadura se asemejan a las escamas de un reptil."),
    ARMOR_8_NAME("Armadura de placas"),
    ARMOR_8_DESCRIPTION("Una armadura de caballero normal y corriente que protege el torso por completo."),
    /**
     * The gem word in this name also appears in the PICK_5 description and in both PICK_8 entries.
     * They are separate literals with nothing tying them together, so a change to that word has to
     * be made in each of them to stay consistent.
     */
    ARMOR_9_NAME("Armadura de acuanito"),
    ARMOR_9_DESCRIPTION("Al forjar esta armadura, se usa una gema que le aporta un brillo azulado."),
    ARMOR_10_NAME("Túnica de mago"),
    ARMOR_10_DESCRIPTION("Una túnica ligera y sublime que llevan los magos de la corte."),
    ARMOR_11_NAME("Armadura de acero inoxidable"),
    ARMOR_11_DESCRIPTION("Fabricada por una mano maestra y vestida por los caballeros de mayor rango."),
    ARMOR_12_NAME("Armadura maldita"),
    ARMOR_12_DESCRIPTION("Un aura opresiva y malvada rodea a esta armadura."),
    ARMOR_13_NAME("Armadura nórdica"),
    ARMOR_13_DESCRIPTION("Esta armadura la llevan los grandes guerreros del norte y protege muy bien del frío."),
    ARMOR_14_NAME("Armadura de los bárbaros"),
    ARMOR_14_DESCRIPTION("Ofrece bastante protección y suficiente libertad de movimiento para los guerreros más experimentados."),
    ARMOR_15_NAME("Armadura real antigua"),
    ARMOR_15_DESCRIPTION("Un gran rey la llevó en su momento y ahora refleja la categoría del hombre que la lleva."),
    ARMOR_16_NAME("Túnica de sangre"),
    ARMOR_16_DESCRIPTION("Esta túnica se sumerge en sangre y se lleva en rituales de conjuros."),
    ARMOR_17_NAME("Armadura de las tinieblas"),
    ARMOR_17_DESCRIPTION("Una armadura mágica que absorbe la luz y se vuelve más poderosa en la oscuridad."),
    ARMOR_18_NAME("Armadura selladora"),
    ARMOR_18_DESCRIPTION("Esta armadura está bajo el influjo de diversos hechizos protectores y repele cualquier maldición que se lance a su portador."),
    ARMOR_19_NAME("Armadura de los berserkers"),
    ARMOR_19_DESCRIPTION("Una armadura negra que hace que su portador no sienta el dolor y que sucumba a la ira."),
    ARMOR_20_NAME("Armadura de cristal"),
    ARMOR_20_DESCRIPTION("Fabricada con cristales oscuros más fuertes que el acero. Su luz aporta poderes mágicos al portador."),

    /**
     * Pickaxe entries use the same NAME-then-DESCRIPTION pairing for the numbers 1 to 10. As with
     * the armour, valueOf with a PICK number outside that range throws IllegalArgumentException.
     */
    PICK_1_NAME("Pico de cobre deteriorado"),
    PICK_1_DESCRIPTION("Un pico de cobre viejo, pero que aún se puede usar para trabajar."),
    PICK_2_NAME("Pico de hierro normal"),
    PICK_2_DESCRIPTION("Un pico sencillo hecho de hierro. Resistente, pero sin nada remarcable."),
    PICK_3_NAME("Pico de hierro reforzado"),
    PICK_3_DESCRIPTION("Un pico de hierro reforzado y efectivo. Con él se puede extraer casi cualquier mineral natural."),
    PICK_4_NAME("Pico de hierro magistral"),
    PICK_4_DESCRIPTION("Un pico muy bien equilibrado hecho de hierro y fabricado por un gran maestro herrero."),
    PICK_5_NAME("Pico brillante"),
    /**
     * No length limit applies to any entry. This description runs to three sentences where most
     * run to one, and the enum stores it unchanged; nothing here shortens or wraps it.
     */
    PICK_5_DESCRIPTION("Un pico reforzado con incrustaciones de acuanito puro. Muchos dirían que un pico reforzado con acuanito es un auténtico despilfarro de ese extraño material. Su efectividad sirve para refutar esos comentarios."),
    PICK_6_NAME("Pico de hierro pesado"),
    PICK_6_DESCRIPTION("Ningún adorno, ninguna incrustación, su efectividad reside en la fuerza pura. La herramienta de un auténtico minero."),
    PICK_7_NAME("Pico adornado"),
    PICK_7_DESCRIPTION("Un pico fabricado conforme a los antiguos rituales de los mineros. Sus adornos hechos de plata pura llevan inscritas unas runas de otrora."),
    PICK_8_NAME("Pico cubierto de acuanito"),
    PICK_8_DESCRIPTION("El acuanito: la gema más rara que conoce el hombre. Su energía mítica parte cualquier mineral casi sin esfuerzo."),
    PICK_9_NAME("Pico real"),
    PICK_9_DESCRIPTION("Un nombre un tanto osado, pensarían algunos, ya que ¿qué rey acaso llevaría o usaría un pico?, se preguntarían. Nuestro rey, sin duda, responderían los mineros."),
    PICK_10_NAME("Pico enraizado"),
    PICK_10_DESCRIPTION("Un pico que contiene raíces de Centaura mayor. Su fuerza se basa en la voluntad de las raíces que quieren retornar a la tierra."),

    /**
     * Weapon entries pair NAME and DESCRIPTION for every number from 1 to 34, the widest numbered
     * item range in the enum. Several later names are proper names that keep their own spelling in
     * Spanish, for example WEAPON_23_NAME, WEAPON_31_NAME and WEAPON_32_NAME.
     */
    WEAPON_1_NAME("Cuchillo"),
    WEAPON_1_DESCRIPTION("Ligeramente afilado. Ideal para untar una tostada."),
    WEAPON_2_NAME("Porra de roble"),
    WEAPON_2_DESCRIPTION("Una porra manejable y muy resistente hecha de roble."),
    WEAPON_3_NAME("Cayado"),
    WEAPON_3_DESCRIPTION("Este bastón ligeramente curvado lo llevan a menudo los pastores."),
    WEAPON_4_NAME("Martillo de madera"),
    WEAPON_4_DESCRIPTION("Una buena herramienta para el uso cotidiano. Sirve también como arma."),
    WEAPON_5_NAME("Hacha de piedra"),
    WEAPON_5_DESCRIPTION("Un arma blanca primitiva hecha de piedra afilada."),
    WEAPON_6_NAME("Porra de piedra"),
    WEAPON_6_DESCRIPTION("Esta arma, rematada con dos piedras puntiagudas, puede causar heridas bastante profundas."),
    WEAPON_7_NAME("Martillo de piedra"),
    WEAPON_7_DESCRIPTION("Un martillo pesado que causa bastantes daños si coges mucho impulso."),
    WEAPON_8_NAME("Espada de hierro"),
    WEAPON_8_DESCRIPTION("Una espada bien forjada que forma parte del equipamiento estándar de cualquier aventurero."),
    WEAPON_9_NAME("Vara adornada"),
    WEAPON_9_DESCRIPTION("Este poderoso palo está adornado con piedras brillantes. Parece mágico, pero no lo es."),
    WEAPON_10_NAME("Espada de caballero"),
    WEAPON_10_DESCRIPTION("Espada afilada y de doble filo que usan los caballeros del rey."),
    WEAPON_11_NAME("Maza"),
    WEAPON_11_DESCRIPTION("La enorme bola de metal que lleva esta maza aplasta casi cualquier armadura en un pispás."),
    WEAPON_12_NAME("Hacha de mano"),
    WEAPON_12_DESCRIPTION("Ligera de llevar y muy afilada. Una buena herramienta de supervivencia y muy adecuada también para la batalla."),
    WEAPON_13_NAME("Martillo de acero"),
    WEAPON_13_DESCRIPTION("Debido a lo mucho que pesa, apenas se puede cargar con una sola mano. Los herreros lo usan con bastante frecuencia."),
    WEAPON_14_NAME("Hacha de combate"),
    WEAPON_14_DESCRIPTION("Un arma poderosa que puede costar la vida de varios soldados a la vez de un solo golpe."),
    WEAPON_15_NAME("Vara de la calavera"),
    WEAPON_15_DESCRIPTION("Una varita mágica que se usa, entre otras cosas, para rituales oscuros."),
    WEAPON_16_NAME("Espada ancha"),
    WEAPON_16_DESCRIPTION("Esta arma tiene una hoja plana y ancha y se empuña a dos manos."),
    WEAPON_17_NAME("Hacha de guerrero"),
    WEAPON_17_DESCRIPTION("Un hacha grande fabricada y usada por las tribus guerreras. Tiene un equilibrio perfecto para el combate."),
    WEAPON_18_NAME("Lucero del alba"),
    WEAPON_18_DESCRIPTION("La cabeza de hierro de esta arma está cubierta de púas de metal."),
    WEAPON_19_NAME("Hacha de plata"),
    WEAPON_19_DESCRIPTION("Una excelente hacha cuya hoja está hecha de plata pura."),
    WEAPON_20_NAME("Espada real"),
    WEAPON_20_DESCRIPTION("Una poderosa espada que solo portan verdaderos señores."),
    WEAPON_21_NAME("Maza con cuchillas"),
    WEAPON_21_DESCRIPTION("Esta maza está equipada con cuchillas afiladas. Un solo golpe causa heridas muy lastimeras."),
    WEAPON_22_NAME("Martillo de los enanos"),
    WEAPON_22_DESCRIPTION("Un martillo robusto y fuerte fabricado por los mejores enanos herreros."),
    WEAPON_23_NAME("Labrys"),
    WEAPON_23_DESCRIPTION("Esta antigua hacha de oro era muy potente en su época y sigue siéndolo hoy en día."),
    WEAPON_24_NAME("Espada maldita"),
    WEAPON_24_DESCRIPTION("Esta espada se encuentra bajo el influjo de una maldición que no deja que se cierre ninguna herida más."),
    WEAPON_25_NAME("Vara de la media luna"),
    WEAPON_25_DESCRIPTION("El poder de esta vara aumenta si se usa bajo la luz de la luna."),
    WEAPON_26_NAME("Calavera"),
    WEAPON_26_DESCRIPTION("Una maza de combate cuya calavera maldita se parece al diablo. Pone los pelos de punta a cualquiera."),
    WEAPON_27_NAME("Vara solar"),
    WEAPON_27_DESCRIPTION("Esta vara contiene la fuerza ardiente del sol. Salvo al que la porta, quema cualquier cosa que toca."),
    WEAPON_28_NAME("Martillo de oro"),
    WEAPON_28_DESCRIPTION("Un martillo enorme bañado en oro cuyo ímpetu derribaría casi cualquier muro."),
    WEAPON_29_NAME("Espada sagrada"),
    WEAPON_29_DESCRIPTION("Esta espada resplandece y destierra todo mal y toda la oscuridad si la empuña un héroe."),
    WEAPON_30_NAME("Levantina"),
    WEAPON_30_DESCRIPTION("Esta espada, forjada en el infierno, genera con cada golpe llamas que acaban incluso con los mismísimos espíritus."),
    WEAPON_31_NAME("Mistilteinn"),
    WEAPON_31_DESCRIPTION("Una espada oscura con una hoja negra como el azabache con la que se derrotó al dios de la luz."),
    WEAPON_32_NAME("Einherjer"),
    WEAPON_32_DESCRIPTION("En esta lanza habita el alma de un glorioso guerrero de las valquirias."),
    WEAPON_33_NAME("Martillo de Hefesto"),
    WEAPON_33_DESCRIPTION("Con este martillo, se forjaron muchas armas de los dioses de las que se cuentan leyendas hoy en día."),
    WEAPON_34_NAME("Vara del eclipse"),
    WEAPON_34_DESCRIPTION("La fuerza cósmica de la vara puede hacer que cualquier objeto o ser vivo se esfume por completo."),


    /**
     * Monster keys use the identifier as written, while the text gives the Spanish name, and the
     * two can differ entirely. EYEBALL_NAME reads Gorgona, FAKECHEST_NAME reads Mimic and
     * YETI_NAME reads Wendigo. A translation edit touches only the quoted text, and callers keep
     * using the same key.
     */
    EYEBALL_NAME("Gorgona"),
    EYEBALL_DESCRIPTION("Un monstruo mítico que petrifica a cualquiera que ose mirarla."),
    FAKECHEST_NAME("Mimic"),
    FAKECHEST_DESCRIPTION("Un insidioso monstruo carnívoro que se camufla a modo de tesoro y devora a los aventureros que se le acercan."),
    FIRESKULL_NAME("Espíritu de fuego"),
    FIRESKULL_DESCRIPTION("Una calavera envuelta en llamas de un gigante muerto que camina en busca de venganza por las profundidades."),
    GARGOYLE_NAME("Gárgola"),
    GARGOYLE_DESCRIPTION("Era una estatua de piedra sin más, pero cobró vida por medio de un hechizo."),
    MUSHROOM_NAME("Hombre seta"),
    MUSHROOM_DESCRIPTION("Una seta venenosa con dos piernas que esparce sus esporas en cuevas húmedas y no para de multiplicarse."),
    /**
     * SLIME_BIG and SLIME_SMALL use size suffixes, while SLIME2 to SLIME4 further down use digits.
     * Each one is an independent constant, and nothing in the enum groups them as a family or
     * ranks them.
     */
    SLIME_BIG_NAME("Monstruo del cieno"),
    SLIME_BIG_DESCRIPTION("Este abominable monstruo se come a sus víctimas enteras y las descompone en un par de minutos."),
    SLIME_SMALL_NAME("Moco rosa"),
    SLIME_SMALL_DESCRIPTION("Parece pequeño e inofensivo, pero puede ser muy peligroso si se siente amenazado."),
    WATERGHOST_NAME("Espíritu de agua"),
    WATERGHOST_DESCRIPTION("Un espíritu elemental que se encuentra, con frecuencia, cerca de fuentes puras."),
    WORM_NAME("Gusano taladrador"),
    WORM_DESCRIPTION("Un gusano gigantesco que puede atravesar la roca más dura sin esfuerzo y acechar a su presa."),
    ZOMBIE_NAME("Zombi"),
    ZOMBIE_DESCRIPTION("El cuerpo sin alma de un ser que ya pereció. Se mueve gracias a poderes oscuros."),
    OGRE_NAME("Ogro"),
    OGRE_DESCRIPTION("Son fuertes y poseen una ira destructora. Su estilo de vida e inteligencia se asemeja, no obstante, al de primitivos organismos unicelulares."),
    PLANT_NAME("Mandrágora"),
    PLANT_DESCRIPTION("Una planta letal que atrae a sus víctimas con su dulce aroma para después ensartarlas con su tallo en un santiamén."),
    SPIDER_NAME("Araña de la calavera"),
    SPIDER_DESCRIPTION("Una gigantesca araña muy peligrosa. La calavera que luce en su lomo lo dice todo."),
    STONEGOLEM_NAME("Gólem"),
    STONEGOLEM_DESCRIPTION("Un monstruo antiguo que se creó a partir de barro y roca."),
    TREEMONSTER_NAME("Ent"),
    TREEMONSTER_DESCRIPTION("Una criatura con forma de árbol mítica con el poder de influir en la naturaleza que la rodea."),
    PUMPKIN_NAME("Espantapájaros asesino"),
    PUMPKIN_DESCRIPTION("Alma vengativa con cuerpo de espantapájaros que caza a todo aquel que se encuentra."),
    SNAKE_NAME("Constrictor"),
    SNAKE_DESCRIPTION("Si está serpiente rodea a un enemigo, será su perdición."),
    BOOK_NAME("Libro maldito"),
    BOOK_DESCRIPTION("Un libro de hechizos revoloteador cuya magia causa la desolación."),
    DARKELF_NAME("Elfo oscuro"),
    DARKELF_DESCRIPTION("Quienes otrora constituían un pueblo con grandes poderes mágicos, dejaron que la oscuridad los corrompiera y cedieron al mal."),
    DRAGON_NAME("Dragón"),
    DRAGON_DESCRIPTION("Una bestia que aparece en muchas leyendas y que actúa de guardián de grandes riquezas."),
    FRANKENSTEIN_NAME("La criatura"),
    FRANKENSTEIN_DESCRIPTION("Este monstruo se creó con partes del cuerpo de otros seres y se le dio vida de forma artificial."),
    LAVA_NAME("Monstruo del magma"),
    LAVA_DESCRIPTION("Un ser que surgió de las profundidades de un volcán y que libera una cantidad increíble de calor."),
    /**
     * Colour suffixes such as _BLACK and _RED here, and _PURPLE, _GREEN, _WHITE and _BROWN further
     * down, separate variants of the same kind of creature. Each variant has its own NAME and
     * DESCRIPTION pair, so a new variant needs both constants added.
     */
    SCORPION_BLACK_NAME("Escorpión"),
    SCORPION_BLACK_DESCRIPTION("Protegido por un caparazón tan duro que incluso las espadas no consiguen atravesarlo."),
    SCORPION_RED_NAME("Escorpión del infierno"),
    SCORPION_RED_DESCRIPTION("Sus pinzas pueden atravesar la roca con gran facilidad y el veneno de su aguijón tiene un efecto paralizador."),
    SKELETON_NAME("Esqueleto"),
    SKELETON_DESCRIPTION("Estos no muertos se invocan mediante magia negra. El esqueleto fue un guerrero antes de morir."),
    SLIME2_NAME("Moco verde"),
    SLIME2_DESCRIPTION("Este moco no parece muy peligroso, pero su cuerpo es muy venenoso."),
    SLIME3_NAME("Moco azul"),
    SLIME3_DESCRIPTION("Un miembro muy agresivo de la familia de los mocos que a menudo ataca a los viajeros indiscriminadamente."),
    SLIME4_NAME("Moco rojo"),
    SLIME4_DESCRIPTION("Recoge partes perdidas de armaduras de aventureros para proteger su cuerpo."),
    SNAKEWOMAN_NAME("Naga"),
    SNAKEWOMAN_DESCRIPTION("Un ser armado cuyo cuerpo es mitad serpiente, mitad humano."),
    SUCCUBUS_NAME("Súcubo"),
    SUCCUBUS_DESCRIPTION("Seduce a los hombres viajeros y absorbe toda su energía vital."),
    YETI_NAME("Wendigo"),
    YETI_DESCRIPTION("Este monstruo ataca a los humanos y los secuestra para después comérselos en su cueva de forma muy dolorosa."),
    GOBLIN_NAME("Duende"),
    GOBLIN_DESCRIPTION("Una criatura insolente que, a menudo, hace travesuras a los viajeros y los roba. Por la noche, no pone reparos en matarlos también."),
    RAT_PURPLE_NAME("Hombre rata"),
    RAT_PURPLE_DESCRIPTION("De cualquiera de sus formas, son fuertes y ágiles. Con luna llena, adquieren aún más fuerza y se convierten en auténticos monstruos."),
    RAT_GREEN_NAME("Rata de la peste"),
    RAT_GREEN_DESCRIPTION("Una rata tóxica cuya mera presencia hace que se marchiten las plantas."),
    RAT_WHITE_NAME("Rata gigante"),
    RAT_WHITE_DESCRIPTION("La típica rata enorme con la que uno no espera encontrarse cada día."),
    SKELETONMAGE_NAME("Nigromante"),
    SKELETONMAGE_DESCRIPTION("Con su magia negra, puede crear no muertos y controlarlos sin problema alguno."),
    SNAKE_GREEN_NAME("Serpiente venenosa"),
    SNAKE_GREEN_DESCRIPTION("Un único mordisco basta para estirar la pata en un par de minutos."),
    WOLF_BROWN_NAME("Lobo"),
    WOLF_BROWN_DESCRIPTION("Un animal salvaje fuerte y carnívoro. Si te encuentras con una manada de ellos, será mejor que reces."),
    WOLF_WHITE_NAME("Lobo ártico"),
    WOLF_WHITE_DESCRIPTION("Su instinto de supervivencia debido a su hábitat natural es más acuciante y su fuerza supera a la de la mayor parte de animales salvajes."),
    WORM_PURPLE_NAME("Gusano del abismo"),
    WORM_PURPLE_DESCRIPTION("Se encuentran en las profundidades de las mazmorras. Aplasta a sus presas con gran facilidad."),

    /**
     * The WALL and SANDSTONE descriptions hold the fixed marker ### IGNORE THIS TEXT ### in place
     * of Spanish prose. So do AMETHYST_DESCRIPTION and every description in the currency, potion
     * and scroll groups below. Nothing in the enum filters this marker, so reading text on these
     * constants returns it exactly as written. Only the NAME strings of those entries carry
     * Spanish wording.
     */
    WALL_NAME("Muro"),
    WALL_DESCRIPTION("### IGNORE THIS TEXT ###"),
    SANDSTONE_NAME("Arenisca"),
    SANDSTONE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    COAL_NAME("Carbón"),
    COAL_DESCRIPTION("La materia prima del herrero."),
    IRON_NAME("Hierro"),
    IRON_DESCRIPTION("A veces para el herrero el buen hierro procedente de las profundidades es más valioso que los diamantes."),
    SILVER_NAME("Plata"),
    SILVER_DESCRIPTION("Algunos ven la plata solo como un material para joyas, pero los más sabios saben que proporciona protección contra el mal."),
    SAPPHIRE_NAME("Zafiro"),
    SAPPHIRE_DESCRIPTION("A los zafiros se les llama a veces el espejo del mar debido a su color."),
    EMERALD_NAME("Esmeralda"),
    EMERALD_DESCRIPTION("Las esmeraldas evocan las amplias y verdes praderas del este."),
    GOLD_NAME("Oro"),
    GOLD_DESCRIPTION("El material de los reyes. Los reyes antiguos no usaban el oro solo como ornamento, sino que conocían los poderes que lo rodeaban."),
    /**
     * This name is the same plant term used in the PICK_10 description, and in lowercase in
     * QUEST_DIG_ROOT_DESCRIPTION. The three literals are separate, so keeping the term consistent
     * means editing all of them.
     */
    WOOD_NAME("Centaura mayor"),
    WOOD_DESCRIPTION("Las raíces más antiguas del mundo. Al parecer, conducen hasta la mismísima madre del mundo."),
    RUBY_NAME("Rubí"),
    RUBY_DESCRIPTION("Los rubís representan el flujo de la vida."),
    AMETHYST_NAME("Amatista"),
    AMETHYST_DESCRIPTION("### IGNORE THIS TEXT ###"),
    THORN_NAME("Piedra espinosa"),
    THORN_DESCRIPTION("Una misteriosa piedra cuya superficie parece las espinas de un arbusto y que tiene las propiedades físicas del hierro."),
    DARK_NAME("Piedra oscura"),
    DARK_DESCRIPTION("En esta piedra, se manifestaban las energías oscuras de las sombras que devastaron el viejo mundo y que los antiguos reyes destruyeron."),
    MOON_NAME("Mineral lunar"),
    MOON_DESCRIPTION("Al parecer, una criatura cayó a la Tierra procedente de la luna y con su muerte creó este resplandeciente mineral que brilla bajo la luz de la luna."),
    SAND_NAME("Cristales de arena"),
    SAND_DESCRIPTION("Una roca muy extraña que surge con el desplazamiento de las placas tectónicas al unirse varios minerales lentamente debido a la gran energía que se genera."),
    SUN_NAME("Cristal solar"),
    SUN_DESCRIPTION("Los cristales solares son cristales que contienen la energía solar. Los herreros más dotados y aquellos que saben usar la magia pueden crear armas y armaduras maravillosas con ellos."),
    BONE_NAME("Huesos"),
    BONE_DESCRIPTION("Aún se encuentran rastros de la energía necrótica en los huesos de una criatura no muerta."),
    FUR_NAME("Piel"),
    FUR_DESCRIPTION("Para muchos las pieles de animales son solo un ornamento para la pared o el suelo de un gran salón. Nosotros, sin embargo, mostramos el respeto que se merecen los animales y protegemos la vida mediante la vida que ellos dieron."),
    LEATHER_NAME("Cuero"),
    LEATHER_DESCRIPTION("El cuero constituye la base de cualquier armadura decente."),
    SILK_NAME("Tela de araña"),
    SILK_DESCRIPTION("Los hilos sedosos de una tela de araña son uno de los materiales más fuertes y elásticos que se pueden encontrar."),

    /**
     * The XP keys carry the amounts 1, 5, 25 and 100 in their identifiers, and their names just
     * repeat those identifiers. The text therefore shows XP1, XP5 and so on rather than a Spanish
     * phrase, and every description in this group is the marker string.
     */
    COIN_NAME("Monedas de oro"),
    COIN_DESCRIPTION("### IGNORE THIS TEXT ###"),
    PREMIUM_NAME("Gemas"),
    PREMIUM_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP1_NAME("XP1"),
    XP1_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP5_NAME("XP5"),
    XP5_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP25_NAME("XP25"),
    XP25_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP100_NAME("XP100"),
    XP100_DESCRIPTION("### IGNORE THIS TEXT ###"),

    /**
     * Blueprint tiers 1 to 4 map to the adjectives normal, extraña, épica and legendaria. Each
     * tier's adjective is written into both its NAME and its DESCRIPTION, so renaming a tier means
     * editing two literals per tier for armour and two more for weapons, eight literals across the
     * four tiers.
     */
    BPARMOR1_NAME("Patrón de armadura normal"),
    BPARMOR1_DESCRIPTION("Se necesita para crear una armadura normal."),
    BPARMOR2_NAME("Patrón de armadura extraña"),
    BPARMOR2_DESCRIPTION("Se necesita para crear una armadura extraña."),
    BPARMOR3_NAME("Patrón de armadura épica"),
    BPARMOR3_DESCRIPTION("Se necesita para crear una armadura épica."),
    BPARMOR4_NAME("Patrón de armadura legendaria"),
    BPARMOR4_DESCRIPTION("Se necesita para crear una armadura legendaria."),
    BPWEAPON1_NAME("Plano de arma normal"),
    BPWEAPON1_DESCRIPTION("Se necesita para crear un arma normal."),
    BPWEAPON2_NAME("Plano de arma extraña"),
    BPWEAPON2_DESCRIPTION("Se necesita para crear un arma extraña."),
    BPWEAPON3_NAME("Plano de arma épica"),
    BPWEAPON3_DESCRIPTION("Se necesita para crear un arma épica."),
    BPWEAPON4_NAME("Plano de arma legendaria"),
    BPWEAPON4_DESCRIPTION("Se necesita para crear un arma legendaria."),

    /**
     * Healing potions are told apart only by the size letters S, M and L at the end of their
     * names. The SMALL, MEDIUM and BIG keys carry no numeric strength.
     */
    POTION_SMALL_NAME("Pócima curativa S"),
    POTION_SMALL_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_MEDIUM_NAME("Pócima curativa M"),
    POTION_MEDIUM_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_BIG_NAME("Pócima curativa L"),
    POTION_BIG_DESCRIPTION("### IGNORE THIS TEXT ###"),

    /**
     * The stamina keys carry 50, 100 and 200, while the names show only S, M and L. The amount in
     * the identifier does not appear in the text; a written amount would have to be typed into the
     * literal.
     */
    POTION_STAMINA_50_NAME("Pócima de resistencia S"),
    POTION_STAMINA_50_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_100_NAME("Pócima de resistencia M"),
    POTION_STAMINA_100_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_200_NAME("Pócima de resistencia L"),
    POTION_STAMINA_200_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),

    /**
     * Scroll keys all contain ROLE and come as ten NAME and DESCRIPTION pairs, and every
     * description in the group holds the marker string.
     */
    FIREROLE_NAME("Pergamino del fuego"),
    FIREROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIGHTNINGROLE_NAME("Pergamino de la tormenta"),
    LIGHTNINGROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    ICEROLE_NAME("Pergamino del hierro"),
    ICEROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    FIRESTORMROLE_NAME("Pergamino de la tormenta de fuego"),
    FIRESTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIGHTNINGSTORMROLE_NAME("Pergamino del vendaval"),
    LIGHTNINGSTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    ICESTORMROLE_NAME("Pergamino de la ventisca"),
    ICESTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    SLOWROLE_NAME("Pergamino de la ralentización"),
    SLOWROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    STOPROLE_NAME("Pergamino del tiempo"),
    STOPROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POISONROLE_NAME("Pergamino de la serpiente"),
    POISONROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIFESTEALROLE_NAME("Pergamino del vampiro"),
    LIFESTEALROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),

    /**
     * Title-screen labels are stored in capitals, and the enum applies no case change, so the
     * casing shown is the casing of these literals. TITLESCREEN_FLOOR and RANKING_EBENE hold the
     * same word, one in capitals and one capitalised, as separate constants.
     */
    TITLESCREEN_GUILD("CLAN"),
    TITLESCREEN_CAMPAIN("CAMPAÑA"),
    TITLESCREEN_RANKING("CLASIFICACIÓN"),
    TITLESCREEN_PORTAL("PORTAL"),
    TITLESCREEN_ARENA("ARENA"),
    TITLESCREEN_TOWN("ALDEA"),
    TITLESCREEN_FLOOR("ESTRATO"),

    /**
     * The INVENTAR_HANDLER entries are written as lines spoken by the trader, from asking for
     * goods to refusing them. Each is its own constant, and the enum implies no order in which
     * they appear.
     */
    INVENTAR_TITLE("El inventario"),
    INVENTAR_EQUIP("Equiparse"),
    INVENTAR_HANDLER_HAVESOMETHING("¿Tienes algo chulo para mí?"),
    INVENTAR_HANDLER_GIVE("¿Me das algo de eso?"),
    INVENTAR_HANDLER_WANT("¡Eso lo quiero yo!"),
    INVENTAR_HANDLER_BUYABLE("¡Interesante!"),
    INVENTAR_HANDLER_PULLOUT("¡Quítatelo y te lo compro!"),
    INVENTAR_HANDLER_MORE("¿Tienes algo más?"),
    INVENTAR_HANDLER_NOTHING("Si no tienes nada, no puedes vender nada."),
    INVENTAR_HANDLER_NOINTEREST("No me interesa."),
    INVENTAR_SELLBUTTON("Vender"),
    INVENTAR_UNSELLABLE("Invendible"),
    INVENTAR_EQUIPPED("Equipado"),

    /**
     * Some forge labels share wording with other constants: BLACKSMITH_COLLECT and
     * BLACKSMITH_CRAFTING both read Recoger. Each constant owns its own literal, so editing one
     * leaves the other untouched.
     */
    BLACKSMITH_TITLE("La fragua"),
    BLACKSMITH_CRAFT("Fabricar"),
    BLACKSMITH_COLLECT("Recoger"),
    BLACKSMITH_COMBINE("Transformar"),
    BLACKSMITH_CRAFTING("Recoger"),
    BLACKSMITH_BUSY("¡Ocupado!"),
    /**
     * The two combine parts are fragments, not sentences. PART_ONE ends with a space, and PART_TWO
     * has a space on both sides. Joined around two names, say A and B, they read Combina A con B.
     * Trimming either literal would run the words together.
     */
    BLACKSMITH_COMBINE_PART_ONE("Combina "),
    BLACKSMITH_COMBINE_PART_TWO(" con "),
    /**
     * ??? is a literal slot that marks where a number or name belongs in the sentence, here the
     * player level. The enum does no substitution, so text returns the three question marks as
     * written. A value appears only if whatever reads text puts one in place of the marker, so the
     * exact ??? sequence should be kept in case that replacement searches for it.
     */
    BLACKSMITH_UNLOCK_AT_LEVEL("Requiere el nivel de jugador ???"),
    BLACKSMITH_NEED("Requiere"),
    BLACKSMITH_CRAFTING_TITLE("Equipamiento"),
    BLACKSMITH_CRAFTING_DESC("El poderoso equipamiento forjado en la fragua"),
    BLACKSMITH_CRAFTING_WEAPON("Armas"),
    BLACKSMITH_CRAFTING_ARMOR("Armadura"),
    BLACKSMITH_COMBINE_TITLE("Transformación"),
    BLACKSMITH_COMBINE_DESC("Mejora tus cianotipos."),
    BLACKSMITH_CREATE_TITLE("Hechizo"),
    BLACKSMITH_CREATE_DESC("Crea pergaminos mágicos."),

    HANDLER_TITLE("Mercader"),
    /**
     * HANDLER_NEWSTUFF ends with a space, so a value appended directly sits one space after en.
     * HANDLER_NOW is the complete phrase, with no trailing slot.
     */
    HANDLER_NEWSTUFF("Nueva mercancía en "),
    HANDLER_NOW("Nueva mercancía"),
    HANDLER_VIDEOBUTTON("Vídeo"),

    HANDLER_SPECIAL1_NAME("Esteroide"),
    /**
     * Square-bracketed words such as [perg_light] and [royal] are stored as part of the string.
     * The enum neither strips nor interprets them, so they reach whatever reads text. The ??? slot
     * here sits between two such tokens.
     */
    HANDLER_SPECIAL1_DESCRIPTION("[perg_light]Con los esteroides aumentas tu [royal]resistencia [perg_light]de forma permanente [royal]??? p.[perg_light]."),
    HANDLER_SPECIAL1_AKTIV("Activo"),
    HANDLER_SPECIAL2_NAME("Boris, el cerdito"),
    /**
     * The 30 days in this line are fixed text, not a ??? slot, so changing that duration needs an
     * edit to the literal.
     */
    HANDLER_SPECIAL2_DESCRIPTION_1("[pergament]¡Boris te acompaña durante 30 días y te aporta muchas ventajas!"),

    /**
     * Each \n escape becomes a real line break in the Java string, splitting this text into three
     * lines of one bonus each. The first two lines carry ??? slots, while 3/3 on the last line is
     * fixed text.
     */
    HANDLER_SPECIAL2_DESCRIPTION_2("[orange]+ ??? Gemas al día\n+ ??? Resistencia\n+ 3/3 bonificaciones de vídeo"),
    HANDLER_SPECIAL2_DAYS_LEFT("días restantes"),
    /**
     * RUNTIME and DAY begin with a space and a slash, so they read as suffixes after a value. For
     * example, a value 2 followed by DAY gives 2 /día. The leading space is part of the literal
     * and produces that spacing.
     */
    HANDLER_SPECIAL2_RUNTIME(" /mes"),
    HANDLER_SPECIAL2_DAY(" /día"),
    HANDLER_STARTOFFER_NAME("Paquete de inicio"),
    HANDLER_BUNDLE_NAME("Oferta"),

    LEXIKON_TITLE("Glosario"),
    VIDEO_TITLE("Vídeos"),
    /**
     * VIDEO_ENDS ends with a colon and a space, leaving room for a value appended after it.
     * REWARD_NEXT and STARTERPACKAGEDIALOG_ENDS_IN further down end the same way.
     */
    VIDEO_ENDS("La bonificación acaba en: "),
    VIDEO_VIEWBUTTON("Ver"),
    VIDEO_INWORK("¡Pronto verás aquí un vídeo!"),
    VIDEO_NOBONUS("Ve vídeos para obtener más recompensas"),
    VIDEO_FULL_BORIS("Bonificación completa con Boris"),
    VIDEO_COINS("Más monedas de oro"),
    VIDEO_BLUEPRINTS("Más cianotipos"),
    VIDEO_FRAGMENTS("Más fragmentos de esbirro"),

    OPTIONS_TITLE("Opciones"),
    /**
     * ON and OFF read the same as their identifiers. REVOKE and REVOKE_ACCEPT share the word
     * Anular, and DELETE and DELETE_ACCEPT share their wording too. Each is still a separate
     * constant with its own literal.
     */
    OPTIONS_AGB("CGC"),
    OPTIONS_DASCHU("Privacidad"),
    OPTIONS_ON("ON"),
    OPTIONS_OFF("OFF"),
    OPTIONS_LOGIN("Iniciar sesión"),
    OPTIONS_REGISTER("Registrarse"),
    OPTIONS_REVOKE("Anular"),
    /**
     * Two \n escapes in a row leave an empty line between the warning and the closing question.
     */
    OPTIONS_REVOKE_WARNING("Si no aceptas la política de privacidad, se eliminará la cuenta y no podrás restablecerla.\n\n¿De verdad no quieres aceptarla? Se eliminará tu cuenta."),
    OPTIONS_REVOKE_ACCEPT("Anular"),
    OPTIONS_REVOKE_DECLINE("Cancelar"),
    OPTIONS_DELETE("Eliminar cuenta"),
    OPTIONS_DELETE_WARNING("Mediante esta acción, perderás todos los datos de tu cuenta, es decir, no podrás restablecer tu cuenta.\n\n¿De verdad quieres que se borre tu cuenta?"),
    OPTIONS_DELETE_ACCEPT("Eliminar cuenta"),
    OPTIONS_DELETE_DECLINE("Conservar cuenta"),
    OPTIONS_DELETE_GUILD_WARNING("¡Anda, pero si eres el líder del clan! Para poder eliminar la cuenta, antes debes salir de tu clan o borrarlo."),
    OPTIONS_DELETE_ERROR("Ocurrió un error tratar de eliminar la cuenta. Inténtalo de nuevo.\n\nSi el problema persiste, ponte en contacto con nuestro servicio de atención al cliente a través de support@studio.example."),
    OPTIONS_DELETE_INFORMATION("¡Se está eliminando la cuenta!"),

    REWARD_TITLE_ISSUES("Tareas"),
    REWARD_TITLE_DAILY("Recompensa"),
    REWARD_TAKE("¡Recoge ahora tu recompensa diaria!"),
    REWARD_NEXT("Siguiente recompensa en: "),

    RANKING_TITLE("Clasificación"),
    RANKING_OWNBUTTON("Mi puesto"),
    RANKING_LEVEL("Nivel"),
    RANKING_EBENE("Estrato"),

    PAUSEDUNGEON_TITLE("Pausa"),
    PAUSEDUNGEON_CONTINUE("Continuar"),
    PAUSEDUNGEON_BACK("Menú principal"),
    PAUSETITLE_TITLE("¿Salir?"),
    PAUSETITLE_CONTINUE("Continuar"),
    PAUSETITLE_BACK("Salir"),

    /**
     * ENTDECKT_CONTINUE, CRAFTEDDIALOG_CONTINUE and LVLUP_CONTINUE hold identical text. The enum
     * keeps no shared value, so a wording change must be repeated in each one.
     */
    ENTDECKT_MONSTER("Nuevo monstruo"),
    ENTDECKT_PICK("¡Has recibido un pico mejor!"),
    ENTDECKT_LOOT("Botines posibles"),
    ENTDECKT_CONTINUE("Tocar para continuar"),
    ENTDECKT_NEWQUEST("¡Nuevo logro!"),
    ENTDECKT_DAILYQUEST("¡Tarea diaria!"),

    CRAFTEDDIALOG_WEAPON("Nueva arma"),
    CRAFTEDDIALOG_ARMOR("Nueva armadura"),
    CRAFTEDDIALOG_PICK("Nuevo pico"),
    /**
     * The +1 is fixed in the literal, unlike the ??? slots that other entries use for counts.
     */
    CRAFTEDDIALOG_HARDER("Dureza +1"),
    CRAFTEDDIALOG_CONTINUE("Tocar para continuar"),
    CRAFTEDDIALOG_SELL("Vender"),
    CRAFTEDDIALOG_EQUIP("Ponerse"),
    CRAFTEDDIALOG_SHARP("Afilar"),
    CRAFTEDDIALOG_HARDEN("Endurecer"),
    CRAFTEDDIALOG_AMOUNT("Cantidad"),
    CRAFTEDDIALOG_FAIRY_ARMOR("¡Refuerza tu armadura para mejorarla!"),
    CRAFTEDDIALOG_FAIRY_WEAPON("¡Afila tu arma para mejorarla!"),

    NEW_ITEM_DIALOG_TITLE_CRAFTED("¡Objeto fabricado!"),
    NEW_ITEM_DIALOG_TITLE_GOT("¡Objeto recibido!"),

    LVLUP_CONTINUE("Tocar para continuar"),
    LVLUP_TEXT("SUBES DE NIVEL"),

    PREFIGHT_TITLE("Preparación del combate"),
    PREFIGHT_FIGHTBUTTON("Luchar"),
    /**
     * After the \n escape, the second line starts with a space, which is kept as part of the text.
     */
    PREFIGHT_SELECT("Selecciona\n esbirro"),
    PREFIGHT_FAIRY("¡No te olvides de equiparte para el combate!"),
    PREFIGHT_ENEMIES("Rival"),
    /**
     * The PvP and PvE versions of both the question and the button are separate constants, so each
     * mode has its own wording.
     */
    PAUSEFIGHT_PVP_QUESTION("¿Quieres rendirte?"),
    PAUSEFIGHT_PVE_QUESTION("¿Quieres huir?"),
    PAUSEFIGHT_PVP_BACK("Rendirse"),
    PAUSEFIGHT_PVE_BACK("Huir"),

    FIGHT_AUTO("Automático"),
    FIGHT_SPEED("Rápido"),
    FIGHT_AUTOFIGHTTOOLTIP("¡Combate automático activo!"),

    MESSAGES_NOFUNCTION("En proceso..."),
    /**
     * The ??? slot sits inside parentheses after quedan:, so a value of 2 reads (quedan: 2).
     */
    MESSAGES_BOSSESLEFT("Vence a todos los jefes (quedan: ???) para poder salir de este estrato."),
    MESSAGES_FULLSTAMINA("¡Ya tienes la resistencia completa! ¡Vuelve cuando te hayas cansado!"),
    MESSAGES_FULLLIFE("¡Ya tienes la vida completa! ¡Vuelve cuando te hayan herido!"),
    MESSAGES_TAKEREWARD("¡No puedes realizar esta acción en este momento!"),
    MESSAGES_COINSMISSING("¡Monedas de oro insuficientes!"),
    MESSAGES_FAILURE("¡Ha ocurrido un error!"),
    MESSAGES_ACHIEVEMENT("¡Has obtenido un nuevo logro!"),
    MESSAGES_VIDEOFAILURE("¡Ha ocurrido un error! No obstante, recibirás tu recompensa."),
    MESSAGES_VIDEOINVALID("La videollamada no es válida. Inténtalo de nuevo."),
    /**
     * The 50 points and 25 % in this message are fixed text. Only MESSAGES_VIDEOREWARDPREMIUM,
     * next, uses a ??? slot for its amount.
     */
    MESSAGES_VIDEOREWARD("Recompensas de vídeos aún no disponibles. Recibes, no obstante, 50 puntos de resistencia y un 25 % de vida."),
    MESSAGES_VIDEOREWARDPREMIUM("Has recibido ??? gemas"),
    MESSAGES_FACEBOOK_ERROR("Ha ocurrido un error al conectarte con Facebook. Inténtalo de nuevo."),
    MESSAGES_FACEBOOK_EXISTING_CHECK_ERROR("¡Ha ocurrido un error al conectarte! Inténtalo de nuevo."),

    LOGIN_TITLE("Inicio de sesión"),
    REGISTER_TITLE("Registro"),
    LOGIN_SUBMIT("Iniciar sesión"),
    LOGIN_REDIRECT_REGISTER("Registrarse"),
    LOGIN_SWITCHQUESTION("¿Aún no tienes una cuenta?"),
    REGISTER_REDIRECT_LOGIN("Iniciar sesión"),
    REGISTER_SWITCHQUESTION("¿Ya tienes una cuenta?"),
    REGISTER_FACEBOOK("Facebook"),
    REGISTER_SUBMIT("Registrarse"),
    /**
     * TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL and TEXTFIELD_PASSWORD_EMAIL both hold Correo
     * electrónico, and either can be edited without affecting the other.
     */
    TEXTFIELD_PASSWORD("Contraseña"),
    TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL("Correo electrónico"),
    TEXTFIELD_PASSWORD_EMAIL("Correo electrónico"),
    TEXTFIELD_PASSWORD_USERNAME("Nombre de usuario"),
    LOGIN_MESSAGES_MISSING_SOMETHING("Falta el correo electrónico o la contraseña"),
    LOGIN_MESSAGES_NO_VALID_EMAILADRESS("La dirección de correo electrónico no es válida"),
    LOGIN_MESSAGES_MISSING_NAMEORPASSWORD("Falta el nombre de usuario o la contraseña"),
    LOGIN_MESSAGES_REINTEGRATED("¡Cuenta reintegrada correctamente!"),
    LOGIN_MESSAGES_REINTEGRATION_FAILED("¡No se ha podido reintegrar la cuenta!"),
    LOGIN_MESSAGES_USERNAMETAKEN("¡Nombre de usuario ya asignado!"),
    LOGIN_MESSAGES_UNKNOWNUSER("¡Ese usuario no existe!"),
    LOGIN_MESSAGES_WRONGPASSWORD("¡La contraseña es incorrecta!"),
    LOGIN_MESSAGES_WRONGPASSWORD_LOADING("Sus credenciales han sido actualizadas.\nPor favor inicie sesión de nuevo!"),
    LOGIN_MESSAGES_UNKNOWN_FAILURE("¡Ha ocurrido un error desconocido!"),
    LOGIN_MESSAGES_EMAILTAKEN("Ya existe una cuenta con esa dirección de correo electrónico."),
    /**
     * Holds the same wording as LOGIN_MESSAGES_USERNAMETAKEN but is a distinct constant, so the
     * two can diverge.
     */
    LOGIN_MESSAGES_USERNAMETAKENPASSWORD("¡Nombre de usuario ya asignado!"),
    LOGIN_MESSAGES_LOGINOTHERDEVICE("Ya estás conectado desde otro dispositivo. ¿Quieres iniciar sesión aquí de nuevo o continuar jugando offline?"),
    LOGIN_MESSAGES_DUALPLAY("Puede que tu progreso en el juego no se guarde si estás conectado en dos dispositivos a la vez. ¿Quieres continuar aun así?"),

    FILLSTAMINA_TITLE("Resistencia"),
    FILLSTAMINA_ACTION("Llenar con pócimas"),

    PROFILE_TITLE("Perfil"),
    PROFILE_STATS("Valores"),
    PROFILE_EQUIPMENT("Equipamiento"),
    /**
     * The ??? slot follows a colon at the end of the footer text.
     */
    PROFILE_MESSAGE_FOOTER("Hora del mensaje (servidor): ???"),

    FILLLIFE_TITLE("Vida"),
    FILLLIFE_ACTION("Curar con pócimas"),
    FILLLIFE_BUTTON_REFILL("Llenar"),
    /**
     * The +10 is written into the text. The enum holds no number that would keep this wording in
     * step with anything else.
     */
    FILLLIFE_DESCRIPTION("Puedes aumentar el máximo de puntos de vida en +10 a cambio de monedas de oro."),

    PREMIUMHANDLER_EARNBUTTON("Ver vídeo ahora"),
    PREMIUMHANDLER_EARNTEXT("Gemas ganadas:"),

    DECISIONS_FOUNTAIN("¿De verdad quieres usar la fuente?"),
    DECISIONS_DUNGEONLEAVE("¿De verdad quieres abandonar el estrato? Después, no podrás regresar a él."),
    DECISIONS_YES("Sí"),
    DECISIONS_NO("No"),
    DECISIONS_LOGIN("Iniciar sesión"),
    DECISIONS_CONTINUE("Continuar"),

    /**
     * Daily quests come as _NAME and _DESCRIPTION pairs. In the descriptions, ??? either stands
     * alone or is written ???x with no space. With a value of 3 in that slot, the TRADE and
     * ARENAFIGHT entries read 3x.
     */
    DAILYQUEST_STONE_NAME("Minero"),
    DAILYQUEST_STONE_DESCRIPTION("Extrae ??? piedras (salvo arenisca)."),
    DAILYQUEST_MONSTER_NAME("Leyenda viva"),
    DAILYQUEST_MONSTER_DESCRIPTION("Vence a ??? monstruos."),
    DAILYQUEST_CRAFT_NAME("Maestro herrero"),
    DAILYQUEST_CRAFT_DESCRIPTION("Forja ??? armas o armaduras."),
    DAILYQUEST_TRADE_NAME("Mercader activo"),
    DAILYQUEST_TRADE_DESCRIPTION("Compra ???x al mercader."),
    DAILYQUEST_CONSUME_NAME("Sediento de venganza"),
    DAILYQUEST_CONSUME_DESCRIPTION("Usa ??? pócimas."),
    DAILYQUEST_ARENAFIGHT_NAME("Gladiador"),
    DAILYQUEST_ARENAFIGHT_DESCRIPTION("Lucha ???x en la arena."),
    DAILYQUEST_PORTAL_NAME("Viajero"),
    DAILYQUEST_PORTAL_DESCRIPTION("Completa ??? estratos de portal."),
    DAILYQUEST_CRAFT_SPELL_NAME("Erudito"),
    DAILYQUEST_CRAFT_SPELL_DESCRIPTION("Crea ??? hechizos."),
    DAILYQUEST_USE_SPELL_NAME("Hechicero"),
    DAILYQUEST_USE_SPELL_DESCRIPTION("Usa ??? hechizos."),
    /**
     * The LEVEL, HEALTH_UPGRADE and COMPLETE descriptions have no ??? slot, so their text comes
     * back complete with nothing to fill.
     */
    DAILYQUEST_LEVEL_NAME("Vía rápida"),
    DAILYQUEST_LEVEL_DESCRIPTION("Alcanza un nuevo nivel."),
    DAILYQUEST_COMBINE_NAME("Transmutador"),
    DAILYQUEST_COMBINE_DESCRIPTION("Mejora ???x los cianotipos."),
    DAILYQUEST_DEFUSE_NAME("Superviviente"),
    DAILYQUEST_DEFUSE_DESCRIPTION("Desactiva ??? trampas."),

    DAILYQUEST_HEALTH_UPGRADE_NAME("Vida eterna"),
    DAILYQUEST_HEALTH_UPGRADE_DESCRIPTION("Aumenta tus puntos de vida con oro una vez."),
    DAILYQUEST_COLLECT_MOONSTONE_NAME("Jugador de equipo"),
    DAILYQUEST_COLLECT_MOONSTONE_DESCRIPTION("Mía ??? piedra de la luna."),
    DAILYQUEST_REFINE_MATERIAL_NAME("Convertidor"),
    DAILYQUEST_REFINE_MATERIAL_DESCRIPTION("Convertir ??? recursos en materiales."),
    DAILYQUEST_COMPLETE_NAME("Pleno"),
    DAILYQUEST_COMPLETE_DESCRIPTION("Completa todas las tareas diarias."),

    /**
     * Long-term quests drop the _NAME suffix: the title key is the bare QUEST_ identifier, and the
     * description key adds _DESCRIPTION to it. Every QUEST_ entry in this run, and the four from
     * COMPLETE_TUTORIAL to PICKAXE, keeps this rule, so a description key can be derived from its
     * title key.
     */
    QUEST_DIG_COAL("Oro negro"),
    QUEST_DIG_COAL_DESCRIPTION("Reúne ??? u. de carbón."),
    QUEST_DIG_IRON("Quitando hierro al asunto"),
    QUEST_DIG_IRON_DESCRIPTION("Reúne ??? u. de hierro."),
    QUEST_DIG_SAPPHIRE("Estrella azul"),
    QUEST_DIG_SAPPHIRE_DESCRIPTION("Reúne ??? u. de zafiros."),
    QUEST_DIG_EMERALD("Duende verde"),
    QUEST_DIG_EMERALD_DESCRIPTION("Reúne ??? u. de esmeraldas."),
    QUEST_DIG_GOLD("Fiebre de oro"),
    QUEST_DIG_GOLD_DESCRIPTION("Reúne ??? u. de oro."),
    QUEST_DIG_ROOT("Arraigado"),
    QUEST_DIG_ROOT_DESCRIPTION("Reúne ??? u. de centaura mayor."),
    QUEST_DIG_RUBY("Sanguinario"),
    QUEST_DIG_RUBY_DESCRIPTION("Reúne ??? u. de rubíes."),
    QUEST_DIG_AMETHYST("Ultravioleta"),
    QUEST_DIG_AMETHYST_DESCRIPTION("Reúne ???  u. de amatistas."),

    QUEST_MONSTER_KILL("Cazador de monstruos"),
    QUEST_MONSTER_KILL_DESCRIPTION("Vence a ??? monstruos."),
    QUEST_THIEF("Alibabá"),
    QUEST_THIEF_DESCRIPTION("Desactiva ??? trampas."),
    QUEST_CLEANER("Despejar el camino"),
    QUEST_CLEANER_DESCRIPTION("Extrae todas las piedras de ??? estratos."),

    QUEST_ARMOR_CRAFTER("Forjador de armaduras"),
    QUEST_ARMOR_CRAFTER_DESCRIPTION("Forja ??? armaduras."),
    QUEST_WEAPON_CRAFTER("Armero"),
    QUEST_WEAPON_CRAFTER_DESCRIPTION("Forja ??? armas."),

    QUEST_DUNGEON("Maestro de las mazmorras"),
    QUEST_DUNGEON_DESCRIPTION("Alcanza el estrato ???."),
    QUEST_DARE("Prueba de valor"),
    /**
     * QUEST_DARE, QUEST_GRAVEROBBER and QUEST_KINGOFELEMENTS write floor 5 into the text and keep
     * only the repeat count in a ???x slot.
     */
    QUEST_DARE_DESCRIPTION("Alcanza ???x el estrato 5 en el portal de la sabiduría."),
    QUEST_GRAVEROBBER("Ladrón de tumbas"),
    QUEST_GRAVEROBBER_DESCRIPTION("Alcanza ???x el estrato 5 en el portal de los tesoros."),
    QUEST_KINGOFELEMENTS("Rey elemental"),
    QUEST_KINGOFELEMENTS_DESCRIPTION("Alcanza ???x el estrato 5 en el portal de los elementos."),

    QUEST_GLADIATOR("Maestro de la arena"),
    QUEST_GLADIATOR_DESCRIPTION("Lucha ???x en la arena."),
    QUEST_ARKANIST("Arcano"),
    QUEST_ARKANIST_DESCRIPTION("Crea ??? hechizos."),
    QUEST_TRANSMUTATION("Señor de la transmutación"),
    QUEST_TRANSMUTATION_DESCRIPTION("Mejora ???x los cianotipos."),
    QUEST_MAGICIAN("Mago"),
    QUEST_MAGICIAN_DESCRIPTION("Usa ??? hechizos."),


    COMPLETE_TUTORIAL("Especialista"),
    COMPLETE_TUTORIAL_DESCRIPTION("Completa el tutorial."),
    REGISTRATION("Ejemplar único"),
    REGISTRATION_DESCRIPTION("Regístrate para guardar de forma permanente tu progreso."),
    GUILD_MEMBERSHIP("Tu comunidad"),
    GUILD_MEMBERSHIP_DESCRIPTION("Funda un clan o únete a uno."),
    PICKAXE("Imparable"),
    PICKAXE_DESCRIPTION("¡Sube ??? niveles!"),

    /**
     * Reward labels. QUEST_REWARD_REFRESH has a ??? slot after en:, while the other reward entries
     * have none.
     */
    QUEST_REWARD_COIN("Monedas de oro"),
    QUEST_REWARD_XP("Experiencia"),
    QUEST_REWARD_DIAMOND("Gemas"),
    QUEST_REWARD_SKILL("Hechizo aleatorio"),
    QUEST_REWARD_POTION("Pócima aleatoria"),
    QUEST_REWARD_BLUEPRINT("Cianotipos aleatorios"),
    QUEST_REWARD_REFRESH("Nuevas tareas en: ???"),
    QUEST_REWARD_COMPLETE("¡Has completado todas las tareas!"),
    QUEST_REWARD_QUESTTAB_TITLE("Misiones"),
    QUEST_REWARD_DAILYTAB_TITLE("Diaria"),


    /**
     * Countdown units: days have a singular and a plural form, while hours, minutes and seconds
     * are single letters. The enum only supplies both day words; choosing día or días happens
     * outside it.
     */
    COUNTDOWNLABEL_DAY_SINGLE("día"),
    COUNTDOWNLABEL_DAY_MANY("días"),
    COUNTDOWNLABEL_HOUR("h"),
    COUNTDOWNLABEL_MIN("m"),
    COUNTDOWNLABEL_SEC("s"),

    RENAMEDIALOG_TITLE("Nombre de héroe"),
    RENAMEDIALOG_MESSAGE("Selecciona tu nombre de héroe:"),
    RENAMEDIALOG_BUTTON("Aceptar"),

    REVIVEDIALOG_TITLE("Has perdido"),
    REVIVEDIALOG_HEAL("Curar"),
    REVIVEDIALOG_RUN("Huir"),

    FOUNTAINDIALOG_HEALTH_TITLE("Fuente de la vida"),
    FOUNTAINDIALOG_HEALTH_QUESTION("¿Quieres beber de la fuente?"),
    FOUNTAINDIALOG_STAMINA_TITLE("Fuente de la resistencia"),
    FOUNTAINDIALOG_STAMINA_QUESTION("¿Quieres beber de la fuente?"),
    FOUNTAINDIALOG_YES("Sí"),
    FOUNTAINDIALOG_NO("No"),

    /**
     * The \n puts the line about keeping progress on its own line.
     */
    LEAVEDUNGEONDIALOG_QUESTION("¿Seguro que quieres abandonar la mazmorra?\nNo perderás tu progreso."),

    LEAVEDIALOG_TITLE("Siguiente estrato"),
    LEAVEDIALOG_BOSSLEFT_TEXT("Para ir más abajo tienes que vencer primero a los jefes de este estrato."),
    LEAVEDIALOG_BOSSLEFT_BUTTON("Aceptar"),
    LEAVEDIALOG_BOSSESDEAD_TEXT("Las escaleras conducen al siguiente estrato lleno de nuevos peligros. Después, ¡no habrá vuelta atrás!"),
    LEAVEDIALOG_BOSSESDEAD_BUTTON("Entrar"),
    LEAVEDIALOG_GODOWN("¿Quieres bajar al siguiente estrato?"),

    CHOOSENAMEDIALOG_TITLE("Avatar"),
    CHOOSENAMEDIALOG_HINT("Nombre"),
    CHOOSENAMEDIALOG_BUTTON("Aceptar"),
    /**
     * The allowed-character list is prose inside the message. No character check lives in this
     * enum, so the list here and any real validation are not linked by code.
     */
    CHOOSENAMEDIALOG_WRONG_CHARS("Solo se permiten los siguientes caracteres: a-Z  1-9  !`?'.,;:()[]{}<>|/@^$€-%+=#_&~*"),
    /**
     * The limits 3 and 12 appear only as words in these two messages. Nothing here ties them to a
     * numeric check, so the text stays as written whatever limit is applied.
     */
    CHOOSENAMEDIALOG_SHORT("El nombre introducido debe contener al menos 3 caracteres."),
    CHOOSENAMEDIALOG_LONG("El nombre introducido no puede superar los 12 caracteres."),

    TUTORIAL_SKIP("Esta es la mazmorra del tutorial. Por ahora, se encuentra en construcción. ¡Continúa sin más!"),

    CONNECTION_FAILED("¡No se ha podido establecer la conexión con el servidor! Inténtalo de nuevo."),
    CONNECTION_BUTTON_RETRY("Conectarse"),
    CONNECTION_RECONNECT("Intentando conectarse..."),

    REGISTRATIONREMINDERDIALOG_TITLE("Registro"),
    REGISTRATIONREMINDERDIALOG_TEXT("¡Regístrate y disfruta de las ventajas!"),
    REGISTRATIONREMINDERDIALOG_NO("No, gracias."),
    REGISTRATIONREMINDERDIALOG_REGISTRATION("Registrarse"),
    REGISTRATIONREMINDERDIALOG_PREMIUM("Recibe ??? gemas"),
    REGISTRATIONREMINDERDIALOG_CLOUD("Guardado del servidor"),
    REGISTRATIONREMINDERDIALOG_MULITDEVICE("Juega en varios dispositivos"),

    /**
     * Tutorial lines are numbered per topic, and some steps have a _CONFIRM companion that holds a
     * tap prompt. A companion exists only where one is declared, so a _CONFIRM name cannot be
     * assumed for every step.
     */
    TUTORIAL_WELCOME_1("¡Hola! Soy Nora y te voy a guiar en tus primeros pasos por la mazmorra."),
    TUTORIAL_WELCOME_1_CONFIRM("Toca sobre mí para comenzar."),

    TUTORIAL_MINE_1("Esto es solo arenisca. Toca la piedra para usar tu pico."),
    TUTORIAL_MINE_2("Todas las piedras, salvo la arenisca, consumen resistencia al extraerlas. Extrae todas las piedras."),
    TUTORIAL_SPECIAL_1("¿Tu predecesor? Revisa los restos a ver si encuentras algo de utilidad."),
    TUTORIAL_SPECIAL_2("Has encontrado un par de monedas de oro. Sigamos."),
    TUTORIAL_SPECIAL_3("Ese cofre parece valioso. ¡Ábrelo!"),
    TUTORIAL_SPECIAL_4("¡Ahh! ¡Es una trampa! ¡Toca la pantalla para desactivarla!"),
    TUTORIAL_SPECIAL_5("He tenido que detener el tiempo porque ibas demasiado despacio. Ahora puedes desactivar la trampa con toda tranquilidad."),

    TUTORIAL_CRAFT_1("Has encontrado un cianotipo con el que podrás fabricar equipamiento. ¡Toca la fragua!"),
    TUTORIAL_CRAFT_2("Para comenzar a forjar, toca el botón."),
    TUTORIAL_CRAFT_3("Tienes suficiente carbón para crear el arma. Toca el botón."),
    TUTORIAL_CRAFT_4("Puedes finalizar de inmediato la creación con un par de gemas."),
    TUTORIAL_CRAFT_5("Ya tenemos el arma, ahora nos falta una armadura."),
    TUTORIAL_CRAFT_6("Toca el botón y crea una armadura."),
    TUTORIAL_CRAFT_7("También aquí puedes terminar antes la creación."),
    TUTORIAL_CRAFT_8("Toca en tu mochila para meter el equipamiento."),
    TUTORIAL_CRAFT_9("Elige un objeto y toca a continuación el botón para equiparte con él. "),
    TUTORIAL_CRAFT_10("¡Genial! ¡Así no nos pasará nada! Entremos un poco más en la mazmorra."),

    TUTORIAL_FOUNTAIN_1("¡Has descubierto una fuente! ¡Bebe un trago y llenarás de nuevo tu resistencia!"),

    /**
     * In the fight steps, FIGHT_5 to FIGHT_9 and FIGHT_11 have a _CONFIRM companion, while FIGHT_1
     * to FIGHT_4 and FIGHT_10 do not. valueOf on a built name like TUTORIAL_FIGHT_10_CONFIRM
     * throws IllegalArgumentException.
     */
    TUTORIAL_FIGHT_1("¡Cuidado! ¡El monstruo nos está bloqueando el camino! Tócalo para comenzar el combate."),
    TUTORIAL_FIGHT_2("Antes del combate, puedes equiparte con pergaminos y pócimas."),
    TUTORIAL_FIGHT_3("Toca el pergamino para seleccionarlo."),
    TUTORIAL_FIGHT_4("Toca el botón para comenzar el combate."),
    TUTORIAL_FIGHT_5("Antes de comenzar, un par de advertencias."),
    TUTORIAL_FIGHT_5_CONFIRM("Toca en mí para continuar."),
    TUTORIAL_FIGHT_6("Si te quedas sin puntos de vida, habrás perdido el combate."),
    TUTORIAL_FIGHT_6_CONFIRM("Toca en mí para continuar."),
    TUTORIAL_FIGHT_7("Un golpe ligero y uno fuerte sirven para atacar de forma automática a un rival aleatorio."),
    TUTORIAL_FIGHT_7_CONFIRM("Toca en mí para continuar."),
    TUTORIAL_FIGHT_8("Aquí puedes usar los pergaminos y las pócimas."),
    TUTORIAL_FIGHT_8_CONFIRM("Toca en mí para continuar."),
    TUTORIAL_FIGHT_9("¿Listo?"),
    TUTORIAL_FIGHT_9_CONFIRM("Toca en mí para comenzar el combate."),
    TUTORIAL_FIGHT_10("Usa tu pergamino y conjura una bola de fuego."),
    TUTORIAL_FIGHT_11("¡Trata de vencerlo ahora sin mi ayuda!"),
    TUTORIAL_FIGHT_11_CONFIRM("Toca en mí para continuar."),

    TUTORIAL_FRAGMENT_1("Cuando venzas a un monstruo, pasará a ser tu esbirro. Tras el combate, puedes conseguir fragmentos que sirven para subir de nivel a tu esbirro."),
    TUTORIAL_FRAGMENT_1_CONFIRM("Toca en mí para continuar."),
    /**
     * The verb after the ??? slot is plural, so the sentence reads correctly only when a plural
     * value takes the slot.
     */
    TUTORIAL_FRAGMENT_2("¡Muy bien! A partir de ahora, puedes hacer que ??? peleen por ti."),
    TUTORIAL_FRAGMENT_2_CONFIRM("Toca en mí para continuar."),

    TUTORIAL_HEALTH_1("Tus puntos de vida se regenerarán tras un combate. ¡Los monstruos serán cada vez más fuertes a lo largo de tu aventura! Te voy a mostrar cómo aumentar tus puntos de vida."),
    TUTORIAL_HEALTH_2("Aumentar tus puntos de vida te costará monedas de oro que encontrarás a lo largo de tu aventura."),
    TUTORIAL_HEALTH_3("Aumenta ahora tus puntos de vida con monedas de oro."),
    TUTORIAL_HEALTH_4("¡Muy bien! ¡Ahora puedes enfrentarte a monstruos más fuertes!"),

    TUTORIAL_BOSS_1("De nuevo hay un monstruo bloqueando el camino. Se trata del jefe de un estrato (se distingue por la calavera). ¡Deja que nos ataque!"),
    TUTORIAL_BOSS_2("Deja que el esbirro que tienes a tu lado luche por ti."),
    TUTORIAL_BOSS_3("¡Al combate!"),
    TUTORIAL_BOSS_4("¡Los esbirros atacan a un rival aleatorio!"),
    TUTORIAL_BOSS_4_CONFIRM("Toca en mí para continuar."),

    TUTORIAL_COMPLETE_1("Toca la foto de un avatar para seleccionarlo. "),
    TUTORIAL_COMPLETE_2("Dime tu nombre y toca, a continuación, Aceptar."),
    TUTORIAL_COMPLETE_3("¡Enhorabuena! ¡Has superado la mazmorra del tutorial! Toca las escaleras para comenzar tu aventura."),
    TUTORIAL_COMPLETE_3_CONFIRM("Toca en mí para continuar."),

    TUTORIAL_VIDEO_1_1("Para conseguir más monedas de oro, cianotipos y fragmentos de esbirro para tu aventura, ve un par de vídeos."),
    TUTORIAL_VIDEO_1_CONFIRM(""),

    TUTORIAL_PORTAL_1("Cada día se abre un nuevo portal con tesoros, materias primas y monstruos."),
    TUTORIAL_PORTAL_1_CONFIRM("Toca en mí para continuar."),
    TUTORIAL_GUILD_PORTAL_1("Intenta llegar lo más profundo posible para encontrar las extrañas piedras lunares. Después de un reinicio, comienza nuevamente el nivel 1."),
    TUTORIAL_GUILD_PORTAL_2("Mediante la ampliación del portal, se pueden encontrar más piedras lunares."),
    TUTORIAL_GUILD_PORTAL_3("Las piedras lunares encontradas van a parar de forma automática al banco del clan."),

    TUTORIAL_ARENA_1("En la arena, puedes jugar contra otros jugadores y capturar oro, pociones, hechizos y gemas además del honor."),
    TUTORIAL_ARENA_1_CONFIRM("Toca en mí para continuar."),
    /**
     * The counts written as digits in these arena and challenge lines, such as 2 minions, 2
     * tickets and 60 seconds, are fixed text rather than ??? slots.
     */
    TUTORIAL_ARENA_2("Elige 2 Minions para ayudarte con los ataques y las defensas en la arena."),
    TUTORIAL_ARENA_3("Seleccione un jugador y haga clic en Ataque para comenzar el duelo."),

    TUTORIAL_CHALLENGE_1("Todos los días obtienes 2 boletos para el Daily Challenge para obtener recompensas especiales."),
    TUTORIAL_CHALLENGE_1_CONFIRM("Toca en mí para continuar."),
    TUTORIAL_CHALLENGE_2("En 60 segundos, sin consumo de energía, toma tantas piedras como sea posible y consigue un lugar en el ranking."),

    LOADING_ZIP_LOADING("Los recursos se están cargando."),
    /**
     * The ??? slot is inside the parenthesised count of remaining attempts, so a value of 3 reads
     * Intentos restantes: 3.
     */
    LOADING_ZIP_RETRY("¡Error! Nuevo intento... (Intentos restantes: ???)"),
    LOADING_ZIP_FAILURE("¡No se han podido cargar los recursos! Inténtalo de nuevo más tarde."),
    LOADING_ZIP_FINISH("Listo"),

    /**
     * The loading step keys run from 1 to 5. As with other numbered keys, a name built for any
     * number outside that range has no matching constant.
     */
    LOADING_STEP_1("Estamos atenuando las luces..."),
    LOADING_STEP_2("Nos estamos atando los zapatos..."),
    LOADING_STEP_3("Estamos afilando el pico..."),
    LOADING_STEP_4("Estamos dando de comer a los monstruos..."),
    LOADING_STEP_5("Estamos limpiando la mazmorra..."),

    SKIPBUTTON_TEXT("Saltar"),

    SKIPDECISION_TITLE("¿Ya tienes una cuenta?"),
    SKIPDECISION_LOGIN("Iniciar sesión"),
    SKIPDECISION_NEW("Crear nueva"),

    EXITDIALOG_TITLE("Salir"),
    EXITDIALOG_TEXT("¿De verdad quieres salir de Epic Dungeon?"),
    EXITDIALOG_BUTTON("Salir"),

    PAYMENT_FAILURE("Ha ocurrido un error. Si vuelve a ocurrir el mismo error, contacta con nuestro servicio de atención al cliente a través de support@studio.example."),
    PAYMENT_SUCCESS("¡Proceso realizado! Gracias por tu compra."),

    BANNED_TEXT("La cuenta está bloqueada.\nPara más información, contacta con nuestro servicio de atención al cliente a través de support@studio.example."),
    BORIS_RUN("¡Boris ha desaparecido!"),
    /**
     * BORIS_GIVE_ONE ends with a space, so a value appended directly after it is separated by one
     * blank. BORIS_GIVE_TWO is a standalone exclamation.
     */
    BORIS_GIVE_ONE("Boris te ha traído "),
    BORIS_GIVE_TWO("¡Qué bien!"),

    PORTAL_DIALOG_TITLE("El portal"),
    PORTAL_DIALOG_OPEN("Se abre en:"),
    PORTAL_DIALOG_CLOSE("Se cierra en:"),
    /**
     * PORTAL_DIALOG_LEVEL and PORTAL_DIALOG_BLOCKED both carry ??? slots. In the blocked text, the
     * slot comes after \n and a space, so the value starts the second line after one blank.
     */
    PORTAL_DIALOG_LEVEL("Estrato ???"),
    PORTAL_DIALOG_ENTER("Entrar"),
    /**
     * PORTAL_DIALOG_ENTER and PORTAL_DIALOG_PREMIUM_ENTER both read Entrar, and the two dungeon
     * buttons below both read Salir. Each is still a separate constant.
     */
    PORTAL_DIALOG_PREMIUM_ENTER("Entrar"),
    PORTAL_DIALOG_DUNGEON_LEAVE_TEXT("Si abandonas la mazmorra antes de completarla, perderás tu progreso y tendrás que repetir el nivel."),
    PORTAL_DIALOG_DUNGEON_LEAVE_BUTTON("Salir"),
    PORTAL_DIALOG_DUNGEON_SOLVE_BUTTON("Salir"),
    PORTAL_DIALOG_BLOCKED("Bloqueado:\n ???"),

    PORTAL_SCREEN_INACTIVE("Inactivo"),
    PORTAL_SCREEN_SWITCH("Cambio en:"),

    /**
     * Each of the three portal kinds, XP, RESOURCES and TREASURE, has exactly one HEADER, one
     * DESCRIPTION and one SOLVE entry, with the key suffix naming the kind. Every SOLVE text ends
     * with a ??? slot after estrato.
     */
    PORTAL_HEADER_XP("Portal de la sabiduría"),
    PORTAL_DESCRIPTION_XP("El portal te lleva a una mazmorra llena de monstruos."),
    PORTAL_SOLVE_XP("¡Has acabado con todas las criaturas! Regresa al menú principal para continuar con el estrato ???."),
    PORTAL_HEADER_RESOURCES("Portal de los elementos"),
    PORTAL_DESCRIPTION_RESOURCES("Esta mazmorra está llena de materias primas. Basta con un golpe con el pico."),
    PORTAL_SOLVE_RESOURCES("¡Has extraído todas las materias primas! Regresa al menú principal para continuar con el estrato ???."),
    PORTAL_HEADER_TREASURE("Portal de los tesoros"),
    PORTAL_DESCRIPTION_TREASURE("En esta mazmorra encuentras tantos tesoros como puedas transportar."),
    PORTAL_SOLVE_TREASURE("¡Has recuperado todos los tesoros! Regresa al menú principal para continuar con el estrato ???."),

    NOTIFICATION_STAMINA_FULL("¡Tu resistencia se ha recargado por completo!"),
    NOTIFICATION_PORTAL_READY("¡Se ha desbloqueado un portal!"),
    NOTIFICATION_CRAFT_COMPLETE("¡Has completado la creación de tu equipamiento!"),
    NOTIFICATION_GUILD_PORTAL_OPEN("¡Se ha desbloqueado el portal del clan!"),
    NOTIFICATION_TRADER_RESTOCK("¡El mercader tiene a la venta nuevas mercancías!"),
    NOTIFICATION_DAILY_LOGIN("¡Hay un regalo esperándote!"),

    /**
     * Avatar entries are eight NAME and DESCRIPTION pairs, DWARF through DIABLO. The Spanish names
     * need not match the identifiers: KNIGHT_NAME reads Guerrero, and OLD_KNIGHT_NAME reads
     * Caballero.
     */
    DWARF_NAME("Enano"),
    DWARF_DESCRIPTION("A menudo sus rivales le subestiman por su tamaño. Un error, ya que las bóvedas subterráneas son su hogar."),
    ELF_NAME("Elfo"),
    ELF_DESCRIPTION("Los elfos tienen una apariencia grácil y delicada. Con su agilidad, pillan desprevenido a cualquiera."),
    MAGE_NAME("Hechicera"),
    MAGE_DESCRIPTION("Domina los antiguos idiomas de todas las eras y pueblos de este mundo. Por si fuera poco, conoce también todos los hechizos que existen."),
    OLD_KNIGHT_NAME("Caballero"),
    OLD_KNIGHT_DESCRIPTION("Aunque su apariencia externa peca de chapada a la antigua, se compensa con su gran experiencia en el combate."),
    KNIGHT_NAME("Guerrero"),
    KNIGHT_DESCRIPTION("Confía siempre en su resistente armadura cuando sale en busca de aventuras y tiene que dar el golpe de gracia a sus adversarios."),
    DWARF_KING_NAME("Señor"),
    DWARF_KING_DESCRIPTION("Un glorioso señor que no solo irradia poder en el trono, sino también cuando dirige la ofensiva en el campo de batalla."),
    ORC_NAME("Orco"),
    ORC_DESCRIPTION("Por su naturaleza de raza guerrera, cuentan con suficiente fuerza muscular para manejar armas de cualquier tamaño con total facilidad."),
    DIABLO_NAME("Demonio"),
    DIABLO_DESCRIPTION("El demonio, procedente de las profundidades del inframundo, causa grandes estragos al enemigo. La oscuridad le confiere su poder."),

    /**
     * The minion stat labels end with a colon and a space, so a value can follow directly. The
     * three SPEED words are lowercase to read naturally after the label: Velocidad: followed by
     * rápida gives Velocidad: rápida.
     */
    MINIONOVERVIEW_TITLE("Cuadra"),
    MINIONOVERVIEW_FRAGMENTS("Fragmentos: "),
    MINIONOVERVIEW_LEVEL("Nivel: "),
    MINIONOVERVIEW_STRENGTH("Ataque: "),
    MINIONOVERVIEW_HP("PV: "),
    MINIONOVERVIEW_SPEED("Velocidad: "),
    MINIONOVERVIEW_SPEED_SLOW("lenta"),
    MINIONOVERVIEW_SPEED_NORMAL("normal"),
    MINIONOVERVIEW_SPEED_FAST("rápida"),
    FORMATIONDIALOG_TITLE("Formación"),

    ENEMYCHOOSER_TITLE("Selección del rival"),
    /**
     * ENEMYCHOOSER_POINTS, ENEMYCHOOSER_FIGHTSCORE and the two ARENARANKING value labels end in a
     * single space, leaving room for a value appended directly after the word.
     */
    ENEMYCHOOSER_POINTS("Puntos de arena "),
    ENEMYCHOOSER_FIGHTSCORE("Fortaleza "),

    ARENARANKING_TITLE("Clasificación de la arena"),
    ARENARANKING_OWNBUTTON("Mi puesto"),
    ARENARANKING_ARENAPOINTS("Honor "),
    ARENARANKING_FIGHTSCORE("Fuerza "),

    /**
     * The ??? slot is the amount in the sentence, placed before monedas de arena.
     */
    ARENARANKINGREWARD_CLAIMTEXT("Has recibido ??? monedas de arena por tu puesto en la clasificación."),

    /**
     * A trailing space sits before the second \n. It is part of the literal and is returned along
     * with the rest of the text.
     */
    MAINTENANCETEXT("¡Mantenimiento!\nEstamos realizando el mantenimiento de nuestros sistemas. \nInténtalo de nuevo en un par de minutos.\nGracias por tu comprensión."),

    ARENASCREEN_TITLE("Arena"),
    ARENASCREEN_FIGHTS("Combates:"),
    ARENASCREEN_STRENGTH("Fuerza"),
    ARENASCREEN_HISTORY("Historial"),
    ARENASCREEN_SHOP("Tienda"),
    ARENASCREEN_RANKING("Clasificación"),
    ARENASCREEN_NOW("Inmediato"),
    ARENASCREEN_NO_MINION("¡Ningún esbirro disponible!"),
    ARENASCREEN_CHOOSE_MINION("¡Selecciona a tus esbirros!"),
    ARENASCREEN_FREE_IN("Nuevas entradas en "),
    ARENASCREEN_DETAILS_SPEED("Velocidad"),
    ARENASCREEN_TICKETS("Entradas para la arena"),
    ARENASCREEN_RANK("Rango"),

    /**
     * PVPFIGHTRESULT_POINTSGAINED has a ??? slot for the points, while WON and LOST are fixed
     * words.
     */
    PVPFIGHTRESULT_WON("¡Victoria!"),
    PVPFIGHTRESULT_POINTSGAINED("¡Has obtenido ??? puntos!"),
    PVPFIGHTRESULT_LOST("¡Derrota!"),

    PVEFIGHTRESULT_WON("¡COMBATE GANADO!"),

    PVEFIGHTRESULT_GZ("¡Enhorabuena!"),
    INSUFFICIENT_PREMIUM_DIALOG_TEXT("No tienes gemas suficientes."),
    INSUFFICIENT_PREMIUM_DIALOG_CONFIRM("Tienda"),
    INSUFFICIENT_PREMIUM_DIALOG_ABORT("Volver"),

    TRAP_DEFUSE("TOCAR PARA DESACTIVAR"),
    LOADING("cargando..."),
    PVE_LOST_TITLE("HAS PERDIDO"),
    PVE_LOST("¡Te han vencido!"),
    PVE_DO_WHAT("¿Continuar con el combate?"),
    SERVERMESSAGES_TITLE("Mensajes"),
    SERVERMESSAGES_NOMESSAGES("Ningún mensaje en estos momentos"),

    OVERLAYMESSAGE_CRAFTED("¡El herrero ha acabado su trabajo!"),
    OVERLAYMESSAGE_PORTALCOOLDOWN("??? se ha abierto de nuevo."),
    OVERLAYMESSAGE_VIDEOBONUS("¡Tu bonificación del vídeo ha caducado!"),
    OVERLAYMESSAGE_CREATED("¡Tu hechizo está listo!"),
    FACEBOOK_TEXT("¡Ha ocurrido un error al iniciar sesión con Facebook!\nIntenta cargar de nuevo la partida."),
    VERSION_TEXT("¡Ahora puedes descargarte una\n nueva versión de Epic Dungeon!\n Actualiza el juego para poder continuar."),

    PORTAL_DONE_FLOOR("¡Estrato ??? superado!"),
    PORTAL_DONE_REWARD("Recibes la siguiente recompensa:"),
    PORTAL_DONE_DONE("¡Enhorabuena!"),

    PVP_VICTORY_CONGRATS("¡Enhorabuena!"),
    PVP_VICTORY_WON("Combate ganado"),

    /**
     * The effect percentages are fixed in the text: 10 % for stamina recovery, 50% for chest loot
     * and 10% for critical strikes. The monster-loot and overkill effects give no figure at all.
     */
    AVATAREFFECTS_STAMINARECOVERY_DESCRIPTION("Recuperación de la resistencia 10 % más rápida"),
    AVATAREFFECTS_DOUBLECHESTLOOT_DESCRIPTION("50% de posibilidades de doble botín de la caja."),
    AVATAREFFECTS_DOUBLEMONSTERLOOT_DESCRIPTION("Posibilidad de doble botín de monstruo"),
    AVATAREFFECTS_OVERKILL_DESCRIPTION("Posibilidad de matar de inmediato al rival"),
    AVATAREFFECTS_CRITSTRIKE_DESCRIPTION("10% de posibilidades de golpe crítico."),

    PREMIUM_TOOLTIP_EARNED("Ganado"),
    PREMIUM_TOOLTIP_PURCHASED("Comprado"),

    /**
     * Guild screen labels are uppercase literals, and the enum does not change case.
     */
    GUILDSCREEN_BANK_LABEL("BANCO DEL CLAN"),
    GUILDSCREEN_SETTINGS_LABEL("ADMINISTRACIÓN"),
    GUILDSCREEN_PORTAL_LABEL("PORTAL"),
    GUILDSCREEN_SHRINE_LABEL("ALTAR"),
    GUILDSCREEN_BUILDING_LABEL("AMPLIACIÓN"),

    CHATBOX_SENDBUTTON("Enviar"),
    CHATBOX_DELETED_USER("Usuario borrado"),
    CHATBOX_TEXTFIELD_MESSAGE("Mensaje"),
    CHATBOX_ENTRY_YESTERDAY("ayer"),
    CHATBOX_USER_SYSTEM("Información del clan"),

    /**
     * Guild chat messages put ??? where a player name or level number appears. BUFF_ACTIVE wraps
     * its slot in « and », and those marks stay in the text around whatever value takes the slot.
     */
    CHAT_GUILD_MESSAGE_USER_JOIN("??? ha entrado en nuestro clan."),
    CHAT_GUILD_MESSAGE_USER_LEFT("??? ha abandonado nuestro clan."),
    CHAT_GUILD_MESSAGE_USER_KICK("Se ha expulsado a ???."),
    CHAT_GUILD_MESSAGE_PORTAL_OPEN("¡Se ha abierto el portal del clan!"),
    CHAT_GUILD_MESSAGE_PORTAL_BUILD_UP("Nuestro portal del clan ha alcanzado el nivel del portal ???."),
    CHAT_GUILD_MESSAGE_GUILD_BUILD_UP("Nuestro clan ha alcanzado el nivel de ampliación ???."),
    CHAT_GUILD_MESSAGE_BUFF_ACTIVE("El conjuro «???» se ha activado."),

    DONATEHISTORYTAB_NODONATIONS("¡Ninguna aportación disponible!"),

    DONATETAB_DONATE_RESS("Transformar"),
    DONATETAB_DONATE_PREM("Donar"),
    DONATETAB_NORESS("¡Ninguna materia prima para transformar!"),
    /**
     * DONATED_RESS and DONATED_PREMIUM each break onto a second line with \n. In DONATED_RESS a
     * space follows the break and begins that line; in DONATED_PREMIUM none does.
     */
    DONATETAB_DONATED_RESS("Has transformado materiales primas\n por el valor de ??? materiales."),
    DONATETAB_DONATED_PREMIUM("Has donado ??? gemas\na tu clan."),
    DONATETAB_PURCHASED_PREMIUM("Premium comprado"),
    DONATETAB_HEADER("Para ampliar el clan y el portal, necesitas material. Cuanto más extraña sea una materia prima, más material podrás transformar con ella.\nSolo se pueden donar las gemas compradas."),

    ESTABLISHTAB_FOUND_TITLE("Fundar clan"),
    ESTABLISHTAB_TEXTFIELD_GUILDNAME("Nombre del clan"),
    ESTABLISHTAB_FOUNDBUTTON("Fundar"),
    ESTABLISHTAB_NONAME_OR_SHORT("No has introducido ningún nombre o era demasiado corto."),
    ESTABLISHTAB_GUILD_DESCRIPTION("Funda tu propio clan y alíate con otros jugadores. Los clanes proporcionan una bonificación en los valores de combate y la experiencia que se puede aumentar con la ampliación."),
    ESTABLISHTAB_GUILD_BUTTON_FIND("Fundar clan"),

    GUILDAPPLIESTAB_ACCEPT("Aceptar"),
    GUILDAPPLIESTAB_REFUSE("Rechazar"),

    GUILDDATATAB_LEVEL("Nivel de ampliación"),
    GUILDDATATAB_LEADER("Líder"),
    GUILDDATATAB_MEMBER("Miembros"),
    GUILDDATATAB_BUFF("Bonificación para los miembros:"),
    GUILDDATATAB_BUFF_FIGHT_ATK_TOOLTIP("Bonificación de ataque en el combate."),
    GUILDDATATAB_BUFF_FIGHT_DEF_TOOLTIP("Bonificación de defensa en el combate."),
    GUILDDATATAB_BUFF_XP_TOOLTIP("Bonificación en la experiencia adquirida."),
    GUILDDATATAB_BUFF_STAMINA_TOOLTIP("Bonificación en la resistencia máxima."),
    GUILDDATATAB_FOUNDED("Fundado"),

    GUILDOPTIONSTAB_TITLE("Ajustes del clan"),
    GUILDOPTIONSTAB_APPLY_NEEDED_OPTION("Los jugadores deben solicitar el acceso"),
    GUILDOPTIONSTAB_CLOSED_OPTION("Clan cerrado"),
    GUILDOPTIONSTAB_INVITE_OPTION("Enviar invitaciones a jugadores"),
    GUILDOPTIONSTAB_DEPUTY("Suplente"),
    GUILDOPTIONSTAB_SAVE("Guardar"),
    GUILDOPTIONSTAB_DELETE("Borrar clan"),

    GUILDMEMBERTAB_MEMBER("Miembro"),
    GUILDMEMBERTAB_LEAVE("Salir"),
    GUILDMEMBERTAB_KICK("Expulsar"),

    OWNAPPLIESTAB_CANCEL("Cancelar"),

    SEARCHGUILDTAB_TITLE("Buscar clan"),
    SEARCHGUILDTAB_NOAPPLY("sin solicitud de acceso"),
    SEARCHGUILDTAB_OPEN("abierto"),
    SEARCHGUILDTAB_NOTFULL("no lleno"),
    SEARCHGUILDTAB_TEXTFIELD_GUILDNAME("Nombre del clan"),
    SEARCHGUILDTAB_SEARCHBUTTON("Buscar"),

    DELETEGUILDDIALOG_QUESTION("¿De verdad quieres expulsar a todos los miembros y borrar el clan?"),
    DELETEGUILDDIALOG_YES("Sí"),
    DELETEGUILDDIALOG_NO("No"),

    /**
     * The default application message has a ??? slot for the applicant's name after a greeting
     * line that ends with \n.
     */
    APPLYDIALOG_DEFAULTMESSAGE("Hola:\nMe llamo ??? y me gustaría entrar en vuestro clan."),
    APPLYDIALOG_APPLYBUTTON("Enviar"),

    GUILDLISTDIALOG_BUTTON_FULL("Lleno"),
    GUILDLISTDIALOG_BUTTON_CLOSED("Cerrado"),
    GUILDLISTDIALOG_BUTTON_JOIN("Entrar"),
    GUILDLISTDIALOG_BUTTON_APPLY("Solicitar acceso"),

    LEAVEGUILDDIALOG_QUESTION_LEAVE("¿De verdad quieres abandonar tu clan?"),
    /**
     * The ??? slot is followed directly by the closing question mark, so the literal ends in four
     * of them. A left-to-right replacement such as String.replace("???", name) matches the first
     * three marks and leaves the final one, giving expulsar a name?.
     */
    LEAVEGUILDDIALOG_QUESTION_KICK("¿De verdad quieres expulsar a ????"),
    LEAVEGUILDDIALOG_YES("Sí"),
    LEAVEGUILDDIALOG_NO("No"),

    LEVELGUILDDIALOG_MAXLEVEL("Nivel máximo alcanzado"),
    LEVELGUILDDIALOG_BUYBUTTON_START("Ampliación"),
    LEVELGUILDDIALOG_BUYBUTTON_FINISH("Listo"),
    LEVELGUILDDIALOG_MEMBERLIMIT_INCREASE("Límite de miembros"),
    LEVELGUILDDIALOG_GUILDBUFF_INCREASE("Beneficio de clan"),
    LEVELGUILDDIALOG_TOOLTIP_RESOURCE("Material"),
    LEVELGUILDDIALOG_TOOLTIP_PREMIUM("Gemas"),
    LEVELGUILDDIALOG_TOOLTIP_MOONSTONE("Piedra lunar"),
    LEVELGUILDDIALOG_TOOLTIP_TIME("Duración"),

    GUILDMANAGER_NAME_ALREADY_CHOSEN("Nombre de clan ya asignado."),
    GUILDMANAGER_SOMETHING_WRONG("¡Algo ha ido mal!"),
    GUILDMANAGER_ESTABLISHED_GUILD("¡Se ha creado el clan ???!"),
    GUILDMANAGER_ALREADY_IN_GUILD("¡Ya formas parte de un clan!"),
    GUILDMANAGER_BUFF_START("??? se ha activado."),
    GUILDMANAGER_BUFF_END("??? ha caducado."),
    GUILDMANAGER_NO_LONGER_MEMBER_OFF("Ya no eres miembro de ???."),
    GUILDMANAGER_NOW_MEMBER_OFF("Ahora eres miembro de ???."),
    GUILDMANAGER_SAVED("¡Guardado!"),
    GUILDMANAGER_LEADER_CANT_LEAVE("¡El líder del clan no puede abandonar el clan!"),
    GUILDMANAGER_MEMBER_KICKED("Se ha expulsado a ???."),
    GUILDMANAGER_USER_JOINED_ANOTHER_GUILD("¡El jugador ya forma parte de un clan!"),
    GUILDMANAGER_NO_GUILD_FOUND("No se ha encontrado ningún clan."),
    GUILDMANAGER_GUILD_DELETED("¡Clan borrado!"),
    GUILDMANAGER_GUILD_FULL("¡El clan ya está completo!"),
    GUILDMANAGER_YOU_ALREADY_IN_GUILD("¡Ya formas parte de un clan!"),
    GUILDMANAGER_APPLY_SEND("Solicitud enviada a ???."),
    GUILDMANAGER_ALREADY_APPLIED_TO("¡Ya has solicitado el acceso a ???!"),
    GUILDMANAGER_NOT_ENOUGH_RESS("¡No tenéis material suficiente!"),
    GUILDMANAGER_BUFF_ALREADY_RUNNING("¡Este beneficio ya está activo!"),
    GUILDMANAGER_LEVELUP_IN_PROGRESS("¡La ampliación ya está en marcha!"),

    /**
     * This text is a single space, not an empty string. An isEmpty() check on it returns false
     * even though it shows as blank.
     */
    GUILDMANAGER_NO_GUILD(" "),
    GUILDMANAGER_NOT_ENOUGH_PREMIUM("Tu clan no posee gemas suficientes."),
    GUILDMANAGER_ALREADY_OPEN("¡El portal ya está abierto!"),
    GUILDMANAGER_INVALID_BUILD_PORTAL("La ampliación no es posible. El portal ya tiene un nivel superior."),
    GUILDMANAGER_INVALID_BUILD_GUILD("La ampliación no es posible. El clan ya tiene un nivel superior."),
    GUILDMANAGER_ALREADY_BUILD("¡La ampliación ya ha concluido!"),

    GUILDBUFF_START("Activar"),
    GUILDBUFF_DIALOG_TITLE("Altar"),
    GUILDBUFF_DIALOG_SUBTITLE("Activa beneficios temporales para tu clan."),

    GUILDBUFF_XP_BONUS_NAME("Bendición de experiencia"),
    /**
     * The ??? slot is followed by a space and a percent sign, so a value of 20 reads Recibís un 20
     * % más de experiencia.
     */
    GUILDBUFF_XP_BONUS_DESCRIPTION("Recibís un ??? % más de experiencia."),
    GUILDBUFF_FRAGMENTS_NAME("Bendición del esbirro"),
    GUILDBUFF_FRAGMENTS_DESCRIPTION("Recibís el doble de fragmentos de esbirro."),
    GUILDBUFF_HALF_HANDLER_NAME("Ahorrador"),
    GUILDBUFF_HALF_HANDLER_DESCRIPTION("Mitad de precio en la tienda del mercader."),
    GUILDBUFF_NO_STAMINA_NAME("Bendición de resistencia"),
    GUILDBUFF_NO_STAMINA_DESCRIPTION("No gastáis nada de resistencia."),
    GUILDBUFF_DOUBLE_LOOT_NAME("Doble botín"),
    GUILDBUFF_DOUBLE_LOOT_DESCRIPTION("botín doble (cajas/monstruos)"),
    GUILDBUFF_DOUBLE_RESOURCE_NAME("Bendición de materias primas"),
    GUILDBUFF_DOUBLE_RESOURCE_DESCRIPTION("Recibís el doble de materias primas."),
    GUILDBUFF_DOUBLE_COIN_NAME("Bendición de oro"),
    GUILDBUFF_DOUBLE_COIN_DESCRIPTION("Recibís el doble de monedas de oro."),

    GUILDPORTAL_SOLVED("¡Nivel logrado!"),
    GUILDPORTAL_HEADER("Portal del clan"),
    GUILDPORTAL_ENTER("Entrar"),
    GUILDPORTAL_BUILDING("Ampliación"),
    GUILDPORTAL_OPEN("Abrir"),

    GUILDPORTAL_STATS_OPEN("Abierto"),
    GUILDPORTAL_STATS_PROGRESS_PERSONAL("Progreso"),
    GUILDPORTAL_STATS_PROGRESS_GUILD("Progreso (clan)"),
    GUILDPORTAL_STATS_PORTAL_LEVEL("Nivel del portal"),
    GUILDPORTAL_STATS_MONSTERPOOL("Elenco de monstruos"),
    GUILDPORTAL_STATS_MOONSTONE("Piedra lunar"),
    GUILDPORTAL_STATS_MAP_SIZE("Tamaño del mapa"),
    GUILDPORTAL_STATS_OPEN_TIME("Duración"),
    GUILDPORTAL_STATS_COOLDOWN_PORTAL("Tiempo de espera (portal)"),
    GUILDPORTAL_STATS_COOLDOWN_STAGE("Tiempo de espera (estrato)"),
    GUILDPORTAL_STATS_TARGET_PERSONAL("Objetivo"),
    GUILDPORTAL_STATS_TARGET_GUILD("Objetivo (clan)"),

    GUILDPORTAL_STATS_ERROR("¡No se han podido cargar los datos!"),
    GUILDPORTAL_PORTAL_DESCRIPTION("Las extrañas piedras lunares solo se pueden encontrar en esta mazmorra."),
    GUILDPORTAL_BUILDER_DESCRIPTION("La ampliación agranda la mazmorra y, por tanto, se pueden encontrar más piedras lunares. "),
    GUILDPORTAL_BUILDER_BUILDINGSTAGE("Nivel del portal"),
    GUILDPORTAL_BUILDING_BLOCKED("¡Portal abierto!"),
    GUILDPORTAL_PORTAL_BLOCKED("¡Ampliación en marcha!"),
    GUILDPORTAL_TITLE("Portal del clan"),

    INVALID_SESSION_TEXT("Alguien se ha conectado a esta cuenta\n desde otro dispositivo.\n Por ello, se cerrará la sesión actual."),

    LEVELGUILDPORTALDIALOG_CURRENT("portal actual"),
    /**
     * The slot comes first in the literal, so a value of 5 reads 5 por estrato.
     */
    LEVELGUILDPORTALDIALOG_MOONSTONES("??? por estrato"),
    LEVELGUILDPORTALDIALOG_MONSTERPOOL("diferentes monstruos"),
    MINIONPICKER_CHOOSE("Seleccionar"),
    MINIONPICKER_ACTIVE("Activo"),

    AVATARPICKER_CHOOSE("Seleccionar"),
    AVATARPICKER_ACTIVE("Activo"),
    AVATARPICKER_COMMING_SOON("Muy pronto disponible"),
    AVATARPICKER_UNLOCK("Desbloquear"),

    STARTERPACKAGEDIALOG_ENDS_IN("acaba en: "),

    SPEND_PREMIUM_QUESTION_SKIP_PORTAL("¿Reforzar una armadura?"),
    SPEND_PREMIUM_QUESTION_SKIP_CRAFTING("¿Terminar de hacer manualidades de inmediato?"),
    SPEND_PREMIUM_QUESTION_BUY_ARENA_TICKETS("Comprar nuevas entradas?"),
    SPEND_PREMIUM_QUESTION_BUY_AVATAR("Desbloquear el avatar?"),
    SPEND_PREMIUM_QUESTION_BUY_ITEM("¿Compra este articulo?"),
    SPEND_PREMIUM_QUESTION_REFILL("Reponer la resistencia?"),
    SPEND_PREMIUM_QUESTION_SPEND("Donate gems to the guild?"),
    SPEND_PREMIUM_QUESTION_HEAL("Donar gemas a la alianza?"),
    SPEND_PREMIUM_QUESTION_FIGHT("Desafía la pelea?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SPELL("¿Elaborar los hechizos?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SHARP_WEAPON("Afila el arma?"),
    SPEND_PREMIUM_QUESTION_CRAFT_SHARP_ARMOR("Reforzar la armadura?"),
    SPEND_PREMIUM_QUESTION_HANDLER_REFRESH("Solicitar nuevos bienes del comerciante?"),

    EXTENDED_ITEM_DESCRIPTIONS_STAMINA_POTION("Restablece ??? p. de resistencia."),
    /**
     * The damage spell texts put ??? directly before x, so a multiplier of 2 reads Causa 2x daños.
     * The heal and leech texts follow the slot with a space and a percent sign, and the stop texts
     * with a space and s.
     */
    EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL("Causa ???x daños de armas a un rival."),
    EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL_AOE("Causa ???x daños de armas a todos los rivales."),
    EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL("Te cura un ??? % de tus puntos de vida."),
    EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL_AOE("Cura un ??? % de los puntos de vida de tu grupo."),
    EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL("Detiene a un rival durante ??? s."),
    EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL_AOE("Detiene a todos los rivales durante ??? s."),
    EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL("Roba a un rival un ??? % de sus puntos de vida máx. y cúrate ese porcentaje."),
    EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL_AOE("Roba a todos tus rivales un ??? % de sus puntos de vida máx. y cúrate ese porcentaje."),
    /**
     * Poison descriptions are split in two. The single-target and area parts end with cáusale or
     * cáusales and a space, and POISON_SPELL_DURATION starts with x. Joined as first part, then a
     * value of 3, then the duration part, they read cáusale 3x de daños de armas a lo largo de ???
     * segundos., which still holds a second slot for the time.
     */
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL("Envenena a un rival y cáusale "),
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_AOE("Envenena a todos los rivales y cáusales "),
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_DURATION("x de daños de armas a lo largo de ??? segundos."),
    /**
     * Slow descriptions are split the same way: these parts end with un and a space, and
     * SLOW_SPELL_DURATION starts with %. A value of 30 between them reads Ralentiza a un rival un
     * 30% durante ??? segundos.
     */
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL("Ralentiza a un rival un "),
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_AOE("Ralentiza a todos los rivales un "),
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_DURATION("% durante ??? segundos."),

    UNLOCK_CONGRATZ("¡Enhorabuena!"),
    UNLOCK_UNLOCKED("Desbloqueado"),
    UNLOCK_ARENA("¡Arena desbloqueada!"),
    UNLOCK_ARENA_DESCRIPTION("¡Ahora puedes entrar en la arena y enfrentarte a otros jugadores!"),
    UNLOCK_GUILD("¡Clanes desbloqueados!"),
    UNLOCK_GUILD_DESCRIPTION("¡Funda tu propio clan y vive aventuras con otros jugadores!"),
    UNLOCK_PORTAL("¡Portales desbloqueados!"),
    UNLOCK_PORTAL_DESCRIPTION("Encuentra grandes tesoros, vence a los monstruos y reúne aún más materias primas."),
    /**
     * After the \n, this text ends in Efecto: and a space, leaving the effect wording to be
     * appended on the second line.
     */
    UNLOCK_SPELL_DESCRIPTION("¡Puedes fabricar un hechizo nuevo!\nEfecto: "),
    /**
     * The ??? slot names what can now be crafted. UNLOCK_BLUEPRINT_ARMOR and
     * UNLOCK_BLUEPRINT_WEAPON hold two plural nouns of that kind, but nothing in the enum joins
     * them to this sentence.
     */
    UNLOCK_BLUEPRINT_DESCRIPTION("Ahora puedes crear lo siguiente mejorado en la fragua: ???."),
    UNLOCK_BLUEPRINT_ARMOR("Armaduras"),
    UNLOCK_BLUEPRINT_WEAPON("Armas"),
    UNLOCK_COMBINATION("Transformación"),
    UNLOCK_COMBINATION_DESCRIPTION("Ahora puedes transformar cianotipos en la fragua para obtener cianotipos mejores."),
    UNLOCK_PICK("¡Nuevo pico desbloqueado!"),
    UNLOCK_PICK_DESCRIPTION("¡Ahora podrás extraer la piedra aún más rápido!"),

    IMPROVE_HINTS_CRAFT_WEAPON("¿Quizás te sería útil un arma más fuerte de la fragua?"),
    IMPROVE_HINTS_CRAFT_ARMOR("¿Quizás puedes fabricar una armadura mejor?"),
    IMPROVE_HINTS_CREATE_SPELL("Si se te acaban los hechizos, créalos tú mismo."),
    IMPROVE_HINTS_JOIN_GUILD("Un clan aumenta tu fuerza y te puede venir bien."),
    IMPROVE_HINTS_HANDLER("¿Quizás el mercader tenga algo para ti que te facilite el combate?"),
    IMPROVE_HINTS_XPDUNGEON("Si tus rivales son muy fuertes, no estaría de más que adquirieras experiencia y esbirros en el portal de la sabiduría."),
    IMPROVE_HINTS_TREASUREDUNGEON("En el portal de los tesoros, puedes encontrar hechizos y cianotipos muy útiles."),
    IMPROVE_HINTS_LIFE("¡Puedes aumentar tus puntos de vida con monedas de oro!"),
    IMPROVE_HINTS_POTION("¡Equípate antes del combate con pócimas de vida!"),

    PREMIUMSCREEN_TITLE("TIENDA DE GEMAS"),
    RESET_PASSWORD_DIALOG_TITLE("Restablecer contraseña"),
    RESET_PASSWORD_DIALOG_BUTTON("Restablecer"),
    RESET_PASSWORD_DIALOG_SUBTITLE("Instrucciones"),
    /**
     * The two instruction steps are numbered inside the literal and separated by \n, so the
     * numbers 1. and 2. are fixed text.
     */
    RESET_PASSWORD_DIALOG_PROCEDURE("1. Introduce el correo electrónico y dale a enviar\n2. Haz clic en el enlace del correo electrónico"),
    RESET_PASSWORD_DIALOG_NO_ACCOUNT("¡No se ha encontrado ninguna cuenta con ese correo electrónico!"),
    RESET_PASSWORD_DIALOG_SUCCESS("Se ha enviado el correo electrónico"),

    /**
     * The name-length messages above speak of 3 to 12 characters, and this default has 9, within
     * that range.
     */
    PLAYERNAME_DEFAULT("Forastero"),

    GUILD_RANKING_OWNGUILD("Mi clan"),
    /**
     * GUILD_RANKING_LEVEL, GUILD_RANKING_MEMBER and GUILD_RANKING_POINTS end with a space, ready
     * for a value placed directly after. OWNGUILD and TEAM_HONOR do not.
     */
    GUILD_RANKING_LEVEL("Nivel de ampliación "),
    GUILD_RANKING_MEMBER("Miembros "),
    GUILD_RANKING_POINTS("Puntos "),
    GUILD_RANKING_TEAM_HONOR("Equipo honor"),

    /**
     * The TOS head strings end without a trailing space, and DSGVO_TOS_HEAD_LINK holds only the
     * abbreviation. If a head and the link are joined directly, the words touch, so the separating
     * space must come from the joining code or from an edit to a literal.
     */
    DSGVO_TOS_HEAD("CGC en virtud del"),
    DSGVO_TOS_HEAD_NEW("Nuevas CGC en virtud del"),
    DSGVO_TOS_HEAD_LINK("RGPD"),
    /**
     * The \" escapes put literal double quotes around Continuar inside the string.
     */
    DSGVO_TOS_DESCRIPTION("Si pinchas en \"Continuar\", confirmarás que eres mayor de edad."),
    DSGVO_TOS_LINK_DESCRIPTION("Se aplican las siguientes condiciones generales:"),
    DSGVO_TOS_LINK_TEXT("CGC"),
    DSGVO_TOS_ACCEPT("Aceptar CGC y continuar"),
    DSGVO_PP_HEAD("Privacidad"),
    /**
     * PP_LINK_DESCRIPTION and PP_LINK_TEXT pair like the TOS link entries: a lead-in with no
     * trailing space, followed by the link words.
     */
    DSGVO_PP_LINK_DESCRIPTION("Aquí encontrarás nuestra"),
    DSGVO_PP_LINK_TEXT("política de privacidad"),
    DSGVO_PP_ACCEPT("Acepto"),
    DSGVO_PP_TEXT("Por la presente, acepto que Example Studio GmbH guarde, utilice y trate los datos necesarios para el funcionamiento de Epic Dungeon. Me consta que puede facilitarlos a sus socios que se encuentren en países fuera de la UE/EEE, en los que el nivel de protección de datos podría ser inferior. Además, soy consciente de que puedo retirar mi consentimiento en cualquier momento (por ejemplo, al cambiar los ajustes de cuenta o mediante un aviso a Example Studio GmbH)."),
    DSGVO_NOT_ACCEPT_MESSAGE("Para jugar, es necesario que aceptes las CGC y la política de privacidad."),
    DSGVO_ACCEPTANCE_FAILED_MESSAGE("Ocurrió un error al aceptar. Inténtalo de nuevo."),
    DSGVO_ACCEPTANCE_FAILED_RETRY_BUTTON_TEXT("Intentar de nuevo"),
    DSGVO_CHECK_FAILED_MESSAGE("Ocurrió un error durante la comprobación. Inténtalo de nuevo."),
    DSGVO_CHECK_FAILED_RETRY_BUTTON_TEXT("Intentar de nuevo"),
    DSGVO_TOS_DIALOG_HEAD("CGC"),
    DSGVO_PP_DIALOG_HEAD("Política de privacidad"),

    DAILY_LOGIN_REWARD_TITLE("Te damos la bienvenida de nuevo"),
    DAILY_LOGIN_REWARD_BANNER("Bonificación diaria"),
    DAILY_LOGIN_REWARD_RETURN_TEXT("¡Regresa mañana a por otro regalo!"),
    DAILY_LOGIN_REWARD_CLAIM_BUTTON("Reclamación"),

    ENOUGH_RESOURCES_DIALOG("Has reunido suficientes materias primas para forjar un equipamiento mejor. ¿Quieres probar?"),
    ENOUGH_RESOURCES_DIALOG_CONFIRM("Sí"),
    ENOUGH_RESOURCES_DECLINE("No"),

    GUILD_FAKE_INVITATION_HEADLINE("¡Has recibido la invitación de un clan!"),

    /**
     * The slot is followed directly by s with no space, so 30 in it reads +1 en 30s. The +1 itself
     * is fixed.
     */
    INGAME_UI_STAMINA_REFILL("+1 en ???s"),

    DAILY_QUEST_HEADER("Misiones diarias"),
    /**
     * The \n breaks the sentence after y, putting the second half on its own line.
     */
    DAILY_QUEST_LOOT_DESCRIPTION("!Resuelve todas las tareas y\nobtener una recompensa!"),

    CHALLENGE_ENDS_IN("Termina en"),
    CHALLENGE_START_BUTTON_TEXT("Start"),
    CHALLENGE_NEXT_TRY("Comienzo"),
    /**
     * The ??? slot sits between extra and y continuar, naming what is bought.
     */
    CHALLENGE_TIMEOUT_RETRY_TEXT("¡El tiempo ha expirado! ¿Quieres comprar extra ??? y continuar?"),
    CHALLENGE_DIALOG_BUTTON_DAILY("Diario"),
    CHALLENGE_DIALOG_BUTTON_WEEKLY("Semanal"),

    SPEND_PREMIUM_QUESTION_CHALLENGE_CONTINUE("¿Comprar tiempo extra para el desafío?"),
    /**
     * The semicolon after the last constant ends the constant list, which Java requires before the
     * field and constructor below. A new constant added at the end goes before it, with a comma
     * after this entry.
     */
    SPEND_PREMIUM_QUESTION_CHALLENGE_TICKET_BUY("Comprar otro boleto?");

    /**
     * Holds the Spanish string for its constant. Being public and final, it is read directly and
     * assigned exactly once, by the constructor. Every argument in the list is a non-null string
     * literal, so text is never null for any of these constants.
     */
    public final String text;

    /**
     * Enum constructors are implicitly private and run once per constant, in declaration order,
     * while the enum class initialises. Each stores its argument unchanged, without trimming or
     * checking it, which is why edge spaces, escapes and ??? slots reach the field exactly as
     * written.
     */
    SpanishPack(String text) {
        this.text = text;
    }
}
