/*
 * Puts the game's static state back as a new process has it, so that each test that starts the game starts it
 * as Android would start it on a clean device. Robolectric gives each test fresh app storage but keeps one class
 * loader for all tests of the same configuration, so the game's classes keep their static fields (Main's stage and
 * platform, ScreenManager.currentScreen, DialogManager's and EventBus's lists, TimerManager's timers, ServerApi's
 * queue and session, the asset loader, Storage's values and preference handles, ...) and the mutable fields of
 * their enum constants (tutorial phases, quests, item and avatar flags, cached assets, ...).
 *
 * For every game class (de.bralevik.ed.*) that has been initialized, a copy of the class is initialized in a
 * throw-away class loader, as a new process would initialize it, and its static fields and its enum constants'
 * fields are copied over: plain values as they are, game enum constants by name, containers (libGDX and Java
 * collections, arrays) with their contents copied the same way. Final fields keep their object; a final container
 * gets the fresh contents. During that copy Gdx.app answers as an Android application of the app's context, so
 * Storage, ItemInventory and AccountManager read the (fresh) preferences a new process would read.
 * The language packs and ConstantHolder (constants only) are shared, not copied. What needs the new activity (the
 * notification scheduler, which a new process takes from Main.platform) is set after the start (afterStart).
 */
package de.bralevik.ed;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.Queue;

import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.util.NotificationHandler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;

/**
 * Holds no instances: tests call reset before each game start and afterStart once the game runs,
 * and both act only on classes the test's class loader has already initialized.
 */
final class GameStatics {
	/**
	 * Besides picking the game's classes, this prefix decides sharing: any class name outside it
	 * counts as shared, so the JDK, Android, libGDX and Robolectric classes are always the parent
	 * loader's own.
	 */
	private static final String GAME = "de.bralevik.ed.";
	/** Game classes holding constants only, shared with the copies instead of copied. */
	private static final String[] SHARED = {GAME + "data.language.", GAME + "data.constants.ConstantHolder", GAME + "stub."};
	/** The random seed of a run, so that runs take the same course. */
	static final long SEED = 1;

	private GameStatics () {
	}

	/** Resets the game's static state; call before the game starts. */
	static void reset () {
		// On the first start in a class loader nothing is initialized yet, so there is nothing to
		// reset; only the seed is set, so that this first run takes the same course as later ones.
		List<Class<?>> classes = initializedGameClasses();
		if (classes.isEmpty()) {
			MathUtils.random.setSeed(SEED);
			return;
		}
		// The copy replaces the loader field with the fresh one, so the last manager is disposed
		// here, while it can still be reached, to release what it had loaded.
		AssetManager assets = (AssetManager)GameHarness.staticField(AssetLoader.class, "loader");
		if (assets != null) {
			try {
				assets.dispose();
			} catch (RuntimeException e) {
				// the last process's assets: gone with it either way
			}
		}
		Application app = Gdx.app;
		// Gdx is not a game class, so the fresh copies see this same static field; their static
		// initializers therefore read preferences through the proxy. The finally block puts the
		// test's application back even if a copy throws.
		Gdx.app = androidApplication(RuntimeEnvironment.getApplication());
		try {
			Fresh fresh = new Fresh(GameStatics.class.getClassLoader());
			// A new process reads the device's language (Storage's LANGUAGE default) from the platform, which
			// AndroidLauncher's Main sets before anything else runs; the copies ask the last one.
			if (Main.platform != null) fresh.setPlatform(Main.platform);
			// The classes come sorted by name. Initializing one fresh class may initialize others
			// in the fresh loader, and the fresh loader's done map spans all classes, so an object
			// reached from two classes maps to one game-side object.
			for (Class<?> c : classes)
				fresh.copyInto(c);
			// copyInto skips this field, so this is the only place where the last test's platform
			// is dropped.
			if (initialized(Main.class)) Main.platform = null;
			// Problems are only collected unless the system property statics.report is true; a
			// failed field never stops the reset.
			if (Boolean.getBoolean("statics.report")) for (String problem : fresh.problems)
				System.err.println("GameStatics: " + problem);
		} finally {
			Gdx.app = app;
		}
		// MathUtils is shared, and the fresh static initializers may have drawn from its
		// generator, so the seed is set again after the copy, just before the game starts.
		MathUtils.random.setSeed(SEED);
	}

	/** Sets what a new process takes from the new activity; call when the game has started. */
	static void afterStart () {
		// The cast throws ClassCastException if the platform is not a NativePlatform; it is only
		// reached on mobile and once NotificationHandler has been initialized.
		if (initialized(NotificationHandler.class) && Main.isMobile())
			setStatic(NotificationHandler.class, "scheduler", (NativePlatform)Main.platform);
	}

	/**
	 * Turns any reflection failure into an IllegalStateException, so a renamed field fails the
	 * test instead of being skipped.
	 */
	private static void setStatic (Class<?> c, String name, Object value) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An Application that answers as Android's for the type and preferences only. */
	private static Application androidApplication (Context context) {
		// Only getType, getVersion and getPreferences are answered for real. Each getPreferences
		// call wraps a new AndroidPreferences around the context's named SharedPreferences, so
		// every read sees the storage Robolectric made fresh for this test. All other methods
		// return false, 0, 0L or null by return type, and equality is by identity.
		return (Application)Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "getType":
					return Application.ApplicationType.Android;
				case "getVersion":
					return android.os.Build.VERSION.SDK_INT;
				case "getPreferences":
					return new AndroidPreferences(context.getSharedPreferences((String)args[0], Context.MODE_PRIVATE));
				case "hashCode":
					return System.identityHashCode(proxy);
				case "equals":
					return proxy == args[0];
				case "toString":
					return "GameStatics' Android application";
				default:
					Class<?> r = method.getReturnType();
					if (r == boolean.class) return false;
					if (r == int.class) return 0;
					if (r == long.class) return 0L;
					return null;
				}
			});
	}

	// ------------------------------------------------------------------------------------------------------ classes

	private static sun.misc.Unsafe unsafe () {
		// The instance is fetched through its private theUnsafe field on every call.
		try {
			Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			return (sun.misc.Unsafe)f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean initialized (Class<?> c) {
		// shouldBeInitialized only asks; unlike Class.forName with initialize set to true, the
		// check never runs a static initializer itself.
		return !unsafe().shouldBeInitialized(c);
	}

	private static boolean shared (String name) {
		if (!name.startsWith(GAME)) return true;
		for (String s : SHARED)
			if (name.startsWith(s)) return true;
		return false;
	}

	/** The game's classes (in the build's class folder) that this class loader has initialized. */
	private static List<Class<?>> initializedGameClasses () {
		// Main.class sits four folders below the class root, so four getParent calls give the
		// root: root/de/…/ed/Main.class becomes …/ed, then …/de, then root. Classes packed in a
		// jar have no such path, and the method then throws.
		URL url = GameStatics.class.getClassLoader().getResource("de/bralevik/ed/Main.class");
		Path root;
		try {
			root = Paths.get(url.toURI()).getParent().getParent().getParent().getParent();
		} catch (Exception e) {
			throw new IllegalStateException("the game's classes are not in a folder: " + url, e);
		}
		List<String> names;
		try (Stream<Path> files = Files.walk(root.resolve("de/bralevik/ed"))) {
			// Each path is made relative to the root, its ".class" (6 characters) cut off and both
			// separator kinds turned into dots, so that …/ed/ui/Foo$1.class becomes ….ed.ui.Foo$1.
			// Nested and anonymous classes are included this way.
			names = files.map(p -> root.relativize(p).toString()).filter(p -> p.endsWith(".class"))
				.map(p -> p.substring(0, p.length() - 6).replace('/', '.').replace('\\', '.')).sorted().collect(Collectors.toList());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		List<Class<?>> classes = new ArrayList<>();
		for (String name : names) {
			if (shared(name)) continue;
			try {
				// Loaded without initializing, so the check below does not itself initialize
				// classes that no test has touched.
				Class<?> c = Class.forName(name, false, GameStatics.class.getClassLoader());
				if (initialized(c)) classes.add(c);
			} catch (ClassNotFoundException | LinkageError e) {
				// not loadable here: nothing of it can have state
			}
		}
		return classes;
	}

	/** A class loader that defines the game's classes anew (each initialized as in a new process) and takes all
	 * else, and the shared game classes, from the parent; and the copy of its state into the parent's classes. */
	private static final class Fresh extends ClassLoader {
		/**
		 * The test's class loader: the parent, the source of the class bytes, and where game-side
		 * counterparts are looked up by name.
		 */
		final ClassLoader game;
		final List<String> problems = new ArrayList<>();

		Fresh (ClassLoader game) {
			super(game);
			this.game = game;
		}

		@Override
		protected Class<?> loadClass (String name, boolean resolve) throws ClassNotFoundException {
			// Shared names go to the parent, so fresh code links against the parent's libGDX and
			// Java classes. That is why a container made by fresh code is an instance of the very
			// types that isContainer and fill test for.
			if (shared(name)) return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c == null) {
					// Child-first: the bytes come from the parent's resources but the class is
					// defined here, so each game class gets a second copy with its own statics.
					// findLoadedClass keeps a name from being defined twice, which defineClass
					// would reject with a LinkageError.
					try (InputStream in = game.getResourceAsStream(name.replace('.', '/') + ".class")) {
						if (in == null) throw new ClassNotFoundException(name);
						byte[] bytes = in.readAllBytes();
						c = defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
				if (resolve) resolveClass(c);
				return c;
			}
		}

		void setPlatform (Object platform) {
			try {
				// The copies' own platform type, answering with the last platform (plain values only).
				Field f = Class.forName(Main.class.getName(), true, this).getField("platform");
				List<Class<?>> interfaces = new ArrayList<>();
				// Collects the game interfaces that each class in the platform's class chain
				// declares directly, loaded as fresh types so that the proxy fits the fresh Main's
				// field.
				for (Class<?> c = platform.getClass(); c != null; c = c.getSuperclass())
					for (Class<?> i : c.getInterfaces())
						if (i.getName().startsWith(GAME)) interfaces.add(loadClass(i.getName()));
				// A call whose parameters include a fresh-loader type returns null without
				// reaching the platform, because such objects cannot be passed to it. Other calls
				// go to the platform's method of the same name and parameter types. Only null, a
				// String or a bootstrap-loaded value such as an Integer comes back; any other
				// result becomes null.
				f.set(null, Proxy.newProxyInstance(this, interfaces.toArray(new Class<?>[0]), (proxy, method, args) -> {
					Class<?>[] types = method.getParameterTypes();
					for (int i = 0; i < types.length; i++)
						if (!types[i].isPrimitive() && types[i].getClassLoader() == this) return null;
					Object result = platform.getClass().getMethod(method.getName(), types).invoke(platform, args);
					return result == null || result instanceof String || result.getClass().getClassLoader() == null ? result : null;
				}));
			} catch (ReflectiveOperationException | LinkageError e) {
				// On failure the fresh Main keeps a null platform, and the problem is only
				// recorded.
				problems.add("Main.platform not set: " + e);
			}
		}

		void copyInto (Class<?> target) {
			Class<?> source;
			try {
				// Runs the fresh static initializer. If it fails (usually an
				// ExceptionInInitializerError), the root cause and its top frame are recorded and
				// the game's class keeps its state untouched.
				source = Class.forName(target.getName(), true, this);
			} catch (Throwable e) {
				Throwable cause = e;
				while (cause.getCause() != null)
					cause = cause.getCause();
				problems.add(target.getName() + " is not initialized anew: " + e + " / " + cause + " at " + cause.getStackTrace()[0]);
				return;
			}
			for (Field t : target.getDeclaredFields()) {
				// Only static fields are copied; JaCoCo's coverage fields are skipped so that the
				// coverage collected so far is kept.
				if (!Modifier.isStatic(t.getModifiers()) || t.getName().startsWith("$jacoco")) continue;
				if (target == Main.class && t.getName().equals("platform")) continue;
				try {
					Field s = source.getDeclaredField(t.getName());
					s.setAccessible(true);
					t.setAccessible(true);
					Object value = s.get(null);
					// The game's constant object is kept, since code compares constants by
					// identity, and only its instance fields get the fresh values. The done entry
					// maps the fresh constant to it for later references.
					if (t.isEnumConstant()) {
						done.put(value, t.get(null));
						copyFields(t.get(null), value, target.getName() + "." + t.getName());
					}
					else if (!t.isSynthetic() || !t.getName().startsWith("$VALUES")) assign(t, null, value, target.getName() + "." + t.getName());
				} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
					// A failing field is recorded and the loop goes on with the next one.
					problems.add(target.getName() + "." + t.getName() + ": " + e);
				}
			}
		}

		/** Copies the instance fields of a fresh object (an enum constant, a game object) into the game's one. */
		private void copyFields (Object target, Object source, String where) throws ReflectiveOperationException {
			// Walks the object's class chain up to, but not including, Enum or Object. For a
			// constant with a body this starts at its anonymous subclass. Fields declared by
			// shared classes are not copied.
			for (Class<?> c = target.getClass(); c != null && c != Enum.class && c != Object.class; c = c.getSuperclass()) {
				if (shared(c.getName())) continue;
				Class<?> sc = loadClass(c.getName());
				for (Field t : c.getDeclaredFields()) {
					if (Modifier.isStatic(t.getModifiers())) continue;
					// Final primitive and String fields are left as they are; final object fields
					// are still mapped and set.
					if (Modifier.isFinal(t.getModifiers()) && (t.getType().isPrimitive() || t.getType() == String.class)) continue;
					Field s = sc.getDeclaredField(t.getName());
					s.setAccessible(true);
					t.setAccessible(true);
					// NONE means map could not copy the value and has already recorded why; the
					// field then keeps its old value.
					Object mapped = map(s.get(source), where + "#" + t.getName());
					if (mapped != NONE) t.set(target, mapped);
				}
			}
		}

		/** Sets the static field to the fresh value (mapped); a final one keeps its object, which gets the fresh
		 * contents. */
		private void assign (Field field, Object owner, Object value, String where) throws ReflectiveOperationException {
			// A static final field cannot be reassigned through reflection, so its object is kept.
			// A container, Vector2 or Color gets the fresh contents; a fresh game object gets its
			// fields copied. Any other value is left as it is.
			if (Modifier.isFinal(field.getModifiers())) {
				Object current = field.get(owner);
				// Nothing to do when both sides share one object, when either side is null, or for
				// a primitive.
				if (current == value || current == null || value == null || field.getType().isPrimitive()) return;
				if (isContainer(value) || value instanceof com.badlogic.gdx.math.Vector2 || value instanceof com.badlogic.gdx.graphics.Color) {
					if (!fill(current, value)) problems.add(where + ": final " + value.getClass().getName() + " not refilled");
				} else if (isFresh(value) && !(value instanceof Enum)) {
					done.put(value, current);
					copyFields(current, value, where);
				}
				return;
			}
			Object mapped = map(value, where);
			if (mapped != NONE) field.set(owner, mapped);
		}

		/**
		 * A marker for "could not be mapped", kept apart from null because null is a valid mapped
		 * value.
		 */
		private static final Object NONE = new Object();
		/** Fresh objects already mapped, and their game-side counterparts. */
		private final java.util.IdentityHashMap<Object, Object> done = new java.util.IdentityHashMap<>();

		/** The game-side counterpart of a fresh value (a copy of it), or NONE. */
		@SuppressWarnings({"unchecked", "rawtypes"})
		private Object map (Object value, String where) throws ReflectiveOperationException {
			// A Class value is mapped by name after stripping its array dimensions. For example, a
			// fresh Foo[][] gives dims 2, and an empty 2-D array of the game's Foo supplies the
			// class Foo[][].
			if (value instanceof Class) {
				Class<?> c = (Class<?>)value;
				int dims = 0;
				while (c.isArray()) {
					c = c.getComponentType();
					dims++;
				}
				if (c.getClassLoader() != this) return value;
				Class<?> g = Class.forName(c.getName(), false, game);
				return dims == 0 ? g : java.lang.reflect.Array.newInstance(g, new int[dims]).getClass();
			}
			// Values that are neither fresh nor containers (strings, boxed values, library
			// objects) belong to both worlds and are returned as they are.
			if (value == null || !isFresh(value) && !isContainer(value)) return value;
			if (done.containsKey(value)) return done.get(value);
			Class<?> type = value.getClass();
			// Proxies defined in the fresh loader, such as the platform proxy from setPlatform,
			// have no game-side class and map to null.
			if (Proxy.isProxyClass(type)) return null;
			if (value instanceof Enum) {
				Class<?> e = ((Enum<?>)value).getDeclaringClass();
				return Enum.valueOf((Class<Enum>)Class.forName(e.getName(), false, game), ((Enum<?>)value).name());
			}
			// The component type is mapped unless it is primitive or not fresh. An element that
			// cannot be mapped makes the whole array NONE.
			if (type.isArray()) {
				int n = java.lang.reflect.Array.getLength(value);
				Class<?> component = type.getComponentType();
				Class<?> gameComponent = component.isPrimitive() || component.getClassLoader() != this ? component
					: Class.forName(component.getName(), false, game);
				Object array = java.lang.reflect.Array.newInstance(gameComponent, n);
				done.put(value, array);
				for (int i = 0; i < n; i++) {
					Object m = map(java.lang.reflect.Array.get(value, i), where);
					if (m == NONE) return NONE;
					java.lang.reflect.Array.set(array, i, m);
				}
				return array;
			}
			if (isContainer(value)) {
				// A container of the same type, made through its no-argument constructor. Types
				// without one, or whose constructor throws, give null and are reported as not
				// copied.
				Object copy = newInstance(type.getClassLoader() == this ? Class.forName(type.getName(), false, game) : type);
				done.put(value, copy);
				if (copy == null || !fill(copy, value)) {
					problems.add(where + ": " + type.getName() + " not copied");
					return NONE;
				}
				return copy;
			}
			// A fresh game object: a copy of the game's class, made without a constructor and given its fields.
			Object copy = unsafe().allocateInstance(Class.forName(type.getName(), false, game));
			done.put(value, copy);
			copyFields(copy, value, where);
			return copy;
		}

		/**
		 * An array counts as fresh when its innermost component type was defined by the fresh
		 * loader.
		 */
		private boolean isFresh (Object value) {
			Class<?> c = value.getClass();
			while (c.isArray())
				c = c.getComponentType();
			return c.getClassLoader() == this;
		}

		private static boolean isContainer (Object value) {
			return value instanceof Array || value instanceof ObjectMap || value instanceof ObjectSet || value instanceof Queue
				|| value instanceof Collection || value instanceof Map || value.getClass().isArray();
		}

		/**
		 * Returns null instead of throwing, and map then reports the container as not copied.
		 */
		private static Object newInstance (Class<?> c) {
			try {
				Constructor<?> k = c.getDeclaredConstructor();
				k.setAccessible(true);
				return k.newInstance();
			} catch (ReflectiveOperationException | RuntimeException e) {
				return null;
			}
		}

		/** Replaces the contents of the game's container with the fresh one's; false when it cannot. */
		@SuppressWarnings({"unchecked", "rawtypes"})
		private boolean fill (Object target, Object source) throws ReflectiveOperationException {
			// Each branch clears the target and then adds the mapped elements. An element that
			// cannot be mapped stops the copy and returns false, leaving the target partly filled.
			if (target instanceof Array && source instanceof Array) {
				Array t = (Array)target;
				t.clear();
				for (Object o : ((Array)source).toArray()) {
					Object m = map(o, "element");
					if (m == NONE) return false;
					t.add(m);
				}
				return true;
			}
			if (target instanceof ObjectMap && source instanceof ObjectMap) {
				ObjectMap t = (ObjectMap)target;
				t.clear();
				for (Object e : ((ObjectMap)source).entries()) {
					Object k = map(((ObjectMap.Entry)e).key, "key"), v = map(((ObjectMap.Entry)e).value, "value");
					if (k == NONE || v == NONE) return false;
					t.put(k, v);
				}
				return true;
			}
			if (target instanceof ObjectSet && source instanceof ObjectSet) {
				ObjectSet t = (ObjectSet)target;
				t.clear();
				for (Object o : (ObjectSet)source) {
					Object m = map(o, "element");
					if (m == NONE) return false;
					t.add(m);
				}
				return true;
			}
			if (target instanceof Queue && source instanceof Queue) {
				Queue t = (Queue)target;
				t.clear();
				for (Object o : (Queue)source) {
					Object m = map(o, "element");
					if (m == NONE) return false;
					// addLast keeps the fresh queue's front-to-back order.
					t.addLast(m);
				}
				return true;
			}
			if (target instanceof Collection && source instanceof Collection) {
				Collection t = (Collection)target;
				t.clear();
				for (Object o : (Collection)source) {
					Object m = map(o, "element");
					if (m == NONE) return false;
					t.add(m);
				}
				return true;
			}
			if (target instanceof Map && source instanceof Map) {
				Map t = (Map)target;
				t.clear();
				for (Object o : ((Map)source).entrySet()) {
					Object k = map(((Map.Entry)o).getKey(), "key"), v = map(((Map.Entry)o).getValue(), "value");
					if (k == NONE || v == NONE) return false;
					t.put(k, v);
				}
				return true;
			}
			// A Java array cannot be resized, so it is only refilled when both lengths match;
			// otherwise it falls through to false and the caller reports it.
			if (target.getClass().isArray() && source.getClass().isArray()
				&& java.lang.reflect.Array.getLength(target) == java.lang.reflect.Array.getLength(source)) {
				for (int i = 0, n = java.lang.reflect.Array.getLength(source); i < n; i++) {
					Object m = map(java.lang.reflect.Array.get(source, i), "element");
					if (m == NONE) return false;
					java.lang.reflect.Array.set(target, i, m);
				}
				return true;
			}
			// Vector2 and Color are copied by value into the kept object.
			if (target instanceof com.badlogic.gdx.math.Vector2 && source instanceof com.badlogic.gdx.math.Vector2) {
				((com.badlogic.gdx.math.Vector2)target).set((com.badlogic.gdx.math.Vector2)source);
				return true;
			}
			if (target instanceof com.badlogic.gdx.graphics.Color && source instanceof com.badlogic.gdx.graphics.Color) {
				((com.badlogic.gdx.graphics.Color)target).set((com.badlogic.gdx.graphics.Color)source);
				return true;
			}
			return false;
		}
	}
}
