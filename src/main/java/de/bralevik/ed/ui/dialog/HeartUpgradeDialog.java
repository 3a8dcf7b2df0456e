/*
 * Shows the current maximum HP inside a heart over a circle, a description, and a coin-priced
 * button that buys one HP upgrade. A purchase spends the coins, counts the upgrade, notifies
 * QuestManager, and then clears and rebuilds the content, so the heart value and the next price
 * are read again. While the tutorial runs, the button is disabled and handed to the tutorial
 * through EventBus.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.HpCalculator;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.event.EventBus;

public final class HeartUpgradeDialog extends BaseDialog {
    public HeartUpgradeDialog() {
        // The size is half the screen width and 70% of the screen height.
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.7f);
    }

    @Override
    protected final void buildContent() {
        Table container = new Table();
        container.setSize(this.contentTable.getWidth(), this.contentTable.getHeight());
        this.contentTable.addActor(container);
        final com.badlogic.gdx.scenes.scene2d.ui.Image circle = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CIRCLE.getRegion());
        // The circle is fitted into the top half and placed flush with the top of the container.
        ActorScaling.fitToBounds(circle, container.getWidth(), container.getHeight() * 0.5f);
        circle.setPosition((container.getWidth() / 2.0f) - (circle.getWidth() / 2.0f), container.getHeight() - circle.getHeight());
        container.addActor(circle);
        com.badlogic.gdx.scenes.scene2d.ui.Image hp = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.HEART.getRegion());
        ActorScaling.fitToBounds(hp, circle.getWidth() * 0.8f, circle.getHeight() * 0.8f);
        // The heart is centred horizontally on the circle, with its centre at 45% of the circle's
        // height.
        hp.setPosition((circle.getX() + (circle.getWidth() / 2.0f)) - (hp.getWidth() / 2.0f), (circle.getY() + (circle.getHeight() * 0.45f)) - (hp.getHeight() / 2.0f));
        container.addActor(hp);
        // Read once per buildContent, so the shown value only changes when buildContent runs again after a
        // purchase.
        final ShadowLabel hpLabel = new ShadowLabel(String.valueOf(HpCalculator.calcMaxHp()), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        hpLabel.setSize(hp.getWidth() * 0.8f, hp.getHeight() * 0.4f);
        hpLabel.setPosition((hp.getX() + (hp.getWidth() / 2.0f)) - (hpLabel.getWidth() / 2.0f), (hp.getY() + (hp.getHeight() / 2.0f)) - (hpLabel.getHeight() / 2.0f));
        hpLabel.setAlignment(1);
        LabelScaler.fitToBounds(hpLabel);
        container.addActor(hpLabel);
        ShadowLabel shadowLabel = new ShadowLabel(KeySet.FILLLIFE_DESCRIPTION.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)), false);
        shadowLabel.setSize(container.getWidth(), container.getHeight() * 0.25f);
        shadowLabel.setY(circle.getY() - shadowLabel.getHeight());
        shadowLabel.fitTextInBounds(1.5f, true, true);
        shadowLabel.setAlignment(1);
        container.addActor(shadowLabel);
        // The price grows with every upgrade already bought
        final EDButton upgradeButton = new EDButton("", EDButton.Currency.COIN, (Storage.IntegerValue.HP_UPGRADES.getValue() + 1) * 25, EDButton.ButtonShape.LONG);
        upgradeButton.setSize(container.getWidth() * 0.5f, container.getHeight() * 0.2f);
        upgradeButton.setPosition((container.getWidth() / 2.0f) - (upgradeButton.getWidth() / 2.0f), 0.0f);
        upgradeButton.addListener(new SoundClickListener() {
            @Override
            public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                super.clicked(actor, x, y);
                // Coins are checked again on click against the button's amount, so the purchase
                // never spends more coins than stored.
                if (Storage.IntegerValue.COINS.getValue() >= upgradeButton.amount) {
                    Storage.IntegerValue.COINS.spendValue(upgradeButton.amount);
                    Storage.IntegerValue.HP_UPGRADES.addValue(1);
                    QuestManager.onHealthUpgrade();
                    // Clearing first prevents the rebuilt actors from stacking on the old ones.
                    // The rebuild picks up the new HP and price.
                    HeartUpgradeDialog.this.contentTable.clearChildren();
                    HeartUpgradeDialog.this.buildContent();
                }
            }
        });
        container.addActor(upgradeButton);
        // Affordability is decided only while the content is being built.
        if (Storage.IntegerValue.COINS.getValue() < upgradeButton.amount) {
            upgradeButton.disable();
        }
        // The tutorial disables the button even when it is affordable and publishes the button on
        // EventBus for the tutorial to use.
        if (Tutorial.isRunning()) {
            upgradeButton.disable();
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_UPGRADE_HEALTH_BUTTON, upgradeButton);
        }
    }
}
