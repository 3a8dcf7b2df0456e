package de.bralevik.ed.screen.screens;

import a.a.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.m;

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
import de.bralevik.ed.tutorial.Fairy$8;
import de.bralevik.ed.ui.CurrencyBar;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.SettingsDialog;
import de.bralevik.ed.ui.screens.premiumshop.MonthBoostPanel;
import de.bralevik.ed.ui.screens.premiumshop.OfferCard;
import de.bralevik.ed.ui.screens.premiumshop.PremiumBundleWidget;
import de.bralevik.ed.ui.screens.premiumshop.StaminaBoostWidget;
import de.bralevik.ed.ui.screens.premiumshop.StarterPackagePanel;
import de.bralevik.ed.util.BaseDialog;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.LayoutUtil;
import de.bralevik.ed.util.PurchaseHelper;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.particle.ParticleEffect;
import de.bralevik.ed.util.bundle.BundleManager;
import de.bralevik.ed.util.bundle.PremiumBundle;

@Keep
public class PremiumShopScreen extends DoorTransitionScreen {

    /**
     * Static so any screen can ask for a refresh, even one with no shop instance at hand. The next
     * act of the running shop clears the flag and rebuilds the offers once.
     */
    private static boolean refreshPending = false;

    public static void requestRefresh() {
        refreshPending = true;
    }

    private BaseDialog offerList;

    public PremiumShopScreen(ScreenCaller caller) {
        super(caller);
    }

    @Override
    public final void onEnter() {
        m backgroundTex = TextureAsset.BACKGROUND_PREMIUMSHOP.getTexture();
        // Math.max takes the larger ratio, so both scaled sides at least match the screen and it
        // is covered. For example, a 1920x1080 screen and a 1024x768 texture give max(1.875,
        // 1.406) = 1.875, or 1920x1440. Centring then crops 180 from top and bottom.
        float bgScale = Math.max(screenWidth / backgroundTex.b(), screenHeight / backgroundTex.k());
        com.badlogic.gdx.f.a.b.b_2 background = new com.badlogic.gdx.f.a.b.b_2(backgroundTex);
        background.c(backgroundTex.b() * bgScale, backgroundTex.k() * bgScale);
        background.a(screenWidth / 2f - background.k_3 / 2f, screenHeight / 2f - background.l_2 / 2f);
        stage.a(background);

        f topbar = new f();
        topbar.c(stage.b.b * 0.95f, stage.b.c * 0.15f);
        topbar.a(stage.b.b / 2f - topbar.k_3 / 2f, stage.b.c * 0.95f - topbar.l_2);
        stage.a(topbar);

        com.badlogic.gdx.f.a.b.b_2 backButton = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON_RED.getRegion());
        LayoutUtil.fitToBounds(backButton, topbar.k_3, topbar.l_2 * .65f);
        backButton.a(0f, topbar.l_2 / 2f - backButton.l_2 / 2f);
        backButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                ScreenManager.goBack(null);
                // Clearing the effect stops act from drawing it while the screen is leaving. The
                // back key does the same.
                particleEffect = null;
            }
        });
        topbar.b(backButton);

        com.badlogic.gdx.f.a.b.b_2 backIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_BACK.getRegion());
        LayoutUtil.fitToBounds(backIcon, backButton.k_3 * .55f, backButton.l_2 * .55f);
        backIcon.a(backButton.i_3 + backButton.k_3 / 2f - backIcon.k_3 / 2f, backButton.j_3 + backButton.l_2 / 2f - backIcon.l_2 / 2f);
        backIcon.f_3 = i.disabled;
        topbar.b(backIcon);

        ShadowLabel title = new ShadowLabel(KeySet.PREMIUMSCREEN_TITLE, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        title.c(topbar.k_3 * .2f, topbar.l_2 * .7f);
        title.a(topbar.k_3 / 2f - title.k_3 / 2f, topbar.l_2 / 2f - title.l_2 / 2f);
        title.c(1);
        title.setShadow(4f, false, true);
        topbar.b(title);

        stage.a(new CurrencyBar(screenWidth, screenHeight, false));

        populateOffers();

        Fairy fairy = new Fairy(Fairy.Location.PREMIUMSHOP, true);
        fairy.a(stage.b.b * .125f, stage.b.c * .75f);
        // Same spot the fairy was placed at just above. The flight target is set to it.
        float fairyX = stage.b.b * .125f;
        float fairyY = stage.b.c * .75f;
        // fly the fairy to its spot, only once
        if (!fairy.flightStarted) {
            fairy.targetX = fairyX;
            fairy.targetY = fairyY;
            fairy.flightStarted = true;
            Main.tweenManager.b(fairy.tweenTarget);
            fairy.prepareFlight();
            d flyTween = d.a(fairy.tweenTarget, 1, 2f).a(fairy.targetX, fairy.targetY);
            flyTween.n = a.a.a.a_2.c;
            flyTween.h_3 = new Fairy$8(fairy);
            Main.tweenManager.a(flyTween);
        }
        stage.a(fairy);

        com.badlogic.gdx.f.a.b.b_2 speechBubble = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.PREMIUMSHOP_SPEECHBUBBLE.getRegion());
        LayoutUtil.fitToBounds(speechBubble, stage.b.b * .225f, stage.b.c * .15f);
        speechBubble.a(stage.b.b * .15f, stage.b.c * .775f);
        stage.a(speechBubble);

        ShadowLabel desc = new ShadowLabel("DIAMONDS ARE A GIRLS BEST FRIENDS!", FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1026698751)));
        desc.c(speechBubble.k_3 * .9f, speechBubble.l_2 * .55f);
        desc.a(speechBubble.i_3 + speechBubble.k_3 / 2f - desc.k_3 / 2f, speechBubble.j_3 + speechBubble.l_2 * .4f);
        desc.c(1);
        desc.e(false);
        LabelScaler.wrapToWidth(desc, desc.l_2 * .45f);
        desc.c(true);
        stage.a(desc);

        com.badlogic.gdx.f.a.b.b_2 config = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_BTN_SETTINGS.getRegion());
        config.c(screenWidth * .06f, screenWidth * .06f);
        config.a(20f * ConstantHolder.ScreenSize.scale, 40f * ConstantHolder.ScreenSize.scale);
        config.a(1);
        config.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                DialogManager.show(new SettingsDialog(PremiumShopScreen.this));
            }
        });
        stage.a(config);

        MusicAsset.MAIN_SCREEN.play();

        // The shop effect is created only once the doors have opened, centred on the stage. Until
        // then particleEffect stays null and act draws nothing.
        animateDoorsOpen(new Runnable() {
            @Override
            public void run() {
                particleEffect = ParticleAsset.PREMIUMSHOPEFFECT.createEffect();
                particleEffect.setPosition(stage.b.b / 2f, stage.b.c / 2f);
            }
        });
    }

    /**
     * Runs on enter and again on every refresh. The list is created and added to the stage only
     * once. Later calls clear and refill it, so rows are never duplicated.
     */
    private void populateOffers() {
        if (offerList == null) {
            offerList = new BaseDialog();
            offerList.c(stage.b.b, stage.b.c * .6f);
            offerList.a(stage.b.b / 2f - offerList.k_3 / 2f, stage.b.c * .15f);
            stage.a(offerList);
        } else {
            offerList.clearContent();
        }

        // The start offer is listed only while time remains. Zero or a negative value hides it.
        if (BundleManager.startOffer.getRemainingTime() > 0) {
            offerList.addRow(new PremiumBundleWidget(BundleManager.startOffer, offerList.l_2 * .8f), 1);
        }

        // bundles for an already unlocked avatar are not offered
        for (PremiumBundle bundle : BundleManager.bundles) {
            AvatarData.Avatar avatar;
            // A bundle with avatarId 0, or whose avatar is not found, counts as not unlocked and
            // is always listed.
            boolean unlocked = bundle.avatarId != 0 && (avatar = AvatarData.findAvatarById(bundle.avatarId)) != null && avatar.unlocked;
            if (!unlocked) {
                offerList.addRow(new StarterPackagePanel(bundle, offerList.l_2 * .8f), 1);
            }
        }

        // These two rows always appear, after the bundles and before the single offers.
        offerList.addRow(new MonthBoostPanel(offerList.l_2 * .8f), 3);
        offerList.addRow(new StaminaBoostWidget(offerList.l_2 * .8f), 3);

        // Purchased offers are left out. The rest follow the enum's order.
        for (PurchaseHelper.Offers offer : PurchaseHelper.Offers.values()) {
            if (!offer.purchased) {
                offerList.addRow(new OfferCard(offer, offerList.l_2 * .8f), 3);
            }
        }
    }

    ParticleEffect particleEffect;

    @Override
    public final void onLeave() {
        AssetLoader.loadAll(AtlasAsset.PREMIUMSHOP, AtlasAsset.DROPS, MusicAsset.MAIN_SCREEN);
    }

    @Override
    public final com.badlogic.gdx.j getInputProcessor() {
        return stage;
    }

    @Override
    protected final void onBackPressed() {
        ScreenManager.goBack(null);
        particleEffect = null;
    }

    @Override
    public final h getDialogStage() {
        return stage;
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // The flag is cleared before repopulating, so a request made during the rebuild is kept
        // for the next frame.
        if (refreshPending) {
            refreshPending = false;
            populateOffers();
        }

        // The effect is drawn after super.act on every frame and dropped once complete, so it
        // plays a single time per entry.
        if (particleEffect != null) {
            stage.c.a();
            particleEffect.draw(stage.c, Gdx.graphics.g());
            stage.c.b();

            if (particleEffect.isComplete()) {
                particleEffect = null;
            }
        }
    }
}
