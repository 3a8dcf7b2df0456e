/*
 * Draws a top-right currency panel with a gold row above a diamond row, each showing an icon over
 * a backdrop and a formatted count. The counts come from Storage and PremiumHandler and are
 * refreshed by EventBus callbacks for COINS and PREMIUM. The diamond row also carries an add
 * button that can open the premium shop, plus a TooltipPanel listing earned and purchased
 * diamonds, whose text is rebuilt on PREMIUM and LANGUAGE events. While a tutorial runs, the
 * diamond row is greyed and blocked from touches.
 */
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
 * Two rows stacked in one group: gold centred at 0.75 of height and diamonds at 0.25. Each row has an
 * icon, a backdrop and a count label that is kept current through EventBus.
 */
public final class CurrencyBar extends com.badlogic.gdx.scenes.scene2d.ui.Table {
    /**
     * Same as the three-argument form with openPremiumShop true, so the add button opens the shop
     * outside the tutorial.
     */
    public CurrencyBar(float referenceWidth, float referenceHeight) {
        this(referenceWidth, referenceHeight, true);
    }

    public CurrencyBar(float referenceWidth, float referenceHeight, boolean openPremiumShop) {
        // size and position
        final float border = referenceWidth * 0.1F;
        // The bar is 0.2 × referenceWidth wide and 0.1 × referenceWidth tall; with referenceWidth
        // 1000 that is 200 × 100, and the next line puts it at x = 1000 − 220 = 780, y =
        // referenceHeight − 112.
        this.setSize(border * 2F, border);
        // This reads width and height, so it has to stay after the call above.
        this.setPosition(referenceWidth - this.getWidth() * 1.1F, referenceHeight - this.getHeight() * 1.12F);

        // -----------------------------------------------------------------------------------------------------------------------------------

        // GOLD
        final com.badlogic.gdx.scenes.scene2d.ui.Table goldGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // Both rows are 0.45 of height tall, so they leave a gap between them. With height = 100, gold
        // starts at 75 - 22.5 = 52.5 and diamonds at 25 - 22.5 = 2.5.
        goldGroup.setSize(this.getWidth(), this.getHeight() * 0.45F);
        goldGroup.setY(this.getHeight() * 0.75F - goldGroup.getHeight() / 2F);
        this.addActor(goldGroup);

        final com.badlogic.gdx.scenes.scene2d.ui.Image goldSymbol = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion());
        // The icon is scaled to the row's height as its width, so it fills the left end of the
        // row.
        ActorScaling.fitToWidth(goldSymbol, goldGroup.getHeight());
        goldSymbol.setPosition(0, goldGroup.getHeight() / 2F - goldSymbol.getHeight() / 2F);

        // background
        final com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_CURRENCY_GOLD.getRegion());
        // The backdrop is as tall as the icon and at most the row width minus half an icon. It
        // starts at 0.35 of the icon width, so it runs under the icon's right part.
        ActorScaling.fitToBounds(background, goldGroup.getWidth() - goldSymbol.getWidth() / 2F, goldSymbol.getHeight());
        background.setPosition(goldSymbol.getWidth() * 0.35F, goldGroup.getHeight() / 2F - background.getHeight() / 2F);

        goldGroup.addActor(background);
        // The icon is added after the backdrop so it is drawn on top where they overlap.
        goldGroup.addActor(goldSymbol);

        // label
        final ShadowLabel goldLabel = new ShadowLabel(NumberFormatter.formatFloat(Storage.IntegerValue.COINS.getValue()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x3D322DFF)), false);
        // The label takes the middle half of the row width and 60% of its height, and the next
        // line centres it in the row.
        goldLabel.setSize(goldGroup.getWidth() * 0.5F, goldGroup.getHeight() * 0.6F);
        goldLabel.setPosition(goldGroup.getWidth() / 2F - goldLabel.getWidth() / 2F, goldGroup.getHeight() / 2F - goldLabel.getHeight() / 2F);
        goldLabel.setAlignment(1); // center alignment

        LabelScaler.fitWithMargin(goldLabel, 1F);

        goldGroup.addActor(goldLabel);

        // Rereads COINS on every event instead of using args, so the label always shows the stored
        // value.
        EventBus.subscribe(Storage.IntegerValue.COINS, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                goldLabel.setText(NumberFormatter.formatFloat(Storage.IntegerValue.COINS.getValue()));
            }
        }, true);

        // -----------------------------------------------------------------------------------------------------------------------------------

        // DIAMONDS
        final com.badlogic.gdx.scenes.scene2d.ui.Table diamondGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        diamondGroup.setSize(this.getWidth(), this.getHeight() * 0.45F);
        diamondGroup.setY(this.getHeight() * 0.25F - diamondGroup.getHeight() / 2F);

        final com.badlogic.gdx.scenes.scene2d.ui.Image diamondSymbol = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion());
        ActorScaling.fitToWidth(diamondSymbol, diamondGroup.getHeight());
        diamondSymbol.setPosition(0, diamondGroup.getHeight() / 2F - diamondSymbol.getHeight() / 2F);

        // background
        final com.badlogic.gdx.scenes.scene2d.ui.Image diamondBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_CURRENCY_DIAMONDS.getRegion());
        // Unlike the gold backdrop, this one is fitted to the row height, not the icon height, and
        // starts later, at 0.75 of the icon width.
        ActorScaling.fitToBounds(diamondBackground, diamondGroup.getWidth() - diamondSymbol.getWidth() / 2F, diamondGroup.getHeight());
        diamondBackground.setPosition(diamondSymbol.getWidth() * 0.75F, diamondGroup.getHeight() / 2F - diamondBackground.getHeight() / 2F);

        diamondGroup.addActor(diamondBackground);
        // Adding the row to the bar here does not change drawing order inside it, which follows
        // the addActor calls on diamondGroup: backdrop, icon, button, label.
        this.addActor(diamondGroup);
        diamondGroup.addActor(diamondSymbol);

        // buy button
        final com.badlogic.gdx.scenes.scene2d.ui.Image addButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.BTN_SPRITE_ADD.getRegion());
        // The button is scaled to 87.5% of the row height as its width.
        ActorScaling.fitToWidth(addButton, diamondGroup.getHeight() * 0.875F);
        // The button's x is taken from diamondBackground's x and width, so this has to follow the
        // backdrop's placement. It sits one and a half button widths in from that edge.
        addButton.setPosition(diamondBackground.getWidth() + diamondBackground.getX() - addButton.getWidth() * 1.5F, diamondGroup.getHeight() / 2F - addButton.getHeight() * 0.55f);

        diamondGroup.addActor(addButton);

        // There are three cases. During the tutorial the button is only tinted through Tutorial.
        // Outside it, the button either opens the shop or gets Color.GRAY with no listener.
        if (!Tutorial.isRunning()) {
            if (openPremiumShop) {
                addButton.addListener(new SoundClickListener() {
                    @Override
                    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // The current screen is cast to DoorTransitionScreen, so this listener
                        // requires that type to be active when clicked, or the cast throws
                        // ClassCastException.
                        ScreenManager.switchScreen(new PremiumShopScreen(new ScreenCaller(((DoorTransitionScreen) ScreenManager.currentScreen))));
                    }
                });
            } else {
                addButton.setColor(com.badlogic.gdx.graphics.Color.GRAY);
            }
        } else {
            Tutorial.applyColor(addButton, com.badlogic.gdx.graphics.Color.GRAY);
        }

        // label
        final ShadowLabel diamondLabel = new ShadowLabel(NumberFormatter.formatFloat(PremiumHandler.getTotalPremium()), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x3D322DFF)), false);
        diamondLabel.setSize(diamondGroup.getWidth() / 2F, diamondGroup.getHeight() * 0.6F);
        diamondLabel.setPosition(diamondGroup.getWidth() / 2F - diamondLabel.getWidth() / 2F, diamondGroup.getHeight() / 2F - diamondLabel.getHeight() / 2F);
        diamondLabel.setAlignment(1); // center alignment
        LabelScaler.fitWithMargin(diamondLabel, 1F);

        diamondGroup.addActor(diamondLabel);

        // The tooltip text is built the same way here and in both callbacks below; a change to its
        // format has to be made in all three places.
        final TooltipPanel tooltipPanel = new TooltipPanel(diamondGroup, diamondGroup.getWidth(),
                KeySet.PREMIUM_TOOLTIP_EARNED.translate() + ": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() + "\n"
                        + KeySet.PREMIUM_TOOLTIP_PURCHASED.translate() + ": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());

        // A PREMIUM event updates both the total shown in the label and the earned and purchased
        // split in the tooltip.
        EventBus.subscribe(Storage.IntegerValue.PREMIUM, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                diamondLabel.setText(NumberFormatter.formatFloat(PremiumHandler.getTotalPremium()));
                tooltipPanel.setText(KeySet.PREMIUM_TOOLTIP_EARNED.translate() + ": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() + "\n"
                        + KeySet.PREMIUM_TOOLTIP_PURCHASED.translate() + ": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
            }
        }, true);

        // Only the tooltip has translated words, so a LANGUAGE event rebuilds just its text, using
        // the same format.
        EventBus.subscribe(Storage.IntegerValue.LANGUAGE, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                tooltipPanel.setText(KeySet.PREMIUM_TOOLTIP_EARNED.translate() + ": " + Storage.IntegerValue.PREMIUM_EARNED.getValue() + "\n"
                        + KeySet.PREMIUM_TOOLTIP_PURCHASED.translate() + ": " + Storage.IntegerValue.PREMIUM_PURCHASED.getValue());
            }
        }, true);

        // -----------------------------------------------------------------------------------------------------------------------------------

        if (Tutorial.isRunning()) {
            // In the tutorial, diamondGroup's touchable is set as well, on top of the button tint above.
            diamondGroup.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        }
    }

}
