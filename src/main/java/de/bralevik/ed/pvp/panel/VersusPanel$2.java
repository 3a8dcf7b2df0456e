package de.bralevik.ed.pvp.panel;

import a.a.f;

public final class VersusPanel$2 implements f {
    final VersusPanel panel;

    public VersusPanel$2(VersusPanel panel) {
        this.panel = panel;
    }

    /**
     * Runs when the right panel reaches centre and makes the VS image visible.
     */
    @Override
    public final void a(int type) {
        this.panel.versusImage.a(true);
    }
}
