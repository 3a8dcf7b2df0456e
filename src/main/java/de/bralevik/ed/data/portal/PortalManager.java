package de.bralevik.ed.data.portal;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.MapCodec;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Comparator;

/**
 * Class to cache the portal data received from the server
 */
@SuppressWarnings("WeakerAccess")
public final class PortalManager {

	private static PortalDungeon active;
	private static ObjectMap<Integer, PortalDungeon> dungeons = new ObjectMap<>();
	private static Array<PortalDungeon> expired = new Array<>();

	/**
	 * Run the callback on the cached portals, or download the portals from the server first if none are cached or
	 * one of them has expired.
	 */
	public static void load(final Runnable callback) {
		// After clear() the condition is checked again. The server request below is reached only
		// when this loop exits without returning.
		while (dungeons.size > 0) {
			boolean expiredFound = false;
			for (PortalDungeon test : dungeons.values()) {
				if (test.isExpired()) {
					clear(); // an expired entry invalidates the whole cache
					expiredFound = true;
					break;
				}
			}
			if (!expiredFound) {
				// all cached dungeons are still valid
				callback.run();
				return;
			}
		}

		// no valid cached dungeons, load from server
		ServerApi.getDungeon(new MessageListener() {
			@Override
			public void onMessage(String msg) {
				JsonValue json = JsonExporter.parseJson(msg);
				// An error response leaves the cache as it is and does not run the callback.
				if (!json.has("error")) {
					JsonValue dungeonList = json.get("dungeon");
					// Stores current progress before clear() drops it. restoreProgress can then
					// reapply it when the response carries no saves.
					saveProgress();
					clear(); // reset data due to incoming information
					final Array<PortalDungeon> dungeons = new Array<>();
					for (JsonValue dungeon : dungeonList.iterator()) {
						final PortalDungeon instance = new PortalDungeon(dungeon);
						// Expired events are dropped here. Any instance sent to the expired list
						// below is therefore one whose start time is still ahead.
						if (!instance.isExpired()) dungeons.add(instance);
					}

					// Sorted by ascending start time, so the expired list is filled in that order.
					dungeons.sort(new Comparator() {
						@Override
						public int compare(Object o1, Object o2) {
							return Long.compare(((PortalDungeon) o1).getStartMillis(), ((PortalDungeon) o2).getStartMillis());
						}
					});

					for (PortalDungeon instance : dungeons) {
						if (instance.isAvailable()) PortalManager.dungeons.put(instance.eventId, instance);
						else PortalManager.expired.add(instance);
					}

					// Server saves are matched by event id, and saves for events not in the cache
					// are ignored. A missing dungeon_level keeps the current value.
					if (json.has("saves")) {
						for (JsonValue save : json.get("saves").iterator()) {
							final int id = save.getInt("event_id");
							final PortalDungeon portal = PortalManager.dungeons.get(id);
							if (portal != null) {
								portal.level = save.getInt("level");
								portal.mapSeed = save.getLong("map_seed");
								portal.mapSave = save.getString("map_save");
								portal.position.set(save.getFloat("cam_x"), save.getFloat("cam_y"));
								portal.dungeonLevel = save.getInt("dungeon_level", portal.dungeonLevel);
							}
						}
					} else restoreProgress();

					if (callback != null) callback.run();
				}
			}
		});
	}

	public static void saveProgress() {
		if (dungeons.size > 0) {
			Storage.StringValue.PORTAL_PROGRESS.setValue(JsonExporter.portalToJson(PortalManager.dungeons.values().toArray()), true);
		}
	}

	public static void restoreProgress() {
		final String progress = Storage.StringValue.PORTAL_PROGRESS.value;
		if (!progress.isEmpty() && PortalManager.dungeons.size > 0) {
			// JSON saves are keyed by event id as the member name. A parse failure leaves the
			// remaining entries unapplied.
			if (progress.startsWith("{")) {
				try {
					final JsonValue saves = JsonExporter.parseJson(progress);
					for (JsonValue save : saves.iterator()) {
						final int id = Integer.parseInt(save.name);
						final PortalDungeon portal = PortalManager.dungeons.get(id);
						if (portal != null) {
							portal.level = save.getInt("level");
							portal.mapSeed = save.getLong("map_seed");
							portal.mapSave = save.getString("map_save");
							if (save.has("cam_x") && save.has("cam_y"))
								portal.setPosition(save.getFloat("cam_x"), save.getFloat("cam_y"));
							portal.dungeonLevel = save.getInt("dungeon_level", portal.dungeonLevel);
						}
					}
				} catch (Exception ignored) {
				}
				// Skips the legacy parser once the JSON form has been read.
				return;
			}

			// legacy save parsing
			final String saves = Storage.StringValue.PORTAL_PROGRESS.value;
			if (!saves.isEmpty() && PortalManager.dungeons.size > 0) {
				// Legacy entries are id:level:seed:mapSave separated by ';'. They carry no camera
				// position.
				for (String save : saves.split(";")) {
					final String[] saveEntries = save.split(":");
					final int id = Integer.parseInt(saveEntries[0]);
					final int level = Integer.parseInt(saveEntries[1]);
					final long seed = Long.parseLong(saveEntries[2]);
					final String mapSave = saveEntries[3];
					final PortalDungeon portal = PortalManager.dungeons.get(id);
					if (portal != null) {
						portal.level = level;
						portal.mapSeed = seed;
						portal.mapSave = mapSave;
					}
				}
			}
		}
	}

	/**
	 * Set the provided portal as the active one.
	 */
	public static void activate(PortalDungeon portal) {
		active = portal;
		// Cleared so that deactivate saves map state for this run.
		portal.completed = false;
	}

	/**
	 * Deactivate the active portal and save its current state
	 */
	public static void deactivate(boolean completed, Vector2 pla) {
		if (active != null) {
			// A completed portal is not saved, because solve has already reset it.
			if (!active.completed) {
				// portal is still running, save current state
				active.mapSave = MapCodec.encode();

				// When no position is given, the previously stored position is kept.
				if (pla != null) {
					active.setPosition(pla.x, pla.y);
				}

				DebugLog.log("Map", "Portal pos saved: " + active.position);
			}
			// With false the portal stays active, so the run can continue from the saved state.
			if (completed) active = null;
		}
	}

	/**
	 * Get the active portal.
	 *
	 * @return active instance of {@link PortalDungeon}, null if none has been set
	 */
	public static PortalDungeon getActive() {
		return active;
	}

	/**
	 * Clear all cached dungeons.
	 */
	public static void clear() {
		// Also drops the active portal, even while one is set.
		active = null;
		dungeons.clear();
		expired.clear();
	}

	/**
	 * Drop the cached portals and the locally stored progress, so that the next load takes the
	 * server's saves.
	 */
	public static void resetProgress() {
		clear();
		Storage.StringValue.PORTAL_PROGRESS.setValue("", true);
	}

	/**
	 * Check whether or not a portal is currently active.
	 *
	 * @return true if active, false otherwise
	 */
	public static boolean isActive() {
		return active != null;
	}

	public static Array<PortalDungeon> getDungeons() {
		return dungeons.values().toArray();
	}

	public static Array<PortalDungeon> getExpired() {
		// Returns the internal list, so changes made by the caller alter the cache.
		return expired;
	}

}
