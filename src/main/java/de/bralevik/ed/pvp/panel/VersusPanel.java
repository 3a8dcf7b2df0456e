/*
 * Builds a full-screen overlay in setSize: a 90% opaque black background and a centred versus
 * image kept hidden. A left profile shows the player's avatar and name from Storage, and a right
 * profile shows the enemy; both start outside the panel's bounds. The two tween callbacks finish
 * the sequence: one reveals the versus image, the other runs onFinish and removes the panel.
 * setSize must run before either callback, since it creates the image they use.
 */
package de.bralevik.ed.pvp.panel;

import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.opponent.EnemyProfile;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;

public final class VersusPanel extends Table {
    public Table leftPanel;
    public Table rightPanel;
    public com.badlogic.gdx.scenes.scene2d.ui.Image background;
    public com.badlogic.gdx.scenes.scene2d.ui.Image versusImage;
    private EnemyProfile enemy;
    Runnable onFinish;

    public VersusPanel(EnemyProfile lookAt, Runnable onFinish) {
        this.enemy = lookAt;
        this.onFinish = onFinish;
    }

    @Override
    public final void setSize(float w, float h) {
        super.setSize(w, h);

        this.background = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.BACKGROUND_BLACK.getTexture());
        this.background.setSize(this.getWidth(), this.getHeight());
        this.background.getColor().a = 0.9f;
        addActor(this.background);

        this.versusImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ARENA_VS.getRegion());
        // The versus image is limited to 20% of the width and centred both ways.
        ActorScaling.fitToBounds(this.versusImage, this.getWidth() * 0.2f, this.getHeight());
        this.versusImage.setPosition(this.getWidth() / 2f - this.versusImage.getWidth() / 2f, this.getHeight() / 2f - this.versusImage.getHeight() / 2f);
        this.versusImage.setVisible(false);
        addActor(this.versusImage);

        this.leftPanel = new Table();
        this.leftPanel.setSize(this.getWidth() * 0.4f, this.getHeight());
        // Starts at −1.5 panel widths: in a 1000-wide overlay the side panel is 400 wide at x =
        // −600, so it ends at −200, fully left of view.
        this.leftPanel.setPosition(-this.leftPanel.getWidth() * 1.5f, 0f);

        addActor(this.leftPanel);

        Image userAvatar = new Image(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
        Table leftPanel  = createProfile(userAvatar, Storage.StringValue.NAME.value);
        this.leftPanel.addActor(leftPanel);
        // The width shrinks to the profile's circle width, while x keeps its off-screen value.
        this.leftPanel.setWidth(leftPanel.getWidth());

        this.rightPanel = new Table();
        this.rightPanel.setSize(this.getWidth() * 0.4f, this.getHeight());
        // Mirrors the left panel: in a 1000-wide overlay, x = 1000 + 600 = 1600, beyond the right
        // edge.
        this.rightPanel.setPosition(this.getWidth() + this.rightPanel.getWidth() * 1.5f, 0f);

        addActor(this.rightPanel);

        Table rightPanel = createProfile(enemy.createAvatar(), enemy.name);
        this.rightPanel.addActor(rightPanel);
        this.rightPanel.setWidth(rightPanel.getWidth());
    }

    /**
     * Lays out a circle frame at the table's left edge, vertically centred, with the avatar at 90%
     * inside it and the name below. It returns a table as wide as the circle, and the callers size
     * the side panels by that width.
     */
    private Table createProfile(Image userAvatar, String name) {
        Table leftPanel = new Table();
        leftPanel.setSize(this.getWidth() * 0.4f, this.getHeight());

        Image frame = new Image(AtlasRegionAsset.CIRCLE.getRegion());
        ActorScaling.fitToBounds(frame, leftPanel.getWidth() * 0.5f, leftPanel.getHeight() * 0.5f);
        // The frame fits within half of a table that is 0.4 of the overlay wide, so its width is
        // at most 20% of the overlay.
        frame.setPosition(0f, leftPanel.getHeight() / 2f - frame.getHeight() / 2f);

        leftPanel.addActor(frame);

        ActorScaling.fitToBounds(userAvatar, frame.getWidth() * 0.9f, frame.getHeight() * 0.9f);
        userAvatar.setPosition(frame.getWidth() / 2f - userAvatar.getWidth() / 2f, frame.getY() + frame.getHeight() / 2f - userAvatar.getHeight() / 2f);
        leftPanel.addActor(userAvatar);

        ShadowLabel nameLabel = new ShadowLabel(name, FontAsset.ROUNDS.createDefaultStyle());
        nameLabel.setSize(leftPanel.getWidth() * 0.6f, leftPanel.getHeight() * 0.2f);
        // The name label, 60% of the profile width, is centred under the circle and overlaps it by
        // 10% of the label's height.
        nameLabel.setPosition(frame.getWidth() / 2f - nameLabel.getWidth() / 2f, frame.getY() - nameLabel.getHeight() * 0.9f);
        nameLabel.setAlignment(1);
        LabelScaler.fitToBounds(nameLabel);
        leftPanel.addActor(nameLabel);

        leftPanel.setWidth(frame.getWidth());
        return leftPanel;
    }

    public static final class FinishCallback implements TweenCallback {
        final VersusPanel panel;

        public FinishCallback(VersusPanel panel) {
            this.panel = panel;
        }

        /**
         * onFinish may be null. It runs before remove is called on the panel.
         */
        @Override
        public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            if (this.panel.onFinish != null) {
                this.panel.onFinish.run();
            }
            this.panel.remove();
        }
    }

    /**
     * versusImage exists only after setSize, so this callback may fire only after layout.
     */
    public static final class ShowVersusCallback implements TweenCallback {
        final VersusPanel panel;

        public ShowVersusCallback(VersusPanel panel) {
            this.panel = panel;
        }

        @Override
        public final void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
            this.panel.versusImage.setVisible(true);
        }
    }
}
