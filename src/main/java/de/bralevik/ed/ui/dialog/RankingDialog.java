/*
 * Opens a large tabbed dialog that shows a loading label and asks the server for rankings, passing
 * the current sort types of both ranking tabs. When the reply parses to JSON that holds both
 * "players" and "guilds", the loading label is cleared and a player tab and a guild tab are added
 * from those two parts. If either key is missing, the reply is ignored and the loading text stays.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.tabs.ranking.GuildRankingTab;
import de.bralevik.ed.ui.dialog.tabs.ranking.RankingListTab;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.net.ServerApi;

public final class RankingDialog extends TabbedDialog {

	public RankingDialog() {
		// 80% of the screen width and 90% of its height.
		super(ConstantHolder.ScreenSize.screenWidth * 0.8f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
	}

	@Override
	protected final void buildContent() {
		String load = KeySet.LOADING.translate();
		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle baseStyle = FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE);
		ShadowLabel loadLabel = new ShadowLabel(load, baseStyle);
		// The label covers the lower 85% of the content.
		loadLabel.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.85f);
		loadLabel.setPosition(0, 0);
		loadLabel.setAlignment(1);
		// The text is fitted to the full width but only a fifth of the label's height.
		LabelScaler.fitWithinSize(loadLabel, loadLabel.getWidth(), loadLabel.getHeight() * 0.2f);
		contentTable.addActor(loadLabel);

		ServerApi.getRankings(new MessageListener() {
			@Override
			public final void onMessage(String message) {
				JsonValue data = JsonExporter.parseJson(message);
				// Leaves the loading label in place when either part of the reply is absent.
				if (!data.has("players") || !data.has("guilds")) {
					return;
				}
				contentTable.clearChildren();
				// Tabs are built only after contentTable.clearChildren(), the players tab first with index 1,
				// then guilds with 2.
				addTab("playerRanking", new RankingListTab(contentTable, data.get("players")), 1, new Image(AtlasRegionAsset.ICON_HEAD.getRegion()));
				addTab("guildRanking", new GuildRankingTab(contentTable, data.get("guilds")), 2, new Image(AtlasRegionAsset.ICON_TENT.getRegion()));
			}
		}, RankingListTab.sortType, GuildRankingTab.sortType);
	}

	/**
	 * Three guild orderings and three player orderings.
	 */
	public enum SortType {
		GUILD_LEVEL,
		GUILD_PLAYER,
		GUILD_HONOR,
		PLAYER_LEVEL,
		PLAYER_STAGE,
		PLAYER_HONOR
	}
}
