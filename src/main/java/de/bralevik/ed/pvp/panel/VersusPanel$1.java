package de.bralevik.ed.pvp.panel;

import a.a.f;

public final class VersusPanel$1 implements f {
    final VersusPanel panel;

    public VersusPanel$1(VersusPanel panel) {
        this.panel = panel;
    }

    /**
     * onFinish may be null. It runs before M_ is called on the panel.
     */
    @Override
    public final void a(int type) {
        if (this.panel.onFinish != null) {
            this.panel.onFinish.run();
        }
        this.panel.M_();
    }
}
