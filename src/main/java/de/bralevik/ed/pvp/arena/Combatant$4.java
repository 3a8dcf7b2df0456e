package de.bralevik.ed.pvp.arena;

import a.a.c_2;
import a.a.d;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.pvp.panel.VersusPanel;
import de.bralevik.ed.pvp.panel.VersusPanel$1;
import de.bralevik.ed.pvp.panel.VersusPanel$2;

final class Combatant$4 implements Runnable {
    final Combatant combatant;
    final VersusPanel panel;

    Combatant$4(Combatant combatant, VersusPanel panel) {
        this.combatant = combatant;
        this.panel = panel;
    }

    /**
     * Plays fight music, then runs one sequence: both profiles slide to the centre, spread apart,
     * slide off screen while the VS image fades, and the background fades last.
     */
    @Override
    public final void run() {
        MusicAsset.FIGHT.play();
        VersusPanel versus = this.panel;
        // The left panel ends with its right edge at screen centre, so x = half width minus panel
        // width.
        c_2 intro = c_2.j().l().a(d.a(versus.leftPanel, 2, 0.5f).e(versus.k_3 / 2f - versus.leftPanel.k_3)).e(0.2f);
        // The right panel's left edge stops at centre, meeting the left panel in the middle.
        d showVersus = d.a(versus.rightPanel, 2, 0.3f).e(versus.k_3 / 2f);
        // callback fires when the tween completes
        showVersus.i = 8;
        showVersus.h_3 = new VersusPanel$2(versus);
        c_2 sequence = intro.a(showVersus).n().m()
                .a(d.a(versus.leftPanel, 2, 0.3f).e(versus.k_3 * 0.25f - versus.leftPanel.k_3 / 2f))
                .a(d.a(versus.rightPanel, 2, 0.3f).e(versus.k_3 * 0.75f - versus.rightPanel.k_3 / 2f)).e(1.5f).n().m()
                .a(d.a(versus.leftPanel, 2, 0.3f).e(-versus.leftPanel.k_3 * 1.5f))
                .a(d.a(versus.rightPanel, 2, 0.3f).e(versus.k_3 + versus.rightPanel.k_3 * 1.5f))
                .a(d.a(versus.versusImage, 11, 0.3f).e(0f));
        // The background fade is the final step. Its completion callback runs onFinish, so the
        // caller continues only after the whole intro.
        d fadeOut = d.a(versus.background, 2, 0.5f).e(0f);
        fadeOut.i = 8;
        fadeOut.h_3 = new VersusPanel$1(versus);
        c_2 finalStep = sequence.a(fadeOut);
        Main.actions.a(finalStep);
    }
}
