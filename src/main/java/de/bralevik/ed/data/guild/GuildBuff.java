/*
 * Defines the fixed set of guild buffs. Each buff carries a numeric type id, a base cost and
 * amount, a duration in seconds, text keys and two atlas images. Callers look a buff up by its id
 * with fromTypeId and show its text through nameKey and getDescription. Cost and amount are
 * multiplied by the guild member limit, which is read from GuildManager at call time.
 */
package de.bralevik.ed.data.guild;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.data.GuildManager;

public enum GuildBuff {
	/**
	 * Durations are in seconds: 30 * 60 gives 1800 here, and 60 * 60 gives 3600 for the other
	 * buffs.
	 */
	NO_STAMINA(6, 500, 8, 30 * 60, KeySet.GUILDBUFF_NO_STAMINA_NAME,
			KeySet.GUILDBUFF_NO_STAMINA_DESCRIPTION, AtlasRegionAsset.GUILDBUFF_NO_STAMINA, AtlasRegionAsset.GUILDBUFF_NO_STAMINA_BACK),
	/**
	 * This is the one constant passing an extra argument, and its 50 becomes descriptionArg, so
	 * its description is formatted instead of only translated.
	 */
	XP_BONUS(7, 300, 6, 60 * 60, KeySet.GUILDBUFF_XP_BONUS_NAME,
			KeySet.GUILDBUFF_XP_BONUS_DESCRIPTION, 50, AtlasRegionAsset.GUILDBUFF_XP, AtlasRegionAsset.GUILDBUFF_XP_BACK),
	DOUBLE_FRAGMENT(8, 240, 5, 60 * 60, KeySet.GUILDBUFF_FRAGMENTS_NAME,
			KeySet.GUILDBUFF_FRAGMENTS_DESCRIPTION, AtlasRegionAsset.GUILDBUFF_FRAGMENT, AtlasRegionAsset.GUILDBUFF_FRAGMENT_BACK),
	DOUBLE_RESOURCE(9, 200, 4, 60 * 60, KeySet.GUILDBUFF_DOUBLE_RESOURCE_NAME,
			KeySet.GUILDBUFF_DOUBLE_RESOURCE_DESCRIPTION, AtlasRegionAsset.GUILDBUFF_DOUBLE_LOOT, AtlasRegionAsset.GUILDBUFF_DOUBLE_LOOT_BACK),
	DOUBLE_COIN(10, 160, 3, 60 * 60, KeySet.GUILDBUFF_DOUBLE_COIN_NAME,
			KeySet.GUILDBUFF_DOUBLE_COIN_DESCRIPTION, AtlasRegionAsset.GUILDBUFF_DOUBLE_LOOT, AtlasRegionAsset.GUILDBUFF_DOUBLE_LOOT_BACK);

	public final int typeId;

	private final int BaseCost;

	private final int BaseAmount;

	private final int BaseExtra;

	public final int durationSeconds;

	public final KeySet nameKey;

	private final KeySet DescriptionKey;

	public final int descriptionArg;

	public final AtlasRegionAsset iconAsset;
	
	public final AtlasRegionAsset backgroundAsset;

	GuildBuff(int pTypeId, int pCost, int pAmount, int pDurationSeconds,
			KeySet pNameKey, KeySet pDescriptionKey, AtlasRegionAsset pAsset, AtlasRegionAsset pBackAsset) {
		// Delegates with an extra of 0, which makes getDescription use plain translation.
		this(pTypeId, pCost, pAmount, pDurationSeconds, pNameKey,
				pDescriptionKey, 0, pAsset, pBackAsset);
	}

	GuildBuff(int pTypeId, int pCost, int pAmount, int pDurationSeconds,
			KeySet pNameKey, KeySet pDescriptionKey, int pExtra, AtlasRegionAsset pAsset, AtlasRegionAsset pBackAsset) {
		typeId = pTypeId;
		BaseCost = pCost;
		BaseAmount = pAmount;
		BaseExtra = 0;
		durationSeconds = pDurationSeconds;
		nameKey = pNameKey;
		DescriptionKey = pDescriptionKey;
		descriptionArg = pExtra;
		iconAsset = pAsset;
		backgroundAsset = pBackAsset;
	}
	
	public static GuildBuff fromTypeId(final int pTypeId){
		// Scans all constants in order and returns null when no buff has the id, so callers must
		// check the result.
		for(GuildBuff buff : values()){
			if(buff.typeId == pTypeId){
				return buff;
			}
		}
		return null;
	}
	
	public final String getDescription(){
		if(descriptionArg > 0){
			return DescriptionKey.format(Integer.valueOf(descriptionArg));
		} else {
			return DescriptionKey.translate();
		}
	}
	
	public final int getScaledCost(){
		// Reads the limit on every call, so the result follows the current limit; for example,
		// NO_STAMINA at 500 with a limit of 20 costs 10000.
		return BaseCost * GuildManager.getMemberLimit();
	}
	
	public final int getScaledAmount(){
		return BaseAmount * GuildManager.getMemberLimit();
	}
	
	public final int getScaledExtra(){
		return BaseExtra * GuildManager.getMemberLimit();
	}
}
