package de.bralevik.ed.guild;

import de.bralevik.ed.ui.ShadowLabel;

/**
 * Label that positions the view's background and the icon relative to itself.
 */
final class DonateLabelLayout extends ShadowLabel{
    final DonateTab.DonateView view;
    final com.badlogic.gdx.scenes.scene2d.ui.Image icon;
    
    DonateLabelLayout(DonateTab.DonateView pView, CharSequence pText, com.badlogic.gdx.scenes.scene2d.ui.Image pIcon) {
        super(pText);
        view = pView;
        icon = pIcon;
    }
    
    @Override
    public final void setSize(float pWidth, float pHeight) {
        super.setSize(pWidth, pHeight);
        
        // The background is centred on this label's width and raised by 5% of its own height.
        view.background.setPosition(getWidth() / 2F - view.background.getWidth() / 2F, getHeight() / 2F + (getPrefHeight() / 2F) - view.background.getHeight() * 0.05F);
        // The icon is centred on the background just placed, so this must run after the line
        // above.
        icon.setPosition(view.background.getX() + view.background.getWidth() / 2F - icon.getWidth() / 2F, view.background.getY() + view.background.getHeight() / 2F - icon.getHeight() / 2F);
    }
}
