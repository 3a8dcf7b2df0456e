/*
 * Builds a vertical stack of currency rows: three guild balances read from GuildManager, plus a
 * premium balance row when premiumEnabled is set. Nothing is built in the constructor; setSize
 * creates and places every row, so it must run before refreshLabels, whose label fields stay null
 * until then. Each CurrencyRow lays out an icon, a centred value and a plus icon whose click runs
 * the row's Runnable: the shop dialog for the guild currencies, the premium shop screen for
 * premium. The guild labels are rewritten by refreshLabels, while the premium row updates itself
 * through two EventBus subscriptions made in setSize.
 */
package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.dialog.ShopDialog;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

/**
 * Panel showing currency balances
 */
public final class CurrencyPanel extends Table
{
    //@todo ref + methods to set/get values

    //ShadowLabels to show balances
    private ShadowLabel ressValueLabel, diamondsValueLabel, moonstoneValueLabel;
    /**
     * Fixed at construction and read only in setSize, where it decides whether the fourth row, its
     * tooltip and both subscriptions exist.
     */
    private boolean premiumEnabled;

    /**
     * Constructor
     * @param premiumEnabled Whether the Premium balance will be shown
     */
    public CurrencyPanel(boolean premiumEnabled)
    {
        // Only the flag is stored, because every row's size is derived from the panel's own width
        // and height, which are known only in setSize.
        this.premiumEnabled = premiumEnabled;
    }

    @Override
    public final void setSize(float width, float height)
    {
        // super.setSize runs first because every row below is sized from this panel's width and height.
        super.setSize(width, height);

        // One Runnable is shared by the three guild rows, and each click shows a new ShopDialog
        // through DialogManager.
        Runnable shopAction = new Runnable() {@Override public final void run() {DialogManager.show(new ShopDialog());}};

        //Ressources
        CurrencyRow ressources = new CurrencyRow(
                                        new Image(AtlasRegionAsset.ICON_RESS.getRegion()),
                                        ressValueLabel = new ShadowLabel(NumberFormatter.formatFloat((float)GuildManager.getRess()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x3d322dff)), false),
                                        shopAction);
        // Each row gets height / 4F, which leaves room for four rows. The fourth is the premium row,
        // so without premium a quarter stays unused.
        ressources.setSize(getWidth(), getHeight() / 4F);
        // The first row's top edge meets the panel's top edge. For example, height 200 gives rows
        // of 50, at y 150, 100 and 50, and 0 for premium.
        ressources.setPosition(0F, getHeight() - ressources.getHeight());
        addActor(ressources);

        //Guildgems
        CurrencyRow diamonds = new CurrencyRow(
                                        new Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion()),
                                        diamondsValueLabel = new ShadowLabel(NumberFormatter.formatFloat((float)GuildManager.getGuildDiamonds()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x3d322dff)), false),
                                        shopAction);
        diamonds.setSize(getWidth(), getHeight() / 4F);
        // Each row is placed from the previous row's y, so the rows must be built in this order.
        diamonds.setPosition(0F, ressources.getY() - diamonds.getHeight());
        addActor(diamonds);

        //Moonstone
        CurrencyRow moonstone = new CurrencyRow(
                                        new Image(AtlasRegionAsset.ICON_MOONSTONE.getRegion()),
                                        moonstoneValueLabel = new ShadowLabel(NumberFormatter.formatFloat((float)GuildManager.getMoonstones()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x3d322dff)), false),
                                        shopAction);
        moonstone.setSize(getWidth(), getHeight() / 4F);
        // Continuing the example, moonstone lands at 100 − 50 = 50.
        moonstone.setPosition(0F, diamonds.getY() - moonstone.getHeight());
        addActor(moonstone);

        //Premium
        if(premiumEnabled)
        {
            //ShadowLabel
            final ShadowLabel premiumLabel;

            //Actor
            final CurrencyRow premium = new CurrencyRow(
                                                        new Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion()),
                                                        premiumLabel = new ShadowLabel(NumberFormatter.formatFloat((float)PremiumHandler.getTotalPremium()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x3d322dff)), false),
                                                        new Runnable() {@Override public final void run() {ScreenManager.switchScreen(new PremiumShopScreen(new ScreenCaller((DoorTransitionScreen)ScreenManager.currentScreen)));}});
            // The premium row takes the last quarter, which is y 0 when the panel height is 200.
            premium.setSize(getWidth(), getHeight() / 4F);
            premium.setPosition(0F, moonstone.getY() - premium.getHeight());
            addActor(premium);

            // The tooltip is given the premium row and shows the earned and purchased premium
            // counts from Storage; this text is only the starting value, and the two subscriptions
            // below rebuild it.
            final TooltipPanel tooltip = new TooltipPanel(premium, premium.getWidth(),
                                                          KeySet.PREMIUM_TOOLTIP_EARNED.translate()+": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() +"\n"+
                                                          KeySet.PREMIUM_TOOLTIP_PURCHASED.translate()+": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());

            // On each PREMIUM storage event, both the row's value and the tooltip counts are
            // rebuilt from PremiumHandler and Storage, so refreshLabels does not need to touch the
            // premium label.
            EventBus.subscribe(Storage.IntegerValue.PREMIUM, new VarargsCallback() {@Override public final void invoke(Object... args)
            {
                premiumLabel.setText(NumberFormatter.format(PremiumHandler.getTotalPremium()));
                tooltip.setText(KeySet.PREMIUM_TOOLTIP_EARNED.translate()+": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() +"\n"+
                          KeySet.PREMIUM_TOOLTIP_PURCHASED.translate()+": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
            }}, true);

            //Update the tooltip text on language change
            EventBus.subscribe(Storage.IntegerValue.LANGUAGE, new VarargsCallback() {@Override public final void invoke(Object... args)
            {
                // Only the tooltip is rebuilt here, because its text comes from translate(), while
                // the number in the label does not depend on the language.
                tooltip.setText(KeySet.PREMIUM_TOOLTIP_EARNED.translate()+": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() +"\n"+
                          KeySet.PREMIUM_TOOLTIP_PURCHASED.translate()+": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
            }}, true);
        }

    }

    /**
     * Helper to refresh the currency (external)
     * labels
     */
    public final void refreshLabels()
    {
        // Each value is cast to float and formatted with formatFloat, the same way the labels were
        // first filled in setSize.
        ressValueLabel.setText(NumberFormatter.formatFloat((float) GuildManager.getRess()));
        diamondsValueLabel.setText(NumberFormatter.formatFloat((float) GuildManager.getGuildDiamonds()));
        moonstoneValueLabel.setText(NumberFormatter.formatFloat((float) GuildManager.getMoonstones()));
    }

    /** Single row for Currency display */
    final class CurrencyRow extends Table
    {
        //Data
        private Image icon;
        private ShadowLabel label;
        /**
         * May be null; the click handler checks it before running, so a row can be built without
         * an action.
         */
        Runnable onClick;

        //Constructor
        CurrencyRow(Image icon, ShadowLabel label, Runnable onClick)
        {
            // Only references are stored; the background, positions and click listener are all set
            // in setSize.
            this.icon = icon;
            this.label = label;
            this.onClick = onClick;
        }

        //Setup
        @Override
        public final void setSize(float width, float height)
        {
            // super.setSize runs first so that getWidth and getHeight below return the new size.
            super.setSize(width, height);

            //Background
            setBackground(new TextureRegionDrawable(AtlasRegionAsset.CONTAINER_SPRITE_CURRENCY_GOLD.getRegion()));

            //Icon
            ActorScaling.fitToWidth(icon, getHeight());
            // The icon sits at 0.05 of the row's width, the label in the middle and the plus icon at
            // the far end (width minus its own width).
            icon.setPosition(getWidth() * 0.05F, getHeight() / 2F - icon.getHeight() / 2F);
            addActor(icon);

            //Value
            label.setSize(getWidth() * 0.5F, getHeight() * 0.6F);
            // The label's setSize must come before this line, because the offset reads label.width and
            // label.height.
            label.setPosition(getWidth() / 2F - label.getWidth() / 2F, getHeight() / 2F - label.getHeight() / 2F);
            // Alignment 1 is libGDX Align.center, so the text centres within the label's 50% by
            // 60% box.
            label.setAlignment(1);
            LabelScaler.fitWithMargin(label, 1F);
            addActor(label);

            //PlusIcon
            Image plusIcon = new Image(AtlasRegionAsset.BTN_SPRITE_ADD.getRegion());
            // The plus icon is fitted to 95% of the row height.
            ActorScaling.fitToWidth(plusIcon, getHeight() * 0.95F);
            plusIcon.setPosition(getWidth() - plusIcon.getWidth(), getHeight() / 2F - plusIcon.getHeight() / 2F);
            addActor(plusIcon);

            //PlusButton
            plusIcon.addListener(new SoundClickListener()
            {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);//Sound

                    // A null onClick makes the plus icon play only the click sound.
                    if(onClick != null) onClick.run();
                }
            });
        }
    }
}
