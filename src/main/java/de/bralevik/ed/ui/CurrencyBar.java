package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.PremiumShopScreen;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

/**
 * Two rows stacked in one group: gold centred at 0.75 of l_2 and diamonds at 0.25. Each row has an
 * icon, a backdrop and a count label that is kept current through EventBus.
 */
public final class CurrencyBar extends com.badlogic.gdx.f.a.b.f {
    public CurrencyBar(float referenceWidth, float referenceHeight) {
        // When no flag is given, the add button opens the premium shop.
        this(referenceWidth, referenceHeight, true);
    }

    public CurrencyBar(float referenceWidth, float referenceHeight, boolean openPremiumShop) {
        // size and position
        final float border = referenceWidth * 0.1F;
        this.c(border * 2F, border);
        // This reads k_3 and l_2, so it has to stay after the call above.
        this.a(referenceWidth - this.k_3 * 1.1F, referenceHeight - this.l_2 * 1.12F);

        // -----------------------------------------------------------------------------------------------------------------------------------

        // GOLD
        final com.badlogic.gdx.f.a.b.f goldGroup = new com.badlogic.gdx.f.a.b.f();
        // Both rows are 0.45 of l_2 tall, so they leave a gap between them. With l_2 = 100, gold
        // starts at 75 - 22.5 = 52.5 and diamonds at 25 - 22.5 = 2.5.
        goldGroup.c(this.k_3, this.l_2 * 0.45F);
        goldGroup.d(this.l_2 * 0.75F - goldGroup.l_2 / 2F);
        this.b(goldGroup);

        final com.badlogic.gdx.f.a.b.b_2 goldSymbol = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion());
        ActorScaling.fitToWidth(goldSymbol, goldGroup.l_2);
        goldSymbol.a(0, goldGroup.l_2 / 2F - goldSymbol.l_2 / 2F);

        // background
        final com.badlogic.gdx.f.a.b.b_2 background = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_CURRENCY_GOLD.getRegion());
        // The backdrop is half a symbol narrower than the row and starts at 0.35 of the symbol
        // width. The icon therefore overlaps its left end.
        ActorScaling.fitToBounds(background, goldGroup.k_3 - goldSymbol.k_3 / 2F, goldSymbol.l_2);
        background.a(goldSymbol.k_3 * 0.35F, goldGroup.l_2 / 2F - background.l_2 / 2F);

        goldGroup.b(background);
        goldGroup.b(goldSymbol);

        // label
        final ShadowLabel goldLabel = new ShadowLabel(NumberFormatter.formatFloat(Storage.IntegerValue.COINS.getValue()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x3D322DFF)), false);
        goldLabel.c(goldGroup.k_3 * 0.5F, goldGroup.l_2 * 0.6F);
        goldLabel.a(goldGroup.k_3 / 2F - goldLabel.k_3 / 2F, goldGroup.l_2 / 2F - goldLabel.l_2 / 2F);
        goldLabel.c(1); // center alignment

        LabelScaler.fitWithMargin(goldLabel, 1F);

        goldGroup.b(goldLabel);

        // The label is rebuilt from Storage on every COINS event, not from the callback arguments.
        EventBus.subscribe(Storage.IntegerValue.COINS, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                goldLabel.a(NumberFormatter.formatFloat(Storage.IntegerValue.COINS.getValue()));
            }
        }, true);

        // -----------------------------------------------------------------------------------------------------------------------------------

        // DIAMONDS
        final com.badlogic.gdx.f.a.b.f diamondGroup = new com.badlogic.gdx.f.a.b.f();
        diamondGroup.c(this.k_3, this.l_2 * 0.45F);
        diamondGroup.d(this.l_2 * 0.25F - diamondGroup.l_2 / 2F);

        final com.badlogic.gdx.f.a.b.b_2 diamondSymbol = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion());
        ActorScaling.fitToWidth(diamondSymbol, diamondGroup.l_2);
        diamondSymbol.a(0, diamondGroup.l_2 / 2F - diamondSymbol.l_2 / 2F);

        // background
        final com.badlogic.gdx.f.a.b.b_2 diamondBackground = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_CURRENCY_DIAMONDS.getRegion());
        ActorScaling.fitToBounds(diamondBackground, diamondGroup.k_3 - diamondSymbol.k_3 / 2F, diamondGroup.l_2);
        // The diamond backdrop starts at 0.75 of the symbol width, not 0.35 as in the gold row.
        diamondBackground.a(diamondSymbol.k_3 * 0.75F, diamondGroup.l_2 / 2F - diamondBackground.l_2 / 2F);

        diamondGroup.b(diamondBackground);
        this.b(diamondGroup);
        diamondGroup.b(diamondSymbol);

        // buy button
        final com.badlogic.gdx.f.a.b.b_2 addButton = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.BTN_SPRITE_ADD.getRegion());
        ActorScaling.fitToWidth(addButton, diamondGroup.l_2 * 0.875F);
        // The button's x is taken from diamondBackground's i_3 and k_3, so this has to follow the
        // backdrop's placement. It sits one and a half button widths in from that edge.
        addButton.a(diamondBackground.k_3 + diamondBackground.i_3 - addButton.k_3 * 1.5F, diamondGroup.l_2 / 2F - addButton.l_2 * 0.55f);

        diamondGroup.b(addButton);

        // There are three cases. During the tutorial the button is only tinted through Tutorial.
        // Outside it, the button either opens the shop or gets b_2.e with no listener.
        if (!Tutorial.isRunning()) {
            if (openPremiumShop) {
                addButton.a(new SoundClickListener() {
                    @Override
                    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                        super.a(event, x, y);
                        // The current screen must be a DoorTransitionScreen when the click
                        // happens, or this cast throws.
                        ScreenManager.switchScreen(new PremiumShopScreen(new ScreenCaller(((DoorTransitionScreen) ScreenManager.currentScreen))));
                    }
                });
            } else {
                addButton.a(com.badlogic.gdx.graphics.b_2.e);
            }
        } else {
            Tutorial.applyColor(addButton, com.badlogic.gdx.graphics.b_2.e);
        }

        // label
        final ShadowLabel diamondLabel = new ShadowLabel(NumberFormatter.formatFloat(PremiumHandler.getTotalPremium()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x3D322DFF)), false);
        diamondLabel.c(diamondGroup.k_3 / 2F, diamondGroup.l_2 * 0.6F);
        diamondLabel.a(diamondGroup.k_3 / 2F - diamondLabel.k_3 / 2F, diamondGroup.l_2 / 2F - diamondLabel.l_2 / 2F);
        diamondLabel.c(1); // center alignment
        LabelScaler.fitWithMargin(diamondLabel, 1F);

        diamondGroup.b(diamondLabel);

        // The tooltip text is built once here, and the subscriptions below rebuild it with the
        // same format.
        final TooltipPanel tooltipPanel = new TooltipPanel(diamondGroup, diamondGroup.k_3,
                KeySet.PREMIUM_TOOLTIP_EARNED.translate() + ": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() + "\n"
                        + KeySet.PREMIUM_TOOLTIP_PURCHASED.translate() + ": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());

        // The label shows PremiumHandler's total, while the tooltip lists the earned and purchased
        // values separately.
        EventBus.subscribe(Storage.IntegerValue.PREMIUM, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                diamondLabel.a(NumberFormatter.formatFloat(PremiumHandler.getTotalPremium()));
                tooltipPanel.setText(KeySet.PREMIUM_TOOLTIP_EARNED.translate() + ": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() + "\n"
                        + KeySet.PREMIUM_TOOLTIP_PURCHASED.translate() + ": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
            }
        }, true);

        // A language change only retranslates the tooltip captions. The numbers are reread but do
        // not change.
        EventBus.subscribe(Storage.IntegerValue.LANGUAGE, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                tooltipPanel.setText(KeySet.PREMIUM_TOOLTIP_EARNED.translate() + ": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() + "\n"
                        + KeySet.PREMIUM_TOOLTIP_PURCHASED.translate() + ": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
            }
        }, true);

        // -----------------------------------------------------------------------------------------------------------------------------------

        if (Tutorial.isRunning()) {
            // In the tutorial, diamondGroup's f_3 is set as well, on top of the button tint above.
            diamondGroup.f_3 = com.badlogic.gdx.f.a.i.disabled;
        }
    }

}
