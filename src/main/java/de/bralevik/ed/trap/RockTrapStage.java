/*
 * Plays the rock effect after the TrapDefuseStage timer runs out: start() shakes the given camera,
 * then drops a random number of rocks onto distinct cells of an 8 × 8 grid. Each rock falls in,
 * leaves a crack nearby and tumbles off. rockCount rises for each rock and falls as each crack
 * finishes fading, and a polling action removes the stage when the count reaches zero.
 */
package de.bralevik.ed.trap;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.OrthographicCamera;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.ActorScaling;

import java.util.ArrayList;

public final class RockTrapStage extends TrapDefuseStage {

    private int gridSize = 8;

    /**
     * Cell numbers still free; each rock removes its own, so no two rocks share a cell.
     */
    private ArrayList<Integer> freeCells = new ArrayList<Integer>();
    int rockCount = 0;
    /**
     * May be null, in which case start() skips the shake.
     */
    OrthographicCamera camera;

    public RockTrapStage(Runnable onComplete, OrthographicCamera camera) {
        super(onComplete);
        this.camera = camera;
    }

    @Override
    protected void start() {
        SoundAsset.ROCK_TRAP.play();
        for (int i = 0; i < gridSize * gridSize; i++) {
            freeCells.add(i);
        }
        // shake the camera
        if (camera != null) {
            // Each of the 25 passes moves the camera by (25, 10), waits 0.01 s and moves it back,
            // so the camera ends where it began.
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(25, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public boolean act(float delta) {
                    camera.translate(25.0f, 10.0f);
                    camera.update();
                    return true;
                }
            }, com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.01f), new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public boolean act(float delta) {
                    camera.translate(-25.0f, -10.0f);
                    camera.update();
                    return true;
                }
            })));
        }
        // drop rocks onto random free grid cells; the random bound is drawn again on every pass
        for (int i = 0; i < com.badlogic.gdx.math.MathUtils.random(gridSize * gridSize * 0.4f, gridSize * gridSize * 0.7f); i++) {
            final Image rock = new Image(AtlasRegionAsset.TRAP_ROCK.getRegionAt(com.badlogic.gdx.math.MathUtils.random(0, 1)));

            // On pass i, freeCells holds 64 - i entries and random(63 - i) is inclusive, so the
            // index is always in range.
            int index = com.badlogic.gdx.math.MathUtils.random(gridSize * gridSize - 1 - i);
            float cell = freeCells.get(index);
            // index is an int, so this removes by position, not by value.
            freeCells.remove(index);
            // The cell number splits into column cell / gridSize and row cell % gridSize; cell 19
            // gives column 2 and row 3, placed at 2/8 of getWidth() and 3/8 of getHeight().
            rock.setPosition((int) (cell / gridSize) * getWidth() / gridSize, cell % gridSize * getHeight() / gridSize);

            // Both bounds are the cell width, so the rock fits a square getWidth() / 8 on a side.
            ActorScaling.fitToBounds(rock, getWidth() / gridSize, getWidth() / gridSize);
            addActor(rock);

            rockCount++;

            rock.setOrigin(rock.getWidth() / 2, rock.getHeight() / 2);
            // Lifted one screen height; the first moveBy in the sequence drops it back into its
            // cell in 0.2 s.
            rock.moveBy(0, getHeight());

            // The drop delay is MathUtils.random(3, 8) divided by ten; a draw of 5 waits 0.5.
            rock.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(com.badlogic.gdx.math.MathUtils.random(3, 8) / 10.0f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(0, -getHeight(), 0.2f, null),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.01f),
                    new com.badlogic.gdx.scenes.scene2d.Action() {
                        @Override
                        public boolean act(float delta) {
                            // Runs once per rock, since act returns true. The crack is half the
                            // rock's size and is offset 50 to 250 scaled units either way on each
                            // axis from the rock's corner.
                            Image crack = new Image(AtlasRegionAsset.TRAP_CRACK.getRegionAt(com.badlogic.gdx.math.MathUtils.random(0, 2)));
                            crack.setSize(rock.getWidth() * 0.5f, rock.getHeight() * 0.5f);
                            crack.setPosition(rock.getX() + (com.badlogic.gdx.math.MathUtils.randomBoolean() ? -1 : 1) * com.badlogic.gdx.math.MathUtils.random(50, 250) * ConstantHolder.ScreenSize.scale,
                                    rock.getY() + (com.badlogic.gdx.math.MathUtils.randomBoolean() ? -1 : 1) * com.badlogic.gdx.math.MathUtils.random(50, 250) * ConstantHolder.ScreenSize.scale);
                            RockTrapStage.this.addActor(crack);

                            crack.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1.0f),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0, 0.2f),
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            rockCount--;
                                        }
                                    })
                            ));
                            return true;
                        }
                    },
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy(getWidth() * com.badlogic.gdx.math.MathUtils.random(2, 4) / 10.0f * (com.badlogic.gdx.math.MathUtils.randomBoolean() ? 1 : -1), -getHeight(), 0.2f, null),
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(270, 0.2f)
                    ),
                    new com.badlogic.gdx.scenes.scene2d.Action() {
                        @Override
                        public boolean act(float delta) {
                            // The crack is a separate actor, so its fade and the count decrement
                            // carry on after this.
                            rock.remove();
                            return true;
                        }
                    }
            ));
        }
        addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f)));
        // remove the stage once every crack has faded out
        addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public boolean act(float delta) {
                // With at least 26 rocks, the count reaches 0 only after the last crack fades: a
                // delay of 0.3 to 0.8 s, a 0.2 s fall, a 1 s wait and a 0.2 s fade, so no sooner
                // than about 1.7 s.
                if (rockCount <= 0) {
                    RockTrapStage.this.remove();
                    return true;
                }
                return false;
            }
        });
    }
}
