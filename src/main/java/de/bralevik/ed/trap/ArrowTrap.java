package de.bralevik.ed.trap;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;

/**
 * Shoots ten arrows to random spots on screen and calls finish once every arrow's sequence has run
 * to its end.
 */
public final class ArrowTrap extends TrapDefuseStage {
    private int pendingArrows = 0;

    public ArrowTrap(Runnable onSolve) {
        super(onSolve);
    }

    @Override
    protected final void start() {
        SoundAsset.ARROW_TRAP.play();
        final TextureAtlas.AtlasRegion arrowRegion = AtlasRegionAsset.TRAP_ARROW.getRegion();
        int amount = 10;
        for (int i = 0; i < amount; i++) {
            // Each arrow counts itself here and decrements at the end of its sequence; the stage
            // finishes when the count drops to zero or below.
            pendingArrows++;
            Image arrow = new Image(arrowRegion);
            arrow.c(arrow.k_3 * 2 * ConstantHolder.ScreenSize.scale, arrow.l_2 * 2 * ConstantHolder.ScreenSize.scale);
            arrow.a(4);
            arrow.a(ConstantHolder.ScreenSize.screenWidth / 2f, ConstantHolder.ScreenSize.screenHeight / 2f);
            arrow.h(MathUtils.a(360));
            arrow.f_3 = Touchable.disabled;
            float scale = 0.8f;
            // The arrow's q_2 is offset by 90 degrees and converted to radians for the offsets
            // below.
            float rot = (arrow.q_2 + 90) * MathUtils.degRad;
            float addx = MathUtils.b(rot) * (arrow.l_2 * scale);
            float addy = MathUtils.a(rot) * (arrow.l_2 * scale);
            // Half-screen extents are reduced by the arrow's projected length. The smaller of the
            // two limits bounds dist, so both axes stay within it.
            float distX = ConstantHolder.ScreenSize.screenWidth / 2f - Math.abs(addx);
            float distY = ConstantHolder.ScreenSize.screenHeight / 2f - Math.abs(addy);
            float dist;
            if (distX > distY) dist = MathUtils.e(distY);
            else dist = MathUtils.e(distX);
            // The entry offset adds the arrow length l_2 on top of dist.
            float enterX = MathUtils.b(rot) * (dist + arrow.l_2);
            float enterY = MathUtils.a(rot) * (dist + arrow.l_2);
            arrow.a(Actions.a(
                    Actions.a(MathUtils.e(0.5f)),
                    Actions.b(
                            Actions.a(arrow.i_3 - enterX, arrow.j_3 - enterY, 0.2f, null),
                            Actions.a(0.8f, 0.8f, 0.2f)),
                    new Action() {
                        @Override
                        public final boolean act(float delta) {
                            // MathUtils.random(0, 2) is inclusive, so TRAP_CRACK needs three
                            // regions.
                            final Image crack = new Image(AtlasRegionAsset.TRAP_CRACK.getRegionAt(MathUtils.random(0, 2)));
                            float size = ConstantHolder.ScreenSize.scale * (200f + 100f * MathUtils.a(-1f, 1f));
                            crack.c(size, size);
                            crack.a(arrow.i_3 + arrow.k_3 / 2 - crack.k_3 / 2,
                                    arrow.j_3 - crack.l_2 / 2);
                            crack.a(1);
                            crack.h(MathUtils.a(360));
                            ArrowTrap.this.b(crack);
                            ArrowTrap.this.a(new Action() {
                                @Override
                                public final boolean act(float delta) {
                                    // The crack copies the arrow's r_2.L every frame. This action
                                    // returns false, so it never ends.
                                    crack.r_2.L = arrow.r_2.L;
                                    return false;
                                }
                            });
                            // Returning true makes the crack spawn exactly once per arrow.
                            return true;
                        }
                    }, Actions.a(0.5f), Actions.b(0, 0.5f),
                    new Action() {
                        @Override
                        public final boolean act(float delta) {
                            // The count drops only after the steps before it, so finish waits for
                            // the whole sequence.
                            pendingArrows--;
                            return true;
                        }
                    },
                    Actions.a()
            ));
            arrow.g(0.01f);
            b(arrow);
        }
        //check if all are finished
        a(new Action() {
            @Override
            public final boolean act(float delta) {
                if (pendingArrows <= 0) {
                    ArrowTrap.this.finish();
                    return true;
                }
                return false;
            }
        });
        a(Actions.a(
                Actions.a(0.55f / 2),
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                    }
                })
        ));
    }
}
