package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.c_2;
import com.badlogic.gdx.f.a.b.f;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.bundle.PremiumBundle;

/**
 * Dialog for the bundle in BundleManager.startOffer. After the entrance timeline calls back,
 * isCloseable() reports false until hide() starts.
 */
public final class StarterPackageDialog extends Dialog {

    /**
     * Runs once the exit timeline has finished, and only if it is set.
     */
    protected Runnable onClose = null;

    private b_2 content;
    private PremiumBundle profile;

    /**
     * Returned by isCloseable(). The entrance callback sets it to false and hide() sets it back to
     * true.
     */
    boolean closeable = true;

    public StarterPackageDialog() {
        super(Gdx.graphics.c() * 0.5f, Gdx.graphics.d() * 0.75f, ShowMode.OVERLAP_NO_FOLLOW);
    }

    @Override
    protected final void build() {
        // The offer is read once here. Every label and the purchase handler below use this
        // captured reference.
        profile = BundleManager.startOffer;

        content = new b_2(AtlasRegionAsset.PREMIUMSHOP_BUNDLE.getRegion());
        ActorScaling.fitToBounds(content, panel.k_3, panel.l_2);
        panel.c(content.k_3, content.l_2);
        panel.a(1);
        // Starts minus its own l_2 below zero so the slide can bring it in. For example, with l_2
        // 1000 and panel.l_2 600, the panel moves from -600 up to 200.
        panel.a(panel.i_3, -panel.l_2);
        // Both start at zero. The entrance fades raise the panel to 1.0 and the overlay to 0.75.
        panel.r_2.L = 0.0f;
        overlay.r_2.L = 0.0f;

        // Entrance animation: slide the panel in, then fade in panel and overlay
        a(com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
            @Override
            public final void run() {
                a.a.c_2 sequence = a.a.c_2.k();
                a.a.d slideTween = a.a.d.a(panel, 3, 0.5f).e(l_2 / 2.0f - panel.l_2 / 2.0f);
                slideTween.n = a.a.a.a_2.b;
                a.a.c_2 sequenceWithSlide = sequence.a(slideTween);
                a.a.d panelFade = a.a.d.a(panel, 11, 0.2f).e(1.0f);
                panelFade.n = a.a.a.g.a;
                a.a.c_2 sequenceWithPanelFade = sequenceWithSlide.a(panelFade);
                a.a.d overlayFade = a.a.d.a(overlay, 11, 0.2f).e(0.75f);
                overlayFade.n = a.a.a.g.a;
                a.a.a_2 tween = sequenceWithPanelFade.a(overlayFade);
                // Once the timeline reports to this callback, closing is blocked until hide()
                // runs.
                tween.i = 8;
                a.a.c_2 timeline = (a.a.c_2) tween;
                timeline.h_3 = new a.a.f() {
                    @Override
                    public final void a(final int step) {
                        StarterPackageDialog.this.closeable = false;
                    }
                };
                Main.actions.a(timeline);
            }
        }));

        // Twice the panel in each dimension and centred on it. For a 400x300 panel this gives
        // 800x600 at (-200, -150).
        f rayGroup = new f();
        rayGroup.c(panel.k_3 * 2.0f, panel.l_2 * 2.0f);
        rayGroup.a(panel.k_3 / 2.0f - rayGroup.k_3 / 2.0f, panel.l_2 / 2.0f - rayGroup.l_2 / 2.0f);
        panel.b(rayGroup);

        b_2 rayThree = new b_2(AtlasRegionAsset.RAY_THREE.getRegion());
        rayThree.a(com.badlogic.gdx.graphics.b_2.n);
        ActorScaling.fitToParent(rayThree, rayGroup);
        rayThree.a(1);
        rayGroup.b(rayThree);
        rayThree.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(0.5f, 0.0f)));

        b_2 rayTwo = new b_2(AtlasRegionAsset.RAY_TWO.getRegion());
        rayTwo.a(com.badlogic.gdx.graphics.b_2.q);
        ActorScaling.fitToParent(rayTwo, rayGroup);
        rayTwo.a(1);
        rayGroup.b(rayTwo);
        // rayTwo gets -0.5 where the other two get 0.5, so neighbouring layers run opposite ways.
        rayTwo.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(-0.5f, 0.0f)));

        b_2 rayOne = new b_2(AtlasRegionAsset.RAY_ONE.getRegion());
        rayOne.a(com.badlogic.gdx.graphics.b_2.n);
        ActorScaling.fitToParent(rayOne, rayGroup);
        rayOne.a(1);
        rayGroup.b(rayOne);
        rayOne.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(0.5f, 0.0f)));

        panel.b(content);

        f discountBadge = new f();
        discountBadge.c(content.k_3 * 0.4f, content.l_2 * 0.25f);
        // The badge hangs 15% of its own width past content's left edge. With a badge width of 200
        // that puts x at -30.
        discountBadge.a(-discountBadge.k_3 * 0.15f, content.l_2 * 0.925f - discountBadge.l_2 / 2.0f);
        discountBadge.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.CONTAINER_SPRITE_CURRENCY_DIAMONDS.getRegion()));
        discountBadge.u_2 = true;
        discountBadge.a(1);
        discountBadge.i(45.0f);
        panel.b(discountBadge);
        // Fixed text. It is not taken from the profile.
        ShadowLabel discountLabel = new ShadowLabel("90%!", FontAsset.ROUNDS.getStyle(com.badlogic.gdx.graphics.b_2.s));
        discountLabel.c(discountBadge.k_3 * 0.7f, discountBadge.l_2 * 0.7f);
        discountLabel.a(discountBadge.k_3 * 0.4f - discountLabel.k_3 / 2.0f, discountBadge.l_2 / 2.0f - discountLabel.l_2 / 2.0f);
        discountLabel.fitText(4.0f, true, true);
        discountLabel.c(1);
        discountBadge.b(discountLabel);

        ShadowLabel titleLabel = new ShadowLabel(profile.offer.title.translate(), FontAsset.ROUNDS.getStyle(com.badlogic.gdx.graphics.b_2.c));
        titleLabel.c(content.k_3 * 0.7f, content.l_2 * 0.15f);
        titleLabel.a(content.k_3 / 2.0f - titleLabel.k_3 / 2.0f, content.l_2 * 0.84f);
        titleLabel.c(1);
        titleLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
        LabelScaler.fitToBounds(titleLabel);
        panel.b(titleLabel);

        final String price = profile.offer.price;

        new com.badlogic.gdx.graphics.b_2(1026698751);

        f timeContainer = new f();
        timeContainer.c(content.k_3 * 0.5f, content.l_2 * 0.175f);
        timeContainer.a(content.k_3 * 0.05f, content.l_2 * 0.02f);
        timeContainer.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.PREMIUMSHOP_TIMECONTAINER.getRegion()));
        panel.b(timeContainer);

        f timeContent = new f();
        timeContent.c(timeContainer.k_3 * 0.9f, timeContainer.l_2 * 0.9f);
        timeContent.a(timeContainer.k_3 * 0.49f - timeContent.k_3 / 2.0f, timeContainer.l_2 / 2.0f - timeContent.l_2 / 2.0f);
        timeContainer.b(timeContent);

        ShadowLabel endsInLabel = new ShadowLabel(KeySet.STARTERPACKAGEDIALOG_ENDS_IN, FontAsset.ROUNDS.getDefaultStyle());
        endsInLabel.c(timeContent.k_3 * 0.4f, timeContent.l_2);
        endsInLabel.fitText(1.0f, true, true);
        endsInLabel.c(1);
        timeContent.b(endsInLabel);

        // The remaining time is cut to an int by the cast.
        CountDownLabel label = new CountDownLabel((int) profile.getRemainingTime(), FontAsset.ROUNDS.getDefaultStyle(), CountDownLabel.Format.ROUGH);
        label.updateDisplay = false;
        label.c(timeContent.k_3 * 0.575f, timeContent.l_2);
        label.a(timeContent.k_3 - label.k_3, 0.0f);
        label.c(1);
        label.fitText(1.0f, false, true);
        timeContent.b(label);

        EDButton button = new EDButton(price, EDButton.ButtonShape.LONG);
        button.c(content.k_3 * 0.4f, content.l_2 * 0.175f);
        // The right edge sits at 90% of content's k_3, level with timeContainer.
        button.a(content.k_3 * 0.9f - button.k_3, timeContainer.j_3);
        button.a(new SoundClickListener() {
            @Override
            public final void a(final com.badlogic.gdx.f.a.f event, final float ips, final float screenX) {
                super.a(event, ips, screenX);
                // Desktop claims the offer directly through BundleManager; every other platform
                // goes through offer.purchase(). Both set pending first. The dialog closes
                // straight after, whatever the result.
                if(Gdx.app.getType().equals(Application.a_2.Desktop)){
                    profile.pending = true;
                    BundleManager.claimStartOffer();
                } else {
                    profile.pending = true;
                    profile.offer.purchase();
                }
                StarterPackageDialog.this.owner.close();
            }
        });
        panel.b(button);

        AlertIcon alertIcon = new AlertIcon();
        ActorScaling.fitToBounds(alertIcon, button.k_3 * 0.4f, button.l_2 * 5.0f);
        // Hangs past the button's right edge by three quarters of the icon's own k_3.
        alertIcon.a(button.i_3 + button.k_3 - alertIcon.k_3 * 0.25f, button.j_3 - alertIcon.l_2 * 0.1f);
        panel.b(alertIcon);

        final b_2 coinChest = new b_2(AtlasRegionAsset.PREMIUMSHOP_PREMIUM_3.getRegion());
        ActorScaling.fitToBounds(coinChest, content.k_3 * 0.4f, content.l_2 * 0.65f);
        coinChest.a(content.k_3 * 0.14f, content.l_2 * 0.185f);
        coinChest.f_3 = com.badlogic.gdx.f.a.i.disabled;
        panel.b(coinChest);

        f rewardGroup = new f();
        // Spans from the chest's right edge to 75% of content. With content 1000 and the chest 400
        // wide at 140, this gives width 350 at x 540.
        rewardGroup.c(content.k_3 * 0.75f - coinChest.k_3, content.l_2 * 0.45f);
        rewardGroup.a(coinChest.i_3 + coinChest.k_3, content.l_2 * 0.3f);
        rewardGroup.f_3 = com.badlogic.gdx.f.a.i.disabled;
        panel.b(rewardGroup);

        com.badlogic.gdx.utils.a_2<c_2> contentLabels = new com.badlogic.gdx.utils.a_2<c_2>();

        f diamondRow = new f();
        // Three rows, each a third of rewardGroup, placed top, middle and bottom.
        diamondRow.c(rewardGroup.k_3 * 0.95f, rewardGroup.l_2 / 3.0f);
        diamondRow.a(rewardGroup.k_3 * 0.05f, rewardGroup.l_2 - diamondRow.l_2);
        rewardGroup.b(diamondRow);

        b_2 diamondIcon = new b_2(AtlasRegionAsset.ICON_DIAMONDS_OFFER.getRegion());
        ActorScaling.fitToBounds(diamondIcon, diamondRow.k_3 / 4.0f, diamondRow.l_2);
        diamondIcon.a(diamondRow.k_3 / 8.0f - diamondIcon.k_3 / 2.0f, diamondRow.l_2 / 2.0f - diamondIcon.l_2 / 2.0f);
        diamondRow.b(diamondIcon);

        ShadowLabel diamondLabel = new ShadowLabel(" + " + NumberFormatter.formatFloat(profile.premium), FontAsset.ROUNDS.getStyle(com.badlogic.gdx.graphics.b_2.c));
        diamondLabel.c(diamondRow.k_3 * 0.75f, diamondRow.l_2);
        diamondLabel.a(diamondRow.k_3 - diamondLabel.k_3, 0.0f);
        diamondLabel.c(8);
        diamondRow.b(diamondLabel);

        contentLabels.a(diamondLabel);

        f spellRow = new f();
        spellRow.c(rewardGroup.k_3 * 0.95f, rewardGroup.l_2 / 3.0f);
        spellRow.a(rewardGroup.k_3 * 0.05f, rewardGroup.l_2 / 2.0f - spellRow.l_2 / 2.0f);
        rewardGroup.b(spellRow);

        b_2 spellIcon = new b_2(AtlasRegionAsset.ICON_SPELL_OFFER.getRegion());
        ActorScaling.fitToBounds(spellIcon, spellRow.k_3 / 4.0f, spellRow.l_2);
        spellIcon.a(spellRow.k_3 / 8.0f - spellIcon.k_3 / 2.0f, spellRow.l_2 / 2.0f - spellIcon.l_2 / 2.0f);
        spellRow.b(spellIcon);

        ShadowLabel spellLabel = new ShadowLabel(" + " + profile.spells, FontAsset.ROUNDS.getStyle(com.badlogic.gdx.graphics.b_2.c));
        spellLabel.c(spellRow.k_3 * 0.75f, spellRow.l_2);
        spellLabel.a(spellRow.k_3 - spellLabel.k_3, 0.0f);
        spellLabel.c(8);
        spellRow.b(spellLabel);

        contentLabels.a(spellLabel);

        f itemRow = new f();
        itemRow.c(rewardGroup.k_3 * 0.95f, rewardGroup.l_2 / 3.0f);
        itemRow.a(rewardGroup.k_3 * 0.05f, 0.0f);
        rewardGroup.b(itemRow);

        b_2 itemIcon = new b_2(profile.skillItem.icon.getRegion());
        ActorScaling.fitToBounds(itemIcon, itemRow.k_3 / 4.0f, itemRow.l_2);
        itemIcon.a(itemRow.k_3 / 8.0f - itemIcon.k_3 / 2.0f, itemRow.l_2 / 2.0f - itemIcon.l_2 / 2.0f);
        itemRow.b(itemIcon);

        ShadowLabel itemLabel = new ShadowLabel(" + 1", FontAsset.ROUNDS.getStyle(com.badlogic.gdx.graphics.b_2.c));
        itemLabel.c(itemRow.k_3 * 0.75f, itemRow.l_2);
        itemLabel.a(itemRow.k_3 - itemLabel.k_3, 0.0f);
        itemLabel.c(8);
        itemRow.b(itemLabel);

        contentLabels.a(itemLabel);

        // The three amount labels are fitted together as one set, not each on its own.
        LabelScaler.scaleAllToFit(contentLabels);

        closeButton2 = new b_2(AtlasRegionAsset.CLOSE.getRegion());
        closeButton2.e_3 = "exit";
        de.bralevik.ed.util.ActorScaling.fitToBounds(closeButton2, panel.k_3 * 0.15f, panel.l_2 * 0.2f);
        // Sticks out a quarter of its own size past the panel's top-right corner.
        closeButton2.a(panel.k_3 - closeButton2.k_3*0.75f, panel.l_2 - closeButton2.l_2*0.75f);
        closeButton2.a(new SoundClickListener() {
            @Override
            public final void a(final com.badlogic.gdx.f.a.f event, final float ips, final float screenX) {
                super.a(event, ips, screenX);
                StarterPackageDialog.this.owner.close();
            }
        });
        panel.b(closeButton2);
    }

    protected b_2 closeButton2;


    @Override
    public final boolean isCloseable() {
        return closeable;
    }

    @Override
    protected final void hide() {
        // Closing is allowed again before the exit timeline starts.
        closeable = true;
        // Exit animation: slide the panel out, then fade out panel and overlay
        a.a.c_2 sequence = a.a.c_2.k();
        a.a.d slideTween = a.a.d.a(panel, 3, 0.5f).e(-panel.l_2);
        slideTween.n = a.a.h.w;
        a.a.c_2 sequenceWithSlide = sequence.a(slideTween);
        a.a.d panelFade = ((a.a.d) a.a.d.a(panel, 11, 0.2f).a(0.3f)).e(0.0f);
        panelFade.n = a.a.h.a_5;
        a.a.c_2 sequenceWithPanelFade = sequenceWithSlide.a(panelFade);
        a.a.d overlayFade = ((a.a.d) a.a.d.a(overlay, 11, 0.2f).a(0.3f)).e(0.0f);
        overlayFade.n = a.a.h.a_5;
        a.a.a_2 tween = sequenceWithPanelFade.a(overlayFade);
        tween.i = 8;
        a.a.c_2 timeline = (a.a.c_2) tween;
        timeline.h_3 = new a.a.f() {
            @Override
            public final void a(final int step) {
                // onClose runs after M_() and n(), and only when it is non-null.
                StarterPackageDialog.this.M_();
                StarterPackageDialog.this.n();
                if (StarterPackageDialog.this.onClose != null) {
                    StarterPackageDialog.this.onClose.run();
                }
            }
        };
        Main.actions.a(timeline);
    }
}
