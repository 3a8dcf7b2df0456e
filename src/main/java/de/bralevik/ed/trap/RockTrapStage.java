package de.bralevik.ed.trap;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.graphics.j;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.util.ActorScaling;

import java.util.ArrayList;

public final class RockTrapStage extends TrapDefuseStage {

    /**
     * The grid holds gridSize squared cells, 64 here; the rock count is drawn between 0.4 and 0.7
     * of that.
     */
    private int gridSize = 8;

    private ArrayList<Integer> freeCells = new ArrayList<Integer>();
    int rockCount = 0;
    j camera;

    public RockTrapStage(Runnable onComplete, j camera) {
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
            // Each of the 25 passes shifts the camera by (25, 10) and then back by the same
            // amount, so the camera ends where it started.
            a(com.badlogic.gdx.f.a.a.a_2.a(25, com.badlogic.gdx.f.a.a.a_2.a(new com.badlogic.gdx.f.a.a_2() {
                @Override
                public boolean a(float delta) {
                    camera.a(25.0f, 10.0f);
                    camera.a();
                    return true;
                }
            }, com.badlogic.gdx.f.a.a.a_2.a(0.01f), new com.badlogic.gdx.f.a.a_2() {
                @Override
                public boolean a(float delta) {
                    camera.a(-25.0f, -10.0f);
                    camera.a();
                    return true;
                }
            })));
        }
        // drop rocks onto random free grid cells; the random bound is drawn again on every pass
        for (int i = 0; i < com.badlogic.gdx.math.f.a(gridSize * gridSize * 0.4f, gridSize * gridSize * 0.7f); i++) {
            final b_2 rock = new b_2(AtlasRegionAsset.TRAP_ROCK.getRegionAt(com.badlogic.gdx.math.f.a(0, 1)));

            // After i removals freeCells holds 64 - i entries, so gridSize * gridSize - 1 - i is
            // always its last valid index and no cell is picked twice.
            int index = com.badlogic.gdx.math.f.a(gridSize * gridSize - 1 - i);
            float cell = freeCells.get(index);
            freeCells.remove(index);
            // The cell number splits into column cell / gridSize and row cell % gridSize; cell 19
            // gives column 2 and row 3, placed at 2/8 of k_3 and 3/8 of l_2.
            rock.a((int) (cell / gridSize) * k_3 / gridSize, cell % gridSize * l_2 / gridSize);

            ActorScaling.fitToBounds(rock, k_3 / gridSize, k_3 / gridSize);
            b(rock);

            // rockCount goes up once per rock and down only when that rock's crack has faded, so
            // the stage outlives every crack.
            rockCount++;

            rock.d(rock.k_3 / 2, rock.l_2 / 2);
            rock.b(0, l_2);

            // The drop delay is f.a(3, 8) divided by ten; a draw of 5 waits 0.5.
            rock.a(com.badlogic.gdx.f.a.a.a_2.a(
                    com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.math.f.a(3, 8) / 10.0f),
                    com.badlogic.gdx.f.a.a.a_2.b(0, -l_2, 0.2f, null),
                    com.badlogic.gdx.f.a.a.a_2.a(0.01f),
                    new com.badlogic.gdx.f.a.a_2() {
                        @Override
                        public boolean a(float delta) {
                            b_2 crack = new b_2(AtlasRegionAsset.TRAP_CRACK.getRegionAt(com.badlogic.gdx.math.f.a(0, 2)));
                            crack.c(rock.k_3 * 0.5f, rock.l_2 * 0.5f);
                            // Each axis gets its own random sign and distance, scaled by the
                            // screen scale; a distance of 100 at scale 2 moves the crack 200 from
                            // the rock.
                            crack.a(rock.i_3 + (com.badlogic.gdx.math.f.a() ? -1 : 1) * com.badlogic.gdx.math.f.a(50, 250) * ConstantHolder.ScreenSize.scale,
                                    rock.j_3 + (com.badlogic.gdx.math.f.a() ? -1 : 1) * com.badlogic.gdx.math.f.a(50, 250) * ConstantHolder.ScreenSize.scale);
                            RockTrapStage.this.b(crack);

                            crack.a(com.badlogic.gdx.f.a.a.a_2.a(
                                    com.badlogic.gdx.f.a.a.a_2.a(1.0f),
                                    com.badlogic.gdx.f.a.a.a_2.b(0, 0.2f),
                                    com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                                        @Override
                                        public void run() {
                                            rockCount--;
                                        }
                                    })
                            ));
                            return true;
                        }
                    },
                    com.badlogic.gdx.f.a.a.a_2.b(
                            com.badlogic.gdx.f.a.a.a_2.b(k_3 * com.badlogic.gdx.math.f.a(2, 4) / 10.0f * (com.badlogic.gdx.math.f.a() ? 1 : -1), -l_2, 0.2f, null),
                            com.badlogic.gdx.f.a.a.a_2.a(270, 0.2f)
                    ),
                    new com.badlogic.gdx.f.a.a_2() {
                        @Override
                        public boolean a(float delta) {
                            RockTrapStage.this.b.M_();
                            return true;
                        }
                    }
            ));
        }
        a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.3f)));
        // remove the stage once every crack has faded out
        a(new com.badlogic.gdx.f.a.a_2() {
            @Override
            public boolean a(float delta) {
                // The count can only fall to zero after the cracks scheduled by every rock in the
                // loop have faded.
                if (rockCount <= 0) {
                    RockTrapStage.this.M_();
                    return true;
                }
                return false;
            }
        });
    }
}
