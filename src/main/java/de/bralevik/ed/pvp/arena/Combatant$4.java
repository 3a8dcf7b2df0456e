package de.bralevik.ed.pvp.arena;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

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
        Timeline intro = Timeline.createSequence().beginSequence().push(Tween.to(versus.leftPanel, 2, 0.5f).target(versus.getWidth() / 2f - versus.leftPanel.getWidth())).pushPause(0.2f);
        // The right panel's left edge stops at centre, meeting the left panel in the middle.
        Tween showVersus = Tween.to(versus.rightPanel, 2, 0.3f).target(versus.getWidth() / 2f);
        // callback fires when the tween completes
        showVersus.setCallbackTriggers(8);
        showVersus.setCallback(new VersusPanel$2(versus));
        Timeline sequence = intro.push(showVersus).end().beginParallel()
                .push(Tween.to(versus.leftPanel, 2, 0.3f).target(versus.getWidth() * 0.25f - versus.leftPanel.getWidth() / 2f))
                .push(Tween.to(versus.rightPanel, 2, 0.3f).target(versus.getWidth() * 0.75f - versus.rightPanel.getWidth() / 2f)).pushPause(1.5f).end().beginParallel()
                .push(Tween.to(versus.leftPanel, 2, 0.3f).target(-versus.leftPanel.getWidth() * 1.5f))
                .push(Tween.to(versus.rightPanel, 2, 0.3f).target(versus.getWidth() + versus.rightPanel.getWidth() * 1.5f))
                .push(Tween.to(versus.versusImage, 11, 0.3f).target(0f));
        // The background fade is the final step. Its completion callback runs onFinish, so the
        // caller continues only after the whole intro.
        Tween fadeOut = Tween.to(versus.background, 2, 0.5f).target(0f);
        fadeOut.setCallbackTriggers(8);
        fadeOut.setCallback(new VersusPanel$1(versus));
        Timeline finalStep = sequence.push(fadeOut);
        Main.actions.add(finalStep);
    }
}
