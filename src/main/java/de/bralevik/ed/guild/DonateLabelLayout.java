package de.bralevik.ed.guild;

import de.bralevik.ed.ui.ShadowLabel;

/**
 * Label that positions the view's background and the icon relative to itself.
 */
final class DonateLabelLayout extends ShadowLabel{
    final DonateTab.DonateView view;
    final com.badlogic.gdx.f.a.b.b_2 icon;
    
    DonateLabelLayout(DonateTab.DonateView pView, CharSequence pText, com.badlogic.gdx.f.a.b.b_2 pIcon) {
        super(pText);
        view = pView;
        icon = pIcon;
    }
    
    @Override
    public final void layout(float pWidth, float pHeight) {
        super.layout(pWidth, pHeight);
        
        // The background is centred on this label's k_3 and raised by 5% of its own l_2.
        view.background.a(k_3 / 2F - view.background.k_3 / 2F, l_2 / 2F + (k() / 2F) - view.background.l_2 * 0.05F);
        // The icon is centred on the background just placed, so this must run after the line
        // above.
        icon.a(view.background.i_3 + view.background.k_3 / 2F - icon.k_3 / 2F, view.background.j_3 + view.background.l_2 / 2F - icon.l_2 / 2F);
    }
}
