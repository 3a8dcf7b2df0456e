/*
 * Builds a LabeledTextRow whose text is the message prefixed with "-i-" and whose one extra image
 * is the flag of the given language. The ServerInfo constructor feeds in the server code and
 * language, and the two-argument form uses the default ROUNDS style.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder.Languages;
import de.bralevik.ed.guild.buffs.ServerInfo;

/**
 * A label with an additional language flag icon
 */
public final class InfoLabel extends LabeledTextRow {
	public InfoLabel(ServerInfo server) {
		this(server.code, server.language);
	}
	
	public InfoLabel(String message, Languages language) {
		this(message, language, FontAsset.ROUNDS.createDefaultStyle());
	}
	
	public InfoLabel(String message, Languages language, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
		super(labelName(message), style, flagImages(language));
		
		// 8 is libGDX's Align.left.
		alignment = 8;
	}
	
	private static String labelName(String message) {
		return "-i-" + message;
	}
	
	private static com.badlogic.gdx.scenes.scene2d.ui.Image[] flagImages(Languages language) {
		com.badlogic.gdx.scenes.scene2d.ui.Image image = new com.badlogic.gdx.scenes.scene2d.ui.Image(language.flag.getRegion());
		image.setUserObject(0.5f);
		return new com.badlogic.gdx.scenes.scene2d.ui.Image[] {image};
	}
	
}
