/*
 * Builds the dialog shown after a won PvE fight by filling the three content hooks of
 * RewardDialog: a crown on the badge, a row of participant minions on the footer and a reward list
 * in the bottom bar. Each participant gets a ground image, its sprite inside an aura, an XP bar
 * and a tier label. A delayed, repeating action then adds one level point per counted unit,
 * advancing the bar. When a point moves the minion into a new tier, the action updates stats,
 * plays a sound, spawns a particle into the dialog's shared particles list and refreshes the
 * label.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.ItemStack;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.pvp.opponent.MinionCounter;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TweenBar;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.event.EventBus;

public final class PveFightResultDialog extends RewardDialog {
   private Array<ItemStack> rewards;
   /**
    * One footer slot is built per entry. Only indices 0 to 2 have a position case; any later index
    * keeps its slot at the row's origin.
    */
   Array<MinionCounter> participants;

   public PveFightResultDialog(Array<ItemStack> rewards, Array<MinionCounter> participants, Runnable onCloseCallback) {
      super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);
      this.rewards = rewards;
      this.participants = participants;
      this.onCloseCallback = onCloseCallback;
      // Title and caption are translated once, here. All three ray colours share one value, which
      // is also used for the footer ray in addBottomContent.
      this.title = KeySet.PVEFIGHTRESULT_GZ.translate();
      this.caption = KeySet.PVEFIGHTRESULT_WON.translate();
      this.rayOneColor = new Color(-206371329);
      this.rayTwoColor = new Color(-206371329);
      this.rayThreeColor = new Color(-206371329);
   }

   @Override
   protected final void addTopContent() {
      Image crown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());
      // The crown is fitted inside the badge bounds, centred horizontally, with its top aligned to
      // the badge's top edge.
      ActorScaling.fitToBounds(crown, this.badge.getWidth(), this.badge.getHeight());
      crown.setPosition(this.badge.getWidth() / 2.0F - crown.getWidth() / 2.0F, this.badge.getHeight() - crown.getHeight());
      this.badge.addActor(crown);
   }

   @Override
   protected final void addBottomContent() {
      // Raising the footer's z-index moves it to the end of its parent's children, so it draws
      // over its siblings.
      this.footer.setZIndex(999);
      Image ray = new Image(AtlasRegionAsset.RAY_BLENDING.getRegion());
      ray.setColor(new Color(-206371329));
      // At 115 percent of the footer size the ray overhangs every footer edge, and the next line
      // centres it.
      ActorScaling.fitToBounds(ray, this.footer.getWidth() * 1.15F, this.footer.getHeight() * 1.15F);
      ray.setPosition(this.footer.getWidth() / 2.0F - ray.getWidth() / 2.0F, this.footer.getHeight() / 2.0F - ray.getHeight() / 2.0F);
      this.footer.addActor(ray);
      Table row = new Table();
      // The row is three footer widths wide and is centred, so it overhangs by one footer width on
      // each side. For example, a footer 200 wide gives a row 600 wide at x = -200.
      row.setSize(this.footer.getWidth() * 3.0F, this.footer.getHeight() * 0.9F);
      row.setPosition(this.footer.getWidth() / 2.0F - row.getWidth() / 2.0F, 0.0F);
      this.footer.addActor(row);

      // One participant is centred in the row, two sit at row.getWidth() / 3 and 2 × row.getWidth() / 3, and
      // index 2 goes flush to the row's far end. Each slot takes a third of row.getWidth(), so the three
      // positions do not overlap.
      for(int i = 0; i < this.participants.size; ++i) {
         Table slot = new Table();
         slot.setSize(row.getWidth() / 3.0F, row.getHeight());
         switch(i) {
         case 0:
            if(this.participants.size == 1) {
               slot.setPosition(row.getWidth() / 2.0F - slot.getWidth() / 2.0F, 0.0F);
            } else if(this.participants.size == 2) {
               slot.setPosition(row.getWidth() / 3.0F - slot.getWidth() / 2.0F, 0.0F);
            }
            break;
         case 1:
            if(this.participants.size == 2) {
               slot.setPosition(row.getWidth() / 3.0F * 2.0F - slot.getWidth() / 2.0F, 0.0F);
            } else {
               slot.setPosition(row.getWidth() / 2.0F - slot.getWidth() / 2.0F, 0.0F);
            }
            break;
         case 2:
            slot.setPosition(row.getWidth() - slot.getWidth(), 0.0F);
         }

         row.addActor(slot);
         Image ground = new Image(AtlasRegionAsset.GROUND.getRegion());
         // The ground gets the full slot width and at most 30 percent of its height, and is lifted
         // by a tenth of the slot height.
         ActorScaling.fitToBounds(ground, slot.getWidth(), slot.getHeight() * 0.3F);
         ground.setPosition(slot.getWidth() / 2.0F - ground.getWidth() / 2.0F, slot.getHeight() * 0.1F);
         slot.addActor(ground);
         final AuraActor aura = new AuraActor(this.participants.get(i).getMinion().enemyType.createSprite());
         // The same offset, ground.getY() plus half of ground.getHeight(), is used for fitting and for
         // placing. The aura therefore stands on the middle of the ground image and gets only what
         // remains of slot.getHeight() above it.
         aura.setClampedSize(slot.getWidth(), slot.getHeight() - (ground.getY() + ground.getHeight() / 2.0F), Minions.findByEnemyType(this.participants.get(i).enemyType).enemyType.scale);
         aura.setPosition(ground.getX() + ground.getWidth() / 2.0F - aura.getWidth() / 2.0F, ground.getY() + ground.getHeight() / 2.0F);
         aura.reset();
         slot.addActor(aura);
         // The two tutorial checks are complementary. When at least one minion is unlocked, the
         // aura is published as the target; when none are, the bar group is published.
         if(Minions.getUnlocked().size > 0) {
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_FRAGMENT_MINION, aura);
         }

         Table barGroup = new Table();
         barGroup.setSize(ground.getWidth() * 0.9F, slot.getHeight() * 0.2F);
         barGroup.setPosition(ground.getX() + ground.getWidth() / 2.0F - barGroup.getWidth() / 2.0F, 0.0F);
         slot.addActor(barGroup);
         if(Minions.getUnlocked().size == 0) {
            EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_FRAGMENT_MINION_BAR, barGroup);
         }

         final TweenBar bar = new TweenBar();
         bar.setSize(barGroup.getWidth() * 0.8F, barGroup.getHeight() * 0.8F);
         bar.setPosition(barGroup.getWidth() / 2.0F - bar.getWidth() / 2.0F, barGroup.getHeight() / 2.0F - bar.getHeight() / 2.0F);
         // The bar shows the points gathered within the current tier out of 4. For example, a
         // level value of 9 gives 9 % 4 = 1 of 4.
         bar.setRange(Minions.findByEnemyType(this.participants.get(i).enemyType).level.getValue() % 4, 4.0F);
         bar.setPadding(0.035F, 0.0325F, 0.19F, 0.19F);
         bar.setFillDrawable(AtlasRegionAsset.XP.getRegion());
         bar.setOverlayDrawable(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
         bar.setShowMode(TweenBar.SHOW.CUR_MAX);
         bar.resetBar();
         bar.setDuration(0.5F);
         bar.setLabelColor(Color.WHITE);
         barGroup.addActor(bar);
         Image xpIcon = new Image(AtlasRegionAsset.ICON_XP.getRegion());
         ActorScaling.fitToBounds(xpIcon, barGroup.getWidth(), barGroup.getHeight());
         // The XP icon is centred on the bar's left edge, so half of it overlaps the bar.
         xpIcon.setPosition(bar.getX() - xpIcon.getWidth() / 2.0F, barGroup.getHeight() / 2.0F - xpIcon.getHeight() / 2.0F);
         barGroup.addActor(xpIcon);
         // The label shows the minion's tier, clamped to at least 1, so tier 0 is displayed as
         // "1".
         final ShadowLabel levelLabel = new ShadowLabel("" + Math.max(1, this.participants.get(i).getMinion().tier.getValue()), FontAsset.ROUNDS.createDefaultStyle());
         levelLabel.setSize(xpIcon.getWidth() * 0.9F, xpIcon.getHeight() * 0.8F);
         float labelX = xpIcon.getX() + xpIcon.getWidth() / 2.0F - levelLabel.getWidth() / 2.0F;
         float iconY = xpIcon.getY();
         levelLabel.setPosition(labelX, xpIcon.getWidth() / 2.0F + iconY - levelLabel.getWidth() / 2.0F);
         levelLabel.setAlignment(1);
         LabelScaler.fitToBounds(levelLabel);
         barGroup.addActor(levelLabel);
         // The loop variable is copied to a final local so the anonymous action can read it.
         final int index = i;
         // The sequence first waits 0.5 s, then repeats `count` times a further 0.5 s wait
         // followed by one point. For a count of 3, points land at 1.0, 1.5 and 2.0 s. For a count
         // of 0, no points are added.
         slot.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5F), com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat(this.participants.get(i).count, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.5F), new com.badlogic.gdx.scenes.scene2d.Action() {
            @Override
            public final boolean act(float delta) {
               // The minion is looked up again on every tick, so the point is written to the
               // shared Minions entry rather than to the participant record.
               Minions.Minion minion = Minions.findByEnemyType(PveFightResultDialog.this.participants.get(index).enemyType);
               minion.level.add(1);
               boolean leveledUp;
               // every four collected points raise the level by one
               if(minion.level.getValue() / 4 + 1 > minion.tier.getValue()) {
                  ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(), "minion_level_up");
                  minion.updateStats();
                  // The fight score is updated only when the minion is slotted.
                  if(minion.isSlotted()) {
                     Minions.updateFightScore();
                  }
                  leveledUp = true;
               } else {
                  leveledUp = false;
               }

               if(leveledUp) {
                  // The tier is read after updateStats. Only a resulting tier above 1 gets the
                  // animated increment with sound, particle and label update; otherwise the bar
                  // increments plainly.
                  if(Minions.findByEnemyType(PveFightResultDialog.this.participants.get(index).enemyType).tier.getValue() > 1) {
                     bar.incrementWith(new Runnable() {
                        @Override
                        public final void run() {
                           SoundAsset.MINION_LEVELUP.play();
                           // The particle position is taken at the aura's horizontal centre, a
                           // tenth of its height above its base.
                           Vector2 position = aura.getParent().localToStageCoordinates(new Vector2(aura.getX() + aura.getWidth() / 2.0F, aura.getY() + aura.getHeight() * 0.1F));
                           // The effect is scaled threefold and handed to the dialog's inherited
                           // particles list.
                           de.bralevik.ed.util.particle.CustomParticleEffect effect = ParticleAsset.LEVELUP.createEffect();
                           effect.setPosition(position.x, position.y);
                           effect.scaleEffect(3.0F);
                           PveFightResultDialog.this.particles.add(effect);
                           levelLabel.setText(String.valueOf(Minions.findByEnemyType(PveFightResultDialog.this.participants.get(index).enemyType).tier.getValue()));
                           // The range restarts at 0 of 4 because the new tier begins at a
                           // multiple of four points.
                           bar.setRange(0.0F, 4.0F);
                        }
                     });
                  } else {
                     bar.increment();
                  }
               } else {
                  bar.increment();
               }

               // Returning true finishes this action after a single call, so each repeat adds
               // exactly one point.
               return true;
            }
         }))));
      }

   }

   @Override
   protected final void addMiddleContent() {
      Array<RewardEntry> entries = new Array<>();

      // Each stack takes its icon from the first non-null source in the order material, skill,
      // blueprint. A stack with none of these still adds an entry with a null icon and its amount.
      for(ItemStack reward : this.rewards) {
         Image icon = null;
         if(reward.material != null) {
            icon = new Image(reward.material.icon.getRegion());
         } else if(reward.skill != null) {
            icon = new Image(reward.skill.icon.getRegion());
         } else if(reward.blueprint != null) {
            icon = new Image(reward.blueprint.getIcon());
         }

         entries.add(new RewardEntry(icon, reward.amount));
      }

      // The list is built on bottomBar, and no reference to it is kept here.
      new RewardList(entries, this.bottomBar);
   }
}
