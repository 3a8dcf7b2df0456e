package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.n;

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
		// The dialog covers 60% of the screen width and 50% of its height. On a 1920x1080 screen
		// that is 1152x540.
		super(ConstantHolder.ScreenSize.screenWidth * .60f, ConstantHolder.ScreenSize.screenHeight * .5f, Dialog.ShowMode.OVERLAP);
		this.avatar = avatar;
	}

	/* --------------------------------------------------------------------------------------------------------
	Code BLOCK III: rendering
	 --------------------------------------------------------------------------------------------------------*/

	@Override
	protected final void buildContent() {
		// The panel receives the contentTable dimensions, and its whole layout derives from them.
		AvatarPanel panel = new AvatarPanel(avatar);
		panel.c(contentTable.k_3, contentTable.l_2);
		contentTable.b(panel);
	}

	/**
	 * All children are built inside the c(width, height) override rather than the constructor, so
	 * every size below is a fraction of the values passed there.
	 */
	private final class AvatarPanel extends f {
		/* --------------------------------------------------------------------------------------------------------
		 Code BLOCK I: variables
		 --------------------------------------------------------------------------------------------------------*/
		private f innerPanel;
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
		public final void c(float width, float height) {
			super.c(width, height);
			i();

			// A single 1x1 pixel filled with one colour is used as the background texture.
			com.badlogic.gdx.graphics.k pixmap = new com.badlogic.gdx.graphics.k(1, 1, com.badlogic.gdx.graphics.k.c_2.RGBA8888);
			pixmap.a(new com.badlogic.gdx.graphics.b_2(-1349163265));
			pixmap.b();

			f background = new f();
			// The offset is half the size difference on each axis. With a 600x400 panel the
			// background is 594x382, placed at (3, 9).
			background.c(k_3 * .99f, l_2 * .955f);
			background.a(k_3 / 2f - background.k_3 / 2f, l_2 / 2f - background.l_2 / 2f);
			background.a(new l(new n(AssetLoader.newTexture(pixmap))));
			b(background);
			// This runs only after the texture has been created from the pixmap.
			pixmap.d();

			innerPanel = new f();
			innerPanel.c(background.k_3 * .975f, background.l_2 * .95f);
			innerPanel.a(background.k_3 / 2f - innerPanel.k_3 / 2f, background.l_2 / 2f - innerPanel.l_2 / 2f);
			background.b(innerPanel);

			f card = new f();
			card.c(innerPanel.k_3 * .65f, innerPanel.l_2 * .75f);
			// The offset is innerPanel size minus card size, which pushes the card into the far
			// corner on both axes. The remaining 35% of the width is left for the avatar.
			card.a(innerPanel.k_3 - card.k_3, innerPanel.l_2 - card.l_2);
			innerPanel.b(card);

			ShadowLabel nameLabel = new ShadowLabel(avatar.nameKey.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)), false);
			nameLabel.c(card.k_3 / 2f, card.l_2 * .225f);
			// Each text element and bar is placed at the previous element's j_3 minus its own
			// height, so they stack. Resizing one shifts everything after it.
			nameLabel.a(0f, card.l_2 - nameLabel.l_2);
			nameLabel.c(8);
			nameLabel.a(1.6f, false, true);
			card.b(nameLabel);

			com.badlogic.gdx.f.a.b.b_2 background2 = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
			background2.c(card.k_3, card.l_2 * .025f);
			background2.a(0f, nameLabel.j_3 - background2.l_2);
			card.b(background2);

			ShadowLabel descLabel = new ShadowLabel(avatar.descriptionKey.translate(), FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)), false);
			descLabel.c(card.k_3, card.l_2 * .6f);
			descLabel.a(0f, background2.j_3 - descLabel.l_2);
			descLabel.c(8);
			descLabel.a(1.1f, true, true);
			card.b(descLabel);
			if (avatar.hasEffect()) {
				ShadowLabel effectLabel = new ShadowLabel("(" + avatar.effect.nameKey.translate() + ")", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.v));
				// The effect label begins right after the name, with a gap of 5% of the card
				// width, and fills the remaining width. With a card width of 400 and
				// nameLabel.r_() of 200, it sits at x 220 with width 180.
				effectLabel.c(card.k_3 * .95f - nameLabel.r_(), nameLabel.l_2);
				effectLabel.a(card.k_3 * .05f + nameLabel.r_(), nameLabel.j_3);
				effectLabel.c(8);
				effectLabel.k(1f);
				card.b(effectLabel);
			}

			f avatarHolder = new f();
			// The holder takes 90% of the width left beside the card. With an inner width of 500
			// the card is 325, so the holder is 157.5.
			avatarHolder.c((innerPanel.k_3 - card.k_3) * .9f, innerPanel.l_2 * .75f);
			avatarHolder.a(0f, innerPanel.l_2 / 2f - avatarHolder.l_2 / 2f);
			innerPanel.b(avatarHolder);

			com.badlogic.gdx.f.a.b.b_2 circle = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CIRCLE.getRegion());
			ActorScaling.fitToBounds(circle, avatarHolder.k_3, avatarHolder.l_2);
			circle.a(avatarHolder.k_3 / 2f - circle.k_3 / 2f, avatarHolder.l_2 / 2f - circle.l_2 / 2f);
			avatarHolder.b(circle);

			// The atlas index is the enum ordinal, so region order must match the order of the
			// AvatarData.Avatar constants.
			com.badlogic.gdx.f.a.b.b_2 avatarImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(avatar.ordinal()));
			ActorScaling.fitToBounds(avatarImage, circle.k_3 * .9f, circle.l_2 * .9f);
			// The image is added to avatarHolder, not to the circle, so the circle's own offset is
			// added when centring.
			avatarImage.a(circle.i_3 + circle.k_3 / 2f - avatarImage.k_3 / 2f, circle.j_3 + circle.l_2 / 2f - avatarImage.l_2 / 2f);
			avatarHolder.b(avatarImage);
		}
	}
}
