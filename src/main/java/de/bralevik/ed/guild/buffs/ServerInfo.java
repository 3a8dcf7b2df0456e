/*
 * Immutable server description; the constructor copies each argument into a final field and
 * converts the language tag to a Languages value.
 */
package de.bralevik.ed.guild.buffs;

import de.bralevik.ed.data.constants.ConstantHolder;

public final class ServerInfo {
	public final int id, minLevel, maxLevel, slots, width, height;
	public final long timeout;
	public final String code;
	public final boolean enabled, visible, inRange;
	public final ConstantHolder.Languages language;
	
	public ServerInfo(final int id, final String code, final int minLevel, final int maxLevel, final boolean enabled, final boolean visible, final int slots, final int w, final int h, final long timeout, final String language) {
		this.id = id;
		this.code = code;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.enabled = enabled;
		this.visible = visible;
		this.slots = slots;
		this.width = w;
		this.height = h;
		this.timeout = timeout;
		this.language = ConstantHolder.Languages.fromLanguageTag(language);
		
		// Derived once: maxLevel 10 with minLevel 5 gives true, 3 with 5 gives false, and equal
		// bounds give true.
		this.inRange = this.maxLevel >= this.minLevel;
	}

}
