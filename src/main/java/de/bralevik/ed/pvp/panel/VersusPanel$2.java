package de.bralevik.ed.pvp.panel;

import aurelienribon.tweenengine.TweenCallback;

public final class VersusPanel$2 implements TweenCallback {
    final VersusPanel panel;

    public VersusPanel$2(VersusPanel panel) {
        this.panel = panel;
    }

    /**
     * Runs when the right panel reaches centre and makes the VS image visible.
     */
    @Override
    public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
        this.panel.versusImage.setVisible(true);
    }
}
