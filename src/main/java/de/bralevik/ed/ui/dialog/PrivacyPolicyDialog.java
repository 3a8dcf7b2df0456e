package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.platform.MobilePlatform;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.SoundClickListener;

/**
 * onResult gets true only when the accept button started the close; the close button and any other
 * path through r() report false.
 */
public abstract class PrivacyPolicyDialog extends BaseDialog {
    private boolean accepted;

    public PrivacyPolicyDialog() {
        // Half the screen width and 85% of the screen height, whatever the text length.
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.85f);
    }

    @Override
    public final void q() {
        ShadowLabel headline = new ShadowLabel(KeySet.DSGVO_PP_HEAD.translate());
        headline.c(contentTable.k_3, contentTable.l_2 * 0.1f);
        headline.d(contentTable.l_2 - headline.l_2);
        headline.c(2);
        headline.fitTextInBounds(1.75f, true, true);
        contentTable.b(headline);

        // info is first fitted against the full sentence, then cut back to the description, so the
        // values later copied into linkText come from the combined text.
        ShadowLabel info = new ShadowLabel(KeySet.DSGVO_PP_LINK_DESCRIPTION.translate() + " " + KeySet.DSGVO_PP_LINK_TEXT.translate());
        info.c(contentTable.k_3 * 0.9f, contentTable.l_2 * 0.075f);
        info.d(headline.j_3 - info.l_2);
        info.c(8);
        info.fitTextWrapped(1.25f, false);
        contentTable.b(info);

        // The trailing space keeps a gap between the description and linkText, which is placed
        // directly after it.
        info.a(KeySet.DSGVO_PP_LINK_DESCRIPTION.translate() + " ");
        info.g();

        ShadowLabel linkText = new ShadowLabel(KeySet.DSGVO_PP_LINK_TEXT.translate());
        linkText.c(contentTable.k_3 * 0.9f, contentTable.l_2 * 0.075f);
        linkText.d(info.j_3);
        linkText.e(info.v, info.w);
        linkText.a(com.badlogic.gdx.graphics.b_2.v);
        linkText.c(8);
        linkText.a(new com.badlogic.gdx.f.a.c.d() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // The cast assumes Main.platform is a MobilePlatform whenever Main.isMobile() is
                // true; elsewhere the click does nothing beyond super.
                if (Main.isMobile()) {
                    ((MobilePlatform) Main.platform).openPrivacyPolicy();
                }
            }
        });
        contentTable.b(linkText);

        // Centres the pair: with contentTable.k_3 800, info.r_() 300 and linkText.r_() 200, info
        // starts at 400 - 250 = 150 and linkText at 450.
        info.b(contentTable.k_3 / 2 - (info.r_() + linkText.r_()) / 2);

        // Must run after info has moved, since linkText follows info's new position.
        float descriptionX = info.i_3;
        linkText.b(descriptionX + info.r_());

        com.badlogic.gdx.f.a.b.f pane = new com.badlogic.gdx.f.a.b.f();
        pane.c(contentTable.k_3 * 0.9f, contentTable.l_2 * 0.65f);
        pane.a(contentTable.k_3 / 2f - pane.k_3 / 2f, linkText.j_3 + linkText.l_2 - linkText.k() - pane.l_2 - 0.025f * contentTable.l_2);
        pane.a(new com.badlogic.gdx.f.a.c.l(AtlasRegionAsset.DARK_ROW.getRegion()));
        contentTable.b(pane);

        ShadowLabel text = new ShadowLabel(KeySet.DSGVO_PP_TEXT.translate());
        text.c(pane.k_3 * 0.95f, pane.l_2);
        text.a(pane.k_3 / 2f - text.k_3 / 2f, pane.l_2 / 2f - text.l_2 / 2f);
        text.fitTextScaled(3.0f);
        pane.b(text);

        EDButton buttonAccept = new EDButton(KeySet.DSGVO_PP_ACCEPT.translate(), EDButton.ButtonShape.EXTRALONG);
        buttonAccept.c(contentTable.k_3 * 0.75f, pane.j_3 * 0.875f);
        buttonAccept.a(contentTable.k_3 / 2 - buttonAccept.k_3 / 2f, pane.j_3 / 2f - buttonAccept.l_2 / 2f);
        buttonAccept.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // Set before closing so that onResult sees true.
                accepted = true;
                PrivacyPolicyDialog.this.w();
            }
        });
        contentTable.b(buttonAccept);
    }

    @Override
    public final void r() {
        super.r();
        // super.r() only queues the slide-out tween, so onResult runs as closing starts, before
        // closeAction.
        onResult(accepted);
    }

    public abstract void onResult(boolean data);
}
