package de.bralevik.ed.guild.dialog;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.data.GuildBankCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.DonateTab;
import de.bralevik.ed.guild.DonationList;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.TabbedDialog;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.net.ServerApi;

/** This class represents the dialog containing the guild's shop tabs: donation and donation history. */
public final class ShopDialog extends TabbedDialog
{
	/**
	 * instance is set only in addTabs and is cleared in remove. This means refreshInstance does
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
		if (instance != null) instance.buildContent();
	}

	@Override
	protected void buildContent()
	{
		// Delete old tabs
		contentTable.clearChildren();
		// Old tabs are cleared here so that a rebuild through refreshInstance does not keep the
		// previous tabs.
		clearTabs();

		// Create loading label
		final ShadowLabel label = new ShadowLabel(KeySet.LOADING.translate(),
				FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
		label.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.85F);
		label.setPosition(0, 0);
		label.setAlignment(1);
		// The label is fitted to its own width and to 0.2 of its own height.
		LabelScaler.fitWithinSize(label, label.getWidth(), label.getHeight() * 0.2F);
		contentTable.addActor(label);

		// Load guild bank data
		ServerApi.getGuildBank(GuildManager.getGuildId(), new GuildBankCallback(this));
	}

	/** Adds the donation and history tabs. */
	public void addTabs()
	{
		// Delete old tabs
		contentTable.clearChildren();

		// Add donation tab
		this.addTab("donate", new DonateTab(this.contentTable), 1,
				new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_BTN_SHOP.getRegion()));
		// Add log tab
		this.addTab("history", new DonationList(this.contentTable), 2,
				new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HEAD.getRegion()));

		// Update instance
		instance = this;
	}

	@Override
	public boolean remove()
	{
		// instance is cleared before super.remove() is called, so refreshInstance no longer reaches
		// this dialog.
		instance = null;
		return super.remove();
	}
}
