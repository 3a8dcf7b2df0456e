/*
 * Builds the options panel inside contentTable from top to bottom: the title, three switch rows on
 * the left, the flag carousel with its arrows on the right, the terms and privacy buttons beneath
 * the carousel, and four account buttons along the bottom edge. Every translated label goes into
 * the texts map as it is created, and one LANGUAGE subscription walks that map to translate and
 * refit them all. The arrow listeners move the shared PageCarousel and store the shown page's
 * index as the language. The switch listeners write the stored flags and, for music, start or stop
 * playback at once.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.screens.GuildPortalScreen;
import de.bralevik.ed.screen.screens.GuildScreen;
import de.bralevik.ed.screen.screens.PortalScreen;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.DeleteConfirmRunnable;
import de.bralevik.ed.util.PageCarousel;
import de.bralevik.ed.util.RevokeConfirmRunnable;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Options: switches for sound, music and notifications, the language as a strip of flags, the
 * terms and privacy pages, and the account actions (login, register, revoke consent, delete).
 */
public final class SettingsDialog extends BaseDialog {

    /** The screen the dialog is opened over; its music starts again when music is switched on. */
    private final DoorTransitionScreen screen;

    /** Every translated label with its key, so a change of language translates them again. */
    private final ObjectMap<ShadowLabel, KeySet> texts = new ObjectMap<>();

    /**
     * Sizes the dialog at 0.6 of the screen width and 0.85 of its height; the screen is kept only
     * to choose which track to restart.
     */
    public SettingsDialog(DoorTransitionScreen screen) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.85f);
        this.screen = screen;
    }

    /**
     * Every position below is a fraction of contentTable's current size, so the whole layout
     * scales with the dialog.
     */
    @Override
    protected void buildContent() {
        ShadowLabel title = new ShadowLabel(KeySet.OPTIONS_TITLE, FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)), (byte) 0);
        title.setSize(contentTable.getWidth() * 0.6f, contentTable.getHeight() * 0.12f);
        // Centred horizontally and flush with the top of contentTable; the switch rows and the
        // language strip are placed from its y.
        title.setPosition(contentTable.getWidth() / 2f - title.getWidth() / 2f, contentTable.getHeight() - title.getHeight());
        // Alignment 1 is libGDX's Align.center.
        title.setAlignment(1);
        // Registered so the title is translated again when the language changes.
        addText(title, KeySet.OPTIONS_TITLE);
        contentTable.addActor(title);

        /* Switches: sound, music, notifications */
        float rowHeight = contentTable.getHeight() * 0.15f;
        // Rows step down 1.1 row heights each, leaving a tenth of a row between them. With a
        // content height of 600, rowHeight is 90 and the title's y is 528, so the rows sit at 429,
        // 330 and 231.
        addSwitch(AtlasRegionAsset.ICON_SOUND, Storage.BooleanValue.SOUND, title.getY() - rowHeight * 1.1f, rowHeight);
        addSwitch(AtlasRegionAsset.ICON_MUSIC, Storage.BooleanValue.MUSIC, title.getY() - rowHeight * 2.2f, rowHeight);
        addSwitch(AtlasRegionAsset.ICON_ALERT, Storage.BooleanValue.NOTIFICATION, title.getY() - rowHeight * 3.3f, rowHeight);

        /* Language: one flag per language, in index order, so a page index is a language index */
        Table language = new Table();
        // The strip spans 0.525 to 0.975 of the width, to the right of the switch rows, which end
        // at 0.45, and is one and a half rows tall.
        language.setSize(contentTable.getWidth() * 0.45f, rowHeight * 1.5f);
        // Its bottom lies 1.75 rows below the title's bottom. With the numbers above it spans
        // 370.5 to 505.5, beside the first two switch rows.
        language.setPosition(contentTable.getWidth() * 0.525f, title.getY() - rowHeight * 1.75f);
        contentTable.addActor(language);

        Array<Image> flags = new Array<>();
        for (ConstantHolder.Languages lang : ConstantHolder.Languages.values()) {
            flags.add(new Image(lang.flag.getRegion()));
        }
        // The start page is the stored LANGUAGE value passed through Languages.fromIndex, so the
        // carousel opens on the flag of the current language.
        PageCarousel carousel = new PageCarousel(flags, ConstantHolder.Languages.fromIndex(Storage.IntegerValue.LANGUAGE.getValue()).index);
        carousel.setSize(language.getWidth() * 0.6f, language.getHeight());
        // The carousel takes the middle 0.6 of the strip, leaving 0.2 on each side for an arrow.
        carousel.setPosition(language.getWidth() / 2f - carousel.getWidth() / 2f, 0);
        language.addActor(carousel);

        Image previous = new Image(AtlasRegionAsset.BTN_ARROW_LEFT.getRegion());
        // Each arrow fits within 0.15 of the strip's width, inside the 0.2 margin beside the
        // carousel, and 0.6 of its height, and is centred vertically.
        ActorScaling.fitToBounds(previous, language.getWidth() * 0.15f, language.getHeight() * 0.6f);
        previous.setPosition(0, language.getHeight() / 2f - previous.getHeight() / 2f);
        // Both arrow listeners hold the same carousel, so they move the same pages and respect the
        // same transitioning flag.
        previous.addListener(new PreviousLanguageListener(this, carousel));
        language.addActor(previous);

        Image next = new Image(AtlasRegionAsset.BTN_ARROW_RIGHT.getRegion());
        ActorScaling.fitToBounds(next, language.getWidth() * 0.15f, language.getHeight() * 0.6f);
        // Right-aligned so its right edge meets the strip's right edge.
        next.setPosition(language.getWidth() - next.getWidth(), language.getHeight() / 2f - next.getHeight() / 2f);
        next.addListener(new NextLanguageListener(this, carousel));
        language.addActor(next);

        /* Terms and privacy pages */
        float linkWidth = language.getWidth() * 0.48f;
        // The two link buttons each take 0.48 of the strip width, one flush left and one flush
        // right under the strip, leaving 0.04 between them; their tops sit 0.2 rows below the
        // strip.
        addButton(KeySet.OPTIONS_AGB, new TermsListener(this), language.getX(), language.getY() - rowHeight * 1.2f, linkWidth, rowHeight);
        addButton(KeySet.OPTIONS_DASCHU, new PrivacyListener(this), language.getX() + language.getWidth() - linkWidth, language.getY() - rowHeight * 1.2f, linkWidth, rowHeight);

        /* Account: login, register, revoke consent, delete */
        float accountWidth = contentTable.getWidth() * 0.235f;
        // The four buttons take 0.94 of the width, and the remaining 0.06 splits into three gaps
        // of 0.02. With a width of 1000, each button is 235 wide and the gap is 20, so they start
        // at 0, 255, 510 and 765 and the last one ends at 1000.
        float gap = (contentTable.getWidth() - accountWidth * 4) / 3f;
        // All four sit on the bottom edge of contentTable at y 0.
        addButton(KeySet.OPTIONS_LOGIN, new LoginListener(this), 0, 0, accountWidth, rowHeight);
        addButton(KeySet.OPTIONS_REGISTER, new RegisterListener(this), accountWidth + gap, 0, accountWidth, rowHeight);
        addButton(KeySet.OPTIONS_REVOKE, new RevokeListener(this), (accountWidth + gap) * 2, 0, accountWidth, rowHeight);
        addButton(KeySet.OPTIONS_DELETE, new DeleteListener(this), (accountWidth + gap) * 3, 0, accountWidth, rowHeight);

        // KeySet.translate reads LANGUAGE on every call, so the texts follow the flag shown.
        EventBus.subscribe(Storage.IntegerValue.LANGUAGE, new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                // Walks every registered label, including the buttons' message labels and the
                // switch states, and translates each by its current key. Switch states use
                // whichever of ON or OFF the last click stored.
                for (ObjectMap.Entry<ShadowLabel, KeySet> text : texts) {
                    text.key.setLocalizedText(text.value);
                    // Refitted after each translation because the new text can be longer or
                    // shorter than the old one.
                    text.key.fitTextWrapped(2f, false);
                }
            }
        }, true);
    }

    /**
     * Registers a label for re-translation and fits its text. Touch is disabled so that a label
     * laid over another actor, such as a switch state on its switch image, lets the click through
     * to the actor below.
     */
    private void addText(ShadowLabel label, KeySet key) {
        label.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
        label.fitTextWrapped(2f, false);
        texts.put(label, key);
    }

    /**
     * Creates a LONG button with the key's current translation and registers its messageLabel, so
     * language changes reach the button text too.
     */
    private void addButton(KeySet key, SoundClickListener listener, float x, float y, float width, float height) {
        EDButton button = new EDButton(key.translate(), EDButton.ButtonShape.LONG);
        button.setSize(width, height);
        button.setPosition(x, y);
        button.addListener(listener);
        texts.put(button.messageLabel, key);
        contentTable.addActor(button);
    }

    /**
     * One row: the option's icon, then a switch showing ON or OFF. A click flips the stored flag,
     * which SoundAsset, MusicAsset and NotificationHandler read.
     */
    private void addSwitch(AtlasRegionAsset icon, final Storage.BooleanValue option, float y, float height) {
        // The row spans the left 0.45 of the width at the given y; the language strip uses the
        // right side.
        Table row = new Table();
        row.setSize(contentTable.getWidth() * 0.45f, height);
        row.setPosition(0, y);
        contentTable.addActor(row);

        Image iconImage = new Image(icon.getRegion());
        ActorScaling.fitToBounds(iconImage, height * 0.9f, height * 0.9f);
        // The icon is centred on 0.15 of the row width and the switch on 0.65, both centred
        // vertically in the row.
        iconImage.setPosition(row.getWidth() * 0.15f - iconImage.getWidth() / 2f, height / 2f - iconImage.getHeight() / 2f);
        row.addActor(iconImage);

        // The image shows the stored flag as the dialog opens; the click listener keeps it in step
        // afterwards.
        final Image switchImage = new Image((option.value ? AtlasRegionAsset.BTN_SWITCH_ON : AtlasRegionAsset.BTN_SWITCH_OFF).getRegion());
        ActorScaling.fitToBounds(switchImage, row.getWidth() * 0.55f, height * 0.8f);
        switchImage.setPosition(row.getWidth() * 0.65f - switchImage.getWidth() / 2f, height / 2f - switchImage.getHeight() / 2f);
        row.addActor(switchImage);

        final ShadowLabel state = new ShadowLabel((option.value ? KeySet.OPTIONS_ON : KeySet.OPTIONS_OFF).translate());
        // The state label covers the middle 0.8 of the switch in both directions.
        state.setSize(switchImage.getWidth() * 0.8f, switchImage.getHeight() * 0.8f);
        state.setPosition(switchImage.getX() + switchImage.getWidth() / 2f - state.getWidth() / 2f, switchImage.getY() + switchImage.getHeight() / 2f - state.getHeight() / 2f);
        state.setAlignment(1);
        // Registered with the key for the current state; the click listener replaces that key on
        // every flip.
        addText(state, option.value ? KeySet.OPTIONS_ON : KeySet.OPTIONS_OFF);
        row.addActor(state);

        switchImage.addListener(new SoundClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Flips the stored flag first, because the image, the label key and the music
                // handling below all read option.value after the change.
                option.setValue(!option.value);
                switchImage.setDrawable(new TextureRegionDrawable((option.value ? AtlasRegionAsset.BTN_SWITCH_ON : AtlasRegionAsset.BTN_SWITCH_OFF).getRegion()));
                // Putting an existing label replaces its key, so the texts map keeps one entry per
                // state label and a later language change shows the new state.
                texts.put(state, option.value ? KeySet.OPTIONS_ON : KeySet.OPTIONS_OFF);
                state.setLocalizedText(texts.get(state));
                state.fitTextWrapped(2f, false);
                // Only the music flag acts at once: switching on starts the current screen's
                // track, switching off stops every track. Sound and notification only change the
                // stored flag here.
                if (option == Storage.BooleanValue.MUSIC) {
                    if (option.value) {
                        screenMusic().play();
                    } else {
                        MusicAsset.stopAll();
                    }
                }
            }
        });
    }

    /** The track the screen below plays when it is entered. */
    private MusicAsset screenMusic() {
        // GuildScreen is tested first; any screen that is neither it nor a portal screen gets
        // MAIN_SCREEN.
        if (screen instanceof GuildScreen) {
            return MusicAsset.GILDE;
        }
        if (screen instanceof PortalScreen || screen instanceof GuildPortalScreen) {
            return MusicAsset.PORTALSCREEN;
        }
        return MusicAsset.MAIN_SCREEN;
    }

    /**
     * Hands DeleteConfirmRunnable to ServerApi.validateSession instead of running it directly.
     */
    final class DeleteListener extends SoundClickListener {
        final SettingsDialog settingsDialog;

        DeleteListener(SettingsDialog settingsdialog) {
            super();
            settingsDialog = settingsdialog;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // This listener shows no confirmation itself; that is left to DeleteConfirmRunnable,
            // which validateSession receives.
            ServerApi.validateSession(new DeleteConfirmRunnable());
        }
    }

    /**
     * Hands RevokeConfirmRunnable to ServerApi.validateSession instead of running it directly.
     */
    final class RevokeListener extends SoundClickListener {
        final SettingsDialog settingsDialog;

        RevokeListener(SettingsDialog settingsdialog) {
            super();
            settingsDialog = settingsdialog;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // As with delete, the confirmation lives in the runnable that validateSession
            // receives, not in this listener.
            ServerApi.validateSession(new RevokeConfirmRunnable());
        }
    }

    /**
     * Opens the login ApplyDialog with ShowMode.REPLACE.
     */
    final class LoginListener extends SoundClickListener {
        final SettingsDialog settingsDialog;

        LoginListener(SettingsDialog settingsdialog) {
            super();
            settingsDialog = settingsdialog;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // A new form is created on each click; what REPLACE does to this dialog is decided by
            // DialogManager.
            DialogManager.show(new ApplyDialog(ApplyDialog.Type.LOGIN, Dialog.ShowMode.REPLACE));
        }
    }

    /**
     * Opens the sign-in ApplyDialog with ShowMode.REPLACE.
     */
    final class RegisterListener extends SoundClickListener {
        final SettingsDialog settingsDialog;

        RegisterListener(SettingsDialog settingsdialog) {
            super();
            settingsDialog = settingsdialog;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // SIGNIN is the ApplyDialog type this dialog uses for registering.
            DialogManager.show(new ApplyDialog(ApplyDialog.Type.SIGNIN, Dialog.ShowMode.REPLACE));
        }
    }

    /**
     * Opens the terms of service, through the native platform on mobile and in the browser
     * elsewhere.
     */
    final class TermsListener extends SoundClickListener {
        final SettingsDialog settingsDialog;

        TermsListener(SettingsDialog settingsdialog) {
            super();
            settingsDialog = settingsdialog;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // The cast to NativePlatform is reached only when Main.isMobile() is true. Other platforms
            // open the terms page with the stored language's code as lang.
            if (Main.isMobile()) {
                ((NativePlatform) Main.platform).openTermsOfService();
            } else {
                Gdx.net.openURI("https://www.portal.example/terms.php?lang="
                        + ConstantHolder.Languages.fromIndex(Storage.IntegerValue.LANGUAGE.getValue()).languageCode);
            }
        }
    }

    /**
     * Opens the privacy policy, through the native platform on mobile and in the browser
     * elsewhere.
     */
    final class PrivacyListener extends SoundClickListener {
        final SettingsDialog settingsDialog;

        PrivacyListener(SettingsDialog settingsdialog) {
            super();
            settingsDialog = settingsdialog;
        }

        @Override
        public final void clicked(InputEvent event, float x,
                            float y) {
            super.clicked(event, x, y);
            // The cast to NativePlatform is reached only when Main.isMobile() is true. Other platforms
            // open the privacy page with the stored language's code as lang.
            if (Main.isMobile()) {
                ((NativePlatform) Main.platform).openPrivacyPolicy();
            } else {
                Gdx.net.openURI(
                        "http://www.portal.example/privacy.php?lang="
                                + ConstantHolder.Languages
                                .fromIndex(Storage.IntegerValue.LANGUAGE
                                        .getValue()).languageCode);
            }
        }
    }

    /**
     * Shows the next flag and stores its page index as the language.
     */
    final class NextLanguageListener extends SoundClickListener {
        final SettingsDialog settingsDialog;
        final PageCarousel carousel;

        NextLanguageListener(SettingsDialog settingsdialog, PageCarousel pagecarousel) {
            super();
            settingsDialog = settingsdialog;
            carousel = pagecarousel;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // slide the next page in; the page already shown while a transition is still running
            int index;
            // With a single page, index 0 is stored and no transition starts.
            if (carousel.lastPage == 0) {
                index = 0;
            } else if (carousel.transitioning) {
                index = carousel.currentPage;
            } else {
                // Set before the transition starts, so a click during it takes the branch above.
                carousel.transitioning = true;
                // offsetIndex(1) gives the page one step forward from currentPage; what happens at
                // the last page is decided in PageCarousel.
                index = carousel.offsetIndex(1);
                final com.badlogic.gdx.scenes.scene2d.ui.Table page = carousel.pages.get(index);
                // Placed one carousel width to the right, just outside the view, so
                // animateTransition can slide it in from the right.
                page.setX(carousel.getWidth());
                carousel.addActor(page);
                carousel.animateTransition(carousel.pages.get(carousel.currentPage), page, true);
                // Updated only after animateTransition has read the old currentPage.
                carousel.currentPage = index;
            }
            // Runs on every branch, including the single-page and running-transition cases.
            Storage.IntegerValue.LANGUAGE.setValue(index, true);
        }
    }

    /**
     * Shows the previous flag and stores its page index as the language.
     */
    final class PreviousLanguageListener extends SoundClickListener {
        final SettingsDialog settingsDialog;
        final PageCarousel carousel;

        PreviousLanguageListener(SettingsDialog settingsdialog, PageCarousel pagecarousel) {
            super();
            settingsDialog = settingsdialog;
            carousel = pagecarousel;
        }

        @Override
        public final void clicked(InputEvent event, float x, float y) {
            // Read before anything else, so in the running-transition branch the stored index is
            // the page already shown.
            int index = carousel.currentPage;
            super.clicked(event, x, y);
            // slide the previous page in; the page already shown while a transition is still running
            if (carousel.lastPage == 0) {
                index = 0;
            } else if (!carousel.transitioning) {
                // Set before the transition starts, so a click during it keeps the page already shown.
                carousel.transitioning = true;
                index = carousel.offsetIndex(-1);
                final com.badlogic.gdx.scenes.scene2d.ui.Table page = carousel.pages.get(index);
                // Placed one carousel width to the left, outside the view, mirroring the next
                // arrow's placement on the right.
                page.setX(-carousel.getWidth());
                carousel.addActor(page);
                carousel.animateTransition(carousel.pages.get(carousel.currentPage), page, false);
                // Updated only after animateTransition has read the old currentPage.
                carousel.currentPage = index;
            }
            // Runs on every branch, including the single-page and running-transition cases.
            Storage.IntegerValue.LANGUAGE.setValue(index, true);
        }
    }
}
