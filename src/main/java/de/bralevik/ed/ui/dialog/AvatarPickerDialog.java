/*
 * Builds a vertically scrolling list of avatar cards in which the player can unlock avatars with
 * premium currency or pick the active one. buildContent chooses and orders avatars from the Avatar
 * enum depending on whether the START tutorial phase is complete, then creates one AvatarCard per
 * avatar; sizing a card is what builds its contents. Each card shows the name, description,
 * optional effect text and the avatar image inside a circle, plus a button whose state follows the
 * avatar's visible, unlocked and purchasable flags and the stored avatar index. A purchase or
 * selection either hides the dialog during the tutorial or rebuilds every card through the shared
 * cards list.
 */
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

	/**
	 * Every card built by buildContent, in list order; the click handlers loop over it to rebuild
	 * all cards after an unlock or a selection, so only the newly stored avatar shows the active
	 * state.
	 */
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

		// Once the START phase is complete, every avatar that is visible or already unlocked is
		// listed; during the tutorial only free, visible avatars are offered.
		if (TutorialPhase.START.isCompleted()) {
            availableAvatars = new Array<>();
            Array<Avatar> deferred = new Array<>(4);
            Avatar[] avatars = Avatar.values();
            //purchased avatars come first, followed by the free ones;
            //avatars still for sale are collected and placed afterwards
            int index = 0;
            // index counts purchased avatars; inserting at index++ keeps them in enum order at the
            // front, ahead of the free avatars appended behind them.
            for (Avatar a : avatars) {
                if (a.visible || a.unlocked) {
                    if (a.purchasable) {
                        if (a.unlocked) {
                            availableAvatars.insert(index++, a);
                        } else {
                            // Only visible avatars that are purchasable and not yet unlocked end
                            // up here.
                            deferred.add(a);
                        }
                    } else {
                        availableAvatars.add(a);
                    }
                }
            }

            //put the avatars still for sale into every second slot behind the purchased ones
            for (int i = 0; i < deferred.size; i++) {
                // Each for-sale avatar lands one slot after a free one. Example: two purchased
                // avatars (index 2) and free A, B, C give [P1, P2, A, B, C]; D1 goes to 3 giving
                // [P1, P2, A, D1, B, C], then D2 to 5 giving [P1, P2, A, D1, B, D2, C].
                int targetIndex = i * 2 + 1 + index;
                // Array.insert accepts at most size as index, so once the free avatars run out the
                // remaining for-sale avatars are appended instead.
                if (targetIndex > availableAvatars.size) {
                    availableAvatars.add(deferred.get(i));
                } else {
                    availableAvatars.insert(targetIndex, deferred.get(i));
                }
            }
        } else {
            availableAvatars = new Array<>();
            for (Avatar a : Avatar.values()) {
            	if (a.purchasable || !a.visible) continue;
            	availableAvatars.add(a);
			}
        }

		for (final Avatar a : availableAvatars) {
			AvatarCard listAvatar = new AvatarCard(a);
			// setSize triggers AvatarCard.buildCard, so this call both sizes and builds the card;
			// each card is full content width and 45% of its height.
			listAvatar.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.45f);
			contentList.add(listAvatar).center().width(listAvatar.getWidth()).height(listAvatar.getHeight()).row();

			cards.add(listAvatar);
		}

		Table desT = contentList;

		ScrollPane scrollPane = new ScrollPane(desT, new ScrollPane.ScrollPaneStyle());
		scrollPane.setSize(contentTable.getWidth(),contentTable.getHeight());
		// Horizontal scrolling is off, vertical scrolling stays on.
		scrollPane.setScrollingDisabled(true,false);
		contentTable.addActor(scrollPane);
	}

	/**
	 * A list row for one avatar whose children are rebuilt from the avatar's current state each
	 * time it is resized or buildCard is called.
	 */
	final class AvatarCard extends Table {
		AvatarCard(Avatar a) { avatar = a; }
		private Table innerContent;
		Avatar avatar;
		/**
		 * The size is stored before building because buildCard derives every child's geometry from
		 * getWidth and getHeight.
		 */
		@Override
		public void setSize(float width, float height) {
			super.setSize(width, height);
			buildCard();
		}

		void buildCard() {
			// Removes the previous build so a rebuild after a purchase or selection does not stack
			// a second set of actors.
			clearChildren();
			//outline
			Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			// A one-pixel pixmap filled with this colour becomes a stretched texture background;
			// the pixmap is disposed once the texture has been created from it.
			pm.setColor(new Color(0xAF9566FF));
			pm.fill();
			Table imBack = new Table();
			imBack.setSize(getWidth()*0.99f,getHeight()*0.955f);
			imBack.setPosition(getWidth()/2f-imBack.getWidth()/2f,getHeight()/2f-imBack.getHeight()/2f);

			imBack.setBackground(new TextureRegionDrawable(new TextureRegion(AssetLoader.newTexture(pm))));
			addActor(imBack);

			pm.dispose();

			innerContent = new Table();
			innerContent.setSize(imBack.getWidth()*0.975f,imBack.getHeight()*0.95f);
			innerContent.setPosition(imBack.getWidth()/2f-innerContent.getWidth()/2f,imBack.getHeight()/2f-innerContent.getHeight()/2f);
			imBack.addActor(innerContent);


			Table textBox = new Table();
			textBox.setSize(innerContent.getWidth()*0.65f,innerContent.getHeight()*0.75f);
			// Pinned to the top-right corner: right 65% of the width and top 75% of the height,
			// leaving the bottom quarter for the button.
			textBox.setPosition(innerContent.getWidth() - textBox.getWidth(), innerContent.getHeight() - textBox.getHeight());
			innerContent.addActor(textBox);

			ShadowLabel name = new ShadowLabel(avatar.nameKey.translate(), FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)),false);
			name.setSize(textBox.getWidth()/2f, textBox.getHeight()*0.225f);
			name.setPosition(0, textBox.getHeight()-name.getHeight());
			name.setAlignment(Align.left);

			name.fitTextInBounds(1.6f, false, true);
			textBox.addActor(name);

			Image separator = new Image(AtlasRegionAsset.BAR_PERGAMENT.getRegion());
			separator.setSize(textBox.getWidth(), textBox.getHeight()*0.025f);
			separator.setPosition(0, name.getY() - separator.getHeight());
			textBox.addActor(separator);

			ShadowLabel descr = new ShadowLabel(avatar.descriptionKey.translate(), FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)),false);
			descr.setSize(textBox.getWidth(), textBox.getHeight()*0.6f);
			descr.setPosition(0, separator.getY() - descr.getHeight());
			descr.setAlignment(Align.left);
			descr.fitTextInBounds(1.1f, true, true);
			textBox.addActor(descr);

			if (avatar.hasEffect()) {
				ShadowLabel perks = new ShadowLabel("("+avatar.effect.descriptionKey.translate()+")", FontAsset.ROUNDS.createStyle(Color.ORANGE));
				// The effect text shares the name's row, starting 5% of the box width past the
				// name's preferred width and taking the rest of the row.
				perks.setSize(textBox.getWidth()*0.95f - name.getPrefWidth(), name.getHeight());
				perks.setPosition(textBox.getWidth()*0.05f + name.getPrefWidth(), name.getY());
				perks.setAlignment(Align.left);
				perks.fitTextScaled(1);
				textBox.addActor(perks);
			}

			EDButton buyOrGet;
			LockedCraftSlot commingSoon = null;
			// Button states are checked in order: hidden and locked, for sale and locked,
			// currently stored avatar (only after the tutorial), otherwise selectable.
			if (!avatar.visible&&!avatar.unlocked) {
				buyOrGet = new EDButton(KeySet.AVATARPICKER_UNLOCK.translate(), EDButton.Currency.PREMIUM,
						avatar.price, EDButton.ButtonShape.EXTRALONG);
				// No click listener is attached here; the button is disabled and covered by the
				// coming-soon slot further down.
				commingSoon = new LockedCraftSlot(KeySet.AVATARPICKER_COMMING_SOON.translate());
			}
			else if (avatar.purchasable && !avatar.unlocked) {
				buyOrGet = new EDButton(KeySet.AVATARPICKER_UNLOCK.translate(), EDButton.Currency.PREMIUM,
						avatar.price, EDButton.ButtonShape.EXTRALONG);
				buyOrGet.addListener(new SoundClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						// Premium is checked before spending; unlocking and refreshing happen only
						// in the callback passed to spendPremium.
						if (PremiumHandler.getTotalPremium() >= avatar.price) {
							PremiumHandler.spendPremium(avatar.price, PremiumHandler.PremiumSpendType.BUY_AVATAR, new Runnable() {
								@Override
								public void run() {
									avatar.unlocked = true;
									DialogManager.show(new ItemRewardDialog(AtlasRegionAsset.AVATAR.getRegionAt(avatar.ordinal()), avatar.nameKey.translate(), avatar.descriptionKey.translate()));

									//refresh avatarpicker
									if (TutorialPhase.START.isActive()) {
										// During the tutorial the dialog closes instead of
										// refreshing the cards.
										AvatarPickerDialog.this.hide();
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
				// While the START phase is still running the stored avatar is not marked active
				// and keeps a choose button.
				buyOrGet = new EDButton(KeySet.AVATARPICKER_ACTIVE.translate(), EDButton.ButtonShape.EXTRALONG);
				buyOrGet.disable();
			} else {
				buyOrGet = new EDButton(KeySet.AVATARPICKER_CHOOSE.translate(), EDButton.ButtonShape.EXTRALONG);
				buyOrGet.addListener(new SoundClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);

						// Stores the enum ordinal as the chosen avatar; rebuilding every card
						// afterwards moves the disabled active button onto this card.
						Storage.IntegerValue.AVATAR.setValue(avatar.ordinal(), true);
						//refresh avatarpicker
						if (TutorialPhase.START.isActive()) {
							AvatarPickerDialog.this.hide();
						} else
						for (AvatarPickerDialog.AvatarCard c : cards) {
							c.buildCard();
						}
					}
				});
			}



			// The button fills 80% of the strip below textBox, vertically centred in it and
			// right-aligned with textBox. Example: inner height 200 puts textBox at y 50, so the
			// button is 40 high at y 25 − 20 = 5.
			buyOrGet.setSize(textBox.getWidth(), textBox.getY() * 0.8f);
			buyOrGet.setPosition(textBox.getX() + textBox.getWidth() - buyOrGet.getWidth(), textBox.getY() / 2f - buyOrGet.getHeight() / 2f);
			innerContent.addActor(buyOrGet);
			if (commingSoon != null) {
				buyOrGet.disable();
				commingSoon.setSize(buyOrGet.getWidth(), buyOrGet.getHeight());
				commingSoon.setPosition(buyOrGet.getX() + buyOrGet.getWidth() / 2f - commingSoon.getWidth() / 2f,
						buyOrGet.getY() + buyOrGet.getHeight() / 2f - commingSoon.getHeight() / 2f);
				innerContent.addActor(commingSoon);
			}

			Table imageBox = new Table();
			// Uses 90% of the 35% of width left of textBox and 75% of the height, centred
			// vertically on the left edge.
			imageBox.setSize((innerContent.getWidth()-textBox.getWidth())*0.9f,innerContent.getHeight()*0.75f);
			imageBox.setPosition(0,innerContent.getHeight()/2f-imageBox.getHeight()/2f);
			innerContent.addActor(imageBox);

			Image mark = new Image(AtlasRegionAsset.CIRCLE.getRegion());
			ActorScaling.fitToBounds(mark, imageBox.getWidth(),imageBox.getHeight());
			mark.setPosition(imageBox.getWidth()/2f-mark.getWidth()/2f,imageBox.getHeight()/2f-mark.getHeight()/2f);
			imageBox.addActor(mark);

			// Atlas regions are looked up by enum ordinal, so the avatar atlas order has to follow
			// the Avatar enum order.
			Image avatarBest = new Image(AtlasRegionAsset.AVATAR.getRegionAt(avatar.ordinal()));
			ActorScaling.fitToBounds(avatarBest,mark.getWidth()*0.9f,mark.getHeight()*0.9f);
			avatarBest.setPosition(mark.getX()+mark.getWidth()/2f-avatarBest.getWidth()/2f,
					mark.getY()+mark.getHeight()/2f-avatarBest.getHeight()/2f);
			imageBox.addActor(avatarBest);
		}
	}

}
