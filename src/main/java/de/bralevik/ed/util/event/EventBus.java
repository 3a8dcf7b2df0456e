/*
 * Routes published arguments to callbacks through one static map from key to listener list, shared
 * by the whole game and without any locking. publish first records the arguments of a target
 * EventType, then calls a snapshot of the key's listeners in subscription order; subscribe appends
 * and, for a target already recorded, calls the new callback at once. clear prunes the
 * screen-bound listeners and all kept targets; reset prunes only the lasting listeners of event
 * types. Neither removes a key's list, so an emptied key keeps an empty list.
 */
package de.bralevik.ed.util.event;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.util.VarargsCallback;

/**
 * Delivers events by key: an EventType, a Storage value or a notification. A listener is either
 * bound to the screen, and dropped by clear on a screen change, or kept until reset drops the
 * tutorial's ones.
 */
public final class EventBus {

    /**
     * Keys compare by equals and hashCode, so each enum constant, storage value or notification
     * object has its own list.
     */
    private static final ObjectMap<Object, Array<Listener>> listeners = new ObjectMap<>();
    /**
     * The last arguments published for each target type, handed to listeners that subscribe later.
     */
    private static final ObjectMap<EventType, Object[]> targets = new ObjectMap<>();

    private EventBus() {
    }

    /**
     * @param screenBound true drops the listener on the next screen change
     */
    public static void subscribe(Object key, VarargsCallback callback, boolean screenBound) {
        Array<Listener> keyListeners = listeners.get(key);
        if (keyListeners == null) {
            keyListeners = new Array<>();
            listeners.put(key, keyListeners);
        }
        // Nothing checks for duplicates: a callback subscribed twice is called twice per publish
        // and counted twice by getListenerCount.
        keyListeners.add(new Listener(callback, screenBound));
        // A target published before the listener came is handed over at once.
        if (key instanceof EventType && targets.containsKey((EventType) key)) {
            // The callback runs before subscribe returns, with the very array kept from the last
            // publish, not a copy.
            callback.invoke(targets.get((EventType) key));
        }
    }

    /**
     * Calls every listener of the key with the arguments. The arguments of a target type are also
     * kept for later listeners.
     */
    public static void publish(Object key, Object... args) {
        // Recorded before the early return below, so the arguments are kept even when nobody
        // listens yet; a later publish replaces them.
        if (key instanceof EventType && ((EventType) key).target) {
            targets.put((EventType) key, args);
        }
        Array<Listener> keyListeners = listeners.get(key);
        if (keyListeners == null) {
            return;
        }
        // A listener may subscribe or clear while it is called, so a copy is walked.
        for (Listener listener : keyListeners.toArray(Listener.class)) {
            // Every listener gets the same args array, which is also the one kept as target, so a
            // callback that changes its elements changes what later callbacks and late subscribers
            // receive.
            listener.callback.invoke(args);
        }
    }

    public static int getListenerCount(EventType key) {
        Array<Listener> keyListeners = listeners.get(key);
        // Counts screen-bound and lasting listeners alike; gives 0 both for a key never subscribed
        // and for one whose list was emptied.
        return keyListeners == null ? 0 : keyListeners.size;
    }

    /**
     * Drops the screen-bound listeners and the kept targets, whose actors belong to the old
     * screen.
     */
    public static void clear() {
        for (Array<Listener> keyListeners : listeners.values()) {
            // Walks from the end so removeIndex does not shift entries not yet checked; e.g.
            // [bound, lasting, bound] loses index 2, then index 0, leaving the lasting one.
            for (int i = keyListeners.size - 1; i >= 0; i--) {
                if (keyListeners.get(i).screenBound) {
                    keyListeners.removeIndex(i);
                }
            }
        }
        // All kept targets go, of every type, even those whose listeners are lasting.
        targets.clear();
    }

    /**
     * Drops the lasting listeners of the event types, which the tutorial leaves behind; those of
     * storage values and notifications stay.
     */
    public static void reset() {
        // targets is left untouched here, so a target kept since the last clear is still handed to
        // the next subscriber of that type.
        for (ObjectMap.Entry<Object, Array<Listener>> entry : listeners) {
            if (entry.key instanceof EventType) {
                for (int i = entry.value.size - 1; i >= 0; i--) {
                    // The opposite test to clear: here the lasting listeners go and screen-bound
                    // ones wait for the next clear.
                    if (!entry.value.get(i).screenBound) {
                        entry.value.removeIndex(i);
                    }
                }
            }
        }
    }

    private static final class Listener {
        final VarargsCallback callback;
        final boolean screenBound;

        Listener(VarargsCallback callback, boolean screenBound) {
            this.callback = callback;
            this.screenBound = screenBound;
        }
    }

    /**
     * The FAIRY_NEED types, the built skill and the guild portal fields carry an actor the tutorial
     * points at: their targets are kept until the screen changes.
     */
    public enum EventType {
        EQUIP_CHANGED,
        TUTORIAL_CHANGE_FIGHT_ENEMY_HOLDON,
        TUTORIAL_CHANGE_FIGHT_MINION_HOLDON,
        TUTORIAL_CHANGE_FIGHT_PAUSE_STATE,
        TUTORIAL_CHANGE_FIGHT_PLAYER_HOLDON,
        TUTORIAL_CHANGE_GUILD_PORTAL_PORTAL(true),
        TUTORIAL_CHANGE_GUILD_PORTAL_UPGRADE(true),
        TUTORIAL_CHANGE_TOUCH_STATE_ARENA_ENEMIES,
        TUTORIAL_CHANGE_TOUCH_STATE_BOOKMARK,
        TUTORIAL_CHANGE_TOUCH_STATE_CONTENT_HOLDER,
        TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_BUTTON,
        TUTORIAL_CHANGE_TOUCH_STATE_FIGHT_SLOT,
        TUTORIAL_CRAFTING_COMPLETE,
        TUTORIAL_CRAFT_CHOSE_ARMOR,
        TUTORIAL_CRAFT_MATERIAL_GET,
        TUTORIAL_EQUIP_CLOSED,
        TUTORIAL_FAIRY_NEED_ARENA_ENEMY_CONTAINER(true),
        TUTORIAL_FAIRY_NEED_ARENA_MINION_ADD_IMAGE(true),
        TUTORIAL_FAIRY_NEED_ARENA_MINION_VIEW(true),
        TUTORIAL_FAIRY_NEED_BOMB_NUM(true),
        TUTORIAL_FAIRY_NEED_CRAFT_ARMOR_CHOSE_BUTTON(true),
        TUTORIAL_FAIRY_NEED_CRAFT_BOOKMARK(true),
        TUTORIAL_FAIRY_NEED_CRAFT_BUTTON(true),
        TUTORIAL_FAIRY_NEED_CRAFT_MATERIAL_MISS(true),
        TUTORIAL_FAIRY_NEED_FIGHT_ATTACK_AREA(true),
        TUTORIAL_FAIRY_NEED_FIGHT_AVATAR(true),
        TUTORIAL_FAIRY_NEED_FIGHT_CHARACTER(true),
        TUTORIAL_FAIRY_NEED_FIGHT_ENEMY(true),
        TUTORIAL_FAIRY_NEED_FIGHT_SKILL_AREA(true),
        TUTORIAL_FAIRY_NEED_FOUNTAIN_CONFIRM_BUTTON(true),
        TUTORIAL_FAIRY_NEED_FRAGMENT_MINION(true),
        TUTORIAL_FAIRY_NEED_FRAGMENT_MINION_BAR(true),
        TUTORIAL_FAIRY_NEED_HEAL_POTION(true),
        TUTORIAL_FAIRY_NEED_INVENTORY_EQUIP(true),
        TUTORIAL_FAIRY_NEED_INVENTORY_EQUIP_BUTTON(true),
        TUTORIAL_FAIRY_NEED_MINIONCHOOSER_BUTTON(true),
        TUTORIAL_FAIRY_NEED_PREFIGHT_BUTTON(true),
        TUTORIAL_FAIRY_NEED_PREFIGHT_MINION_SLOTS(true),
        TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL(true),
        TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL_SLOTS(true),
        TUTORIAL_FAIRY_NEED_SHOP_BUY(true),
        TUTORIAL_FAIRY_NEED_UPGRADE_HEALTH_BUTTON(true),
        TUTORIAL_FAIRY_NEED_VIDEO_BUTTON(true),
        TUTORIAL_FIGHT_FAIRY_ULTIMATE_DESTRUCTION_SPELL_CALL,
        TUTORIAL_FIGHT_SKILL_BUILD(true),
        TUTORIAL_FIGHT_SKILL_USED,
        TUTORIAL_FIGHT_START,
        TUTORIAL_INVENTORY_EQUIP,
        TUTORIAL_PREFIGHT_SKILLCHOOSER_OPEN,
        TUTORIAL_SKILL_EQUIP,
        TUTORIAL_TAB_CHANGED;

        /**
         * True for the types whose last arguments publish keeps; only those are handed to late
         * subscribers.
         */
        final boolean target;

        EventType() {
            this(false);
        }

        EventType(boolean target) {
            this.target = target;
        }
    }
}
