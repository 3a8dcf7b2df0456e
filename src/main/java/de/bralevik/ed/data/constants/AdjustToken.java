/*
 * Maps each tracked game event to a pair of identifier strings, one for Android and one for iOS,
 * and picks between them when asked, based on the libGDX application type. Each constant lists its
 * two strings in a fixed order. getToken reads Gdx.app, so it can only work once the libGDX
 * application has been created.
 */
package de.bralevik.ed.data.constants;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public enum AdjustToken {
	
	COIN_GAIN_MERCHANT("5jxd1q", "mznuuv"),
	COIN_SPENT_MERCHANT("ix5evr", "va61ki"),
	DUNGEON_10("47p0xa", "abjvid"),
	DUNGEON_15("g47at4", "aor90h"),
	DUNGEON_2("9qpsx4", "jmyh8h"),
	DUNGEON_20("ofl2gn", "nsoi8n"),
	DUNGEON_3("dag6b5", "g8q83i"),
	DUNGEON_30("vzhrpp", "1tkdy8"),
	DUNGEON_40("j5lx59", "udr03q"),
	DUNGEON_5("nyxwvj", "bmyg7a"),
	DUNGEON_50("kghzux", "j6638v"),
	EQUIPMENT_CRAFTET("w9ph17", "rssx75"),
	PLAYER_DIED("3rzkuz", "mc3q31"),
	PREMIUM_GAIN_VIDEO("y5c7cl", "jhnve5"),
	PREMIUM_SPENT_CRAFTING("h9hbnf", "l53ook"),
	PREMIUM_SPENT_MERCHANT("qqwl8v", "mfumiw"),
	PREMIUM_SPENT_STAMINA("2kn5ym", "eaqmqm"),
	REGISTRATION("pe1vwd", "outplj"),
	STAMINA_HEALTH_GAIN_VIDEO("elt5ki", "t1ear4"),
	VIDEO_FAILURE("6xxd9v", "75tdg4"),
	VIDEO_START("ejzy65", "ah4axp"),
	VIDEO_SUCCESS("s2v58j", "5pqh5z"),
	PURCHASE("vlazyr", "yzzazw"),
	PREMIUM_SPENT_ARENATICKET("umlb24", "2sls2f"),
	PREMIUM_SPENT_ARENATICKETS("h051xw", "v15q6y"),
	PREMIUM_SPENT_SHARPEN("kg3ypa", "134id8"),
	PREMIUM_SPENT_REVIVE("tjfwpu", "r6kq7b"),
	PREMIUM_SPENT_HANDLER_NEW("r3ac4d", "kb0ixg"),
	LEVEL_UP("3m0ujq", "fmrswn"),
	FIRST_PURCHASE("k3yypz", "dyynmf"),
	SECOND_SESSION("pw4rwc", "9q1x2z"),
	GUILD_FOUNDED("2bymme", "bmi414"),
	GUILD_DELETED("agx1j9", "aalagj"),
	GUILD_DONATED_PREMIUM("5yozgg", "n2skx8"),
	GUILD_DONATED_RESOURCES("qx2au8", "4ghd17"),
	GUILD_BUFF_ACTIVATED("4pgebw","oxrg1y"),
	GUILD_LEVEL_UP("pxgll3", "eenqws"),
	GUILD_PORTAL_OPENED("cyi613", "rp13rk"),
	GUILD_PORTAL_SOLVED("j772e3", "117s5z"),
	GUILD_PORTAL_ENTER("3ghs3v", "te2gpu");
	
	/**
	 * Both token fields are set only by the constructor and are read only by getToken.
	 */
	private String androidToken;
	private String iosToken;
	
	/**
	 * Argument order matters: the first string is returned on Android and the second on iOS, so
	 * swapping them in a new constant would give each platform the other's identifier.
	 */
	AdjustToken(String androidToken, String iosToken){
		this.androidToken = androidToken;
		this.iosToken = iosToken;
	}
	
	/**
	 * Checks on which Device the Game is running to return a correct token
	 *
	 * @return AdjustToken String
	 */
	public final String getToken() {
		// Desktop, WebGL and any other application type fail both checks and get a fixed literal
		// string, so callers on those platforms never receive either token.
		return Gdx.app.getType() == Application.ApplicationType.Android? androidToken
				 : Gdx.app.getType() == Application.ApplicationType.iOS? iosToken : "~Meow~ =^-^= ~Meow~";
	}
}
