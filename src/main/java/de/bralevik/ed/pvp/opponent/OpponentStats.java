package de.bralevik.ed.pvp.opponent;

import de.bralevik.ed.data.constants.ConstantHolder;

/**
 * Wrapper for opponent stats
 *
 */

public final class OpponentStats {
    public int level, defense, health, attack, rank;
    public String name, avatarPath;
    public ConstantHolder.Languages language;
    public long userId;
    public boolean isBoss, isOnline;

    /**
     * Parameter order differs from field order: attack and rank come after isoLanguage. The
     * language tag is resolved to an enum once, here.
     */
    public OpponentStats(int level, int defense, int health, String name, String avatarPath, String isoLanguage, int attack, int rank, long userId, boolean isBoss, boolean isOnline) {
        this.level = level;
        this.rank = rank;
        this.defense = defense;
        this.health = health;
        this.name = name;
        this.avatarPath = avatarPath;
        this.language = ConstantHolder.Languages.fromLanguageTag(isoLanguage);
        this.attack = attack;
        this.userId = userId;
        this.isBoss = isBoss;
        this.isOnline = isOnline;
    }
}
