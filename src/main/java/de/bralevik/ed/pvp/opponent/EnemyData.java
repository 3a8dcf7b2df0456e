/*
 * Holds one arena opponent as a plain record of public fields. The constructor fills all of them
 * once, and callers then read or overwrite them directly.
 */
package de.bralevik.ed.pvp.opponent;

import de.bralevik.ed.data.constants.ConstantHolder;

/**
 * One opponent of the arena list (a findEnemiesNew entry): name, guild, language, ids, avatar,
 * level, rank and fight score.
 *
 */

public final class EnemyData {
    public String name, guildName;
    public ConstantHolder.Languages language;
    /**
     * The numbers are stored as given, with no range checks.
     */
    public int userId, guildId, avatar, level, rank, fightScore;

    /**
     * The language tag is resolved to an enum once, here.
     */
    public EnemyData(String name, String guildName, String isoLanguage, int userId, int guildId, int avatar, int level, int rank, int fightScore) {
        this.name = name;
        this.guildName = guildName;
        // The result for a tag that fromLanguageTag does not know depends on that method.
        this.language = ConstantHolder.Languages.fromLanguageTag(isoLanguage);
        this.userId = userId;
        this.guildId = guildId;
        this.avatar = avatar;
        this.level = level;
        this.rank = rank;
        this.fightScore = fightScore;
    }
}
