/*
 * Builds the premium shop screen and refreshes it on request. On entry it lays out a background, a
 * top bar with back button and title, the currency bar, a scrollable offer list, a tutorial fairy
 * with a speech bubble and a settings button, then opens the doors. The offer list is filled by
 * populateOffers, which runs once on entry and again on the next act after the static flag set by
 * requestRefresh. act also draws the shop particle effect each frame until it completes or the
 * player navigates back.
 */
package de.bralevik.ed.screen.screens;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.Texture;

import de.bralevik.ed.Main;
import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.tutorial.Fairy;
import de.bralevik.ed.tutorial.HoverStartListener;
import de.bralevik.ed.ui.CurrencyBar;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.ui.screens.premiumshop.MonthBoostPanel;
import de.bralevik.ed.ui.screens.premiumshop.OfferCard;
import de.bralevik.ed.ui.screens.premiumshop.PremiumBundleWidget;
import de.bralevik.ed.ui.screens.premiumshop.StaminaBoostWidget;
import de.bralevik.ed.ui.screens.premiumshop.StarterPackagePanel;
import de.bralevik.ed.util.ScrollPanel;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.particle.CustomParticleEffect;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.bundle.PremiumBundle;

@Keep
public class PremiumShopScreen extends DoorTransitionScreen {

    /**
     * Static, so any code can ask for a refresh without a reference to the screen instance; act
     * reads and clears it on the next frame.
     */
    private static boolean refreshPending = false;

    /**
     * Only raises the flag; the rebuild itself happens later inside act, on whatever thread drives
     * the screen.
     */
    public static void requestRefresh() {
        refreshPending = true;
    }

    /**
     * Created by the first populateOffers call and reused afterwards, so a refresh clears its
     * content instead of stacking a second panel on the stage.
     */
    private ScrollPanel offerList;

    public PremiumShopScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        Texture backgroundTex = TextureAsset.BACKGROUND_PREMIUMSHOP.getTexture();
        // Taking the larger ratio makes the background cover the whole screen and crop the
        // overflow: a 1920x1080 screen with a 1024x1024 texture gives max(1.875, 1.055) = 1.875,
        // so the image is 1920x1920 and, once centered, spills 420 above and below.
        float bgScale = Math.max(screenWidth / backgroundTex.getWidth(), screenHeight / backgroundTex.getHeight());
        com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(backgroundTex);
        background.setSize(backgroundTex.getWidth() * bgScale, backgroundTex.getHeight() * bgScale);
        background.setPosition(screenWidth / 2f - background.getWidth() / 2f, screenHeight / 2f - background.getHeight() / 2f);
        stage.addActor(background);

        Table topbar = new Table();
        topbar.setSize(stage.getWidth() * 0.95f, stage.getHeight() * 0.15f);
        // The bar spans 95% of the stage width, is centered horizontally, and its top edge sits at
        // 95% of the stage height.
        topbar.setPosition(stage.getWidth() / 2f - topbar.getWidth() / 2f, stage.getHeight() * 0.95f - topbar.getHeight());
        stage.addActor(topbar);

        com.badlogic.gdx.scenes.scene2d.ui.Image backButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        ActorScaling.fitToBounds(backButton, topbar.getWidth(), topbar.getHeight() * .65f);
        // The button is limited to 65% of the bar height and pinned to the bar's left edge,
        // vertically centered.
        backButton.setPosition(0f, topbar.getHeight() / 2f - backButton.getHeight() / 2f);
        backButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                ScreenManager.goBack(null);
                // Dropping the effect stops act from drawing it while the screen is being left.
                particleEffect = null;
            }
        });
        topbar.addActor(backButton);

        com.badlogic.gdx.scenes.scene2d.ui.Image backIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_BACK.getRegion());
        ActorScaling.fitToBounds(backIcon, backButton.getWidth() * .55f, backButton.getHeight() * .55f);
        backIcon.setPosition(backButton.getX() + backButton.getWidth() / 2f - backIcon.getWidth() / 2f, backButton.getY() + backButton.getHeight() / 2f - backIcon.getHeight() / 2f);
        // The icon is drawn over the button but ignores touches, so taps on it fall through to the
        // button's click listener.
        backIcon.setTouchable(Touchable.disabled);
        topbar.addActor(backIcon);

        ShadowLabel title = new ShadowLabel(KeySet.PREMIUMSCREEN_TITLE, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        title.setSize(topbar.getWidth() * .2f, topbar.getHeight() * .7f);
        title.setPosition(topbar.getWidth() / 2f - title.getWidth() / 2f, topbar.getHeight() / 2f - title.getHeight() / 2f);
        // Alignment value 1 is libGDX's center alignment.
        title.setAlignment(1);
        title.fitTextInBounds(4f, false, true);
        topbar.addActor(title);

        stage.addActor(new CurrencyBar(screenWidth, screenHeight, false));

        // Actors draw in the order they are added, so the offer list covers the background and top
        // bar, while the fairy, bubble and settings button added later draw over it.
        populateOffers();

        Fairy fairy = new Fairy(Fairy.Location.PREMIUMSHOP, true);
        fairy.setPosition(stage.getWidth() * .125f, stage.getHeight() * .75f);
        // These repeat the position just set and become the fairy's anchor and the tween target.
        float fairyX = stage.getWidth() * .125f;
        float fairyY = stage.getHeight() * .75f;
        // fly the fairy to its spot, only once
        if (!fairy.busy) {
            fairy.anchorX = fairyX;
            fairy.anchorY = fairyY;
            fairy.busy = true;
            // Any running tween on the fairy's actor and its scene2d actions are removed first, so
            // the fly-in does not compete with older animations.
            Main.actions.killTarget(fairy.actor);
            fairy.clearActions();
            // The fly-in lasts 2 seconds with Back easing, which overshoots slightly; the tween
            // engine fires the callback on completion by default, handing the fairy to
            // HoverStartListener.
            Tween flyTween = Tween.to(fairy.actor, 1, 2f).target(fairy.anchorX, fairy.anchorY);
            flyTween.ease(aurelienribon.tweenengine.equations.Back.INOUT);
            flyTween.setCallback(new HoverStartListener(fairy));
            Main.actions.add(flyTween);
        }
        stage.addActor(fairy);

        com.badlogic.gdx.scenes.scene2d.ui.Image speechBubble = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.PREMIUMSHOP_SPEECHBUBBLE.getRegion());
        ActorScaling.fitToBounds(speechBubble, stage.getWidth() * .225f, stage.getHeight() * .15f);
        speechBubble.setPosition(stage.getWidth() * .15f, stage.getHeight() * .775f);
        stage.addActor(speechBubble);

        ShadowLabel desc = new ShadowLabel("DIAMONDS ARE A GIRLS BEST FRIENDS!", FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1026698751)));
        desc.setSize(speechBubble.getWidth() * .9f, speechBubble.getHeight() * .55f);
        desc.setPosition(speechBubble.getX() + speechBubble.getWidth() / 2f - desc.getWidth() / 2f, speechBubble.getY() + speechBubble.getHeight() * .4f);
        desc.setAlignment(1);
        desc.setOutlineEnabled(false);
        LabelScaler.wrapToWidth(desc, desc.getHeight() * .45f);
        desc.setWrap(true);
        stage.addActor(desc);

        com.badlogic.gdx.scenes.scene2d.ui.Image config = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        config.setSize(screenWidth * .06f, screenWidth * .06f);
        config.setPosition(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
        // Origin value 1 centers the origin, so any scaling or rotation of the button happens
        // around its middle.
        config.setOrigin(1);
        config.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The dialog receives this screen, whose getDialogStage returns the same stage.
                DialogManager.show(new SettingsDialog(PremiumShopScreen.this));
            }
        });
        stage.addActor(config);

        MusicAsset.MAIN_SCREEN.play();

        // The particle effect is created only inside the door-opening callback, so act has nothing
        // to draw until that callback runs.
        animateDoorsOpen(new Runnable() {
            @Override
            public void run() {
                particleEffect = ParticleAsset.PREMIUMSHOPEFFECT.createEffect();
                particleEffect.setPosition(stage.getWidth() / 2f, stage.getHeight() / 2f);
            }
        });
    }

    /**
     * Adds items in a fixed order: the start offer if time remains, bundles not tied to an
     * unlocked avatar, the month and stamina boosts, then each unpurchased offer; every widget is
     * sized to 80% of the list height.
     */
    private void populateOffers() {
        if (offerList == null) {
            offerList = new ScrollPanel();
            offerList.setSize(stage.getWidth(), stage.getHeight() * .6f);
            offerList.setPosition(stage.getWidth() / 2f - offerList.getWidth() / 2f, stage.getHeight() * .15f);
            stage.addActor(offerList);
        } else {
            offerList.clearContent();
        }

        // A remaining time of zero or less hides the start offer.
        if (BundleManager.startOffer.getRemainingTime() > 0) {
            offerList.addItem(new PremiumBundleWidget(BundleManager.startOffer, offerList.getHeight() * .8f), 1);
        }

        // bundles for an already unlocked avatar are not offered
        for (PremiumBundle bundle : BundleManager.bundles) {
            AvatarData.Avatar avatar;
            // An avatarId of 0, or an id that findAvatarById cannot resolve, counts as not
            // unlocked, so such bundles are always listed.
            boolean unlocked = bundle.avatarId != 0 && (avatar = AvatarData.findAvatarById(bundle.avatarId)) != null && avatar.unlocked;
            if (!unlocked) {
                offerList.addItem(new StarterPackagePanel(bundle, offerList.getHeight() * .8f), 1);
            }
        }

        offerList.addItem(new MonthBoostPanel(offerList.getHeight() * .8f), 3);
        offerList.addItem(new StaminaBoostWidget(offerList.getHeight() * .8f), 3);

        // Offers already marked purchased are skipped, so a refresh after a purchase removes them
        // from the list.
        for (PurchaseHelper.Offers offer : PurchaseHelper.Offers.values()) {
            if (!offer.purchased) {
                offerList.addItem(new OfferCard(offer, offerList.getHeight() * .8f), 3);
            }
        }
    }

    /**
     * Set by the door callback and set back to null on back navigation or when the effect
     * completes; only a non-null value is drawn in act.
     */
    CustomParticleEffect particleEffect;

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(AtlasAsset.PREMIUMSHOP, AtlasAsset.DROPS, MusicAsset.MAIN_SCREEN);
    }

    @Override
    public final com.badlogic.gdx.InputProcessor getInputProcessor() {
        // The stage serves as both input processor and dialog stage, so dialogs receive input
        // through the same processor.
        return stage;
    }

    @Override
    protected final void onBackPressed() {
        ScreenManager.goBack(null);
        particleEffect = null;
    }

    @Override
    public final Stage getDialogStage() {
        return stage;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The flag is cleared before the rebuild, so requests made before this frame cause one
        // rebuild, not one per request.
        if (refreshPending) {
            refreshPending = false;
            populateOffers();
        }

        if (particleEffect != null) {
            // The effect gets its own begin/end pair on the stage's batch and advances by the
            // frame time from Gdx.graphics rather than the delta passed in.
            stage.getBatch().begin();
            particleEffect.draw(stage.getBatch(), Gdx.graphics.getDeltaTime());
            stage.getBatch().end();

            // Once complete, the reference is dropped, so the effect plays a single time.
            if (particleEffect.isComplete()) {
                particleEffect = null;
            }
        }
    }
}
