package de.bralevik.ed.ui;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.NumberFormatter;

/**
 * Button whose content kind is fixed by the constructor used. All child actors are built lazily on
 * the first call to c(width, height), not in the constructor.
 */
public class EDButton extends com.badlogic.gdx.f.a.b.f
{
	public enum ContentType
	{
		TEXT_ONLY, CURRENCY_AMOUNT, TEXT_CURRENCY_AMOUNT, IMAGE_ONLY, BIGIMAGE_TEXT, TABLE
	};

	public enum ButtonShape
	{
		SHORT, SMALL, BIG, ORANGE, LONG, FACEBOOK, EXTRALONG
	};

	public enum Currency
	{
		COIN, PREMIUM, GUILD_PREMIUM, ATTACK, DEF, STAMINA, TICKET, CHALLENGE_TICKET
	};

	AtlasRegionAsset upRegion, downRegion;

	private com.badlogic.gdx.f.a.b.b_2 background, contentImage, currencyIcon;

	public com.badlogic.gdx.f.a.b.f content;

	public ShadowLabel messageLabel, amountLabel;

	/**
	 * -1 means "no amount". CURRENCY_AMOUNT and TEXT_CURRENCY_AMOUNT throw on first layout if it
	 * is still -1, so a constructor given -1 fails there rather than here.
	 */
	public int amount = -1;

	private ContentType contentType;
	private ButtonShape shape;

	private String text;

	private Currency currency;

	public boolean initialized = false;
	private boolean enabled = true;

	public EDButton(com.badlogic.gdx.f.a.b.b_2 contentImage, ButtonShape shape)
	{
		this.contentImage = contentImage;
		this.shape = shape;
		contentType = ContentType.IMAGE_ONLY;
	}

	public EDButton(com.badlogic.gdx.f.a.b.b_2 contentImage, String text, ButtonShape shape)
	{
		this.contentImage = contentImage;
		this.text = text;
		this.shape = shape;
		contentType = ContentType.BIGIMAGE_TEXT;
	}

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
	public void c(float width, float height)
	{
		super.c(width, height);

		// The flag is set before any work because c(...) is called again below with the
		// background's numbers. That nested call must only reach super.c, not rebuild the button.
		if (!initialized)
		{
			initialized = true;

			// A null shape makes this switch throw NullPointerException before the default branch
			// is reached.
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

			background = new com.badlogic.gdx.f.a.b.b_2(upRegion.getRegion());
			// The background is fitted to the numbers just passed to super.c. The button is then
			// re-sized to whatever the fit produced.
			ActorScaling.fitToBounds(background, k_3, l_2);
			// swap the background region while the button is pressed
			background.a(new com.badlogic.gdx.f.a.c.d() {
				@Override
				public boolean a(com.badlogic.gdx.f.a.f actor, float x, float y,
						int pointer, int button)
				{

					background.a(new com.badlogic.gdx.f.a.c.l(downRegion
							.getRegion()));

					return super.a(actor, x, y, pointer, button);
				}

				@Override
				public void b(com.badlogic.gdx.f.a.f actor, float x, float y, int pointer,
						int button)
				{
					super.b(actor, x, y, pointer, button);
					background.a(new com.badlogic.gdx.f.a.c.l(upRegion
							.getRegion()));
				}

			});
			// Re-enters this method; initialized is already true, so only super.c runs.
			c(background.k_3, background.l_2);
			b(background);

			// create the content of the button
			content = new com.badlogic.gdx.f.a.b.f();
			switch (shape)
			{
			case SHORT:
				// Content is centred slightly left of the middle. Example: background.k_3 = 200
				// gives content.k_3 = 125 and a first argument of 98 - 62.5 = 35.5.
				content.c(background.k_3 * 0.625f, background.l_2 * 0.675f);
				content.a(background.k_3 * 0.49f - content.k_3 / 2f,
						background.l_2 * 0.525f - content.l_2 / 2f);
				break;
			case SMALL:
				content.c(background.k_3 * 0.775f, background.l_2 * 0.675f);
				content.a(background.k_3 * 0.490f - content.k_3 / 2f,
						background.l_2 * 0.525f - content.l_2 / 2f);
				break;
			case LONG:
			case FACEBOOK:
				content.c(background.k_3 * 0.83f, background.l_2 * 0.675f);
				content.a(background.k_3 * 0.495f - content.k_3 / 2f,
						background.l_2 * 0.525f - content.l_2 / 2f);
				break;
			case EXTRALONG:
				content.c(background.k_3 * 0.885f, background.l_2 * 0.675f);
				content.a(background.k_3 * 0.495f - content.k_3 / 2f,
						background.l_2 * 0.525f - content.l_2 / 2f);
				break;
			case BIG:
			case ORANGE:
				content.c(background.k_3 * 0.820f, background.l_2 * 0.675f);
				content.a(background.k_3 * 0.495f - content.k_3 / 2f,
						background.l_2 * 0.515f - content.l_2 / 2f);
				break;
			default:
				throw new IllegalStateException("EDButton without shape!");
			}
			b(content);

			// fill the content

			switch (contentType)
			{
			case TEXT_ONLY:
				if (text != null)
				{
					messageLabel = new ShadowLabel(text,
							new com.badlogic.gdx.f.a.b.c_2.a_2(FontAsset.ROUNDS
									.createDefaultStyle()));
					messageLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
					messageLabel.c(content.k_3, content.l_2);
					messageLabel.a(2f, false);
					messageLabel.c(1);
					content.b(messageLabel);
				}
				else
				{
					throw new IllegalStateException("EDButton with contenttype: "
							+ contentType.name() + " but message = null!");
				}

				break;
			case TEXT_CURRENCY_AMOUNT:
				if (text != null && currency != null && amount != -1)
				{
					messageLabel = new ShadowLabel(text,
							new com.badlogic.gdx.f.a.b.c_2.a_2(FontAsset.ROUNDS
									.createDefaultStyle()));
					messageLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
					messageLabel.c(content.k_3 * 0.5f, content.l_2);
					messageLabel.a(2f, false);
					// spaceOfRest below is read after this call, so it depends on the label's
					// value at this point.
					messageLabel.e(messageLabel.r_());
					messageLabel.c(1);

					float spaceOfRest = content.k_3 - messageLabel.k_3;

					currencyIcon = createCurrencyIcon();
					
					currencyIcon.f_3 = com.badlogic.gdx.f.a.i.disabled;
					// Example: content.k_3 = 200 and messageLabel.k_3 = 100 give spaceOfRest =
					// 100. The icon is then bounded to 33.3 and the amount label to 65.
					ActorScaling.fitToBounds(currencyIcon, spaceOfRest / 3f, content.l_2);

					amountLabel = new ShadowLabel(
							NumberFormatter.formatCompact((float) amount),
							new com.badlogic.gdx.f.a.b.c_2.a_2(FontAsset.ROUNDS
									.createDefaultStyle()));
					amountLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
					amountLabel.c(spaceOfRest * 0.65f, content.l_2);
					amountLabel.a(2f, false);
					amountLabel.e(amountLabel.r_());
					amountLabel.c(1);

					com.badlogic.gdx.f.a.b.f curPairGroup = new com.badlogic.gdx.f.a.b.f();
					// The icon takes 1.2 of its own k_3: a 0.1 gap on each side of it.
					curPairGroup.c(
							messageLabel.k_3 + currencyIcon.k_3 * 1.2f
									+ amountLabel.k_3, content.l_2);
					curPairGroup.a(content.k_3 / 2f - curPairGroup.k_3 / 2f, 0f);
					content.b(curPairGroup);

					messageLabel.a(0f, 0f);
					curPairGroup.b(messageLabel);

					currencyIcon.a(messageLabel.k_3 + currencyIcon.k_3 * 0.1f,
							curPairGroup.l_2 / 2f - currencyIcon.l_2 / 2f);
					curPairGroup.b(currencyIcon);

					// The amount label sits flush with the group's far end.
					amountLabel.a(curPairGroup.k_3 - amountLabel.k_3, 0f);
					curPairGroup.b(amountLabel);

					// Reads values the group got above, so it must stay after the group is placed
					// and added.
					float distToRigthSide = content.k_3
							- (curPairGroup.k_3 + curPairGroup.i_3);
					amountLabel.e(amountLabel.k_3 + distToRigthSide);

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
					currencyIcon.f_3 = com.badlogic.gdx.f.a.i.disabled;
					// Here the icon starts at 0 with one 0.1 gap after it, hence the 1.1 factor
					// below.
					ActorScaling.fitToBounds(currencyIcon, content.k_3 / 3, content.l_2);

					amountLabel = new ShadowLabel(
							NumberFormatter.formatCompact((float) amount),
							new com.badlogic.gdx.f.a.b.c_2.a_2(FontAsset.ROUNDS
									.createDefaultStyle()));
					amountLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
					amountLabel.c(content.k_3 * 0.65f, content.l_2);
					amountLabel.a(2f, false);
					amountLabel.e(amountLabel.r_());
					amountLabel.c(8);

					com.badlogic.gdx.f.a.b.f curPairGroup = new com.badlogic.gdx.f.a.b.f();
					curPairGroup.c(currencyIcon.k_3 * 1.1f + amountLabel.k_3,
							content.l_2);
					curPairGroup.a(content.k_3 / 2f - curPairGroup.k_3 / 2, 0f);
					content.b(curPairGroup);

					currencyIcon.a(0f, curPairGroup.l_2 / 2f
							- currencyIcon.l_2 / 2f);
					curPairGroup.b(currencyIcon);

					amountLabel.a(curPairGroup.k_3 - amountLabel.k_3, 0f);
					curPairGroup.b(amountLabel);

					float distToRigthSide = content.k_3
							- (curPairGroup.k_3 + curPairGroup.i_3);
					amountLabel.e(amountLabel.k_3 + distToRigthSide);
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
					ActorScaling.fitToParent(contentImage, content);
					contentImage.f_3 = com.badlogic.gdx.f.a.i.disabled;
					content.b(contentImage);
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
					// The image may be up to 1.5 times content.l_2, so it can overflow content
					// vertically. It is centred on content.l_2 / 2.
					ActorScaling.fitToBounds(contentImage, content.k_3 * 0.3f,
							content.l_2 * 1.5f);
					contentImage.f_3 = com.badlogic.gdx.f.a.i.disabled;
					contentImage.a(0f, content.l_2 / 2f - contentImage.l_2 / 2f);
					content.b(contentImage);

					messageLabel = new ShadowLabel(text,
							new com.badlogic.gdx.f.a.b.c_2.a_2(FontAsset.ROUNDS
									.createDefaultStyle()));
					messageLabel.f_3 = com.badlogic.gdx.f.a.i.disabled;
					// The text takes the content width left after the image and starts where the
					// image ends.
					messageLabel.c(content.k_3 - contentImage.k_3, content.l_2);
					messageLabel.a(2f, false);
					messageLabel.c(1);
					messageLabel.a(contentImage.k_3, 0f);
					content.b(messageLabel);
				}
				else
				{
					throw new IllegalStateException("EDButton with contenttype: "
							+ contentType.name()
							+ " but image = null or message = null!");
				}
				break;
			default:
				// TABLE builds nothing here; content is left empty for the caller to fill.
				break;
			}
			// Applies an enable() or disable() made before the first layout.
			updateAppearance();
		}
	}


	/**
	 * Callers check currency != null first, since a null currency would make this switch throw.
	 */
	private com.badlogic.gdx.f.a.b.b_2 createCurrencyIcon()
	{
		com.badlogic.gdx.f.a.b.b_2 currencyIcon = null;
		switch (currency)
		{
		case COIN:
			currencyIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_GOLD.getRegion());
			break;
		case PREMIUM:
			currencyIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_DIAMONDS.getRegion());
			break;
		case ATTACK:
			currencyIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DMG.getRegion());
			break;
		case DEF:
			currencyIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DEF.getRegion());
			break;
		case STAMINA:
			currencyIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_PICAXE.getRegion());
			break;
		case TICKET:
			currencyIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_TICKET.getRegion());
			break;
		case GUILD_PREMIUM:
			currencyIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_DIAMONDS_GUILD.getRegion());
			break;
		case CHALLENGE_TICKET:
			currencyIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_TICKET_CHALLENGE.getRegion());
			break;
		}
		return currencyIcon;
	}

	/**
	 * Before the first layout only the flag is stored: background does not exist yet and
	 * updateAppearance would fail on it.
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
	 * Every child that exists gets the same enabled or disabled tint, so newly added labels or
	 * icons must be added here too.
	 */
	private void updateAppearance()
	{
		background.a(enabled ? com.badlogic.gdx.graphics.b_2.c : com.badlogic.gdx.graphics.b_2.f);
		f_3 = enabled ? com.badlogic.gdx.f.a.i.enabled : com.badlogic.gdx.f.a.i.disabled;

		if (messageLabel != null)
		{
			messageLabel.a(enabled ? com.badlogic.gdx.graphics.b_2.c
					: com.badlogic.gdx.graphics.b_2.f);
		}
		if (amountLabel != null)
		{
			amountLabel.a(enabled ? com.badlogic.gdx.graphics.b_2.c
					: com.badlogic.gdx.graphics.b_2.f);
		}
		if (currencyIcon != null)
		{
			currencyIcon.a(enabled ? com.badlogic.gdx.graphics.b_2.c
					: com.badlogic.gdx.graphics.b_2.f);
		}
		if (contentImage != null)
		{
			contentImage.a(enabled ? com.badlogic.gdx.graphics.b_2.c
					: com.badlogic.gdx.graphics.b_2.f);
		}

	}

	public final void highlightAmount()
	{
		if (amountLabel != null)
		{
			// Changes amountLabel.t.b itself rather than assigning a new value;
			// resetAmountHighlight writes b_2.c back into it.
			com.badlogic.gdx.graphics.b_2.a(amountLabel.t.b, 0xFF3919FF);
		}
	}

	public final void resetAmountHighlight()
	{
		if (amountLabel != null)
		{
			amountLabel.t.b.a(com.badlogic.gdx.graphics.b_2.c);
		}
	}

	public final void setAmount(int amount)
	{
		// Negative values become 0. After this call amount is never the -1 "no amount" value
		// again.
		this.amount = amount < 0 ? 0 : amount;
		// Before the first layout only the field changes; the label built later reads it.
		if (amountLabel != null)
		{
			String numberText = NumberFormatter.formatCompact((float) this.amount);
			amountLabel.a(numberText);
			amountLabel.a(2f, false, true);
		}
	}
}
