package de.bralevik.ed.trap;

import com.badlogic.gdx.f.a.a.b_2;
import com.badlogic.gdx.f.a.a.g;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.SoundAsset;

/**
 * An ice area and a spike appear, hold, then shrink, and finish runs at the end.
 */
public final class IceTrap extends TrapDefuseStage {
    private final float duration1;

    public IceTrap(Runnable onSolve) {
        super(onSolve);
        // With 1.5: the area grows over 0.5 s, the spike fades over 0.75 s, the hold lasts 1.5 s,
        // and the shrinks take 0.5 s.
        duration1 = 1.5f;
    }

    @Override
    protected final void start() {
        SoundAsset.ICE_TRAP.play();
        TextureRegion spike = new TextureRegion(AtlasRegionAsset.TRAP_ICE_SPIKE.getRegion());
        // Flipping a copy leaves the shared atlas region untouched, and the two random flips give
        // four variants.
        spike.flip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
        final Image spikeActor = new Image(spike);
        spikeActor.c(k_3, l_2);
        spikeActor.r_2.a(1, 1, 1, 0);
        spikeActor.d(spikeActor.k_3 / 2, spikeActor.l_2 / 2);
        spikeActor.g(1.05f);

        TextureRegion area = new TextureRegion(AtlasRegionAsset.TRAP_ICE_AREA.getRegion());
        area.flip(MathUtils.randomBoolean(), MathUtils.randomBoolean());
        final Image areaActor = new Image(area);
        areaActor.c(k_3, l_2);
        areaActor.r_2.a(1, 1, 1, 0);

        b(areaActor);
        b(spikeActor);


        b_2 spikeGrow = Actions.b(1, 1);
        spikeGrow.a(spikeActor);

        n spikeFade = Actions.a(1, 1, duration1 / 2);
        spikeFade.a(spikeActor);

        b_2 areaGrow = Actions.b(1, duration1 / 3);
        areaGrow.a(areaActor);

        b_2 spikeShrink = Actions.b(0, duration1 / 3);
        spikeShrink.a(spikeActor);

        b_2 areaShrink = Actions.b(0, duration1 / 3);
        areaShrink.a(areaActor);

        g par = Actions.action(g.class);
        par.a(spikeGrow);
        par.a(areaGrow);
        par.a(spikeFade);

        //run all actions
        a(Actions.a(
                par,
                //wait
                Actions.a(this.duration1),
                Actions.b(areaShrink, spikeShrink),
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
