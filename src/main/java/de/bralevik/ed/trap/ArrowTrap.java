/*
 * Plays an arrow trap animation: start fires ten arrows from the screen center toward random
 * points, leaves a crack image where each one lands, and calls finish once every arrow has faded
 * and been removed. The arrow sequences share the pendingArrows counter and lower it just before
 * removing their arrow. A polling action waits for the counter to reach zero.
 */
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
            // The counter rises here in the loop, before any action runs, so it already holds 10
            // when the completion check first polls and cannot reach zero early.
            pendingArrows++;
            Image arrow = new Image(arrowRegion);
            arrow.setSize(arrow.getWidth() * 2 * ConstantHolder.ScreenSize.scale, arrow.getHeight() * 2 * ConstantHolder.ScreenSize.scale);
            arrow.setOrigin(4);
            arrow.setPosition(ConstantHolder.ScreenSize.screenWidth / 2f, ConstantHolder.ScreenSize.screenHeight / 2f);
            arrow.setRotation(MathUtils.random(360));
            arrow.setTouchable(Touchable.disabled);
            float scale = 0.8f;
            // The arrow's rotation is offset by 90 degrees and converted to radians for the offsets
            // below.
            float rot = (arrow.getRotation() + 90) * MathUtils.degRad;
            float addx = MathUtils.cos(rot) * (arrow.getHeight() * scale);
            float addy = MathUtils.sin(rot) * (arrow.getHeight() * scale);
            // Each of distX and distY is half the screen minus the arrow's projected length on
            // that axis, and dist is random up to the smaller one; with a half-width of 540 and an
            // absolute addx of 40, distX is 500.
            float distX = ConstantHolder.ScreenSize.screenWidth / 2f - Math.abs(addx);
            float distY = ConstantHolder.ScreenSize.screenHeight / 2f - Math.abs(addy);
            float dist;
            if (distX > distY) dist = MathUtils.random(distY);
            else dist = MathUtils.random(distX);
            // The entry offset adds the arrow length getHeight() on top of dist.
            float enterX = MathUtils.cos(rot) * (dist + arrow.getHeight());
            float enterY = MathUtils.sin(rot) * (dist + arrow.getHeight());
            // Each arrow waits up to 0.5 s, flies for 0.2 s while growing from 0.01 to 0.8 scale,
            // leaves its crack, holds for 0.5 s and fades for 0.5 s, so the slowest arrow is done
            // after about 1.7 s.
            arrow.addAction(Actions.sequence(
                    Actions.delay(MathUtils.random(0.5f)),
                    Actions.parallel(
                            Actions.moveTo(arrow.getX() - enterX, arrow.getY() - enterY, 0.2f, null),
                            Actions.scaleTo(0.8f, 0.8f, 0.2f)),
                    new Action() {
                        @Override
                        public final boolean act(float delta) {
                            final Image crack = new Image(AtlasRegionAsset.TRAP_CRACK.getRegionAt(MathUtils.random(0, 2)));
                            // A crack is 100 to 300 times scale and is centred on the middle of
                            // the arrow's bottom edge.
                            float size = ConstantHolder.ScreenSize.scale * (200f + 100f * MathUtils.random(-1f, 1f));
                            crack.setSize(size, size);
                            crack.setPosition(arrow.getX() + arrow.getWidth() / 2 - crack.getWidth() / 2,
                                    arrow.getY() - crack.getHeight() / 2);
                            crack.setOrigin(1);
                            crack.setRotation(MathUtils.random(360));
                            ArrowTrap.this.addActor(crack);
                            // This action is added to the trap, not the arrow, so it keeps running
                            // after the arrow is removed and leaves the crack at the arrow's last
                            // alpha, which is 0 after the fade.
                            ArrowTrap.this.addAction(new Action() {
                                @Override
                                public final boolean act(float delta) {
                                    // The crack copies the arrow's color alpha every frame. This action
                                    // returns false, so it never ends.
                                    crack.getColor().a = arrow.getColor().a;
                                    return false;
                                }
                            });
                            return true;
                        }
                    }, Actions.delay(0.5f), Actions.alpha(0, 0.5f),
                    new Action() {
                        @Override
                        public final boolean act(float delta) {
                            pendingArrows--;
                            return true;
                        }
                    },
                    Actions.removeActor()
            ));
            arrow.setScale(0.01f);
            addActor(arrow);
        }
        //check if all are finished
        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                if (pendingArrows <= 0) {
                    ArrowTrap.this.finish();
                    return true;
                }
                return false;
            }
        });
        addAction(Actions.sequence(
                Actions.delay(0.55f / 2),
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                    }
                })
        ));
    }
}
