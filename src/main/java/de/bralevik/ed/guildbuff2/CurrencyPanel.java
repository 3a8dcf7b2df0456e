package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;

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
public final class CurrencyPanel extends f
{
    //@todo ref + methods to set/get values

    //ShadowLabels to show balances
    private ShadowLabel ressValueLabel, diamondsValueLabel, moonstoneValueLabel;
    /**
     * Read only inside c, so changing it after c has run has no effect.
     */
    private boolean premiumEnabled;

    /**
     * Constructor
     * @param premiumEnabled Whether the Premium balance will be shown
     */
    public CurrencyPanel(boolean premiumEnabled)
    {
        this.premiumEnabled = premiumEnabled;
    }

    @Override
    public final void c(float width, float height)
    {
        // super.c runs first because every row below is sized from this panel's k_3 and l_2.
        super.c(width, height);

        // One Runnable is shared by the three guild rows. Each plus click opens a new ShopDialog.
        Runnable shopAction = new Runnable() {@Override public final void run() {DialogManager.show(new ShopDialog());}};

        //Ressources
        CurrencyRow ressources = new CurrencyRow(
                                        new b_2(AtlasRegionAsset.ICON_RESS.getRegion()),
                                        ressValueLabel = new ShadowLabel(NumberFormatter.formatFloat((float)GuildManager.getRess()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x3d322dff)), false),
                                        shopAction);
        // Each row gets l_2 / 4F, which leaves room for four rows. The fourth is the premium row,
        // so without premium a quarter stays unused.
        ressources.c(k_3, l_2 / 4F);
        ressources.a(0F, l_2 - ressources.l_2);
        b(ressources);

        //Guildgems
        CurrencyRow diamonds = new CurrencyRow(
                                        new b_2(AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion()),
                                        diamondsValueLabel = new ShadowLabel(NumberFormatter.formatFloat((float)GuildManager.getGuildDiamonds()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x3d322dff)), false),
                                        shopAction);
        diamonds.c(k_3, l_2 / 4F);
        // Each row is placed from the previous row's j_3, so the rows must be built in this order.
        diamonds.a(0F, ressources.j_3 - diamonds.l_2);
        b(diamonds);

        //Moonstone
        CurrencyRow moonstone = new CurrencyRow(
                                        new b_2(AtlasRegionAsset.ICON_MOONSTONE.getRegion()),
                                        moonstoneValueLabel = new ShadowLabel(NumberFormatter.formatFloat((float)GuildManager.getMoonstones()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x3d322dff)), false),
                                        shopAction);
        moonstone.c(k_3, l_2 / 4F);
        moonstone.a(0F, diamonds.j_3 - moonstone.l_2);
        b(moonstone);

        //Premium
        if(premiumEnabled)
        {
            //ShadowLabel
            final ShadowLabel premiumLabel;

            //Actor
            final CurrencyRow premium = new CurrencyRow(
                                                        new b_2(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion()),
                                                        premiumLabel = new ShadowLabel(NumberFormatter.formatFloat((float)PremiumHandler.getBalance()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x3d322dff)), false),
                                                        new Runnable() {@Override public final void run() {ScreenManager.switchScreen(new PremiumShopScreen(new ScreenCaller((DoorTransitionScreen)ScreenManager.currentScreen)));}});
            // The premium row opens PremiumShopScreen instead of the shop dialog. The cast in its
            // Runnable needs ScreenManager.currentScreen to be a DoorTransitionScreen at click
            // time, or it throws ClassCastException.
            premium.c(k_3, l_2 / 4F);
            premium.a(0F, moonstone.j_3 - premium.l_2);
            b(premium);

            // The same earned/purchased text is built here and in both subscriptions below, so
            // format changes must be made in all three places.
            final TooltipPanel tooltip = new TooltipPanel(premium, premium.k_3,
                                                          KeySet.PREMIUM_TOOLTIP_EARNED.translate()+": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() +"\n"+
                                                          KeySet.PREMIUM_TOOLTIP_PURCHASED.translate()+": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());

            // Only the premium label and tooltip follow PREMIUM events. The three guild labels
            // change only through refreshLabels.
            EventBus.subscribe(Storage.IntegerValue.PREMIUM, new VarargsCallback() {@Override public final void invoke(Object... args)
            {
                premiumLabel.a(NumberFormatter.format(PremiumHandler.getBalance()));
                tooltip.setText(KeySet.PREMIUM_TOOLTIP_EARNED.translate()+": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() +"\n"+
                          KeySet.PREMIUM_TOOLTIP_PURCHASED.translate()+": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
            }}, true);

            //Update the tooltip text on language change
            EventBus.subscribe(Storage.IntegerValue.LANGUAGE, new VarargsCallback() {@Override public final void invoke(Object... args)
            {
                // A language change rebuilds only the tooltip, since the premium value does not
                // depend on the language.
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
        // Needs c to have run first. Before that the label fields are null and this throws
        // NullPointerException.
        ressValueLabel.a(NumberFormatter.formatFloat((float) GuildManager.getRess()));
        diamondsValueLabel.a(NumberFormatter.formatFloat((float) GuildManager.getGuildDiamonds()));
        moonstoneValueLabel.a(NumberFormatter.formatFloat((float) GuildManager.getMoonstones()));
    }

    /** Single row for Currency display */
    final class CurrencyRow extends f
    {
        //Data
        private b_2 icon;
        private ShadowLabel label;
        Runnable onClick;

        //Constructor
        CurrencyRow(b_2 icon, ShadowLabel label, Runnable onClick)
        {
            this.icon = icon;
            this.label = label;
            this.onClick = onClick;
        }

        //Setup
        @Override
        public final void c(float width, float height)
        {
            super.c(width, height);

            //Background
            a(new l(AtlasRegionAsset.CONTAINER_SPRITE_CURRENCY_GOLD.getRegion()));

            //Icon
            ActorScaling.scaleToHeight(icon, l_2);
            // The icon sits at 0.05 of the row's k_3, the label in the middle and the plus icon at
            // the far end (k_3 minus its own k_3).
            icon.a(k_3 * 0.05F, l_2 / 2F - icon.l_2 / 2F);
            b(icon);

            //Value
            label.c(k_3 * 0.5F, l_2 * 0.6F);
            // The label's c must come before this line, because the offset reads label.k_3 and
            // label.l_2.
            label.a(k_3 / 2F - label.k_3 / 2F, l_2 / 2F - label.l_2 / 2F);
            label.c(1);
            LabelScaler.fitFontScale(label, 1F);
            b(label);

            //PlusIcon
            b_2 plusIcon = new b_2(AtlasRegionAsset.BTN_SPRITE_ADD.getRegion());
            ActorScaling.scaleToHeight(plusIcon, l_2 * 0.95F);
            plusIcon.a(k_3 - plusIcon.k_3, l_2 / 2F - plusIcon.l_2 / 2F);
            b(plusIcon);

            //PlusButton
            plusIcon.a(new SoundClickListener()
            {
                @Override
                public final void a(com.badlogic.gdx.f.a.f event, float x, float y)
                {
                    super.a(event, x, y);//Sound

                    if(onClick != null) onClick.run();
                }
            });
        }
    }
}
