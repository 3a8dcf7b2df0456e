/*
 * Builds a privacy-policy popup at half the screen width and 85% of its height, stacked top to
 * bottom inside contentTable: a headline, a description followed by a separate clickable link
 * label, a dark pane holding the policy text, and an accept button in the space under the pane.
 * buildContent() places each actor relative to the one above it, so the steps must keep their
 * order. The accept button sets accepted before calling hide(), and the overridden hide() hands
 * that flag to the subclass through onResult.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.SoundClickListener;

/**
 * onResult gets true only when the accept button started the close; the close button and any other
 * path through hide() report false.
 */
public abstract class PrivacyPolicyDialog extends BaseDialog {
    /**
     * Starts false and is set only by the accept listener; nothing resets it.
     */
    private boolean accepted;

    public PrivacyPolicyDialog() {
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.85f);
    }

    @Override
    public final void buildContent() {
        ShadowLabel headline = new ShadowLabel(KeySet.DSGVO_PP_HEAD.translate());
        // The headline takes the top 10% of contentTable, with the description row directly under
        // it.
        headline.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.1f);
        headline.setY(contentTable.getHeight() - headline.getHeight());
        headline.setAlignment(2);
        headline.fitTextInBounds(1.75f, true, true);
        contentTable.addActor(headline);

        // Built first with the whole sentence so fitTextWrapped picks one font scale for
        // description and link together.
        ShadowLabel info = new ShadowLabel(KeySet.DSGVO_PP_LINK_DESCRIPTION.translate() + " " + KeySet.DSGVO_PP_LINK_TEXT.translate());
        info.setSize(contentTable.getWidth() * 0.9f, contentTable.getHeight() * 0.075f);
        info.setY(headline.getY() - info.getHeight());
        info.setAlignment(8);
        info.fitTextWrapped(1.25f, false);
        contentTable.addActor(info);

        // After fitting, the label is cut back to the description plus a space so the link can sit
        // beside it as its own label; validate() lays it out again with the shorter text before
        // its width is measured below.
        info.setText(KeySet.DSGVO_PP_LINK_DESCRIPTION.translate() + " ");
        info.validate();

        ShadowLabel linkText = new ShadowLabel(KeySet.DSGVO_PP_LINK_TEXT.translate());
        linkText.setSize(contentTable.getWidth() * 0.9f, contentTable.getHeight() * 0.075f);
        linkText.setY(info.getY());
        // Copies the scale fitted for the whole sentence so both halves match.
        linkText.setFontScale(info.getFontScaleX(), info.getFontScaleY());
        linkText.setColor(com.badlogic.gdx.graphics.Color.ORANGE);
        linkText.setAlignment(8);
        linkText.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The cast assumes Main.platform is a NativePlatform whenever Main.isMobile() is
                // true; elsewhere the click does nothing beyond super.
                if (Main.isMobile()) {
                    ((NativePlatform) Main.platform).openPrivacyPolicy();
                }
            }
        });
        contentTable.addActor(linkText);

        // Centres the pair: with contentTable.getWidth() 800, info.getPrefWidth() 300 and linkText.getPrefWidth() 200, info
        // starts at 400 - 250 = 150 and linkText at 450.
        info.setX(contentTable.getWidth() / 2 - (info.getPrefWidth() + linkText.getPrefWidth()) / 2);

        float descriptionX = info.getX();
        // The link starts where the description's preferred width ends, reading as one line.
        linkText.setX(descriptionX + info.getPrefWidth());

        com.badlogic.gdx.scenes.scene2d.ui.Table pane = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        pane.setSize(contentTable.getWidth() * 0.9f, contentTable.getHeight() * 0.65f);
        // With linkText y 600, height 45, preferred height 30 and content height 900, the pane is
        // 585 high and its y is 600 + 45 - 30 - 585 - 22.5 = 7.5.
        pane.setPosition(contentTable.getWidth() / 2f - pane.getWidth() / 2f, linkText.getY() + linkText.getHeight() - linkText.getPrefHeight() - pane.getHeight() - 0.025f * contentTable.getHeight());
        pane.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(AtlasRegionAsset.DARK_ROW.getRegion()));
        contentTable.addActor(pane);

        ShadowLabel text = new ShadowLabel(KeySet.DSGVO_PP_TEXT.translate());
        text.setSize(pane.getWidth() * 0.95f, pane.getHeight());
        text.setPosition(pane.getWidth() / 2f - text.getWidth() / 2f, pane.getHeight() / 2f - text.getHeight() / 2f);
        text.fitTextScaled(3.0f);
        pane.addActor(text);

        EDButton buttonAccept = new EDButton(KeySet.DSGVO_PP_ACCEPT.translate(), EDButton.ButtonShape.EXTRALONG);
        // The button height is 87.5% of the gap below the pane and is centred in it: with
        // pane.getY() 80 it is 70 high at y 5.
        buttonAccept.setSize(contentTable.getWidth() * 0.75f, pane.getY() * 0.875f);
        buttonAccept.setPosition(contentTable.getWidth() / 2 - buttonAccept.getWidth() / 2f, pane.getY() / 2f - buttonAccept.getHeight() / 2f);
        buttonAccept.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Must be set before hide(), which reads it.
                accepted = true;
                PrivacyPolicyDialog.this.hide();
            }
        });
        contentTable.addActor(buttonAccept);
    }

    @Override
    public final void hide() {
        super.hide();
        // super.hide() only queues the slide-out tween, so onResult runs as closing starts, before
        // closeAction.
        onResult(accepted);
    }

    /**
     * Receives the accepted flag on every call to hide().
     */
    public abstract void onResult(boolean data);
}
