/*
 * Shows a consent panel with a headline, a description, two tappable orange links and an accept
 * button, all placed by hand inside contentTable from the top down. The headline key depends on
 * whether Storage's USERID still holds its default. Pressing accept sets a private flag and calls
 * hide(). hide() runs the base hide and then passes the flag to setAccepted, which subclasses
 * implement, so a hide() before acceptance reports false.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.NativePlatform;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.SoundClickListener;

public abstract class TermsOfServiceDialog extends BaseDialog{

    /**
     * Starts false, and only the accept button sets it to true.
     */
    private boolean accepted;

    public TermsOfServiceDialog() {
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.7f);
    }

    @Override
    public final void buildContent() {
        // The trailing space separates the headline from the link label placed right after it on
        // the same line.
        ShadowLabel headLabel = new ShadowLabel((Storage.IntegerValue.USERID.isDefault() ? KeySet.DSGVO_TOS_HEAD : KeySet.DSGVO_TOS_HEAD_NEW).translate() + " ");
        headLabel.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.195f);
        headLabel.setY(contentTable.getHeight() - headLabel.getHeight());
        headLabel.setAlignment(8);
        headLabel.fitTextWrapped(1.9f, false);
        contentTable.addActor(headLabel);

        ShadowLabel headLinkLabel = new ShadowLabel(KeySet.DSGVO_TOS_HEAD_LINK.translate());
        headLinkLabel.setSize(headLabel.getWidth(), headLabel.getHeight());
        headLinkLabel.setY(contentTable.getHeight() - headLabel.getHeight());
        headLinkLabel.setAlignment(8);
        // Copies the headline's scale, so this must run after fitTextWrapped on the headline.
        // Otherwise the two parts would render at different sizes.
        headLinkLabel.setFontScale(headLabel.getFontScaleX(), headLabel.getFontScaleY());
        headLinkLabel.setColor(com.badlogic.gdx.graphics.Color.ORANGE);
        headLinkLabel.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
            @Override
            public final void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float ips, final float screenX) {
                super.clicked(event, ips, screenX);
                // Opens a fixed external web address through libGDX's net module.
                Gdx.net.openURI("https://dsgvo-gesetz.de/");
            }
        });
        contentTable.addActor(headLinkLabel);

        // Center the headline and its link as one line
        headLabel.setX(contentTable.getWidth() / 2.0f - (headLabel.getPrefWidth() + headLinkLabel.getPrefWidth()) / 2.0f);
        // Preferred widths are the drawn text widths, not the label boxes. With content 800 wide,
        // headline text 300 and link text 100, the headline starts at 200 and the link at 500.
        headLinkLabel.setX(headLabel.getX() + headLabel.getPrefWidth());

        ShadowLabel descriptionLabel = new ShadowLabel(KeySet.DSGVO_TOS_DESCRIPTION.translate());
        descriptionLabel.setSize(contentTable.getWidth() * 0.8f, contentTable.getHeight() * 0.1875f);
        descriptionLabel.setX(contentTable.getWidth() / 2.0f - descriptionLabel.getWidth() / 2.0f);
        // Sits 2.5% of the content height below the headline, and Align.top (2) keeps the text
        // against that upper edge.
        descriptionLabel.setY(headLabel.getY() - descriptionLabel.getHeight() - contentTable.getHeight() * 0.025f);
        descriptionLabel.setAlignment(2);
        descriptionLabel.fitTextWrapped(1.6f, true);
        contentTable.addActor(descriptionLabel);

        ShadowLabel linkDescriptionLabel = new ShadowLabel(KeySet.DSGVO_TOS_LINK_DESCRIPTION.translate() + " ");
        linkDescriptionLabel.setSize(contentTable.getWidth() * 0.8f, contentTable.getHeight() * 0.175f);
        linkDescriptionLabel.setX(contentTable.getWidth() / 2.0f - linkDescriptionLabel.getWidth() / 2.0f);
        linkDescriptionLabel.setY(descriptionLabel.getY() - linkDescriptionLabel.getHeight() - contentTable.getHeight() * 0.05f);
        linkDescriptionLabel.setAlignment(2);
        // Shares the description's scale, so it must follow that label's fitTextWrapped.
        linkDescriptionLabel.setFontScale(descriptionLabel.getFontScaleX(), descriptionLabel.getFontScaleY());
        linkDescriptionLabel.setWrap(true);
        contentTable.addActor(linkDescriptionLabel);

        ShadowLabel linkLabel = new ShadowLabel(KeySet.DSGVO_TOS_LINK_TEXT.translate());
        linkLabel.setSize(contentTable.getWidth() * 0.8f, contentTable.getHeight() * 0.175f);
        linkLabel.setX(contentTable.getWidth() / 2.0f - linkLabel.getWidth() / 2.0f);
        // Puts linkLabel right under the wrapped text actually drawn, not under the label box.
        // With y 100, height 70 and preferred height 30, the text ends at 140 and a 70 high
        // linkLabel gets y 70. The preferred height depends on the wrap and scale set just above.
        linkLabel.setY(linkDescriptionLabel.getY() + linkDescriptionLabel.getHeight() - linkDescriptionLabel.getPrefHeight() - linkLabel.getHeight());
        linkLabel.setAlignment(2);
        linkLabel.setFontScale(linkDescriptionLabel.getFontScaleX(), linkDescriptionLabel.getFontScaleY());
        linkLabel.setColor(com.badlogic.gdx.graphics.Color.ORANGE);
        linkLabel.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float ips, final float screenX) {
                super.clicked(event, ips, screenX);
                // Only mobile builds react; elsewhere the tap does nothing. The cast relies on
                // Main.platform being a NativePlatform whenever isMobile() is true.
                if(Main.isMobile()){
                    ((NativePlatform) Main.platform).openTermsOfService();
                }
            }
        });
        contentTable.addActor(linkLabel);

        EDButton acceptButton = new EDButton(KeySet.DSGVO_TOS_ACCEPT.translate(), EDButton.ButtonShape.EXTRALONG);
        acceptButton.setSize(contentTable.getWidth() * 0.75f, contentTable.getHeight() * 0.225f);
        // Centred horizontally and resting on the bottom edge of contentTable.
        acceptButton.setPosition(contentTable.getWidth() / 2.0f - acceptButton.getWidth() / 2.0f, 0.0f);
        acceptButton.addListener(new SoundClickListener(){
            @Override
            public final void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float ips, final float screenX) {
                super.clicked(event, ips, screenX);
                // Set before hide() so setAccepted receives true.
                accepted = true;
                TermsOfServiceDialog.this.hide();
            }
        });
        contentTable.addActor(acceptButton);
    }

    public abstract void setAccepted(boolean accepted);

    @Override
    public final void hide() {
        // The base hide runs first, then setAccepted gets whatever the flag holds at that moment.
        super.hide();
        setAccepted(accepted);
    }
}
