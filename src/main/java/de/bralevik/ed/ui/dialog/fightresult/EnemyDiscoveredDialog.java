/*
 * Builds the reward dialog shown when an enemy type is discovered. The constructor fills the
 * inherited title, caption, ray colours and close callback. The three overridden hooks fill the
 * inherited content, footer and bottom bar containers. The footer stacks a red glow, a ground
 * strip, the enemy sprite with an aura and a loot caption, each centred horizontally. The middle
 * lists four reward icons, each created with amount 0.
 */
package de.bralevik.ed.ui.dialog.fightresult;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.AuraActor;

public final class EnemyDiscoveredDialog extends RewardDialog {


    /**
     * Supplies the name key for the caption, the sprite and the scale that caps the enemy's size
     * in the footer.
     */
    private ElementData.EnemyType enemyType;


    public EnemyDiscoveredDialog(Runnable onCloseCallback, ElementData.EnemyType enemyType) {
        super(Dialog.ShowMode.OVERLAP);

        this.enemyType = enemyType;
        this.onCloseCallback = onCloseCallback;
        this.title = KeySet.ENTDECKT_MONSTER.translate();
        this.caption = this.enemyType.nameKey.translate();
        // All three rays use the same opaque red as the glow tinted behind the enemy in the
        // footer.
        this.rayOneColor = new Color(0xFF0000FF);
        this.rayTwoColor = new Color(0xFF0000FF);
        this.rayThreeColor = new Color(0xFF0000FF);
    }


    @Override
    protected final void addTopContent() {
        Image crown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_MONSTER.getRegion());
        ActorScaling.fitToBounds(crown, this.content.getWidth(), this.content.getHeight());
        // Here the second value sits flush at the content height rather than at 0.9 of it.
        crown.setPosition(
                this.content.getWidth() / 2f - crown.getWidth() / 2f,
                this.content.getHeight() - crown.getHeight()
        );
        this.content.addActor(crown);
    }

    /**
     * Actors are added back to front, so the glow is drawn under the ground, the ground under the
     * enemy, and the caption over all of them.
     */
    @Override
    protected final void addBottomContent() {
        Image blend = new Image(AtlasRegionAsset.RAY_BLENDING.getRegion());
        blend.setColor(new Color(0xFF0000FF));
        // Bounds of 115% let the glow reach past the footer. If it fits a 400 wide footer to 460,
        // centring gives x = 200 - 230 = -30.
        ActorScaling.fitToBounds(blend, this.footer.getWidth() * 1.15f, this.footer.getHeight() * 1.15f);
        blend.setPosition(
                this.footer.getWidth() / 2f - blend.getWidth() / 2f,
                this.footer.getHeight() / 2f - blend.getHeight() / 2f
        );
        this.footer.addActor(blend);

        Image ground = new Image(AtlasRegionAsset.GROUND.getRegion());
        // The ground is limited to 90% of the footer width and 40% of its height, and it rests on
        // the footer's bottom edge.
        ActorScaling.fitToBounds(ground, this.footer.getWidth() * 0.9f, this.footer.getHeight() * 0.4f);
        ground.setPosition(
                this.footer.getWidth() / 2f - ground.getWidth() / 2f,
                0
        );
        this.footer.addActor(ground);

        // The enemy's width is capped at 80% of the ground. Its height is capped at 90% of the
        // footer less the part of the ground below its feet. A footer of 300 with ground 120 gives
        // 270 - 21 = 249.
        AuraActor actor = new AuraActor(this.enemyType.createSprite());
        actor.setClampedSize(
                ground.getWidth() * 0.8f,
                this.footer.getHeight() * 0.9f - ground.getHeight() * 0.175f,
                this.enemyType.scale
        );
        // The second value of 0.175 of the footer height matches the ground factor used in the call
        // just above.
        actor.setPosition(
                this.footer.getWidth() / 2f - actor.getWidth() / 2f,
                this.footer.getHeight() * 0.175f
        );
        actor.reset();
        this.footer.addActor(actor);

        ShadowLabel upgradeText = new ShadowLabel(
                KeySet.ENTDECKT_LOOT.translate(),
                FontAsset.ROUNDS.createStyle(Color.WHITE)
        );
        upgradeText.setSize(this.footer.getWidth() * 0.8f, this.footer.getHeight() * 0.15f);
        upgradeText.setAlignment(1);
        // The vertical offset is 2.5% of the label's own height, so a 45 tall label sits at y =
        // 1.125, right on the footer's bottom edge.
        upgradeText.setPosition(
                this.footer.getWidth() / 2f - upgradeText.getWidth() / 2f,
                upgradeText.getHeight() * 0.025f
        );
        upgradeText.fitTextInBounds(1.5f, true, true);
        this.footer.addActor(upgradeText);
    }

    @Override
    protected final void addMiddleContent() {
        Array<RewardEntry> rewards = new Array<>();
        rewards.add(new RewardEntry(new Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion()), 0,false));
        rewards.add(new RewardEntry(new Image(AtlasRegionAsset.ICON_XP.getRegion()), 0,false));
        rewards.add(new RewardEntry(new Image(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), 0,false));
        rewards.add(new RewardEntry(new Image(AtlasRegionAsset.RANDOM_PRINT.getRegion()), 0,false));

        // The RewardList instance is not stored. Its constructor only receives the entries and the
        // inherited bottom bar.
        new RewardList(rewards, bottomBar);
    }


}
