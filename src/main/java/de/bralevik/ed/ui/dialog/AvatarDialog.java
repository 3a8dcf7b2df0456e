/*
 * Shows one avatar in a dialog: a text card on the right and the avatar's picture inside a circle
 * on the left. The dialog keeps the avatar passed to its constructor. When the dialog builds its
 * content, it creates an inner panel and sizes it to the content table. Sizing the panel is what
 * builds its children. Every child's size and position is a fixed fraction of that size, so the
 * whole layout scales with the dialog.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;

/** Dialog showcasing a single Avatar.<br>
 * The Avatar is passed via constructor. */
@SuppressWarnings("WeakerAccess")
public final class AvatarDialog extends BaseDialog {
	/* --------------------------------------------------------------------------------------------------------
	 Code BLOCK I: variables
	 --------------------------------------------------------------------------------------------------------*/
	/** The Avatartype that is displayed */
	private AvatarData.Avatar avatar;

	/* --------------------------------------------------------------------------------------------------------
	Code BLOCK II: constructor
	 --------------------------------------------------------------------------------------------------------*/
	public AvatarDialog(AvatarData.Avatar avatar) {
		// The dialog takes 60% of the screen width and 50% of the screen height. For a 1920x1080
		// screen, that is 1152x540.
		super(ConstantHolder.ScreenSize.screenWidth * .60f, ConstantHolder.ScreenSize.screenHeight * .5f, Dialog.ShowMode.OVERLAP);
		this.avatar = avatar;
	}

	/* --------------------------------------------------------------------------------------------------------
	Code BLOCK III: rendering
	 --------------------------------------------------------------------------------------------------------*/

	@Override
	protected final void buildContent() {
		// setSize is called before addActor, and it is setSize that builds the panel's children.
		// The panel therefore takes the content table's dimensions, which must already be set when
		// this method runs.
		AvatarPanel panel = new AvatarPanel(avatar);
		panel.setSize(contentTable.getWidth(), contentTable.getHeight());
		contentTable.addActor(panel);
	}

	/**
	 * All children are built inside the setSize(width, height) override rather than the constructor, so
	 * every size below is a fraction of the values passed there.
	 */
	private final class AvatarPanel extends Table {
		/* --------------------------------------------------------------------------------------------------------
		 Code BLOCK I: variables
		 --------------------------------------------------------------------------------------------------------*/
		private Table innerPanel;
		/**
		 * Holds the same avatar the enclosing dialog passes in, so the layout code below does not
		 * reach into the outer instance.
		 */
		private AvatarData.Avatar avatar;

		/* --------------------------------------------------------------------------------------------------------
		 Code BLOCK II: constructor
		 --------------------------------------------------------------------------------------------------------*/
		private AvatarPanel(AvatarData.Avatar avatar) {
			this.avatar = avatar;
		}

		/* --------------------------------------------------------------------------------------------------------
		 Code BLOCK III: rendering
		 --------------------------------------------------------------------------------------------------------*/

		@Override
		public final void setSize(float width, float height) {
			// The superclass call has to come first, because every later getWidth() and
			// getHeight() reads the size stored here.
			super.setSize(width, height);
			// Removing the old children lets repeated setSize calls rebuild the layout rather than
			// stack a second copy on top of the first.
			clearChildren();

			// A 1x1 pixmap filled with a single colour becomes a texture, and the background
			// stretches it to any size as a flat fill.
			com.badlogic.gdx.graphics.Pixmap pixmap = new com.badlogic.gdx.graphics.Pixmap(1, 1, com.badlogic.gdx.graphics.Pixmap.Format.RGBA8888);
			pixmap.setColor(new com.badlogic.gdx.graphics.Color(-1349163265));
			pixmap.fill();

			Table background = new Table();
			// The background is 99% by 95.5% of the panel and centred in it. For a 600x400 panel,
			// that is 594x382 at (3, 9).
			background.setSize(getWidth() * .99f, getHeight() * .955f);
			background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f);
			background.setBackground(new TextureRegionDrawable(new TextureRegion(AssetLoader.newTexture(pixmap))));
			addActor(background);
			// The pixmap is disposed only after the texture has been created from it.
			pixmap.dispose();

			innerPanel = new Table();
			// The inner panel is centred in the background at 97.5% of its width and 95% of its
			// height, which leaves an even margin on every side.
			innerPanel.setSize(background.getWidth() * .975f, background.getHeight() * .95f);
			innerPanel.setPosition(background.getWidth() / 2f - innerPanel.getWidth() / 2f, background.getHeight() / 2f - innerPanel.getHeight() / 2f);
			background.addActor(innerPanel);

			Table card = new Table();
			card.setSize(innerPanel.getWidth() * .65f, innerPanel.getHeight() * .75f);
			// Subtracting the card's size from the inner panel's size pins the card to the
			// top-right corner.
			card.setPosition(innerPanel.getWidth() - card.getWidth(), innerPanel.getHeight() - card.getHeight());
			innerPanel.addActor(card);

			ShadowLabel nameLabel = new ShadowLabel(avatar.nameKey.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)), false);
			// The name takes the left half of the card and the top 22.5% of its height. Together
			// with the 2.5% bar and the 60% description, the stack fills 85% of the card, leaving
			// 15% empty at the bottom.
			nameLabel.setSize(card.getWidth() / 2f, card.getHeight() * .225f);
			// Each text element and bar is placed at the previous element's getY() minus its own
			// height, so they stack. Resizing one shifts everything after it.
			nameLabel.setPosition(0f, card.getHeight() - nameLabel.getHeight());
			nameLabel.setAlignment(8);
			nameLabel.fitTextInBounds(1.6f, false, true);
			card.addActor(nameLabel);

			com.badlogic.gdx.scenes.scene2d.ui.Image background2 = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
			background2.setSize(card.getWidth(), card.getHeight() * .025f);
			background2.setPosition(0f, nameLabel.getY() - background2.getHeight());
			card.addActor(background2);

			ShadowLabel descLabel = new ShadowLabel(avatar.descriptionKey.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)), false);
			descLabel.setSize(card.getWidth(), card.getHeight() * .6f);
			descLabel.setPosition(0f, background2.getY() - descLabel.getHeight());
			descLabel.setAlignment(8);
			// The description uses the full card width and a smaller scale argument than the name
			// label.
			descLabel.fitTextInBounds(1.1f, true, true);
			card.addActor(descLabel);
			// The effect label exists only for avatars with an effect. It reads
			// nameLabel.getPrefWidth(), so it depends on the name having already been fitted
			// above.
			if (avatar.hasEffect()) {
				ShadowLabel effectLabel = new ShadowLabel("(" + avatar.effect.descriptionKey.translate() + ")", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.ORANGE));
				// The effect label begins right after the name, with a gap of 5% of the card
				// width, and fills the remaining width. With a card width of 400 and
				// nameLabel.getPrefWidth() of 200, it sits at x 220 with width 180.
				effectLabel.setSize(card.getWidth() * .95f - nameLabel.getPrefWidth(), nameLabel.getHeight());
				effectLabel.setPosition(card.getWidth() * .05f + nameLabel.getPrefWidth(), nameLabel.getY());
				effectLabel.setAlignment(8);
				effectLabel.fitTextScaled(1f);
				card.addActor(effectLabel);
			}

			Table avatarHolder = new Table();
			// The holder uses 90% of the width the card leaves free. With the card at 65%, that is
			// 0.35 × 0.9 = 31.5% of the inner panel's width. It sits at the left edge and is
			// centred vertically at 75% height.
			avatarHolder.setSize((innerPanel.getWidth() - card.getWidth()) * .9f, innerPanel.getHeight() * .75f);
			avatarHolder.setPosition(0f, innerPanel.getHeight() / 2f - avatarHolder.getHeight() / 2f);
			innerPanel.addActor(avatarHolder);

			com.badlogic.gdx.scenes.scene2d.ui.Image circle = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CIRCLE.getRegion());
			// fitToBounds sets the circle's size. Only after that can it be centred, because the
			// centring reads the new width and height.
			ActorScaling.fitToBounds(circle, avatarHolder.getWidth(), avatarHolder.getHeight());
			circle.setPosition(avatarHolder.getWidth() / 2f - circle.getWidth() / 2f, avatarHolder.getHeight() / 2f - circle.getHeight() / 2f);
			avatarHolder.addActor(circle);

			// The atlas region is picked by the enum ordinal, so the order of the Avatar constants
			// must match the order of the AVATAR regions.
			com.badlogic.gdx.scenes.scene2d.ui.Image avatarImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(avatar.ordinal()));
			ActorScaling.fitToBounds(avatarImage, circle.getWidth() * .9f, circle.getHeight() * .9f);
			// The circle and the image share a parent, so centring on the circle's position plus
			// half its size puts the image at the circle's centre.
			avatarImage.setPosition(circle.getX() + circle.getWidth() / 2f - avatarImage.getWidth() / 2f, circle.getY() + circle.getHeight() / 2f - avatarImage.getHeight() / 2f);
			avatarHolder.addActor(avatarImage);
		}
	}
}
