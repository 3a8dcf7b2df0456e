/*
 * Static tables describe every kind of dungeon element: minable blocks, enemies, special objects
 * such as chests and fountains, and stairs. Each constant's final data is set once by its enum
 * constructor from the argument list in its declaration. All four enums implement the empty
 * ElementKind interface, so one reference can hold any element kind. A few public fields (mined,
 * active, flippedH, animated, region) are not final, and because each enum constant is a single
 * shared instance, a write to one is seen by every user of that constant.
 */
package de.bralevik.ed.data.constants;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.language.KeySet;

/**
 * Holds only nested types; being final, it cannot be subclassed.
 */
public final class ElementData {
    /**
     * The constructor takes hardness first, then tier, material, value and any number of texture
     * regions, so the declaration columns follow that order rather than the field order below.
     */
    public enum BlockType implements ElementKind {
        /**
         * WALL passes no regions, so its varargs array has length 0 rather than null; reading
         * regions[0] on WALL throws ArrayIndexOutOfBoundsException.
         */
        WALL(0.0F, 1, null, 0),
        /**
         * SANDSTONE has the highest hardness of all constants but a null material and value 0.
         * Among the ores below, hardness falls as tier rises, from COAL at 0.15 to RUBY and
         * AMETHYST at 0.02.
         */
        SANDSTONE(0.4F, 1, null, 0, AtlasRegionAsset.DUNGEON_SANDSTONE, AtlasRegionAsset.DUNGEON_SANDSTONE1),
        COAL(0.15F, 4, ItemData.Materials.COAL, 30, AtlasRegionAsset.DUNGEON_COAL, AtlasRegionAsset.DUNGEON_COAL1),
        IRON(0.1F, 5, ItemData.Materials.IRON, 35, AtlasRegionAsset.DUNGEON_IRON, AtlasRegionAsset.DUNGEON_IRON1),
        SILVER(0.1F, 6, ItemData.Materials.SILVER, 40, AtlasRegionAsset.DUNGEON_SILVER, AtlasRegionAsset.DUNGEON_SILVER1),
        SAPPHIRE(0.05F, 8, ItemData.Materials.SAPPHIRE, 45, AtlasRegionAsset.DUNGEON_SAPPHIRE, AtlasRegionAsset.DUNGEON_SAPPHIRE1),
        EMERALD(0.05F, 9, ItemData.Materials.EMERALD, 50, AtlasRegionAsset.DUNGEON_EMERALD, AtlasRegionAsset.DUNGEON_EMERALD1),
        GOLD(0.03F, 10, ItemData.Materials.GOLD, 55, AtlasRegionAsset.DUNGEON_GOLD, AtlasRegionAsset.DUNGEON_GOLD1),
        /**
         * ROOT yields ItemData.Materials.WOOD and uses the DUNGEON_WOOD regions; its name does not
         * match its material.
         */
        ROOT(0.03F, 15, ItemData.Materials.WOOD, 60, AtlasRegionAsset.DUNGEON_WOOD, AtlasRegionAsset.DUNGEON_WOOD1),
        RUBY(0.02F, 25, ItemData.Materials.RUBY, 65, AtlasRegionAsset.DUNGEON_RUBY, AtlasRegionAsset.DUNGEON_RUBY1),
        AMETHYST(0.02F, 28, ItemData.Materials.AMETHYST, 70, AtlasRegionAsset.DUNGEON_AMETHYST, AtlasRegionAsset.DUNGEON_AMETHYST1),
        /**
         * MOONSTONE has hardness and value 0 like WALL, but it has a material and regions, and
         * isMineable returns true for it.
         */
        MOONSTONE(0.0F, 30, ItemData.Materials.MOONSTONE, 0, AtlasRegionAsset.DUNGEON_MOONSTONE, AtlasRegionAsset.DUNGEON_MOONSTONE1);

        /**
         * Mutable and per constant, so marking one block type as mined marks it for every block of
         * that type; it starts false.
         */
        public boolean mined;
        public final int tier;
        public final ItemData.Materials material;
        public final float hardness;
        public final int value;
        /**
         * Holds the varargs array itself; final fixes only the reference, so its elements can
         * still be replaced.
         */
        public final AtlasRegionAsset[] regions;

        BlockType(float hardness, int tier, ItemData.Materials material, int value, AtlasRegionAsset... regions) {
            this.tier = tier;
            this.material = material;
            this.hardness = hardness;
            this.value = value;
            this.regions = regions;
        }

        /**
         * Returns true for 10 of the 12 constants. Those 10 are exactly the ones with a non-null
         * material, so code that first checks isMineable gets a non-null material.
         */
        public final boolean isMineable() {
            return this != WALL && this != SANDSTONE;
        }
    }

    public enum EnemyType implements ElementKind {
        /**
         * The columns are sprite, width, height, depth, aggressive, scale, name key, description
         * key, minLevel, tier, speed. Speed comes last in the constructor and is kept in a private
         * field.
         */
        RAT_WHITE(AtlasRegionAsset.MONSTER_RAT_WHITE, 0.6F, 0.5F, 0.5F, false, 0.85F, KeySet.RAT_WHITE_NAME, KeySet.RAT_WHITE_DESCRIPTION, 1, 1, 0.75F),
        PINK_SLIME(AtlasRegionAsset.MONSTER_SLIME1, 0.95F, 0.8F, 1.1F, false, 0.75F, KeySet.SLIME_SMALL_NAME, KeySet.SLIME_SMALL_DESCRIPTION, 3, 1, 0.8F),
        GREEN_SLIME(AtlasRegionAsset.MONSTER_SLIME2, 1.0F, 0.8F, 1.1F, false, 0.75F, KeySet.SLIME2_NAME, KeySet.SLIME2_DESCRIPTION, 4, 1, 0.8F),
        MUSHROOM(AtlasRegionAsset.MONSTER_MUSHROOM, 0.8F, 0.8F, 0.8F, false, 0.8F, KeySet.MUSHROOM_NAME, KeySet.MUSHROOM_DESCRIPTION, 5, 1, 0.7F),
        GOBLIN(AtlasRegionAsset.MONSTER_GOBLIN, 0.4F, 1.1F, 0.6F, false, 0.825F, KeySet.GOBLIN_NAME, KeySet.GOBLIN_DESCRIPTION, 8, 1, 0.7F),

        BLUE_SLIME(AtlasRegionAsset.MONSTER_SLIME3, 0.8F, 1.2F, 1.1F, false, 0.75F, KeySet.SLIME3_NAME, KeySet.SLIME3_DESCRIPTION, 9, 1, 0.8F),
        BROWN_SNAKE(AtlasRegionAsset.MONSTER_SNAKE_BROWN, 0.9F, 0.9F, 0.8F, false, 0.775F, KeySet.SNAKE_NAME, KeySet.SNAKE_DESCRIPTION, 10, 1, 1.0F),
        MANDRAGORA(AtlasRegionAsset.MONSTER_PLANT, 1.0F, 1.0F, 1.0F, false, 0.9F, KeySet.PLANT_NAME, KeySet.PLANT_DESCRIPTION, 11, 2, 0.75F),
        BROWN_WORM(AtlasRegionAsset.MONSTER_WORM_BROWN, 0.95F, 1.0F, 0.95F, false, 0.925F, KeySet.WORM_NAME, KeySet.WORM_DESCRIPTION, 12, 2, 0.95F),
        SPIDER(AtlasRegionAsset.MONSTER_SPIDER, 0.8F, 1.1F, 0.9F, true, 0.825F, KeySet.SPIDER_NAME, KeySet.SPIDER_DESCRIPTION, 13, 2, 0.7F),

        BOOK(AtlasRegionAsset.MONSTER_BOOK, 0.9F, 0.8F, 0.7F, false, 0.75F, KeySet.BOOK_NAME, KeySet.BOOK_DESCRIPTION, 14, 2, 0.7F),
        WOLF_BROWN(AtlasRegionAsset.MONSTER_WOLF_BROWN, 0.75F, 1.0F, 0.7F, false, 0.95F, KeySet.WOLF_BROWN_NAME, KeySet.WOLF_BROWN_DESCRIPTION, 15, 3, 0.8F),
        SKELETON(AtlasRegionAsset.MONSTER_SKELETON, 1.0F, 1.2F, 1.15F, true, 0.9F, KeySet.SKELETON_NAME, KeySet.SKELETON_DESCRIPTION, 16, 3, 0.95F),
        RAT_GREEN(AtlasRegionAsset.MONSTER_RAT_GREEN, 1.0F, 0.8F, 0.8F, false, 0.85F, KeySet.RAT_GREEN_NAME, KeySet.RAT_GREEN_DESCRIPTION, 17, 3, 0.75F),
        SCORPION_BLACK(AtlasRegionAsset.MONSTER_SCORPIONBLACK, 1.3F, 1.0F, 1.25F, false, 0.8F, KeySet.SCORPION_BLACK_NAME, KeySet.SCORPION_BLACK_DESCRIPTION, 19, 3, 0.7F),

        RED_SLIME(AtlasRegionAsset.MONSTER_SLIME4, 1.3F, 0.9F, 1.2F, true, 0.8F, KeySet.SLIME4_NAME, KeySet.SLIME4_DESCRIPTION, 21, 4, 0.65F),
        GREEN_SNAKE(AtlasRegionAsset.MONSTER_SNAKE_GREEN, 0.85F, 1.05F, 0.9F, false, 0.8F, KeySet.SNAKE_GREEN_NAME, KeySet.SNAKE_GREEN_DESCRIPTION, 23, 4, 1.0F),
        WATERDAEMON(AtlasRegionAsset.MONSTER_WATERDAEMON, 0.7F, 0.9F, 0.6F, false, 0.8F, KeySet.WATERGHOST_NAME, KeySet.WATERGHOST_DESCRIPTION, 25, 4, 0.6F),
        FIRESKULL(AtlasRegionAsset.MONSTER_FIRESKULL, 1.2F, 1.0F, 1.1F, true, 0.925F, KeySet.FIRESKULL_NAME, KeySet.FIRESKULL_DESCRIPTION, 27, 4, 0.7F),

        CHEST(AtlasRegionAsset.MONSTER_CHEST, 0.85F, 1.35F, 1.15F, false, 0.85F, KeySet.FAKECHEST_NAME, KeySet.FAKECHEST_DESCRIPTION, 30, 5, 0.8F),
        BIG_SLIME(AtlasRegionAsset.MONSTER_SLIME_BIG, 1.15F, 1.0F, 1.1F, true, 0.9F, KeySet.SLIME_BIG_NAME, KeySet.SLIME_BIG_DESCRIPTION, 33, 5, 0.85F),
        ZOMBIE(AtlasRegionAsset.MONSTER_ZOMBIE, 1.45F, 1.1F, 1.5F, false, 0.9F, KeySet.ZOMBIE_NAME, KeySet.ZOMBIE_DESCRIPTION, 37, 5, 0.9F),

        GARGOYLE(AtlasRegionAsset.MONSTER_GARGOYLE, 0.9F, 1.1F, 0.95F, false, 0.875F, KeySet.GARGOYLE_NAME, KeySet.GARGOYLE_DESCRIPTION, 40, 6, 0.8F),
        TREEMAN(AtlasRegionAsset.MONSTER_TREEMAN, 1.3F, 1.0F, 1.2F, true, 0.95F, KeySet.TREEMONSTER_NAME, KeySet.TREEMONSTER_DESCRIPTION, 44, 6, 0.75F),
        WOLF_WHITE(AtlasRegionAsset.MONSTER_WOLF_WHITE, 0.7F, 1.15F, 0.8F, false, 0.95F, KeySet.WOLF_WHITE_NAME, KeySet.WOLF_WHITE_DESCRIPTION, 48, 6, 0.8F),
        GORGON(AtlasRegionAsset.MONSTER_BEHOLDER, 0.9F, 1.1F, 0.9F, true, 0.95F, KeySet.EYEBALL_NAME, KeySet.EYEBALL_DESCRIPTION, 51, 6, 0.75F),

        SKELETONMAGE(AtlasRegionAsset.MONSTER_SKELETONMAGE, 0.95F, 1.25F, 1.1F, false, 0.975F, KeySet.SKELETONMAGE_NAME, KeySet.SKELETONMAGE_DESCRIPTION, 55, 7, 0.85F),
        PUMPKINBOY(AtlasRegionAsset.MONSTER_PUMPKINBOY, 0.65F, 1.2F, 0.75F, false, 0.95F, KeySet.PUMPKIN_NAME, KeySet.PUMPKIN_DESCRIPTION, 60, 7, 0.9F),
        RAT_PURPLE(AtlasRegionAsset.MONSTER_RAT_PURPLE, 0.8F, 1.1F, 0.8F, false, 0.9F, KeySet.RAT_PURPLE_NAME, KeySet.RAT_PURPLE_DESCRIPTION, 64, 7, 0.75F),
        NAGA(AtlasRegionAsset.MONSTER_NAAGA, 1.3F, 1.0F, 1.2F, false, 1.0F, KeySet.SNAKEWOMAN_NAME, KeySet.SNAKEWOMAN_DESCRIPTION, 68, 7, 0.925F),

        SCORPION_RED(AtlasRegionAsset.MONSTER_SCORPIONRED, 1.0F, 1.35F, 1.2F, true, 0.925F, KeySet.SCORPION_RED_NAME, KeySet.SCORPION_RED_DESCRIPTION, 71, 8, 0.7F),
        DARKELVE(AtlasRegionAsset.MONSTER_DARKELVE, 0.7F, 1.2F, 0.8F, false, 1.0F, KeySet.DARKELF_NAME, KeySet.DARKELF_DESCRIPTION, 75, 8, 0.9F),
        WENDIGO(AtlasRegionAsset.MONSTER_CAVEBEAST, 1.05F, 1.3F, 1.2F, true, 1.0F, KeySet.YETI_NAME, KeySet.YETI_DESCRIPTION, 79, 8, 0.7F),

        LAVA(AtlasRegionAsset.MONSTER_LAVAMONSTER, 1.4F, 1.0F, 1.25F, false, 0.925F, KeySet.LAVA_NAME, KeySet.LAVA_DESCRIPTION, 83, 9, 0.9F),
        SUCCUBUS(AtlasRegionAsset.MONSTER_SUCCUBUS, 1.0F, 1.0F, 0.85F, false, 0.95F, KeySet.SUCCUBUS_NAME, KeySet.SUCCUBUS_DESCRIPTION, 87, 9, 0.9F),
        WORM_PURPLE(AtlasRegionAsset.MONSTER_WORM_PURPLE, 1.15F, 1.15F, 1.15F, true, 0.9F, KeySet.WORM_PURPLE_NAME, KeySet.WORM_PURPLE_DESCRIPTION, 90, 9, 0.95F),

        OGRE(AtlasRegionAsset.MONSTER_OGRE, 1.0F, 1.2F, 1.0F, true, 1.0F, KeySet.OGRE_NAME, KeySet.OGRE_DESCRIPTION, 94, 10, 0.95F),
        FRANKENSTEIN(AtlasRegionAsset.MONSTER_FRANKENSTEIN, 1.0F, 1.4F, 1.2F, true, 1.0F, KeySet.FRANKENSTEIN_NAME, KeySet.FRANKENSTEIN_DESCRIPTION, 97, 10, 0.95F),
        STONEGOLEM(AtlasRegionAsset.MONSTER_STONEGOLEM, 1.45F, 1.0F, 1.2F, true, 1.0F, KeySet.STONEGOLEM_NAME, KeySet.STONEGOLEM_DESCRIPTION, 100, 10, 0.7F),

        /**
         * DRAGON's minLevel of 999999 is far above the next highest, STONEGOLEM's 100, so a level
         * test against minLevel admits it only at that huge level. Its width and height of 2.0 are
         * also the largest in the table.
         */
        DRAGON(AtlasRegionAsset.MONSTER_DRAGON, 2.0F, 2.0F, 0.9F, true, 1.0F, KeySet.DRAGON_NAME, KeySet.DRAGON_DESCRIPTION, 999999, 10, 0.65F);

        /**
         * Private; it is reached only through createSprite.
         */
        private final AtlasRegionAsset sprite;
        public final float width;
        public final float height;
        public final float depth;
        private final float speed;
        public final float scale;
        public final KeySet nameKey;
        public final boolean aggressive;
        public final KeySet descriptionKey;
        /**
         * minLevel rises strictly down the list, from 1 for RAT_WHITE to 100 for STONEGOLEM, and
         * tier never decreases, so declaration order is also level order. The blank-line groups do
         * not match tiers exactly: BLUE_SLIME and BROWN_SNAKE are still tier 1.
         */
        public final int minLevel;
        public final int tier;
        /**
         * active and flippedH are mutable and shared by every enemy of the same type. The
         * constructor sets active to false explicitly, and flippedH starts false by default.
         */
        public boolean active;
        public boolean flippedH;

        EnemyType(AtlasRegionAsset sprite, float width, float height, float depth, boolean aggressive, float scale, KeySet nameKey, KeySet descriptionKey, int minLevel, int tier, float speed) {
            this.width = width;
            this.height = height;
            this.depth = depth;
            this.scale = scale;
            this.nameKey = nameKey;
            this.aggressive = aggressive;
            this.descriptionKey = descriptionKey;
            this.minLevel = minLevel;
            this.tier = tier;
            this.speed = speed;
            this.sprite = sprite;
            this.active = false;
        }

        /**
         * Builds a new TextureRegion on each call with libGDX's copy constructor, so flipping or
         * adjusting the result leaves the shared atlas region and other enemies' sprites
         * unchanged.
         */
        public final TextureRegion createSprite() {
            return new TextureRegion(sprite.getRegion());
        }
    }

    /**
     * Has no methods. It only gives block, enemy, special and stair constants a common type, and
     * holders tell them apart with instanceof.
     */
    public interface ElementKind {
    }

    /**
     * Columns are closed and open region, animation sheet path, frameCount, frameDuration, sheet
     * columns and rows, play mode, minDrops, maxDrops, scaleX, scaleY, then hit width, height and
     * depth.
     */
    public enum SpecialType implements ElementKind {
        /**
         * BASKET's sheet is one row of 6 cells, all used; at 0.15 per frame, one pass through its
         * 6 frames takes 0.9. LOOP_PINGPONG in libGDX plays forward and then back.
         */
        BASKET(AtlasRegionAsset.DUNGEON_BASKET, AtlasRegionAsset.DUNGEON_BASKET_OPEN, "animation/objects/basket.png", 6, 0.15F, 6, 1, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG, 0, 0, 0.15F, 1.4F, 0.3F, 0.5F, 0.3F),
        /**
         * The three chests are the only entries laid out as 4 by 2 sheets with all 8 cells used.
         * Their drop counts rise from wood and stone (1 to 2) to gold (2 to 4).
         */
        CHEST_GOLD(AtlasRegionAsset.DUNGEON_CHEST_GOLD, AtlasRegionAsset.DUNGEON_CHEST_GOLD_OPEN, "animation/objects/chest_gold.png", 8, 0.1F, 4, 2, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG, 2, 4, 0.05F, 4.5F, 1F, 1F, 0.8F),
        CHEST_STONE(AtlasRegionAsset.DUNGEON_CHEST_STONE, AtlasRegionAsset.DUNGEON_CHEST_STONE_OPEN, "animation/objects/chest_stone.png", 8, 0.15F, 4, 2, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG, 1, 2, 0.08F, 2.8F, 1F, 0.9F, 0.7F),
        CHEST_WOOD(AtlasRegionAsset.DUNGEON_CHEST_WOOD, AtlasRegionAsset.DUNGEON_CHEST_WOOD_OPEN, "animation/objects/chest_wood.png", 8, 0.11F, 4, 2, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG, 1, 2, 0.1F, 2.2F, 1F, 0.8F, 0.6F),
        /**
         * frameCount can be lower than columns × rows: each fountain uses 6 of the 8 cells of its
         * 4 by 2 sheet. Both fountains share the DUNGEON_FOUNTAIN_OPEN region and have zero drops,
         * scale and hit box.
         */
        FOUNTAIN_HEALTH(AtlasRegionAsset.DUNGEON_FOUNTAIN_HP, AtlasRegionAsset.DUNGEON_FOUNTAIN_OPEN, "animation/objects/fountain_health.png", 6, 0.15F, 4, 2, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F),
        FOUNTAIN_STAMINA(AtlasRegionAsset.DUNGEON_FOUNTAIN_STAMINA, AtlasRegionAsset.DUNGEON_FOUNTAIN_OPEN, "animation/objects/fountain_stamina.png", 6, 0.15F, 4, 2, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F),
        HOLE(AtlasRegionAsset.DUNGEON_HOLE, AtlasRegionAsset.DUNGEON_HOLE_OPEN, "animation/objects/hole.png", 6, 0.15F, 6, 1, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG, 0, 0, 0.15F, 1.4F, 0.3F, 0.4F, 0.2F),
        JUG(AtlasRegionAsset.DUNGEON_JUG, AtlasRegionAsset.DUNGEON_JUG_OPEN, "animation/objects/jug.png", 12, 0.2F, 12, 1, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP, 0, 0, 0.15F, 1.4F, 0.5F, 0.6F, 0.4F),
        RAG(AtlasRegionAsset.DUNGEON_RAG, AtlasRegionAsset.DUNGEON_RAG_OPEN, "animation/objects/rag.png", 5, 0.15F, 5, 1, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP, 2, 4, 0.1F, 1.0F, 0.2F, 0.3F, 0.1F),
        SKELETT(AtlasRegionAsset.DUNGEON_SKELETT, AtlasRegionAsset.DUNGEON_SKELETT_OPEN, "animation/objects/skelett.png", 5, 0.15F, 5, 1, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP, 2, 4, 0.12F, 2.0F, 1F, 0.7F, 0.4F),
        SKULL(AtlasRegionAsset.DUNGEON_SKULL, AtlasRegionAsset.DUNGEON_SKULL_OPEN, "animation/objects/skull.png", 12, 0.125F, 12, 1, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP, 2, 4, 0.1F, 1.0F, 0.2F, 0.3F, 0.1F),
        /**
         * GOBLIN's openRegion is null and its sheet comes from the goblin folder rather than the
         * objects folder. SpecialType.GOBLIN and EnemyType.GOBLIN are separate constants of
         * different enums and are never equal.
         */
        GOBLIN(AtlasRegionAsset.DUNGEON_TREASUREGOBLIN, null, "animation/goblin/Goblin_Spritesheet.png", 8, 0.125F, 4, 2, com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG, 0, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

        /**
         * Mutable and shared per constant; it starts false.
         */
        public boolean animated;
        public final AtlasRegionAsset closedRegion;
        public final AtlasRegionAsset openRegion;
        private final String texturePath;
        private final int frameCount;
        private final float frameDuration;
        private final int columns;
        private final int rows;
        private final com.badlogic.gdx.graphics.g2d.Animation.PlayMode playMode;
        /**
         * minDrops and maxDrops span 0 and 0 for basket, hole, jug, fountains and goblin up to 2
         * and 4 for gold chest, rag, skelett and skull.
         */
        private final int minDrops;
        private final int maxDrops;
        /**
         * Public size values read directly by callers. Entries with no hit box (fountains and
         * goblin) have scaleX and scaleY of 0.
         */
        public final float scaleX;
        public final float scaleY;
        /**
         * hitWidth, hitHeight and hitDepth give the object's extent along three axes. They are all
         * 0 for the fountains and GOBLIN, which therefore have no extent.
         */
        public final float hitWidth;
        public final float hitHeight;
        public final float hitDepth;

        SpecialType(AtlasRegionAsset closedRegion, AtlasRegionAsset openRegion, String texturePath, int frameCount, float frameDuration, int columns, int rows, com.badlogic.gdx.graphics.g2d.Animation.PlayMode playMode, int minDrops, int maxDrops, float scaleX, float scaleY, float hitWidth, float hitHeight, float hitDepth) {
            this.closedRegion = closedRegion;
            this.openRegion = openRegion;
            this.texturePath = texturePath;
            this.frameCount = frameCount;
            this.frameDuration = frameDuration;
            this.columns = columns;
            this.rows = rows;
            this.playMode = playMode;
            this.minDrops = minDrops;
            this.maxDrops = maxDrops;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.hitWidth = hitWidth;
            this.hitHeight = hitHeight;
            this.hitDepth = hitDepth;
        }
    }

    /**
     * Only DOWN has a region; UP is built with null.
     */
    public enum StairType implements ElementKind {
        DOWN(AtlasRegionAsset.DUNGEON_STAIR_DOWN),
        UP(null);

        /**
         * Not final, so it can be reassigned at runtime, and the new value is seen wherever that
         * stair constant is used. Any reader must allow for null, as UP starts with null.
         */
        public AtlasRegionAsset region;

        StairType(AtlasRegionAsset region) {
            this.region = region;
        }
    }
}
