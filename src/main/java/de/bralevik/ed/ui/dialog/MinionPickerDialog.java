package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.k;

import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.TweenBar;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.event.EventBus;

import java.util.Comparator;

/**
 * Dialog for minion selection
 */
public final class MinionPickerDialog extends BaseDialog {

    //:: ATTRIBUTES

    int slot;
    /**
     * May be null; both choose handlers check it before running it.
     */
    Runnable onSelected;
    /**
     * Picks which field the choose button writes: secondarySlot when true, primarySlot when false.
     */
    boolean assignMode;

    //:: CONSTRUCTOR

    /**
     * Shows the minion selection dialog
     *
     * @param slot               that a minion is selected for
     * @param onSelectedCallback callback after minion has been selected
     * @param assignMode         assign minion to the secondary slot (false for the primary slot)
     */
    public MinionPickerDialog(final int slot, final Runnable onSelectedCallback, final boolean assignMode) {
        // Passes 60% of the screen width and 90% of the screen height to the base dialog.
        super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
        this.slot = slot;
        this.onSelected = onSelectedCallback;
        this.assignMode = assignMode;
    }

    /**
     * Lists the unlocked minions, highest score first. An empty list gets only a message label and
     * no scroll pane.
     */
    @Override
    protected final void buildContent() {
        final f scrollContent = new f();
        final com.badlogic.gdx.utils.a_2<Minions.Minion> list = Minions.getUnlocked();
        // Descending order, so the minion with the highest score is added to scrollContent first.
        list.a(new Comparator<Minions.Minion>() {
            @Override
            public final int compare(final Minions.Minion o1, final Minions.Minion o2) {
                return o2.score - o1.score;
            }
        });

        if (list.b == 0) {
            final ShadowLabel label = new ShadowLabel(KeySet.ARENASCREEN_NO_MINION.translate(),
                    FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4d4432ff)),
                    false);
            label.c(ContentArea.k_3, ContentArea.l_2);
            label.a(0f, 0f);
            label.c(1);
            label.fitTextInBounds(1f, false, true);
            ContentArea.b(label);
        } else {
            for (final Minions.Minion minion : list) {
                final MinionCard card = new MinionCard(minion);
                // Each card is 0.45 of ContentArea.l_2, so about two cards (1 / 0.45 = 2.2) fit
                // before scrolling is needed.
                card.c(ContentArea.k_3, ContentArea.l_2 * 0.45f);
                scrollContent.d(card).b().a(card.k_3).b(card.l_2).c();
            }
            final d scroll = new d(scrollContent, new d.a_2());
            // Uses list.b × 0.45 of ContentArea.l_2, capped at ContentArea.l_2. One card gives
            // 0.45, two give 0.9, and three give 1.35, which is capped to 1.0.
            scroll.c(ContentArea.k_3, Math.min(list.b * (ContentArea.l_2 * 0.45f), ContentArea.l_2));
            // The second offset is zero only once the cap is reached; shorter lists get a positive
            // offset.
            scroll.a(ContentArea.k_3 / 2f - scroll.k_3 / 2f, ContentArea.l_2 - scroll.l_2);
            scroll.a(true, false);
            ContentArea.b(scroll);
        }
    }

    //:: INNER CLASS

    /**
     * Minion card definition
     */
    final class MinionCard extends f {

        //:: ATTRIBUTES

        Minions.Minion minion;
        private f panel;

        /**
         * Stores the minion only. The card has no children until c(w, h) runs.
         */
        private MinionCard(final Minions.Minion minion) {
            this.minion = minion;
        }

        // rebuilds the card content whenever its size is set
        @Override
        public final void c(final float w, final float h) {
            // Must run first, because every layout line below reads k_3 and l_2 after it.
            super.c(w, h);
            i();

            // A 1x1 pixmap filled with the card background colour is the source of main's texture.
            final k pixmap = new k(1, 1, com.badlogic.gdx.graphics.k.c_2.RGBA8888);
            pixmap.a(new com.badlogic.gdx.graphics.b_2(0xaf9566ff));
            pixmap.b();

            //main
            final f main = new f();
            // Main is 99% × 95.5% of the card, with equal offsets on both sides.
            main.c(k_3 * 0.99f, l_2 * 0.955f);
            main.a(k_3 / 2f - main.k_3 / 2f, l_2 / 2f - main.l_2 / 2f);
            main.a(new l(new n(AssetLoader.newTexture(pixmap))));
            b(main);
            // Runs only after newTexture(pixmap) above; the pixmap is not used after this line.
            pixmap.d();

            panel = new f();
            // Panel is 97.5% × 95% of main, with equal offsets on both sides.
            panel.c(main.k_3 * 0.975f, main.l_2 * 0.95f);
            panel.a(main.k_3 / 2f - panel.k_3 / 2f, main.l_2 / 2f - panel.l_2 / 2f);
            main.b(panel);

            final f rightPanel = new f();
            rightPanel.c(panel.k_3 * 0.7f, panel.l_2 * 0.75f);
            // Offsets align rightPanel's far edges with panel's. The remaining 30% of panel.k_3 is
            // left for avatarPanel, which takes 90% of that remainder.
            rightPanel.a(panel.k_3 - rightPanel.k_3, panel.l_2 - rightPanel.l_2);
            panel.b(rightPanel);

            //header
            if (com.badlogic.gdx.graphics.c_2.a("worse") == null) {
                com.badlogic.gdx.graphics.c_2.a("worse", new com.badlogic.gdx.graphics.b_2(0xff3919ff));
            }
            final String rosePlayer = minion.enemyType.nameKey.translate() + "  [worse]("
                    + KeySet.ARENARANKING_FIGHTSCORE.translate()
                    + ": " + NumberFormatter.formatFloat(minion.score) + ")[]";

            final ShadowLabel lblHead = new ShadowLabel(rosePlayer, FontAsset.ROUNDS
                    .createStyle(new com.badlogic.gdx.graphics.b_2(0x4d4432ff)), false);
            lblHead.t.a.a.p = true;
            lblHead.c(rightPanel.k_3, rightPanel.l_2 * 0.2f);
            lblHead.a(0f, rightPanel.l_2 - lblHead.l_2);
            lblHead.c(8);
            lblHead.fitTextWrapped(1.5f, false);
            rightPanel.b(lblHead);

            final b_2 imgBar = new b_2(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
            imgBar.c(rightPanel.k_3, rightPanel.l_2 * 0.025f);
            imgBar.a(0f, lblHead.j_3 - imgBar.l_2);
            rightPanel.b(imgBar);

            //title
            final ShadowLabel title = new ShadowLabel(minion.enemyType.descriptionKey.translate(), FontAsset.ROUNDS
                    .createStyle(new com.badlogic.gdx.graphics.b_2(0x4d4432ff)), false);
            title.c(rightPanel.k_3, rightPanel.l_2 * 0.45f);
            title.a(0f, imgBar.j_3 - title.l_2);
            title.c(8);
            title.fitTextScaled(1f);
            rightPanel.b(title);

            //stats
            final f stats = new f();
            stats.c(rightPanel.k_3, title.j_3 * 0.95f);
            rightPanel.b(stats);

            //hp
            final b_2 heart = new b_2(AtlasRegionAsset.ICON_HEART.getRegion());
            ActorScaling.fitToBounds(heart, stats.k_3 * 0.15f, stats.l_2);
            heart.a(0f, stats.l_2 / 2f - heart.l_2 / 2f);
            stats.b(heart);

            final ShadowLabel lblHP = new ShadowLabel(minion.attack.getValue() + "", FontAsset.ROUNDS.createDefaultStyle());
            lblHP.c(heart.k_3, heart.l_2 * 0.9f);
            lblHP.a(heart.i_3 + heart.k_3 / 2f - lblHP.k_3 / 2f, heart.j_3 + heart.l_2 / 2f - lblHP.l_2 / 2f);
            lblHP.c(1);
            lblHP.fitTextScaled(1.5f);
            lblHP.f_3 = com.badlogic.gdx.f.a.i.disabled;
            stats.b(lblHP);

            new TooltipPanel(heart, heart.k_3 * 3, "HP");

            //dps
            final b_2 sword = new b_2(AtlasRegionAsset.ICON_DMG.getRegion());
            ActorScaling.fitToBounds(sword, stats.k_3 * 0.15f, stats.l_2);
            // The sword is placed 1.25 × heart.k_3 from the heart's i_3.
            sword.a(heart.i_3 + heart.k_3 * 1.25f, stats.l_2 / 2f - sword.l_2 / 2f);
            stats.b(sword);

            final ShadowLabel lblSword = new ShadowLabel(minion.health.getValue() + "", FontAsset.ROUNDS.createDefaultStyle());
            lblSword.c(sword.k_3, sword.l_2 * 0.9f);
            lblSword.a(sword.i_3 + sword.k_3 / 2f - lblSword.k_3 / 2f, sword.j_3 + sword.l_2 / 2f - lblSword.l_2 / 2f);
            lblSword.c(1);
            lblSword.fitTextScaled(1.5f);
            lblSword.f_3 = com.badlogic.gdx.f.a.i.disabled;
            stats.b(lblSword);

            new TooltipPanel(sword, sword.k_3 * 3, "DPS: " + minion.getHealth());

            //buttons
            final EDButton btnChoose;
            // Primary mode shows ACTIVE when isSlotted() is true, otherwise a choose button for
            // primarySlot. Assign mode shows ACTIVE when secondarySlot > 0, otherwise a choose
            // button for secondarySlot, regardless of isSlotted().
            if (assignMode || minion.isSlotted()) {
	            final boolean isActive = minion.secondarySlot > 0;
                if (!assignMode || isActive) {
                    btnChoose = new EDButton(KeySet.MINIONPICKER_ACTIVE.translate(), EDButton.ButtonShape.EXTRALONG);
                    btnChoose.r();
                } else {
                    btnChoose = new EDButton(KeySet.MINIONPICKER_CHOOSE.translate(), EDButton.ButtonShape.EXTRALONG);
                    btnChoose.a(new SoundClickListener() {
                        @Override
                        public final void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                            super.a(event, x, y);
                            //set minion
                            final Minions.Minion currentSlot = minion;
                            final int currentSlotNo = slot;
                            for (final Minions.Minion minion : Minions.Minion.values()) {
                                if (minion.secondarySlot == currentSlotNo) {
                                    // The break assumes at most one minion holds this slot number.
                                    minion.secondarySlot = 0;
                                    break;
                                }
                            }
                            // Assigned after the clearing loop, so a minion that already held this
                            // slot ends up holding it again.
                            currentSlot.secondarySlot = currentSlotNo;

                            //close dialog
                            if (onSelected != null)
                                onSelected.run();
                            // The callback runs before the dialog is closed.
                            MinionPickerDialog.this.w();
                        }
                    });
                }

            } else {
                btnChoose = new EDButton(KeySet.MINIONPICKER_CHOOSE.translate(), EDButton.ButtonShape.EXTRALONG);
                btnChoose.a(new SoundClickListener() {
                    @Override
                    public final void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
                        super.a(event, x, y);
                        //set minion
                        final Minions.Minion currentSlot = minion;
                        final int currentSlotNo = slot;
                        for (final Minions.Minion minion : Minions.Minion.values()) {
                            if (minion.primarySlot == currentSlotNo) {
                                // The break assumes at most one minion holds this slot number.
                                minion.primarySlot = 0;
                                break;
                            }
                        }
                        currentSlot.primarySlot = currentSlotNo;

                        //update fight score
                        Minions.updateFightScore();

                        //close dialog
                        if (onSelected != null)
                            onSelected.run();
                        MinionPickerDialog.this.w();
                    }
                });
            }

            btnChoose.c(rightPanel.k_3, rightPanel.j_3 * 0.8f);
            btnChoose.a(rightPanel.i_3 + rightPanel.k_3 - btnChoose.k_3,
                    rightPanel.j_3 / 2f - btnChoose.l_2 / 2f);
            panel.b(btnChoose);

            // Posted once for every card built, each time with that card's button.
            EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_MINIONCHOOSER_BUTTON, btnChoose);

            //avatar
            final f avatarPanel = new f();
            avatarPanel.c((panel.k_3 - rightPanel.k_3) * 0.9f, panel.l_2 * 0.75f);
            avatarPanel.a(0f, panel.l_2 / 2f - avatarPanel.l_2 / 2f);
            panel.b(avatarPanel);

            //image
            final AuraActor actor = new AuraActor(minion.enemyType.getAvatar());
            actor.fitToActor(avatarPanel, minion.enemyType.avatarScale);
            actor.a(avatarPanel.k_3 / 2f - actor.k_3 / 2f, avatarPanel.l_2 / 2f - actor.l_2 / 2f);
            actor.reset();
            avatarPanel.b(actor);

            //xp
            final f xpPanel = new f();
            xpPanel.c(avatarPanel.k_3 * 0.9f, avatarPanel.l_2 * 0.225f);
            xpPanel.a(avatarPanel.k_3 / 2f - xpPanel.k_3 / 2f, actor.j_3 - xpPanel.l_2);
            avatarPanel.b(xpPanel);

            final b_2 levelIcon = new b_2(AtlasRegionAsset.ICON_XP.getRegion());
            ActorScaling.fitToBounds(levelIcon, xpPanel.k_3, xpPanel.l_2);
            levelIcon.a(0f, xpPanel.l_2 / 2f - levelIcon.l_2 / 2f);
            xpPanel.b(levelIcon);

            // Never shows less than 1: a tier of 0 or below displays as 1.
            final ShadowLabel levelText = new ShadowLabel("" + Math.max(1, minion.tier.getValue()),
                    FontAsset.ROUNDS.createDefaultStyle());
            levelText.c(levelIcon.k_3 * 0.9f, levelIcon.l_2 * 0.8f);
            levelText.a(levelIcon.i_3 + levelIcon.k_3 / 2f - levelText.k_3 / 2f,
                    levelIcon.j_3 + levelIcon.k_3 / 2f - levelText.k_3 / 2f);
            levelText.c(1);
            LabelScaler.fitToBounds(levelText);
            xpPanel.b(levelText);

            final TweenBar xpBar = new TweenBar();
            xpBar.c(xpPanel.k_3 - levelIcon.k_3 / 2f, xpPanel.l_2 * 0.8f);
            xpBar.a(xpPanel.k_3 - xpBar.k_3, xpPanel.l_2 / 2f - xpBar.l_2 / 2f);
            // Shows level modulo 4 out of 4. Level 9 shows 1 of 4, and level 8 shows 0 of 4.
            xpBar.setValues(minion.level.getValue() % 4, 4f);
            xpBar.setBarPadding(0.035f, 0.0325f, 0.19f, 0.19f);
            xpBar.setBarRegion(AtlasRegionAsset.XP.getRegion());
            xpBar.setContainerRegion(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
            xpBar.setShowMode(TweenBar.SHOW.CUR_MAX);
            xpBar.q();
            xpBar.j(0.5f);
            xpBar.b(com.badlogic.gdx.graphics.b_2.c);
            xpPanel.a(levelIcon, xpBar);
        }
    }
}
