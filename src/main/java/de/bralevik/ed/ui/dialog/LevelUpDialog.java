/*
 * Builds and animates a level-up overlay on top of a dimmed black background: three rotating ray
 * images, a card with the avatar, a banner whose text is pre-rendered through two frame buffers
 * and a shader, the level number, and one dropping reward icon per reward that LevelRewards grants
 * as it is constructed. Tweens are queued on Main.actions, while scene2d actions spin the rays and
 * spawn fireworks into the particles array, which draw renders and prunes. A click listener is
 * attached only after the continue label has faded in; it calls hide on root, updates the fight
 * score and runs the optional callback. hide animates the panel out, then removes the dialog and
 * disposes the kept frame buffer.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.particle.CustomParticleEffect;

public final class LevelUpDialog extends Dialog {

    /**
     * levelInfoContainer is the card image that sets the size of levelGroup; banderole is the
     * banner, and the rendered text is positioned against its bounds.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image levelInfoContainer, banderole;
    private com.badlogic.gdx.scenes.scene2d.ui.Image fabric;
    /**
     * Phase shared by every pennant image, kept in the range 0 to 2π; each pennant's draw advances
     * it, so with three rewards it advances three times per frame.
     */
    private float wimpelTime;
    private com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
    /**
     * Holds the shader-processed banner text; its color texture backs the banner text image, so it
     * is disposed only in hide's final callback, after the dialog is removed.
     */
    private com.badlogic.gdx.graphics.glutils.FrameBuffer frameBuffer;
    /**
     * May be null when the no-argument constructor is used; the click handler checks for null
     * before running it.
     */
    private Runnable onContinue;
    /**
     * Fireworks added by FireworkSpawnAction; draw renders each one and drops it once it is
     * complete.
     */
    protected com.badlogic.gdx.utils.Array<CustomParticleEffect> particles = new com.badlogic.gdx.utils.Array<CustomParticleEffect>();

    public LevelUpDialog(Runnable onContinue) {
        // The dialog is half the screen width and the full screen height.
        super(ConstantHolder.ScreenSize.screenWidth / 2f, ConstantHolder.ScreenSize.screenHeight, ShowMode.OVERLAP_NO_FOLLOW);
        this.onContinue = onContinue;
    }

    public LevelUpDialog() {
        this(null);
    }

    @Override
    protected final void buildContent() {
        SoundAsset.LEVEL_UP.play();

        // The superclass overlay is replaced and the overlay field reassigned, so hide later fades
        // this black image rather than the original one.
        removeActor(overlay);

        com.badlogic.gdx.scenes.scene2d.ui.Image secondBackground;
        overlay = secondBackground = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.BACKGROUND_BLACK.getTexture());
        secondBackground.setSize(getWidth(), getHeight());
        secondBackground.getColor().a = 0.75f;
        addActor(secondBackground);
        // Z-index 0 keeps the dim layer behind the panel and everything else in the dialog.
        secondBackground.setZIndex(0);

        com.badlogic.gdx.scenes.scene2d.ui.Table rayGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The rays start fully transparent; the tween queued near the end of this method targets 1
        // over 0.25 seconds.
        rayGroup.getColor().a = 0f;
        rayGroup.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(rayGroup);
        {

            com.badlogic.gdx.scenes.scene2d.ui.Image rayA = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RAY_THREE.getRegion());
            rayA.setColor(new com.badlogic.gdx.graphics.Color(0xfda803ff));
            ActorScaling.fitToParent(rayA, panel);
            rayA.setOrigin(1);
            rayGroup.addActor(rayA);
            // Returning false keeps the action running for the dialog's lifetime; it rotates by a
            // fixed 1 degree per act call, so at 60 frames per second this is 60 degrees per
            // second.
            rayA.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public final boolean act(float d) {
                    rayA.rotateBy(1f);
                    return false;
                }
            });

            com.badlogic.gdx.scenes.scene2d.ui.Image rayB = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RAY_TWO.getRegion());
            rayB.setColor(new com.badlogic.gdx.graphics.Color(0xfda803ff));
            ActorScaling.fitToParent(rayB, panel);
            rayB.setOrigin(1);
            rayGroup.addActor(rayB);
            // Turns the opposite way to rayA and rayC, so the layered rays counter-rotate.
            rayB.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public final boolean act(float d) {
                    rayB.rotateBy(-1f);
                    return false;
                }
            });

            com.badlogic.gdx.scenes.scene2d.ui.Image rayC = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.RAY_ONE.getRegion());
            rayC.setColor(new com.badlogic.gdx.graphics.Color(0xfda803ff));
            ActorScaling.fitToParent(rayC, panel);
            rayC.setOrigin(1);
            rayGroup.addActor(rayC);
            rayC.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public final boolean act(float d) {
                    rayC.rotateBy(1f);
                    return false;
                }
            });

        }

        levelInfoContainer = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_LEVEL_INFORMATION.getRegion());
        // The card fits within half the panel width and the full panel height; its size then
        // decides levelGroup's size.
        ActorScaling.fitToBounds(levelInfoContainer, panel.getWidth() * 0.5f, panel.getHeight());
        levelInfoContainer.setOrigin(1);

        com.badlogic.gdx.scenes.scene2d.ui.Table levelGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // Transform must be on for the scale-in tween to scale the group's children.
        levelGroup.setTransform(true);
        levelGroup.setSize(levelInfoContainer.getWidth(), levelInfoContainer.getHeight());
        // Centers the group horizontally and puts its vertical center at 62.5% of panel height;
        // the move tween returns to this same spot.
        levelGroup.setPosition(panel.getWidth() / 2f - levelGroup.getWidth() / 2f, panel.getHeight() * 0.625f - levelGroup.getHeight() / 2f);
        levelGroup.addActor(levelInfoContainer);
        panel.addActor(levelGroup);
        {

            com.badlogic.gdx.scenes.scene2d.ui.Image avatarWindow = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
            ActorScaling.fitToBounds(avatarWindow, levelGroup.getWidth() * 0.272f, getHeight() * 0.272f);
            avatarWindow.setPosition(levelGroup.getWidth() * 0.4875f - avatarWindow.getWidth() / 2f, levelGroup.getHeight() * 0.579f - avatarWindow.getHeight() / 2f);
            avatarWindow.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            levelGroup.addActor(avatarWindow);

            banderole = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.VFX_BANDEROLE.getRegion());
            ActorScaling.fitToBounds(banderole, levelGroup.getWidth() * 1.15f, levelGroup.getHeight() * 0.68f);
            banderole.setPosition(levelGroup.getWidth() / 2f - banderole.getWidth() * 0.506f, levelGroup.getHeight() * 0.872f - banderole.getHeight());
            banderole.setOrigin(1);
            levelGroup.addActor(banderole);

            String userNameText = KeySet.LVLUP_TEXT.translate();

            // Temporary batch used only for the two render passes below and disposed right after
            // them.
            com.badlogic.gdx.graphics.g2d.SpriteBatch spriteBatch = new com.badlogic.gdx.graphics.g2d.SpriteBatch();

            // Both buffers share the dialog's dimensions, truncated to int, so the text texture
            // covers the whole dialog area.
            com.badlogic.gdx.graphics.glutils.GLFrameBuffer.FrameBufferBuilder frameBufferBuilder = new com.badlogic.gdx.graphics.glutils.GLFrameBuffer.FrameBufferBuilder((int) getWidth(), (int) getHeight());
            frameBufferBuilder.addBasicColorTextureAttachment(com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);

            // rbo holds the raw label render and is disposed once it has been copied through the
            // shader.
            com.badlogic.gdx.graphics.glutils.FrameBuffer rbo = frameBufferBuilder.build();

            frameBuffer = frameBufferBuilder.build();

            ShadowLabel label = new ShadowLabel(userNameText, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(200f / 255f, 172f / 255f, 160f / 255f, 1f)), true);
            label.setShadowColor(com.badlogic.gdx.graphics.Color.CLEAR);
            // The label spans 70% of the buffer width, and the x offset of 15% leaves equal 15%
            // margins on both sides.
            label.setSize(frameBuffer.getWidth() * 0.7f, frameBuffer.getHeight());
            LabelScaler.fitToBounds(label);
            label.setPosition(frameBuffer.getWidth() * 0.15f, frameBuffer.getHeight() * 0.1f);
            label.setAlignment(1);

            // Render the text into the first buffer, then copy it through the banner shader into the kept buffer.
            // 17664 clears the color, depth and stencil buffers.
            rbo.begin();
            com.badlogic.gdx.Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
            com.badlogic.gdx.Gdx.gl.glClear(17664);

            spriteBatch.begin();
            label.draw(spriteBatch, 1f);
            spriteBatch.end();

            com.badlogic.gdx.graphics.glutils.FrameBuffer.unbind();
            frameBuffer.begin();
            com.badlogic.gdx.Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
            com.badlogic.gdx.Gdx.gl.glClear(17664);

            // The banner shader is applied only to the copy pass; the batch is disposed
            // afterwards, so no other drawing is affected.
            spriteBatch.setShader(ShaderAsset.BANNER_TEXT.getShader());
            spriteBatch.begin();
            spriteBatch.draw(rbo.getColorBufferTexture(), 0, 0);
            spriteBatch.end();

            com.badlogic.gdx.graphics.glutils.FrameBuffer.unbind();

            spriteBatch.dispose();
            rbo.dispose();

            com.badlogic.gdx.graphics.g2d.TextureRegion userNameRegion = new com.badlogic.gdx.graphics.g2d.TextureRegion(frameBuffer.getColorBufferTexture());
            // Frame buffer textures come out upside down in libGDX, so the region is flipped
            // vertically before it is shown.
            userNameRegion.flip(false, true);
            com.badlogic.gdx.scenes.scene2d.ui.Image userNameImage;

            // The text image is square, with a side equal to 61.6% of the banner width.
            float nameSize = banderole.getWidth() * 0.616f;
            userNameImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(userNameRegion);
            userNameImage.setSize(nameSize, nameSize);
            // Aligns against the banner: x centered on 42.5% of the banner width, and the image's
            // top placed 31% of its height above the banner's top edge.
            userNameImage.setPosition(banderole.getWidth() * 0.425f - userNameImage.getWidth() / 2f, banderole.getHeight() + banderole.getY() - userNameImage.getHeight() * 0.69f);

            levelGroup.addActor(userNameImage);

            // The level number is read once, at build time.
            levelLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(
                    String.valueOf(Storage.IntegerValue.LEVEL.getValue()),
                    FontAsset.WINDSOR_LEVEL.createStyle(com.badlogic.gdx.graphics.Color.WHITE)
            );
            levelLabel.setSize(levelGroup.getWidth() / 2f, levelGroup.getHeight() / 3f);
            levelLabel.setPosition(levelGroup.getWidth() / 2f - levelLabel.getWidth() / 2f, levelGroup.getHeight() * 0.25f - levelLabel.getHeight() / 2f);
            levelLabel.setAlignment(1);
            LabelScaler.fitToBounds(levelLabel);
            levelGroup.addActor(levelLabel);

            fabric = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.VFX_FABRIC.getRegion());
            ActorScaling.fitToWidth(fabric, levelGroup.getWidth() * 0.925f);
            fabric.setPosition(levelGroup.getWidth() / 2f - fabric.getWidth() / 2f, levelGroup.getHeight() * 0.175f - fabric.getHeight());
            levelGroup.addActor(fabric);
            // Z-index 0 after adding puts the fabric behind the card, avatar and banner.
            fabric.setZIndex(0);

            // Constructing LevelRewards writes the rewards into Storage, so every call to
            // buildContent grants them again.
            LevelRewards levelRewards = new LevelRewards();
            float iconSize = levelGroup.getWidth() / 3.5f;
            // Gaps are equal on both sides and between icons; for a group width of 350, the icon
            // size is 100 and three rewards give (350 − 300) / 4 = 12.5, so the icons sit at x
            // 12.5, 125 and 237.5. icons and rewardAmounts always grow together, so their sizes
            // match.
            float rewardSeparation = (levelGroup.getWidth() - levelRewards.rewardAmounts.size * iconSize) / (levelRewards.rewardAmounts.size + 1);
            for (int r = 0; r < levelRewards.icons.size; r++) {
                final com.badlogic.gdx.scenes.scene2d.ui.Table iconCircle = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                // Each slot is 1.75 icon sizes tall, leaving room for the pennant that hangs below
                // the icon.
                iconCircle.setSize(iconSize, 1.75f * iconSize);
                // The slot's bottom hangs below the fabric, lifted by 30% of the icon size.
                iconCircle.setPosition(rewardSeparation + (iconSize + rewardSeparation) * r, fabric.getY() - iconCircle.getHeight() + iconCircle.getWidth() * 0.3f);
                levelGroup.addActor(iconCircle);

                com.badlogic.gdx.scenes.scene2d.ui.Table innerGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                innerGroup.setSize(iconSize, iconSize);
                // The icon group sits at the top of the slot.
                innerGroup.setY(iconCircle.getHeight() - innerGroup.getHeight());
                iconCircle.addActor(innerGroup);

                com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_ROUND_ICON.getRegion());
                ActorScaling.fitToParent(background, iconCircle);
                background.setPosition(0, 0);
                innerGroup.addActor(background);

                com.badlogic.gdx.scenes.scene2d.ui.Image rewardIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRewards.icons.get(r));
                innerGroup.addActor(rewardIcon);
                ActorScaling.fitToBounds(rewardIcon, innerGroup.getWidth() * 0.7f, innerGroup.getHeight() * 0.7f);
                rewardIcon.setPosition(innerGroup.getWidth() / 2f - rewardIcon.getWidth() / 2f, innerGroup.getHeight() / 2f - rewardIcon.getHeight() / 2f);

                innerGroup.setTransform(true);
                // Each icon starts invisible and is revealed by the second tween in its timeline.
                innerGroup.getColor().a = 0f;

                final com.badlogic.gdx.scenes.scene2d.ui.Table wimpelGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                // The pennant area is the slot height minus 60% of the icon height; for an icon
                // size of 100 that is 175 − 60 = 115, so it overlaps the lower part of the icon.
                wimpelGroup.setSize(iconCircle.getWidth(), iconCircle.getHeight() - innerGroup.getHeight() * 0.6f);
                iconCircle.addActor(wimpelGroup);
                wimpelGroup.setZIndex(0);
                // Clipping hides content while it sits at y equal to the group height, which is
                // fully outside the group; the fold tween in the drop callback moves it toward 0.
                wimpelGroup.clip();

                final com.badlogic.gdx.scenes.scene2d.ui.Table content = new com.badlogic.gdx.scenes.scene2d.ui.Table();
                content.setSize(wimpelGroup.getWidth(), wimpelGroup.getHeight());
                wimpelGroup.addActor(content);
                content.setPosition(0, wimpelGroup.getHeight());

                aurelienribon.tweenengine.Timeline rewardTimeline = aurelienribon.tweenengine.Timeline.createParallel();
                // Staggered start: reward 0 begins at 0.25 s, reward 1 at 0.5 s and reward 2 at
                // 0.75 s, each lasting 0.25 s.
                aurelienribon.tweenengine.Tween dropTween = (aurelienribon.tweenengine.Tween) aurelienribon.tweenengine.Tween.to(innerGroup, 3, 0.25f).delay((r + 1) * 0.25f);
                dropTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutElastic);
                aurelienribon.tweenengine.BaseTween drop = dropTween.target(iconCircle.getHeight() - innerGroup.getHeight());
                drop.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
                drop.setCallback(new aurelienribon.tweenengine.TweenCallback() {
                    @Override
                    public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        // When the drop ends, a dust effect is placed at the icon's center in
                        // stage coordinates, and the pennant content then bounces in over 0.25 s.
                        com.badlogic.gdx.math.Vector2 pos = innerGroup.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(innerGroup.getX(), innerGroup.getY()));
                        ParticleAsset.ACHIEVEMENT_DUST.createEffect().setPosition(pos.x + innerGroup.getWidth() / 2f, pos.y + innerGroup.getHeight() / 2f);
                        aurelienribon.tweenengine.Tween foldTween = ((aurelienribon.tweenengine.Tween) null).to(content, 3, 0.25f).target(0f);
                        foldTween.ease(((aurelienribon.tweenengine.TweenEquations) null).easeOutBounce);
                        Main.actions.add(foldTween);
                    }
                });
                // Both tweens are in a parallel timeline and share the same delay, so each icon
                // drops and appears together.
                aurelienribon.tweenengine.Timeline rewardSequence = rewardTimeline.push((aurelienribon.tweenengine.Tween) drop)
                        .push(aurelienribon.tweenengine.Tween.to(innerGroup, 11, 0.25f).delay((r + 1) * 0.25f).target(1f));
                Main.actions.add(rewardSequence);

                com.badlogic.gdx.scenes.scene2d.ui.Image wimple = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.CONTAINER_WIMPEL.getTexture()) {
                    @Override
                    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                        // With a 1/60 s delta the phase grows by about 0.00125 per draw, and it
                        // wraps once it passes 2π.
                        wimpelTime += com.badlogic.gdx.Gdx.graphics.getDeltaTime() * 0.075f;
                        if (wimpelTime > Math.PI * 2d) {
                            wimpelTime -= Math.PI * 2d;
                        }

                        // The pennant shader is set only around this draw and reset to null
                        // afterwards, so later actors go back to the batch's default shader.
                        batch.setShader(ShaderAsset.WIMPEL.getShader());
                        batch.getShader().setUniformf("time", wimpelTime);
                        batch.getShader().setUniformf("height", 0.1f);
                        super.draw(batch, parentAlpha);
                        batch.setShader(null);
                    }
                };
                // The pennant is 90% of the content width, centered horizontally.
                wimple.setSize(content.getWidth() * 0.9f, content.getHeight());
                wimple.setX(content.getWidth() / 2f - wimple.getWidth() / 2f);
                content.addActor(wimple);

                // Shows the amount with a plus sign, for example "+50" for the heart reward.
                ShadowLabel rewardText = new ShadowLabel("+" + levelRewards.rewardAmounts.get(r), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
                rewardText.setSize(content.getWidth(), content.getHeight() * 0.3f);
                rewardText.setY(content.getHeight() / 2f - rewardText.getHeight() / 2f);
                LabelScaler.fitToBounds(rewardText);
                rewardText.setAlignment(1);
                content.addActor(rewardText);

            }
        }

        ShadowLabel continueLabel = new ShadowLabel(KeySet.LVLUP_CONTINUE.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        continueLabel.setSize(panel.getWidth() * 0.5f, panel.getHeight() * 0.1f);
        // The x offset of 25% with half the panel width centers the label near the bottom edge.
        continueLabel.setPosition(panel.getWidth() * 0.25f, panel.getHeight() * 0.02f);
        LabelScaler.fitToBounds(continueLabel);
        continueLabel.setAlignment(1);
        // Hidden at first; the fade below starts after a 1 s delay and lasts 1 s.
        continueLabel.getColor().a = 0f;
        panel.addActor(continueLabel);
        {
            aurelienribon.tweenengine.BaseTween continueFade = aurelienribon.tweenengine.Tween.to(continueLabel, 11, 1f).delay(1f).target(1f);
            continueFade.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
            continueFade.setCallback(new aurelienribon.tweenengine.TweenCallback() {
                @Override
                public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                    // Once visible, the label pulses forever between alpha 0.6 and 1, taking 1.5 s
                    // each way.
                    continueLabel.addAction(
                            com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(
                                    com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                                            com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0.6f, 1.5f),
                                            com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1f, 1.5f)
                                    )
                            )
                    );
                    // The click listener is added only after the fade completes, so taps during
                    // the intro animation do nothing.
                    LevelUpDialog.this.addListener(new SoundClickListener() {
                        @Override
                        public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            // Order on click: hide on root, then the fight score update, then the
                            // optional callback, then root's listeners are cleared.
                            root.hide();

                            Minions.updateFightScore();
                            if (onContinue != null) {
                                onContinue.run();
                            }
                            root.clearListeners();
                        }
                    });
                }
            });
            Main.actions.add(continueFade);
        }

        Main.actions.add(aurelienribon.tweenengine.Tween.to(rayGroup, 11, 0.25f).target(1f));

        // The card starts enlarged and offset by five half-widths so that it shrinks and slides
        // into its resting place; with a group width of 200, x starts 500 left of the panel
        // center.
        levelGroup.setScaleX(levelGroup.getScaleX() + 5f);
        levelGroup.setScaleY(levelGroup.getScaleY() + 5f);
        levelGroup.setPosition(panel.getWidth() / 2f - levelGroup.getWidth() * 5f / 2f, panel.getHeight() * 0.625f - levelGroup.getHeight() * 5f / 2f);
        aurelienribon.tweenengine.Timeline entryTimeline = aurelienribon.tweenengine.Timeline.createParallel();
        // Scale and move both take 0.25 s with easeOutBack and run in parallel, ending at scale 1
        // at the centered position.
        aurelienribon.tweenengine.Tween scaleTween = aurelienribon.tweenengine.Tween.to(levelGroup, 4, 0.25f).target(1f);
        scaleTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
        aurelienribon.tweenengine.Timeline entrySequence = entryTimeline.push(scaleTween);
        aurelienribon.tweenengine.Tween moveTween = aurelienribon.tweenengine.Tween.to(levelGroup, 1, 0.25f)
                .target(panel.getWidth() / 2f - levelGroup.getWidth() / 2f, panel.getHeight() * 0.625f - levelGroup.getHeight() / 2f);
        moveTween.ease(aurelienribon.tweenengine.TweenEquations.easeOutBack);
        moveTween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        aurelienribon.tweenengine.BaseTween move = moveTween;
        move.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                // After the card lands, a dust effect is placed relative to the card's stage
                // position.
                com.badlogic.gdx.math.Vector2 pos = levelGroup.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(levelGroup.getX(), levelGroup.getY()));
                CustomParticleEffect particle = ParticleAsset.ACHIEVEMENT_DUST.createEffect();
                for (int i = 0, count = particle.getEmitters().size; i < count; ++i) {
                    com.badlogic.gdx.graphics.g2d.ParticleEmitter emitter = particle.getEmitters().get(i);
                    // Each emitter is made non-continuous with a duration of 10 and its timer
                    // reset, so the dust fires a single burst instead of looping.
                    emitter.setContinuous(false);
                    emitter.duration = 10f;
                    emitter.durationTimer = 0;
                }
                particle.setPosition(pos.x - levelGroup.getWidth() / 2f, pos.y - levelGroup.getHeight() / 2f);
            }
        });
        Main.actions.add(entrySequence.push((aurelienribon.tweenengine.Tween) move));

        // Starts the firework spawner, which keeps running while the dialog exists.
        addAction(new FireworkSpawnAction());
    }

    @Override
    public final void hide() {
        // Transform must be on for the panel's scale tween to take effect.
        panel.setTransform(true);
        // The panel tweens toward 0 and toward the screen center over 0.5 s, in parallel with the
        // 0.75 s background fade.
        aurelienribon.tweenengine.Timeline exitTimeline = aurelienribon.tweenengine.Timeline.createParallel()
                .push(aurelienribon.tweenengine.Tween.to(panel, 4, 0.5f).target(0f))
                .push(aurelienribon.tweenengine.Tween.to(panel, 1, 0.5f).target(ConstantHolder.ScreenSize.screenWidth / 2f, ConstantHolder.ScreenSize.screenHeight / 2f));
        aurelienribon.tweenengine.BaseTween backgroundFade = aurelienribon.tweenengine.Tween.to(overlay, 11, 0.75f).target(0f);
        backgroundFade.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
        // The dialog is removed only when the slower background fade ends; the frame buffer is
        // disposed after that, because the banner text image draws from its texture.
        backgroundFade.setCallback(new aurelienribon.tweenengine.TweenCallback() {
            @Override
            public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                remove();
                frameBuffer.dispose();
            }
        });
        Main.actions.add(exitTimeline.push((aurelienribon.tweenengine.Tween) backgroundFade));
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Particles are drawn after the dialog, so fireworks appear on top of the panel.
        super.draw(batch, parentAlpha);
        for (int i = 0; i < particles.size; i++) {
            CustomParticleEffect effect = particles.get(i);
            effect.draw(batch, Gdx.graphics.getDeltaTime());
            // Completed effects are removed in place, and i is stepped back so the element that
            // shifts into slot i is not skipped.
            if (effect.isComplete()) {
                particles.removeIndex(i);
                i--;
            }
        }
    }

    // Grants the rewards for the reached level and collects their icons and amounts.
    private final class LevelRewards {
        /**
         * icons and rewardAmounts are parallel arrays: entry r of each describes the same reward.
         */
        com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion> icons = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion>();
        com.badlogic.gdx.utils.Array<Integer> rewardAmounts = new com.badlogic.gdx.utils.Array<Integer>();
        private int rewardCount = 0;

        private LevelRewards() {
            int level = Storage.IntegerValue.LEVEL.getValue();

            // The heart reward is granted on every level-up: +50 to MAX_HP.
            icons.add(AtlasRegionAsset.ICON_HEART.getRegion());
            rewardAmounts.add(50);
            Storage.IntegerValue.MAX_HP.addValue(50);
            ++rewardCount;

            // On every fifth level, and only while MAX_STAMINA is below the cap, +5 MAX_STAMINA;
            // for example, at level 10 with a maximum of 40 and a cap of 50, the maximum becomes
            // 45.
            if (level % 5 == 0 && Storage.IntegerValue.MAX_STAMINA.getValue() < Storage.getStaminaCap()) {
                icons.add(AtlasRegionAsset.ICON_PICAXE.getRegion());
                rewardAmounts.add(5);
                Storage.IntegerValue.MAX_STAMINA.addValue(5);
                ++rewardCount;
            }
            // rewardCount is 1 or 2 at this point, so gold is always granted, worth level × 10
            // coins (70 at level 7); each level-up therefore gives two or three rewards.
            if (rewardCount < 3) {
                icons.add(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion());
                rewardAmounts.add(level * 10);
                Storage.IntegerValue.COINS.addValue(level * 10);
                ++rewardCount;
            }
            // Raises STAMINA to MAX_STAMINA when it is lower, and keeps it unchanged when it is
            // already higher.
            Storage.IntegerValue.STAMINA.setValue(Math.max(Storage.IntegerValue.MAX_STAMINA.getValue(), Storage.IntegerValue.STAMINA.getValue()), true);
        }
    }

    /**
     * Spawns a firework each time the shared timer runs out, alternating at random between the
     * left band (10–30% of screen width) and the right band (70–90%), at 40–80% of screen height;
     * act always returns false, so it never finishes.
     */
    private final class FireworkSpawnAction extends com.badlogic.gdx.scenes.scene2d.Action {
        FireworkSpawnAction() {
        }

        @Override
        public final boolean act(float delta) {
            fireworkTimer -= delta;
            if (fireworkTimer < 0f) {
                CustomParticleEffect effect = ParticleAsset.FIREWORK.createEffect();
                if (com.badlogic.gdx.math.MathUtils.randomBoolean()) {
                    effect.setPosition(
                            com.badlogic.gdx.math.MathUtils.random(ConstantHolder.ScreenSize.screenWidth * 0.1f, ConstantHolder.ScreenSize.screenWidth * 0.3f),
                            com.badlogic.gdx.math.MathUtils.random(ConstantHolder.ScreenSize.screenHeight * 0.4f, ConstantHolder.ScreenSize.screenHeight * 0.8f)
                    );
                } else {
                    effect.setPosition(
                            com.badlogic.gdx.math.MathUtils.random(ConstantHolder.ScreenSize.screenWidth * 0.7f, ConstantHolder.ScreenSize.screenWidth * 0.9f),
                            com.badlogic.gdx.math.MathUtils.random(ConstantHolder.ScreenSize.screenHeight * 0.4f, ConstantHolder.ScreenSize.screenHeight * 0.8f)
                    );
                }
                particles.add(effect);
                // The next firework follows after a random 0.25 to 1 seconds.
                fireworkTimer = com.badlogic.gdx.math.MathUtils.random(0.25f, 1f);
            }
            return false;
        }
    }

    /**
     * The first firework appears after 1.5 s; after that, FireworkSpawnAction resets this timer.
     */
    float fireworkTimer = 1.5f;
}
