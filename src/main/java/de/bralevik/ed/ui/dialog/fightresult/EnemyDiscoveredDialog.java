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

/**
 * Dialog announcing a newly discovered enemy type. Unlike the other reward dialogs here, it uses
 * ShowMode.OVERLAP.
 */
public final class EnemyDiscoveredDialog extends RewardDialog {


    private ElementData.EnemyType enemyType;


    public EnemyDiscoveredDialog(Runnable onCloseCallback, ElementData.EnemyType enemyType) {
        super(Dialog.ShowMode.OVERLAP);

        // This must be assigned before the caption, which dereferences it. A null type throws
        // here.
        this.enemyType = enemyType;
        this.onCloseCallback = onCloseCallback;
        this.title = KeySet.ENTDECKT_MONSTER.translate();
        this.caption = this.enemyType.nameKey.translate();
        this.rayOneColor = new Color(0xFF0000FF);
        this.rayTwoColor = new Color(0xFF0000FF);
        this.rayThreeColor = new Color(0xFF0000FF);
    }


    @Override
    protected final void addTopContent() {
        Image crown = new Image(AtlasRegionAsset.REWARDDIALOG_SILVER_MONSTER.getRegion());
        ActorScaling.fitToBounds(crown, this.content.k_3, this.content.l_2);
        // Here the second value sits flush at the content l_2 rather than at 0.9 of it.
        crown.a(
                this.content.k_3 / 2f - crown.k_3 / 2f,
                this.content.l_2 - crown.l_2
        );
        this.content.b(crown);
    }

    @Override
    protected final void addBottomContent() {
        Image blend = new Image(AtlasRegionAsset.RAY_BLENDING.getRegion());
        blend.a(new Color(0xFF0000FF));
        // The blend is fitted to 1.15 of the footer, so its centred offset can go negative. A
        // footer of 400 and a blend of 460 give -30.
        ActorScaling.fitToBounds(blend, this.footer.k_3 * 1.15f, this.footer.l_2 * 1.15f);
        blend.a(
                this.footer.k_3 / 2f - blend.k_3 / 2f,
                this.footer.l_2 / 2f - blend.l_2 / 2f
        );
        this.footer.b(blend);

        Image ground = new Image(AtlasRegionAsset.GROUND.getRegion());
        ActorScaling.fitToBounds(ground, this.footer.k_3 * 0.9f, this.footer.l_2 * 0.4f);
        // The ground is centred across and pinned to 0 on the other axis. The enemy sprite below
        // is placed relative to it.
        ground.a(
                this.footer.k_3 / 2f - ground.k_3 / 2f,
                0
        );
        this.footer.b(ground);

        AuraActor actor = new AuraActor(this.enemyType.createSprite());
        actor.a(
                ground.k_3 * 0.8f,
                this.footer.l_2 * 0.9f - ground.l_2 * 0.175f,
                this.enemyType.clampScale
        );
        // The second value of 0.175 of the footer l_2 matches the ground factor used in the call
        // just above.
        actor.a(
                this.footer.k_3 / 2f - actor.k_3 / 2f,
                this.footer.l_2 * 0.175f
        );
        actor.reset();
        this.footer.b(actor);

        ShadowLabel upgradeText = new ShadowLabel(
                KeySet.ENTDECKT_LOOT.translate(),
                FontAsset.ROUNDS.createStyle(Color.c)
        );
        upgradeText.c(this.footer.k_3 * 0.8f, this.footer.l_2 * 0.15f);
        upgradeText.c(1);
        upgradeText.a(
                this.footer.k_3 / 2f - upgradeText.k_3 / 2f,
                upgradeText.l_2 * 0.025f
        );
        upgradeText.a(1.5f, true, true);
        this.footer.b(upgradeText);
    }

    @Override
    protected final void addMiddleContent() {
        // Four fixed entries: diamonds, XP, gold and a random print. Each has amount 0 and the
        // flag false.
        Array<RewardEntry> rewards = new Array<>();
        rewards.a(new RewardEntry(new Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion()), 0,false));
        rewards.a(new RewardEntry(new Image(AtlasRegionAsset.ICON_XP.getRegion()), 0,false));
        rewards.a(new RewardEntry(new Image(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion()), 0,false));
        rewards.a(new RewardEntry(new Image(AtlasRegionAsset.RANDOM_PRINT.getRegion()), 0,false));

        // The RewardList is constructed with bottomBar and not kept in a field.
        new RewardList(rewards, bottomBar);
    }


}
