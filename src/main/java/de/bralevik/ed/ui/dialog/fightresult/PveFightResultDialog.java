package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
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
import de.bralevik.ed.util.analytics.events.EventLogger;
import de.bralevik.ed.util.event.EventBus;

public final class PveFightResultDialog extends RewardDialog {
   private Array<ItemStack> rewards;
   Array<MinionCounter> participants;

   public PveFightResultDialog(Array<ItemStack> rewards, Array<MinionCounter> participants, Runnable onCloseCallback) {
      super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);
      this.rewards = rewards;
      this.participants = participants;
      this.onCloseCallback = onCloseCallback;
      this.title = KeySet.PVEFIGHTRESULT_GZ.translate();
      this.caption = KeySet.PVEFIGHTRESULT_WON.translate();
      this.rayOneColor = new Color(-206371329);
      this.rayTwoColor = new Color(-206371329);
      this.rayThreeColor = new Color(-206371329);
   }

   @Override
   protected final void addTopContent() {
      b_2 crown = new b_2(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());
      ActorScaling.fitToBounds(crown, this.badge.k_3, this.badge.l_2);
      crown.a(this.badge.k_3 / 2.0F - crown.k_3 / 2.0F, this.badge.l_2 - crown.l_2);
      this.badge.b(crown);
   }

   @Override
   protected final void addBottomContent() {
      this.footer.b(999);
      b_2 ray = new b_2(AtlasRegionAsset.RAY_BLENDING.getRegion());
      ray.a(new Color(-206371329));
      ActorScaling.fitToBounds(ray, this.footer.k_3 * 1.15F, this.footer.l_2 * 1.15F);
      ray.a(this.footer.k_3 / 2.0F - ray.k_3 / 2.0F, this.footer.l_2 / 2.0F - ray.l_2 / 2.0F);
      this.footer.b(ray);
      f row = new f();
      row.c(this.footer.k_3 * 3.0F, this.footer.l_2 * 0.9F);
      row.a(this.footer.k_3 / 2.0F - row.k_3 / 2.0F, 0.0F);
      this.footer.b(row);

      // One participant is centred in the row, two sit at row.k_3 / 3 and 2 × row.k_3 / 3, and
      // index 2 goes flush to the row's far end. Each slot takes a third of row.k_3, so the three
      // positions do not overlap.
      for(int i = 0; i < this.participants.size; ++i) {
         f slot = new f();
         slot.c(row.k_3 / 3.0F, row.l_2);
         switch(i) {
         case 0:
            if(this.participants.size == 1) {
               slot.a(row.k_3 / 2.0F - slot.k_3 / 2.0F, 0.0F);
            } else if(this.participants.size == 2) {
               slot.a(row.k_3 / 3.0F - slot.k_3 / 2.0F, 0.0F);
            }
            break;
         case 1:
            if(this.participants.size == 2) {
               slot.a(row.k_3 / 3.0F * 2.0F - slot.k_3 / 2.0F, 0.0F);
            } else {
               slot.a(row.k_3 / 2.0F - slot.k_3 / 2.0F, 0.0F);
            }
            break;
         case 2:
            slot.a(row.k_3 - slot.k_3, 0.0F);
         }

         row.b(slot);
         b_2 ground = new b_2(AtlasRegionAsset.GROUND.getRegion());
         ActorScaling.fitToBounds(ground, slot.k_3, slot.l_2 * 0.3F);
         ground.a(slot.k_3 / 2.0F - ground.k_3 / 2.0F, slot.l_2 * 0.1F);
         slot.b(ground);
         // The sprite comes from the participant's own minion, but the scale comes from the
         // Minions lookup by enemyType. Both must resolve for each participant.
         final AuraActor aura = new AuraActor(this.participants.get(i).getMinion().enemyType.createSprite());
         // The same offset, ground.j_3 plus half of ground.l_2, is used for fitting and for
         // placing. The aura therefore stands on the middle of the ground image and gets only what
         // remains of slot.l_2 above it.
         aura.fitToSize(slot.k_3, slot.l_2 - (ground.j_3 + ground.l_2 / 2.0F), Minions.findByEnemyType(this.participants.get(i).enemyType).enemyType.scale);
         aura.a(ground.i_3 + ground.k_3 / 2.0F - aura.k_3 / 2.0F, ground.j_3 + ground.l_2 / 2.0F);
         aura.reset();
         slot.b(aura);
         // Exactly one tutorial target is posted per slot. It is the aura when any minion is
         // owned, and the bar group (below) when none is.
         if(Minions.getOwned().size > 0) {
            EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_FRAGMENT_MINION, aura);
         }

         f barGroup = new f();
         barGroup.c(ground.k_3 * 0.9F, slot.l_2 * 0.2F);
         barGroup.a(ground.i_3 + ground.k_3 / 2.0F - barGroup.k_3 / 2.0F, 0.0F);
         slot.b(barGroup);
         if(Minions.getOwned().size == 0) {
            EventBus.post(EventBus.EventType.TUTORIAL_FAIRY_NEED_FRAGMENT_MINION_BAR, barGroup);
         }

         final TweenBar bar = new TweenBar();
         bar.c(barGroup.k_3 * 0.8F, barGroup.l_2 * 0.8F);
         bar.a(barGroup.k_3 / 2.0F - bar.k_3 / 2.0F, barGroup.l_2 / 2.0F - bar.l_2 / 2.0F);
         // The bar shows progress within the current step of four points. For example, a stored
         // level of 9 starts the bar at 1 of 4.
         bar.setRange(Minions.findByEnemyType(this.participants.get(i).enemyType).level.getValue() % 4, 4.0F);
         bar.setPadding(0.035F, 0.0325F, 0.19F, 0.19F);
         bar.setFillDrawable(AtlasRegionAsset.XP.getRegion());
         bar.setOverlayDrawable(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
         bar.setShowMode(TweenBar.SHOW.CUR_MAX);
         bar.resetBar();
         bar.setDuration(0.5F);
         bar.setColor(Color.c);
         barGroup.b(bar);
         b_2 xpIcon = new b_2(AtlasRegionAsset.ICON_XP.getRegion());
         ActorScaling.fitToBounds(xpIcon, barGroup.k_3, barGroup.l_2);
         xpIcon.a(bar.i_3 - xpIcon.k_3 / 2.0F, barGroup.l_2 / 2.0F - xpIcon.l_2 / 2.0F);
         barGroup.b(xpIcon);
         // The label never shows less than 1, so a tier of 0 is displayed as 1.
         final ShadowLabel levelLabel = new ShadowLabel("" + Math.max(1, this.participants.get(i).getMinion().tier.getValue()), FontAsset.ROUNDS.createDefaultStyle());
         levelLabel.c(xpIcon.k_3 * 0.9F, xpIcon.l_2 * 0.8F);
         float labelX = xpIcon.i_3 + xpIcon.k_3 / 2.0F - levelLabel.k_3 / 2.0F;
         float iconY = xpIcon.j_3;
         levelLabel.a(labelX, xpIcon.k_3 / 2.0F + iconY - levelLabel.k_3 / 2.0F);
         levelLabel.c(1);
         LabelScaler.fitToBounds(levelLabel);
         barGroup.b(levelLabel);
         // The callback runs after the loop has moved on, so it needs a final copy of i rather
         // than the loop variable itself.
         final int index = i;
         slot.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.5F), com.badlogic.gdx.f.a.a.a_2.a(this.participants.get(i).count, com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.5F), new com.badlogic.gdx.f.a.a_2() {
            @Override
            public final boolean a(float delta) {
               // The minion is looked up again on every run, so each run sees the level written by
               // the previous one.
               Minions.Minion minion = Minions.findByEnemyType(PveFightResultDialog.this.participants.get(index).enemyType);
               minion.level.add(1);
               boolean leveledUp;
               // every four collected points raise the level by one
               if(minion.level.getValue() / 4 + 1 > minion.tier.getValue()) {
                  EventLogger.logEvent(Storage.IntegerValue.USERID.get(), "minion_level_up");
                  minion.levelUp();
                  // Minions are persisted only when levelUp() reports a change.
                  if(minion.isChanged()) {
                     Minions.save();
                  }
                  leveledUp = true;
               } else {
                  leveledUp = false;
               }

               if(leveledUp) {
                  // The tier is read after levelUp(). Only a tier above 1 gets the bar callback
                  // with sound, particles and label update; otherwise the bar fills like an
                  // ordinary point.
                  if(Minions.findByEnemyType(PveFightResultDialog.this.participants.get(index).enemyType).tier.getValue() > 1) {
                     bar.incrementWith(new Runnable() {
                        @Override
                        public final void run() {
                           SoundAsset.MINION_LEVELUP.play();
                           // The particle position is taken at the aura's horizontal centre, a
                           // tenth of its l_2 above its base.
                           Vector2 position = aura.b.b(new Vector2(aura.i_3 + aura.k_3 / 2.0F, aura.j_3 + aura.l_2 * 0.1F));
                           de.bralevik.ed.util.particle.a_2 effect = ParticleAsset.LEVELUP.createEffect();
                           effect.a(position.x, position.y);
                           effect.b(3.0F);
                           PveFightResultDialog.this.particles.add(effect);
                           // The label is refreshed from the stored tier rather than counted
                           // locally, so it matches what was saved.
                           levelLabel.a(String.valueOf(Minions.findByEnemyType(PveFightResultDialog.this.participants.get(index).enemyType).tier.getValue()));
                           // The bar restarts at 0 of 4 for the next step of points.
                           bar.setRange(0.0F, 4.0F);
                        }
                     });
                  } else {
                     bar.increment();
                  }
               } else {
                  bar.increment();
               }

               return true;
            }
         }))));
      }

   }

   @Override
   protected final void addMiddleContent() {
      Array<RewardEntry> entries = new Array<>();

      for(ItemStack reward : this.rewards) {
         b_2 icon = null;
         // Material wins over skill, and skill over blueprint. A stack with none of the three
         // still adds an entry, with a null icon.
         if(reward.material != null) {
            icon = new b_2(reward.material.icon.getRegion());
         } else if(reward.skill != null) {
            icon = new b_2(reward.skill.icon.getRegion());
         } else if(reward.blueprint != null) {
            icon = new b_2(reward.blueprint.getRegion());
         }

         entries.add(new RewardEntry(icon, reward.amount));
      }

      // The list is built against bottomBar; the instance itself is not kept.
      new RewardList(entries, this.bottomBar);
   }
}
