package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.AvatarData.Avatar;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.LockedCraftSlot;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.fightresult.ItemRewardDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;

public final class AvatarPickerDialog extends BaseDialog {

	Array<AvatarPickerDialog.AvatarCard> cards = new Array<>();

	public AvatarPickerDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.75f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
	}

	@Override
	protected void buildContent() {


		//create a scrollable list
		Table contentList = new Table();
		//add available avatars to scrollable list
		Array<Avatar> availableAvatars;

		// After the start tutorial every avatar that is visible or already unlocked is listed;
		// before it, only free visible ones are, so nothing can be bought during the tutorial.
		if (TutorialPhase.START.isCompleted()) {
            availableAvatars = new Array<>();
            Array<Avatar> deferred = new Array<>(4);
            Avatar[] avatars = Avatar.values();
            //purchased avatars come first, followed by the free ones;
            //avatars still for sale are collected and placed afterwards
            int index = 0;
            for (Avatar a : avatars) {
                // An avatar that is neither visible nor unlocked gets no card from this list.
                if (a.visible || a.unlocked) {
                    if (a.purchasable) {
                        if (a.unlocked) {
                            availableAvatars.b(index++, a);
                        } else {
                            deferred.add(a);
                        }
                    } else {
                        availableAvatars.add(a);
                    }
                }
            }

            //put the avatars still for sale into every second slot behind the purchased ones
            for (int i = 0; i < deferred.size; i++) {
                // index counts the purchased avatars placed first. With 2 purchased, the first
                // three for sale target 3, 5 and 7. A target past the current size goes through
                // add instead.
                int targetIndex = i * 2 + 1 + index;
                if (targetIndex > availableAvatars.size) {
                    availableAvatars.add(deferred.a(i));
                } else {
                    availableAvatars.b(targetIndex, deferred.a(i));
                }
            }
        } else {
            availableAvatars = new Array<>();
            for (Avatar a : Avatar.values()) {
            	if (a.purchasable || !a.visible) continue;
            	availableAvatars.add(a);
			}
        }

		// Each card is sized before it is added. Its overridden c builds the card content, so a
		// card added unsized would be empty.
		for (final Avatar a : availableAvatars) {
			AvatarCard listAvatar = new AvatarCard(a);
			listAvatar.c(contentTable.k_3, contentTable.l_2 * 0.45f);
			contentList.d(listAvatar).b().a(listAvatar.k_3).b(listAvatar.l_2).c();

			cards.add(listAvatar);
		}

		Table desT = contentList;

		ScrollPane scrollPane = new ScrollPane(desT, new ScrollPane.ScrollPaneStyle());
		scrollPane.c(contentTable.k_3,contentTable.l_2);
		scrollPane.a(true,false);
		contentTable.b(scrollPane);
	}

	/**
	 * One row per avatar. Its content depends on the avatar's flags, the stored active avatar and
	 * the tutorial phase, so it is rebuilt whenever any of these may have changed.
	 */
	final class AvatarCard extends Table {
		AvatarCard(Avatar a) { avatar = a; }
		private Table innerContent;
		Avatar avatar;
		/**
		 * Every call to c rebuilds the whole card, so buildCard must recreate all children from
		 * scratch each time.
		 */
		@Override
		public void c(float width, float height) {
			super.c(width, height);
			buildCard();
		}

		void buildCard() {
			i();
			//outline
			Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pm.a(new Color(0xAF9566FF));
			pm.b();
			Table imBack = new Table();
			// Factors of 0.99 × 0.955 here, then 0.975 × 0.95 for the inner table, leave an
			// outline-coloured margin. For example, 400 becomes 396, then 386.1.
			imBack.c(k_3*0.99f,l_2*0.955f);
			imBack.a(k_3/2f-imBack.k_3/2f,l_2/2f-imBack.l_2/2f);

			imBack.a(new TextureRegionDrawable(new TextureRegion(AssetLoader.newTexture(pm))));
			b(imBack);

			pm.d();

			innerContent = new Table();
			innerContent.c(imBack.k_3*0.975f,imBack.l_2*0.95f);
			innerContent.a(imBack.k_3/2f-innerContent.k_3/2f,imBack.l_2/2f-innerContent.l_2/2f);
			imBack.b(innerContent);


			Table textBox = new Table();
			textBox.c(innerContent.k_3*0.65f,innerContent.l_2*0.75f);
			textBox.a(innerContent.k_3 - textBox.k_3, innerContent.l_2 - textBox.l_2);
			innerContent.b(textBox);

			ShadowLabel name = new ShadowLabel(avatar.nameKey.translate(), FontAsset.ROUNDS.getLabelStyle(new Color(0x4D4432FF)),false);
			name.c(textBox.k_3/2f, textBox.l_2*0.225f);
			name.a(0, textBox.l_2-name.l_2);
			name.c(Align.left);

			name.fitTextInBounds(1.6f, false, true);
			textBox.b(name);

			Image separator = new Image(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
			separator.c(textBox.k_3, textBox.l_2*0.025f);
			separator.a(0, name.j_3 - separator.l_2);
			textBox.b(separator);

			ShadowLabel descr = new ShadowLabel(avatar.descriptionKey.translate(), FontAsset.ROUNDS.getLabelStyle(new Color(0x4D4432FF)),false);
			descr.c(textBox.k_3, textBox.l_2*0.6f);
			descr.a(0, separator.j_3 - descr.l_2);
			descr.c(Align.left);
			descr.fitTextInBounds(1.1f, true, true);
			textBox.b(descr);

			if (avatar.hasEffect()) {
				ShadowLabel perks = new ShadowLabel("("+avatar.effect.descriptionKey.translate()+")", FontAsset.ROUNDS.getLabelStyle(Color.v));
				perks.c(textBox.k_3*0.95f - name.r_(), name.l_2);
				perks.a(textBox.k_3*0.05f + name.r_(), name.j_3);
				perks.c(Align.left);
				perks.fitTextScaled(1);
				textBox.b(perks);
			}

			EDButton buyOrGet;
			LockedCraftSlot commingSoon = null;
			// Branch order matters: the coming-soon case wins over the buy case, and a locked
			// purchasable avatar never reaches the choose branch.
			if (!avatar.visible&&!avatar.unlocked) {
				buyOrGet = new EDButton(KeySet.AVATARPICKER_UNLOCK.translate(), EDButton.Currency.PREMIUM,
						avatar.price, EDButton.ButtonShape.EXTRALONG);
				commingSoon = new LockedCraftSlot(KeySet.AVATARPICKER_COMMING_SOON.translate());
			}
			else if (avatar.purchasable && !avatar.unlocked) {
				buyOrGet = new EDButton(KeySet.AVATARPICKER_UNLOCK.translate(), EDButton.Currency.PREMIUM,
						avatar.price, EDButton.ButtonShape.EXTRALONG);
				buyOrGet.a(new SoundClickListener() {
					@Override
					public void a(InputEvent event, float x, float y) {
						super.a(event, x, y);
						// The balance is checked before spending. The avatar is unlocked only
						// inside the spend callback, never on the click itself.
						if (PremiumHandler.getTotalPremium() >= avatar.price) {
							PremiumHandler.spendPremium(avatar.price, PremiumHandler.PremiumSpendType.BUY_AVATAR, new Runnable() {
								@Override
								public void run() {
									avatar.unlocked = true;
									// Atlas regions are picked by enum ordinal, so the region
									// order in the atlas must follow the Avatar declaration order.
									DialogManager.show(new ItemRewardDialog(AtlasRegionAsset.AVATAR.getRegionAt(avatar.ordinal()), avatar.nameKey.translate(), avatar.descriptionKey.translate()));

									//refresh avatarpicker
									if (TutorialPhase.START.isActive()) {
										AvatarPickerDialog.this.close();
									} else
									for (AvatarPickerDialog.AvatarCard c : cards) {
										c.buildCard();
									}

								}
							});
						}
						else {
							DialogManager.show(new InsufficientPremiumDialog());
						}
					}
				});

			} else if (Storage.IntegerValue.AVATAR.getValue() == avatar.ordinal() && TutorialPhase.START.isCompleted()) {
				buyOrGet = new EDButton(KeySet.AVATARPICKER_ACTIVE.translate(), EDButton.ButtonShape.EXTRALONG);
				buyOrGet.disable();
			} else {
				buyOrGet = new EDButton(KeySet.AVATARPICKER_CHOOSE.translate(), EDButton.ButtonShape.EXTRALONG);
				buyOrGet.a(new SoundClickListener() {
					@Override
					public void a(InputEvent event, float x, float y) {
						super.a(event, x, y);

						// The selection is stored as the enum ordinal. Reordering Avatar therefore
						// changes which avatar a saved value refers to.
						Storage.IntegerValue.AVATAR.setValue(avatar.ordinal(), true);
						//refresh avatarpicker
						if (TutorialPhase.START.isActive()) {
							AvatarPickerDialog.this.close();
						} else
						for (AvatarPickerDialog.AvatarCard c : cards) {
							c.buildCard();
						}
					}
				});
			}



			buyOrGet.c(textBox.k_3, textBox.j_3 * 0.8f);
			buyOrGet.a(textBox.i_3 + textBox.k_3 - buyOrGet.k_3, textBox.j_3 / 2f - buyOrGet.l_2 / 2f);
			innerContent.b(buyOrGet);
			if (commingSoon != null) {
				buyOrGet.disable();
				commingSoon.c(buyOrGet.k_3, buyOrGet.l_2);
				commingSoon.a(buyOrGet.i_3 + buyOrGet.k_3 / 2f - commingSoon.k_3 / 2f,
						buyOrGet.j_3 + buyOrGet.l_2 / 2f - commingSoon.l_2 / 2f);
				innerContent.b(commingSoon);
			}

			Table imageBox = new Table();
			// The image box takes 90% of the width the text box leaves free. With the text box at
			// 65%, that is 0.35 × 0.9 = 31.5% of the inner width.
			imageBox.c((innerContent.k_3-textBox.k_3)*0.9f,innerContent.l_2*0.75f);
			imageBox.a(0,innerContent.l_2/2f-imageBox.l_2/2f);
			innerContent.b(imageBox);

			Image mark = new Image(AtlasRegionAsset.CIRCLE.getRegion());
			ActorScaling.fitToBounds(mark, imageBox.k_3,imageBox.l_2);
			mark.a(imageBox.k_3/2f-mark.k_3/2f,imageBox.l_2/2f-mark.l_2/2f);
			imageBox.b(mark);

			Image avatarBest = new Image(AtlasRegionAsset.AVATAR.getRegionAt(avatar.ordinal()));
			// The portrait is kept at 90% of the circle so the ring stays visible around it.
			ActorScaling.fitToBounds(avatarBest,mark.k_3*0.9f,mark.l_2*0.9f);
			avatarBest.a(mark.i_3+mark.k_3/2f-avatarBest.k_3/2f,
					mark.j_3+mark.l_2/2f-avatarBest.l_2/2f);
			imageBox.b(avatarBest);
		}
	}

}
