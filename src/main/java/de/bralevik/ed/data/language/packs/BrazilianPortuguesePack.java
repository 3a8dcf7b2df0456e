/*
 * Maps each named key to one fixed Brazilian Portuguese display string, stored in the single
 * public field text that the constructor sets once per constant. Because Java enums supply valueOf
 * and values, each identifier can also serve as a string key, so identifier spelling matters as
 * much as the text. Most game entities come as a NAME and DESCRIPTION pair, and interface labels,
 * dialogs, tutorial steps and messages follow as single constants. Many strings embed the token
 * ??? (one uses %%%) where a number or name belongs. The enum stores these tokens verbatim and
 * never replaces them.
 */
package de.bralevik.ed.data.language.packs;

/**
 * Each constant is a single instance created when the enum class initializes, in declaration
 * order. ordinal() follows that order, so inserting a constant mid-list shifts every later
 * ordinal. For example, PLACEHOLDER is ordinal 0, ARMOR_1_NAME is 1 and ARMOR_1_DESCRIPTION is 2.
 * Adding one constant before ARMOR_1_NAME would move it to 2. Identifiers must be unique or the
 * class does not compile, but texts may repeat freely.
 */
public enum BrazilianPortuguesePack {

    //Dummy
    PLACEHOLDER("PLACEHOLDER"),

    //ARMOR NAMES
    ARMOR_1_NAME("Camisa de tecido"), ARMOR_1_DESCRIPTION("Uma vestimenta simples feita de tecido leve."),
    /**
     * Each armor tier puts its two constants on one line, the short label under _NAME and the
     * flavor sentence under _DESCRIPTION. Tiers are numbered 1 to 20 with no gaps. Swapping the
     * suffix of one identifier gives its partner, so ARMOR_2_NAME becomes ARMOR_2_DESCRIPTION, and
     * valueOf resolves either one. valueOf("ARMOR_21_NAME") throws IllegalArgumentException
     * because no such constant exists.
     */
    ARMOR_2_NAME("Armadura de couro"), ARMOR_2_DESCRIPTION("Feita com couro de animal. Mantém você bem e aquecido."),
    ARMOR_3_NAME("Armadura revestida"), ARMOR_3_DESCRIPTION("Armadura revestida com vários tipos de tecido."),
    ARMOR_4_NAME("Liga de couro"), ARMOR_4_DESCRIPTION("Feita com o melhor couro, essa armadura é muito resistente."),
    ARMOR_5_NAME("Cota de malha"), ARMOR_5_DESCRIPTION("Armadura feita com anéis de ferro, oferecendo uma boa proteção."),
    ARMOR_6_NAME("Armadura lamelar"), ARMOR_6_DESCRIPTION("Uma armadura de couro revestida com plaquetas de metal."),
    ARMOR_7_NAME("Armadura de escamas"), ARMOR_7_DESCRIPTION("As chapas de metal curvadas desta armadura lembram escamas de um réptil."),
    ARMOR_8_NAME("Armadura de placas"), ARMOR_8_DESCRIPTION("Armadura famosa entre os cavaleiros que protege todo o torso."),
    ARMOR_9_NAME("Armadura de aquanita"), ARMOR_9_DESCRIPTION("A gema clara usada na produção desta armadura gera um brilho azul."),
    ARMOR_10_NAME("Veste de mago"), ARMOR_10_DESCRIPTION("Uma veste leve e de confecção nobre usada pelos magos da corte."),
    /**
     * Accented letters such as ç, ã and é sit directly in the string literals. The source file
     * must therefore be compiled with an encoding that keeps them, such as UTF-8, or these
     * characters arrive garbled in text. The exclamation mark inside this description is ordinary
     * content, not a separator.
     */
    ARMOR_11_NAME("Armadura de aço nobre"), ARMOR_11_DESCRIPTION("Feita por um mestre artesão! Famosa entre os cavaleiros de alta patente."),
    ARMOR_12_NAME("Armadura amaldiçoada"), ARMOR_12_DESCRIPTION("Uma aura maligna e opressora é emitida desta armadura."),
    ARMOR_13_NAME("Armadura gigante"), ARMOR_13_DESCRIPTION("Esta armadura é usada pelos grandes guerreiros do norte e oferecem uma ótima proteção contra o frio."),
    ARMOR_14_NAME("Armadura de bárbaro"), ARMOR_14_DESCRIPTION("Oferece proteção e mobilidade suficientes para um guerreiro veterano."),
    ARMOR_15_NAME("Armadura real antiga"), ARMOR_15_DESCRIPTION("Usada por um grande rei, esta armadura fará com que você pareça ser da realeza."),
    ARMOR_16_NAME("Veste de sangue"), ARMOR_16_DESCRIPTION("Mergulhado em sangue, esta veste é usada em rituais sinistros de evocação."),
    ARMOR_17_NAME("Armadura da escuridão"), ARMOR_17_DESCRIPTION("Esta armadura mágica absorve a luz e fica mais poderosa no escuro."),
    ARMOR_18_NAME("Armadura selada"), ARMOR_18_DESCRIPTION("Vários feitiços de proteção repelem as maldições jogadas contra o usuário desta armadura."),
    ARMOR_19_NAME("Armadura de Berserker"), ARMOR_19_DESCRIPTION("A armadura negra protege o usuário contra a dor, transformando-a em fúria."),
    ARMOR_20_NAME("Armadura de cristal"), ARMOR_20_DESCRIPTION("Feita de cristais negros mais resistentes do que aço. O brilho concede ao usuário uma força mágica."),
    //PICK NAMES
    PICK_1_NAME("Picareta de cobre danificada"), PICK_1_DESCRIPTION("Uma picareta velha de cobre, boa o suficiente para fins de trabalho."),
    /**
     * Pickaxe entries follow the same _NAME/_DESCRIPTION pairing as armor, numbered 1 to 10 with
     * no gaps. The numbering lives only in the identifiers, and the enum stores no tier, level or
     * stat. Anything ranked by these numbers has to parse them from the constant name or keep its
     * own mapping.
     */
    PICK_2_NAME("Picareta de ferro comum"), PICK_2_DESCRIPTION("Uma picareta simples feita de ferro. Maciça, mas sem características especiais."),
    PICK_3_NAME("Picareta de ferro reforçada"), PICK_3_DESCRIPTION("Uma picareta reforçada com eficácia. Ela permite que o usuário minere praticamente qualquer mineral natural."),
    PICK_4_NAME("Picareta de ferro magistral"), PICK_4_DESCRIPTION("Uma picareta de ferro de equilíbrio perfeito feita por um mestre artesão."),
    /**
     * The enum sets no length limit on text. This description runs to three full sentences,
     * against a single short line for most other entries. Any label or box that displays
     * descriptions gets strings of very different lengths from the same pattern of keys.
     */
    PICK_5_NAME("Picareta brilhante"), PICK_5_DESCRIPTION("Uma picareta reforçada com a mais pura das aquanitas. Muitos dizem que uma picareta reforçada com aquanita é um desperdício de um material tão raro. No entanto, a eficácia apresentada diz o contrário."),
    PICK_6_NAME("Picareta de ferro pesada"), PICK_6_DESCRIPTION("Sem toques ornamentais, sem embelezamentos — sua eficácia é baseada na força bruta. A ferramenta de um verdadeiro montanhês."),
    PICK_7_NAME("Picareta embelezada"), PICK_7_DESCRIPTION("Uma picareta criada de acordo com os antigos rituais dos mineradores. Seus embelezamentos de prata pura formam um texto rúnico antigo."),
    PICK_8_NAME("Picareta cravejada com aquanita"), PICK_8_DESCRIPTION("Aquanita: a pedra preciosa mais rara conhecida pelo homem. Sua energia mística atravessa qualquer material sem esforço algum."),
    PICK_9_NAME("Picareta real"), PICK_9_DESCRIPTION("Uma escolha ruim de palavras, alguns diriam. Que rei carregaria uma picareta? Pior ainda, que rei a usaria? Bom, talvez o rei dos mineradores. Pergunte a qualquer minerador."),
    PICK_10_NAME("Picareta de raiz-de-ferro"), PICK_10_DESCRIPTION("Uma picareta feita com raiz-de-ferro. O seu poder deriva da vontade das raízes de voltar à terra."),
    //WEAPON NAMES
    WEAPON_1_NAME("Faca"), WEAPON_1_DESCRIPTION("Pouco afiada. Mais adequada para preparar um sanduiche."),
    /**
     * Weapon entries repeat the pairing scheme for numbers 1 to 34, a wider range than armor's 20
     * or picks' 10. Code that loops over numbered keys for one category cannot borrow another
     * category's upper bound. For example, WEAPON_25_NAME exists but ARMOR_25_NAME does not.
     */
    WEAPON_2_NAME("Clava de carvalho"), WEAPON_2_DESCRIPTION("Uma clava extremamente útil e resistente feita com carvalho de boa qualidade."),
    WEAPON_3_NAME("Cajado de pastor"), WEAPON_3_DESCRIPTION("Este cajado levemente torto é normalmente usado por pastores."),
    WEAPON_4_NAME("Martelo de madeira"), WEAPON_4_DESCRIPTION("Uma boa ferramenta para o uso cotidiano. Também é adequada como uma arma — até certo ponto."),
    WEAPON_5_NAME("Machado de pedra"), WEAPON_5_DESCRIPTION("Um machado primitivo feito com uma pedra afiada."),
    WEAPON_6_NAME("Clava de pedra"), WEAPON_6_DESCRIPTION("Com duas pedras pontudas, esta arma pode desferir ferimentos profundos."),
    WEAPON_7_NAME("Martelo de pedra"), WEAPON_7_DESCRIPTION("Um martelo pesado que causa muito dano quando usado com muita força."),
    WEAPON_8_NAME("Espada de ferro"), WEAPON_8_DESCRIPTION("Uma espada confeccionada com perícia, padrão para aventureiros."),
    WEAPON_9_NAME("Cajado ornamental"), WEAPON_9_DESCRIPTION("Este cajado poderoso é adornado com uma pedra brilhante. Parece mágica, mas não é."),
    WEAPON_10_NAME("Espada de cavaleiro"), WEAPON_10_DESCRIPTION("Espada afiada de dois gumes usada por cavaleiros reais."),
    WEAPON_11_NAME("Maça"), WEAPON_11_DESCRIPTION("A grande bola de metal desta maça causa danos graves à maioria das armaduras."),
    WEAPON_12_NAME("Machado de mão"), WEAPON_12_DESCRIPTION("Fácil de manusear e extremamente afiado. Uma ferramenta de sobrevivência extremamente útil e muito adequada para combates."),
    WEAPON_13_NAME("Martelo de aço"), WEAPON_13_DESCRIPTION("Difícil de manusear com uma mão devido ao peso. Usado por ferreiros poderosos."),
    WEAPON_14_NAME("Machado de batalha"), WEAPON_14_DESCRIPTION("Uma arma de guerra poderosa que pode acabar com a vida de vários soldados com uma pancada."),
    WEAPON_15_NAME("Cajado de crânio"), WEAPON_15_DESCRIPTION("Um cajado mágico usado para rituais obscuros, entre outras coisas."),
    WEAPON_16_NAME("Montante"), WEAPON_16_DESCRIPTION("Esta espada de duas mãos tem uma lâmina extensa e comprida."),
    WEAPON_17_NAME("Machado de guerreiro"), WEAPON_17_DESCRIPTION("Um grande machado feito e usado por tribos de guerreiros. Perfeito para batalhas."),
    WEAPON_18_NAME("Maça dentada"), WEAPON_18_DESCRIPTION("A ponta desta arma é cravejada com espinhos de metal afiados."),
    WEAPON_19_NAME("Machado de prata"), WEAPON_19_DESCRIPTION("Um machado muito elegante com lâminas de prata pura."),
    WEAPON_20_NAME("Espada real"), WEAPON_20_DESCRIPTION("Uma espada poderosa que só pode ser usada por verdadeiros governantes."),
    WEAPON_21_NAME("Clava laminada"), WEAPON_21_DESCRIPTION("Esta clava é armada com lâminas afiadas. Um único golpe desfere cortes profundos."),
    WEAPON_22_NAME("Martelo enânico"), WEAPON_22_DESCRIPTION("Um martelo pequeno e resistente, feito pelos melhores ferreiros anões."),
    /**
     * Some weapon names are proper nouns kept untranslated, such as Labrys here and the names on
     * the lines that follow. They are stored exactly like translated names, and text gives no sign
     * of which kind an entry is.
     */
    WEAPON_23_NAME("Labrys"), WEAPON_23_DESCRIPTION("Este antigo machado dourado já foi muito poderoso, aguentando firme até hoje."),
    WEAPON_24_NAME("Espada maldita"), WEAPON_24_DESCRIPTION("A lâmina desta arma foi amaldiçoada para impedir que os ferimentos se regenerem."),
    WEAPON_25_NAME("Cajado da lua crescente"), WEAPON_25_DESCRIPTION("O poder deste cajado aumenta quando usado sob a luz brilhante do luar."),
    WEAPON_26_NAME("Cabeça de Diabo"), WEAPON_26_DESCRIPTION("A cabeça amaldiçoada desta maça lembra o diabo. Causa um arrepio amedrontador na espinha."),
    WEAPON_27_NAME("Cajado solar"), WEAPON_27_DESCRIPTION("Este cajado contém o poder furioso do sol. Incendeia tudo menos seu usuário."),
    WEAPON_28_NAME("Martelo dourado"), WEAPON_28_DESCRIPTION("Um martelo enorme e elegantemente revestido com ouro cuja força pode derrubar muros inteiros."),
    WEAPON_29_NAME("Espada sagrada"), WEAPON_29_DESCRIPTION("Quando usada por um herói, esta espada brilha intensamente e repele tudo que é sombrio e maligno."),
    WEAPON_30_NAME("Levantine"), WEAPON_30_DESCRIPTION("Cada golpe desta espada forjada pelo inferno cria chamas que extinguem instantaneamente até mesmo os seres etéreos."),
    WEAPON_31_NAME("Mysteltainn"), WEAPON_31_DESCRIPTION("Uma espada sombria com uma lâmina preta que já foi capaz de derrubar um deus da luz."),
    WEAPON_32_NAME("Einherjer"), WEAPON_32_DESCRIPTION("Nesta lança habita a alma de uma guerreira valquíria honrada."),
    WEAPON_33_NAME("Martelo de Hefesto"), WEAPON_33_DESCRIPTION("Este martelo foi usado para forjar várias armas divinas que agora aparecem nas lendas."),
    WEAPON_34_NAME("Cajado do eclipse"), WEAPON_34_DESCRIPTION("O poder estranho deste cajado pode banir tudo e todos para a perdição."),
    //MONSTER NAMES
    EYEBALL_NAME("Górgona"), EYEBALL_DESCRIPTION("Uma fera mística cujo olhar transforma tudo em pedra."),
    FAKECHEST_NAME("Mímico"), FAKECHEST_DESCRIPTION("Um demônio carnívoro que se transforma em um baú para atacar aventureiros despreparados."),
    FIRESKULL_NAME("Crânio de fogo"), FIRESKULL_DESCRIPTION("Um crânio de um gigante morto dominado por chamas que perambula pelas profundezas atrás de vingança."),
    GARGOYLE_NAME("Gárgula"), GARGOYLE_DESCRIPTION("Antes uma simples estátua, esta fera ganhou vida com magia."),
    MUSHROOM_NAME("Homem-cogumelo"), MUSHROOM_DESCRIPTION("Um cogumelo venenoso e bípede que se reproduz constantemente, espalhando seus esporos em lugares úmidos."),
    SLIME_BIG_NAME("Fera de gosma"), SLIME_BIG_DESCRIPTION("Este monstro abominável devora as vítimas por completo, digerindo-as em questão de minutos."),
    SLIME_SMALL_NAME("Gosma rosa"), SLIME_SMALL_DESCRIPTION("Apesar de parecer pequena e inofensiva, esta criatura apresenta um grande perigo quando se sente ameaçada."),
    /**
     * The apostrophe in this text is a plain character inside a double-quoted Java literal, so it
     * needs no escaping. Only a double quote or a backslash would.
     */
    WATERGHOST_NAME("Fantasma d'água"), WATERGHOST_DESCRIPTION("Um fantasma elemental geralmente encontrado perto de fontes de água pura."),
    WORM_NAME("Minhoca de caverna"), WORM_DESCRIPTION("Uma minhoca gigante que cava sem dificuldades pelas pedras mais resistentes, onde fica à espera de suas presas."),
    ZOMBIE_NAME("Zumbi"), ZOMBIE_DESCRIPTION("A carapaça sem alma de um ser morto-vivo. Poderes sombrios animam o corpo."),
    OGRE_NAME("Ogro"), OGRE_DESCRIPTION("Eles são fortes e têm uma fúria destrutiva. No entanto, o modo de vida e a inteligência deles são primitivos."),
    PLANT_NAME("Mandrágora"), PLANT_DESCRIPTION("Uma planta letal que atrai as vítimas com uma fragrância antes de empalá-las na velocidade da luz."),
    SPIDER_NAME("Aranha-crânio"), SPIDER_DESCRIPTION("Uma aranha gigante e muito perigosa. O padrão parecido com crânio nas costas fala por si só."),
    STONEGOLEM_NAME("Golem"), STONEGOLEM_DESCRIPTION("Um monstro antigo feito de barro e pedras resistentes."),
    TREEMONSTER_NAME("Ente"), TREEMONSTER_DESCRIPTION("Uma criatura-árvore mística com o poder de afetar a natureza ao seu redor."),
    PUMPKIN_NAME("Jack estripador"), PUMPKIN_DESCRIPTION("Fantasmas vingativos presos em um espantalho perseguem todos os seres vivos que encontram."),
    SNAKE_NAME("Constritor"), SNAKE_DESCRIPTION("Quando essa serpente prende a presa, é praticamente impossível fugir."),
    BOOK_NAME("Livro maldito"), BOOK_DESCRIPTION("Os feitiços deste livro voador causam o caos em tudo em seu caminho."),
    DARKELF_NAME("Elfo sombrio"), DARKELF_DESCRIPTION("Eles já fizeram parte de uma raça com poderes mágicos, mas foram corrompidos pelas sombras e se tornaram malignos."),
    DRAGON_NAME("Dragão"), DRAGON_DESCRIPTION("Uma fera lendária, guardiã de grandes tesouros."),
    FRANKENSTEIN_NAME("A Criatura"), FRANKENSTEIN_DESCRIPTION("Este monstro foi criado usando partes de diversos animais, ganhando vida artificialmente."),
    LAVA_NAME("Fera de magma"), LAVA_DESCRIPTION("Uma criatura que surgiu das profundezas de um vulcão, capaz de liberar um calor incrível."),
    SCORPION_BLACK_NAME("Escorpião"), SCORPION_BLACK_DESCRIPTION("Protegido por uma casca extremamente resistente, é capaz de repelir até mesmo espadas."),
    SCORPION_RED_NAME("Escorpião infernal"), SCORPION_RED_DESCRIPTION("As garras são capazes de esmagar rochas com facilidade e o veneno no ferrão tem um efeito paralisante impressionante."),
    SKELETON_NAME("Esqueleto"), SKELETON_DESCRIPTION("Este ser morto-vivo foi evocado por poderes sombrios. Antes de sua morte, este esqueleto foi um guerreiro."),
    /**
     * Slime constants are irregular. SLIME_BIG and SLIME_SMALL use words, and the numbered ones
     * start at SLIME2. There is no SLIME1, so building the key as "SLIME" + 1 + "_NAME" and
     * passing it to valueOf throws IllegalArgumentException, while "SLIME2_NAME" resolves.
     */
    SLIME2_NAME("Gosma verde"), SLIME2_DESCRIPTION("Esta gosma pode não parecer perigosa, mas seu corpo é altamente tóxico."),
    SLIME3_NAME("Gosma azul"), SLIME3_DESCRIPTION("Um membro muito agressivo da família das gosmas que ataca viajantes indiscriminadamente."),
    SLIME4_NAME("Gosma vermelha"), SLIME4_DESCRIPTION("Ela coleta peças de armadura perdidas por aventureiros para se proteger."),
    SNAKEWOMAN_NAME("Naga"), SNAKEWOMAN_DESCRIPTION("Um ser armado cujo corpo é metade de serpente, metade humano."),
    SUCCUBUS_NAME("Súcubo"), SUCCUBUS_DESCRIPTION("Elas seduzem os viajantes e drenam a força vital."),
    YETI_NAME("Wendigo"), YETI_DESCRIPTION("Esta fera ataca humanos e os carrega para fora de sua caverna para se alimentar deles de forma torturosa."),
    GOBLIN_NAME("Goblin"), GOBLIN_DESCRIPTION("Uma criatura travessa que gosta de roubar e pregar peças nos viajantes. Não hesita em matar à noite."),
    /**
     * RAT_PURPLE, RAT_GREEN and RAT_WHITE share the RAT prefix and differ only by a color word.
     * The displayed names Homem-rato, Rato da praga and Rato gigante do not carry that color.
     * Matching by text instead of by constant would lose the distinction.
     */
    RAT_PURPLE_NAME("Homem-rato"), RAT_PURPLE_DESCRIPTION("Não são nada, apenas fortes e ágeis. A luz do luar aumenta a força, transformando-os em feras selvagens."),
    RAT_GREEN_NAME("Rato da praga"), RAT_GREEN_DESCRIPTION("Um rato infectado cuja presença faz com que as plantas murchem."),
    RAT_WHITE_NAME("Rato gigante"), RAT_WHITE_DESCRIPTION("Um rato exageradamente grande que não é encontrado todos os dias."),
    SKELETONMAGE_NAME("Necromante"), SKELETONMAGE_DESCRIPTION("Com a magia sombria, é capaz de evocar os mortos-vivos e controlá-los como quiser."),
    SNAKE_GREEN_NAME("Cobra venenosa"), SNAKE_GREEN_DESCRIPTION("Basta uma única mordida e seu veneno fatal matará em questão de minutos."),
    WOLF_BROWN_NAME("Lobo"), WOLF_BROWN_DESCRIPTION("Um animal selvagem forte e carnívoro. Um encontro com um bando destas feras aterrorizaria qualquer um."),
    WOLF_WHITE_NAME("Lobo das neves"), WOLF_WHITE_DESCRIPTION("O instinto de sobrevivência desta fera é aguçado devido ao habitat e sua força excede a da maioria dos animais selvagens."),
    WORM_PURPLE_NAME("Minhoca do abismo"), WORM_PURPLE_DESCRIPTION("Encontrada nas profundezas das masmorras. Capaz de esquartejar as vítimas com facilidade."),

    //MATERIAL NAMES
    WALL_NAME("Muro"), WALL_DESCRIPTION("### IGNORE THIS TEXT ###"),
    SANDSTONE_NAME("Arenito"), SANDSTONE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    /**
     * Material descriptions that do hold prose sit beside marker-only ones, such as
     * SANDSTONE_DESCRIPTION just above and AMETHYST_DESCRIPTION further down. Whether a given
     * material has real text is visible only by reading each literal.
     */
    COAL_NAME("Carvão"), COAL_DESCRIPTION("O material básico para tudo que envolve ferraria."),
    IRON_NAME("Ferro"), IRON_DESCRIPTION("O bom ferro destas profundezas vale mais para os ferreiros do que diamante."),
    SILVER_NAME("Prata"), SILVER_DESCRIPTION("Prata pode servir apenas como joalheria para muitos, mas os sábios e as sábias sabem que os metais preciosos oferecem proteção contra o mal."),
    SAPPHIRE_NAME("Safira"), SAPPHIRE_DESCRIPTION("A safira também é chamada de espelho dos oceanos por causa da cor."),
    EMERALD_NAME("Esmeralda"), EMERALD_DESCRIPTION("As esmeraldas lembram as grandes paisagens de gramados do oriente."),
    GOLD_NAME("Ouro"), GOLD_DESCRIPTION("O material dos reis. Os antigos reis usavam ouro para outros fins além de ornamentais — eles sabiam do poder que o material continha."),
    /**
     * WOOD_NAME displays as Raiz-de-ferro, the same word used in PICK_10_NAME's text. The link
     * exists only in the wording, so renaming the material here does not change the pickaxe's
     * text.
     */
    WOOD_NAME("Raiz-de-ferro"), WOOD_DESCRIPTION("A mais antiga das raízes do mundo. Dizem que elas levam à própria Mãe Terra."),
    RUBY_NAME("Rubi"), RUBY_DESCRIPTION("O rubi simboliza o rio da vida que corre eternamente."),
    AMETHYST_NAME("Ametista"), AMETHYST_DESCRIPTION("### IGNORE THIS TEXT ###"),
    THORN_NAME("Petracardo"), THORN_DESCRIPTION("Uma pedra misteriosa cuja superfície é formada como espinhos em um arbusto, mas que também tem as propriedades materiais do ferro."),
    DARK_NAME("Pedra sombria"), DARK_DESCRIPTION("Foi dentro desta rocha que estavam as energias sombrias que se manifestaram e aterrorizaram o mundo velho antes de serem destruídas pelas rainhas antigas."),
    MOON_NAME("Minério lunar"), MOON_DESCRIPTION("Dizem que, certa vez, uma criatura caiu da lua na terra, criando este minério brilhante no momento de sua morte. Ele brilha intensamente na luz do luar."),
    SAND_NAME("Fragmentos de areia"), SAND_DESCRIPTION("Apenas o movimento das placas tectônicas é capaz de produzir poder suficiente para derreter vários minérios para formar esta rocha extremamente rara."),
    SUN_NAME("Cristal solar"), SUN_DESCRIPTION("Os cristais solares armazenam o poder do sol. Com estes cristais, ferreiros adeptos e magicamente inclinados são capazes de criar armaduras que fazem maravilhas."),

    /**
     * This line starts a second group of materials after a blank line, but blank lines and
     * comments have no effect on the enum. These constants follow straight on in ordinal order
     * from SUN_DESCRIPTION, and values() returns them in sequence with no break.
     */
    BONE_NAME("Ossos"), BONE_DESCRIPTION("Os ossos de um morto-vivo ainda guardam energia necrótica."),
    FUR_NAME("Pele"), FUR_DESCRIPTION("Para muitos, as peles animais não passam de decorações para as paredes e os chãos dos grandes salões. Para nós, o animal recebe o respeito que merece e protege a vida com a vida que deu."),
    LEATHER_NAME("Couro"), LEATHER_DESCRIPTION("O couro é a fundação de qualquer armadura decente."),
    SILK_NAME("Teias de aranha"), SILK_DESCRIPTION("As linhas de seda de uma aranha estão entre os materiais mais resistentes e elásticos encontrados."),
    /**
     * COIN_NAME and PREMIUM_NAME give the display words for gold coins and gems. Other texts spell
     * out Moedas de ouro and Gemas inline, for example MESSAGES_COINSMISSING and
     * QUEST_REWARD_DIAMOND. Changing the wording here does not update those separate literals.
     */
    COIN_NAME("Moedas de ouro"), COIN_DESCRIPTION("### IGNORE THIS TEXT ###"),
    PREMIUM_NAME("Gemas"), PREMIUM_DESCRIPTION("### IGNORE THIS TEXT ###"),

    //RESOURCE PACKAGE NAMES
    XP1_NAME("EXP1"), XP1_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP5_NAME("EXP5"), XP5_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP25_NAME("EXP25"), XP25_DESCRIPTION("### IGNORE THIS TEXT ###"),
    XP100_NAME("EXP100"), XP100_DESCRIPTION("### IGNORE THIS TEXT ###"),

    //Blueprint NAMES
    BPARMOR1_NAME("Esquema de armadura comum"), BPARMOR1_DESCRIPTION("Necessário para fabricar armaduras comuns."),
    BPARMOR2_NAME("Esquema de armadura rara"), BPARMOR2_DESCRIPTION("Necessário para fabricar armaduras raras."),
    BPARMOR3_NAME("Esquema de armadura épica"), BPARMOR3_DESCRIPTION("Necessário para fabricar armaduras épicas."),
    BPARMOR4_NAME("Esquema de armadura lendária"), BPARMOR4_DESCRIPTION("Necessário para fabricar armaduras lendárias."),
    BPWEAPON1_NAME("Esquema de arma comum"), BPWEAPON1_DESCRIPTION("Necessário para fabricar armas comuns."),
    BPWEAPON2_NAME("Esquema de arma rara"), BPWEAPON2_DESCRIPTION("Necessário para fabricar armas raras."),
    BPWEAPON3_NAME("Esquema de arma épica"), BPWEAPON3_DESCRIPTION("Necessário para fabricar armas épicas."),
    BPWEAPON4_NAME("Esquema de arma lendária"), BPWEAPON4_DESCRIPTION("Necessário para fabricar armas lendárias."),

    //Potions
    POTION_SMALL_NAME("Poção de vida pequena"), POTION_SMALL_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_MEDIUM_NAME("Poção de vida média"), POTION_MEDIUM_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_BIG_NAME("Poção de vida grande"), POTION_BIG_DESCRIPTION("### IGNORE THIS TEXT ###"),
    /**
     * The stamina potion descriptions are named POTION_STAMINA_50_NAME_DESCRIPTION and so on, with
     * _NAME kept before _DESCRIPTION, unlike the POTION_SMALL pair above. A key built by appending
     * _DESCRIPTION to a base name resolves only if it reproduces these exact identifiers.
     */
    POTION_STAMINA_50_NAME("Poção de vigor pequena"), POTION_STAMINA_50_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_100_NAME("Poção de vigor média"), POTION_STAMINA_100_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POTION_STAMINA_200_NAME("Poção de vigor grande"), POTION_STAMINA_200_NAME_DESCRIPTION("### IGNORE THIS TEXT ###"),

    //Magic rolls
    FIREROLE_NAME("Pergaminho de fogo"), FIREROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIGHTNINGROLE_NAME("Pergaminho de tempestade"), LIGHTNINGROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    ICEROLE_NAME("Pergaminho de gelo"), ICEROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    FIRESTORMROLE_NAME("Pergaminho de tempestade de fogo"), FIRESTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIGHTNINGSTORMROLE_NAME("Pergaminho de tempestade de raios"), LIGHTNINGSTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    ICESTORMROLE_NAME("Pergaminho de nevasca"), ICESTORMROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    SLOWROLE_NAME("Pergaminho de letargia"), SLOWROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    STOPROLE_NAME("Pergaminho de tempo"), STOPROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    POISONROLE_NAME("Pergaminho de serpente"), POISONROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),
    LIFESTEALROLE_NAME("Pergaminho de vampiro"), LIFESTEALROLE_DESCRIPTION("### IGNORE THIS TEXT ###"),

    //TITLESCREEN
    TITLESCREEN_GUILD("GUILDA"),
    TITLESCREEN_CAMPAIN("CAMPANHA"),
    TITLESCREEN_RANKING("RANQUE"),
    TITLESCREEN_PORTAL("PORTAL"),
    TITLESCREEN_ARENA("ARENA"),
    TITLESCREEN_TOWN("ALDEIA"),
    TITLESCREEN_FLOOR("ANDAR"),

    //Inventar
    INVENTAR_TITLE("O inventário"),
    INVENTAR_EQUIP("Equipar"),
    /**
     * The INVENTAR_HANDLER strings are short spoken lines in the first person. Each is a complete
     * sentence with its own closing punctuation, so they can be shown as-is without concatenating
     * anything.
     */
    INVENTAR_HANDLER_HAVESOMETHING("Tem algo de bom para mim?"),
    INVENTAR_HANDLER_GIVE("Quer compartilhar isso comigo?"),
    INVENTAR_HANDLER_WANT("Quero isso!"),
    INVENTAR_HANDLER_BUYABLE("Interessante!"),
    INVENTAR_HANDLER_PULLOUT("Se tirar isso, eu compro!"),
    INVENTAR_HANDLER_MORE("Tem alguma outra coisa?"),
    INVENTAR_HANDLER_NOTHING("Se não tiver nada, não tem o que vender."),
    INVENTAR_HANDLER_NOINTEREST("Isso não me interessa."),
    /**
     * INVENTAR_SELLBUTTON and CRAFTEDDIALOG_SELL further down hold the same word Vender in
     * separate constants. Changing one does not change the other, so the same action can show
     * different labels on different screens.
     */
    INVENTAR_SELLBUTTON("Vender"),
    INVENTAR_UNSELLABLE("Impossível vender"),
    INVENTAR_EQUIPPED("Equipado"),

    //Blacksmith
    BLACKSMITH_TITLE("Ferreiro"),
    BLACKSMITH_CRAFT("Fabricar"),
    /**
     * BLACKSMITH_COLLECT and the BLACKSMITH_CRAFTING entry below both hold Coletar. Equal texts
     * from different constants give equal strings, so a comparison on text cannot say which key
     * produced it.
     */
    BLACKSMITH_COLLECT("Coletar"),
    BLACKSMITH_COMBINE("Transformar"),
    BLACKSMITH_CRAFTING("Coletar"), //Without space
    BLACKSMITH_BUSY("Ocupado!"),//Without space
    /**
     * The trailing space in "Combinar " and the spaces around " para formar " are part of the
     * stored text. They only read correctly when these two parts are joined with other text
     * between them. Trimming either literal would run the words together.
     */
    BLACKSMITH_COMBINE_PART_ONE("Combinar "),
    BLACKSMITH_COMBINE_PART_TWO(" para formar "),
    /**
     * The ??? token marks where a level value belongs. The enum returns the string with the token
     * still in it, for example "Nível de jogador necessário: ???". Replacing the token is left to
     * whoever reads text.
     */
    BLACKSMITH_UNLOCK_AT_LEVEL("Nível de jogador necessário: ???"),
    BLACKSMITH_NEED("Necessário"),
    BLACKSMITH_CRAFTING_TITLE("Equipamento"),
    BLACKSMITH_CRAFTING_DESC("Fabrique armaduras poderosas"),
    BLACKSMITH_CRAFTING_WEAPON("Armas"),
    BLACKSMITH_CRAFTING_ARMOR("Armadura"),
    BLACKSMITH_COMBINE_TITLE("Transformar"),
    BLACKSMITH_COMBINE_DESC("Melhore os esquemas"),
    BLACKSMITH_CREATE_TITLE("Feitiço"),
    BLACKSMITH_CREATE_DESC("Crie pergaminhos mágicos"),

    //HANDLER
    HANDLER_TITLE("Comerciante"),
    HANDLER_NEWSTUFF("Novas mercadorias em "),
    HANDLER_NOW("Novas mercadorias"),
    HANDLER_VIDEOBUTTON("Vídeo"),
    HANDLER_SPECIAL1_NAME("Esteroides"),
    /**
     * Bracketed tokens such as [royal] and [perg_light] are stored as plain characters in text.
     * The enum does not parse or strip them, so they stay in the string along with the ???
     * placeholder between them.
     */
    HANDLER_SPECIAL1_DESCRIPTION("Use esteroides para aumentar o [royal]vigor[perg_light] em [royal]???[perg_light] permanentemente!"),
    HANDLER_SPECIAL1_AKTIV("Ativo"),
    HANDLER_SPECIAL2_NAME("Boris, o porco"),
    HANDLER_SPECIAL2_DESCRIPTION_1("[pergament]Por 30 dias, Boris é um mascote leal com várias vantagens!"),
    /**
     * The \n escapes split this text into three lines inside a single string. The fixed "3/3" is
     * literal content, while the two ??? tokens remain to be filled.
     */
    HANDLER_SPECIAL2_DESCRIPTION_2("[orange]+ ??? Gemas por dia\n+ ??? Vigor\n+ 3/3 bônus de vídeo"),
    HANDLER_SPECIAL2_DAYS_LEFT("dias restantes"),
    /**
     * HANDLER_SPECIAL2_RUNTIME and HANDLER_SPECIAL2_DAY begin with a space, so they can follow a
     * number or price directly. For example, appending " /mês" after 4,99 gives "4,99 /mês".
     */
    HANDLER_SPECIAL2_RUNTIME(" /mês"),
    HANDLER_SPECIAL2_DAY(" /dia"),
    HANDLER_STARTOFFER_NAME("Pacote de iniciante"),
    HANDLER_BUNDLE_NAME("Oferta"),

    //Lexicon
    LEXIKON_TITLE("Léxico"),

    //video popup
    VIDEO_TITLE("Vídeos"),
    VIDEO_ENDS("O bônus acaba em "),
    VIDEO_VIEWBUTTON("Ver"),
    VIDEO_INWORK("Um vídeo será reproduzido em breve!"),
    VIDEO_NOBONUS("Assista a vídeos para ganhar mais recompensas"),
    VIDEO_FULL_BORIS("Bônus completo graças a Boris"),
    VIDEO_COINS("Mais moedas de ouro"),
    VIDEO_BLUEPRINTS("Mais esquemas"),
    VIDEO_FRAGMENTS("Mais fragmentos de lacaios"),

    //Options
    OPTIONS_TITLE("Opções"),
    OPTIONS_AGB("Termos"),
    OPTIONS_DASCHU("Privacidade"),
    /**
     * OPTIONS_ON and OPTIONS_OFF are abbreviated labels, LIG and DESL. Their lengths differ by one
     * character, so a toggle sized to one may not fit the other.
     */
    OPTIONS_ON("LIG"),
    OPTIONS_OFF("DESL"),
    OPTIONS_LOGIN("Login"),
    OPTIONS_REGISTER("Registrar-se"),

    OPTIONS_REVOKE("Revogar"),
    /**
     * The double \n\n puts a blank line between the warning and the question within one string.
     * OPTIONS_REVOKE and OPTIONS_REVOKE_ACCEPT hold the same word, Revogar, in separate constants.
     */
    OPTIONS_REVOKE_WARNING("Revogar o seu consentimento com a política de privacidade resultará na exclusão da sua conta. A conta não pode ser restaurada depois.\n\nTem certeza de que deseja revogar o seu consentimento e que a conta seja excluída?"),
    OPTIONS_REVOKE_ACCEPT("Revogar"),
    OPTIONS_REVOKE_DECLINE("Cancelar"),

    OPTIONS_DELETE("Excluir conta"),
    OPTIONS_DELETE_WARNING("Isso significa que os detalhes da sua conta serão excluídos irrevogavelmente, ou seja, sua conta não poderá ser restaurada. \n\nTem certeza de que deseja excluir sua conta?"),
    OPTIONS_DELETE_ACCEPT("Excluir conta"),
    OPTIONS_DELETE_DECLINE("Manter conta"),
    /**
     * The ??? token here stands inside a sentence that names a guild. The surrounding punctuation
     * is part of the literal, so a replacement value is dropped in without adding spaces.
     */
    OPTIONS_DELETE_GUILD_WARNING("Você é o líder da guilda ???. Antes que sua conta possa ser excluída, você deve primeiro sair ou excluir sua guilda."),
    OPTIONS_DELETE_ERROR("Ocorreu algo de errado na exclusão. Tente novamente. \n\n Se o problema persistir, entre em contato com o atendimento ao cliente pelo e-mail support@game-studio.example."),
    OPTIONS_DELETE_INFORMATION("Excluindo!"),

    //reward dialog
    REWARD_TITLE_ISSUES("Tarefas"),
    REWARD_TITLE_DAILY("Recompensas"),
    REWARD_TAKE("Obtenha sua recompensa diária agora mesmo!"),
    /**
     * The text ends with ": ", a colon and a space, so a countdown value can be appended directly.
     * For example, appending 05:00 gives "Próxima recompensa em: 05:00".
     */
    REWARD_NEXT("Próxima recompensa em: "),

    //Ranking
    RANKING_TITLE("Ranque"),
    RANKING_OWNBUTTON("Meu ranque"),
    RANKING_LEVEL("Nível"),
    RANKING_EBENE("Aldeia"),

    //dungeon pausedialog
    PAUSEDUNGEON_TITLE("Pausar"),
    PAUSEDUNGEON_CONTINUE("Continuar"),
    PAUSEDUNGEON_BACK("Menu principal"),

    //title pausedialog
    PAUSETITLE_TITLE("Sair?"),
    PAUSETITLE_CONTINUE("Continuar"),
    PAUSETITLE_BACK("Sair"),

    //ENTDECKTPOPUP
    ENTDECKT_MONSTER("Novo monstro"),
    /**
     * ENTDECKT_CONTINUE, CRAFTEDDIALOG_CONTINUE, LVLUP_CONTINUE and several _CONFIRM tutorial
     * entries all hold tap-to-continue wording, each in its own constant. Editing one leaves the
     * others unchanged.
     */
    ENTDECKT_PICK("Novos recebidos, escolha os melhores!"),
    ENTDECKT_LOOT("Possível saque"),
    ENTDECKT_CONTINUE("Toque para continuar"),
    ENTDECKT_NEWQUEST("Nova conquista!"),
    ENTDECKT_DAILYQUEST("Tarefa diária!"),

    //CRAFTED DIALOG
    CRAFTEDDIALOG_WEAPON("Nova arma"),
    CRAFTEDDIALOG_ARMOR("Nova armadura"),
    CRAFTEDDIALOG_PICK("Nova picareta"),
    /**
     * The "+ 1" in this text is literal. The enum does not compute it, so any other increment
     * would need a different string.
     */
    CRAFTEDDIALOG_HARDER("Resistência + 1"),
    CRAFTEDDIALOG_CONTINUE("Toque para continuar"),
    CRAFTEDDIALOG_SELL("Vender"),
    CRAFTEDDIALOG_EQUIP("Equipar"),
    CRAFTEDDIALOG_SHARP("Afiar"),
    CRAFTEDDIALOG_HARDEN("Endurecer"),
    CRAFTEDDIALOG_AMOUNT("Quantidade"),
    CRAFTEDDIALOG_FAIRY_ARMOR("Endureça a sua armadura para aprimorá-la!"),
    CRAFTEDDIALOG_FAIRY_WEAPON("Afie a sua arma para aprimorá-la!"),

    NEW_ITEM_DIALOG_TITLE_CRAFTED("Fabricado!"),
    NEW_ITEM_DIALOG_TITLE_GOT("Recebido!"),

    //LVLUPPOPUP
    LVLUP_CONTINUE("Toque para continuar"),
    LVLUP_TEXT("SUBIU DE NÍVEL"),

    //PREFIGHTDIALOG
    PREFIGHT_TITLE("Preparos da batalha"),
    PREFIGHT_FIGHTBUTTON("Lutar"),
    /**
     * The break is a \n followed by a space, so the second line starts with a blank character.
     * Renderers that keep leading whitespace indent "o lacaio" by one space.
     */
    PREFIGHT_SELECT("Escolha\n o lacaio"),
    PREFIGHT_FAIRY("Não se esqueça de se preparar para a luta!"),
    PREFIGHT_ENEMIES("Adversários"),

    //PAUSEFIGHTDIALOG
    PAUSEFIGHT_PVP_QUESTION("Quer desistir?"),
    PAUSEFIGHT_PVE_QUESTION("Quer fugir?"),
    PAUSEFIGHT_PVP_BACK("Desistir"),
    PAUSEFIGHT_PVE_BACK("Fugir"),

    //FIGHT
    FIGHT_AUTO("Automático"),
    FIGHT_SPEED("Rápido"),
    FIGHT_AUTOFIGHTTOOLTIP("Luta automática ativa!"),

    //MESSAGES
    MESSAGES_NOFUNCTION("Em progresso..."),
    /**
     * The ??? placeholder sits inside parentheses in the middle of the sentence. Only the three
     * question marks should be replaced, leaving the parentheses and the trailing text intact.
     */
    MESSAGES_BOSSESLEFT("Derrote todos os chefes (??? restantes) antes de deixar este andar!"),
    MESSAGES_FULLSTAMINA("Você já está com o vigor cheio! Volte quando estiver exausto!"),
    MESSAGES_FULLLIFE("Você já está com a vida cheia! Volte quando estiver ferido!"),
    MESSAGES_TAKEREWARD("Não é possível realizar esta ação!"),
    MESSAGES_COINSMISSING("Moedas de ouro insuficientes!"),
    MESSAGES_FAILURE("Erro ocorrido!"),
    MESSAGES_ACHIEVEMENT("Nova conquista obtida!"),
    MESSAGES_VIDEOFAILURE("Erro ocorrido! No entanto, você ainda receberá a recompensa."),
    MESSAGES_VIDEOINVALID("Solicitação de vídeo inválida. Tente novamente!"),
    /**
     * The amounts 50 and 25% are written into the sentence. Nothing in the enum ties them to
     * actual reward values, so changing a reward elsewhere does not update this wording.
     */
    MESSAGES_VIDEOREWARD("Os bônus de vídeo não estão disponíveis ainda. No entanto, você receberá 50 de vigor e 25% de vida."),
    MESSAGES_VIDEOREWARDPREMIUM("Você tem ??? Gemas recebidas"),
    MESSAGES_FACEBOOK_ERROR("Ocorreu um erro ao se conectar com o Facebook! Tente novamente."),
    MESSAGES_FACEBOOK_EXISTING_CHECK_ERROR("Ocorreu um erro ao conectar-se. Tente novamente."),

    //LOGIN
    LOGIN_TITLE("Login"),
    /**
     * LOGIN_TITLE, LOGIN_SUBMIT, REGISTER_REDIRECT_LOGIN, OPTIONS_LOGIN, DECISIONS_LOGIN and
     * SKIPDECISION_LOGIN all hold the same word Login. Each is a separate constant, so a screen's
     * label changes only through its own key.
     */
    REGISTER_TITLE("Registro"),
    LOGIN_SUBMIT("Login"),
    LOGIN_REDIRECT_REGISTER("Registrar-se"),
    LOGIN_SWITCHQUESTION("Não tem conta ainda?"),
    REGISTER_REDIRECT_LOGIN("Login"),
    REGISTER_SWITCHQUESTION("Já tem uma conta?"),
    REGISTER_FACEBOOK("Facebook"),
    REGISTER_SUBMIT("Registrar-se"),

    TEXTFIELD_PASSWORD("Senha"),
    TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL("E-mail"),
    TEXTFIELD_PASSWORD_EMAIL("E-mail"),
    TEXTFIELD_PASSWORD_USERNAME("Nome de usuário"),

    LOGIN_MESSAGES_MISSING_SOMETHING("E-mail ou senha faltando"),
    LOGIN_MESSAGES_NO_VALID_EMAILADRESS("Endereço de e-mail inválido!"),
    LOGIN_MESSAGES_MISSING_NAMEORPASSWORD("Nome de usuário ou senha faltando"),
    LOGIN_MESSAGES_REINTEGRATED("Conta reintegrada!"),
    LOGIN_MESSAGES_REINTEGRATION_FAILED("Não foi possível reintegrar a conta!"),
    LOGIN_MESSAGES_USERNAMETAKEN("Nome de usuário em uso!"),
    LOGIN_MESSAGES_UNKNOWNUSER("Usuário inexistente!"),
    LOGIN_MESSAGES_WRONGPASSWORD("Senha incorreta!"),
    /**
     * The \n splits the notice into two lines, and "Por favor" opens the second line. Like every
     * other value here, the string is a compile-time literal and holds no formatting arguments in
     * java.util.Formatter style.
     */
    LOGIN_MESSAGES_WRONGPASSWORD_LOADING("Suas credenciais foram atualizadas.\nPor favor faça login novamente!"),
    LOGIN_MESSAGES_UNKNOWN_FAILURE("Erro desconhecido ocorrido!"),
    LOGIN_MESSAGES_EMAILTAKEN("Uma conta com este endereço de e-mail já existe."),
    LOGIN_MESSAGES_USERNAMETAKENPASSWORD("Nome de usuário em uso!"),
    LOGIN_MESSAGES_LOGINOTHERDEVICE("Você já está conectado em outro dispositivo. Gostaria de se conectar aqui novamente ou continuar jogando off-line?"),
    LOGIN_MESSAGES_DUALPLAY("O progresso do jogo pode não ser salvo se você se conectar em dois dispositivos ao mesmo tempo! Continuar mesmo assim?"),

    //Fillstaminapopup
    FILLSTAMINA_TITLE("Vigor"),
    FILLSTAMINA_ACTION("Recuperar com poções"),

    //PROFILE
    PROFILE_TITLE("Perfil"),
    PROFILE_STATS("Estatísticas"),
    PROFILE_EQUIPMENT("Equipamento"),
    /**
     * The ??? is meant for a time value inside a label that explicitly says the time comes from
     * the server, so the format of the replacement is not set here.
     */
    PROFILE_MESSAGE_FOOTER("Hora da mensagem (servidor): ???"),

    //FillLifePopup
    FILLLIFE_TITLE("Vida"),
    FILLLIFE_ACTION("Curar com poções"),
    FILLLIFE_BUTTON_REFILL("Recuperar"),
    /**
     * The "+10" increase is part of the sentence. The enum holds no numeric field, so this amount
     * cannot be read from the constant as a number.
     */
    FILLLIFE_DESCRIPTION("Você pode aumentar seus pontos de vida máximos em +10 com moedas de ouro."),

    //premiumhandler
    PREMIUMHANDLER_EARNBUTTON("Assistir ao vídeo agora"),
    PREMIUMHANDLER_EARNTEXT("Obtenha gemas:"),

    DECISIONS_FOUNTAIN("Quer mesmo usar a fonte?"),
    DECISIONS_DUNGEONLEAVE("Quer mesmo sair deste andar? Você não poderá voltar depois!"),
    DECISIONS_YES("Sim"),
    DECISIONS_NO("Não"),
    DECISIONS_LOGIN("Login"),
    DECISIONS_CONTINUE("Continuar"),

    /**
     * Daily quest entries pair _NAME with _DESCRIPTION, and most descriptions carry a ??? count.
     * For example, replacing the token with 20 in DAILYQUEST_MONSTER_DESCRIPTION gives "Derrote 20
     * monstros."
     */
    DAILYQUEST_STONE_NAME("Minerador"),
    DAILYQUEST_STONE_DESCRIPTION("Minere ??? pedras (exceto arenitos)."),
    DAILYQUEST_MONSTER_NAME("Lendas vivas"),
    DAILYQUEST_MONSTER_DESCRIPTION("Derrote ??? monstros."),
    DAILYQUEST_CRAFT_NAME("Mestre ferreiro"),
    DAILYQUEST_CRAFT_DESCRIPTION("Fabrique ??? armas ou armaduras!"),
    DAILYQUEST_TRADE_NAME("Mercador empresarial"),
    DAILYQUEST_TRADE_DESCRIPTION("Realize ??? compras no mercador."),
    DAILYQUEST_CONSUME_NAME("Sede de batalha"),
    DAILYQUEST_CONSUME_DESCRIPTION("Use ??? poções."),
    DAILYQUEST_ARENAFIGHT_NAME("Gladiador"),
    DAILYQUEST_ARENAFIGHT_DESCRIPTION("Lute ??? vezes na arena."),
    DAILYQUEST_PORTAL_NAME("Viajante"),
    DAILYQUEST_PORTAL_DESCRIPTION("Conclua ??? andares do portal."),
    DAILYQUEST_CRAFT_SPELL_NAME("Estudioso"),
    DAILYQUEST_CRAFT_SPELL_DESCRIPTION("Fabrique ??? feitiços."),
    DAILYQUEST_USE_SPELL_NAME("Feiticeiro"),
    DAILYQUEST_USE_SPELL_DESCRIPTION("Use ??? feitiços."),
    DAILYQUEST_LEVEL_NAME("Passo apertado"),
    /**
     * This description has no ??? token, unlike most of its neighbours, so filling in a count has
     * nothing to replace. DAILYQUEST_HEALTH_UPGRADE_DESCRIPTION and
     * DAILYQUEST_COMPLETE_DESCRIPTION are the same.
     */
    DAILYQUEST_LEVEL_DESCRIPTION("Suba de nível."),
    DAILYQUEST_COMBINE_NAME("Transmutador"),
    DAILYQUEST_COMBINE_DESCRIPTION("Melhore esquemas ??? vezes."),
    DAILYQUEST_DEFUSE_NAME("Sobrevivente"),
    DAILYQUEST_DEFUSE_DESCRIPTION("Desarme ??? armadilhas."),
    DAILYQUEST_HEALTH_UPGRADE_NAME("Vida eterna"),
    DAILYQUEST_HEALTH_UPGRADE_DESCRIPTION("Use ouro para aumentar seus pontos de vida."),
    DAILYQUEST_COLLECT_MOONSTONE_NAME("Jugador de equipo"),
    DAILYQUEST_COLLECT_MOONSTONE_DESCRIPTION("Mía ??? piedra de la luna."),
    DAILYQUEST_REFINE_MATERIAL_NAME("Convertidor"),
    DAILYQUEST_REFINE_MATERIAL_DESCRIPTION("Convertir ??? recursos en materiales."),
    DAILYQUEST_COMPLETE_NAME("Cinco por dia"),
    DAILYQUEST_COMPLETE_DESCRIPTION("Cumpra todas as missões diárias."),

    //Quest
    QUEST_DIG_COAL("Ouro preto"),
    QUEST_DIG_COAL_DESCRIPTION("Colete ??? unidades de carvão."),
    QUEST_DIG_IRON("Punho de ferro"),
    QUEST_DIG_IRON_DESCRIPTION("Colete ??? unidades de ferro."),
    QUEST_DIG_SAPPHIRE("Estrela azul"),
    QUEST_DIG_SAPPHIRE_DESCRIPTION("Colete ??? safiras."),
    QUEST_DIG_EMERALD("Goblin verde"),
    QUEST_DIG_EMERALD_DESCRIPTION("Colete ??? esmeraldas."),
    QUEST_DIG_GOLD("Corrida do ouro"),
    QUEST_DIG_GOLD_DESCRIPTION("Colete ??? unidades de ouro."),
    QUEST_DIG_ROOT("Enraizado"),
    QUEST_DIG_ROOT_DESCRIPTION("Colete ??? raízes-de-ferro."),
    QUEST_DIG_RUBY("Pedra sanguínea"),
    QUEST_DIG_RUBY_DESCRIPTION("Colete ??? rubis."),
    QUEST_DIG_AMETHYST("Utravioleta"),
    QUEST_DIG_AMETHYST_DESCRIPTION("Colete ??? ametistas."),
    QUEST_MONSTER_KILL("Caçador de monstros"),
    QUEST_MONSTER_KILL_DESCRIPTION("Derrote ??? monstros."),
    QUEST_THIEF("Mestre ladrão"),
    QUEST_THIEF_DESCRIPTION("Desarme ??? armadilhas."),
    QUEST_CLEANER("Abram alas"),
    QUEST_CLEANER_DESCRIPTION("Minere todas as pedras em ??? andares."),
    QUEST_ARMOR_CRAFTER("Armoreiro"),
    QUEST_ARMOR_CRAFTER_DESCRIPTION("Fabrique ??? armaduras."),
    QUEST_WEAPON_CRAFTER("Armeiro"),
    QUEST_WEAPON_CRAFTER_DESCRIPTION("Fabrique ??? armas."),
    QUEST_DUNGEON("Mestre das masmorras"),
    QUEST_DUNGEON_DESCRIPTION("Chegue ao andar ???."),
    QUEST_DARE("Teste de coragem"),
    /**
     * The ordinal "5º" is fixed in the text, and the ??? holds the repeat count. This pattern
     * repeats for QUEST_GRAVEROBBER_DESCRIPTION and QUEST_KINGOFELEMENTS_DESCRIPTION with a
     * different portal name in each.
     */
    QUEST_DARE_DESCRIPTION("Chegue ao 5º andar do Portal da Sabedoria ??? vezes."),
    QUEST_GRAVEROBBER("Profanador de tumbas"),
    QUEST_GRAVEROBBER_DESCRIPTION("Chegue ao 5º andar do Portal dos Tesouros ??? vezes."),
    QUEST_KINGOFELEMENTS("Rei dos elementos"),
    QUEST_KINGOFELEMENTS_DESCRIPTION("Chegue ao 5º andar do Portal dos Elementos ??? vezes."),
    QUEST_GLADIATOR("Mestre da arena"),
    QUEST_GLADIATOR_DESCRIPTION("Lute ??? vezes na arena."),
    QUEST_ARKANIST("Arcanista"),
    QUEST_ARKANIST_DESCRIPTION("Fabrique ??? feitiços."),
    QUEST_TRANSMUTATION("Senhor da transmutação"),
    QUEST_TRANSMUTATION_DESCRIPTION("Melhore esquemas ??? vezes."),
    QUEST_MAGICIAN("Mago"),
    QUEST_MAGICIAN_DESCRIPTION("Use ??? feitiços."),
    /**
     * These last achievement entries have no QUEST_ prefix, for example COMPLETE_TUTORIAL and
     * PICKAXE. Lookups that filter constants by a QUEST_ prefix would miss them. Their
     * descriptions still follow the name + _DESCRIPTION pattern.
     */
    COMPLETE_TUTORIAL("Educado"),
    COMPLETE_TUTORIAL_DESCRIPTION("Conclua o tutorial."),
    REGISTRATION("Atípico"),
    REGISTRATION_DESCRIPTION("Registre-se para salvar o progresso permanentemente."),
    GUILD_MEMBERSHIP("A comunidade"),
    GUILD_MEMBERSHIP_DESCRIPTION("Funde ou entre em uma guilda."),
    PICKAXE("Imbatível"),
    PICKAXE_DESCRIPTION("Suba ??? níveis!"),

    /**
     * Reward type labels are single words or short phrases. QUEST_REWARD_DIAMOND displays as
     * Gemas, the same text as PREMIUM_NAME, but the two are separate constants.
     */
    QUEST_REWARD_COIN("Moedas de ouro"),
    QUEST_REWARD_XP("Experiência"),
    QUEST_REWARD_DIAMOND("Gemas"),
    QUEST_REWARD_SKILL("Feitiço aleatório"),
    QUEST_REWARD_POTION("Poção aleatória"),
    QUEST_REWARD_BLUEPRINT("Esquema aleatório"),

    /**
     * The ??? follows a colon and a space and stands in for a remaining-time value.
     */
    QUEST_REWARD_REFRESH("Novas tarefas em: ???"),
    QUEST_REWARD_COMPLETE("Todas as tarefas cumpridas:"),
    QUEST_REWARD_QUESTTAB_TITLE("Missões"),
    QUEST_REWARD_DAILYTAB_TITLE("Diário"),

    /**
     * Both day forms are stored, singular dia and plural dias, and the enum does not choose
     * between them. The hour, minute and second units are bare abbreviations with no spaces, so
     * any spacing between number and unit comes from outside this text.
     */
    COUNTDOWNLABEL_DAY_SINGLE("dia"),
    COUNTDOWNLABEL_DAY_MANY("dias"),
    COUNTDOWNLABEL_HOUR("h"),
    COUNTDOWNLABEL_MIN("min"),
    COUNTDOWNLABEL_SEC("s"),

    //RENAME
    RENAMEDIALOG_TITLE("Nome do herói"),
    RENAMEDIALOG_MESSAGE("Escolha um nome para o seu herói:"),
    RENAMEDIALOG_BUTTON("Beleza"),
    //REVIVE
    REVIVEDIALOG_TITLE("Perdido"),
    REVIVEDIALOG_HEAL("Curar"),
    REVIVEDIALOG_RUN("Fugir"),
    //FOUNTAIN
    FOUNTAINDIALOG_HEALTH_TITLE("Fonte de vida"),
    FOUNTAINDIALOG_HEALTH_QUESTION("Beber da fonte?"),
    FOUNTAINDIALOG_STAMINA_TITLE("Fonte de vigor"),
    FOUNTAINDIALOG_STAMINA_QUESTION("Beber da fonte?"),
    FOUNTAINDIALOG_YES("Sim"),
    FOUNTAINDIALOG_NO("Não"),
    //EXIT
    LEAVEDUNGEONDIALOG_QUESTION("Deseja mesmo sair da masmorra?\nSeu progresso será salvo."),
    //LEAVE
    LEAVEDIALOG_TITLE("Próximo andar"),
    LEAVEDIALOG_BOSSLEFT_TEXT("Você precisa derrotar todos os chefes neste andar para descer ainda mais!"),
    LEAVEDIALOG_BOSSLEFT_BUTTON("Beleza"),
    LEAVEDIALOG_BOSSESDEAD_TEXT("Estas escadas levam para o próximo andar, que está repleto de novos perigos. Não há como voltar depois que descer!"),
    LEAVEDIALOG_BOSSESDEAD_BUTTON("Entrar"),
    LEAVEDIALOG_GODOWN("Descer para o próximo andar?"),
    //CHOOSENAME
    CHOOSENAMEDIALOG_TITLE("Avatar"),
    CHOOSENAMEDIALOG_HINT("Nome"),
    CHOOSENAMEDIALOG_BUTTON("Beleza"),
    /**
     * The list of allowed characters is display text only. The enum validates nothing, so changing
     * this list does not change which names are accepted.
     */
    CHOOSENAMEDIALOG_WRONG_CHARS("Apenas os seguintes caracteres são permitidos: a-Z  1-9  !`?'.,;:()[]{}<>|/@^$€-%+=#_&~*"),
    /**
     * The limits of 3 and 12 characters appear only as digits inside these two messages. Nothing
     * links them to an actual check, so if a limit changes, both the check and this literal need
     * editing.
     */
    CHOOSENAMEDIALOG_SHORT("O nome inserido deve conter ao menos 3 caracteres!"),
    CHOOSENAMEDIALOG_LONG("O nome inserido não pode ter mais do que 12 caracteres!"),

    //TUTORIAL
    TUTORIAL_SKIP("Esta é a masmorra de tutorial. Ainda em construção. Continue andando!"),
    CONNECTION_FAILED("Não foi possível estabelecer conexão com o servidor! Tente novamente."),
    CONNECTION_BUTTON_RETRY("Conectar"),
    CONNECTION_RECONNECT("Tentando conectar..."),

    REGISTRATIONREMINDERDIALOG_TITLE("Registro"),
    REGISTRATIONREMINDERDIALOG_TEXT("Registre-se agora para garantir os benefícios!"),
    REGISTRATIONREMINDERDIALOG_NO("Não, valeu"),
    REGISTRATIONREMINDERDIALOG_REGISTRATION("Registrar-se"),
    /**
     * This entry uses %%% as its placeholder rather than the ??? used elsewhere. A routine that
     * replaces only ??? leaves this text untouched.
     */
    REGISTRATIONREMINDERDIALOG_PREMIUM("Receba %%% gemas"),
    REGISTRATIONREMINDERDIALOG_CLOUD("Salvamentos do lado do servidor"),
    REGISTRATIONREMINDERDIALOG_MULITDEVICE("Jogue em vários dispositivos"),

    /**
     * Tutorial steps are numbered within each topic, and a step that waits for a tap has a
     * _CONFIRM partner, for example TUTORIAL_WELCOME_1 with TUTORIAL_WELCOME_1_CONFIRM. Not every
     * step has a partner: TUTORIAL_MINE_1 does not.
     */
    TUTORIAL_WELCOME_1("Olá, sou Nora e estou aqui para ajudar você nas primeiras etapas da masmorra."),
    TUTORIAL_WELCOME_1_CONFIRM("Toque em mim para começar."),

    TUTORIAL_MINE_1("Isso é apenas arenito. Toque nas pedras para usar a picareta!"),

    TUTORIAL_MINE_2("Todas as pedras além do arenito usam vigor quando mineradas. Agora, minere todas as pedras."),

    TUTORIAL_SPECIAL_1("O seu predecessor?! Investigue o que restou para ver se há algo de útil!"),

    TUTORIAL_SPECIAL_2("Você encontrou algumas moedas de ouro. Vamos seguir em frente."),

    TUTORIAL_SPECIAL_3("Este baú parece ser valioso. Vamos abri-lo!"),

    TUTORIAL_SPECIAL_4("Uááá!!! É uma armadilha! Toque na tela para desarmá-la!"),

    TUTORIAL_SPECIAL_5("Você não foi rápido o suficiente, então parei o tempo. Agora, você pode desarmar a armadilha no seu ritmo."),

    TUTORIAL_CRAFT_1("Você encontrou um esquema que pode ser usado para fabricar equipamentos. Toque no ferreiro!"),

    TUTORIAL_CRAFT_2("Para começar a fabricação, toque no botão."),

    TUTORIAL_CRAFT_3("Você tem carvão suficiente para fabricar a arma. Agora, toque no botão."),

    TUTORIAL_CRAFT_4("Com algumas gemas, você pode concluir a fabricação imediatamente."),

    TUTORIAL_CRAFT_5("Temos a arma, tudo que precisamos agora é de armadura."),

    TUTORIAL_CRAFT_6("Toque no botão para fabricar algumas armaduras."),

    TUTORIAL_CRAFT_7("Você também pode acelerar o processo de fabricação aqui."),

    TUTORIAL_CRAFT_8("Agora, toque na mochila para equipar os seus itens."),

    TUTORIAL_CRAFT_9("Selecione um item e toque no botão para equipar. "),

    TUTORIAL_CRAFT_10("Ótimo, agora nada pode nos tocar! Vamos avançar ainda mais na masmorra."),

    TUTORIAL_FOUNTAIN_1("Você descobriu uma fonte! Tome um gole para recuperar o seu vigor!"),

    TUTORIAL_FIGHT_1("Cuidado! Esse monstro está bloqueando nosso caminho! Toque nele para iniciar a batalha."),

    TUTORIAL_FIGHT_2("É possível equipar pergaminhos e poções antes da batalha."),

    TUTORIAL_FIGHT_3("Toque no pergaminho para selecioná-lo."),

    TUTORIAL_FIGHT_4("Toque no botão para começar a batalha."),

    TUTORIAL_FIGHT_5("Antes de começarmos, darei algumas dicas."),

    TUTORIAL_FIGHT_5_CONFIRM("Toque em mim para continuar."),

    TUTORIAL_FIGHT_6("Se os pontos de vida caírem para 0, você perderá a batalha."),

    TUTORIAL_FIGHT_6_CONFIRM("Toque em mim para continuar."),

    /**
     * These tutorial texts are complete sentences that repeat game rules as prose. The enum holds
     * no numbers for them, so this wording does not track any change in how those rules behave.
     */
    TUTORIAL_FIGHT_7("Um golpe leve e pesado atinge um adversário aleatório automaticamente."),

    TUTORIAL_FIGHT_7_CONFIRM("Toque em mim para continuar."),

    TUTORIAL_FIGHT_8("Aqui, é possível usar pergaminhos e poções."),

    TUTORIAL_FIGHT_8_CONFIRM("Toque em mim para continuar."),

    TUTORIAL_FIGHT_9("Pronto?"),

    TUTORIAL_FIGHT_9_CONFIRM("Toque em mim para começar a batalha."),

    TUTORIAL_FIGHT_10("Use o seu pergaminho e conjure uma bola de fogo!"),

    TUTORIAL_FIGHT_11("Agora tente se virar por conta própria!"),

    TUTORIAL_FIGHT_11_CONFIRM("Toque em mim para continuar."),

    TUTORIAL_FRAGMENT_1("Ao derrotar um monstro, ele se juntará a você como um lacaio. Após uma batalha, você terá uma chance de ganhar fragmentos que aumentam o nível do lacaio."),

    TUTORIAL_FRAGMENT_1_CONFIRM("Toque em mim para continuar."),

    /**
     * The ??? marks where a minion's name goes, in the middle of the sentence.
     */
    TUTORIAL_FRAGMENT_2("Excelente! Agora, é possível fazer com que ??? lute por você."),

    TUTORIAL_FRAGMENT_2_CONFIRM("Toque em mim para continuar."),

    TUTORIAL_HEALTH_1("Seus pontos de vida são restaurados após a batalha. Esteja avisado de que os monstros ficam mais difíceis ao longo da sua aventura! Eu lhe mostrarei como aumentar seus pontos de vida."),

    TUTORIAL_HEALTH_2("Aumentar seus pontos de vida custa moedas de ouro, que você encontra durante a sua aventura."),

    TUTORIAL_HEALTH_3("Aumente seus pontos de vida com moedas de ouro agora."),

    TUTORIAL_HEALTH_4("Excelente! Agora você pode enfrentar monstros mais fortes!"),

    TUTORIAL_BOSS_1("Tem outro monstro bloqueando o nosso caminho. O crânio mostra a você que este é o nível do chefe! Vamos atacá-lo!"),

    TUTORIAL_BOSS_2("Faça com que seu lacaio lute ao seu lado."),

    TUTORIAL_BOSS_3("Vá e vença!"),

    TUTORIAL_BOSS_4("Os lacaios atacam os adversários aleatoriamente!"),

    TUTORIAL_BOSS_4_CONFIRM("Toque em mim para continuar."),

    TUTORIAL_COMPLETE_1("Selecione um avatar tocando na imagem. "),

    /**
     * The escaped \" quotes put the word Beleza in quotation marks. That word matches the text of
     * CHOOSENAMEDIALOG_BUTTON only because both literals say so, so renaming the button leaves
     * this instruction quoting the old label.
     */
    TUTORIAL_COMPLETE_2("Diga-me seu nome e toque em \"Beleza\"."),

    TUTORIAL_COMPLETE_3("Parabéns! Você concluiu a masmorra de treinamento. Toque nas escadas para iniciar a aventura."),

    TUTORIAL_COMPLETE_3_CONFIRM("Toque em mim para continuar."),

    TUTORIAL_VIDEO_1_1("Assista a alguns vídeos para ganhar mais moedas de ouro, esquemas e fragmentos de lacaios para ajudar na aventura."),

    TUTORIAL_VIDEO_1_CONFIRM(""),

    TUTORIAL_PORTAL_1("Um novo portal com tesouros, recursos e monstros abre todos os dias."),

    TUTORIAL_PORTAL_1_CONFIRM("Toque em mim para continuar."),

    /**
     * The guild portal tutorial runs as three numbered texts with no _CONFIRM entries, unlike the
     * arena and challenge tutorials next to them.
     */
    TUTORIAL_GUILD_PORTAL_1("Tente chegar o mais fundo possível para encontrar as pedras da lua raras. Depois de um reset, você começa novamente o nível 1."),

    TUTORIAL_GUILD_PORTAL_2("Expandindo o portal, mais pedras lunares podem ser encontradas."),

    TUTORIAL_GUILD_PORTAL_3("As pedras lunares que você encontrar serão automaticamente colocadas no banco da guilda."),

    TUTORIAL_ARENA_1("Na arena, você pode jogar contra outros jogadores e capturar ouro, poções, magias e pedras preciosas, além de honra."),

    TUTORIAL_ARENA_1_CONFIRM("Toque em mim para continuar."),

    TUTORIAL_ARENA_2("Escolha 2 Minions para ajudá-lo com ataques e defesas na arena."),

    TUTORIAL_ARENA_3("Selecione um jogador e clique em Ataque para iniciar o duelo."),

    TUTORIAL_CHALLENGE_1("Todos os dias você ganha 2 ingressos para o Daily Challenge para obter recompensas especiais."),

    TUTORIAL_CHALLENGE_1_CONFIRM("Toque em mim para continuar."),

    /**
     * The 60-second duration is written into the sentence. Nothing in this enum ties it to the
     * actual timer.
     */
    TUTORIAL_CHALLENGE_2("Em 60 segundos, sem consumo de energia, pegue o maior número possível de pedras e consiga um lugar no ranking."),

    //Loading
    LOADING_ZIP_LOADING("Carregando ativos"),
    /**
     * The ??? inside the parentheses is for the number of retries remaining. The rest of the text,
     * including "Erro! Nova tentativa...", stays fixed.
     */
    LOADING_ZIP_RETRY("Erro! Nova tentativa... (??? restantes)"),
    LOADING_ZIP_FAILURE("Impossível carregar ativos! Tente mais tarde."),
    LOADING_ZIP_FINISH("Pronto"),
    /**
     * The loading step texts run from 1 to 5 and carry no order beyond their numbers and their
     * declaration order. values() lists them in the order 1, 2, 3, 4, 5.
     */
    LOADING_STEP_1("Acendendo luzes"),
    LOADING_STEP_2("Amarrando sapatos"),
    LOADING_STEP_3("Afiando a picareta"),
    LOADING_STEP_4("Alimentando os monstros"),
    LOADING_STEP_5("Varrendo a masmorra"),

    //SkipButton
    SKIPBUTTON_TEXT("Pular"),

    //SkipDecisionDialog
    SKIPDECISION_TITLE("Você já fez o registro de uma conta?"),
    SKIPDECISION_LOGIN("Login"),
    SKIPDECISION_NEW("Criar nova"),

    //ExitDialog
    EXITDIALOG_TITLE("Sair"),
    /**
     * The quotation-free question is a fixed literal that includes the game title, so a change of
     * title means editing this string and VERSION_TEXT below separately.
     */
    EXITDIALOG_TEXT("Sair de Epic Dungeon?"),
    EXITDIALOG_BUTTON("Sair"),

    //payment
    PAYMENT_FAILURE("Um erro ocorreu. Entre em contato com o atendimento ao cliente pelo e-mail support@game-studio.example se o erro ocorrer novamente."),
    PAYMENT_SUCCESS("Sucesso! Agradecemos a compra."),

    //banned
    BANNED_TEXT("Esta conta foi bloqueada!\nEntre em contato com nosso atendimento ao cliente pelo e-mail support@game-studio.example para obter mais informações."),

    //boris
    BORIS_RUN("Boris se foi!"),
    /**
     * BORIS_GIVE_ONE ends with ": " and BORIS_GIVE_TWO is only "!". They read as one sentence when
     * an item name goes between them, for example "Boris trouxe algo para você: Ouro!".
     */
    BORIS_GIVE_ONE("Boris trouxe algo para você: "),
    BORIS_GIVE_TWO("!"),

    //Portaldialog
    PORTAL_DIALOG_TITLE("Portal"),
    PORTAL_DIALOG_OPEN("Abre em:"),
    PORTAL_DIALOG_CLOSE("Fecha em:"),
    /**
     * The ??? holds a floor number after the word Andar. PORTAL_DIALOG_BLOCKED below puts its ???
     * after a \n and a space, so there the value starts a new line.
     */
    PORTAL_DIALOG_LEVEL("Andar ???"),
    PORTAL_DIALOG_ENTER("Entrar"),
    PORTAL_DIALOG_PREMIUM_ENTER("Entrar"),
    PORTAL_DIALOG_DUNGEON_LEAVE_TEXT("Se você deixar a masmorra antes de concluí-la, o progresso será perdido e será preciso começar o andar desde o início."),
    PORTAL_DIALOG_DUNGEON_LEAVE_BUTTON("Sair"),
    PORTAL_DIALOG_DUNGEON_SOLVE_BUTTON("Sair"),
    PORTAL_DIALOG_BLOCKED("Bloqueado:\n ???"),
    PORTAL_SCREEN_INACTIVE("Inativo"),
    PORTAL_SCREEN_SWITCH("Troca em: ???"),

    //Portalscreens
    PORTAL_HEADER_XP("Portal da Sabedoria"), PORTAL_DESCRIPTION_XP("O portal leva você para uma masmorra repleta de monstros."), PORTAL_SOLVE_XP("Você destruiu todas as criaturas! Volte para o menu principal para continuar no andar ???!"),
    PORTAL_HEADER_RESOURCES("Portal dos Elementos"), PORTAL_DESCRIPTION_RESOURCES("Esta masmorra está repleta de matérias-primas. Basta uma porrada da picareta."), PORTAL_SOLVE_RESOURCES("Você minerou todos os recursos! Volte para o menu principal para continuar no andar ???!"),
    PORTAL_HEADER_TREASURE("Portal dos Tesouros"), PORTAL_DESCRIPTION_TREASURE("Nesta masmorra, você encontrará mais tesouros do que consegue carregar."), PORTAL_SOLVE_TREASURE("Você pegou todos os tesouros! Volte para o menu principal para continuar no andar ???!"),

    //Notification
    NOTIFICATION_STAMINA_FULL("Seu vigor foi recuperado por completo!"),
    /**
     * Notification texts are complete sentences with closing punctuation and no placeholders, so
     * they can be shown directly.
     */
    NOTIFICATION_PORTAL_READY("Um portal foi desbloqueado!"),
    NOTIFICATION_CRAFT_COMPLETE("Seus equipamentos foram fabricados!"),
    NOTIFICATION_GUILD_PORTAL_OPEN("O portal da guilda foi desbloqueado!"),
    NOTIFICATION_TRADER_RESTOCK("O mercador tem novos produtos em promoção!"),
    NOTIFICATION_DAILY_LOGIN("Um presente espera por você!"),

    //Minions
    DWARF_NAME("Anão"), DWARF_DESCRIPTION("Seu tamanho faz seus inimigos o subestimarem. Um grande erro, pois as valas nas profundezas subterrâneas são o seu lar."),
    ELF_NAME("Elfa"), ELF_DESCRIPTION("A elfa tem uma forma graciosa e magra. Com uma grande agilidade, ela atormenta os adversários com várias artimanhas."),
    MAGE_NAME("Maga"), MAGE_DESCRIPTION("Ela domina os idiomas antigos de todas as eras e povos deste mundo. Ela conhece todos os feitiços que já foram escritos."),
    OLD_KNIGHT_NAME("Velho cavaleiro"), OLD_KNIGHT_DESCRIPTION("Falta juventude em sua aparência externa, apesar de isto ser compensado pela experiência de batalha."),
    KNIGHT_NAME("Guerreiro"), KNIGHT_DESCRIPTION("À procura de novas aventuras, ele confia em sua armadura resistente para colocar os adversários para descansar."),
    DWARF_KING_NAME("Soberano"), DWARF_KING_DESCRIPTION("O glorioso comandante que não só emana poder no trono, mas também lidera a ofensiva no campo de batalha."),
    ORC_NAME("Orc"), ORC_DESCRIPTION("Um guerreiro nato, musculoso o suficiente para carregar armas de todos os tamanhos."),
    DIABLO_NAME("Demônio"), DIABLO_DESCRIPTION("Surgindo das profundezas do submundo, o demônio causa desastre e destruição aos inimigos. A escuridão lhe concede poder."),

    /**
     * Stat labels end in ": " so a value can be appended directly. For example,
     * MINIONOVERVIEW_LEVEL followed by 7 reads "Nível: 7". The three speed words carry no such
     * suffix because they are values themselves.
     */
    MINIONOVERVIEW_TITLE("Estável"), MINIONOVERVIEW_FRAGMENTS("Fragmentos: "), MINIONOVERVIEW_LEVEL("Nível: "), MINIONOVERVIEW_STRENGTH("Ataque: "), MINIONOVERVIEW_HP("Pontos de vida: "),
    MINIONOVERVIEW_SPEED("Velocidade: "), MINIONOVERVIEW_SPEED_SLOW("Lento"), MINIONOVERVIEW_SPEED_NORMAL("Normal"), MINIONOVERVIEW_SPEED_FAST("Rápido"),

    FORMATIONDIALOG_TITLE("Formação"),

    /**
     * ENEMYCHOOSER_POINTS and ENEMYCHOOSER_FIGHTSCORE end in a single space rather than a colon,
     * so an appended number reads as "Força 1200".
     */
    ENEMYCHOOSER_TITLE("Escolha do inimigo"), ENEMYCHOOSER_POINTS("Pontos de arena "), ENEMYCHOOSER_FIGHTSCORE("Força "),

    ARENARANKING_TITLE("Ranque da arena"), ARENARANKING_OWNBUTTON("Sua posição"), ARENARANKING_ARENAPOINTS("Honra "), ARENARANKING_FIGHTSCORE("Força "),
    /**
     * The ??? stands for an amount of arena coins. It is the only variable part of the message.
     */
    ARENARANKINGREWARD_CLAIMTEXT("Você tem ??? Moedas de arena recebidas para a sua posição na lista de ranque!"),

    /**
     * The \n breaks put each sentence of the maintenance notice on its own line within one string.
     */
    MAINTENANCETEXT("Manutenção!\nNossos sistemas estão em manutenção.\nTente novamente em alguns minutos.\nAgradecemos a paciência."),

    ARENASCREEN_TITLE("Arena"), ARENASCREEN_FIGHTS("Batalhas:"), ARENASCREEN_STRENGTH("Força"), ARENASCREEN_HISTORY("História"), ARENASCREEN_SHOP("Loja"), ARENASCREEN_RANKING("Ranque"),
    ARENASCREEN_NOW("Agora"), ARENASCREEN_NO_MINION("Nenhum lacaio disponível!"), ARENASCREEN_CHOOSE_MINION("Escolha seus lacaios!"), ARENASCREEN_FREE_IN("Novos bilhetes em "),
    ARENASCREEN_DETAILS_SPEED("Velocidade"), ARENASCREEN_TICKETS("Bilhetes de arena"), ARENASCREEN_RANK("Classificação"),

    PVPFIGHTRESULT_WON("Vitória!"), PVPFIGHTRESULT_POINTSGAINED("Você tem ??? Você recebeu pontos!"), PVPFIGHTRESULT_LOST("Derrota!"),
    PVEFIGHTRESULT_WON("VOCÊ GANHOU A LUTA!"), PVEFIGHTRESULT_GZ("Parabéns!"),

    INSUFFICIENT_PREMIUM_DIALOG_TEXT("Gemas insuficientes."),
    INSUFFICIENT_PREMIUM_DIALOG_CONFIRM("Loja"),
    INSUFFICIENT_PREMIUM_DIALOG_ABORT("Voltar"),

    TRAP_DEFUSE("TOQUE PARA DESARMAR"),

    LOADING("Carregando..."),

    PVE_LOST_TITLE("VOCÊ PERDEU"),
    PVE_LOST("Você foi derrotado!"),
    PVE_DO_WHAT("Continuar batalha?"),

    SERVERMESSAGES_TITLE("Mensagens"),
    SERVERMESSAGES_NOMESSAGES("Sem mensagens"),

    OVERLAYMESSAGE_CRAFTED("O ferreiro está pronto!"),
    OVERLAYMESSAGE_PORTALCOOLDOWN("O ??? se abriu de novo!"),
    OVERLAYMESSAGE_VIDEOBONUS("O bônus de vídeo expirou!"),
    OVERLAYMESSAGE_CREATED("Seu feitiço está pronto!"),

    FACEBOOK_TEXT("Ocorreu um erro ao conectar-se com o Facebook!\nTente carregar o jogo novamente!"),

    VERSION_TEXT("Uma nova versão de\nEpic Dungeon está disponível para download!\n Atualize o jogo para continuar."),

    /**
     * The ??? is followed directly by the ordinal sign º. Replacing it with 3 yields "3º andar
     * concluído!".
     */
    PORTAL_DONE_FLOOR("???º andar concluído!"), PORTAL_DONE_REWARD("Você recebeu a seguinte recompensa"), PORTAL_DONE_DONE("Parabéns!"),

    PVP_VICTORY_CONGRATS("Parabéns!"), PVP_VICTORY_WON("Batalha vencida"),

    //Avatar Effects
    AVATAREFFECTS_STAMINARECOVERY_DESCRIPTION("10% a mais de regeneração de vigor"), AVATAREFFECTS_DOUBLECHESTLOOT_DESCRIPTION("50 Chance de % de saque de baús em dobro"),
    AVATAREFFECTS_DOUBLEMONSTERLOOT_DESCRIPTION("Chance de saque de monstro em dobro"), AVATAREFFECTS_OVERKILL_DESCRIPTION("Chance de matar o adversário instantaneamente"),
    AVATAREFFECTS_CRITSTRIKE_DESCRIPTION("10 Chance de % de ataque crítico"),

    //PremiumTooltip
    PREMIUM_TOOLTIP_EARNED("Obtido"), PREMIUM_TOOLTIP_PURCHASED("Adquirido"),

    //GuildScreen
    GUILDSCREEN_BANK_LABEL("BANCO DA GUILDA"), GUILDSCREEN_SETTINGS_LABEL("ADMINISTRAÇÃO"), GUILDSCREEN_PORTAL_LABEL("PORTAL"),
    GUILDSCREEN_SHRINE_LABEL("ALTAR"), GUILDSCREEN_BUILDING_LABEL("EXPANSÃO"),

    //ChatBox

    CHATBOX_SENDBUTTON("Enviar"), CHATBOX_DELETED_USER("Usuário excluído"), CHATBOX_TEXTFIELD_MESSAGE("Mensagem"), CHATBOX_ENTRY_YESTERDAY("ontem"), CHATBOX_USER_SYSTEM("Informações da guilda"),
    /**
     * Each guild chat message uses ??? for the affected player's name or a level number, placed at
     * the start or the end of the sentence.
     */
    CHAT_GUILD_MESSAGE_USER_JOIN("??? entrou para a nossa guilda!"), CHAT_GUILD_MESSAGE_USER_LEFT("??? saiu da nossa guilda!"), CHAT_GUILD_MESSAGE_USER_KICK("??? foi expulso!"),
    CHAT_GUILD_MESSAGE_PORTAL_OPEN("O portal da guilda foi aberto!"), CHAT_GUILD_MESSAGE_PORTAL_BUILD_UP("O portal da nossa guilda atingiu o nível ???!"),
    /**
     * The curly quotes around ??? are typographic characters in the literal, not escaped double
     * quotes, so the name is placed between them as is.
     */
    CHAT_GUILD_MESSAGE_GUILD_BUILD_UP("Nossa guilda alcançou o nível da expansão ???!"), CHAT_GUILD_MESSAGE_BUFF_ACTIVE("A evocação “???” foi ativada!"),

    //GuildView
    DONATEHISTORYTAB_NODONATIONS("Nenhuma entrada disponível"), DONATETAB_DONATE_RESS("Transformar"), DONATETAB_DONATE_PREM("Doações"),  DONATETAB_NORESS("Sem recursos para transformar!"),
    /**
     * Both messages break with \n before the second half, and each carries one ??? for an amount.
     */
    DONATETAB_DONATED_RESS("Você transformou recursos\nque valem ??? materiais!"), DONATETAB_DONATED_PREMIUM("Você doou ??? gemas\nà guilda!"), DONATETAB_PURCHASED_PREMIUM("Premium pago"),
    DONATETAB_HEADER("Você precisa ter materiais para melhorar a guilda e o portal. Quanto mais raro for o recurso, mais materiais podem ser convertidos.\nApenas gemas compradas podem ser doadas."),

    ESTABLISHTAB_FOUND_TITLE("Fundar guilda"), ESTABLISHTAB_TEXTFIELD_GUILDNAME("Nome da guilda"), ESTABLISHTAB_FOUNDBUTTON("Fundar"), ESTABLISHTAB_NONAME_OR_SHORT("Nome não inserido ou curto demais!"),
    ESTABLISHTAB_GUILD_DESCRIPTION("Funde a sua própria guilda ou junte forças com outras. Uma guilda proporciona um bônus em atributos de combate e experiência que podem ser aumentados por expansões."),
    ESTABLISHTAB_GUILD_BUTTON_FIND("Encontrar guilda"),

    GUILDAPPLIESTAB_ACCEPT("Aceitar"), GUILDAPPLIESTAB_REFUSE("Recusar"),

    GUILDDATATAB_LEVEL("Nível da expansão"), GUILDDATATAB_LEADER("Líder"), GUILDDATATAB_MEMBER("Membros"), GUILDDATATAB_BUFF("Bônus para os membros:"),
    GUILDDATATAB_BUFF_FIGHT_ATK_TOOLTIP("Bônus de ataque em batalhas."), GUILDDATATAB_BUFF_FIGHT_DEF_TOOLTIP("Bônus de defesa em batalhas."),
    GUILDDATATAB_BUFF_XP_TOOLTIP("Bônus em experiência ganha."), GUILDDATATAB_BUFF_STAMINA_TOOLTIP("Bônus de vigor máximo."), GUILDDATATAB_FOUNDED("Fundado"),

    GUILDOPTIONSTAB_TITLE("Configurações da guilda"), GUILDOPTIONSTAB_APPLY_NEEDED_OPTION("Os jogadores precisam se inscrever"), GUILDOPTIONSTAB_CLOSED_OPTION("Guilda fechada"),
    GUILDOPTIONSTAB_INVITE_OPTION("Enviar convites a jogadores"), GUILDOPTIONSTAB_DEPUTY("Xerife"), GUILDOPTIONSTAB_SAVE("Salvar"), GUILDOPTIONSTAB_DELETE("Excluir guilda"),

    GUILDMEMBERTAB_MEMBER("Membro"), GUILDMEMBERTAB_LEAVE("Sair"), GUILDMEMBERTAB_KICK("Expulsar"),

    OWNAPPLIESTAB_CANCEL("Cancelar"),

    SEARCHGUILDTAB_TITLE("Procurar guilda"), SEARCHGUILDTAB_NOAPPLY("Sem inscrição"), SEARCHGUILDTAB_OPEN("Aberto"), SEARCHGUILDTAB_NOTFULL("Não está cheia"),
    SEARCHGUILDTAB_TEXTFIELD_GUILDNAME("Nome da guilda"), SEARCHGUILDTAB_SEARCHBUTTON("Pesquisar"),

    //GuildDialogs
    DELETEGUILDDIALOG_QUESTION("Expulsar todos os membros e excluir a guilda?"), DELETEGUILDDIALOG_YES("Sim"), DELETEGUILDDIALOG_NO("Não"),
    APPLYDIALOG_DEFAULTMESSAGE("Olá,\nMeu nome é ??? e eu gostaria de participar da sua guilda!"), APPLYDIALOG_APPLYBUTTON("Enviar"),
    GUILDLISTDIALOG_BUTTON_FULL("Cheia"), GUILDLISTDIALOG_BUTTON_CLOSED("Fechada"), GUILDLISTDIALOG_BUTTON_JOIN("Entrar"), GUILDLISTDIALOG_BUTTON_APPLY("Inscrever-se"),
    /**
     * The ???? here is the three-character placeholder followed by the sentence's own question
     * mark. Replacing the first occurrence of ??? leaves one ? at the end, for example "Quer mesmo
     * expulsar Ana?".
     */
    LEAVEGUILDDIALOG_QUESTION_LEAVE("Quer sair da guilda?"), LEAVEGUILDDIALOG_QUESTION_KICK("Quer mesmo expulsar ????"), LEAVEGUILDDIALOG_YES("Sim"), LEAVEGUILDDIALOG_NO("Não"),
    LEVELGUILDDIALOG_MAXLEVEL("Nível máximo atingido"), LEVELGUILDDIALOG_BUYBUTTON_START("Expansão"), LEVELGUILDDIALOG_BUYBUTTON_FINISH("Pronto"),
    LEVELGUILDDIALOG_MEMBERLIMIT_INCREASE("Limite de membros"), LEVELGUILDDIALOG_GUILDBUFF_INCREASE("Bônus da guilda"),
    LEVELGUILDDIALOG_TOOLTIP_RESOURCE("Material"), LEVELGUILDDIALOG_TOOLTIP_PREMIUM("gemas"), LEVELGUILDDIALOG_TOOLTIP_MOONSTONE("Pedra lunar"), LEVELGUILDDIALOG_TOOLTIP_TIME("Tempo"),

    //GuildManager
    GUILDMANAGER_NAME_ALREADY_CHOSEN("Nome da guilda em uso!"), GUILDMANAGER_SOMETHING_WRONG("Aconteceu algo de errado! :/"), GUILDMANAGER_ESTABLISHED_GUILD("Guilda ??? criada!"),
    GUILDMANAGER_ALREADY_IN_GUILD("Você já está em uma guilda!"), GUILDMANAGER_BUFF_START("??? ativo!"), GUILDMANAGER_BUFF_END("??? expirou!"),
    GUILDMANAGER_NO_LONGER_MEMBER_OFF("Você não é mais membro de ???!"), GUILDMANAGER_NOW_MEMBER_OFF("Agora você é membro de ???!"), GUILDMANAGER_SAVED("Salvo!"),
    GUILDMANAGER_LEADER_CANT_LEAVE("O líder da guilda não pode deixá-la!"), GUILDMANAGER_MEMBER_KICKED("??? foi expulso!"), GUILDMANAGER_USER_JOINED_ANOTHER_GUILD("O jogador já está em uma guilda!"),
    GUILDMANAGER_NO_GUILD_FOUND("Nenhuma guilda encontrada"), GUILDMANAGER_GUILD_DELETED("Guilda excluída!"), GUILDMANAGER_GUILD_FULL("Guilda cheia!"), GUILDMANAGER_YOU_ALREADY_IN_GUILD("Você já está em uma guilda!"),
    GUILDMANAGER_APPLY_SEND("Inscrição enviada para ???"), GUILDMANAGER_ALREADY_APPLIED_TO("Você já enviou uma inscrição para ???!"), GUILDMANAGER_NOT_ENOUGH_RESS("Materiais insuficientes!"),
    /**
     * GUILDMANAGER_NO_GUILD holds a single space, not an empty string. Its length is 1, and it
     * reads as blank without being empty.
     */
    GUILDMANAGER_BUFF_ALREADY_RUNNING("Este bônus já está ativo!"), GUILDMANAGER_LEVELUP_IN_PROGRESS("Expansão em progresso!"), GUILDMANAGER_NO_GUILD(" "),
    GUILDMANAGER_NOT_ENOUGH_PREMIUM("Sua guilda não tem gemas suficientes."), GUILDMANAGER_ALREADY_OPEN("O portal já está aberto!"), GUILDMANAGER_INVALID_BUILD_PORTAL("Expansão impossível. O portal já está em um nível superior!"),
    GUILDMANAGER_INVALID_BUILD_GUILD("Expansão impossível. A guilda já está em um nível superior!"), GUILDMANAGER_ALREADY_BUILD("Expansão já concluída!"),

    //GuildBuff
    GUILDBUFF_START("Ativar"),
    GUILDBUFF_DIALOG_TITLE("Altar"), GUILDBUFF_DIALOG_SUBTITLE("Ative bônus temporários para a sua guilda"),
    /**
     * The ??? is followed directly by %, so the value is a bare number. For example, replacing it
     * with 20 gives "Ganhe 20% mais experiência".
     */
    GUILDBUFF_XP_BONUS_NAME("Bênção de experiência"), GUILDBUFF_XP_BONUS_DESCRIPTION("Ganhe ???% mais experiência"),
    GUILDBUFF_FRAGMENTS_NAME("Bênção de lacaio"), GUILDBUFF_FRAGMENTS_DESCRIPTION("Receba o dobro de fragmentos de lacaios"),
    GUILDBUFF_HALF_HANDLER_NAME("Pechincheiro"), GUILDBUFF_HALF_HANDLER_DESCRIPTION("Metade do preço no mercador"),
    GUILDBUFF_NO_STAMINA_NAME("Bênção de vigor"), GUILDBUFF_NO_STAMINA_DESCRIPTION("Não use vigor."),
    GUILDBUFF_DOUBLE_LOOT_NAME("Saque em dobro"), GUILDBUFF_DOUBLE_LOOT_DESCRIPTION("Dobre o saque (baús/monstros)"),
    GUILDBUFF_DOUBLE_RESOURCE_NAME("Bênção de recurso"), GUILDBUFF_DOUBLE_RESOURCE_DESCRIPTION("Receba o dobro de recursos"),
    GUILDBUFF_DOUBLE_COIN_NAME("Bênção de ouro"), GUILDBUFF_DOUBLE_COIN_DESCRIPTION("Receba o dobro de moedas de ouro"),

    //GuildPortal
    GUILDPORTAL_SOLVED("Nível concluído!"), GUILDPORTAL_HEADER("Portal da guilda"), GUILDPORTAL_ENTER("Entrar"), GUILDPORTAL_BUILDING("Expansão"), GUILDPORTAL_OPEN("Aberto"),
    /**
     * GUILDPORTAL_OPEN and GUILDPORTAL_STATS_OPEN hold the same text, Aberto, as does
     * SEARCHGUILDTAB_OPEN. They stay separate constants, so each screen keeps its own key.
     */
    GUILDPORTAL_STATS_OPEN("Aberto"), GUILDPORTAL_STATS_PROGRESS_PERSONAL("Progresso"), GUILDPORTAL_STATS_PROGRESS_GUILD("Progresso (guilda)"),
    GUILDPORTAL_STATS_PORTAL_LEVEL("Nível do portal"), GUILDPORTAL_STATS_MONSTERPOOL("Reserva de monstros"), GUILDPORTAL_STATS_MOONSTONE("Pedra lunar"),
    GUILDPORTAL_STATS_MAP_SIZE("Tamanho do mapa"), GUILDPORTAL_STATS_OPEN_TIME("Tempo"), GUILDPORTAL_STATS_COOLDOWN_PORTAL("Tempo de espera (portal)"),
    GUILDPORTAL_STATS_COOLDOWN_STAGE("Tempo de espera (andar)"), GUILDPORTAL_STATS_TARGET_PERSONAL("Meta"), GUILDPORTAL_STATS_TARGET_GUILD("Meta (guilda)"), GUILDPORTAL_STATS_ERROR("Não foi possível carregar os dados!"),
    GUILDPORTAL_PORTAL_DESCRIPTION("As pedras lunares raras só podem ser encontradas nesta masmorra."),
    GUILDPORTAL_BUILDER_DESCRIPTION("A expansão aumenta a masmorra, possibilitando que você encontre mais pedras lunares. "), GUILDPORTAL_BUILDER_BUILDINGSTAGE("Nível do portal"),
    GUILDPORTAL_BUILDING_BLOCKED("Portal aberto!"), GUILDPORTAL_PORTAL_BLOCKED("Expansão em andamento!"), GUILDPORTAL_TITLE("Portal da guilda"),

    /**
     * The \n breaks and the leading space after the first one split the message into three lines,
     * with the second line indented by one space.
     */
    INVALID_SESSION_TEXT("A sessão atual terminou\n porque esta conta foi usada\npara se conectar em outro dispositivo."),

    LEVELGUILDPORTALDIALOG_CURRENT("Portal atual"), LEVELGUILDPORTALDIALOG_MOONSTONES("??? por andar"), LEVELGUILDPORTALDIALOG_MONSTERPOOL("Vários monstros"),

    MINIONPICKER_CHOOSE("Selecionar"), MINIONPICKER_ACTIVE("Ativo"),
    AVATARPICKER_CHOOSE("Selecionar"), AVATARPICKER_ACTIVE("Ativo"), AVATARPICKER_COMMING_SOON("Disponível em breve"), AVATARPICKER_UNLOCK("Desbloquear"),

    STARTERPACKAGEDIALOG_ENDS_IN("Acaba em: "),

    /**
     * These confirmation questions each take a yes/no answer and contain no placeholders. The cost
     * the player pays is not part of any of these strings.
     */
    SPEND_PREMIUM_QUESTION_SKIP_PORTAL("Reabrir o portal imediatamente?"), SPEND_PREMIUM_QUESTION_SKIP_CRAFTING("Concluir a elaboração imediatamente?"), SPEND_PREMIUM_QUESTION_BUY_ARENA_TICKETS("Compre novos ingressos?"),
    SPEND_PREMIUM_QUESTION_BUY_AVATAR("Desbloquear o avatar?"), SPEND_PREMIUM_QUESTION_BUY_ITEM("Comprar este item?"), SPEND_PREMIUM_QUESTION_REFILL("Reabastecer a resistência?"),
    SPEND_PREMIUM_QUESTION_SPEND("Doar pedras preciosas para a guilda?"), SPEND_PREMIUM_QUESTION_HEAL("Reabastecer pontos de vida imediatamente e continuar lutando?"),
    SPEND_PREMIUM_QUESTION_FIGHT("Desafie a luta?"), SPEND_PREMIUM_QUESTION_CRAFT_SPELL("Craft os feitiços?"), SPEND_PREMIUM_QUESTION_CRAFT_SHARP_WEAPON("Afie a arma?"), SPEND_PREMIUM_QUESTION_CRAFT_SHARP_ARMOR("Reforce a armadura?"),
    SPEND_PREMIUM_QUESTION_HANDLER_REFRESH("Solicitar novos produtos ao comerciante?"),

    /**
     * Spell description texts carry ??? for a multiplier, percentage or duration, and the words
     * after the token show which. "???x" reads as a multiplier and "???%" as a percentage.
     */
    EXTENDED_ITEM_DESCRIPTIONS_STAMINA_POTION("Restaura ??? de vigor."),
    EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL("Causa ???x do dano da arma a um adversário."),
    EXTENDED_ITEM_DESCRIPTIONS_DAMAGE_SPELL_AOE("Causa ???x do dano da arma a todos os adversários."),
    EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL("Cura ???% dos pontos de vida."),
    EXTENDED_ITEM_DESCRIPTIONS_HEAL_SPELL_AOE("Cura ???% dos pontos de vida do grupo."),
    EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL("Impede um adversário por ??? segundos."),
    EXTENDED_ITEM_DESCRIPTIONS_STOP_SPELL_AOE("Impede todos os adversários por ??? segundos."),
    EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL("Rouba ???% da vida máxima de um adversário, curando você pela mesma quantidade."),
    EXTENDED_ITEM_DESCRIPTIONS_LEECH_SPELL_AOE("Rouba ???% da vida máxima de todos os adversários, curando você pela mesma quantidade."),
    /**
     * The poison text is split in two. This part ends with "causa " and
     * EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_DURATION begins with "x do dano", so a value placed
     * between them completes the sentence. For example, joining them around 2 gives "...causa 2x
     * do dano da arma por um período de ??? segundos."
     */
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL("Envenena um adversário e causa "),
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_AOE("Envenena todos os adversários e causa "),
    EXTENDED_ITEM_DESCRIPTIONS_POISON_SPELL_DURATION("x do dano da arma por um período de ??? segundos."),
    /**
     * The slow spell follows the same split. "em " here is completed by a value and then
     * EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_DURATION, which starts with "% por". For example, 30
     * between them gives "em 30% por ??? segundos."
     */
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL("Reduz o movimento de um adversário em "),
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_AOE("Reduz o movimento de todos os adversários em "),
    EXTENDED_ITEM_DESCRIPTIONS_SLOW_SPELL_DURATION("% por ??? segundos."),

    UNLOCK_CONGRATZ("Parabéns!"), UNLOCK_UNLOCKED("Desbloqueado"),

    UNLOCK_ARENA("Arena desbloqueada!"),
    UNLOCK_ARENA_DESCRIPTION("Você já pode competir com outros jogadores na arena!"),
    UNLOCK_GUILD("Guildas desbloqueadas!"),
    UNLOCK_GUILD_DESCRIPTION("Funde a sua própria guilda e vá em aventuras com outros jogadores!"),
    UNLOCK_PORTAL("Portais desbloqueados!"),
    UNLOCK_PORTAL_DESCRIPTION("Encontre grandes tesouros, derrote monstros e colete mais recursos!"),
    /**
     * The text ends with "Efeito: " after a \n, leaving room to append an effect description on
     * the second line.
     */
    UNLOCK_SPELL_DESCRIPTION("Você pode fabricar um novo feitiço!\nEfeito: "),
    /**
     * The ??? slot sits between "fabricar" and "de melhor qualidade". The lowercase plurals in
     * UNLOCK_BLUEPRINT_ARMOR and UNLOCK_BLUEPRINT_WEAPON read grammatically there, for example
     * "fabricar armas de melhor qualidade".
     */
    UNLOCK_BLUEPRINT_DESCRIPTION("Agora, você pode fabricar ??? de melhor qualidade no ferreiro!"),
    UNLOCK_BLUEPRINT_ARMOR("armaduras"),
    UNLOCK_BLUEPRINT_WEAPON("armas"),
    UNLOCK_COMBINATION("Transformação"),
    UNLOCK_COMBINATION_DESCRIPTION("Agora, você pode transformar esquemas no ferreiro para receber esquemas de melhor qualidade!"),

    UNLOCK_PICK("Nova picareta desbloqueada!"),
    UNLOCK_PICK_DESCRIPTION("Agora você pode minerar pedras ainda mais rápido!"),

    /**
     * Hint texts are standalone suggestions with no placeholders, and their identifiers name the
     * area each one points to, such as CRAFT_WEAPON or XPDUNGEON.
     */
    IMPROVE_HINTS_CRAFT_WEAPON("Talvez uma arma mais poderosa do ferreiro possa ajudar você!"),
    IMPROVE_HINTS_CRAFT_ARMOR("Que tal fabricar algumas armaduras melhores?"),
    IMPROVE_HINTS_CREATE_SPELL("Se seus feitiços acabarem, crie alguns você mesmo."),
    IMPROVE_HINTS_JOIN_GUILD("Uma guilda aumenta a sua força. Isso pode ser útil."),
    IMPROVE_HINTS_HANDLER("Talvez o mercador tenha algo para facilitar as suas batalhas."),
    IMPROVE_HINTS_XPDUNGEON("Se os seus adversários estiverem muito fortes, obtenha experiência e lacaios no Portal da Sabedoria."),
    IMPROVE_HINTS_TREASUREDUNGEON("Você encontrará vários feitiços e esquemas úteis no Portal dos Tesouros."),
    IMPROVE_HINTS_LIFE("Você pode aumentar seus pontos de vida com moedas de ouro."),
    IMPROVE_HINTS_POTION("Equipe poções de saúde antes de uma batalha!"),

    PREMIUMSCREEN_TITLE("LOJA DE GEMAS"),

    RESET_PASSWORD_DIALOG_TITLE("Redefinir senha"),
    RESET_PASSWORD_DIALOG_BUTTON("Redefinir"),
    RESET_PASSWORD_DIALOG_SUBTITLE("Instruções"),
    /**
     * The numbered steps sit on two lines split by \n, and the curly quotes around enviar are
     * literal characters.
     */
    RESET_PASSWORD_DIALOG_PROCEDURE("1. Digite um endereço de e-mail e toque em “enviar”\n2. Clique no link no e-mail"),
    RESET_PASSWORD_DIALOG_NO_ACCOUNT("Nenhuma conta com este endereço de e-mail!"),
    RESET_PASSWORD_DIALOG_SUCCESS("E-mail enviado"),

    /**
     * The default player name is a plain word with no placeholder.
     */
    PLAYERNAME_DEFAULT("Estranho"),

    /**
     * Most guild ranking labels end with a single space so a value can follow directly.
     * GUILD_RANKING_OWNGUILD and GUILD_RANKING_TEAM_HONOR do not.
     */
    GUILD_RANKING_OWNGUILD("Sua guilda"), GUILD_RANKING_LEVEL("Nível da expansão "), GUILD_RANKING_MEMBER("Membros "), GUILD_RANKING_POINTS("Pontos "), GUILD_RANKING_TEAM_HONOR("Honra da equipe"),

    /**
     * The terms headers are meant to be followed by DSGVO_TOS_HEAD_LINK, whose text is GDPR. Each
     * head ends without a trailing space, so joining them needs a separator added.
     */
    DSGVO_TOS_HEAD("GTC de acordo com"),
    DSGVO_TOS_HEAD_NEW("Novo GTC de acordo com"),
    DSGVO_TOS_HEAD_LINK("GDPR"),
    DSGVO_TOS_DESCRIPTION("Ao tocar em \"Continuar\" você confirma que é maior de idade."),
    DSGVO_TOS_LINK_DESCRIPTION("Os seguintes temos e condições se aplicam:"),
    DSGVO_TOS_LINK_TEXT("Termos"),
    DSGVO_TOS_ACCEPT("Concordar com GTC e continuar"),

    DSGVO_PP_HEAD("Privacidade"),
    DSGVO_PP_LINK_DESCRIPTION("Aqui você encontrará nossa"),
    DSGVO_PP_LINK_TEXT("Política de Privacidade"),
    DSGVO_PP_ACCEPT("Eu concordo"),
    DSGVO_PP_TEXT("Eu, por meio deste, concordo que a EXAMPLE GAMES Ltd. armazene, use e processe as informações necessárias para a operação de Epic Dungeon. Estou ciente de que poderá haver parceiros que estão localizados fora da e EU/EEA, e que níveis mais baixos de proteção de dados podem se aplicar nesses países. Eu também entendo que posso revogar meu consentimento a qualquer momento (por exemplo, ao alterar as configurações da minha conta ou informar a EXAMPLE GAMES Ltd.)."),
    DSGVO_NOT_ACCEPT_MESSAGE("Você deve concordar com o GTC e a política de privacidade para jogar."),
    DSGVO_ACCEPTANCE_FAILED_MESSAGE("Um erro ocorreu ao aceitar. Tente novamente!"),
    DSGVO_ACCEPTANCE_FAILED_RETRY_BUTTON_TEXT("Tente novamente"),
    DSGVO_CHECK_FAILED_MESSAGE("Um erro ocorreu ao checar. Tente novamente!"),
    DSGVO_CHECK_FAILED_RETRY_BUTTON_TEXT("Tente novamente"),

    DSGVO_TOS_DIALOG_HEAD("Termos"),
    DSGVO_PP_DIALOG_HEAD("Política de Privacidade"),

    DAILY_LOGIN_REWARD_TITLE("Bem-vindo de volta"),
    /**
     * Daily login texts are single phrases. DAILY_LOGIN_REWARD_RETURN_TEXT is the only one that is
     * a full sentence.
     */
    DAILY_LOGIN_REWARD_BANNER("Bónus diário"),
    DAILY_LOGIN_REWARD_RETURN_TEXT("Volte amanhã para ganhar outro presente!"),
    DAILY_LOGIN_REWARD_CLAIM_BUTTON("Afirmação"),

    ENOUGH_RESOURCES_DIALOG("Você coletou recursos suficientes para forjar equipamentos melhores. Gostaria de tentar?"),
    ENOUGH_RESOURCES_DIALOG_CONFIRM("Sim"),
    ENOUGH_RESOURCES_DECLINE("Não"),

    GUILD_FAKE_INVITATION_HEADLINE("Você recebeu um convite de uma guilda!"),

    /**
     * The ??? is followed directly by the unit s, so the value is a bare number of seconds. For
     * example, 30 gives "+1 em 30s".
     */
    INGAME_UI_STAMINA_REFILL("+1 em ???s"),

    DAILY_QUEST_HEADER("Missões diárias"),
    DAILY_QUEST_LOOT_DESCRIPTION("Resolva todas as tarefas e\nreceba uma recompensa!"),

    /**
     * CHALLENGE_TIMEOUT_RETRY_TEXT is the only challenge string with a placeholder. The others are
     * labels ending without a trailing space.
     */
    CHALLENGE_ENDS_IN("Termina em"), CHALLENGE_START_BUTTON_TEXT("Começar"), CHALLENGE_NEXT_TRY("Próxima tentativa em"), CHALLENGE_TIMEOUT_RETRY_TEXT("O tempo expirou! Você quer comprar extra ??? E continue?"),
    CHALLENGE_DIALOG_BUTTON_DAILY("Diariamente"), CHALLENGE_DIALOG_BUTTON_WEEKLY("Semanal"),

    SPEND_PREMIUM_QUESTION_CHALLENGE_CONTINUE("Compre tempo extra para o desafio?"), SPEND_PREMIUM_QUESTION_CHALLENGE_TICKET_BUY("Comprar outro ingresso?"),

    /**
     * The semicolon closes the constant list, and the comma after the last constant is allowed in
     * Java. The field and constructor must come after this point, so any new constant goes before
     * it.
     */
    ;
    /**
     * text is public and final and is assigned exactly once per constant. Since String is
     * immutable, the stored words cannot change at run time, and code reads them directly without
     * a getter.
     */
    public final String text;
    /**
     * Enum constructors are implicitly private, so only the constant declarations above can run
     * this. Every constant here passes a string literal, which means text is never null for any of
     * them.
     */
    BrazilianPortuguesePack(String text) {
        this.text = text;
    }
}
