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

/**
 * Abstract dialog. A subclass learns the result through setAccepted(), which is called on every
 * hide.
 */
public abstract class TermsOfServiceDialog extends BaseDialog{

    /**
     * Becomes true only through the accept button. Any other way of closing reports false.
     */
    private boolean accepted;

    public TermsOfServiceDialog() {
        super(ConstantHolder.ScreenMetrics.screenWidth * 0.5f, ConstantHolder.ScreenMetrics.screenHeight * 0.7f);
    }

    @Override
    public final void build() {
        // The heading depends on whether USERID is still at its default. The trailing space
        // separates it from the link label placed right after it.
        ShadowLabel headLabel = new ShadowLabel((Storage.IntegerValue.USERID.isDefault() ? KeySet.DSGVO_TOS_HEAD : KeySet.DSGVO_TOS_HEAD_NEW).translate() + " ");
        headLabel.c(contentTable.k_3, contentTable.l_2 * 0.195f);
        headLabel.d(contentTable.l_2 - headLabel.l_2);
        headLabel.c(8);
        headLabel.fitTextWrapped(1.9f, false);
        contentTable.b(headLabel);

        ShadowLabel headLinkLabel = new ShadowLabel(KeySet.DSGVO_TOS_HEAD_LINK.translate());
        headLinkLabel.c(headLabel.k_3, headLabel.l_2);
        headLinkLabel.d(contentTable.l_2 - headLabel.l_2);
        headLinkLabel.c(8);
        // Uses the headline's font scale so both parts read as one line.
        headLinkLabel.e(headLabel.fontScaleX, headLabel.fontScaleY);
        headLinkLabel.a(com.badlogic.gdx.graphics.b_2.v);
        headLinkLabel.a(new com.badlogic.gdx.f.a.c.d(){
            @Override
            public final void a(final com.badlogic.gdx.f.a.f event, final float ips, final float screenX) {
                super.a(event, ips, screenX);
                Gdx.net.a("https://dsgvo-gesetz.de/");
            }
        });
        contentTable.b(headLinkLabel);

        // Center the headline and its link as one line
        headLabel.b(contentTable.k_3 / 2.0f - (headLabel.r_() + headLinkLabel.r_()) / 2.0f);
        // The link starts exactly where the headline text ends.
        headLinkLabel.b(headLabel.i_3 + headLabel.r_());

        ShadowLabel descriptionLabel = new ShadowLabel(KeySet.DSGVO_TOS_DESCRIPTION.translate());
        descriptionLabel.c(contentTable.k_3 * 0.8f, contentTable.l_2 * 0.1875f);
        descriptionLabel.b(contentTable.k_3 / 2.0f - descriptionLabel.k_3 / 2.0f);
        descriptionLabel.d(headLabel.j_3 - descriptionLabel.l_2 - contentTable.l_2 * 0.025f);
        descriptionLabel.c(2);
        descriptionLabel.fitTextWrapped(1.6f, true);
        contentTable.b(descriptionLabel);

        // The trailing space keeps this text apart from the link below.
        ShadowLabel linkDescriptionLabel = new ShadowLabel(KeySet.DSGVO_TOS_LINK_DESCRIPTION.translate() + " ");
        linkDescriptionLabel.c(contentTable.k_3 * 0.8f, contentTable.l_2 * 0.175f);
        linkDescriptionLabel.b(contentTable.k_3 / 2.0f - linkDescriptionLabel.k_3 / 2.0f);
        linkDescriptionLabel.d(descriptionLabel.j_3 - linkDescriptionLabel.l_2 - contentTable.l_2 * 0.05f);
        linkDescriptionLabel.c(2);
        // Copies the description's scale so both paragraphs match.
        linkDescriptionLabel.e(descriptionLabel.fontScaleX, descriptionLabel.fontScaleY);
        linkDescriptionLabel.c(true);
        contentTable.b(linkDescriptionLabel);

        ShadowLabel linkLabel = new ShadowLabel(KeySet.DSGVO_TOS_LINK_TEXT.translate());
        linkLabel.c(contentTable.k_3 * 0.8f, contentTable.l_2 * 0.175f);
        linkLabel.b(contentTable.k_3 / 2.0f - linkLabel.k_3 / 2.0f);
        linkLabel.d(linkDescriptionLabel.j_3 + linkDescriptionLabel.l_2 - linkDescriptionLabel.k() - linkLabel.l_2);
        linkLabel.c(2);
        linkLabel.e(linkDescriptionLabel.fontScaleX, linkDescriptionLabel.fontScaleY);
        linkLabel.a(com.badlogic.gdx.graphics.b_2.v);
        linkLabel.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public final void a(final com.badlogic.gdx.f.a.f event, final float ips, final float screenX) {
                super.a(event, ips, screenX);
                // Acts only on mobile. Elsewhere the click does nothing beyond super.
                if(Main.isMobile()){
                    ((NativePlatform) Main.platform).openTermsLink();
                }
            }
        });
        contentTable.b(linkLabel);

        EDButton acceptButton = new EDButton(KeySet.DSGVO_TOS_ACCEPT.translate(), EDButton.ButtonShape.EXTRALONG);
        acceptButton.c(contentTable.k_3 * 0.75f, contentTable.l_2 * 0.225f);
        acceptButton.a(contentTable.k_3 / 2.0f - acceptButton.k_3 / 2.0f, 0.0f);
        acceptButton.a(new SoundClickListener(){
            @Override
            public final void a(final com.badlogic.gdx.f.a.f event, final float ips, final float screenX) {
                super.a(event, ips, screenX);
                accepted = true;
                TermsOfServiceDialog.this.close();
            }
        });
        contentTable.b(acceptButton);
    }

    public abstract void setAccepted(boolean accepted);

    @Override
    protected final void hide() {
        // super.hide() runs first, then the accept state is reported.
        super.hide();
        setAccepted(accepted);
    }
}
