/*
 * An Image that plays a TextureRegion animation: act advances the state time, waiting out any
 * pending delay first, and removes a non-looping actor once its animation has finished. draw
 * replaces the image's region with the current key frame before the image draws itself. setSize
 * keeps the frame's aspect ratio. With frameDelayFrames above zero, a finished animation restarts
 * from time 0 after a random pause.
 */
package de.bralevik.ed.util.effects;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public final class AnimatedActor extends com.badlogic.gdx.scenes.scene2d.ui.Image {
        protected com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> animation;
        protected float stateTime;
        private int frameIndexOffset;
        protected float delayRemaining;

        protected float frameWidth;
        protected float frameHeight;
        private int frameDelayFrames;

        private boolean looping;
        private boolean paused;

        @Override
        public void setSize(float targetWidth, float targetHeight) {
            // Uses the smaller ratio so the result fits inside the requested box; e.g. a 100x50
            // frame asked to fill 200x200 gives ratios 2 and 4 and ends up 200x100.
            float multX = targetWidth / frameWidth;
            float multY = targetHeight / frameHeight;
            if (multX < multY) {
                super.setSize(frameWidth * multX, frameHeight * multX);
            } else {
                super.setSize(frameWidth * multY, frameHeight * multY);
            }
        }

        @Override
        public void act(float delta) {
            if (paused) return;
            super.act(delta);
            // The state time only advances once the delay has run out.
            if(delayRemaining <= 0) stateTime += delta;
            else delayRemaining -= delta;
            if (!looping && animation.isAnimationFinished(stateTime))
                remove();
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            // A finished animation starts over after a random pause
            if(frameDelayFrames > 0 && animation.isAnimationFinished(stateTime) && animation.getKeyFrameIndex(stateTime) == 0) {
                // The pause is drawn at random between frameDelayFrames and frameIndexOffset, and
                // play restarts at time 0.
                delayRemaining = MathUtils.random((float) frameDelayFrames, (float) frameIndexOffset);
                stateTime = 0;
            }
            batch.setColor(getColor());
            TextureRegionDrawable drawable = (TextureRegionDrawable) getDrawable();
            com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> anim = animation;
            float time = stateTime;
            // The key frame is picked in the looping variant of the play mode
            Object frame = anim.getKeyFrame(time, true);
            drawable.setRegion((TextureRegion) frame);
            super.draw(batch, parentAlpha);
        }
    }
