package de.bralevik.ed.ui.fight;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.pvp.fight.FighterGroup;

/**
 * The constructor adds this effect to the parent FighterGroup, so callers only need to create it.
 */
public final class FightStartEffect extends f {

    private boolean showHeal = true;

    public FightStartEffect(FighterGroup parent) {
        super();
        showHeal = false;
        c(parent.k_3, parent.l_2);
        parent.b(this);
        f_3 = i.disabled;

        if (showHeal) {
            b_2 healImage = new b_2(
                    AtlasRegionAsset.FIGHT_HEAL.getRegion());
            healImage.r_2.L = 0.f;
            healImage.c(k_3, l_2 * 1.5f);
            healImage.a(0, -healImage.l_2 * 0.5f);
            b(healImage);

            healImage.a(a_2.a(
                    a_2.b(a_2.a(
                            a_2.b(1.f, 0.75f),
                            a_2.a(0.25f),
                            a_2.b(0f, 0.25f)),
                            a_2.b(0f, healImage.l_2 * 0.5f,
                                    1.25f, null)), new com.badlogic.gdx.f.a.a_2() {
                        @Override
                        public boolean a(float delta) {
                            FightStartEffect.this.M_();
                            return true;
                        }
                    }));
        }

        int pluses = com.badlogic.gdx.math.f.a(5, 15);

        // The width is split into pluses equal slices, and plus a takes its x from slice a. With
        // 10 pluses on a width of 500, plus 3 spans 150 to 200. When pluses is 0 the loop does not
        // run, so the division is never reached.
        for (int a = 0; a < pluses; a++) {
            float movement = com.badlogic.gdx.math.f.a(0.5f, 1.25f);
            b_2 p = new b_2(AtlasRegionAsset.FIGHT_PLUS
                    .getRegion());
            p.r_2.L = 0f;
            // e and f receive the same value, the second one read back through p.k_3.
            p.e(k_3 / com.badlogic.gdx.math.f.a(10, 15));
            p.f(p.k_3);

            p.a(com.badlogic.gdx.math.f.a(k_3 / pluses * a, k_3 / pluses * (a + 1)),
                    com.badlogic.gdx.math.f.a(-p.l_2, p.l_2));
            b(p);

            // The fractions 0.6, 0.2 and 0.2 of movement add up to 1, matching the movement passed
            // alongside them. Keep them summing to 1.
            p.a(a_2
                    .a(a_2.b(a_2.a(a_2
                            .b(1f, movement * 0.6f),
                            a_2.a(movement * 0.2f),
                            a_2.b(0f, movement * 0.2f)),
                            a_2.b(
                                    0f,
                                    l_2
                                    * com.badlogic.gdx.math.f.a(
                                            0.2f, 0.4f), movement,
                                            null))));
        }
    }

}
