/*
 * Builds a scene2d table that acts as a skinned button: a background image chosen by shape, with
 * an inner content table holding text, a currency icon with a compact amount, an image, or an
 * image beside text. The constructors only record the content kind, shape and inputs. The first
 * setSize call picks the up and down atlas regions, fits the background and resizes the button to
 * it, places the content area using per-shape fractions, fills it, and applies the enabled state.
 * A listener on the background swaps to the down region while it is pressed. enable, disable,
 * highlightAmount, resetAmountHighlight and setAmount each act on whatever children exist at the
 * time they are called.
 */
package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;

/**
 * Button whose content kind is fixed by the constructor used. All child actors are built lazily on
 * the first call to setSize(width, height), not in the constructor.
 */
public class EDButton extends com.badlogic.gdx.scenes.scene2d.ui.Table
{
	/**
	 * Fixed by the constructor used. TABLE comes from the shape-only constructor and reaches the
	 * default branch of the fill switch, so content is left empty for the caller to fill through
	 * the public content field.
	 */
	public enum ContentType
	{
		TEXT_ONLY, CURRENCY_AMOUNT, TEXT_CURRENCY_AMOUNT, IMAGE_ONLY, BIGIMAGE_TEXT, TABLE
	};

	/**
	 * Every value has a case in both shape switches in setSize: one picks the region pair, the
	 * other picks the content fractions.
	 */
	public enum ButtonShape
	{
		SHORT, SMALL, BIG, ORANGE, LONG, FACEBOOK, EXTRALONG
	};

	/**
	 * Every value is mapped to an atlas icon in createCurrencyIcon.
	 */
	public enum Currency
	{
		COIN, PREMIUM, GUILD_PREMIUM, ATTACK, DEF, STAMINA, TICKET, CHALLENGE_TICKET
	};

	/**
	 * Assigned from the shape in setSize; the press listener reads them again on every touch.
	 */
	AtlasRegionAsset upRegion, downRegion;

	/**
	 * currencyIcon is created in setSize only for the two currency kinds; contentImage comes from
	 * a constructor. updateAppearance tints whichever of these is non-null.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Image background, contentImage, currencyIcon;

	/**
	 * Stays null until the first setSize. It is public so that callers using the TABLE kind can
	 * add their own actors to it.
	 */
	public com.badlogic.gdx.scenes.scene2d.ui.Table content;

	/**
	 * Each stays null unless the content kind creates it, which is why every later use checks for
	 * null.
	 */
	public ShadowLabel messageLabel, amountLabel;

	/**
	 * -1 marks "no amount". setSize throws for the currency kinds while it is still -1, so an
	 * amount of 0 is accepted.
	 */
	public int amount = -1;

	private ContentType contentType;
	private ButtonShape shape;

	private String text;

	private Currency currency;

	/**
	 * Set at the start of the first setSize, so this is true from that moment on even while the
	 * rest of the build is still running.
	 */
	public boolean initialized = false;
	/**
	 * Can be changed before initialization; it is first applied by the updateAppearance call at
	 * the end of the build.
	 */
	private boolean enabled = true;

	public EDButton(com.badlogic.gdx.scenes.scene2d.ui.Image contentImage, ButtonShape shape)
	{
		this.contentImage = contentImage;
		this.shape = shape;
		contentType = ContentType.IMAGE_ONLY;
	}

	public EDButton(com.badlogic.gdx.scenes.scene2d.ui.Image contentImage, String text, ButtonShape shape)
	{
		this.contentImage = contentImage;
		this.text = text;
		this.shape = shape;
		contentType = ContentType.BIGIMAGE_TEXT;
	}

	/**
	 * The TABLE kind gets a background and an empty content table, with no text or currency
	 * checks.
	 */
	public EDButton(ButtonShape shape)
	{
		this.shape = shape;
		contentType = ContentType.TABLE;
	}

	public EDButton(Currency currency, int amount, ButtonShape shape)
	{
		this.currency = currency;
		this.amount = amount;
		this.shape = shape;
		contentType = ContentType.CURRENCY_AMOUNT;
	}

	public EDButton(String text, ButtonShape shape)
	{
		this.text = text;
		this.shape = shape;
		contentType = ContentType.TEXT_ONLY;
	}

	public EDButton(String text, Currency currency, int amount, ButtonShape shape)
	{
		this.text = text;
		this.currency = currency;
		this.amount = amount;
		this.shape = shape;
		contentType = ContentType.TEXT_CURRENCY_AMOUNT;
	}

	@Override
	public void setSize(float width, float height)
	{
		// After the first call this is all a call does, so later size changes do not rescale or
		// move the background or the content.
		super.setSize(width, height);

		// The flag is set before any work because setSize(...) is called again below with the
		// background's numbers. That nested call must only reach super.setSize, not rebuild the button.
		if (!initialized)
		{
			initialized = true;

			switch (shape)
			{
			case SHORT:
				upRegion = AtlasRegionAsset.UP_SHORT;
				downRegion = AtlasRegionAsset.DOWN_SHORT;
				break;
			case SMALL:
				upRegion = AtlasRegionAsset.UP_SMALL;
				downRegion = AtlasRegionAsset.DOWN_SMALL;
				break;
			case LONG:
				upRegion = AtlasRegionAsset.UP_LONG;
				downRegion = AtlasRegionAsset.DOWN_LONG;
				break;
			case EXTRALONG:
				upRegion = AtlasRegionAsset.UP_EXTRALONG;
				downRegion = AtlasRegionAsset.DOWN_EXTRALONG;
				break;
			case BIG:
				upRegion = AtlasRegionAsset.UP_BIG;
				downRegion = AtlasRegionAsset.DOWN_BIG;
				break;
			// The content switch below also gives ORANGE the same fractions as BIG.
			case ORANGE: // Assumes a big button
				upRegion = AtlasRegionAsset.UP_BIG_ORANGE;
				downRegion = AtlasRegionAsset.DOWN_BIG_ORANGE;
				break;
			case FACEBOOK:
				upRegion = AtlasRegionAsset.UP_FACEBOOK;
				downRegion = AtlasRegionAsset.DOWN_FACEBOOK;
				break;
			default:
				throw new IllegalStateException("EDButton without shape!");
			}

			// The button starts in the up state. The listener replaces this drawable on each press
			// and release.
			background = new com.badlogic.gdx.scenes.scene2d.ui.Image(upRegion.getRegion());
			// The background is fitted to the numbers just passed to super.setSize. The button is then
			// re-sized to whatever the fit produced.
			ActorScaling.fitToBounds(background, getWidth(), getHeight());
			// swap the background region while the button is pressed
			background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
				@Override
				public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y,
						int pointer, int button)
				{

					// A new drawable is built on each press, reading downRegion as it stands at
					// that moment.
					background.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(downRegion
							.getRegion()));

					// The listener only receives the matching touchUp if this returns true, so
					// super's result is passed back as it is.
					return super.touchDown(actor, x, y, pointer, button);
				}

				@Override
				public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y, int pointer,
						int button)
				{
					// Calls super first, so the click has already been processed when the up
					// region is restored.
					super.touchUp(actor, x, y, pointer, button);
					background.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(upRegion
							.getRegion()));
				}

			});
			// Re-enters this method; initialized is already true, so only super.setSize runs.
			setSize(background.getWidth(), background.getHeight());
			// The background is added before content, so the content draws above it.
			addActor(background);

			// create the content of the button
			content = new com.badlogic.gdx.scenes.scene2d.ui.Table();
			// Example for BIG with a background of 300 by 100: content is 246 by 67.5, placed at x
			// = 148.5 - 123 = 25.5 and y = 51.5 - 33.75 = 17.75.
			switch (shape)
			{
			case SHORT:
				// Content is centred slightly left of the middle. Example: background.getWidth() = 200
				// gives content.getWidth() = 125 and a first argument of 98 - 62.5 = 35.5.
				content.setSize(background.getWidth() * 0.625f, background.getHeight() * 0.675f);
				content.setPosition(background.getWidth() * 0.49f - content.getWidth() / 2f,
						background.getHeight() * 0.525f - content.getHeight() / 2f);
				break;
			case SMALL:
				// SMALL gives the content a wider share of the background than SHORT, with the
				// same height and the same centre.
				content.setSize(background.getWidth() * 0.775f, background.getHeight() * 0.675f);
				content.setPosition(background.getWidth() * 0.490f - content.getWidth() / 2f,
						background.getHeight() * 0.525f - content.getHeight() / 2f);
				break;
			case LONG:
			// LONG and FACEBOOK share one layout.
			case FACEBOOK:
				content.setSize(background.getWidth() * 0.83f, background.getHeight() * 0.675f);
				content.setPosition(background.getWidth() * 0.495f - content.getWidth() / 2f,
						background.getHeight() * 0.525f - content.getHeight() / 2f);
				break;
			case EXTRALONG:
				content.setSize(background.getWidth() * 0.885f, background.getHeight() * 0.675f);
				content.setPosition(background.getWidth() * 0.495f - content.getWidth() / 2f,
						background.getHeight() * 0.525f - content.getHeight() / 2f);
				break;
			case BIG:
			case ORANGE:
				content.setSize(background.getWidth() * 0.820f, background.getHeight() * 0.675f);
				// Big shapes put the content centre at 0.515 of the height, lower than the 0.525
				// used by the other shapes.
				content.setPosition(background.getWidth() * 0.495f - content.getWidth() / 2f,
						background.getHeight() * 0.515f - content.getHeight() / 2f);
				break;
			default:
				throw new IllegalStateException("EDButton without shape!");
			}
			addActor(content);

			// fill the content

			switch (contentType)
			{
			// Each kind checks the inputs it needs and throws IllegalStateException if any is
			// missing; the exception is raised from setSize, not from the constructor.
			case TEXT_ONLY:
				if (text != null)
				{
					messageLabel = new ShadowLabel(text,
							new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(FontAsset.ROUNDS
									.createDefaultStyle()));
					messageLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					messageLabel.setSize(content.getWidth(), content.getHeight());
					messageLabel.fitTextWrapped(2f, false);
					// 1 is libGDX's Align.center.
					messageLabel.setAlignment(1);
					content.addActor(messageLabel);
				}
				else
				{
					throw new IllegalStateException("EDButton with contenttype: "
							+ contentType.name() + " but message = null!");
				}

				break;
			case TEXT_CURRENCY_AMOUNT:
				// The message may take up to half of the content width. The icon and the amount
				// share whatever width the label leaves after it shrinks to its preferred width.
				if (text != null && currency != null && amount != -1)
				{
					messageLabel = new ShadowLabel(text,
							new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(FontAsset.ROUNDS
									.createDefaultStyle()));
					messageLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					messageLabel.setSize(content.getWidth() * 0.5f, content.getHeight());
					messageLabel.fitTextWrapped(2f, false);
					// Shrinking the label to its preferred width leaves the rest of the content
					// width to spaceOfRest.
					messageLabel.setWidth(messageLabel.getPrefWidth());
					messageLabel.setAlignment(1);

					float spaceOfRest = content.getWidth() - messageLabel.getWidth();

					currencyIcon = createCurrencyIcon();
					
					currencyIcon.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					// Example: content.getWidth() = 200 and messageLabel.getWidth() = 100 give spaceOfRest =
					// 100. The icon is then bounded to 33.3 and the amount label to 65.
					ActorScaling.fitToBounds(currencyIcon, spaceOfRest / 3f, content.getHeight());

					amountLabel = new ShadowLabel(
							NumberFormatter.formatCompact((float) amount),
							new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(FontAsset.ROUNDS
									.createDefaultStyle()));
					amountLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					amountLabel.setSize(spaceOfRest * 0.65f, content.getHeight());
					amountLabel.fitTextWrapped(2f, false);
					amountLabel.setWidth(amountLabel.getPrefWidth());
					amountLabel.setAlignment(1);

					com.badlogic.gdx.scenes.scene2d.ui.Table curPairGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
					// The icon takes 1.2 of its own width: a 0.1 gap on each side of it.
					curPairGroup.setSize(
							messageLabel.getWidth() + currencyIcon.getWidth() * 1.2f
									+ amountLabel.getWidth(), content.getHeight());
					// The group is the sum of the three widths and is centred horizontally in
					// content; a y of 0 together with content's height makes it fill content
					// vertically.
					curPairGroup.setPosition(content.getWidth() / 2f - curPairGroup.getWidth() / 2f, 0f);
					content.addActor(curPairGroup);

					messageLabel.setPosition(0f, 0f);
					curPairGroup.addActor(messageLabel);

					currencyIcon.setPosition(messageLabel.getWidth() + currencyIcon.getWidth() * 0.1f,
							curPairGroup.getHeight() / 2f - currencyIcon.getHeight() / 2f);
					curPairGroup.addActor(currencyIcon);

					// Because the group width is exactly the sum of the parts, right-aligning the
					// amount puts it directly after the icon's trailing gap.
					amountLabel.setPosition(curPairGroup.getWidth() - amountLabel.getWidth(), 0f);
					curPairGroup.addActor(amountLabel);

					// The amount label is widened past the group's right edge to reach content's
					// right edge. Example: content 200 wide with a group 150 wide at x 25 gives
					// 25, so the label grows by 25 while the group keeps its width.
					float distToRigthSide = content.getWidth()
							- (curPairGroup.getWidth() + curPairGroup.getX());
					amountLabel.setWidth(amountLabel.getWidth() + distToRigthSide);

				}
				else
				{
					throw new IllegalStateException("EDButton with contenttype: "
							+ contentType.name()
							+ " but message = null, currency = null or amount = -1!");
				}
				break;
			case CURRENCY_AMOUNT:
				if (currency != null && amount != -1)
				{
					currencyIcon = createCurrencyIcon();
					currencyIcon.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					// The icon is bounded to a third of the content width; the amount label may
					// take up to 0.65 of it.
					ActorScaling.fitToBounds(currencyIcon, content.getWidth() / 3, content.getHeight());

					amountLabel = new ShadowLabel(
							NumberFormatter.formatCompact((float) amount),
							new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(FontAsset.ROUNDS
									.createDefaultStyle()));
					amountLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					amountLabel.setSize(content.getWidth() * 0.65f, content.getHeight());
					amountLabel.fitTextWrapped(2f, false);
					amountLabel.setWidth(amountLabel.getPrefWidth());
					// 8 is libGDX's Align.left, so the width added below stays to the right of the
					// text instead of re-centring it.
					amountLabel.setAlignment(8);

					com.badlogic.gdx.scenes.scene2d.ui.Table curPairGroup = new com.badlogic.gdx.scenes.scene2d.ui.Table();
					// The icon sits at x 0, so here the 0.1 gap lies only on its right side.
					curPairGroup.setSize(currencyIcon.getWidth() * 1.1f + amountLabel.getWidth(),
							content.getHeight());
					curPairGroup.setPosition(content.getWidth() / 2f - curPairGroup.getWidth() / 2, 0f);
					content.addActor(curPairGroup);

					currencyIcon.setPosition(0f, curPairGroup.getHeight() / 2f
							- currencyIcon.getHeight() / 2f);
					curPairGroup.addActor(currencyIcon);

					amountLabel.setPosition(curPairGroup.getWidth() - amountLabel.getWidth(), 0f);
					curPairGroup.addActor(amountLabel);

					float distToRigthSide = content.getWidth()
							- (curPairGroup.getWidth() + curPairGroup.getX());
					amountLabel.setWidth(amountLabel.getWidth() + distToRigthSide);
				}
				else
				{
					throw new IllegalStateException("EDButton with contenttype: "
							+ contentType.name()
							+ " but currency = null or amount = -1!");
				}
				break;
			case IMAGE_ONLY:
				if (contentImage != null)
				{
					// The image is scaled and placed by fitToParent against content and becomes
					// its only child.
					ActorScaling.fitToParent(contentImage, content);
					contentImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					content.addActor(contentImage);
				}
				else
				{
					throw new IllegalStateException("EDButton with contenttype: "
							+ contentType.name() + " but image = null!");
				}
				break;
			case BIGIMAGE_TEXT:
				if (contentImage != null && text != null)
				{
					// The image may be up to 1.5 times content.getHeight(), so it can overflow content
					// vertically. It is centred on content.getHeight() / 2.
					ActorScaling.fitToBounds(contentImage, content.getWidth() * 0.3f,
							content.getHeight() * 1.5f);
					contentImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					// The image sits at the left edge and is vertically centred; the label takes
					// the remaining width to its right.
					contentImage.setPosition(0f, content.getHeight() / 2f - contentImage.getHeight() / 2f);
					content.addActor(contentImage);

					messageLabel = new ShadowLabel(text,
							new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(FontAsset.ROUNDS
									.createDefaultStyle()));
					messageLabel.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
					messageLabel.setSize(content.getWidth() - contentImage.getWidth(), content.getHeight());
					messageLabel.fitTextWrapped(2f, false);
					messageLabel.setAlignment(1);
					messageLabel.setPosition(contentImage.getWidth(), 0f);
					content.addActor(messageLabel);
				}
				else
				{
					throw new IllegalStateException("EDButton with contenttype: "
							+ contentType.name()
							+ " but image = null or message = null!");
				}
				break;
			// Reached by TABLE, which leaves content without children.
			default:
				break;
			}
			// Applies any disable() call made before the first setSize.
			updateAppearance();
		}
	}


	/**
	 * Builds a new Image for the current currency. Every Currency value has a case, and the only
	 * callers run after checking that currency is not null.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Image createCurrencyIcon()
	{
		com.badlogic.gdx.scenes.scene2d.ui.Image currencyIcon = null;
		switch (currency)
		{
		case COIN:
			currencyIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion());
			break;
		case PREMIUM:
			currencyIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion());
			break;
		case ATTACK:
			currencyIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DMG.getRegion());
			break;
		case DEF:
			currencyIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DEF.getRegion());
			break;
		case STAMINA:
			currencyIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_PICAXE.getRegion());
			break;
		case TICKET:
			currencyIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_TICKET.getRegion());
			break;
		case GUILD_PREMIUM:
			currencyIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion());
			break;
		case CHALLENGE_TICKET:
			currencyIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_TICKET_CHALLENGE.getRegion());
			break;
		}
		return currencyIcon;
	}

	/**
	 * Before initialization only the flag is stored, because updateAppearance needs background to
	 * exist.
	 */
	public final void enable()
	{
		enabled = true;
		if (!initialized)
		{
			return;
		}
		updateAppearance();
	}

	/**
	 * Same as enable: before the first setSize only the flag changes, and setSize applies it
	 * later.
	 */
	public final void disable()
	{
		enabled = false;
		if (!initialized)
		{
			return;
		}
		updateAppearance();
	}

	/**
	 * Disabling sets the whole table untouchable, which blocks the background's press listener,
	 * and tints the background and every existing child dark gray.
	 */
	private void updateAppearance()
	{
		background.setColor(enabled ? com.badlogic.gdx.graphics.Color.WHITE : com.badlogic.gdx.graphics.Color.DARK_GRAY);
		setTouchable(enabled ? com.badlogic.gdx.scenes.scene2d.Touchable.enabled : com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

		if (messageLabel != null)
		{
			messageLabel.setColor(enabled ? com.badlogic.gdx.graphics.Color.WHITE
					: com.badlogic.gdx.graphics.Color.DARK_GRAY);
		}
		if (amountLabel != null)
		{
			amountLabel.setColor(enabled ? com.badlogic.gdx.graphics.Color.WHITE
					: com.badlogic.gdx.graphics.Color.DARK_GRAY);
		}
		if (currencyIcon != null)
		{
			currencyIcon.setColor(enabled ? com.badlogic.gdx.graphics.Color.WHITE
					: com.badlogic.gdx.graphics.Color.DARK_GRAY);
		}
		if (contentImage != null)
		{
			contentImage.setColor(enabled ? com.badlogic.gdx.graphics.Color.WHITE
					: com.badlogic.gdx.graphics.Color.DARK_GRAY);
		}

	}

	/**
	 * The actor colour that updateAppearance sets is separate from the style's font colour, so a
	 * highlighted amount is still darkened while the button is disabled.
	 */
	public final void highlightAmount()
	{
		if (amountLabel != null)
		{
			// Changes amountLabel.getStyle().fontColor itself rather than assigning a new value;
			// resetAmountHighlight writes Color.WHITE back into it.
			com.badlogic.gdx.graphics.Color.rgba8888ToColor(amountLabel.getStyle().fontColor, 0xFF3919FF);
		}
	}

	/**
	 * Writes white into the same fontColor object that highlightAmount changed. It does not touch
	 * the actor tint.
	 */
	public final void resetAmountHighlight()
	{
		if (amountLabel != null)
		{
			amountLabel.getStyle().fontColor.set(com.badlogic.gdx.graphics.Color.WHITE);
		}
	}

	/**
	 * Negative input is clamped to 0, so setAmount(-5) stores 0. Called before the first setSize,
	 * it also replaces the -1 marker. Afterwards it only updates the label text and refits it; the
	 * icon and amount layout is not recomputed.
	 */
	public final void setAmount(int amount)
	{
		this.amount = amount < 0 ? 0 : amount;
		if (amountLabel != null)
		{
			String numberText = NumberFormatter.formatCompact((float) this.amount);
			amountLabel.setText(numberText);
			amountLabel.fitTextInBounds(2f, false, true);
		}
	}
}
