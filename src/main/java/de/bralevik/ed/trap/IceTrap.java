/*
 * Plays an ice trap animation: an ice area and a spike image, each flipped at random, fade in,
 * hold, fade out and then call finish. All actions are added to the trap in one sequence and aimed
 * at the images with setTarget.
 */
package de.bralevik.ed.trap;

import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.SoundAsset;

public final class IceTrap extends TrapDefuseStage {
    private final float duration1;

    public IceTrap(Runnable onSolve) {
        super(onSolve);
        duration1 = 1.5f;
    }

    @Override
    protected final void start() {
        SoundAsset.ICE_TRAP.play();
        // Copying the atlas region means flip changes only this copy and not the shared region.
        TextureRegion spike = new TextureRegion(AtlasRegionAsset.TRAP_ICE_SPIKE.getRegion());
        spike.flip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
        final Image spikeActor = new Image(spike);
        spikeActor.setSize(getWidth(), getHeight());
        spikeActor.getColor().set(1, 1, 1, 0);
        spikeActor.setOrigin(spikeActor.getWidth() / 2, spikeActor.getHeight() / 2);
        spikeActor.setScale(1.05f);

        TextureRegion area = new TextureRegion(AtlasRegionAsset.TRAP_ICE_AREA.getRegion());
        area.flip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
        final Image areaActor = new Image(area);
        areaActor.setSize(getWidth(), getHeight());
        areaActor.getColor().set(1, 1, 1, 0);

        addActor(areaActor);
        // The area is added first, so the spike draws over it.
        addActor(spikeActor);


        AlphaAction spikeGrow = Actions.alpha(1, 1);
        // Without setTarget these actions would animate the trap itself, since they are added to
        // it and not to the images.
        spikeGrow.setTarget(spikeActor);

        ScaleToAction spikeFade = Actions.scaleTo(1, 1, duration1 / 2);
        spikeFade.setTarget(spikeActor);

        AlphaAction areaGrow = Actions.alpha(1, duration1 / 3);
        areaGrow.setTarget(areaActor);

        AlphaAction spikeShrink = Actions.alpha(0, duration1 / 3);
        spikeShrink.setTarget(spikeActor);

        AlphaAction areaShrink = Actions.alpha(0, duration1 / 3);
        areaShrink.setTarget(areaActor);

        // The parallel step ends with its longest member, spikeGrow at 1 s; areaGrow takes 0.5 s,
        // and spikeFade scales the spike from 1.05 to 1 over 0.75 s.
        ParallelAction par = Actions.action(ParallelAction.class);
        par.addAction(spikeGrow);
        par.addAction(areaGrow);
        par.addAction(spikeFade);

        //run all actions
        addAction(Actions.sequence(
                par,
                //wait
                Actions.delay(this.duration1),
                Actions.parallel(areaShrink, spikeShrink),
                //call on solve
                Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        finish();
                    }
                })
        ));
    }
}
