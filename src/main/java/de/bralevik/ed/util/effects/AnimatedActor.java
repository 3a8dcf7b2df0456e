package de.bralevik.ed.util.effects;

import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.f;

public final class AnimatedActor extends com.badlogic.gdx.f.a.b.b_2 {
        protected com.badlogic.gdx.graphics.g2d.a_2<n> animation;
        protected float stateTime;
        private int frameIndexOffset;
        protected float delayRemaining;

        protected float frameWidth;
        protected float frameHeight;
        private int frameDelayFrames;

        private boolean looping;
        private boolean paused;

        @Override
        public void c(float targetWidth, float targetHeight) {
            float multX = targetWidth / frameWidth;
            float multY = targetHeight / frameHeight;
            if (multX < multY) {
                super.c(frameWidth * multX, frameHeight * multX);
            } else {
                super.c(frameWidth * multY, frameHeight * multY);
            }
        }

        @Override
        public void a(float delta) {
            if (paused) return;
            super.a(delta);
            if(delayRemaining <= 0) stateTime += delta;
            else delayRemaining -= delta;
            if (looping && animation.c(stateTime))
                M_();
        }

        @Override
        public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
            // A finished animation starts over after a random pause
            if(frameDelayFrames > 0 && animation.c(stateTime) && animation.b(stateTime) == 0) {
                delayRemaining = f.a((float) frameDelayFrames, (float) frameIndexOffset);
                stateTime = 0;
            }
            batch.a(r_2);
            l drawable = (l) t;
            com.badlogic.gdx.graphics.g2d.a_2<n> anim = animation;
            float time = stateTime;
            // The key frame is picked in the looping variant of the play mode
            int oldPlayMode = anim.b;
            if (anim.b == com.badlogic.gdx.graphics.g2d.a_2.a_3.a || anim.b == com.badlogic.gdx.graphics.g2d.a_2.a_3.b) {
                if (anim.b == com.badlogic.gdx.graphics.g2d.a_2.a_3.a) {
                    anim.b = com.badlogic.gdx.graphics.g2d.a_2.a_3.c;
                } else {
                    anim.b = com.badlogic.gdx.graphics.g2d.a_2.a_3.d;
                }
            }
            Object frame = anim.a(time);
            anim.b = oldPlayMode;
            drawable.a((n) frame);
            super.a(batch, parentAlpha);
        }
    }
