package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.utils.a_2;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.effect.ItemDrop;
import de.bralevik.ed.listener.CompletionListener;
import de.bralevik.ed.listener.RewardListener2;
import de.bralevik.ed.listener.TileListener;
import de.bralevik.ed.listener.ToggleListener;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.effects.AnimatedActor;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the base class for all elements that can be positioned on the dungeon grid.
 * Each tile has a <code>column</code> and <code>row</code> value.
 */
public class BaseTile<T extends ElementData.ElementKind> extends com.badlogic.gdx.f.a.b.f
        implements TileListener, RewardListener2 {
    /**
     * Shared by all tiles and applied in the constructor, so setScale must be called before any
     * tile is built.
     */
    static float defaultScale;
    protected AnimatedActor animated;
    protected ItemData.Materials material;
    AuraActor aura;
    public b_2 image;
    b_2 blockedImage;

    public b_2 glowImage;
    b_2 crackImage;
    public ToggleListener toggleListener;
    public CompletionListener completionListener;
    public a_2<ItemDrop> drops;
    /**
     * Starts at 5, and neighbour updates only lower it. States 0 and 1 end the turn, 12 marks a
     * disabled tile, and tiles at 6 or more are not drawn.
     */
    protected int turnState = 5;
    /**
     * Counts pending tile events; onTurnEnd removes one and hides the tile when the count reaches
     * 0.
     */
    protected int actionCounter = 0;
    a_2<TileListener> taskListeners = new a_2<>();
    public boolean enabled = true;
    public boolean hidden = false;
    public boolean disabled = false;
    private List<RewardListener2> listeners = new ArrayList<>();
    public boolean locked = false;
    protected T type;
    protected int column;
    protected int row;
    b_2 dirtImage;
    b_2 dirtMaskImage;

    protected BaseTile(T type, int column, int row) {
        c(defaultScale, defaultScale);

        this.type = type;
        this.column = column;
        this.row = row;

        setGridPosition(column, row);

        dirtImage = new b_2(AtlasRegionAsset.DUNGEON_DIRT1.getRegion());
        dirtImage.c(k_3, l_2 * .7f);
        b(dirtImage);

        if (com.badlogic.gdx.math.f.a(100) > 70) {
            dirtMaskImage = new b_2(AtlasRegionAsset.DUNGEON_DIRT_MASK.getRegionAt(com.badlogic.gdx.math.f.a(0, 4)));
            dirtMaskImage.c(k_3, l_2 * .7f);
            b(dirtMaskImage);
        }
    }

    public static float getScale() {
        return defaultScale;
    }

    public static void setScale(float defaultScale) {
        BaseTile.defaultScale = defaultScale;
    }

    public final void setGridPosition(int column, int row) {
        this.column = column;
        this.row = row;

        a(this.column * k_3, this.row * l_2 * .7f);
    }

    /**
     * Walls are skipped entirely. The blocked image is added once and reused until onHidden
     * removes it.
     */
    void onRevealed() {
        if (type != ElementData.BlockType.WALL) {
            if (glowImage != null) {
                glowImage.a(com.badlogic.gdx.graphics.b_2.z);
            }
            if (animated != null) {
                animated.a(com.badlogic.gdx.graphics.b_2.z);
            }
            if (aura != null) {
                aura.a(com.badlogic.gdx.graphics.b_2.z);
            }

            if (image != null && !disabled) {
                image.a(false);

                if (blockedImage == null) {
                    blockedImage = new b_2(AtlasRegionAsset.DUNGEON_BLOCKED.getRegion());
                    blockedImage.c(k_3, l_2);
                    b(blockedImage);
                }
            }
        }
    }

    /**
     * Drops blockedImage, so the next reveal builds a new one.
     */
    void onHidden() {
        if (glowImage != null) {
            glowImage.b(1f, 1f, 1f, glowImage.r_2.L);
        }
        if (animated != null) {
            animated.b(1f, 1f, 1f, animated.r_2.L);
        }
        if (aura != null) {
            aura.b(1f, 1f, 1f, aura.r_2.L);
        }
        if (image != null) {
            image.a(true);

            if (blockedImage != null) {
                blockedImage.M_();
                blockedImage = null;
            }
        }
    }

    public final ItemData.Materials getMaterials() {
        return material;
    }

    public final void addListener(RewardListener2 listener) {
        listeners.add(listener);
    }

    public final void addTaskListener(TileListener listener) {
        this.taskListeners.a(listener);
    }

    /**
     * Sends the current turnState; receivers adopt it plus one only when that lowers their own
     * state.
     */
    final protected void notifyListeners() {
        for (RewardListener2 listener : listeners) {
            listener.onRewardChanged(turnState);
        }
    }

    protected final void runTasks() {
        for (TileListener taskListener : taskListeners) {
            taskListener.onTileEvent();
        }
    }

    /**
     * Enemy and treasure tiles only count the event while their turn state is above 1 and no
     * event is pending yet.
     */
    @Override
    public void onTileEvent() {
        // Other tiles count every event, so their counter can go above 1.
        if (this instanceof EnemyElement || this instanceof EnemyTile ||
                this instanceof TreasureTile) {
            if (turnState > 1 && actionCounter == 0) {
                actionCounter++;
                onRevealed();
            }

        } else {
            actionCounter++;
            onRevealed();
        }
    }

    /**
     * Decrements the action counter and restores the tile when the counter reaches zero
     */
    @Override
    public final void onTurnEnd() {
        // Change is always true for treasure and stair tiles. Any other tile only resets its state
        // when it is already at 0.
        boolean treasure = this instanceof TreasureElement;
        boolean pending = turnState > 0;
        boolean stair = this instanceof StairElement;
        boolean change = treasure == pending || stair == pending;
        actionCounter--;
        // Clamped to 0, so extra onTurnEnd calls never make the counter negative.
        if (actionCounter <= 0) {
            actionCounter = 0;
            onHidden();
            if (change) {
                f_3 = i.enabled;
                turnState = 0;
                notifyListeners();
            }
        }
    }

    @Override
    public void onRewardChanged(int turnState) {
        // For example, at state 5 a neighbour at 2 sets this tile to 3 and nothing else happens,
        // while a neighbour at 0 sets it to 1 and ends its turn. A tile at 0 never changes.
        if (this.turnState > turnState + 1 && this.turnState != 0) {
            this.turnState = turnState + 1;
            switch (this.turnState) {
                case 0:
                    f_3 = i.enabled;
                    if (image != null && image.r_2.L != 1f) {
                        image.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    if (blockedImage != null && blockedImage.r_2.L != 1f) {
                        blockedImage.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    if (glowImage != null && glowImage.r_2.L != 1f) {
                        glowImage.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    if (animated != null && animated.r_2.L != 1f) {
                        animated.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    if (aura != null && aura.r_2.L != 1f) {
                        aura.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    notifyTurnComplete();
                    break;
                case 1:
                    notifyTurnComplete();
                    if (this instanceof EnemyElement) {
                        runTasks();
                        actionCounter = 0;
                        onHidden();
                    }
                    // Treasure and stair tiles with no pending event go straight to state 0 after
                    // completing.
                    if ((this instanceof TreasureElement || this instanceof StairElement) && actionCounter == 0) {
                        this.turnState = 0;
                    }
                    if (image != null) {
                        image.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    if (blockedImage != null) {
                        blockedImage.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    if (glowImage != null) {
                        glowImage.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    if (animated != null) {
                        animated.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    if (aura != null) {
                        aura.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
                    }
                    f_3 = i.enabled;
                    break;
                default:
                    break;
            }
            // Passes the new state on, so the change spreads from tile to tile, one higher at each
            // step.
            notifyListeners();
        }
    }

    /**
     * Only enabled tiles above state 1 change: treasure and stair tiles drop to 0, all others to
     * 1.
     */
    public final void applyTurnEnd() {
        if (turnState > 1 && enabled) {
            if (this instanceof TreasureElement || this instanceof StairElement)
                turnState = 0;
            else
                turnState = 1;
            if (image != null) {
                image.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
            }
            if (glowImage != null) {
                glowImage.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
            }
            if (animated != null) {
                animated.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
            }
            if (aura != null) {
                aura.a(com.badlogic.gdx.f.a.a.a_2.b(1f, .5f));
            }
            notifyListeners();
            f_3 = i.enabled;
        }
    }

    public final int getTurnState() {
        return turnState;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // States of 6 and above, including the 12 set by setEnabled(false), are not drawn; drawing
        // always passes alpha 1.
        if (turnState < 6 && enabled) {
            super.a(batch, 1f);
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);
    }

    public final int getActionCounter() {
        return actionCounter;
    }

    /**
     * Subclasses override reset(boolean), so the final state depends on the subclass; listeners
     * hear that final value.
     */
    public final void reset() {
        turnState = 0;

        reset(true);

        notifyListeners();
    }

    public final void hide(boolean animated) {
        toggle(animated, true);
    }

    /**
     * Always disables the tile; the state goes to 0 only when a toggle listener is set.
     */
    public final void toggle(boolean animated, boolean removed) {
        disabled = true;

        if (toggleListener != null) {
            toggleListener.onToggled(animated, removed);
            turnState = 0;
        }
    }

    /**
     * By default a reset hides the tile as removed; the argument only chooses animation.
     */
    public void reset(boolean reset) {
        toggle(reset, true);
    }

    final void notifyTurnComplete() {
        if (completionListener != null) {
            completionListener.onComplete();
        }
    }

    public final T getType() {
        return type;
    }

    /**
     * Disabling sets state 12, which stops drawing and blocks applyTurnEnd; enabling the tile
     * again leaves the state unchanged.
     */
    public final boolean setEnabled(boolean enabled) {
        this.enabled = enabled;

        if (!this.enabled) {
            turnState = 12;
        }

        return this.enabled;
    }

    public final int getColumn() {
        return column;
    }

    public final int getRow() {
        return row;
    }
}
