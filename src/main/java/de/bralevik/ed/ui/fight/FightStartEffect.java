/*
 * Plays a one-off burst of plus icons rising over a FighterGroup. The constructor sizes the table
 * to the parent, adds itself to it and disables touch so the effect ignores taps, then creates and
 * animates the pluses.
 */
package de.bralevik.ed.ui.fight;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.pvp.fight.FighterGroup;

public final class FightStartEffect extends Table {

    private boolean showHeal = true;

    public FightStartEffect(FighterGroup parent) {
        super();
        showHeal = false;
        setSize(parent.getWidth(), parent.getHeight());
        parent.addActor(this);
        setTouchable(Touchable.disabled);

        if (showHeal) {
            Image healImage = new Image(
                    AtlasRegionAsset.FIGHT_HEAL.getRegion());
            healImage.getColor().a = 0.f;
            healImage.setSize(getWidth(), getHeight() * 1.5f);
            healImage.setPosition(0, -healImage.getHeight() * 0.5f);
            addActor(healImage);

            healImage.addAction(Actions.sequence(
                    Actions.parallel(Actions.sequence(
                            Actions.alpha(1.f, 0.75f),
                            Actions.delay(0.25f),
                            Actions.alpha(0f, 0.25f)),
                            Actions.moveBy(0f, healImage.getHeight() * 0.5f,
                                    1.25f, null)), new com.badlogic.gdx.scenes.scene2d.Action() {
                        @Override
                        public boolean act(float delta) {
                            FightStartEffect.this.remove();
                            return true;
                        }
                    }));
        }

        // Between 5 and 15 pluses, both ends included. Each gets its own slice of the width, so
        // they spread across it.
        int pluses = com.badlogic.gdx.math.MathUtils.random(5, 15);

        for (int a = 0; a < pluses; a++) {
            // The plus's lifetime in seconds, shared by its fade and its rise.
            float movement = com.badlogic.gdx.math.MathUtils.random(0.5f, 1.25f);
            Image p = new Image(AtlasRegionAsset.FIGHT_PLUS
                    .getRegion());
            p.getColor().a = 0f;
            // setWidth and setHeight receive the same value, the second one read back through p.getWidth().
            p.setWidth(getWidth() / com.badlogic.gdx.math.MathUtils.random(10, 15));
            p.setHeight(p.getWidth());

            // With a width of 600 and 10 pluses, plus 3 lands between x 180 and 240. Its y is
            // within one plus height above or below the bottom edge.
            p.setPosition(com.badlogic.gdx.math.MathUtils.random(getWidth() / pluses * a, getWidth() / pluses * (a + 1)),
                    com.badlogic.gdx.math.MathUtils.random(-p.getHeight(), p.getHeight()));
            addActor(p);

            // Alpha rises for 60% of movement, holds for 20% and falls for 20%, while the plus
            // moves up by 20 to 40% of the table height. With movement at 1 s, that is 0.6, 0.2
            // and 0.2 s.
            p.addAction(Actions
                    .sequence(Actions.parallel(Actions.sequence(Actions
                            .alpha(1f, movement * 0.6f),
                            Actions.delay(movement * 0.2f),
                            Actions.alpha(0f, movement * 0.2f)),
                            Actions.moveBy(
                                    0f,
                                    getHeight()
                                    * com.badlogic.gdx.math.MathUtils.random(
                                            0.2f, 0.4f), movement,
                                            null))));
        }
    }

}
