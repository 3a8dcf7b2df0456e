/*
 * Builds a dialog with a scrollable column of cards, one per unlocked minion, sorted by descending
 * score, for putting a minion into a numbered slot. Each MinionCard builds its content in setSize:
 * a header with name and score, a description, HP and damage icons with tooltips, an avatar with a
 * level and XP bar, and a choose button. A click writes the dialog's slot number into either
 * primarySlot or secondarySlot of the card's minion, chosen by assignMode, after clearing the
 * first other minion holding that number. It then runs the optional callback and hides the dialog.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap;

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
     * Optional callback; clicks check it for null and run it before the dialog hides.
     */
    Runnable onSelected;
    /**
     * True makes clicks write secondarySlot; false makes them write primarySlot and also recompute
     * the fight score.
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
        // The dialog is 60% of screen width and 90% of screen height.
        super(ConstantHolder.ScreenSize.screenWidth * 0.6f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
        this.slot = slot;
        this.onSelected = onSelectedCallback;
        this.assignMode = assignMode;
    }

    @Override
    protected final void buildContent() {
        final Table scrollContent = new Table();
        final com.badlogic.gdx.utils.Array<Minions.Minion> list = Minions.getUnlocked();
        // Sorts by descending score: for scores 10 and 30, compare returns 30 - 10 = 20, so the 30
        // minion comes first.
        list.sort(new Comparator<Minions.Minion>() {
            @Override
            public final int compare(final Minions.Minion o1, final Minions.Minion o2) {
                return o2.score - o1.score;
            }
        });

        // With no unlocked minions, one label fills all of contentTable and no scroll pane is
        // created.
        if (list.size == 0) {
            final ShadowLabel label = new ShadowLabel(KeySet.ARENASCREEN_NO_MINION.translate(),
                    FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4d4432ff)),
                    false);
            label.setSize(contentTable.getWidth(), contentTable.getHeight());
            label.setPosition(0f, 0f);
            // 1 is libGDX Align.center.
            label.setAlignment(1);
            label.fitTextInBounds(1f, false, true);
            contentTable.addActor(label);
        } else {
            for (final Minions.Minion minion : list) {
                final MinionCard card = new MinionCard(minion);
                // Each card is 0.45 of contentTable.getHeight(), so about two cards (1 / 0.45 = 2.2) fit
                // before scrolling is needed.
                card.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.45f);
                // The cell is pinned to the card's size so the table lays out each card at the
                // size its content was built for.
                scrollContent.add(card).center().width(card.getWidth()).height(card.getHeight()).row();
            }
            // A default-constructed style gives the pane no background or scrollbar drawables.
            final ScrollPane scroll = new ScrollPane(scrollContent, new ScrollPane.ScrollPaneStyle());
            // Uses list.size × 0.45 of contentTable.getHeight(), capped at contentTable.getHeight(). One card gives
            // 0.45, two give 0.9, and three give 1.35, which is capped to 1.0.
            scroll.setSize(contentTable.getWidth(), Math.min(list.size * (contentTable.getHeight() * 0.45f), contentTable.getHeight()));
            // The pane is centered horizontally and its top is aligned to contentTable's top, so
            // any unused height stays at the bottom. For a height of 500 and one card, the pane is
            // 225 tall and sits at y = 275.
            scroll.setPosition(contentTable.getWidth() / 2f - scroll.getWidth() / 2f, contentTable.getHeight() - scroll.getHeight());
            // The first argument disables horizontal scrolling, so only vertical scrolling
            // remains.
            scroll.setScrollingDisabled(true, false);
            contentTable.addActor(scroll);
        }
    }

    //:: INNER CLASS

    /**
     * Minion card definition
     */
    final class MinionCard extends Table {

        //:: ATTRIBUTES

        Minions.Minion minion;
        /**
         * Replaced on every setSize; holds the inner area that rightPanel, the button and
         * avatarPanel are placed in.
         */
        private Table panel;

        /**
         * Stores the minion only. The card has no children until setSize(w, h) runs.
         */
        private MinionCard(final Minions.Minion minion) {
            this.minion = minion;
        }

        // rebuilds the card content whenever its size is set
        @Override
        public final void setSize(final float w, final float h) {
            // Must run first, because every layout line below reads getWidth() and getHeight() after it.
            super.setSize(w, h);
            // Drops the previous build so repeated setSize calls don't stack duplicate children.
            clearChildren();

            // A 1x1 pixmap filled with one color becomes a flat background that the drawable
            // stretches over main.
            final Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(new com.badlogic.gdx.graphics.Color(0xaf9566ff));
            pixmap.fill();

            //main
            final Table main = new Table();
            // main is 99% by 95.5% of the card and centered, leaving a thin border; a 400x200 card
            // gives a 396x191 main at (2, 4.5).
            main.setSize(getWidth() * 0.99f, getHeight() * 0.955f);
            main.setPosition(getWidth() / 2f - main.getWidth() / 2f, getHeight() / 2f - main.getHeight() / 2f);
            main.setBackground(new TextureRegionDrawable(new TextureRegion(AssetLoader.newTexture(pixmap))));
            addActor(main);
            pixmap.dispose();

            panel = new Table();
            // panel is 97.5% by 95% of main, centered inside it.
            panel.setSize(main.getWidth() * 0.975f, main.getHeight() * 0.95f);
            panel.setPosition(main.getWidth() / 2f - panel.getWidth() / 2f, main.getHeight() / 2f - panel.getHeight() / 2f);
            main.addActor(panel);

            final Table rightPanel = new Table();
            rightPanel.setSize(panel.getWidth() * 0.7f, panel.getHeight() * 0.75f);
            // Offsets align rightPanel's far edges with panel's. The remaining 30% of panel.getWidth() is
            // left for avatarPanel, which takes 90% of that remainder.
            rightPanel.setPosition(panel.getWidth() - rightPanel.getWidth(), panel.getHeight() - rightPanel.getHeight());
            panel.addActor(rightPanel);

            //header
            if (com.badlogic.gdx.graphics.Colors.get("worse") == null) {
                com.badlogic.gdx.graphics.Colors.put("worse", new com.badlogic.gdx.graphics.Color(0xff3919ff));
            }
            // The text is the name, two spaces, then the translated fight-score caption and the
            // formatted score in brackets; "[]" ends the colored span.
            final String rosePlayer = minion.enemyType.nameKey.translate() + "  [worse]("
                    + KeySet.ARENARANKING_FIGHTSCORE.translate()
                    + ": " + NumberFormatter.formatFloat(minion.score) + ")[]";

            final ShadowLabel lblHead = new ShadowLabel(rosePlayer, FontAsset.ROUNDS
                    .createStyle(new com.badlogic.gdx.graphics.Color(0x4d4432ff)), false);
            // Without markup enabled on the font data, the color tags would be drawn as literal
            // text.
            lblHead.getStyle().font.getData().markupEnabled = true;
            // Vertical stack in rightPanel, each part placed under the previous one's getY():
            // header 20%, bar 2.5%, title 45%. For height 100, the header is at y = 80, the bar at
            // 77.5 and the title at 32.5.
            lblHead.setSize(rightPanel.getWidth(), rightPanel.getHeight() * 0.2f);
            lblHead.setPosition(0f, rightPanel.getHeight() - lblHead.getHeight());
            // 8 is libGDX Align.left.
            lblHead.setAlignment(8);
            lblHead.fitTextWrapped(1.5f, false);
            rightPanel.addActor(lblHead);

            final Image imgBar = new Image(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
            imgBar.setSize(rightPanel.getWidth(), rightPanel.getHeight() * 0.025f);
            imgBar.setPosition(0f, lblHead.getY() - imgBar.getHeight());
            rightPanel.addActor(imgBar);

            //title
            final ShadowLabel title = new ShadowLabel(minion.enemyType.descriptionKey.translate(), FontAsset.ROUNDS
                    .createStyle(new com.badlogic.gdx.graphics.Color(0x4d4432ff)), false);
            title.setSize(rightPanel.getWidth(), rightPanel.getHeight() * 0.45f);
            title.setPosition(0f, imgBar.getY() - title.getHeight());
            title.setAlignment(8);
            title.fitTextScaled(1f);
            rightPanel.addActor(title);

            //stats
            final Table stats = new Table();
            // Stats height comes from title.getY(), so it must follow the title's placement; in
            // the example above, 32.5 × 0.95 = 30.875.
            stats.setSize(rightPanel.getWidth(), title.getY() * 0.95f);
            rightPanel.addActor(stats);

            //hp
            final Image heart = new Image(AtlasRegionAsset.ICON_HEART.getRegion());
            // Each icon is fitted into 15% of the stats width and the full stats height, then
            // centered vertically.
            ActorScaling.fitToBounds(heart, stats.getWidth() * 0.15f, stats.getHeight());
            heart.setPosition(0f, stats.getHeight() / 2f - heart.getHeight() / 2f);
            stats.addActor(heart);

            final ShadowLabel lblHP = new ShadowLabel(minion.hitPoints.getValue() + "", FontAsset.ROUNDS.createDefaultStyle());
            lblHP.setSize(heart.getWidth(), heart.getHeight() * 0.9f);
            lblHP.setPosition(heart.getX() + heart.getWidth() / 2f - lblHP.getWidth() / 2f, heart.getY() + heart.getHeight() / 2f - lblHP.getHeight() / 2f);
            lblHP.setAlignment(1);
            lblHP.fitTextScaled(1.5f);
            // The label sits on top of the heart; disabling touch lets input pass to the heart
            // that the tooltip is built around.
            lblHP.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            stats.addActor(lblHP);

            // The tooltip receives the heart and a width of three heart widths; the instance is
            // not stored.
            new TooltipPanel(heart, heart.getWidth() * 3, "HP");

            //dps
            final Image sword = new Image(AtlasRegionAsset.ICON_DMG.getRegion());
            ActorScaling.fitToBounds(sword, stats.getWidth() * 0.15f, stats.getHeight());
            // The sword is placed 1.25 × heart.getWidth() from the heart's getX().
            sword.setPosition(heart.getX() + heart.getWidth() * 1.25f, stats.getHeight() / 2f - sword.getHeight() / 2f);
            stats.addActor(sword);

            final ShadowLabel lblSword = new ShadowLabel(minion.damage.getValue() + "", FontAsset.ROUNDS.createDefaultStyle());
            lblSword.setSize(sword.getWidth(), sword.getHeight() * 0.9f);
            lblSword.setPosition(sword.getX() + sword.getWidth() / 2f - lblSword.getWidth() / 2f, sword.getY() + sword.getHeight() / 2f - lblSword.getHeight() / 2f);
            lblSword.setAlignment(1);
            lblSword.fitTextScaled(1.5f);
            lblSword.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            stats.addActor(lblSword);

            // The label shows the raw damage value, while this tooltip shows the result of
            // getDamagePerSecond.
            new TooltipPanel(sword, sword.getWidth() * 3, "DPS: " + minion.getDamagePerSecond());

            //buttons
            final EDButton btnChoose;
            // There are four cases. In assign mode, a minion with secondarySlot > 0 gets a
            // disabled "active" button; otherwise it can be chosen for the secondary slot. Outside
            // assign mode, a minion for which isSlotted() is true gets the disabled button;
            // otherwise it can be chosen for the primary slot.
            if (assignMode || minion.isSlotted()) {
	            final boolean isActive = minion.secondarySlot > 0;
                if (!assignMode || isActive) {
                    btnChoose = new EDButton(KeySet.MINIONPICKER_ACTIVE.translate(), EDButton.ButtonShape.EXTRALONG);
                    btnChoose.disable();
                } else {
                    btnChoose = new EDButton(KeySet.MINIONPICKER_CHOOSE.translate(), EDButton.ButtonShape.EXTRALONG);
                    btnChoose.addListener(new SoundClickListener() {
                        @Override
                        public final void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                            super.clicked(event, x, y);
                            //set minion
                            final Minions.Minion currentSlot = minion;
                            final int currentSlotNo = slot;
                            // Clears only the first minion found with this secondarySlot number,
                            // then gives that number to the chosen one.
                            for (final Minions.Minion minion : Minions.Minion.values()) {
                                if (minion.secondarySlot == currentSlotNo) {
                                    minion.secondarySlot = 0;
                                    break;
                                }
                            }
                            currentSlot.secondarySlot = currentSlotNo;

                            //close dialog
                            if (onSelected != null)
                                onSelected.run();
                            // The callback runs before hide, so it sees the updated slot.
                            MinionPickerDialog.this.hide();
                        }
                    });
                }

            } else {
                btnChoose = new EDButton(KeySet.MINIONPICKER_CHOOSE.translate(), EDButton.ButtonShape.EXTRALONG);
                btnChoose.addListener(new SoundClickListener() {
                    @Override
                    public final void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
                        super.clicked(event, x, y);
                        //set minion
                        final Minions.Minion currentSlot = minion;
                        final int currentSlotNo = slot;
                        // Same as the secondary branch but on primarySlot; only this branch then
                        // calls updateFightScore.
                        for (final Minions.Minion minion : Minions.Minion.values()) {
                            if (minion.primarySlot == currentSlotNo) {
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
                        MinionPickerDialog.this.hide();
                    }
                });
            }

            // The button fills 80% of the strip under rightPanel (25% of panel's height),
            // right-aligned with it and centered vertically. For a panel height of 200,
            // rightPanel.getY() is 50, the button is 40 tall and sits at y = 5.
            btnChoose.setSize(rightPanel.getWidth(), rightPanel.getY() * 0.8f);
            btnChoose.setPosition(rightPanel.getX() + rightPanel.getWidth() - btnChoose.getWidth(),
                    rightPanel.getY() / 2f - btnChoose.getHeight() / 2f);
            panel.addActor(btnChoose);

            // Every card build publishes its own button, so a rebuild publishes again.
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_MINIONCHOOSER_BUTTON, btnChoose);

            //avatar
            final Table avatarPanel = new Table();
            // Uses 90% of the left 30% column; for a panel width of 400, rightPanel is 280 and
            // avatarPanel is 108.
            avatarPanel.setSize((panel.getWidth() - rightPanel.getWidth()) * 0.9f, panel.getHeight() * 0.75f);
            avatarPanel.setPosition(0f, panel.getHeight() / 2f - avatarPanel.getHeight() / 2f);
            panel.addActor(avatarPanel);

            //image
            final AuraActor actor = new AuraActor(minion.enemyType.createSprite());
            // Sizes the sprite to avatarPanel using the enemy type's scale, then centers it.
            actor.fitToActor(avatarPanel, minion.enemyType.scale);
            actor.setPosition(avatarPanel.getWidth() / 2f - actor.getWidth() / 2f, avatarPanel.getHeight() / 2f - actor.getHeight() / 2f);
            actor.reset();
            avatarPanel.addActor(actor);

            //xp
            final Table xpPanel = new Table();
            xpPanel.setSize(avatarPanel.getWidth() * 0.9f, avatarPanel.getHeight() * 0.225f);
            // xpPanel is placed directly under the sprite's bottom edge rather than at a fixed
            // offset.
            xpPanel.setPosition(avatarPanel.getWidth() / 2f - xpPanel.getWidth() / 2f, actor.getY() - xpPanel.getHeight());
            avatarPanel.addActor(xpPanel);

            final Image levelIcon = new Image(AtlasRegionAsset.ICON_XP.getRegion());
            ActorScaling.fitToBounds(levelIcon, xpPanel.getWidth(), xpPanel.getHeight());
            levelIcon.setPosition(0f, xpPanel.getHeight() / 2f - levelIcon.getHeight() / 2f);
            xpPanel.addActor(levelIcon);

            // Tiers of 0 or below are shown as 1.
            final ShadowLabel levelText = new ShadowLabel("" + Math.max(1, minion.tier.getValue()),
                    FontAsset.ROUNDS.createDefaultStyle());
            levelText.setSize(levelIcon.getWidth() * 0.9f, levelIcon.getHeight() * 0.8f);
            levelText.setPosition(levelIcon.getX() + levelIcon.getWidth() / 2f - levelText.getWidth() / 2f,
                    levelIcon.getY() + levelIcon.getWidth() / 2f - levelText.getWidth() / 2f);
            levelText.setAlignment(1);
            LabelScaler.fitToBounds(levelText);
            xpPanel.addActor(levelText);

            final TweenBar xpBar = new TweenBar();
            // The bar starts at half the icon's width, so the icon covers its left end; with an
            // xpPanel width of 100 and an icon width of 20, the bar is 90 wide at x = 10.
            xpBar.setSize(xpPanel.getWidth() - levelIcon.getWidth() / 2f, xpPanel.getHeight() * 0.8f);
            xpBar.setPosition(xpPanel.getWidth() - xpBar.getWidth(), xpPanel.getHeight() / 2f - xpBar.getHeight() / 2f);
            // Passes level % 4 and 4, so level 6 passes 2 and level 8 passes 0.
            xpBar.setRange(minion.level.getValue() % 4, 4f);
            xpBar.setPadding(0.035f, 0.0325f, 0.19f, 0.19f);
            xpBar.setFillDrawable(AtlasRegionAsset.XP.getRegion());
            xpBar.setOverlayDrawable(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
            xpBar.setShowMode(TweenBar.SHOW.CUR_MAX);
            xpBar.resetBar();
            xpBar.setDuration(0.5f);
            xpBar.setLabelColor(com.badlogic.gdx.graphics.Color.WHITE);
            // Inserting the bar before levelIcon in child order draws it beneath both the icon and
            // the level text.
            xpPanel.addActorBefore(levelIcon, xpBar);
        }
    }
}
