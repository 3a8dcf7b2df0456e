package de.bralevik.ed.pvp.arena;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.pvp.opponent.EnemyData;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.util.ScreenCaller;

/**
 * Holds the screen and chosen enemy until the fight data reply. It then switches to Combatant on
 * the render thread with the raw reply and ownRank minus enemy rank, e.g. 50 minus 42 is 8.
 */
final class FightStartCallback
implements MessageListener {
    final ArenaScreen screen;
    final EnemyData enemy;

    FightStartCallback(ArenaScreen arenaScreen, EnemyData enemyData) {
        this.screen = arenaScreen;
        this.enemy = enemyData;
    }

    @Override
    public final void onMessage(final String string) {
        Gdx.app.postRunnable(new Runnable(){

            @Override
            public final void run() {
                ScreenManager.switchScreen(new Combatant(new ScreenCaller(screen).withValue(ScreenCaller.PassValues.PVP_DATA, string).withValue(ScreenCaller.PassValues.PVP_RANK_DIFF, screen.ownRank - enemy.rank).withValue(ScreenCaller.PassValues.PVP_ARENA_POINTS, screen.arenaPoints)));
            }
        });
    }
}
