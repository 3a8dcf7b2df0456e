/*
 * Groups game-wide constants as nested holders: debug switches, goblin and animation states,
 * supported languages with their locales and flag images, dungeon and reward kinds, auto-save tags
 * and screen dimensions. Several static fields read Gdx.app or Gdx.graphics when their nested
 * class is first initialized, so those classes must not be touched before the libGDX application
 * exists. Apart from webGl and debugScreenClass, the debug fields are mutable statics shared
 * across the program.
 */
package de.bralevik.ed.data.constants;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectSet;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.screen.tests.LanguagePackTest;
import de.bralevik.ed.util.TimeUtil;

import java.util.Locale;

/**
 * A class holding common constants used. Constants specific to a certain entity
 * should be placed within the class declaration of that class
 */
public final class ConstantHolder {

	public static final class DebugSettings {

        /**
         * Evaluated once when DebugSettings is loaded, so it reflects the platform the app started
         * on.
         */
        public static final boolean webGl = Gdx.app.getType() == Application.ApplicationType.WebGL;
		public static final Class debugScreenClass = LanguagePackTest.class;
		
		public static boolean devMode = false;
		
		public static boolean maintenanceMode = false;
		
		public static boolean disableServerSave = false;
		
		public static boolean debugFlagF = false;
		
		public static int debugValueG = 1716;
		
		public static boolean dungeonLevelKeyEnabled = false;
		
		public static int debugDungeonLevel = 11;

		public static boolean questResetKeyEnabled = false;
		
		public static boolean skipPurchaseTracking = false;
		
		public static boolean lowXpCurve = false;

		public static boolean freeCrafting = false;

		public static boolean legendaryStartItems = false;
		
		public static boolean debugFlagO = false;

		public static boolean debugFlagP = false;

		public static boolean debugFlagQ = false;
	}

	public enum GoblinState {
		CHASING,
		HIDING,
		RECOVER,
		STEAL,
		GONE
	}

	public enum AnimationState {

		STOP,
		IDLE,
		ATTACK,
		DEFENSE

	}

	public enum Languages {

		/**
		 * fromIndex looks constants up by these indexes, so each must stay unique; DEFAULT is
		 * English and is the fallback for both lookups.
		 */
		GERMAN     	(0, "de", AtlasRegionAsset.FLAG_GER),
		DEFAULT 	(1, "en", AtlasRegionAsset.FLAG_EN ),
		SPANISH 	(2, "es", AtlasRegionAsset.FLAG_SP ),
		FRENCH  	(3, "fr", AtlasRegionAsset.FLAG_FR ),
		BRAZILIAN_PORTUGUESE(4, "pt", AtlasRegionAsset.FLAG_PT );

		public final int index;
		public final String languageCode;
		public final Locale locale;
		public final AtlasRegionAsset flag;

		Languages(int index, String languageCode, AtlasRegionAsset flag){
			this.index = index;
			this.languageCode = languageCode;
			this.flag = flag;
			// The Locale is built from the language code alone, so the comparisons in
			// fromLanguageTag only ever see the language part.
			this.locale = new Locale(languageCode);
		}
		
		public static Languages fromLanguageTag(String tag) {
			// Only the first piece of the tag split on "-" is used; Locale lowercases it, so "DE"
			// still matches GERMAN, and a language matching no constant, such as "it", yields
			// DEFAULT.
			Locale tagLocale = new Locale(TimeUtil.splitString(tag, "-")[0]);
			for (Languages language : Languages.values()) {
				if (language.locale.getLanguage().equals(tagLocale.getLanguage())) {
					return language;
				}
			}
			return Languages.DEFAULT;
		}
		
		/**
		 * Returns the first constant with that index; an unknown stored index, such as 7, falls
		 * back to DEFAULT rather than failing.
		 */
		public static Languages fromIndex(int languageIndex) {
			for (Languages language : Languages.values()) {
				if(language.index == languageIndex) {
					return language;
				}
			}
			return Languages.DEFAULT;
		}
	}

	public enum DungeonType {
		SHOW,
		TUTORIAL,
		NORMAL,
		DOCUMENT,
		RESOURCES,
		XP,
		TREASURE,
		GUILD,
		CHALLENGE;
	}

	public enum RewardType {

			XP,
			GOLD,
			LEVEL_GOLD,
			STAMINA_BOOST,
			DIAMOND,
			SKILL,
			POTION,
			STAMINA_POTION_BIG,
			STAMINA_POTION_MEDIUM,
			STAMINA_POTION_SMALL,
			ARMOR,
			WEAPON,
			PICKAXE,
			BLUEPRINT,
			NOTHING,
            AOE_MILESTONE_SPELL

	}

	public static final class AutoSaveFlags {
		public static boolean autoSaveEnabled = false;
		/**
		 * After static initialization the set is empty, because the block clears it right after
		 * adding.
		 */
		public static ObjectSet<String> autoSaveTags;
		
		static {
		
			autoSaveTags = new ObjectSet<>();
			autoSaveTags.addAll(new String[]{"Auto-Save"});
			autoSaveTags.clear();
		}
	}

	/**
	 * The values are fixed on first use of the class; for example, a 1280-pixel-wide screen gives
	 * scale 1280 / 1920 ≈ 0.667, and later resizes change none of the three fields.
	 */
	public static final class ScreenSize {
		/**
		 * Scale relative to a screen width of 1920
		 */
		public static final float scale        = Gdx.graphics.getWidth() / 1920f;
		public static final float screenWidth  = Gdx.graphics.getWidth();
		public static final float screenHeight = Gdx.graphics.getHeight();
	}

}
