package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.utils.o;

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

public final class RankingDialog extends TabDialog {

	public RankingDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.8f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
	}

	@Override
	protected final void layoutContent() {
		String load = KeySet.LOADING.translate();
		com.badlogic.gdx.f.a.b.c_2.a_2 baseStyle = FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c);
		ShadowLabel loadLabel = new ShadowLabel(load, baseStyle);
		loadLabel.c(contentTable.k_3, contentTable.l_2 * 0.85f);
		loadLabel.a(0, 0);
		loadLabel.c(1);
		LabelScaler.fitWithinSize(loadLabel, loadLabel.k_3, loadLabel.l_2 * 0.2f);
		contentTable.b(loadLabel);

		// Sort orders come from the tabs' static fields, so the request uses whatever each tab
		// last held.
		ServerApi.getRankings(new MessageListener() {
			@Override
			public final void onMessage(String message) {
				o data = JsonExporter.parseJson(message);
				// If either key is missing, the method returns before contentTable changes, so the
				// loading label stays up.
				if (!data.b("players") || !data.b("guilds")) {
					return;
				}
				contentTable.i();
				// Tabs are built only after contentTable.i(), the players tab first with index 1,
				// then guilds with 2.
				addTab("playerRanking", new RankingListTab(contentTable, data.a("players")), 1, new b_2(AtlasRegionAsset.ICON_HEAD.getRegion()));
				addTab("guildRanking", new GuildRankingTab(contentTable, data.a("guilds")), 2, new b_2(AtlasRegionAsset.ICON_TENT.getRegion()));
			}
		}, RankingListTab.sortType, GuildRankingTab.sortType);
	}

	public enum SortType {
		GUILD_LEVEL,
		GUILD_PLAYER,
		GUILD_HONOR,
		PLAYER_LEVEL,
		PLAYER_STAGE,
		PLAYER_HONOR
	}
}
