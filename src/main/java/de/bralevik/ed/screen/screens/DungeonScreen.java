/*
 * Runs one dungeon floor. receivePassValues fixes the floor's type and portal in static fields.
 * onEnter then builds the camera, the stages, the map and the input chain. Each frame, act moves
 * the camera, lifts fog, refreshes the tutorial glows and watches the trap zone, and drawStage
 * culls and draws the map, its particles and the flying drops before the UI and the trap zone.
 * Taps on tiles go through onTileTapped to mining, stairs, fights, treasures, fountains or goblin
 * hits, and accepted taps finish in endTurn, which drives the treasure goblin. A fight replaces
 * the screen and comes back through handlePassValues, which finds its enemy through the static
 * fight cell.
 */
package de.bralevik.ed.screen.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.d.tiles.TileGrid;
import de.bralevik.ed.data.EnemyStats;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.portal.PortalDungeon;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.dungeon.element.EnemyElement;
import de.bralevik.ed.dungeon.element.EnemyTile;
import de.bralevik.ed.dungeon.element.GoblinTile;
import de.bralevik.ed.dungeon.element.StairElement;
import de.bralevik.ed.dungeon.element.TreasureElement;
import de.bralevik.ed.dungeon.element.TreasureTile;
import de.bralevik.ed.effect.EquipDrop;
import de.bralevik.ed.effect.ItemDrop;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.listener.ElementVisitor;
import de.bralevik.ed.model.DistanceComparator;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.model.TutorialChestDrops;
import de.bralevik.ed.model.TutorialSkeletonDrops;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.trap.ArrowTrap;
import de.bralevik.ed.trap.FireTrap;
import de.bralevik.ed.trap.IceTrap;
import de.bralevik.ed.trap.PoisonTrapStage;
import de.bralevik.ed.trap.RockTrapStage;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.MainMenu;
import de.bralevik.ed.ui.RoundBanner;
import de.bralevik.ed.ui.dialog.BossLeaveDialog;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.FillDialog;
import de.bralevik.ed.ui.dialog.FountainDialog;
import de.bralevik.ed.ui.dialog.PreFightDialog;
import de.bralevik.ed.ui.dialog.fightresult.EnemyDiscoveredDialog;
import de.bralevik.ed.util.ChallengeManager;
import de.bralevik.ed.util.DungeonLoot;
import de.bralevik.ed.util.MapCodec;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.particle.CustomParticleEffect;

/**
 * One dungeon floor: the tiles under a movable camera, the fog over the unexplored part, the
 * in-game menu and a zone for the trap mini-games. Every accepted tap on a tile is a turn.
 */
@Keep
public class DungeonScreen extends DoorTransitionScreen {

    /**
     * Stamina a fight costs, the price the fight button of the pre-fight dialog shows.
     */
    private static final int FIGHT_STAMINA = 20;
    /**
     * Bounds for the camera zoom, used for the saved value, the mouse wheel and the pinch. A
     * larger zoom shows more of the map.
     */
    private static final float MIN_ZOOM = 0.6f;
    private static final float MAX_ZOOM = 1.6f;
    /**
     * Chance per mined block of a normal floor that a treasure goblin jumps out of it.
     */
    private static final float GOBLIN_CHANCE = 0.01f;
    /**
     * Hits that make a goblin drop his sack, and turns he waits for them before he escapes.
     */
    private static final int GOBLIN_HITS = 3;
    private static final int GOBLIN_ESCAPE_TURNS = 8;

    /**
     * Static, because receivePassValues runs inside the BaseScreen constructor before any field
     * initialiser, and because the tiles ask for the type while the map is generated.
     */
    private static ConstantHolder.DungeonType dungeonType = ConstantHolder.DungeonType.NORMAL;
    /**
     * The portal of the running floor, or null when the floor is not a portal. It is set together
     * with dungeonType.
     */
    private static PortalDungeon portal;

    /**
     * The cell of the enemy being fought. The dungeon screen is built anew when the fight goes
     * back, so the cell outlives the instance that started the fight.
     */
    private static int fightColumn = -1;
    /**
     * -1 in both means no fight is waiting for its result.
     */
    private static int fightRow = -1;

    /**
     * Told of every block the player breaks.
     */
    public ElementVisitor tileListener;

    // read by the tutorial through reflection, under exactly these names
    private Stage trapZone;
    private MainMenu inGameUI;
    /**
     * Holds the generated grid map.tiles, indexed [column][row].
     */
    private DungeonGenerator map;
    private OrthographicCamera cam;

    /**
     * Holds the tiles, the fog and the pickaxe, seen through cam, so panning and zooming move only
     * the map.
     */
    private Stage mapStage;
    private Group mapGroup;
    /**
     * Has the same size as the map; drawStage limits the fog cells it draws to the camera view.
     */
    private TileGrid fog;
    /**
     * A cell is set to true once its fog was lifted, so updateFog resets each fog cell only once.
     */
    private boolean[][] revealed;
    /**
     * Built in onEnter in the order trap zone, UI stage, gestures, mouse wheel, map, so a running
     * trap or an open dialog takes input before a tap can reach a tile.
     */
    private InputMultiplexer input;

    /**
     * camTarget and following drive the gliding move started by centerOn; any pan, pinch or wheel
     * turn stops it.
     */
    private final Vector2 camTarget = new Vector2();
    private boolean following = false;
    /**
     * Holds the zoom at the moment of touch down, which the pinch factor is applied to.
     */
    private float pinchZoom = 1f;
    /**
     * Reused every frame as the culling rectangle, so drawing allocates nothing.
     */
    private final Rectangle viewArea = new Rectangle();
    /**
     * The map point that flying drops head for, recomputed every frame.
     */
    private final Vector2 dropTarget = new Vector2();

    /**
     * Drops are pooled; drawMapEffects frees each one once it has arrived and been credited.
     */
    private final Pool<ItemDrop> dropPool = new Pool<ItemDrop>() {
        @Override
        protected ItemDrop newObject() {
            return new ItemDrop();
        }
    };
    private final Array<ItemDrop> drops = new Array<>();
    /**
     * One-shot particles, removed by drawMapEffects when complete.
     */
    private final Array<CustomParticleEffect> effects = new Array<>();
    /**
     * Holds one looping glow per highlighted tile; updateHighlights adds and removes entries.
     */
    private final ObjectMap<BaseTile, CustomParticleEffect> highlights = new ObjectMap<>();
    /**
     * The pickaxe sprite that swingPickaxe places over the struck tile; its item level is the
     * damage of one swing.
     */
    private EquipDrop pickaxe;

    /**
     * Set while a trap mini-game runs. onTileTapped refuses taps then, and checkTrap finishes the
     * treasure when the zone is empty.
     */
    private TreasureElement trapTreasure;
    /**
     * Set by the trap's callback when the player disarms it.
     */
    private boolean trapDefused;

    /**
     * Tracks at most one goblin at a time: the goblin itself, the block cell it replaced in
     * map.tiles, and the turns since its last hit.
     */
    private GoblinTile goblin;
    private BaseTile goblinCell;
    private int goblinTurns;
    /**
     * Removed goblins stay here until their fade-out action has taken them off the group, because
     * act has to drive them.
     */
    private final Array<GoblinTile> leavingGoblins = new Array<>();

    /**
     * Built only in a challenge, so it is null on every other floor.
     */
    private RoundBanner banner;
    /**
     * Counts the unmined non-wall blocks; reaching 0 on a normal floor reports the floor as
     * cleaned.
     */
    private int blocksLeft;
    /**
     * solved keeps checkCleared from reporting a floor twice.
     */
    private boolean solved = false;
    /**
     * Once set, taps and further fight button presses are refused while the screen switches to the
     * fight.
     */
    private boolean fightStarting = false;

    public DungeonScreen(ScreenCaller caller) {
        super(caller);
    }

    /**
     * Tiles read this during generation, so it holds the type last passed in, even before onEnter.
     */
    public static ConstantHolder.DungeonType getDungeonType() {
        return dungeonType;
    }

    @Override
    public final void receivePassValues(ObjectMap<ScreenCaller.PassValues, ?> values) {
        // A portal brings its own type (XP, RESOURCES or TREASURE); without a type the dungeon is
        // the normal one.
        if (values.containsKey(ScreenCaller.PassValues.PORTAL)) {
            // PORTAL wins when both PORTAL and DUNGEON_TYPE are passed.
            portal = (PortalDungeon) values.get(ScreenCaller.PassValues.PORTAL);
            dungeonType = portal.type;
        } else {
            // Cleared here so a non-portal floor does not pick up the static portal of an earlier
            // screen.
            portal = null;
            dungeonType = values.containsKey(ScreenCaller.PassValues.DUNGEON_TYPE)
                    ? (ConstantHolder.DungeonType) values.get(ScreenCaller.PassValues.DUNGEON_TYPE)
                    : ConstantHolder.DungeonType.NORMAL;
        }
    }

    @Override
    public final void onEnter() {
        // Marks this portal as the running one before the map is built; resume does the same
        // again.
        if (portal != null) {
            PortalManager.activate(portal);
        }

        cam = new OrthographicCamera();
        // The stored zoom is clamped before use, so any stored value ends up in range.
        cam.zoom = MathUtils.clamp(Storage.FloatValue.ZOOM.value, MIN_ZOOM, MAX_ZOOM);
        mapStage = new Stage(new ScreenViewport(cam));
        // Has its own screen viewport, so a trap stays fixed on screen above the moving map.
        trapZone = new Stage(new ScreenViewport());

        // buildMap needs cam and mapStage, so it must come after them.
        buildMap();

        // The second argument tells the menu whether this is the tutorial floor.
        inGameUI = new MainMenu(this, dungeonType == ConstantHolder.DungeonType.TUTORIAL, dungeonType);
        stage.addActor(inGameUI);
        if (dungeonType == ConstantHolder.DungeonType.CHALLENGE) {
            // The banner registers itself with the ChallengeManager and starts the countdown and
            // the timer once the doors have opened.
            banner = new RoundBanner();
            stage.addActor(banner);
        }

        input = new InputMultiplexer(trapZone, stage, new GestureDetector(new CameraGestures()), new InputAdapter() {
            @Override
            public boolean scrolled(float amountX, float amountY) {
                following = false;
                // Each wheel step changes the zoom by 0.1. For example, 1.0 plus two steps gives
                // 1.2, which is clamped to 0.6 to 1.6 and then saved.
                cam.zoom = MathUtils.clamp(cam.zoom + amountY * 0.1f, MIN_ZOOM, MAX_ZOOM);
                Storage.FloatValue.ZOOM.setValue(cam.zoom);
                return true;
            }
        }, mapStage);

        // The track depends on the type: XP and RESOURCES portals share one, TREASURE has its own,
        // and all other floors use the dungeon track.
        switch (dungeonType) {
            case XP:
            case RESOURCES:
                MusicAsset.PORTAL.play();
                break;
            case TREASURE:
                MusicAsset.TREASUREPORTAL.play();
                break;
            default:
                MusicAsset.DUNGEON.play();
                break;
        }

        // onTileTapped refuses taps while animating is set.
        animateDoorsOpen(null);
    }

    /**
     * Generates the floor from the seed of its type, applies the saved progress, and lays the
     * tiles, the fog and the pickaxe out on the map stage.
     */
    private void buildMap() {
        // generate() answers false when the saved map did not fit; the seed has then been reset,
        // so the next pass builds a fresh floor.
        do {
            // The seed and level come from the portal, the guild run or storage, depending on the
            // type. MapCodec.tileGrid is pointed at each new grid before generate runs.
            map = new DungeonGenerator(200 * ConstantHolder.ScreenSize.scale, nextSeed(), dungeonType, nextLevel());
            MapCodec.tileGrid = map.tiles;
        } while (!map.generate());

        BaseTile<?>[][] tiles = map.tiles;
        int width = tiles.length;
        // The height is taken from column 0; the loops below assume that all columns have this
        // length.
        int height = tiles[0].length;

        // The player always enters at the up stairs. Tiles the save marks as cleared are cleared
        // again, without drops or effects.
        map.upStair.reset();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (tiles[x][y].disabled) {
                    tiles[x][y].reset();
                }
                // mined follows disabled, so blocks restored from the save are mined ones.
                if (tiles[x][y] instanceof BlockTile) {
                    ((BlockTile) tiles[x][y]).mined = tiles[x][y].disabled;
                }
            }
        }
        // Only normal floors get a boss.
        if (dungeonType == ConstantHolder.DungeonType.NORMAL) {
            markBoss();
        }
        // Counted after the restore, so blocks mined earlier are left out.
        blocksLeft = countBlocks();

        mapGroup = new Group();
        // Upper rows first, so every row is drawn over the one behind it.
        for (int y = height - 1; y >= 0; y--) {
            for (int x = 0; x < width; x++) {
                mapGroup.addActor(tiles[x][y]);
            }
        }
        // One listener on the group serves every tile: a click on an inner actor of a tile climbs
        // the parents until it finds the tile.
        mapGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Actor target = event.getTarget();
                while (target != null && !(target instanceof BaseTile)) {
                    target = target.getParent();
                }
                if (target != null) {
                    onTileTapped((BaseTile) target);
                }
            }
        });
        mapStage.addActor(mapGroup);

        fog = new TileGrid(BaseTile.getScale(), width, height);
        revealed = new boolean[width][height];
        mapStage.addActor(fog);
        // Runs once here so cells already at turn state 0 are clear on the first frame.
        updateFog();

        // Before the tutorial is done the pick may not exist yet; EquipDrop then creates one.
        pickaxe = new EquipDrop(ItemInventory.getOrCreateEquip(ItemData.Type.PICK));
        // Added after the fog, so the pickaxe is drawn over it.
        mapStage.addActor(pickaxe);

        Vector2 start = startPosition();
        cam.position.set(start.x, start.y, 0);
        // Clamped at once, so a saved point off the map is pulled back onto it.
        clampCamera();
        cam.update();
    }

    private long nextSeed() {
        switch (dungeonType) {
            case TREASURE:
            case XP:
            case RESOURCES:
                return portal.getSeed();
            case GUILD:
                // An open run keeps its seed; a new run draws one and fixes the level it is
                // played at.
                if (GuildPortalManager.getPortalOpenTime() == 0) {
                    GuildPortalManager.generatePortalSeed();
                    GuildPortalManager.updateDungeonLevel();
                }
                return GuildPortalManager.getPortalOpenTime();
            case CHALLENGE:
                // A challenge floor is new every time.
                return MathUtils.random.nextLong();
            default:
                // Normal, tutorial and any other floors use the stored seed, which descend
                // replaces.
                return Storage.getSeed();
        }
    }

    private int nextLevel() {
        // Splits the types like nextSeed, except that the challenge uses the stored level here.
        switch (dungeonType) {
            case TREASURE:
            case XP:
            case RESOURCES:
                return portal.getDungeonLevel();
            case GUILD:
                return GuildPortalManager.getPortalAttempts();
            default:
                return Storage.IntegerValue.DUNGEONLEVEL.getValue();
        }
    }

    /**
     * The saved camera point of the floor, or the up stairs when none is saved.
     */
    private Vector2 startPosition() {
        Vector2 saved;
        switch (dungeonType) {
            case TREASURE:
            case XP:
            case RESOURCES:
                saved = new Vector2(portal.position);
                break;
            case GUILD:
                saved = new Vector2(GuildPortalManager.getPortalPosition());
                break;
            case CHALLENGE:
                // A zero vector, so a challenge always starts at the up stairs.
                saved = new Vector2();
                break;
            default:
                saved = new Vector2(Storage.FloatValue.CAM_X.value, Storage.FloatValue.CAM_Y.value);
                break;
        }
        // Zero means nothing was saved; a save at exactly (0, 0) is treated the same way.
        if (saved.isZero()) {
            saved.set(map.upStair.getX() + map.upStair.getWidth() / 2f, map.upStair.getY() + map.upStair.getHeight() / 2f);
        }
        return saved;
    }

    /**
     * The enemy farthest from the up stairs is the boss of a normal floor. The choice depends
     * only on the map, so a reloaded floor has the same boss.
     */
    private void markBoss() {
        // The positions are grid cells, not pixels.
        Array<Vector2> spots = new Array<>();
        for (int x = 0; x < map.tiles.length; x++) {
            for (int y = 0; y < map.tiles[x].length; y++) {
                if (map.tiles[x][y] instanceof EnemyElement) {
                    spots.add(new Vector2(x, y));
                }
            }
        }
        if (spots.size > 0) {
            // DistanceComparator decides the order, and the first entry gets the reward.
            spots.sort(new DistanceComparator(map, new Vector2(map.upStair.getColumn(), map.upStair.getRow())));
            ((EnemyElement) map.tiles[(int) spots.first().x][(int) spots.first().y]).forceReward();
        }
    }

    /**
     * Counts the blocks still to be mined; walls and disabled blocks are left out.
     */
    private int countBlocks() {
        int count = 0;
        for (BaseTile<?>[] column : map.tiles) {
            for (BaseTile<?> tile : column) {
                if (tile instanceof BlockTile && tile.getType() != ElementData.BlockType.WALL && !tile.disabled) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts the bosses still standing: enemies marked by forceReward that are not yet disabled.
     */
    private int countBosses() {
        int count = 0;
        for (BaseTile<?>[] column : map.tiles) {
            for (BaseTile<?> tile : column) {
                if (tile instanceof EnemyElement && !tile.disabled && ((EnemyElement) tile).isForcedReward()) {
                    count++;
                }
            }
        }
        return count;
    }

    public void centerOn(BaseTile tile) {
        // Only sets the target; moveCamera glides there over the following frames.
        camTarget.set(tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f);
        following = true;
    }

    // ====================== TAPS AND TURNS ======================

    /**
     * A tile takes a tap once it borders the cleared area and no awake monster blocks it.
     */
    private void onTileTapped(BaseTile tile) {
        // Taps are refused during the door animation, while a fight starts, during a trap and
        // while any dialog is open.
        if (animating || fightStarting || trapTreasure != null || DialogManager.getCount() > 0) {
            return;
        }
        // the challenge starts once its countdown has built the banner
        if (banner != null && banner.roundLabel == null) {
            return;
        }
        if (tile instanceof TreasureTile) {
            // the other three cells of a big enemy stand for it
            tile = bigEnemyOf(tile);
            if (tile == null) {
                return;
            }
        }
        // Needs turn state 0 or 1 (updateFog treats 0 as revealed) and no action still running on
        // the tile.
        if (!tile.enabled || tile.getTurnState() > 1 || tile.getActionCounter() > 0) {
            return;
        }
        // Disabled stairs and goblins still answer taps; other used-up tiles do not.
        if (tile.disabled && !(tile instanceof StairElement) && !(tile instanceof GoblinTile)) {
            return;
        }
        if (!isAllowedByTutorial(tile)) {
            return;
        }

        if (tile instanceof GoblinTile) {
            hitGoblin((GoblinTile) tile);
            return;
        } else if (tile instanceof BlockTile) {
            // A refused swing, on a wall or without stamina, is not a turn.
            if (!mine((BlockTile) tile)) {
                return;
            }
        } else if (tile instanceof StairElement) {
            useStairs((StairElement) tile);
            return;
        } else if (tile instanceof EnemyElement) {
            // Starts a fight rather than a turn, so endTurn is skipped.
            meetEnemies((EnemyElement) tile, 0);
            return;
        } else if (tile instanceof TreasureElement) {
            TreasureElement treasure = (TreasureElement) tile;
            if (treasure.getType() == ElementData.SpecialType.FOUNTAIN_STAMINA
                    || treasure.getType() == ElementData.SpecialType.FOUNTAIN_HEALTH) {
                // A fountain ends its turn from the dialog callback instead.
                useFountain(treasure);
                return;
            }
            openTreasure(treasure);
            if (trapTreasure != null) {
                // the turn ends with the trap
                return;
            }
        }
        // Reached by mined blocks and by treasures looted without a trap.
        endTurn();
    }

    /**
     * Before the tutorial is done, treasures and enemies only answer once the tutorial points at
     * them, so its steps come in their order. Blocks are always free; the stairs are left to the
     * tutorial.
     */
    private boolean isAllowedByTutorial(BaseTile tile) {
        if (dungeonType != ConstantHolder.DungeonType.TUTORIAL || TutorialPhase.START.isCompleted()) {
            return true;
        }
        if (tile instanceof StairElement) {
            return false;
        }
        if (tile instanceof EnemyElement) {
            // A tutorialLocked enemy answers even when it is not highlighted.
            return tile.highlighted || ((EnemyElement) tile).tutorialLocked;
        }
        if (tile instanceof BlockTile) {
            return true;
        }
        return tile.highlighted;
    }

    /**
     * Checks the tapped cell and the cells one column and one row lower for an EnemyTile. For
     * example, a tap on (5,7) checks (5,7), (5,6), (4,7) and (4,6) in that order, and skips cells
     * below index 0.
     */
    private BaseTile bigEnemyOf(BaseTile part) {
        int x = part.getColumn();
        int y = part.getRow();
        for (int dx = 0; dx <= 1; dx++) {
            for (int dy = 0; dy <= 1; dy++) {
                if (x - dx >= 0 && y - dy >= 0 && map.tiles[x - dx][y - dy] instanceof EnemyTile) {
                    return map.tiles[x - dx][y - dy];
                }
            }
        }
        return null;
    }

    /**
     * One swing of the pickaxe. Returns false when the swing did not happen.
     */
    private boolean mine(BlockTile block) {
        if (block.getType() == ElementData.BlockType.WALL) {
            return false;
        }
        // Sandstone is free, and so is everything in the challenge.
        boolean costsStamina = block.getType().isMineable() && dungeonType != ConstantHolder.DungeonType.CHALLENGE;
        // With stamina at 0 or below the fill dialog opens and the swing is refused; the guild
        // buff skips this check.
        if (costsStamina && !GuildManager.isBuffActive(GuildBuff.NO_STAMINA) && Storage.IntegerValue.STAMINA.getValue() <= 0) {
            DialogManager.show(new FillDialog(FillDialog.Type.STAMINA));
            return false;
        }
        if (costsStamina) {
            Storage.IntegerValue.STAMINA.spendValue(1);
        }

        swingPickaxe(block);
        SoundAsset.DIG.play();
        // In the portal of elements one swing breaks any block.
        int damage = dungeonType == ConstantHolder.DungeonType.RESOURCES ? block.hitPoints : pickaxe.item.level;
        if (block.damage(damage) <= 0) {
            onBlockMined(block);
        }
        return true;
    }

    /**
     * Places the pickaxe left of and below the tile centre by the icon width times 1.5 times the
     * screen scale. For example, a 20-wide icon at scale 1 sits 30 left and 12 below the centre.
     * It then sets the flags that start the swing.
     */
    private void swingPickaxe(BaseTile tile) {
        TextureRegion icon = pickaxe.item.template.getIcon();
        float base = 1.5f * ConstantHolder.ScreenSize.scale;
        pickaxe.offsetX = tile.getX() + tile.getWidth() / 2f - icon.getRegionWidth() * base;
        pickaxe.offsetY = tile.getY() + tile.getHeight() / 2f - icon.getRegionWidth() * base * 0.4f;
        pickaxe.bobOffset = 90f;
        pickaxe.rising = true;
        pickaxe.active = true;
    }

    private void onBlockMined(BlockTile block) {
        block.mined = true;
        Storage.IntegerValue.MINED.addValue(1);
        // tileListener is optional and may be null.
        if (tileListener != null) {
            tileListener.visit(block);
        }
        QuestManager.onMine(block);
        addEffect(block.getType() == ElementData.BlockType.SANDSTONE ? ParticleAsset.DESTROY_SAND : ParticleAsset.DESTROY_STONE, block);

        // Materials and coins are separate drops; only mineable blocks roll coins.
        if (block.getMaterials() != null) {
            drops.add(dropPool.obtain().setRandomPosition(block).setMaterial(block.getMaterials()));
        }
        if (block.getType().isMineable()) {
            drops.addAll(DungeonLoot.rollCoinDrops(block, dropPool));
        }

        // The score is recorded before the check, so the 10th, 20th, 30th stone and so on extend
        // the timer.
        if (dungeonType == ConstantHolder.DungeonType.CHALLENGE) {
            ChallengeManager.recordScore();
            // every tenth stone buys some extra seconds
            if (ChallengeManager.getSessionScore() % 10 == 0) {
                ChallengeManager.extendTimer();
            }
        }

        blocksLeft--;
        // The counter passes 0 only once, so the cleaned quest fires once per floor.
        if (blocksLeft == 0 && dungeonType == ConstantHolder.DungeonType.NORMAL) {
            QuestManager.onCleaned();
        }

        // A goblin can appear only on a normal floor after the tutorial start, and only when no
        // goblin is present; the chance is 1 in 100 per block.
        if (dungeonType == ConstantHolder.DungeonType.NORMAL && goblin == null && TutorialPhase.START.isCompleted()
                && MathUtils.random() < GOBLIN_CHANCE) {
            spawnGoblin(block);
        }
        // Lets a RESOURCES or guild floor be solved by this block.
        checkCleared();
    }

    /**
     * Chests and the like open at once, unless their trap goes off first.
     */
    private void openTreasure(TreasureElement treasure) {
        treasure.activated = true;
        playOpenSound(treasure.getType());
        // particleScale serves as the trap chance; for example, 0.25 starts a trap on about one
        // opening in four.
        if (MathUtils.random() < treasure.particleScale) {
            startTrap(treasure);
        } else {
            lootTreasure(treasure);
        }
    }

    private void lootTreasure(TreasureElement treasure) {
        Array<ItemDrop> loot;
        // The tutorial's remains and chest have their fixed loot.
        if (dungeonType == ConstantHolder.DungeonType.TUTORIAL && treasure == map.tiles[3][12]) {
            loot = new TutorialChestDrops(map, dropPool);
        } else if (dungeonType == ConstantHolder.DungeonType.TUTORIAL && treasure == map.tiles[4][8]) {
            loot = new TutorialSkeletonDrops(map, dropPool);
        } else {
            loot = DungeonLoot.rollChestLoot(treasure, treasure.getType(), dropPool);
        }
        drops.addAll(loot);
        if (treasure.getType() == ElementData.SpecialType.JUG) {
            SoundAsset.LOOT_VASE.play();
        }
        treasure.restart();
        treasure.consumed = true;
        // Runs after every loot, so the last treasure can solve a treasure portal.
        checkCleared();
    }

    private void playOpenSound(ElementData.SpecialType type) {
        // Types not listed, fountains among them, play no sound here.
        switch (type) {
            case CHEST_WOOD:
                SoundAsset.CHEST_WOOD.play();
                break;
            case CHEST_STONE:
            case CHEST_GOLD:
                SoundAsset.CHEST_STONE.play();
                break;
            case BASKET:
            case RAG:
                SoundAsset.BASKET.play();
                break;
            case SKELETT:
            case SKULL:
                SoundAsset.BONES.play();
                break;
            case HOLE:
                SoundAsset.HOLE.play();
                break;
            case JUG:
                SoundAsset.VASE.play();
                break;
            default:
                break;
        }
    }

    /**
     * Shows one of the five trap mini-games over the map. The treasure opens once the trap is
     * gone, whether it was disarmed or went off; only disarming counts for the quests.
     */
    private void startTrap(TreasureElement treasure) {
        trapTreasure = treasure;
        trapDefused = false;
        // progress is 0 while the trap runs; checkTrap sets it back to 1.
        treasure.progress = 0;
        addEffect(ParticleAsset.TRAP, treasure);
        Runnable onDefused = new Runnable() {
            @Override
            public void run() {
                trapDefused = true;
            }
        };
        Actor trap;
        // MathUtils.random(4) includes 4, so 0 to 4 picks one of five traps with equal chance.
        // Only the rock trap also takes the camera.
        switch (MathUtils.random(4)) {
            case 0:
                trap = new ArrowTrap(onDefused);
                break;
            case 1:
                trap = new FireTrap(onDefused);
                break;
            case 2:
                trap = new IceTrap(onDefused);
                break;
            case 3:
                trap = new PoisonTrapStage(onDefused);
                break;
            default:
                trap = new RockTrapStage(onDefused, cam);
                break;
        }
        trapZone.addActor(trap);
    }

    /**
     * The trap zone may be refilled by the tutorial, so the end of the trap is seen by the zone
     * running empty.
     */
    private void checkTrap() {
        // Polled every frame from act.
        if (trapTreasure != null && trapZone.getActors().size == 0) {
            TreasureElement treasure = trapTreasure;
            // Cleared first, so this runs once and taps are accepted again.
            trapTreasure = null;
            treasure.progress = 1;
            if (trapDefused) {
                QuestManager.onThiefDefused();
            }
            lootTreasure(treasure);
            endTurn();
        }
    }

    private void useFountain(final TreasureElement fountain) {
        // The fountain is consumed and the turn ends only in the callback, so a dialog closed
        // without running it leaves the fountain unconsumed.
        fountain.activated = true;
        final FountainDialog.Fountaintype type = fountain.getType() == ElementData.SpecialType.FOUNTAIN_HEALTH
                ? FountainDialog.Fountaintype.HEALTH : FountainDialog.Fountaintype.STAMINA;
        DialogManager.show(new FountainDialog(type, new Runnable() {
            @Override
            public void run() {
                SoundAsset.LOOT_FOUNTAIN.play();
                if (type == FountainDialog.Fountaintype.STAMINA) {
                    SoundAsset.POTION.play();
                    // Stamina above the maximum, e.g. from potions, is kept.
                    Storage.IntegerValue.STAMINA.setValue(Math.max(Storage.IntegerValue.MAX_STAMINA.getValue(), Storage.IntegerValue.STAMINA.getValue()), true);
                } else {
                    SoundAsset.HEAL.play();
                    Storage.IntegerValue.HP.setValue(Storage.IntegerValue.MAX_HP.getValue(), true);
                }
                fountain.consumed = true;
                fountain.restart();
                endTurn();
            }
        }));
    }

    /**
     * Enemy types met for the first time are announced one after the other before the pre-fight
     * dialog opens.
     */
    private void meetEnemies(final EnemyElement enemy, int from) {
        EnemyStats[] encounters = enemy.getEncounters();
        // from skips the encounters already announced, and each discovery dialog calls back with
        // the next index. For example, with encounters 0 and 2 new: dialog for 0, callback from 1,
        // dialog for 2, callback from 3, then the pre-fight dialog.
        for (int i = from; i < encounters.length; i++) {
            ElementData.EnemyType type = encounters[i].type;
            if (!type.active) {
                // Marked at once, so a later visit does not announce the type again.
                type.active = true;
                final int next = i + 1;
                DialogManager.show(new EnemyDiscoveredDialog(new Runnable() {
                    @Override
                    public void run() {
                        meetEnemies(enemy, next);
                    }
                }, type));
                return;
            }
        }
        DialogManager.show(new PreFightDialog(new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // A second press while the screen switches does nothing.
                if (fightStarting) {
                    return;
                }
                // Without the guild buff at least FIGHT_STAMINA is needed; otherwise the fill
                // dialog opens and no fight starts.
                if (!GuildManager.isBuffActive(GuildBuff.NO_STAMINA) && Storage.IntegerValue.STAMINA.getValue() < FIGHT_STAMINA) {
                    DialogManager.show(new FillDialog(FillDialog.Type.STAMINA));
                    return;
                }
                Storage.IntegerValue.STAMINA.spendValue(FIGHT_STAMINA);
                startFight(enemy);
            }
        }, encounters));
    }

    /**
     * The fight gets the enemies of the tile; a won fight comes back with the result runnable and
     * the tile at fightColumn/fightRow is cleared then.
     */
    private void startFight(EnemyElement enemy) {
        // fightStarting is not reset anywhere in this class, because the screen is replaced.
        fightStarting = true;
        // Stored in static fields because the screen that receives the result is another instance.
        fightColumn = enemy.getColumn();
        fightRow = enemy.getRow();
        ScreenManager.switchScreen(new FightScreen(new ScreenCaller(this)
                .withValue(ScreenCaller.PassValues.PVE_ENEMIES, enemy.getEncounters())));
    }

    private void useStairs(StairElement stairs) {
        if (stairs.getType() == ElementData.StairType.DOWN) {
            // With bosses left the dialog only tells how many; otherwise it asks to go down.
            DialogManager.show(new BossLeaveDialog(countBosses(), new Runnable() {
                @Override
                public void run() {
                    descend();
                }
            }));
        } else {
            askLeave();
        }
    }

    /**
     * The next floor is a new dungeon screen on a new seed; the map of this one is not saved.
     */
    private void descend() {
        // The level rises and a new seed is drawn before the new screen is built, whose buildMap
        // reads both through nextLevel and nextSeed.
        Storage.IntegerValue.DUNGEONLEVEL.addValue(1);
        QuestManager.onDungeonMaster();
        Storage.newSeed();
        Storage.suppressNextSave();
        ScreenManager.switchScreen(new DungeonScreen(getCaller()));
    }

    /**
     * Asks before leaving the floor. A portal not yet cleared warns that its floor starts over;
     * the challenge ends its run.
     */
    private void askLeave() {
        String question;
        String button;
        switch (dungeonType) {
            case TREASURE:
            case XP:
            case RESOURCES:
                question = KeySet.PORTAL_DIALOG_DUNGEON_LEAVE_TEXT.translate();
                button = KeySet.PORTAL_DIALOG_DUNGEON_LEAVE_BUTTON.translate();
                break;
            default:
                question = KeySet.LEAVEDUNGEONDIALOG_QUESTION.translate();
                button = KeySet.DECISIONS_YES.translate();
                break;
        }
        ButtonRowDialog dialog = new ButtonRowDialog(question);
        dialog.addButton(button, new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Ignored while the doors animate.
                if (animating) {
                    return;
                }
                // In a challenge whose countdown has built the banner label, leaving ends the run;
                // before that, and on every other floor, the screen goes back.
                if (dungeonType == ConstantHolder.DungeonType.CHALLENGE && banner.roundLabel != null) {
                    ChallengeManager.returnToTitle();
                } else {
                    ScreenManager.goBack(null);
                }
            }
        });
        DialogManager.show(dialog);
    }

    /**
     * A portal floor is solved when its kind of object is gone: the monsters (XP), the minable
     * blocks (RESOURCES) or the treasures (TREASURE). A guild floor is done when its moonstones
     * are mined.
     */
    private void checkCleared() {
        // Normal, tutorial and challenge floors have no goal here; only portal and guild floors go
        // on.
        if (solved || (portal == null && dungeonType != ConstantHolder.DungeonType.GUILD)) {
            return;
        }
        boolean left = false;
        for (BaseTile<?>[] column : map.tiles) {
            for (BaseTile<?> tile : column) {
                // Disabled tiles are done and never count.
                if (tile.disabled) {
                    continue;
                }
                switch (dungeonType) {
                    case XP:
                        left |= tile instanceof EnemyElement;
                        break;
                    case RESOURCES:
                        left |= tile instanceof BlockTile && ((BlockTile) tile).getBlockType().isMineable();
                        break;
                    case TREASURE:
                        // Goblins are left out, so a passing goblin does not hold the floor open.
                        left |= tile instanceof TreasureElement && !(tile instanceof GoblinTile);
                        break;
                    // The default case is the guild floor, the only other type that gets this far.
                    default:
                        left |= tile instanceof BlockTile && ((BlockTile) tile).getBlockType() == ElementData.BlockType.MOONSTONE;
                        break;
                }
            }
        }
        if (left) {
            return;
        }
        solved = true;
        if (dungeonType == ConstantHolder.DungeonType.GUILD) {
            GuildPortalManager.showPortalDialog();
        } else {
            portal.solve(this);
        }
    }

    /**
     * Every accepted tap ends a turn; the goblin reacts to the turns spent on other tiles.
     */
    private void endTurn() {
        if (goblin == null) {
            return;
        }
        // Only a chasing goblin counts turns, and hitGoblin resets the count. For example, with no
        // hit it escapes on the ninth ended turn, when goblinTurns becomes 9 and exceeds 8.
        if (goblin.state == ConstantHolder.GoblinState.CHASING) {
            goblinTurns++;
            if (goblinTurns > GOBLIN_ESCAPE_TURNS) {
                SoundAsset.GOBLIN.play();
                addEffect(ParticleAsset.GOBLIN_WARP, goblin);
                goblin.escape();
                removeGoblin();
            }
        } else if (goblin.state == ConstantHolder.GoblinState.HIDING) {
            // the sack left lying is gone after one more turn
            goblin.updateState();
            removeGoblin();
        }
    }

    // ====================== GOBLIN ======================

    private void spawnGoblin(BaseTile cell) {
        // The block stays in goblinCell for removeGoblin, while the goblin replaces it in
        // map.tiles.
        goblinCell = cell;
        goblinTurns = 0;
        goblin = new GoblinTile(cell.getColumn(), cell.getRow(), GOBLIN_HITS);
        goblin.glowImage = new Image(AtlasRegionAsset.DUNGEON_GLOW_SMOOTH.getRegion());
        goblin.glowImage.setSize(goblin.getWidth(), goblin.getHeight());
        goblin.glowImage.setColor(Color.GOLD);
        // Put at index 0, so the glow sits behind the goblin's own images.
        goblin.addActorAt(0, goblin.glowImage);
        map.tiles[cell.getColumn()][cell.getRow()] = goblin;
        // Added right after the block in mapGroup, so the goblin is drawn above it and takes the
        // taps on that spot.
        mapGroup.addActorAfter(cell, goblin);
        SoundAsset.GOBLIN.play();
        addEffect(ParticleAsset.GOBLIN_WARP, cell);
    }

    /**
     * Each hit counts; after the last one the goblin drops his sack, and a tap on the sack loots
     * it.
     */
    private void hitGoblin(GoblinTile hit) {
        if (hit.state == ConstantHolder.GoblinState.CHASING) {
            swingPickaxe(hit);
            SoundAsset.DIG.play();
            // A hit resets the escape count and, through the early return in onTileTapped, is not
            // an ended turn.
            goblinTurns = 0;
            hit.updateState();
            if (hit.state == ConstantHolder.GoblinState.HIDING) {
                SoundAsset.GOBLIN.play();
            }
        } else if (hit.state == ConstantHolder.GoblinState.HIDING) {
            SoundAsset.BASKET.play();
            // The sack rolls loot like a gold chest.
            drops.addAll(DungeonLoot.rollChestLoot(hit, ElementData.SpecialType.CHEST_GOLD, dropPool));
            hit.lootImage.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.DUNGEON_TREASUREGOBLIN_LOOTEDBAG.getRegion()));
            hit.updateState();
            removeGoblin();
        }
    }

    /**
     * The cell the goblin stood on takes its place in the map again.
     */
    private void removeGoblin() {
        // The block goes back into the grid first. The goblin fades out over 0.5 s and removes
        // itself, driven from act through leavingGoblins.
        map.tiles[goblinCell.getColumn()][goblinCell.getRow()] = goblinCell;
        goblin.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
        leavingGoblins.add(goblin);
        goblin = null;
        goblinCell = null;
    }

    // ====================== FRAME ======================

    @Override
    public void act(float delta) {
        super.act(delta);
        // Until onEnter has built the map, only the base screen acts.
        if (map == null) {
            return;
        }
        mapStage.act(delta);
        trapZone.act(delta);
        // the goblin's own act does nothing, so the screen runs it
        if (goblin != null) {
            goblin.actParent(delta);
        }
        // Iterates backwards, so removeIndex does not skip entries.
        for (int i = leavingGoblins.size - 1; i >= 0; i--) {
            leavingGoblins.get(i).actParent(delta);
            if (leavingGoblins.get(i).getParent() == null) {
                leavingGoblins.removeIndex(i);
            }
        }
        // The camera moves before the fog and highlight updates, and the trap check comes last.
        moveCamera(delta);
        updateFog();
        updateHighlights();
        checkTrap();
    }

    private void moveCamera(float delta) {
        if (following) {
            // Eases at 6 per second. At 60 frames per second the step is 0.1, so a 100-unit gap
            // shrinks to 90 in the first frame. The cap at 1 stops long frames from overshooting.
            float step = Math.min(1f, delta * 6f);
            cam.position.x += (camTarget.x - cam.position.x) * step;
            cam.position.y += (camTarget.y - cam.position.y) * step;
            // Following ends once the camera is within one unit of the target.
            if (Vector2.dst(cam.position.x, cam.position.y, camTarget.x, camTarget.y) < 1f) {
                following = false;
            }
        }
        clampCamera();
    }

    /**
     * The camera centre stays on the map, so every tile can be centred.
     */
    private void clampCamera() {
        float size = BaseTile.getScale();
        // x stays within 0 to columns times the tile size.
        cam.position.x = MathUtils.clamp(cam.position.x, 0, map.tiles.length * size);
        // y stays within 0 to rows times 0.7 times the size, plus 0.3 times the size, the same 0.7
        // row step the fog bounds in drawStage use. For example, size 100 and 20 rows give 0 to
        // 1430.
        cam.position.y = MathUtils.clamp(cam.position.y, 0, map.tiles[0].length * size * 0.7f + size * 0.3f);
    }

    /**
     * Cells that reached turn state 0 lift their fog; FogTile shades the border around them.
     */
    private void updateFog() {
        for (int x = 0; x < revealed.length; x++) {
            for (int y = 0; y < revealed[x].length; y++) {
                // A cell is revealed once and never covered again, even if its turn state changes
                // later.
                if (!revealed[x][y] && map.tiles[x][y].getTurnState() == 0) {
                    revealed[x][y] = true;
                    fog.resetTile(x, y);
                }
            }
        }
    }

    /**
     * Tiles the tutorial highlights get a glow until they are used up.
     */
    private void updateHighlights() {
        for (BaseTile<?>[] column : map.tiles) {
            for (BaseTile<?> tile : column) {
                // Each tile gets at most one glow.
                if (tile.highlighted && !tile.disabled && !highlights.containsKey(tile)) {
                    CustomParticleEffect effect = ParticleAsset.HIGHLIGHT.createEffect();
                    effect.scaleEffect(1f / ConstantHolder.ScreenSize.scale);
                    effect.scaleEffect(BaseTile.getScale() * 0.0095f);
                    effect.setPosition(tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f);
                    effect.start();
                    highlights.put(tile, effect);
                }
            }
        }
        // Removes through the keys iterator, which allows removal during the loop; a removed glow
        // is no longer drawn.
        ObjectMap.Keys<BaseTile> keys = highlights.keys();
        for (BaseTile tile : keys) {
            if (!tile.highlighted || tile.disabled) {
                keys.remove();
            }
        }
    }

    private void addEffect(ParticleAsset asset, BaseTile tile) {
        CustomParticleEffect effect = asset.createEffect();
        // Divided by the screen scale and then multiplied by the tile size, so effects follow the
        // tile size.
        effect.scaleEffect(1f / ConstantHolder.ScreenSize.scale);
        effect.scaleEffect(BaseTile.getScale() * 0.0095f);
        effect.setPosition(tile.getX() + tile.getWidth() / 2f, tile.getY() + tile.getHeight() / 2f);
        effect.start();
        effects.add(effect);
    }

    @Override
    public void drawStage() {
        if (map != null) {
            // only the tiles and fog cells inside the camera's view are drawn
            float halfWidth = cam.viewportWidth * cam.zoom / 2f;
            float halfHeight = cam.viewportHeight * cam.zoom / 2f;
            viewArea.set(cam.position.x - halfWidth, cam.position.y - halfHeight, halfWidth * 2f, halfHeight * 2f);
            mapGroup.setCullingArea(viewArea);
            float size = BaseTile.getScale();
            // The fog bounds are in cells, widened by one cell (two below) and clamped into the
            // grid. Rows step by 0.7 of a tile.
            fog.minX = MathUtils.clamp((int) (viewArea.x / size) - 1, 0, fog.width - 1);
            fog.maxX = MathUtils.clamp((int) ((viewArea.x + viewArea.width) / size) + 1, 0, fog.width - 1);
            fog.minY = MathUtils.clamp((int) (viewArea.y / (size * 0.7f)) - 2, 0, fog.height - 1);
            fog.maxY = MathUtils.clamp((int) ((viewArea.y + viewArea.height) / (size * 0.7f)) + 1, 0, fog.height - 1);

            // The map comes first, then its effects, then the UI stage, and the trap zone last, so
            // a trap covers everything.
            mapStage.draw();
            drawMapEffects(Gdx.graphics.getDeltaTime());
        }
        super.drawStage();
        if (trapZone != null) {
            trapZone.draw();
        }
    }

    /**
     * Particles and flying drops are drawn in map coordinates. A drop that reached the bottom
     * of the screen is credited and goes back to the pool.
     */
    private void drawMapEffects(float delta) {
        // Screen y runs downwards, so (width/2, height) is the bottom centre. Converting it every
        // frame keeps the target fixed on screen while the camera moves.
        mapStage.screenToStageCoordinates(dropTarget.set(screenWidth / 2f, screenHeight));
        Batch batch = mapStage.getBatch();
        // Drawn with the map camera, so effects and drops sit on the tiles.
        batch.setProjectionMatrix(cam.combined);
        batch.begin();
        // Iterates backwards, so removing finished effects skips none.
        for (int i = effects.size - 1; i >= 0; i--) {
            effects.get(i).draw(batch, delta);
            if (effects.get(i).isComplete()) {
                effects.removeIndex(i);
            }
        }
        for (CustomParticleEffect effect : highlights.values()) {
            effect.draw(batch, delta);
            if (effect.isComplete()) {
                // Highlight glows loop by restarting when complete.
                effect.start();
            }
        }
        for (int i = drops.size - 1; i >= 0; i--) {
            ItemDrop drop = drops.get(i);
            drop.drawAndMove(batch, delta, dropTarget.x, dropTarget.y);
            if (drop.arrived) {
                // Credited first, then removed and returned to the pool, so a drop is never
                // credited twice.
                drop.collect();
                drops.removeIndex(i);
                dropPool.free(drop);
            }
        }
        batch.end();
    }

    // ====================== SAVE ======================

    /**
     * Leaving credits the drops still in flight and hands the floor to the portal, guild or map
     * save; pausing only saves.
     */
    private void saveState(boolean leaving) {
        if (map == null) {
            return;
        }
        // Drops still in flight are credited at once, so leaving loses none of them.
        if (leaving) {
            for (ItemDrop drop : drops) {
                drop.collect();
            }
            drops.clear();
        }
        // The saved camera point is what startPosition restores next time.
        Storage.saveDungeonState(dungeonType, leaving || solved, new Vector2(cam.position.x, cam.position.y));
    }

    @Override
    public void hide() {
        super.hide();
        // Saves as leaving, so flying drops are credited.
        saveState(true);
    }

    @Override
    public void pause() {
        super.pause();
        // Saves without crediting the drops, which keep flying after resume.
        saveState(false);
    }

    /**
     * Makes sure the running floor is again the one the saves read: the portal is active and the
     * map codec holds these tiles.
     */
    @Override
    public void resume() {
        super.resume();
        // A solved floor is left as it is.
        if (map == null || solved) {
            return;
        }
        if (portal != null) {
            PortalManager.activate(portal);
        }
        MapCodec.tileGrid = map.tiles;
    }

    @Override
    public void disposeStage() {
        super.disposeStage();
        // Null checks cover a screen disposed before onEnter ran.
        if (mapStage != null) {
            mapStage.dispose();
        }
        if (trapZone != null) {
            trapZone.dispose();
        }
    }

    // ====================== SCREEN ======================

    @Override
    public final InputProcessor getInputProcessor() {
        return input;
    }

    @Override
    protected final void onBackPressed() {
        // 131: escape key, 4: Android back key; the tutorial has its own way out
        if ((Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK))
                && dungeonType != ConstantHolder.DungeonType.TUTORIAL && !animating) {
            // Opens the same question as the up stairs.
            askLeave();
        }
    }

    @Override
    public final Stage getDialogStage() {
        // Dialogs go on the UI stage, which takes input right after the trap zone.
        return stage;
    }

    @Override
    public final void onLeave() {
        MusicAsset music;
        // Picks the music the same way as onEnter.
        switch (dungeonType) {
            case XP:
            case RESOURCES:
                music = MusicAsset.PORTAL;
                break;
            case TREASURE:
                music = MusicAsset.TREASUREPORTAL;
                break;
            default:
                music = MusicAsset.DUNGEON;
                break;
        }
        AssetLoader.loadAll(AtlasAsset.DUNGEON, AtlasAsset.DUNGEON_MAIN_HUD_EXTENSION, AtlasAsset.MAIN_HUD,
                AtlasAsset.DROPS, AtlasAsset.EQUIPMENT, AtlasAsset.MONSTER, AtlasAsset.FIGHT,
                TextureAsset.COUNTER_BAR, music);
    }

    /**
     * A won fight comes back with PVE_FIGHT_RESULT_RUNNABLE: the enemy's tile is cleared, then
     * the runnable shows the result and credits the loot.
     */
    @Override
    public final void handlePassValues(ObjectMap<ScreenCaller.PassValues, ?> values) {
        if (values.containsKey(ScreenCaller.PassValues.PVE_FIGHT_RESULT_RUNNABLE)) {
            // The cell must lie in the grid and still hold a live enemy, so a stale or repeated
            // result clears nothing.
            if (fightColumn >= 0 && fightColumn < map.tiles.length && fightRow >= 0 && fightRow < map.tiles[0].length
                    && map.tiles[fightColumn][fightRow] instanceof EnemyElement && !map.tiles[fightColumn][fightRow].disabled) {
                map.tiles[fightColumn][fightRow].reset();
            }
            // Reset before the runnable runs, so the cell is used only once.
            fightColumn = -1;
            fightRow = -1;
            ((Runnable) values.get(ScreenCaller.PassValues.PVE_FIGHT_RESULT_RUNNABLE)).run();
            // The fight may have taken the last monster of an XP portal.
            checkCleared();
        }
    }

    /**
     * Drag moves the camera and cancels the tap on the tile under the finger; pinch zooms.
     */
    private final class CameraGestures extends GestureDetector.GestureAdapter {
        @Override
        public boolean touchDown(float x, float y, int pointer, int button) {
            // Returning false lets the touch go on to the map stage, so taps still reach tiles.
            pinchZoom = cam.zoom;
            return false;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY) {
            following = false;
            // Stops the touch that began the drag from ending as a click on a tile.
            mapStage.cancelTouchFocus();
            // Scaled by the zoom so the map follows the finger; y is flipped because screen y runs
            // downwards.
            cam.translate(-deltaX * cam.zoom, deltaY * cam.zoom);
            return true;
        }

        @Override
        public boolean zoom(float initialDistance, float distance) {
            following = false;
            // Spreading the fingers lowers the zoom. For example, from 1.0 with the distance
            // doubled it gives 0.5, which is clamped to 0.6.
            cam.zoom = MathUtils.clamp(pinchZoom * initialDistance / distance, MIN_ZOOM, MAX_ZOOM);
            return true;
        }

        @Override
        public void pinchStop() {
            // Saved only when the pinch ends, not at every step.
            Storage.FloatValue.ZOOM.setValue(cam.zoom);
        }
    }
}
