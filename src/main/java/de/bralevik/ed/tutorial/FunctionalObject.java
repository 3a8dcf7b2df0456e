/*
 * Names the UI objects the tutorial needs to point at and fetches them lazily from the current
 * game state. Each constant finds its object in one of three ways: the screen's dialog stage, a
 * declared field of the screen read by reflection (only while the screen's class is one of those
 * listed), or the arguments of an EventBus event. get caches the found object in the constant
 * until clearCache drops it, and Tutorial clears the cache on every screen or step change. Objects
 * that arrive later by event are pushed into the current step's Binding for that constant.
 */
package de.bralevik.ed.tutorial;

import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import de.bralevik.ed.screen.BaseScreen;
import de.bralevik.ed.screen.screens.BlacksmithScreen;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.InventoryScreen;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

public enum FunctionalObject {

    /**
     * Built through the varargs constructor with no screens, so screenClasses is an empty array
     * and get resolves it on any screen.
     */
    DIALOG_LAYER,
    /**
     * The string is the name of a declared field of the listed screen class, read by reflection;
     * the value is only looked up while the current screen is exactly that class.
     */
    TRAP_ZONE("trapZone", DungeonScreen.class),
    IN_GAME_UI("inGameUI", DungeonScreen.class),
    ELEMENT_MAP("map", DungeonScreen.class),
    CAMERA("cam", DungeonScreen.class),
    BACK_BUTTON("backFrame", BlacksmithScreen.class, InventoryScreen.class),
    /**
     * Event-backed constants leave screenClasses null, so get tries them on any screen; their
     * value comes from the event's arguments.
     */
    BOMB_NUM(EventBus.EventType.TUTORIAL_FAIRY_NEED_BOMB_NUM),
    CRAFT_BUTTON(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_BUTTON),
    CRAFT_ARMOR_CHOSE_BUTTON(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_ARMOR_CHOSE_BUTTON),
    CRAFT_MATERIAL(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_MATERIAL_MISS),
    CRAFT_BOOKMARK(EventBus.EventType.TUTORIAL_FAIRY_NEED_CRAFT_BOOKMARK),
    INVENTORY_EQUIP_VIEWS(EventBus.EventType.TUTORIAL_FAIRY_NEED_INVENTORY_EQUIP),
    INVENTORY_EQUIP_BUTTON(EventBus.EventType.TUTORIAL_FAIRY_NEED_INVENTORY_EQUIP_BUTTON),
    FOUNTAIN_CONFIRM_BUTTON(EventBus.EventType.TUTORIAL_FAIRY_NEED_FOUNTAIN_CONFIRM_BUTTON),
    FIGHT_PREFIGHT_BUTTON(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_BUTTON),
    FIGHT_PREFIGHT_SKILL_SLOTS(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL_SLOTS),
    FIGHT_PREFIGHT_MINION_SLOTS(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_MINION_SLOTS),
    FIGHT_PREFIGHT_MINION_CHOOSE(EventBus.EventType.TUTORIAL_FAIRY_NEED_MINIONCHOOSER_BUTTON),
    FIGHT_PREFIGHT_SKILL(EventBus.EventType.TUTORIAL_FAIRY_NEED_PREFIGHT_SKILL),
    FIGHT_SKILL_AREA(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_SKILL_AREA),
    FIGHT_ATTACK_AREA(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_ATTACK_AREA),
    FIGHT_ENEMY(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_ENEMY),
    FIGHT_SKILL(EventBus.EventType.TUTORIAL_FIGHT_SKILL_BUILD),
    FIGHT_AVATAR(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_AVATAR),
    FIGHT_CHARACTER(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_CHARACTER),
    FRAGMENT_MINION_BAR(EventBus.EventType.TUTORIAL_FAIRY_NEED_FRAGMENT_MINION_BAR),
    FRAGMENT_MINION(EventBus.EventType.TUTORIAL_FAIRY_NEED_FRAGMENT_MINION),
    BUY_BUTTONS(EventBus.EventType.TUTORIAL_FAIRY_NEED_SHOP_BUY),
    HEAL_POTION(EventBus.EventType.TUTORIAL_FAIRY_NEED_HEAL_POTION),
    UPGARDE_HEALTH_BUTTON(EventBus.EventType.TUTORIAL_FAIRY_NEED_UPGRADE_HEALTH_BUTTON),
    VIDEO_PLAY(EventBus.EventType.TUTORIAL_FAIRY_NEED_VIDEO_BUTTON),
    PORTAL_FIELD(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_PORTAL),
    PORTAL_BUILD_FIELD(EventBus.EventType.TUTORIAL_CHANGE_GUILD_PORTAL_UPGRADE),
    ARENA_MINION_ADD_IMAGE(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_MINION_ADD_IMAGE),
    ARENA_MINION_VIEW(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_MINION_VIEW),
    ARENA_ENEMY_CONTAINER(EventBus.EventType.TUTORIAL_FAIRY_NEED_ARENA_ENEMY_CONTAINER)
    ;

    /**
     * Cached object, shared by every caller because enum constants are singletons; null means not
     * found yet or cleared.
     */
    private Object value;

    private String methodName;
    private Class<? extends BaseScreen>[] screenClasses;
    private EventBus.EventType eventType;

    @SafeVarargs
    private FunctionalObject(Class<? extends BaseScreen>... screens) {
        this.screenClasses = screens;
    }

    private FunctionalObject(EventBus.EventType event) {
        this.eventType = event;
    }

    @SafeVarargs
    private FunctionalObject(String methodName, Class<? extends BaseScreen>... screens) {
        this(screens);
        this.methodName = methodName;
    }

    /**
     * With keepEventObjects true only field and dialog values are dropped, so objects delivered by
     * an earlier event survive a screen change; with false every cache is emptied.
     */
    static protected void clearCache(boolean keepEventObjects) {
        for (FunctionalObject ref : values()) {
            if (ref.eventType == null || !keepEventObjects) {
                ref.value = null;
            }
        }
    }

    /**
     * Returns the cached value, resolving it first when empty. For constants with screens, the
     * current screen class must equal a listed class exactly, so a subclass does not match and
     * null is returned. For event constants the first call only subscribes, so it returns null
     * until the event has fired.
     */
    public final <T> T get(Class<T> requestedClass) {
        if (value == null) {
            if (screenClasses == null || screenClasses.length == 0) {
                resolve(requestedClass);
            } else {
                Class currentScreenClass = Tutorial.getInstance().screen.getClass();
                for (Class<? extends BaseScreen> screenClass : screenClasses) {
                    if (currentScreenClass.equals(screenClass)) {
                        resolve(requestedClass);
                        break;
                    }
                }
            }
        }
        return value != null ? (T) value : null;
    }

    /**
     * Event constants break out before the reflection code, so only constants built with a field
     * name reach it.
     */
    private <T> void resolve(final Class<T> type) {
        switch (this) {
            case DIALOG_LAYER:
                value = Tutorial.getInstance().screen.getDialogStage();
                break;
            default:
                if (eventType != null) {
                    // Subscribing only while nobody listens avoids stacking callbacks on repeated
                    // gets; after EventBus.reset the next get subscribes again.
                    if (EventBus.getListenerCount(eventType) == 0) {
                        EventBus.subscribe(eventType, new VarargsCallback() {
                            @Override
                            public void invoke(Object... args) {
                                if (args.length != 0) {
                                    // When an array type is requested the whole argument array is
                                    // kept; otherwise only the first argument, e.g. args (button,
                                    // 3) stores button.
                                    if (type.isArray()) {
                                        value = args;
                                    } else {
                                        value = args[0];
                                    }
                                    TutorialStep step = Tutorial.getInstance().currentStep;
                                    FunctionalObject that = FunctionalObject.this;
                                    // Push the new object into the active step's binding so its
                                    // onBind listener fires without waiting for the next
                                    // Binding.get.
                                    if (step.bindings.containsKey(that)) {
                                        final TutorialStep.Binding binding = step.bindings.get(that);
                                        binding.setValue(that.get(binding.type));
                                    }
                                }
                            }
                        }, false);
                    }
                    break;
                }
                try {
                    // getDeclaredField only finds fields declared in the screen's own class, not
                    // inherited ones; setAccessible lets private fields be read.
                    Field method = com.badlogic.gdx.utils.reflect.ClassReflection.getDeclaredField(Tutorial.getInstance().screen.getClass(), methodName);
                    method.setAccessible(true);
                    value = method.get(Tutorial.getInstance().screen);
                } catch (ReflectionException exception) {
                    exception.printStackTrace();
                }
        }
    }
}
