package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.f;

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
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.7f);
    }

    @Override
    protected final void build() {
        f container = new f();
        container.c(this.contentTable.k_3, this.contentTable.l_2);
        this.contentTable.b(container);
        final com.badlogic.gdx.f.a.b.b_2 circle = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CIRCLE.getRegion());
        ActorScaling.fitToBounds(circle, container.k_3, container.l_2 * 0.5f);
        circle.a((container.k_3 / 2.0f) - (circle.k_3 / 2.0f), container.l_2 - circle.l_2);
        container.b(circle);
        com.badlogic.gdx.f.a.b.b_2 hp = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.HEART.getRegion());
        ActorScaling.fitToBounds(hp, circle.k_3 * 0.8f, circle.l_2 * 0.8f);
        hp.a((circle.i_3 + (circle.k_3 / 2.0f)) - (hp.k_3 / 2.0f), (circle.j_3 + (circle.l_2 * 0.45f)) - (hp.l_2 / 2.0f));
        container.b(hp);
        // Read once per build, so the shown value only changes when build runs again after a
        // purchase.
        final ShadowLabel hpLabel = new ShadowLabel(String.valueOf(HpCalculator.calcMaxHp()), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        hpLabel.c(hp.k_3 * 0.8f, hp.l_2 * 0.4f);
        hpLabel.a((hp.i_3 + (hp.k_3 / 2.0f)) - (hpLabel.k_3 / 2.0f), (hp.j_3 + (hp.l_2 / 2.0f)) - (hpLabel.l_2 / 2.0f));
        hpLabel.c(1);
        LabelScaler.fitToBounds(hpLabel);
        container.b(hpLabel);
        ShadowLabel shadowLabel = new ShadowLabel(KeySet.FILLLIFE_DESCRIPTION.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)), false);
        shadowLabel.c(container.k_3, container.l_2 * 0.25f);
        shadowLabel.d(circle.j_3 - shadowLabel.l_2);
        shadowLabel.fitTextInBounds(1.5f, true, true);
        shadowLabel.c(1);
        container.b(shadowLabel);
        // The price grows with every upgrade already bought
        final EDButton upgradeButton = new EDButton("", EDButton.Currency.COIN, (Storage.IntegerValue.HP_UPGRADES.getValue() + 1) * 25, EDButton.ButtonShape.LONG);
        upgradeButton.c(container.k_3 * 0.5f, container.l_2 * 0.2f);
        upgradeButton.a((container.k_3 / 2.0f) - (upgradeButton.k_3 / 2.0f), 0.0f);
        upgradeButton.a(new SoundClickListener() {
            @Override
            public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                super.a(actor, x, y);
                // The coin check is repeated on click because the enabled state was only set when
                // the dialog was built.
                if (Storage.IntegerValue.COINS.getValue() >= upgradeButton.amount) {
                    Storage.IntegerValue.COINS.spendValue(upgradeButton.amount);
                    Storage.IntegerValue.HP_UPGRADES.addValue(1);
                    QuestManager.onHealthUpgrade();
                    // The content is rebuilt so the next price, the new HP value and the coin
                    // check come from the updated storage.
                    HeartUpgradeDialog.this.contentTable.i();
                    HeartUpgradeDialog.this.build();
                }
            }
        });
        container.b(upgradeButton);
        // Disabled when coins fall short of the price; with no upgrades bought that is 25, after
        // three it is (3 + 1) * 25 = 100.
        if (Storage.IntegerValue.COINS.getValue() < upgradeButton.amount) {
            upgradeButton.disable();
        }
        // During the tutorial the button is disabled whatever the coins, and it is handed to the
        // tutorial through the event.
        if (Tutorial.isRunning()) {
            upgradeButton.disable();
            EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_UPGRADE_HEALTH_BUTTON, upgradeButton);
        }
    }
}
