package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.pvp.opponent.EnemyProfile;
import de.bralevik.ed.pvp.opponent.OpponentMinion;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.AuraActor;

public final class PvpVictoryDialog extends RewardDialog {
   private final EnemyProfile profile;
   private final int trophies;
   private final int gold;
   private final RewardEntry extraReward;

   public PvpVictoryDialog(EnemyProfile profile, int trophies, int gold, RewardEntry extraReward, Runnable onCloseCallback) {
      super(Dialog.ShowMode.OVERLAP_NO_FOLLOW);
      this.profile = profile;
      this.trophies = trophies;
      this.onCloseCallback = onCloseCallback;
      this.gold = gold;
      this.extraReward = extraReward;
      this.title = KeySet.PVP_VICTORY_CONGRATS.translate();
      this.caption = KeySet.PVP_VICTORY_WON.translate();
      this.rayOneColor = new Color(-39320577);
      this.rayTwoColor = new Color(-39320577);
      this.rayThreeColor = new Color(-39320577);
   }

   @Override
   protected final void addTopContent() {
      // This must be set before the crown is fitted so the badge uses the reduced height factor.
      this.layout.badgeArea.heightFactor = 0.875F;
      b_2 crown = new b_2(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());
      ActorScaling.fitToBounds(crown, this.badge.k_3, this.badge.l_2);
      // The crown's top sits at 90% of badge.l_2 instead of the full height used in the PvE
      // dialog.
      crown.a(this.badge.k_3 / 2.0F - crown.k_3 / 2.0F, this.badge.l_2 * 0.9F - crown.l_2);
      this.badge.b(crown);
   }

   @Override
   protected final void addBottomContent() {
      this.footer.b(999);
      b_2 ray = new b_2(AtlasRegionAsset.RAY_BLENDING.getRegion());
      ray.a(new Color(-39320577));
      ActorScaling.fitToBounds(ray, this.footer.k_3 * 1.15F, this.footer.l_2 * 1.15F);
      ray.a(this.footer.k_3 / 2.0F - ray.k_3 / 2.0F, this.footer.l_2 / 2.0F - ray.l_2 / 2.0F);
      this.footer.b(ray);
      b_2 portraitFrame = new b_2(AtlasRegionAsset.CONTAINER_SPRITE_PORTRAIT2.getRegion());
      ActorScaling.fitToBounds(portraitFrame, this.footer.k_3 * 0.475F, this.footer.l_2 * 0.55F);
      portraitFrame.a(this.footer.k_3 / 2.0F - portraitFrame.k_3 / 2.0F, this.footer.l_2 * 0.95F - portraitFrame.l_2);
      this.footer.b(portraitFrame);
      b_2 avatar = this.profile.createAvatar();
      // The avatar is fitted to 74.5% of the frame and centred at 48% across and 51% up, not at
      // the exact middle.
      ActorScaling.fitToBounds(avatar, portraitFrame.k_3 * 0.745F, portraitFrame.l_2 * 0.745F);
      float avatarX = portraitFrame.i_3 + portraitFrame.k_3 * 0.48F - avatar.k_3 / 2.0F;
      float frameY = portraitFrame.j_3;
      avatar.a(avatarX, portraitFrame.l_2 * 0.51F + frameY - avatar.l_2 / 2.0F);
      this.footer.b(avatar);
      b_2 ground = new b_2(AtlasRegionAsset.FIGHT_MONSTER_GROUND.getRegion());
      ActorScaling.fitToBounds(ground, this.footer.k_3 * 1.75F, this.footer.l_2 * 0.45F);
      ground.a(this.footer.k_3 / 2.0F - ground.k_3 / 2.0F, 0.0F);
      this.footer.b(ground);
      // Only the first two opponent minions are drawn; any further entries are ignored. An empty
      // list shows the ground alone.
      Array minions = this.profile.minions;
      if(minions.size > 0) {
         f leftSlot = new f();
         // Both slots take 32% of ground.k_3 and start 60% up the ground. The left one begins at
         // 5% and the right one ends at 95%. With ground.k_3 = 100, that gives spans of 5 to 37
         // and 63 to 95.
         leftSlot.c(ground.k_3 * 0.32F, this.footer.l_2 * 0.85F - ground.l_2 * 0.6F);
         leftSlot.a(ground.i_3 + ground.k_3 * 0.05F, ground.j_3 + ground.l_2 * 0.6F);
         this.footer.b(leftSlot);
         AuraActor leftMinion = new AuraActor(((OpponentMinion)minions.get(0)).createSprite(true));
         leftMinion.fitToActor(leftSlot, ((OpponentMinion)minions.get(0)).enemyType.scale);
         leftMinion.a(leftSlot.k_3 / 2.0F - leftMinion.k_3 / 2.0F, 0.0F);
         leftSlot.b(leftMinion);
      }

      if(minions.size > 1) {
         f rightSlot = new f();
         rightSlot.c(ground.k_3 * 0.32F, this.footer.l_2 * 0.85F - ground.l_2 * 0.6F);
         float slotX = ground.i_3 + ground.k_3 * 0.95F - rightSlot.k_3;
         float groundY = ground.j_3;
         rightSlot.a(slotX, ground.l_2 * 0.6F + groundY);
         this.footer.b(rightSlot);
         // The right minion gets createSprite(false) where the left gets true, so the two sides
         // are not built alike.
         AuraActor rightMinion = new AuraActor(((OpponentMinion)minions.get(1)).createSprite(false));
         rightMinion.fitToActor(rightSlot, ((OpponentMinion)minions.get(1)).enemyType.scale);
         rightMinion.a(rightSlot.k_3 / 2.0F - rightMinion.k_3 / 2.0F, 0.0F);
         rightSlot.b(rightMinion);
      }

   }

   @Override
   protected final void addMiddleContent() {
      Array<RewardEntry> entries = new Array<>();
      // Trophies and gold are always listed first, even when zero. The extra reward is optional
      // and comes last.
      entries.add(new RewardEntry(new b_2(AtlasRegionAsset.ARENA_CROWN.getRegion()), this.trophies));
      entries.add(new RewardEntry(new b_2(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), this.gold));
      if(this.extraReward != null) {
         entries.add(this.extraReward);
      }

      new RewardList(entries, this.bottomBar);
   }
}
