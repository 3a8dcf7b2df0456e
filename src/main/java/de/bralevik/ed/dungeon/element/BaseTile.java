/*
 * A grid tile drawn as a scene2d Table, placed by column and row, with a dirt background under
 * whatever images a subclass adds. Each tile keeps a turnState that spreads between neighbours
 * like a distance. A tile takes a neighbour's value plus one when that is lower, then passes its
 * own value on through notifyListeners. Tile events from task listeners raise actionCounter and
 * switch the tile to a red, blocked look via onRevealed. onTurnEnd lowers the counter and restores
 * the look via onHidden. Drawing happens only while turnState is below 6 and the tile is enabled.
 */
package de.bralevik.ed.dungeon.element;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.effect.ItemDrop;
import de.bralevik.ed.listener.CompletionListener;
import de.bralevik.ed.listener.NeighbourListener;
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
public class BaseTile<T extends ElementData.ElementKind> extends com.badlogic.gdx.scenes.scene2d.ui.Table
        implements TileListener, NeighbourListener {
    /**
     * Shared width and height of every tile. setDefaultScale must run before any tile is built,
     * because the constructor sizes itself from this value; changing it later does not resize
     * existing tiles.
     */
    static float defaultScale;
    protected AnimatedActor animated;
    protected ItemData.Materials material;
    AuraActor aura;
    public Image image;
    Image blockedImage;

    public Image glowImage;
    Image crackImage;
    public ToggleListener toggleListener;
    public CompletionListener completionListener;
    public Array<ItemDrop> drops;
    /**
     * Starts at 5, so a new tile is drawn but not yet reached. Neighbour updates lower it, for
     * example a neighbour at 0 makes it 1. setEnabled(false) raises it to 12, which stops drawing.
     */
    protected int turnState = 5;
    /**
     * Number of pending tile events. onTileEvent raises it, and onTurnEnd lowers it, restoring the
     * tile once it drops to zero or below.
     */
    protected int actionCounter = 0;
    /**
     * Listeners run in registration order by runTasks.
     */
    Array<TileListener> taskListeners = new Array<>();
    public boolean enabled = true;
    public boolean hidden = false;
    public boolean disabled = false;
    /**
     * Neighbours that receive this tile's turnState from notifyListeners.
     */
    private List<NeighbourListener> listeners = new ArrayList<>();
    public boolean locked = false;
    /**
     * Set by the tutorial on the tile it asks the player to use. The dungeon screen marks such
     * tiles, and in the tutorial dungeon it opens treasures and fights enemies only once they are
     * highlighted.
     */
    public boolean highlighted = false;
    protected T type;
    protected int column;
    protected int row;
    Image dirtImage;
    Image dirtMaskImage;

    /**
     * Reads defaultScale, so the static size must already be set. The dirt is only .7 of the tile
     * height because rows are spaced at .7 height and overlap.
     */
    protected BaseTile(T type, int column, int row) {
        setSize(defaultScale, defaultScale);

        this.type = type;
        this.column = column;
        this.row = row;

        setGridPosition(column, row);

        dirtImage = new Image(AtlasRegionAsset.DUNGEON_DIRT1.getRegion());
        dirtImage.setSize(getWidth(), getHeight() * .7f);
        addActor(dirtImage);

        // MathUtils.random(100) returns 0 to 100 inclusive, so values 71 to 100 (30 of 101) add
        // one of the five dirt-mask regions, index 0 to 4 inclusive.
        if (com.badlogic.gdx.math.MathUtils.random(100) > 70) {
            dirtMaskImage = new Image(AtlasRegionAsset.DUNGEON_DIRT_MASK.getRegionAt(com.badlogic.gdx.math.MathUtils.random(0, 4)));
            dirtMaskImage.setSize(getWidth(), getHeight() * .7f);
            addActor(dirtMaskImage);
        }
    }

    public static float getScale() {
        return defaultScale;
    }

    public static void setDefaultScale(float defaultScale) {
        BaseTile.defaultScale = defaultScale;
    }

    public final void setGridPosition(int column, int row) {
        this.column = column;
        this.row = row;

        // Rows step by 70% of the height, so tiles overlap vertically. With a width and height of
        // 100, column 2, row 3 lands at (200, 210).
        setPosition(this.column * getWidth(), this.row * getHeight() * .7f);
    }

    /**
     * Walls never change look. Other tiles tint glow, animation and aura red and swap the main
     * image for a blocked image, unless disabled. The blocked image is created once and reused
     * until onHidden removes it.
     */
    void onRevealed() {
        if (type != ElementData.BlockType.WALL) {
            if (glowImage != null) {
                glowImage.setColor(com.badlogic.gdx.graphics.Color.RED);
            }
            if (animated != null) {
                animated.setColor(com.badlogic.gdx.graphics.Color.RED);
            }
            if (aura != null) {
                aura.setColor(com.badlogic.gdx.graphics.Color.RED);
            }

            if (image != null && !disabled) {
                image.setVisible(false);

                if (blockedImage == null) {
                    blockedImage = new Image(AtlasRegionAsset.DUNGEON_BLOCKED.getRegion());
                    blockedImage.setSize(getWidth(), getHeight());
                    addActor(blockedImage);
                }
            }
        }
    }

    /**
     * Resets the tint to white while keeping each actor's current alpha, so a running fade is not
     * undone. The blocked image is removed and nulled so the next onRevealed builds a new one.
     */
    void onHidden() {
        if (glowImage != null) {
            glowImage.setColor(1f, 1f, 1f, glowImage.getColor().a);
        }
        if (animated != null) {
            animated.setColor(1f, 1f, 1f, animated.getColor().a);
        }
        if (aura != null) {
            aura.setColor(1f, 1f, 1f, aura.getColor().a);
        }
        if (image != null) {
            image.setVisible(true);

            if (blockedImage != null) {
                blockedImage.remove();
                blockedImage = null;
            }
        }
    }

    public final ItemData.Materials getMaterials() {
        return material;
    }

    public final void addListener(NeighbourListener listener) {
        listeners.add(listener);
    }

    public final void addTaskListener(TileListener listener) {
        this.taskListeners.add(listener);
    }

    /**
     * Each receiving neighbour may change and call its own notifyListeners, so one call can spread
     * through the grid. The spread stops because a tile only updates when the new value is
     * strictly lower.
     */
    final protected void notifyListeners() {
        for (NeighbourListener listener : listeners) {
            listener.onNeighbourChanged(turnState);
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
        // For other tile types every event is counted and reveals the tile again.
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
        // change is false only for a tile that is neither a TreasureElement nor a StairElement and
        // whose turnState is above 0. For example, a plain tile at 3 gives false == true twice.
        // Every other combination makes change true.
        boolean treasure = this instanceof TreasureElement;
        boolean pending = turnState > 0;
        boolean stair = this instanceof StairElement;
        boolean change = treasure == pending || stair == pending;
        // Clamped back to 0 so that surplus onTurnEnd calls cannot leave a negative count that
        // later events would have to cancel first.
        actionCounter--;
        if (actionCounter <= 0) {
            actionCounter = 0;
            onHidden();
            if (change) {
                setTouchable(Touchable.enabled);
                turnState = 0;
                notifyListeners();
            }
        }
    }

    @Override
    public void onNeighbourChanged(int turnState) {
        // A tile already at 0 never changes. For example, at 5 with a neighbour at 2 it becomes 3
        // and hits the default case, which only passes the value on. A neighbour at 0 gives 1 and
        // the case 1 handling.
        if (this.turnState > turnState + 1 && this.turnState != 0) {
            this.turnState = turnState + 1;
            switch (this.turnState) {
                case 0:
                    setTouchable(Touchable.enabled);
                    if (image != null && image.getColor().a != 1f) {
                        image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    if (blockedImage != null && blockedImage.getColor().a != 1f) {
                        blockedImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    if (glowImage != null && glowImage.getColor().a != 1f) {
                        glowImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    if (animated != null && animated.getColor().a != 1f) {
                        animated.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    if (aura != null && aura.getColor().a != 1f) {
                        aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    notifyTurnComplete();
                    break;
                case 1:
                    // Enemies run their task listeners, drop all pending events and restore their
                    // look. Treasures and stairs with nothing pending then go straight to 0. All
                    // visuals fade to full alpha over half a second.
                    notifyTurnComplete();
                    if (this instanceof EnemyElement) {
                        runTasks();
                        actionCounter = 0;
                        onHidden();
                    }
                    if ((this instanceof TreasureElement || this instanceof StairElement) && actionCounter == 0) {
                        this.turnState = 0;
                    }
                    if (image != null) {
                        image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    if (blockedImage != null) {
                        blockedImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    if (glowImage != null) {
                        glowImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    if (animated != null) {
                        animated.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    if (aura != null) {
                        aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
                    }
                    setTouchable(Touchable.enabled);
                    break;
                default:
                    break;
            }
            // Runs for every accepted update, including the default case, so the lowered value
            // keeps spreading.
            notifyListeners();
        }
    }

    /**
     * Forces every enabled tile still farther than 1 to the end-of-turn state. Treasures and
     * stairs go to 0, everything else to 1. Disabled tiles are skipped.
     */
    public final void applyTurnEnd() {
        if (turnState > 1 && enabled) {
            if (this instanceof TreasureElement || this instanceof StairElement)
                turnState = 0;
            else
                turnState = 1;
            if (image != null) {
                image.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
            }
            if (glowImage != null) {
                glowImage.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
            }
            if (animated != null) {
                animated.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
            }
            if (aura != null) {
                aura.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, .5f));
            }
            notifyListeners();
            setTouchable(Touchable.enabled);
        }
    }

    public final int getTurnState() {
        return turnState;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // The batch alpha is fixed at 1, so a fading parent does not fade the tiles. The default
        // state 5 draws; the state 12 set by setEnabled(false) does not.
        if (turnState < 6 && enabled) {
            super.draw(batch, 1f);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public final int getActionCounter() {
        return actionCounter;
    }

    /**
     * Zeroes the state before calling the overridable reset(true), then announces 0 to the
     * neighbours afterwards.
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
     * Always marks the tile disabled. The callback and the zeroing of turnState happen only when a
     * toggleListener is set; without one the state is left as it was.
     */
    public final void toggle(boolean animated, boolean removed) {
        disabled = true;

        if (toggleListener != null) {
            toggleListener.onToggled(animated, removed);
            turnState = 0;
        }
    }

    /**
     * The base version only toggles with removed set to true; subclasses extend it.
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
     * Disabling sets turnState to 12 so the tile is no longer drawn. Re-enabling does not restore
     * the old turnState.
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
