package de.bralevik.ed.pvp.panel;

import aurelienribon.tweenengine.TweenCallback;

public final class VersusPanel$1 implements TweenCallback {
    final VersusPanel panel;

    public VersusPanel$1(VersusPanel panel) {
        this.panel = panel;
    }

    /**
     * onFinish may be null. It runs before remove is called on the panel.
     */
    @Override
    public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
        if (this.panel.onFinish != null) {
            this.panel.onFinish.run();
        }
        this.panel.remove();
    }
}
