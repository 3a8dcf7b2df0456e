package de.bralevik.ed.guild.dialog;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.data.GuildBankCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.dialog.shop.DonateTab;
import de.bralevik.ed.guild.dialog.shop.HistoryTab;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.BaseDialog2;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.net.ServerApi;

/** This class represents the dialog containing the guild's shop tabs: donation and donation history. */
public final class ShopDialog extends BaseDialog2
{
	/**
	 * instance is set only in addTabs and is cleared in M_. This means refreshInstance does
	 * nothing while the dialog is still on its first load, or after it has been closed.
	 */
	private static ShopDialog instance;

	public ShopDialog()
	{
		super(ConstantHolder.ScreenSize.screenWidth * 0.825F, ConstantHolder.ScreenSize.screenHeight * 0.9F);
	}

	/** Rebuilds {@link #instance} if set */
	public static void refreshInstance()
	{
		// Rebuilding starts over: the content is cleared, the loading label is shown again and the
		// bank data is requested again.
		if (instance != null) instance.initTable();
	}

	@Override
	protected void initTable()
	{
		// Delete old tabs
		contentTable.i();
		// Old tabs are cleared here so that a rebuild through refreshInstance does not keep the
		// previous tabs.
		clearTabs();

		// Create loading label
		final ShadowLabel label = new ShadowLabel(KeySet.LOADING.translate(),
				FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
		label.c(contentTable.k_3, contentTable.l_2 * 0.85F);
		label.a(0, 0);
		label.c(1);
		// The label is fitted to its own k_3 and to 0.2 of its own l_2.
		LabelScaler.fitWithinSize(label, label.k_3, label.l_2 * 0.2F);
		contentTable.b(label);

		// Load guild bank data
		ServerApi.getGuildBank(GuildManager.getGuildId(), new GuildBankCallback(this));
	}

	/** Adds the donation and history tabs. */
	public void addTabs()
	{
		// Delete old tabs
		contentTable.i();

		// Add donation tab
		this.addTab("donate", new DonateTab(this.contentTable), 1,
				new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_BTN_SHOP.getRegion()));
		// Add log tab
		this.addTab("history", new HistoryTab(this.contentTable), 2,
				new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HEAD.getRegion()));

		// Update instance
		instance = this;
	}

	@Override
	public boolean M_()
	{
		// instance is cleared before super.M_() is called, so refreshInstance no longer reaches
		// this dialog.
		instance = null;
		return super.M_();
	}
}
