/*
 * Builds the dialog shown after a won PvP fight. The badge is shortened and carries a crown. The
 * footer shows a ray, the opponent's avatar in a portrait frame, a ground strip and up to two of
 * the opponent's minions. The middle lists trophies, gold and an optional extra reward. Every
 * field is final and set once in the constructor, and the content hooks only read them.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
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
   /**
    * This may be null, in which case the middle list has only the trophy and gold entries.
    */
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
      // All three rays share one colour, which addBottomContent also applies to the footer ray.
      this.rayOneColor = new Color(-39320577);
      this.rayTwoColor = new Color(-39320577);
      this.rayThreeColor = new Color(-39320577);
   }

   @Override
   protected final void addTopContent() {
      // This must be set before the crown is fitted so the crown is fitted into the reduced badge height.
      this.badge.setHeight(this.badge.getHeight() * 0.875F);
      Image crown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_CROWN.getRegion());
      ActorScaling.fitToBounds(crown, this.badge.getWidth(), this.badge.getHeight());
      // The crown's top sits at 90% of badge.getHeight() instead of the full height used in the PvE
      // dialog.
      crown.setPosition(this.badge.getWidth() / 2.0F - crown.getWidth() / 2.0F, this.badge.getHeight() * 0.9F - crown.getHeight());
      this.badge.addActor(crown);
   }

   @Override
   protected final void addBottomContent() {
      // As in the PvE dialog, the footer is moved last among its siblings so it draws on top.
      this.footer.setZIndex(999);
      Image ray = new Image(AtlasRegionAsset.RAY_BLENDING.getRegion());
      ray.setColor(new Color(-39320577));
      ActorScaling.fitToBounds(ray, this.footer.getWidth() * 1.15F, this.footer.getHeight() * 1.15F);
      ray.setPosition(this.footer.getWidth() / 2.0F - ray.getWidth() / 2.0F, this.footer.getHeight() / 2.0F - ray.getHeight() / 2.0F);
      this.footer.addActor(ray);
      Image portraitFrame = new Image(AtlasRegionAsset.CONTAINER_SPRITE_PORTRAIT2.getRegion());
      // The frame is fitted to 47.5 percent by 55 percent of the footer, centred horizontally,
      // with its top at 95 percent of the footer height.
      ActorScaling.fitToBounds(portraitFrame, this.footer.getWidth() * 0.475F, this.footer.getHeight() * 0.55F);
      portraitFrame.setPosition(this.footer.getWidth() / 2.0F - portraitFrame.getWidth() / 2.0F, this.footer.getHeight() * 0.95F - portraitFrame.getHeight());
      this.footer.addActor(portraitFrame);
      Image avatar = this.profile.createAvatar();
      // The avatar is fitted to 74.5 percent of the frame and centred at 48 percent of the frame's
      // width and 51 percent of its height, slightly off the frame's exact middle.
      ActorScaling.fitToBounds(avatar, portraitFrame.getWidth() * 0.745F, portraitFrame.getHeight() * 0.745F);
      float avatarX = portraitFrame.getX() + portraitFrame.getWidth() * 0.48F - avatar.getWidth() / 2.0F;
      float frameY = portraitFrame.getY();
      avatar.setPosition(avatarX, portraitFrame.getHeight() * 0.51F + frameY - avatar.getHeight() / 2.0F);
      this.footer.addActor(avatar);
      Image ground = new Image(AtlasRegionAsset.FIGHT_MONSTER_GROUND.getRegion());
      // At 175 percent of the footer width the ground overhangs both sides. It is centred and sits
      // on the footer's bottom edge.
      ActorScaling.fitToBounds(ground, this.footer.getWidth() * 1.75F, this.footer.getHeight() * 0.45F);
      ground.setPosition(this.footer.getWidth() / 2.0F - ground.getWidth() / 2.0F, 0.0F);
      this.footer.addActor(ground);
      // The array is raw, so each entry is cast to OpponentMinion. Only the first two minions are
      // shown, and any further ones are ignored.
      Array minions = this.profile.minions;
      if(minions.size > 0) {
         Table leftSlot = new Table();
         // Both slots take 32% of the ground's width and start 60% up the ground. The left one begins at
         // 5% and the right one ends at 95%. With a ground width of 100, that gives spans of 5 to 37
         // and 63 to 95.
         leftSlot.setSize(ground.getWidth() * 0.32F, this.footer.getHeight() * 0.85F - ground.getHeight() * 0.6F);
         leftSlot.setPosition(ground.getX() + ground.getWidth() * 0.05F, ground.getY() + ground.getHeight() * 0.6F);
         this.footer.addActor(leftSlot);
         AuraActor leftMinion = new AuraActor(((OpponentMinion)minions.get(0)).createSprite(true));
         leftMinion.fitToActor(leftSlot, ((OpponentMinion)minions.get(0)).enemyType.scale);
         // Each minion is fitted to its slot using its enemy type's scale, centred horizontally
         // and stood on the slot's bottom edge.
         leftMinion.setPosition(leftSlot.getWidth() / 2.0F - leftMinion.getWidth() / 2.0F, 0.0F);
         leftSlot.addActor(leftMinion);
      }

      if(minions.size > 1) {
         Table rightSlot = new Table();
         rightSlot.setSize(ground.getWidth() * 0.32F, this.footer.getHeight() * 0.85F - ground.getHeight() * 0.6F);
         float slotX = ground.getX() + ground.getWidth() * 0.95F - rightSlot.getWidth();
         float groundY = ground.getY();
         rightSlot.setPosition(slotX, ground.getHeight() * 0.6F + groundY);
         this.footer.addActor(rightSlot);
         AuraActor rightMinion = new AuraActor(((OpponentMinion)minions.get(1)).createSprite(false));
         rightMinion.fitToActor(rightSlot, ((OpponentMinion)minions.get(1)).enemyType.scale);
         rightMinion.setPosition(rightSlot.getWidth() / 2.0F - rightMinion.getWidth() / 2.0F, 0.0F);
         rightSlot.addActor(rightMinion);
      }

   }

   @Override
   protected final void addMiddleContent() {
      Array<RewardEntry> entries = new Array<>();
      // Entries are listed in a fixed order: trophies first, then gold, then the optional extra
      // reward.
      entries.add(new RewardEntry(new Image(AtlasRegionAsset.ARENA_CROWN.getRegion()), this.trophies));
      entries.add(new RewardEntry(new Image(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), this.gold));
      if(this.extraReward != null) {
         entries.add(this.extraReward);
      }

      new RewardList(entries, this.bottomBar);
   }
}
