/*
 * Builds one dungeon floor as a grid of tiles from a seed, a dungeon type and a level. The
 * constructor sizes the map for the type and builds a wall/open layout. It then splits the open
 * interior cells at random into enemy and item spots and places the stairs; cave variants also
 * replace the layout and record an offset. generate() must then be called once to fill the tiles,
 * place walls, blocks, enemies, chests, fountain and moonstone, and wire tile listeners. It
 * finishes by applying the saved cleared-tile state. Most choices draw from one Random seeded
 * once, so changing the order or number of draws changes the map for the same seed; tutorial maps
 * are fixed and built entirely in the constructor.
 */
package de.bralevik.ed.model;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.portal.PortalDungeon;
import de.bralevik.ed.data.portal.PortalManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.dungeon.element.EnemyElement;
import de.bralevik.ed.dungeon.element.EnemyTile;
import de.bralevik.ed.dungeon.element.StairElement;
import de.bralevik.ed.dungeon.element.TreasureElement;
import de.bralevik.ed.dungeon.element.TreasureTile;
import de.bralevik.ed.dungeon.map.LevelMap;
import de.bralevik.ed.d.b.noise.SimplexNoise;
import de.bralevik.ed.d.b.points.CaveGenerator;
import de.bralevik.ed.d.b.points.PointGrid;
import de.bralevik.ed.guild.buffs.BuildingLevelStats;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.listener.TileListener;
import de.bralevik.ed.listener.TurnListener;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.util.MapCodec;
import de.bralevik.ed.util.Pair;
import de.bralevik.ed.util.TileGrid;

import java.util.ArrayList;
import java.util.Random;

public class DungeonGenerator {
	/**
	 * chestCount and enemyCount are set in generate by dungeon type and counted down as each chest
	 * or enemy is placed; types without a case there keep 0, so RESOURCES maps get neither,
	 * TREASURE gets no enemies and XP no chests.
	 */
	private int chestCount;
	private int enemyCount;

	/**
	 * Only used for the cave offset: variants 1 and 4 shift positions by padding + 10 = 25 cells.
	 */
	private int padding = 15;
	/**
	 * Added to the stair positions and to every spawn spot in generate, because those were chosen
	 * on the layout before a cave variant replaced it.
	 */
	private int offsetX = 0;
	private int offsetY = 0;

	/**
	 * The constructor resets both to 0 and then sizes them per dungeon type, so these 75 defaults
	 * never take effect.
	 */
	public int width = 75;
	public int height = 75;
	/**
	 * Active portal settings, set only for TREASURE, XP and RESOURCES and read for their size,
	 * counts, trap scale and saved map.
	 */
	private PortalDungeon levelData = null;
	private BuildingLevelStats guildSettings = null;
	/**
	 * upStair is set for every type that gets stairs; downStair survives only for NORMAL and
	 * tutorial maps.
	 */
	public StairElement upStair = null;
	private StairElement downStair = null;

	/**
	 * Wall/open grid where true means wall, since generate turns true cells into WALL blocks; it
	 * stays null for tutorial maps.
	 */
	private LevelMap layout = null;
	/**
	 * Built lazily by randomBlock on its first call and reused, together with blockThresholds, for
	 * every later block of this generator.
	 */
	private ArrayList<ElementData.BlockType> allowedBlocks = null;
	private float[] blockThresholds = null;
	/**
	 * 0 for a plain map; 1 to 4 is passed to CaveGenerator.generateConnected and decides the cave
	 * offset.
	 */
	private int variant = 0;

	/**
	 * Both lists lose spots as generate uses them; the guild moonstone pass takes whatever is left
	 * in both.
	 */
	private Array<Vector2> enemySpots;
	private Array<Vector2> itemSpots;
	/**
	 * Seeded once, so the sequence of draws in the constructor and then in generate must stay the
	 * same for a seed to reproduce its map.
	 */
	private Random random;
	private long seed;
	private ConstantHolder.DungeonType dungeonType;
	private int level;

	/**
	 * Indexed [x][y]; allocated at the final size at the end of the constructor and filled by
	 * generate, or directly by buildTutorialMap.
	 */
	public BaseTile<?>[][] tiles;

	/**
	 * Constructing only lays out the map and places the stairs; generate must be called afterwards
	 * to create the tiles.
	 */
	public DungeonGenerator(float scale, long seed, ConstantHolder.DungeonType dungeonType, final int level) {
		this.width = 0;
		this.height = 0;
		this.offsetX = 0;
		this.offsetY = 0;
		this.enemySpots = new Array<>();
		this.itemSpots = new Array<>();
		this.random = new Random(seed);
		this.seed = seed;
		this.dungeonType = dungeonType;
		// Static call, so the scale is set on BaseTile rather than on this generator.
		BaseTile.setDefaultScale(scale);
		this.level = level;

		//special handling
		switch (dungeonType) {
			case NORMAL:
				// random.nextInt(100) is drawn for every NORMAL map; from level 10 on, about 10%
				// of maps (draws 90 to 99) become caves, and a second draw picks variant 1 to 4.
				variant = (random.nextInt(100) >= 90 && this.dungeonType == ConstantHolder.DungeonType.NORMAL && this.level >= 10) ? 1 + random.nextInt(4) : 0;
				// The side grows as (level + 30)^0.887: level 0 gives about 20, and the 75 cap is
				// reached near level 100.
				width = height = (int) Math.min(Math.pow(this.level + 30.0f, 0.886996902851514), 75);
				layout = new LevelMap(this.seed);
				layout.setSize(width, height);
				break;
			case TUTORIAL:
				// Tutorial maps skip the layout, spawn spots, stair search and offsets, because
				// buildTutorialMap creates the tiles directly.
				buildTutorialMap();
				return;
			case GUILD:
				guildSettings = GuildPortalManager.getPortal();
				width = height = guildSettings.size;
				break;
			case TREASURE:
			case XP:
			case RESOURCES:
				levelData = PortalManager.getActive();
				width = height = levelData.scaleValue(levelData.size, levelData.sizeGrow, levelData.sizeCap);
				break;
			case CHALLENGE:
				// Challenge maps are a narrow, tall strip; they get only an up stair, found from
				// the centre column outward.
				width = 9;
				height = 400;
				break;
			default:
				throw new IllegalArgumentException(dungeonType + " is currently not supported!");

		}

		// Every type except NORMAL gets its layout here, once its size is known.
		if (layout == null) {
			layout = new LevelMap(seed);
			layout.setSize(width, height);
		}
		// find useable floor tiles
		collectSpawnPoints();

		//place stairs
		if (dungeonType == ConstantHolder.DungeonType.CHALLENGE) {
			placeUpStair();
		} else if (!placeStairsRandomly()) {
			// The region search lists every open cell pair in distant regions and picks one, so it
			// serves as the fallback when random tries give up.
			placeStairsByRegion();
		}


		//build the cave
		if (variant > 0) {
			// Spawn spots and stairs still refer to the old layout; the offset set below moves
			// them onto the new grid when generate applies it.
			layout.cells = CaveGenerator.generateConnected(layout.getCells(), variant);
			layout.setSize(layout.getCells().length, layout.getCells()[0].length);
			width = (layout.getCells().length);
			height = (layout.getCells()[0].length);
			// Only variants 1 and 4 shift positions, by 25 cells on x or on y; variants 2 and 3
			// keep both offsets at 0.
			offsetX = (variant == 1) ? padding + 10 : 0;
			offsetY = (variant == 4) ? padding + 10 : 0;
		}
		// Allocated after any cave resize, so it matches the final layout size.
		tiles = new BaseTile<?>[width][height];

		// only normal dungeons have a down stair
		if (dungeonType != ConstantHolder.DungeonType.NORMAL) {
			// Both stair searches set a down stair when they succeed; it is dropped here so only
			// NORMAL maps keep one.
			downStair = null;
		}

	}

	/**
	 * Scans rows from y = 0 and, within a row, visits columns from the middle outward: for width 9
	 * the order is 4, 4, 5, 3, 6, 2, 7, 1, 8. The first open (false) cell becomes the up stair; if
	 * no cell is open, upStair stays null.
	 */
	private void placeUpStair() {
		boolean[][] cells = this.layout.getCells();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int s = (int) (width / 2f);
				int m = (x % 2 != 0) ? s + -MathUtils.floor((x / 2f)) : s + x / 2;
				if (!cells[m][y]) {
					this.upStair = new StairElement(ElementData.StairType.UP, m, y);
					return;
				}
			}
		}
	}

	/**
	 * Marks tiles cleared in a saved run. The hex save expands to one bit per enabled tile, and a
	 * "0" bit sets disabled. Returns false only after invalid data caused the stored seed or
	 * portal to be reset.
	 */
	private boolean applySavedMap() {
		String mapSave;
		// Challenge maps carry no saved state.
		if (dungeonType == ConstantHolder.DungeonType.CHALLENGE) {
			return true;
		} else if (dungeonType == ConstantHolder.DungeonType.GUILD) {
			// The save string comes from the guild key, or from the portal's own save once the
			// START tutorial phase is done, or else from the stored SAVEMAP value.
			mapSave = GuildPortalManager.getPortalKey();
		} else if (dungeonType != ConstantHolder.DungeonType.NORMAL && TutorialPhase.START.isCompleted()) {
			mapSave = levelData.mapSave;
		} else
			mapSave = Storage.StringValue.SAVEMAP.value;

		// "0" means no cleared tiles have been stored yet.
		if (mapSave.equals("0")) {
			return true;
		}
		StringBuilder binaryForm = new StringBuilder();
		// split("") yields single characters; empty entries are skipped and each hex character is
		// expanded by MapCodec.hexToBits.
		for (String hex : mapSave.split("")) {
			if (hex.length() == 0) continue;
			binaryForm.append(MapCodec.hexToBits(hex));
		}
		String[] binary = binaryForm.toString().split("");
		// Fewer than two bits is treated as no save.
		if (binary.length < 2) return true;
		// A save holding fewer bits than there are enabled tiles runs past the end of binary and
		// ends in the catch block.
		try {
			int x = tiles.length;
			int k = 0;
			// Bits are consumed in this x-then-y order, so changing the order shifts every
			// disabled flag onto other tiles.
			for (int i = 0; i < x; i++) {
				int y = tiles[i].length;
				for (int j = 0; j < y; j++) {
					// Only enabled tiles consume a bit; walls get their enabled flag from
					// generate's wall pass, so that pass must run before this.
					if (tiles[i][j].enabled) {
						if (binary[k].equals("")) k++;
						if (binary[k].equals("0")) tiles[i][j].disabled = true;
						k++;
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Main.reportError(e);
			// invalid save data: reset the map
			if (levelData != null)
				levelData.reset();
			else if (dungeonType == ConstantHolder.DungeonType.GUILD)
				GuildPortalManager.resetPortal();
			else
				Storage.newSeed();
		}
		return false;
	}

	/**
	 * Maps a value in [0, 1] to a block type by cumulative hardness share. On the first call it
	 * builds the allowed list: every type except WALL and MOONSTONE that has hardness above 0 and
	 * whose material is null or has rarity at most the stored dungeon level. RESOURCES and
	 * CHALLENGE then drop SANDSTONE, and XP keeps only SANDSTONE. The list and thresholds are
	 * cached, so the dungeon level is read once per generator.
	 */
	private ElementData.BlockType randomBlock(final float input) {
		float value = MathUtils.clamp(input, 0, 1);
		if (allowedBlocks == null) {
			ArrayList<ElementData.BlockType> allowed = new ArrayList<>();
			for (ElementData.BlockType b : ElementData.BlockType.values()) allowed.add(b);
			allowed.remove(ElementData.BlockType.WALL);
			allowed.remove(ElementData.BlockType.MOONSTONE);
			for (int i = allowed.size() - 1; i >= 0; i--) {
				boolean has = allowed.get(i).material == null || allowed.get(i).material.rarity <= Storage.IntegerValue.DUNGEONLEVEL.getValue() || allowed.get(i).hardness == 0;
				if (!has || allowed.get(i).hardness <= 0) {
					allowed.remove(i);
				}
			}
			allowedBlocks = allowed;
			if (dungeonType == ConstantHolder.DungeonType.RESOURCES || dungeonType == ConstantHolder.DungeonType.CHALLENGE) {
				allowedBlocks.remove(ElementData.BlockType.SANDSTONE);
			} else if (dungeonType == ConstantHolder.DungeonType.XP) {
				allowedBlocks.clear();
				allowedBlocks.add(ElementData.BlockType.SANDSTONE);
			}

			blockThresholds = new float[allowedBlocks.size()];
			int c = allowedBlocks.size(); // number of blocks to calculate
			float sum = 0;
			for (int i = 0; i < c; i++) {
				sum += allowedBlocks.get(i).hardness;
			}
			float last = 0;
			// Each threshold is the running share of total hardness: hardnesses 1 and 3 give 0.25
			// and 1, so values up to 0.25 pick the first type and the rest pick the second.
			for (int i = 0; i < c - 1; i++) {
				blockThresholds[i] = last + allowedBlocks.get(i).hardness / sum;
				last = blockThresholds[i];
			}
			// The last threshold is exactly 1, so float rounding in the running sum cannot leave a
			// clamped value of 1 unmatched.
			blockThresholds[c - 1] = 1;
		}

		for (int i = 0, len = blockThresholds.length; i < len; i++) {
			if (value <= blockThresholds[i]) return allowedBlocks.get(i);
		}

		return ElementData.BlockType.SANDSTONE;
	}

	/**
	 * Each SpecialType's scaleX acts as its probability weight. With weights 0.5, 0.3 and 0.2, a
	 * draw of 0.6 passes 0.5, reaches 0.8 and picks the second; if the weights sum below the draw,
	 * the method throws.
	 */
	private ElementData.SpecialType randomSpecial() {
		if (dungeonType == ConstantHolder.DungeonType.CHALLENGE) return ElementData.SpecialType.CHEST_GOLD;
		final ElementData.SpecialType specials[] = ElementData.SpecialType.values();
		final float input = random.nextFloat();
		float value = 0;
		for (int i = 0; i < specials.length; i++) {
			value += specials[i].scaleX;
			if (input <= value) return specials[i];
		}
		throw new IllegalStateException("Can't find any compatible Special!");
	}


	/**
	 * Each open cell off the outer ring goes to exactly one list by a coin flip, consuming one
	 * random draw per such cell in column-major order.
	 */
	private void collectSpawnPoints() {
		int l = layout.getCells().length;
		for (int x = 0; x < l; x++) {
			final int h = layout.getCells()[x].length;
			for (int y = 0; y < h; y++) {
				if ((x > 0 && x < l - 1) && (y > 0 && y < h - 1) && !layout.getCells()[x][y]) { // skip walls and the map border
					Vector2 vec = new Vector2(x, y);
					if (random.nextBoolean()) {
						enemySpots.add(vec);
					} else {
						itemSpots.add(vec);
					}
				}
			}
		}
	}

	/**
	 * Must run only once after construction, because each run shifts the stairs by the cave offset
	 * again. Returns false only when the saved cleared-tile data was invalid and has been reset.
	 */
	public final boolean generate() {
		//sets walls and floors
		int rw = this.width;
		int rh = this.height;
		for (int x = 0; x < rw; x++) {
			for (int y = 0; y < rh; y++) {
				// The outer ring always becomes wall, replacing any tile placed there earlier, the
				// tutorial map included.
				if (x == 0 || x == rw - 1 || y == 0 || y == rh - 1) {
					this.setBlock(ElementData.BlockType.WALL, x, y);
				} else if (tiles[x][y] == null) {
					if (this.layout.getCells()[x][y]) {
						this.setBlock(ElementData.BlockType.WALL, x, y);
					} else {
						// calculate maps
						if (this.layout.weights == null) {
							// Noise weights are made once from the layout's own random, so they do
							// not consume this generator's stream.
							this.layout.weights = SimplexNoise.generate(this.layout.width, this.layout.height, this.layout.random.nextLong());
						}

						this.setBlock(this.randomBlock(this.layout.weights[x][y]), x, y);
					}
				}
			}
		}
		// Built before the wall pass and read only by the wall-image selection below.
		TileGrid grid = new TileGrid(tiles);

		// enable walls that touch a floor
		rw = tiles.length;
		for (int x = 0; x < rw; x++) {
			int rh2 = tiles[0].length;
			for (int y = 0; y < rh2; y++) {
				// A wall is enabled only when a non-wall tile lies in its 3×3 neighbourhood;
				// enclosed walls stay disabled and get no image below.
				if (tiles[x][y].getType() == ElementData.BlockType.WALL && tiles[x][y] instanceof BlockTile) {
					BaseTile<?> bt = tiles[x][y];
					boolean floorfound = false;
					int rw2 = tiles.length;

					x1:
					for (int tx = x - 1; tx < x + 2; tx++) {
						for (int ty = y - 1, rh3 = tiles[0].length; ty < y + 2; ty++) {
							// The bounds leave out the last column and row, which the first pass
							// made wall, so they could never count as floor anyway.
							if (
									tx >= 0 && tx < rw2 - 1 &&
											ty >= 0 && ty < rh3 - 1 &&
											tiles[tx][ty] != null &&
											tiles[tx][ty].getType() != ElementData.BlockType.WALL
									) {
								floorfound = true;
								break x1;
							}
						}
					}
					bt.setEnabled(floorfound);
				}
				if (dungeonType == ConstantHolder.DungeonType.SHOW) tiles[x][y].applyTurnEnd();

			}

		}

		// pick wall images from the surrounding floor
		rw = tiles.length;
		for (int x = 0; x < rw; x++) {
			rh = tiles[0].length;
			for (int y = 0; y < rh; y++) {
				// The atlas index comes from the grid states around the wall: single diagonal
				// corners are tested first, then L-shaped pairs, then single sides. If only the
				// right side is above 0, the tests fall through to 11; if no side is above 0, the
				// index is 0.
				if (tiles[x][y].getType() == ElementData.BlockType.WALL && tiles[x][y] instanceof BlockTile &&
						tiles[x][y].enabled) {
					BlockTile jt = (BlockTile) tiles[x][y];
					int atlasIndex;
					if (grid.getTileState(x + 1, y - 1) > 0 && grid.getTileState(x + 1, y) == 0 && grid.getTileState(x, y - 1) == 0) {
						atlasIndex = 7;
					} else if (grid.getTileState(x - 1, y - 1) > 0 && grid.getTileState(x - 1, y) == 0 && grid.getTileState(x, y - 1) == 0) {
						atlasIndex = 1;
					} else if (grid.getTileState(x - 1, y + 1) > 0 && grid.getTileState(x - 1, y) == 0 && grid.getTileState(x, y + 1) == 0) {
						atlasIndex = 3;
					} else if (grid.getTileState(x + 1, y + 1) > 0 && grid.getTileState(x + 1, y) == 0 && grid.getTileState(x, y + 1) == 0) {
						atlasIndex = 5;
					} else if (grid.getTileState(x + 1, y) > 0 && grid.getTileState(x + 1, y - 1) > 0 && grid.getTileState(x, y - 1) > 0) {
						atlasIndex = 4;
					} else if (grid.getTileState(x - 1, y) > 0 && grid.getTileState(x - 1, y - 1) > 0 && grid.getTileState(x, y - 1) > 0) {
						atlasIndex = 6;
					} else if (grid.getTileState(x - 1, y) > 0 && grid.getTileState(x - 1, y + 1) > 0 && grid.getTileState(x, y + 1) > 0) {
						atlasIndex = 8;
					} else if (grid.getTileState(x + 1, y) > 0 && grid.getTileState(x + 1, y + 1) > 0 && grid.getTileState(x, y + 1) > 0) {
						atlasIndex = 2;
					} else if (grid.getTileState(x + 1, y) > 0) {
						atlasIndex = 11;
					} else if (grid.getTileState(x, y - 1) > 0) {
						atlasIndex = 12;
					} else if (grid.getTileState(x - 1, y) > 0) {
						atlasIndex = 9;
					} else if (grid.getTileState(x, y + 1) > 0) {
						atlasIndex = 10;
					} else {
						atlasIndex = 0;
					}

					jt.image = new Image(AtlasRegionAsset.DUNGEON_WALL.getRegionAt(atlasIndex));
					jt.image.setSize(jt.getWidth(), jt.getHeight());
					jt.addActor(jt.image);

					//add candles
					if (atlasIndex == 12 && MathUtils.random(0, 100) > 50) {
						if (MathUtils.randomBoolean()) {
							jt.particleEffect = ParticleAsset.TILE_WALLCANDLE.createEffect();
							jt.particleEffect.scaleEffect(1f / ConstantHolder.ScreenSize.scale);
							jt.particleEffect.scaleEffect(BlockTile.getScale() * 0.0095f);
							jt.particleEffect.setPosition(
									jt.getX() + jt.getWidth() * 0.6f, jt.getY() + jt.getHeight() * 0.35f);
						}
						Image image = new Image(AtlasRegionAsset.DUNGEON_WALL_MASK.getRegionAt(0));
						image.setSize(jt.getWidth(), jt.getHeight());
						jt.addActor(image);
					}
					if (atlasIndex == 4 || atlasIndex == 6) {
						MathUtils.random(0, 100);
					}
				}
			}
		}

		// enemy and chest counts
		switch (dungeonType) {
			// NORMAL counts grow slowly with level: level 10 gives round(10.4^0.564) = 4 enemies
			// and round(11^0.525) = 4 chests, capped at 30 and 25.
			case NORMAL:
				enemyCount = (int) Math.min(
						Math.round(
								Math.pow(
										level + 0.4f, 0.564208620455068)
						), 30);

				int classicChest = (int) Math.min(
						Math.round(
								Math.pow(level + 1f, 0.524912227394979)), 25
				);
				chestCount = classicChest;
				break;
			case GUILD:
				enemyCount = GuildPortalManager.getPortal().monsterCount;
				chestCount = GuildPortalManager.getPortal().treasureCount;
				break;
			case TREASURE:
				chestCount = levelData.scaleValue(levelData.objectCount, levelData.objectCountGrow, levelData.objectCountCap);
				break;
			case XP:
				enemyCount = levelData.scaleValue(levelData.monsterCount, levelData.monsterCountGrow, levelData.monsterCountCap);
				break;
			case CHALLENGE:
				this.chestCount = 0;
				break;
			default:
				break;

		}
		// Cave maps add treasures on the first border. The loop runs while treasureCount >= 0, so
		// it places treasureCount + 1 of them: level 10 gives (int) 100^0.402 = 6, so 7 treasures.
		// Points are drawn without replacement, and a point already holding a treasure is dropped
		// without counting.
		if (variant > 0) {
			PointGrid eb = CaveGenerator.getFirstBorder();
			int treasureCount = MathUtils.clamp((int) Math.pow(level * 10, 0.402039426170676), 1, 25);
			while (treasureCount >= 0) {
				int ii = random.nextInt(eb.points.size);
				PointGrid.Point2 p = eb.points.removeIndex(ii);
				if (!(tiles[p.x][p.y] instanceof TreasureElement)) {
					tiles[p.x][p.y] = new TreasureElement(randomSpecial(), p.x, p.y);
					treasureCount--;
				}
			}

			// A dragon and three TreasureTile cells fill a 2×2 block at the middle remaining point
			// of the second border's interior, that is, its points minus its border.
			PointGrid hb = CaveGenerator.getSecondBorder();
			hb.findBorder(layout.getCells());
			hb.points.removeAll(hb.border, false);
			EnemyTile dbtile = null;
			while (dbtile == null)
			{
				PointGrid.Point2 point = hb.points.removeIndex(hb.points.size / 2);
				ElementData.EnemyType dragon = ElementData.EnemyType.DRAGON;
				tiles[point.x][point.y] = (dbtile = new EnemyTile(dragon, point.x, point.y, new ElementData.EnemyType[]{dragon}));
				tiles[point.x + 1][point.y] = new TreasureTile(point.x + 1, point.y);
				tiles[point.x][point.y + 1] = new TreasureTile(point.x, point.y + 1);
				tiles[point.x + 1][point.y + 1] = new TreasureTile(point.x + 1, point.y + 1);
			}
		}

		// shift the stairs by the cave offset and add them to the map
		upStair.setGridPosition(upStair.getColumn() + offsetX, upStair.getRow() + offsetY);
		// Stairs are placed after the walls, blocks and cave treasures, so each overwrites
		// whatever tile was on its cell; later spawns keep away from it through isNearStair.
		tiles[upStair.getColumn()][upStair.getRow()] = upStair;
		if (downStair != null) {
			downStair.setGridPosition(downStair.getColumn() + offsetX, downStair.getRow() + offsetY);
			tiles[downStair.getColumn()][downStair.getRow()] = downStair;
		}

		//generate classic enemies
		Pair<Array<ElementData.EnemyType>, Array<ElementData.EnemyType>> types;
		// Guild pools come from the guild portal; otherwise each enemy type unlocked at this level
		// goes to the higher pool if aggressive and to the lower pool if not.
		if (this.dungeonType == ConstantHolder.DungeonType.GUILD) {
			types = GuildPortalManager.getEnemyTypePools();
		} else {
			Array<ElementData.EnemyType> lowerPool = new Array<>(false, 16);
			Array<ElementData.EnemyType> higherPool = new Array<>(false, 16);
			for (ElementData.EnemyType type : ElementData.EnemyType.values()) {
				if (type.minLevel <= this.level) {
					(type.aggressive ? higherPool : lowerPool).add(type);
				}
			}
			types = new Pair<>(lowerPool, higherPool);
		}
		Array<ElementData.EnemyType> lowerTypes = types.first;
		Array<ElementData.EnemyType> higherTypes = types.second;
		// Below level 3, the first placed enemy is drawn from spots 2 to 4 Manhattan steps from
		// the up stair. Caves need level 10, so offsets are 0 here and spot and stair coordinates
		// compare directly. The flag stays set until a spot is accepted, so rejected picks retry
		// among the nearby spots.
		boolean firstLevelSpawn = level < 3;

		while (enemySpots.size > 0 && enemyCount > 0) {
			Vector2 spot;
			if (firstLevelSpawn) {
				// On early levels the first enemy is placed 2-4 steps away from the stairs
				Array<Vector2> filteredSpots = new Array<>();
				for (Vector2 vec2 : enemySpots) {
					// Calculate distance from stairs using Manhattan distance
					int distance = Math.abs((int) vec2.x - upStair.getColumn()) +
							Math.abs((int) vec2.y - upStair.getRow());
					// isNearStair rejects anything within 2 cells on both axes, so only spots such
					// as (3,0) or (3,1) away from the stair survive; (2,0) and (2,2) pass this
					// filter but are rejected below.
					if (distance >= 2 && distance <= 4) {
						filteredSpots.add(vec2);
					}
				}

				if (filteredSpots.size > 0) {
					spot = filteredSpots.get(random.nextInt(filteredSpots.size));
					enemySpots.removeValue(spot, true);
				} else {
					// Fallback to random spot if no suitable spots found
					spot = enemySpots.removeIndex(random.nextInt(enemySpots.size));
				}
			} else {
				spot = enemySpots.removeIndex(random.nextInt(enemySpots.size));

			}

			int x = (int) spot.x + this.offsetX;
			int y = (int) spot.y + this.offsetY;
			// A spot that already holds an enemy, treasure or stair, or lies within two cells of a
			// stair, is dropped without counting toward enemyCount.
			if (!(tiles[x][y] instanceof BlockTile) || isNearStair(x, y)) continue;
			firstLevelSpawn = false;
			// A strong enemy needs the right, lower and diagonal cells to be non-wall blocks,
			// because it takes the top-left of a 2×2 block whose other three cells become
			// TreasureTile.
			boolean strong = isFloor(x + 1, y) && isFloor(x, y + 1) && isFloor(x + 1, y + 1);
			// nextInt(101) > 60 hits 40 of 101 values and is drawn only when strong is true; with
			// no lower types, a strong spot takes a higher type whenever one exists.
			if (strong && (random.nextInt(101) > 60 || lowerTypes.size <= 0)) {
				if (higherTypes.size > 0) {
					tiles[x][y] = new EnemyTile(higherTypes.get(random.nextInt(higherTypes.size)), x, y, random);
					tiles[x + 1][y] = new TreasureTile(x + 1, y);
					tiles[x][y + 1] = new TreasureTile(x, y + 1);
					tiles[x + 1][y + 1] = new TreasureTile(x + 1, y + 1);
				} else {
					tiles[x][y] = new EnemyElement(lowerTypes.get(random.nextInt(lowerTypes.size)), x, y, random);
				}
			} else {
				tiles[x][y] = new EnemyElement(lowerTypes.get(random.nextInt(lowerTypes.size)), x, y, random);
			}
			this.enemyCount--;
		}

		//generate chests & special
		boolean spawnedfountain = random.nextInt(100) <= 25 && this.dungeonType == ConstantHolder.DungeonType.NORMAL;
		while (itemSpots.size > 0) {
			Vector2 spot = itemSpots.removeIndex(random.nextInt(itemSpots.size));
			int x = ((int) spot.x) + this.offsetX;
			int y = ((int) spot.y) + this.offsetY;

			if (!(tiles[x][y] instanceof BlockTile) || isNearStair(x, y)) continue;
			if (this.chestCount > 0) {
				this.chestCount--;
				TreasureElement chest = new TreasureElement(randomSpecial(), x, y);
				tiles[x][y] = chest;
				// Trap scale grows linearly with the portal's level and is capped unless the cap
				// is -1. Trap 0.1, grow 0.05 and level 4 give 0.3, which a cap of 0.25 cuts to
				// 0.25. The local level hides the generator's level field.
				if (dungeonType == ConstantHolder.DungeonType.TREASURE) {
					final float trap = levelData.objectTrap,
							trapGrow = levelData.objectTrapGrow,
							trapCap = levelData.objectTrapCap;
					final int level = levelData.level;
					float particleScale = trap + trapGrow * level;
					if (trapCap != -1)
						particleScale = Math.min(particleScale, trapCap);
					chest.particleScale = particleScale;
				}
				continue;
			} else if (spawnedfountain) {
				tiles[x][y] = new TreasureElement(ElementData.SpecialType.FOUNTAIN_STAMINA, x, y);
			}
			break;
		}

		// For each moonstone, spots are drawn from the leftover enemy and item spots until one
		// still holds a BlockTile; the labelled break stops both loops once spots run out.
		if (dungeonType == ConstantHolder.DungeonType.GUILD) {
			Array<Vector2> spots = new Array<>(false, enemySpots.size + itemSpots.size);
			spots.addAll(enemySpots);
			spots.addAll(itemSpots);
			int miner = 0;

			moon:
			for (; miner < guildSettings.moonstone && spots.size > 0; miner++) {
				while (true) {
					if (spots.size <= 0)
						break moon;
					Vector2 spot = spots.removeIndex(random.nextInt(spots.size));
					int x = ((int) spot.x) + this.offsetX;
					int y = ((int) spot.y) + this.offsetY;
					if (tiles[x][y] instanceof BlockTile) {
						tiles[x][y] = new BlockTile(ElementData.BlockType.MOONSTONE, x, y);
						break;
					}
				}
			}
		}

		// Every non-null neighbour is cast to TileListener or taken as NeighbourListener, so every tile class
		// placed above must implement both. The enemy tile, as top-left of its 2×2 block, listens
		// to the twelve cells ringing that block. Other plain tiles listen to all eight
		// neighbours.
		for (int y = 0; y < tiles[0].length; y++) {
			for (int x = 0; x < tiles.length; x++) {

				if (tiles[x][y] instanceof EnemyTile || tiles[x][y] instanceof TreasureTile) {
					// apply rewards
					this.linkCardinal(x, y);
					//apply turn effects
					if (tiles[x][y] instanceof EnemyTile) {
						if (hasTile(x - 1, y - 1))
							tiles[x][y].addTaskListener((TileListener) tiles[x - 1][y - 1]);
						if (hasTile(x - 1, y))
							tiles[x][y].addTaskListener((TileListener) tiles[x - 1][y]);
						if (hasTile(x - 1, y + 1))
							tiles[x][y].addTaskListener((TileListener) tiles[x - 1][y + 1]);

						if (hasTile(x - 1, y + 2))
							tiles[x][y].addTaskListener((TileListener) tiles[x - 1][y + 2]);
						if (hasTile(x, y - 1))
							tiles[x][y].addTaskListener((TileListener) tiles[x][y - 1]);
						if (hasTile(x, y + 2))
							tiles[x][y].addTaskListener((TileListener) tiles[x][y + 2]);
						if (hasTile(x + 1, y - 1))
							tiles[x][y].addTaskListener((TileListener) tiles[x + 1][y - 1]);
						if (hasTile(x + 1, y + 2))
							tiles[x][y].addTaskListener((TileListener) tiles[x + 1][y + 2]);
						if (hasTile(x + 2, y - 1))
							tiles[x][y].addTaskListener((TileListener) tiles[x + 2][y - 1]);
						if (hasTile(x + 2, y))
							tiles[x][y].addTaskListener((TileListener) tiles[x + 2][y]);
						if (hasTile(x + 2, y + 1))
							tiles[x][y].addTaskListener((TileListener) tiles[x + 2][y + 1]);
						if (hasTile(x + 2, y + 2))
							tiles[x][y].addTaskListener((TileListener) tiles[x + 2][y + 2]);

						// linkEnemyNeighbors adds every other EnemyTile or TreasureTile in the 3×3
						// around this cell as a turn listener, so the four cells of a 2×2 block
						// notify each other.
						this.linkEnemyNeighbors(x, y);
					} else {
						this.linkEnemyNeighbors(x, y);
					}
				} else {
					this.linkCardinal(x, y);
					if (hasTile(x - 1, y - 1))
						tiles[x][y].addTaskListener((TileListener) tiles[x - 1][y - 1]);
					if (hasTile(x - 1, y))
						tiles[x][y].addTaskListener((TileListener) tiles[x - 1][y]);
					if (hasTile(x - 1, y + 1))
						tiles[x][y].addTaskListener((TileListener) tiles[x - 1][y + 1]);

					if (hasTile(x, y - 1))
						tiles[x][y].addTaskListener((TileListener) tiles[x][y - 1]);
					if (hasTile(x, y + 1))
						tiles[x][y].addTaskListener((TileListener) tiles[x][y + 1]);
					if (hasTile(x + 1, y - 1))
						tiles[x][y].addTaskListener((TileListener) tiles[x + 1][y - 1]);
					if (hasTile(x + 1, y))
						tiles[x][y].addTaskListener((TileListener) tiles[x + 1][y]);
					if (hasTile(x + 1, y + 1))
						tiles[x][y].addTaskListener((TileListener) tiles[x + 1][y + 1]);
				}
			}
		}

		// SHOW skips the saved map; every other type applies it last, once all tiles and enabled
		// flags are final.
		return (this.dungeonType == ConstantHolder.DungeonType.SHOW) || applySavedMap();
	}

	/**
	 * Splits the map into a 5×5 grid of w×h regions, each width / 5 cells wide; with width 22,
	 * columns 20 and 21 are never used. Every pair of open interior cells in regions more than 2
	 * region steps apart is listed. One pair is picked at random: its first cell becomes the up
	 * stair and its second the down stair.
	 */
	private void placeStairsByRegion() {
		int rw = 5;
		int rh = 5;
		int w = width / rw;
		int h = height / rh;
		boolean[][][][] regions = new boolean[rw][rh][w][h];
		for (int rx = 0; rx < rw; rx++) {
			for (int ry = 0; ry < rh; ry++) {
				for (int y = 0; y < h; y++) {
					for (int x = 0; x < w; x++) {
						int fx = w * rx + x;
						int fy = h * ry + y;
						if (fx > 0 && fx < width - 1 && fy > 0 && fy < height - 1)
							regions[rx][ry][x][y] = !layout.getCells()[fx][fy];
					}
				}
			}
		}
		Array<int[]> regpairs = new Array<>();
		for (int rx1 = 0; rx1 < rw; rx1++) {
			for (int ry1 = 0; ry1 < rh; ry1++) {
				for (int rx2 = 0; rx2 < rw; rx2++) {
					for (int ry2 = 0; ry2 < rh; ry2++) {
						// Region (0,0) pairs with (2,1) at distance 3 but not with (1,1) at
						// distance 2.
						if (Math.abs(rx1 - rx2) + Math.abs(ry1 - ry2) > 2) {
							boolean[][] r1 = regions[rx1][ry1];
							boolean[][] r2 = regions[rx2][ry2];
							int f1x = w * rx1, f1y = h * ry1, f2x = w * rx2, f2y = h * ry2;
							for (int x1 = 0; x1 < r1.length; x1++)
								for (int y1 = 0; y1 < r1[x1].length; y1++) {
									for (int x2 = 0; x2 < r2.length; x2++)
										for (int y2 = 0; y2 < r2[x2].length; y2++) {
											if ((r1[x1][y1] & r2[x2][y2]))
												regpairs.add(new int[]{x1 + f1x, y1 + f1y, x2 + f2x, y2 + f2y});
										}
								}
						}
					}
				}
				// Clearing a region once it has been paired keeps each unordered region pair from
				// being listed twice, and the region earlier in loop order always holds the up
				// stair.
				regions[rx1][ry1] = new boolean[w][h];
			}
		}
		int[] stairpos = regpairs.get(random.nextInt(regpairs.size));
		int s1x = stairpos[0], s1y = stairpos[1], s2x = stairpos[2], s2y = stairpos[3];
		upStair = new StairElement(ElementData.StairType.UP, s1x, s1y);
		downStair = new StairElement(ElementData.StairType.DOWN, s2x, s2y);

	}

	/**
	 * Picks an up stair in a random region, then tries random regions for a down stair far enough
	 * away. After 12 up stairs without a down stair, it clears upStair and returns false; up-stair
	 * picks on walls and down-stair picks on the border do not count toward either limit.
	 */
	private boolean placeStairsRandomly() {
		int rw = 5;
		int rh = 5;
		int w = width / rw;
		int h = height / rh;
		int a = 0;
		while (this.upStair == null) {
			//find random free field for UpStair
			int rx = this.random.nextInt(5);
			int ry = this.random.nextInt(5);
			// The -1 shifts the pick back one cell, so x spans w*rx - 1 to w*rx + w - 2; picks
			// that land out of range or on a wall just retry.
			int x = w * rx + this.random.nextInt(w) - 1;
			int y = h * ry + this.random.nextInt(h) - 1;
			if ((x > 0 && x < width - 1) && (y > 0 && y < height - 1) && !this.layout.getCells()[x][y]) {
				this.upStair = new StairElement(ElementData.StairType.UP, x, y);
				//find random free field in a distant region for downStair
				int b = 0;
				while (this.downStair == null) {
					int r2x = this.random.nextInt(5), r2y = this.random.nextInt(5);
					// && binds tighter than ||: normally the down region must be more than one
					// region away on both axes, but after six failed up stairs (a > 5) any region
					// in a different row and column is accepted.
					if ((r2x > rx + 1 || r2x < rx - 1) && (r2y > ry + 1 || r2y < ry - 1)
							|| a > 5 && ry != r2y && rx != r2x) {
						int x2 = r2x * w + this.random.nextInt(w), y2 = r2y * h + this.random.nextInt(h);
						if (x2 <= 0 || x2 >= width - 1 || y2 <= 0 || y2 >= height - 1) continue;
						if (!this.layout.getCells()[x2][y2]) {
							this.downStair = new StairElement(ElementData.StairType.DOWN, x2, y2);
							return true;
						}
					}
					// b++ > 20 is true on the 22nd counted try; upStair is cleared so the outer
					// loop picks a new one.
					if (b++ > 20) {
						this.upStair = null;
						break;
					}
				}
				if (a++ > 10) {
					this.upStair = null;
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * True only for a non-wall BlockTile, so enemies, treasures and stairs do not count as floor.
	 */
	private boolean isFloor(int x, int y) {
		return tiles[x][y] != null && tiles[x][y] instanceof BlockTile && tiles[x][y].getType() != ElementData.BlockType.WALL;
	}

	/**
	 * True if a stair lies in the 5×5 box centred on the cell, that is, within 2 cells on both
	 * axes.
	 */
	private boolean isNearStair(int xS, int yS) {
		for (int x = xS - 2; x <= xS + 2; x++) {
			for (int y = yS - 2; y <= yS + 2; y++) {
				if (
						x >= 0 && x < tiles.length && y >= 0 && y < tiles[x].length &&
								tiles[x][y] instanceof StairElement
						)
					return true;
			}
		}
		return false;
	}

	private void setBlock(final ElementData.BlockType t, final int x, final int y) {
		this.tiles[x][y] = new BlockTile(t, x, y);
	}

	/**
	 * Registers each orthogonal neighbour that hasTile accepts through addListener.
	 */
	private void linkCardinal(final int x, final int y) {
		if (hasTile(x - 1, y))
			tiles[x][y].addListener(this.tiles[x - 1][y]);
		if (hasTile(x, y + 1))
			tiles[x][y].addListener(this.tiles[x][y + 1]);
		if (hasTile(x + 1, y))
			tiles[x][y].addListener(this.tiles[x + 1][y]);
		if (hasTile(x, y - 1))
			tiles[x][y].addListener(this.tiles[x][y - 1]);
	}

	private void linkEnemyNeighbors(final int x, final int y) {
		for (int tx = x - 1; tx < x + 2; tx++) {
			for (int ty = y - 1; ty < y + 2; ty++) {
				if (((tiles[tx][ty] instanceof EnemyTile) || (tiles[tx][ty] instanceof TreasureTile)) && (!(tx == x && ty == y))) {
					if (hasTile(tx, ty)) {
						if (tiles[x][y] instanceof EnemyTile) {
							EnemyTile t = (EnemyTile) tiles[x][y];
							TurnListener l = (TurnListener) tiles[tx][ty];
							t.turnListeners.add(l);
						} else {
							TreasureTile t = (TreasureTile) tiles[x][y];
							TurnListener l = (TurnListener) tiles[tx][ty];
							t.turnListeners.add(l);
						}
					}
				}
			}
		}
	}

	/**
	 * Index 0 counts as absent (x > 0 and y > 0), so tiles in column 0 and row 0 are never linked
	 * as listeners.
	 */
	public final boolean hasTile(final int x, final int y) {
		return y > 0 && x > 0 && y < tiles[0].length && x < tiles.length && tiles[x][y] != null;
	}

	/**
	 * Builds a 10×30 cave from a constant seed, so its layout never changes. Rows 0 to 6 get
	 * sandstone, rows 7 to 9 coal, and the rest hardness-weighted blocks from the seeded random.
	 * It then places the stairs, a skeleton at (4,8), a gold chest at (3,12), a stamina fountain
	 * and two fixed enemies. TutorialSkeletonDrops and TutorialChestDrops read those two cells.
	 */
	private void buildTutorialMap() {
		this.width = 10;
		this.height = 30;

		long seed = -7664428913426612662L;
		boolean[][] cells = CaveGenerator.generate(this.width, this.height, seed);
		this.tiles = new BaseTile<?>[width][height];

		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (cells[x][y]) {
					this.setBlock(ElementData.BlockType.WALL, x, y);
				} else if (y < 7) {
					this.setBlock(ElementData.BlockType.SANDSTONE, x, y);
				} else if (y < 10) {
					this.setBlock(ElementData.BlockType.COAL, x, y);
				} else {
					this.setBlock(this.randomBlock(this.random.nextFloat()), x, y);
				}
			}
		}

		tiles[7][3] = upStair = new StairElement(ElementData.StairType.UP, 7, 3);
		tiles[2][24] = downStair = new StairElement(ElementData.StairType.DOWN, 2, 24);

		TreasureElement skeleton = new TreasureElement(ElementData.SpecialType.SKELETT, 4, 8);
		skeleton.particleScale = 0;
		tiles[4][8] = skeleton;

		TreasureElement treasure = new TreasureElement(ElementData.SpecialType.CHEST_GOLD, 3, 12);
		treasure.particleScale = 1;
		tiles[3][12] = treasure;

		tiles[3][17] = new TreasureElement(ElementData.SpecialType.FOUNTAIN_STAMINA, 3, 17);

		EnemyElement rat = new EnemyElement(ElementData.EnemyType.RAT_WHITE, 2, 21,
				new ElementData.EnemyType[]{ElementData.EnemyType.RAT_WHITE}, false);
		EnemyElement slime = new EnemyElement(ElementData.EnemyType.GREEN_SLIME, 2, 23,
				new ElementData.EnemyType[]{ElementData.EnemyType.GREEN_SLIME}, false);
		// The rat's first encounter is fixed at damage 5 and health 25, so the tutorial fight is
		// the same on every run.
		slime.forceReward();
		rat.getEncounters()[0].fixedDamage = 5;
		rat.getEncounters()[0].fixedHealth = 25;
		tiles[2][21] = rat;
		tiles[2][23] = slime;
	}

	/**
	 * Static, so it reads BaseTile's shared scale rather than any value of this generator.
	 */
	public static float getSpawnFactor() {
		return BaseTile.getScale();
	}
}
