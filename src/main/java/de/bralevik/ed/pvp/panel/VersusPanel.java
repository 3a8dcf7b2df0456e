package de.bralevik.ed.pvp.panel;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.opponent.EnemyProfile;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;

/**
 * Intro overlay. The player and enemy profiles start off screen on opposite sides, and the caller
 * animates them in. onFinish runs when that animation ends.
 */
public final class VersusPanel extends f {
    public f leftPanel;
    public f rightPanel;
    public com.badlogic.gdx.f.a.b.b_2 background;
    public com.badlogic.gdx.f.a.b.b_2 versusImage;
    private EnemyProfile enemy;
    Runnable onFinish;

    public VersusPanel(EnemyProfile lookAt, Runnable onFinish) {
        this.enemy = lookAt;
        this.onFinish = onFinish;
    }

    @Override
    public final void c(float w, float h) {
        super.c(w, h);

        this.background = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.BACKGROUND_BLACK.getTexture());
        this.background.c(this.k_3, this.l_2);
        // The background starts at 90% alpha. The intro later fades it to 0.
        this.background.r_2.L = 0.9f;
        b(this.background);

        this.versusImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ARENA_VS.getRegion());
        ActorScaling.fitToBounds(this.versusImage, this.k_3 * 0.2f, this.l_2);
        this.versusImage.a(this.k_3 / 2f - this.versusImage.k_3 / 2f, this.l_2 / 2f - this.versusImage.l_2 / 2f);
        // The VS image stays hidden until the right panel reaches centre.
        this.versusImage.a(false);
        b(this.versusImage);

        this.leftPanel = new f();
        this.leftPanel.c(this.k_3 * 0.4f, this.l_2);
        // Starts fully off the left edge, e.g. screen 1000 gives panel 400 at x = -600.
        this.leftPanel.a(-this.leftPanel.k_3 * 1.5f, 0f);

        b(this.leftPanel);

        b_2 userAvatar = new b_2(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
        f leftPanel  = createProfile(userAvatar, Storage.StringValue.NAME.value);
        this.leftPanel.b(leftPanel);
        // The width shrinks to the profile's width. The tween offsets use this width.
        this.leftPanel.e(leftPanel.k_3);

        this.rightPanel = new f();
        this.rightPanel.c(this.k_3 * 0.4f, this.l_2);
        // Mirrors the left panel past the right edge, e.g. screen 1000 gives x = 1600.
        this.rightPanel.a(this.k_3 + this.rightPanel.k_3 * 1.5f, 0f);

        b(this.rightPanel);

        f rightPanel = createProfile(enemy.createAvatar(), enemy.name);
        this.rightPanel.b(rightPanel);
        this.rightPanel.e(rightPanel.k_3);
    }

    /**
     * Builds a circular frame holding the avatar at 90%, with the name below it. The returned
     * width is the frame's width.
     */
    private f createProfile(b_2 userAvatar, String name) {
        f leftPanel = new f();
        leftPanel.c(this.k_3 * 0.4f, this.l_2);

        b_2 frame = new b_2(AtlasRegionAsset.CIRCLE.getRegion());
        ActorScaling.fitToBounds(frame, leftPanel.k_3 * 0.5f, leftPanel.l_2 * 0.5f);
        frame.a(0f, leftPanel.l_2 / 2f - frame.l_2 / 2f);

        leftPanel.b(frame);

        ActorScaling.fitToBounds(userAvatar, frame.k_3 * 0.9f, frame.l_2 * 0.9f);
        userAvatar.a(frame.k_3 / 2f - userAvatar.k_3 / 2f, frame.j_3 + frame.l_2 / 2f - userAvatar.l_2 / 2f);
        leftPanel.b(userAvatar);

        ShadowLabel nameLabel = new ShadowLabel(name, FontAsset.ROUNDS.createDefaultStyle());
        nameLabel.c(leftPanel.k_3 * 0.6f, leftPanel.l_2 * 0.2f);
        // The label sits just below the frame, overlapping it by 10% of its height.
        nameLabel.a(frame.k_3 / 2f - nameLabel.k_3 / 2f, frame.j_3 - nameLabel.l_2 * 0.1f);
        nameLabel.c(1);
        LabelScaler.fitToBounds(nameLabel);
        leftPanel.b(nameLabel);

        leftPanel.e(frame.k_3);
        return leftPanel;
    }
}
