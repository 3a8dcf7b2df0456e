/*
 * Builds and animates a modal offer panel for the bundle held in BundleManager.startOffer. It
 * shows the bundle's title, a countdown, three reward rows, a price button and a close button.
 * buildContent lays everything out relative to the fitted bundle image, then queues an entrance
 * timeline that starts on the dialog's next act. When that timeline completes, it clears the flag
 * that isAnimating() returns. hide() raises the flag again and plays an exit timeline, whose
 * completion removes the dialog, calls finish() and then onClose. The profile read at build time
 * is the same object the price button later marks pending.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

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
 * isAnimating() reports false until hide() starts.
 */
public final class StarterPackageDialog extends Dialog {

    /**
     * The exit callback reads this only when the exit timeline completes, so an assignment made
     * any time before then still takes effect.
     */
    protected Runnable onClose = null;

    /**
     * The bundle image. After fitting, its size becomes the panel's size and the base for the
     * badge, title, timer, button and reward layout.
     */
    private Image content;
    /**
     * Read from BundleManager.startOffer when buildContent runs. The price button sets pending on
     * this same reference.
     */
    private PremiumBundle profile;

    /**
     * Returned by isAnimating(). The entrance callback sets it to false and hide() sets it back to
     * true.
     */
    boolean closeable = true;

    /**
     * The dialog gets half the screen width and three quarters of its height. buildContent then
     * fits the bundle image into the panel's bounds.
     */
    public StarterPackageDialog() {
        super(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.75f, ShowMode.OVERLAP_NO_FOLLOW);
    }

    @Override
    protected final void buildContent() {
        profile = BundleManager.startOffer;

        content = new Image(AtlasRegionAsset.PREMIUMSHOP_BUNDLE.getRegion());
        ActorScaling.fitToBounds(content, panel.getWidth(), panel.getHeight());
        // Fitting first and then resizing the panel gives panel and content one shared size, so
        // offsets taken from either agree.
        panel.setSize(content.getWidth(), content.getHeight());
        // Align.center (1) puts the origin in the middle of the panel.
        panel.setOrigin(1);
        // Starts minus its own getHeight() below zero so the slide can bring it in. For example, with getHeight()
        // 1000 and panel.getHeight() 600, the panel moves from -600 up to 200.
        panel.setPosition(panel.getX(), -panel.getHeight());
        // Both start transparent so the entrance fades rise from zero. Without this they would
        // show at full strength before the timeline runs.
        panel.getColor().a = 0.0f;
        overlay.getColor().a = 0.0f;

        // Entrance animation: slide the panel in, then fade in panel and overlay
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
            @Override
            public final void run() {
                // Built inside a run action rather than directly, so the timeline starts when the
                // dialog first acts, not while buildContent is still running.
                aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
                // In this parallel timeline all three tweens start together. The fades end at 0.2
                // s, and the Back.OUT slide ends at 0.5 s after overshooting its target and
                // settling back. So the completion callback fires after 0.5 s.
                aurelienribon.tweenengine.Tween slideTween = aurelienribon.tweenengine.Tween.to(panel, 3, 0.5f).target(getHeight() / 2.0f - panel.getHeight() / 2.0f);
                slideTween.ease(aurelienribon.tweenengine.equations.Back.OUT);
                aurelienribon.tweenengine.Timeline sequenceWithSlide = sequence.push(slideTween);
                aurelienribon.tweenengine.Tween panelFade = aurelienribon.tweenengine.Tween.to(panel, 11, 0.2f).target(1.0f);
                panelFade.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
                aurelienribon.tweenengine.Timeline sequenceWithPanelFade = sequenceWithSlide.push(panelFade);
                // The overlay stops at 0.75 while the panel goes to 1.0.
                aurelienribon.tweenengine.Tween overlayFade = aurelienribon.tweenengine.Tween.to(overlay, 11, 0.2f).target(0.75f);
                overlayFade.ease(aurelienribon.tweenengine.equations.Linear.INOUT);
                aurelienribon.tweenengine.BaseTween tween = sequenceWithPanelFade.push(overlayFade);
                // Once the timeline reports to this callback, isAnimating() is false until hide()
                // runs.
                tween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
                // The cast holds because push on a Timeline returns that same timeline.
                aurelienribon.tweenengine.Timeline timeline = (aurelienribon.tweenengine.Timeline) tween;
                timeline.setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public final void onEvent(final int step, final aurelienribon.tweenengine.BaseTween<?> source) {
                        StarterPackageDialog.this.closeable = false;
                    }
                });
                // Nothing in this file updates the timeline itself; it advances only through
                // Main.actions.
                Main.actions.add(timeline);
            }
        }));

        Table rayGroup = new Table();
        // Twice the panel's size and centred on it, so the rays reach half a panel past each edge.
        // For a 400x300 panel the group is 800x600 at (-200, -150).
        rayGroup.setSize(panel.getWidth() * 2.0f, panel.getHeight() * 2.0f);
        rayGroup.setPosition(panel.getWidth() / 2.0f - rayGroup.getWidth() / 2.0f, panel.getHeight() / 2.0f - rayGroup.getHeight() / 2.0f);
        // Added before content, so the rays are drawn behind the bundle image.
        panel.addActor(rayGroup);

        Image rayThree = new Image(AtlasRegionAsset.RAY_THREE.getRegion());
        rayThree.setColor(com.badlogic.gdx.graphics.Color.GREEN);
        ActorScaling.fitToParent(rayThree, rayGroup);
        rayThree.setOrigin(1);
        rayGroup.addActor(rayThree);
        // A rotateBy with zero duration completes on each act and forever restarts it. The layer
        // therefore turns 0.5 degrees per frame, and its speed follows the frame rate.
        rayThree.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(0.5f, 0.0f)));

        Image rayTwo = new Image(AtlasRegionAsset.RAY_TWO.getRegion());
        rayTwo.setColor(com.badlogic.gdx.graphics.Color.FOREST);
        ActorScaling.fitToParent(rayTwo, rayGroup);
        rayTwo.setOrigin(1);
        rayGroup.addActor(rayTwo);
        // Turns the opposite way to the two green layers at the same rate.
        rayTwo.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-0.5f, 0.0f)));

        Image rayOne = new Image(AtlasRegionAsset.RAY_ONE.getRegion());
        rayOne.setColor(com.badlogic.gdx.graphics.Color.GREEN);
        ActorScaling.fitToParent(rayOne, rayGroup);
        rayOne.setOrigin(1);
        rayGroup.addActor(rayOne);
        rayOne.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(0.5f, 0.0f)));

        panel.addActor(content);

        Table discountBadge = new Table();
        discountBadge.setSize(content.getWidth() * 0.4f, content.getHeight() * 0.25f);
        // Shifted left by 15% of its own width and centred vertically on 92.5% of the content
        // height, so it overhangs the top-left corner.
        discountBadge.setPosition(-discountBadge.getWidth() * 0.15f, content.getHeight() * 0.925f - discountBadge.getHeight() / 2.0f);
        discountBadge.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.CONTAINER_SPRITE_CURRENCY_DIAMONDS.getRegion()));
        // Transform must be on for rotateBy to change how a Table's children are drawn. The 45
        // degree turn pivots on the centre set by setOrigin(1).
        discountBadge.setTransform(true);
        discountBadge.setOrigin(1);
        discountBadge.rotateBy(45.0f);
        panel.addActor(discountBadge);
        ShadowLabel discountLabel = new ShadowLabel("90%!", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
        discountLabel.setSize(discountBadge.getWidth() * 0.7f, discountBadge.getHeight() * 0.7f);
        // Centred on 40% of the badge width, not 50%.
        discountLabel.setPosition(discountBadge.getWidth() * 0.4f - discountLabel.getWidth() / 2.0f, discountBadge.getHeight() / 2.0f - discountLabel.getHeight() / 2.0f);
        discountLabel.fitTextInBounds(4.0f, true, true);
        discountLabel.setAlignment(1);
        discountBadge.addActor(discountLabel);

        ShadowLabel titleLabel = new ShadowLabel(profile.offer.titleKey.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        titleLabel.setSize(content.getWidth() * 0.7f, content.getHeight() * 0.15f);
        titleLabel.setPosition(content.getWidth() / 2.0f - titleLabel.getWidth() / 2.0f, content.getHeight() * 0.84f);
        titleLabel.setAlignment(1);
        // Touchable.disabled lets taps pass through to the actors beneath the title.
        titleLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        LabelScaler.fitToBounds(titleLabel);
        panel.addActor(titleLabel);

        final String price = profile.offer.priceText;

        new com.badlogic.gdx.graphics.Color(1026698751);

        Table timeContainer = new Table();
        timeContainer.setSize(content.getWidth() * 0.5f, content.getHeight() * 0.175f);
        timeContainer.setPosition(content.getWidth() * 0.05f, content.getHeight() * 0.02f);
        timeContainer.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.PREMIUMSHOP_TIMECONTAINER.getRegion()));
        panel.addActor(timeContainer);

        Table timeContent = new Table();
        timeContent.setSize(timeContainer.getWidth() * 0.9f, timeContainer.getHeight() * 0.9f);
        // timeContent takes 90% of the container and is centred at 49% of its width.
        timeContent.setPosition(timeContainer.getWidth() * 0.49f - timeContent.getWidth() / 2.0f, timeContainer.getHeight() / 2.0f - timeContent.getHeight() / 2.0f);
        timeContainer.addActor(timeContent);

        ShadowLabel endsInLabel = new ShadowLabel(KeySet.STARTERPACKAGEDIALOG_ENDS_IN, FontAsset.ROUNDS.createDefaultStyle());
        // The caption takes the left 40%, and the countdown below takes the right 57.5%, flush
        // with the right edge.
        endsInLabel.setSize(timeContent.getWidth() * 0.4f, timeContent.getHeight());
        endsInLabel.fitTextInBounds(1.0f, true, true);
        endsInLabel.setAlignment(1);
        timeContent.addActor(endsInLabel);

        // The cast truncates the remaining time toward zero before the countdown gets it.
        CountDownLabel label = new CountDownLabel((int) profile.getRemainingTime(), FontAsset.ROUNDS.createDefaultStyle(), CountDownLabel.Format.ROUGH);
        label.updateDisplay = false;
        label.setSize(timeContent.getWidth() * 0.575f, timeContent.getHeight());
        label.setPosition(timeContent.getWidth() - label.getWidth(), 0.0f);
        label.setAlignment(1);
        label.fitTextInBounds(1.0f, false, true);
        timeContent.addActor(label);

        EDButton button = new EDButton(price, EDButton.ButtonShape.LONG);
        button.setSize(content.getWidth() * 0.4f, content.getHeight() * 0.175f);
        // The right edge sits at 90% of content's getWidth(), level with timeContainer.
        button.setPosition(content.getWidth() * 0.9f - button.getWidth(), timeContainer.getY());
        button.addListener(new SoundClickListener() {
            @Override
            public final void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float ips, final float screenX) {
                super.clicked(event, ips, screenX);
                // Desktop claims the offer directly through BundleManager, while other platforms
                // start a purchase through profile.offer. Both branches set pending first, and
                // both then hide through root.
                if(Gdx.app.getType().equals(Application.ApplicationType.Desktop)){
                    profile.pending = true;
                    BundleManager.claimStartOffer();
                } else {
                    profile.pending = true;
                    profile.offer.purchase();
                }
                StarterPackageDialog.this.root.hide();
            }
        });
        panel.addActor(button);

        AlertIcon alertIcon = new AlertIcon();
        ActorScaling.fitToBounds(alertIcon, button.getWidth() * 0.4f, button.getHeight() * 5.0f);
        // Hangs past the button's right edge by three quarters of the icon's own getWidth().
        alertIcon.setPosition(button.getX() + button.getWidth() - alertIcon.getWidth() * 0.25f, button.getY() - alertIcon.getHeight() * 0.1f);
        panel.addActor(alertIcon);

        final Image coinChest = new Image(AtlasRegionAsset.PREMIUMSHOP_PREMIUM_3.getRegion());
        // The chest fits within 40% by 65% of the content and starts 14% from the left edge.
        ActorScaling.fitToBounds(coinChest, content.getWidth() * 0.4f, content.getHeight() * 0.65f);
        coinChest.setPosition(content.getWidth() * 0.14f, content.getHeight() * 0.185f);
        coinChest.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        panel.addActor(coinChest);

        Table rewardGroup = new Table();
        // The group starts at the chest's right edge and its width subtracts the chest width, so
        // its right edge always lands at 0.89 of content width. With content 1000 wide and a 300
        // wide chest, x is 440 and width 450.
        rewardGroup.setSize(content.getWidth() * 0.75f - coinChest.getWidth(), content.getHeight() * 0.45f);
        rewardGroup.setPosition(coinChest.getX() + coinChest.getWidth(), content.getHeight() * 0.3f);
        rewardGroup.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        panel.addActor(rewardGroup);

        com.badlogic.gdx.utils.Array<Label> contentLabels = new com.badlogic.gdx.utils.Array<Label>();

        Table diamondRow = new Table();
        // The three rows each take a third of the group height: this one at the top, the next
        // centred, the last at y 0. Each is 95% wide and shifted right by 5%.
        diamondRow.setSize(rewardGroup.getWidth() * 0.95f, rewardGroup.getHeight() / 3.0f);
        diamondRow.setPosition(rewardGroup.getWidth() * 0.05f, rewardGroup.getHeight() - diamondRow.getHeight());
        rewardGroup.addActor(diamondRow);

        Image diamondIcon = new Image(AtlasRegionAsset.ICON_DIAMONDS_OFFER.getRegion());
        // The icon fits the row's left quarter and is centred at one eighth of the row width, the
        // middle of that quarter.
        ActorScaling.fitToBounds(diamondIcon, diamondRow.getWidth() / 4.0f, diamondRow.getHeight());
        diamondIcon.setPosition(diamondRow.getWidth() / 8.0f - diamondIcon.getWidth() / 2.0f, diamondRow.getHeight() / 2.0f - diamondIcon.getHeight() / 2.0f);
        diamondRow.addActor(diamondIcon);

        ShadowLabel diamondLabel = new ShadowLabel(" + " + NumberFormatter.formatFloat(profile.premium), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        diamondLabel.setSize(diamondRow.getWidth() * 0.75f, diamondRow.getHeight());
        // The label covers the right three quarters, flush with the row edge, and Align.left (8)
        // starts its text next to the icon.
        diamondLabel.setPosition(diamondRow.getWidth() - diamondLabel.getWidth(), 0.0f);
        diamondLabel.setAlignment(8);
        diamondRow.addActor(diamondLabel);

        contentLabels.add(diamondLabel);

        Table spellRow = new Table();
        spellRow.setSize(rewardGroup.getWidth() * 0.95f, rewardGroup.getHeight() / 3.0f);
        spellRow.setPosition(rewardGroup.getWidth() * 0.05f, rewardGroup.getHeight() / 2.0f - spellRow.getHeight() / 2.0f);
        rewardGroup.addActor(spellRow);

        Image spellIcon = new Image(AtlasRegionAsset.ICON_SPELL_OFFER.getRegion());
        ActorScaling.fitToBounds(spellIcon, spellRow.getWidth() / 4.0f, spellRow.getHeight());
        spellIcon.setPosition(spellRow.getWidth() / 8.0f - spellIcon.getWidth() / 2.0f, spellRow.getHeight() / 2.0f - spellIcon.getHeight() / 2.0f);
        spellRow.addActor(spellIcon);

        // The spell count is joined as given, while the premium amount above goes through
        // NumberFormatter.
        ShadowLabel spellLabel = new ShadowLabel(" + " + profile.spells, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        spellLabel.setSize(spellRow.getWidth() * 0.75f, spellRow.getHeight());
        spellLabel.setPosition(spellRow.getWidth() - spellLabel.getWidth(), 0.0f);
        spellLabel.setAlignment(8);
        spellRow.addActor(spellLabel);

        contentLabels.add(spellLabel);

        Table itemRow = new Table();
        itemRow.setSize(rewardGroup.getWidth() * 0.95f, rewardGroup.getHeight() / 3.0f);
        itemRow.setPosition(rewardGroup.getWidth() * 0.05f, 0.0f);
        rewardGroup.addActor(itemRow);

        Image itemIcon = new Image(profile.skillItem.icon.getRegion());
        ActorScaling.fitToBounds(itemIcon, itemRow.getWidth() / 4.0f, itemRow.getHeight());
        itemIcon.setPosition(itemRow.getWidth() / 8.0f - itemIcon.getWidth() / 2.0f, itemRow.getHeight() / 2.0f - itemIcon.getHeight() / 2.0f);
        itemRow.addActor(itemIcon);

        // The item count is fixed at one; only the icon comes from profile.skillItem.
        ShadowLabel itemLabel = new ShadowLabel(" + 1", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        itemLabel.setSize(itemRow.getWidth() * 0.75f, itemRow.getHeight());
        itemLabel.setPosition(itemRow.getWidth() - itemLabel.getWidth(), 0.0f);
        itemLabel.setAlignment(8);
        itemRow.addActor(itemLabel);

        contentLabels.add(itemLabel);

        // Called after all three labels are collected, so the three reward labels are passed in
        // one call.
        LabelScaler.scaleAllToFit(contentLabels);

        closeButton2 = new Image(AtlasRegionAsset.CLOSE.getRegion());
        closeButton2.setName("exit");
        de.bralevik.ed.util.ActorScaling.fitToBounds(closeButton2, panel.getWidth() * 0.15f, panel.getHeight() * 0.2f);
        // Overhangs the top-right corner by a quarter of its own size. A 100 wide button on an 800
        // wide panel sits at x 725 and reaches 825.
        closeButton2.setPosition(panel.getWidth() - closeButton2.getWidth()*0.75f, panel.getHeight() - closeButton2.getHeight()*0.75f);
        closeButton2.addListener(new SoundClickListener() {
            @Override
            public final void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float ips, final float screenX) {
                super.clicked(event, ips, screenX);
                StarterPackageDialog.this.root.hide();
            }
        });
        panel.addActor(closeButton2);
    }

    /**
     * Assigned inside buildContent, so it stays null until that method has run.
     */
    protected Image closeButton2;


    @Override
    public final boolean isAnimating() {
        return closeable;
    }

    @Override
    public final void hide() {
        // Raised before the exit timeline is built, so isAnimating() returns true for the whole
        // exit.
        closeable = true;
        // Exit animation: slide the panel out, then fade out panel and overlay
        aurelienribon.tweenengine.Timeline sequence = aurelienribon.tweenengine.Timeline.createParallel();
        // Targets -panel.getHeight(), the same start point buildContent used, so the panel leaves
        // the way it came in.
        aurelienribon.tweenengine.Tween slideTween = aurelienribon.tweenengine.Tween.to(panel, 3, 0.5f).target(-panel.getHeight());
        slideTween.ease(aurelienribon.tweenengine.TweenEquations.easeInBack);
        aurelienribon.tweenengine.Timeline sequenceWithSlide = sequence.push(slideTween);
        // The 0.3 s delay plus 0.2 s duration makes both fades end at 0.5 s together with the
        // easeInBack slide, which first pulls back before moving down.
        aurelienribon.tweenengine.Tween panelFade = aurelienribon.tweenengine.Tween.to(panel, 11, 0.2f).delay(0.3f).target(0.0f);
        panelFade.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
        aurelienribon.tweenengine.Timeline sequenceWithPanelFade = sequenceWithSlide.push(panelFade);
        aurelienribon.tweenengine.Tween overlayFade = aurelienribon.tweenengine.Tween.to(overlay, 11, 0.2f).delay(0.3f).target(0.0f);
        overlayFade.ease(aurelienribon.tweenengine.TweenEquations.easeNone);
        aurelienribon.tweenengine.BaseTween tween = sequenceWithPanelFade.push(overlayFade);
        tween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        aurelienribon.tweenengine.Timeline timeline = (aurelienribon.tweenengine.Timeline) tween;
        timeline.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public final void onEvent(final int step, final aurelienribon.tweenengine.BaseTween<?> source) {
                // onClose runs after remove() and finish(), and only when it is non-null.
                StarterPackageDialog.this.remove();
                StarterPackageDialog.this.finish();
                if (StarterPackageDialog.this.onClose != null) {
                    StarterPackageDialog.this.onClose.run();
                }
            }
        });
        // Like the entrance, the exit timeline advances only through Main.actions. The dialog
        // stays attached until its completion callback fires.
        Main.actions.add(timeline);
    }
}
