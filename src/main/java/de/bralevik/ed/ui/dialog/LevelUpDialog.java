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
import de.bralevik.ed.util.particle.GameParticleEffect;

public final class LevelUpDialog extends Dialog {

    private com.badlogic.gdx.f.a.b.b_2 levelInfoContainer, banderole;
    private com.badlogic.gdx.f.a.b.b_2 fabric;
    private float wimpelTime;
    private com.badlogic.gdx.f.a.b.c_2 levelLabel;
    private com.badlogic.gdx.graphics.glutils.c_2 frameBuffer;
    private Runnable onContinue;
    protected com.badlogic.gdx.utils.a_2<GameParticleEffect> particles = new com.badlogic.gdx.utils.a_2<GameParticleEffect>();

    public LevelUpDialog(Runnable onContinue) {
        // The dialog spans half the screen width and the full screen height.
        super(ConstantHolder.screenSize.screenWidth / 2f, ConstantHolder.screenSize.screenHeight, ShowMode.OVERLAP_NO_FOLLOW);
        this.onContinue = onContinue;
    }

    public LevelUpDialog() {
        this(null);
    }

    @Override
    protected final void buildContent() {
        SoundAsset.LEVEL_UP.play();

        c(background);

        com.badlogic.gdx.f.a.b.b_2 secondBackground;
        background = secondBackground = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.BACKGROUND_BLACK.getTexture());
        secondBackground.c(k_3, l_2);
        secondBackground.r_2.L = 0.75f;
        b(secondBackground);
        secondBackground.b(0);

        com.badlogic.gdx.f.a.b.f rayGroup = new com.badlogic.gdx.f.a.b.f();
        rayGroup.r_2.L = 0f;
        rayGroup.c(contentTable.k_3, contentTable.l_2);
        contentTable.b(rayGroup);
        {

            com.badlogic.gdx.f.a.b.b_2 rayA = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RAY_THREE.getRegion());
            rayA.a(new com.badlogic.gdx.graphics.b_2(0xfda803ff));
            ActorScaling.fitToParent(rayA, contentTable);
            rayA.a(1);
            rayGroup.b(rayA);
            // Returning false keeps this action running every frame. rayB is given the opposite
            // sign of rayA and rayC.
            rayA.a(new com.badlogic.gdx.f.a.a_2() {
                @Override
                public final boolean a(float d) {
                    rayA.i(1f);
                    return false;
                }
            });

            com.badlogic.gdx.f.a.b.b_2 rayB = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RAY_TWO.getRegion());
            rayB.a(new com.badlogic.gdx.graphics.b_2(0xfda803ff));
            ActorScaling.fitToParent(rayB, contentTable);
            rayB.a(1);
            rayGroup.b(rayB);
            rayB.a(new com.badlogic.gdx.f.a.a_2() {
                @Override
                public final boolean a(float d) {
                    rayB.i(-1f);
                    return false;
                }
            });

            com.badlogic.gdx.f.a.b.b_2 rayC = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.RAY_ONE.getRegion());
            rayC.a(new com.badlogic.gdx.graphics.b_2(0xfda803ff));
            ActorScaling.fitToParent(rayC, contentTable);
            rayC.a(1);
            rayGroup.b(rayC);
            rayC.a(new com.badlogic.gdx.f.a.a_2() {
                @Override
                public final boolean a(float d) {
                    rayC.i(1f);
                    return false;
                }
            });

        }

        levelInfoContainer = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_LEVEL_INFORMATION.getRegion());
        ActorScaling.fitToBounds(levelInfoContainer, contentTable.k_3 * 0.5f, contentTable.l_2);
        levelInfoContainer.a(1);

        com.badlogic.gdx.f.a.b.f levelGroup = new com.badlogic.gdx.f.a.b.f();
        levelGroup.u_2 = true;
        levelGroup.c(levelInfoContainer.k_3, levelInfoContainer.l_2);
        // Centres the group horizontally with its middle at 62.5% of the content height. For an
        // 800-high table that is y = 500.
        levelGroup.a(contentTable.k_3 / 2f - levelGroup.k_3 / 2f, contentTable.l_2 * 0.625f - levelGroup.l_2 / 2f);
        levelGroup.b(levelInfoContainer);
        contentTable.b(levelGroup);
        {

            com.badlogic.gdx.f.a.b.b_2 avatarWindow = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
            ActorScaling.fitToBounds(avatarWindow, levelGroup.k_3 * 0.272f, l_2 * 0.272f);
            avatarWindow.a(levelGroup.k_3 * 0.4875f - avatarWindow.k_3 / 2f, levelGroup.l_2 * 0.579f - avatarWindow.l_2 / 2f);
            avatarWindow.f_3 = com.badlogic.gdx.f.a.i.disabled;
            levelGroup.b(avatarWindow);

            banderole = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.VFX_BANDEROLE.getRegion());
            ActorScaling.fitToBounds(banderole, levelGroup.k_3 * 1.15f, levelGroup.l_2 * 0.68f);
            banderole.a(levelGroup.k_3 / 2f - banderole.k_3 * 0.506f, levelGroup.l_2 * 0.872f - banderole.l_2);
            banderole.a(1);
            levelGroup.b(banderole);

            String userNameText = KeySet.LVLUP_TEXT.translate();

            com.badlogic.gdx.graphics.g2d.l spriteBatch = new com.badlogic.gdx.graphics.g2d.l();

            com.badlogic.gdx.graphics.glutils.d.a_2 frameBufferBuilder = new com.badlogic.gdx.graphics.glutils.d.a_2((int) k_3, (int) l_2);
            frameBufferBuilder.a(com.badlogic.gdx.graphics.k.c_2.RGBA8888);

            // Both buffers come from the same builder, so they share the format and the dialog's
            // size truncated to whole pixels.
            com.badlogic.gdx.graphics.glutils.c_2 rbo = frameBufferBuilder.a();

            frameBuffer = frameBufferBuilder.a();

            ShadowLabel label = new ShadowLabel(userNameText, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(200f / 255f, 172f / 255f, 160f / 255f, 1f)), true);
            label.setShadowColor(com.badlogic.gdx.graphics.b_2.a);
            label.c(frameBuffer.g() * 0.7f, frameBuffer.f());
            LabelScaler.fitToBounds(label);
            label.a(frameBuffer.g() * 0.15f, frameBuffer.f() * 0.1f);
            label.c(1);

            // Render the text into the first buffer, then copy it through the banner shader into the kept buffer.
            // 17664 clears the color, depth and stencil buffers.
            rbo.c();
            com.badlogic.gdx.Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
            com.badlogic.gdx.Gdx.gl.glClear(17664);

            spriteBatch.a();
            label.a(spriteBatch, 1f);
            spriteBatch.b();

            com.badlogic.gdx.graphics.glutils.c_2.e();
            frameBuffer.c();
            com.badlogic.gdx.Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
            com.badlogic.gdx.Gdx.gl.glClear(17664);

            spriteBatch.a(ShaderAsset.BANNER_TEXT.getShader());
            spriteBatch.a();
            spriteBatch.a(rbo.a());
            spriteBatch.b();

            com.badlogic.gdx.graphics.glutils.c_2.e();

            // Only the batch and the first buffer are finished here. frameBuffer backs the texture
            // of userNameImage and must last until the exit fade ends.
            spriteBatch.d();
            rbo.d();

            com.badlogic.gdx.graphics.g2d.n userNameRegion = new com.badlogic.gdx.graphics.g2d.n(frameBuffer.a());
            userNameRegion.a(false, true);
            com.badlogic.gdx.f.a.b.b_2 userNameImage;

            // The name image is square, with its side taken from 61.6% of the banderole width.
            float nameSize = banderole.k_3 * 0.616f;
            userNameImage = new com.badlogic.gdx.f.a.b.b_2(userNameRegion);
            userNameImage.c(nameSize, nameSize);
            userNameImage.a(banderole.k_3 * 0.425f - userNameImage.k_3 / 2f, banderole.l_2 + banderole.j_3 - userNameImage.l_2 * 0.69f);

            levelGroup.b(userNameImage);

            levelLabel = new com.badlogic.gdx.f.a.b.c_2(
                    String.valueOf(Storage.IntegerValue.LEVEL.getValue()),
                    FontAsset.WINDSOR_LEVEL.createStyle(com.badlogic.gdx.graphics.b_2.c)
            );
            levelLabel.c(levelGroup.k_3 / 2f, levelGroup.l_2 / 3f);
            levelLabel.a(levelGroup.k_3 / 2f - levelLabel.k_3 / 2f, levelGroup.l_2 * 0.25f - levelLabel.l_2 / 2f);
            levelLabel.c(1);
            LabelScaler.fitToBounds(levelLabel);
            levelGroup.b(levelLabel);

            fabric = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.VFX_FABRIC.getRegion());
            ActorScaling.fitToWidth(fabric, levelGroup.k_3 * 0.925f);
            fabric.a(levelGroup.k_3 / 2f - fabric.k_3 / 2f, levelGroup.l_2 * 0.175f - fabric.l_2);
            levelGroup.b(fabric);
            fabric.b(0);

            // Creating LevelRewards writes the rewards to storage, so every run of buildContent
            // grants them again. It must run once per level-up, after LEVEL already holds the new
            // level.
            LevelRewards levelRewards = new LevelRewards();
            float iconSize = levelGroup.k_3 / 3.5f;
            // Spreads the icons with equal gaps at both edges and between them. A group 350 wide
            // gives 100-wide icons. Two rewards get gaps of 50 (x = 50, 200), and three get gaps
            // of 12.5 (x = 12.5, 125, 237.5).
            float rewardSeparation = (levelGroup.k_3 - levelRewards.rewardAmounts.b * iconSize) / (levelRewards.rewardAmounts.b + 1);
            for (int r = 0; r < levelRewards.icons.b; r++) {
                final com.badlogic.gdx.f.a.b.f iconCircle = new com.badlogic.gdx.f.a.b.f();
                iconCircle.c(iconSize, 1.75f * iconSize);
                iconCircle.a(rewardSeparation + (iconSize + rewardSeparation) * r, fabric.j_3 - iconCircle.l_2 + iconCircle.k_3 * 0.3f);
                levelGroup.b(iconCircle);

                com.badlogic.gdx.f.a.b.f innerGroup = new com.badlogic.gdx.f.a.b.f();
                innerGroup.c(iconSize, iconSize);
                innerGroup.d(iconCircle.l_2 - innerGroup.l_2);
                iconCircle.b(innerGroup);

                com.badlogic.gdx.f.a.b.b_2 background = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_ROUND_ICON.getRegion());
                ActorScaling.fitToParent(background, iconCircle);
                background.a(0, 0);
                innerGroup.b(background);

                com.badlogic.gdx.f.a.b.b_2 rewardIcon = new com.badlogic.gdx.f.a.b.b_2(levelRewards.icons.a(r));
                innerGroup.b(rewardIcon);
                ActorScaling.fitToBounds(rewardIcon, innerGroup.k_3 * 0.7f, innerGroup.l_2 * 0.7f);
                rewardIcon.a(innerGroup.k_3 / 2f - rewardIcon.k_3 / 2f, innerGroup.l_2 / 2f - rewardIcon.l_2 / 2f);

                innerGroup.u_2 = true;
                innerGroup.r_2.L = 0f;

                final com.badlogic.gdx.f.a.b.f wimpelGroup = new com.badlogic.gdx.f.a.b.f();
                wimpelGroup.c(iconCircle.k_3, iconCircle.l_2 - innerGroup.l_2 * 0.6f);
                iconCircle.b(wimpelGroup);
                wimpelGroup.b(0);
                wimpelGroup.l();

                final com.badlogic.gdx.f.a.b.f content = new com.badlogic.gdx.f.a.b.f();
                content.c(wimpelGroup.k_3, wimpelGroup.l_2);
                wimpelGroup.b(content);
                content.a(0, wimpelGroup.l_2);

                a.a.c_2 rewardTimeline = a.a.c_2.k();
                // (r + 1) * 0.25 gives 0.25, 0.5 and 0.75 for the rewards in order, so they come
                // in one after another.
                a.a.d dropTween = (a.a.d) a.a.d.a(innerGroup, 3, 0.25f).a((r + 1) * 0.25f);
                dropTween.n = a.a.h.D;
                a.a.a_2 drop = dropTween.e(iconCircle.l_2 - innerGroup.l_2);
                drop.i = 8;
                drop.h_3 = new a.a.f() {
                    @Override
                    public final void a(int type) {
                        com.badlogic.gdx.math.l pos = innerGroup.b(new com.badlogic.gdx.math.l(innerGroup.i_3, innerGroup.j_3));
                        ParticleAsset.ACHIEVEMENT_DUST.createEffect().a(pos.d + innerGroup.k_3 / 2f, pos.e + innerGroup.l_2 / 2f);
                        a.a.d foldTween = ((a.a.d) null).a(content, 3, 0.25f).e(0f);
                        foldTween.n = ((a.a.h) null).A;
                        Main.tweenManager.a(foldTween);
                    }
                };
                a.a.c_2 rewardSequence = rewardTimeline.a((a.a.d) drop)
                        .a(((a.a.d) a.a.d.a(innerGroup, 11, 0.25f).a((r + 1) * 0.25f)).e(1f));
                Main.tweenManager.a(rewardSequence);

                com.badlogic.gdx.f.a.b.b_2 wimple = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.CONTAINER_WIMPEL.getTexture()) {
                    @Override
                    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                        // wimpelTime is one field shared by every pennant, and each pennant
                        // advances it once per frame. With three rewards it moves three times as
                        // fast as with one.
                        wimpelTime += com.badlogic.gdx.Gdx.graphics.g() * 0.075f;
                        // Wrapping at 2π keeps the value sent to the shader within about 0 to 2π
                        // however long the dialog stays open.
                        if (wimpelTime > Math.PI * 2d) {
                            wimpelTime -= Math.PI * 2d;
                        }

                        batch.a(ShaderAsset.WIMPEL.getShader());
                        batch.h().a("time", wimpelTime);
                        batch.h().a("height", 0.1f);
                        super.a(batch, parentAlpha);
                        // The shader is set back right after this actor so that actors drawn later
                        // do not use it.
                        batch.a((com.badlogic.gdx.graphics.glutils.q) null);
                    }
                };
                wimple.c(content.k_3 * 0.9f, content.l_2);
                wimple.b(content.k_3 / 2f - wimple.k_3 / 2f);
                content.b(wimple);

                ShadowLabel rewardText = new ShadowLabel("+" + levelRewards.rewardAmounts.a(r), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
                rewardText.c(content.k_3, content.l_2 * 0.3f);
                rewardText.d(content.l_2 / 2f - rewardText.l_2 / 2f);
                LabelScaler.fitToBounds(rewardText);
                rewardText.c(1);
                content.b(rewardText);

            }
        }

        ShadowLabel continueLabel = new ShadowLabel(KeySet.LVLUP_CONTINUE.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        continueLabel.c(contentTable.k_3 * 0.5f, contentTable.l_2 * 0.1f);
        continueLabel.a(contentTable.k_3 * 0.25f, contentTable.l_2 * 0.02f);
        LabelScaler.fitToBounds(continueLabel);
        continueLabel.c(1);
        continueLabel.r_2.L = 0f;
        contentTable.b(continueLabel);
        {
            a.a.a_2 continueFade = ((a.a.d) a.a.d.a(continueLabel, 11, 1f).a(1f)).e(1f);
            continueFade.i = 8;
            continueFade.h_3 = new a.a.f() {
                @Override
                public final void a(int type) {
                    continueLabel.a(
                            com.badlogic.gdx.f.a.a.a_2.b(
                                    com.badlogic.gdx.f.a.a.a_2.a(
                                            com.badlogic.gdx.f.a.a.a_2.b(0.6f, 1.5f),
                                            com.badlogic.gdx.f.a.a.a_2.b(1f, 1.5f)
                                    )
                            )
                    );
                    // The click listener is attached only after the continue label's fade
                    // completes, so taps before that do nothing.
                    LevelUpDialog.this.a(new SoundClickListener() {
                        @Override
                        public final void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                            super.a(event, x, y);
                            owner.w();

                            // Minions are updated before onContinue runs. The no-argument
                            // constructor passes null, which is skipped here.
                            Minions.update();
                            if (onContinue != null) {
                                onContinue.run();
                            }
                            owner.c();
                        }
                    });
                }
            };
            Main.tweenManager.a((a.a.d) continueFade);
        }

        Main.tweenManager.a(a.a.d.a(rayGroup, 11, 0.25f).e(1f));

        levelGroup.o += 5f;
        levelGroup.p_2 += 5f;
        // Starts the group with its centre on the final centre point while offset for five times
        // its size. The tweens below bring it back to the position set when it was created.
        levelGroup.a(contentTable.k_3 / 2f - levelGroup.k_3 * 5f / 2f, contentTable.l_2 * 0.625f - levelGroup.l_2 * 5f / 2f);
        a.a.c_2 entryTimeline = a.a.c_2.k();
        a.a.d scaleTween = a.a.d.a(levelGroup, 4, 0.25f).e(1f);
        scaleTween.n = a.a.h.x;
        a.a.c_2 entrySequence = entryTimeline.a(scaleTween);
        a.a.d moveTween = a.a.d.a(levelGroup, 1, 0.25f)
                .a(contentTable.k_3 / 2f - levelGroup.k_3 / 2f, contentTable.l_2 * 0.625f - levelGroup.l_2 / 2f);
        moveTween.n = a.a.h.x;
        moveTween.i = 8;
        a.a.a_2 move = moveTween;
        move.h_3 = new a.a.f() {
            @Override
            public final void a(int type) {
                com.badlogic.gdx.math.l pos = levelGroup.b(new com.badlogic.gdx.math.l(levelGroup.i_3, levelGroup.j_3));
                GameParticleEffect particle = ParticleAsset.ACHIEVEMENT_DUST.createEffect();
                for (int i = 0, count = particle.a.b; i < count; ++i) {
                    com.badlogic.gdx.graphics.g2d.h emitter = particle.a.a(i);
                    emitter.C = false;
                    emitter.x = 10f;
                    emitter.y = 0;
                }
                particle.a(pos.d - levelGroup.k_3 / 2f, pos.e - levelGroup.l_2 / 2f);
            }
        };
        Main.tweenManager.a(entrySequence.a((a.a.d) move));

        a(new FireworkSpawnAction());
    }

    @Override
    protected final void playExit() {
        contentTable.u_2 = true;
        a.a.c_2 exitTimeline = a.a.c_2.k()
                .a(a.a.d.a(contentTable, 4, 0.5f).e(0f))
                .a(a.a.d.a(contentTable, 1, 0.5f).a(ConstantHolder.screenSize.screenWidth / 2f, ConstantHolder.screenSize.screenHeight / 2f));
        a.a.a_2 backgroundFade = a.a.d.a(background, 11, 0.75f).e(0f);
        backgroundFade.i = 8;
        backgroundFade.h_3 = new a.a.f() {
            @Override
            public final void a(int type) {
                // Runs once the background fade at the end of the exit sequence completes, so the
                // name texture stays drawable while the content animates out.
                M_();
                frameBuffer.d();
            }
        };
        Main.tweenManager.a(exitTimeline.a((a.a.d) backgroundFade));
    }

    @Override
    public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // Effects are drawn after the dialog itself, so fireworks appear over its content.
        super.a(batch, parentAlpha);
        for (int i = 0; i < particles.b; i++) {
            GameParticleEffect effect = particles.a(i);
            effect.a(batch, Gdx.graphics.g());
            if (effect.b()) {
                // Stepping back after the removal keeps the element that moved into slot i from
                // being skipped.
                particles.b(i);
                i--;
            }
        }
    }

    // Grants the rewards for the reached level and collects their icons and amounts.
    private final class LevelRewards {
        com.badlogic.gdx.utils.a_2<com.badlogic.gdx.graphics.g2d.n> icons = new com.badlogic.gdx.utils.a_2<com.badlogic.gdx.graphics.g2d.n>();
        com.badlogic.gdx.utils.a_2<Integer> rewardAmounts = new com.badlogic.gdx.utils.a_2<Integer>();
        private int rewardCount = 0;

        /**
         * Each reward is granted as it is listed, which keeps icons and rewardAmounts the same
         * length and in the same order.
         */
        private LevelRewards() {
            int level = Storage.IntegerValue.LEVEL.getValue();

            icons.a(AtlasRegionAsset.ICON_HEART.getRegion());
            rewardAmounts.a(50);
            Storage.IntegerValue.MAX_HP.addValue(50);
            ++rewardCount;

            // Every fifth level adds 5 to MAX_STAMINA while it is below the cap. The cap is
            // compared before adding, so a value of cap - 2 ends at cap + 3.
            if (level % 5 == 0 && Storage.IntegerValue.MAX_STAMINA.getValue() < Storage.getStaminaCap()) {
                icons.a(AtlasRegionAsset.ICON_PICAXE.getRegion());
                rewardAmounts.a(5);
                Storage.IntegerValue.MAX_STAMINA.addValue(5);
                ++rewardCount;
            }
            // At most two rewards exist before this check, so the coin reward is always added.
            // Level 12 gives 120 coins.
            if (rewardCount < 3) {
                icons.a(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion());
                rewardAmounts.a(level * 10);
                Storage.IntegerValue.COINS.addValue(level * 10);
                ++rewardCount;
            }
            // Raises STAMINA to at least the new maximum and keeps any amount already above it: 30
            // with a maximum of 40 becomes 40, and 55 stays 55.
            Storage.IntegerValue.STAMINA.setValue(Math.max(Storage.IntegerValue.MAX_STAMINA.getValue(), Storage.IntegerValue.STAMINA.getValue()), true);
        }
    }

    private final class FireworkSpawnAction extends com.badlogic.gdx.f.a.a_2 {
        FireworkSpawnAction() {
        }

        @Override
        public final boolean a(float delta) {
            // The first firework waits for the 1.5 that fireworkTimer starts with. After that the
            // wait is random between 0.25 and 1.
            fireworkTimer -= delta;
            if (fireworkTimer < 0f) {
                GameParticleEffect effect = ParticleAsset.FIREWORK.createEffect();
                // Fireworks go into a left band (10 to 30% of the width) or a right band (70 to
                // 90%), between 40% and 80% of the height, keeping the middle strip free.
                if (com.badlogic.gdx.math.f.a()) {
                    effect.a(
                            com.badlogic.gdx.math.f.a(ConstantHolder.screenSize.screenWidth * 0.1f, ConstantHolder.screenSize.screenWidth * 0.3f),
                            com.badlogic.gdx.math.f.a(ConstantHolder.screenSize.screenHeight * 0.4f, ConstantHolder.screenSize.screenHeight * 0.8f)
                    );
                } else {
                    effect.a(
                            com.badlogic.gdx.math.f.a(ConstantHolder.screenSize.screenWidth * 0.7f, ConstantHolder.screenSize.screenWidth * 0.9f),
                            com.badlogic.gdx.math.f.a(ConstantHolder.screenSize.screenHeight * 0.4f, ConstantHolder.screenSize.screenHeight * 0.8f)
                    );
                }
                particles.a(effect);
                fireworkTimer = com.badlogic.gdx.math.f.a(0.25f, 1f);
            }
            // Returning false keeps this action attached for as long as the dialog exists.
            return false;
        }
    }

    /**
     * fireworkTimer belongs to the dialog, not to the action, so a second action would share and
     * shorten the same wait.
     */
    float fireworkTimer = 1.5f;
}
