/*
 * Shows an info panel for either an enemy type or an equipment template with its quality, with a
 * picture on the left, a thin parchment divider and a name and description on the right. The
 * constructor that is used fills either monster or item and sets kind, and buildContent then reads
 * kind to choose the image and texts. Enemy sprites go into an AuraActor scaled with the enemy's
 * own scale, while equipment becomes an EquipmentIcon fitted to the picture area. For MINION both
 * texts stay empty.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.ui.EquipmentIcon;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.Pair;

/**
 * Fixed-size dialog built in one pass from whichever data a constructor supplied.
 */
public final class ObjectInfoDialog extends BaseDialog {

	/**
	 * Set only by the enemy constructor and left null by the equipment one.
	 */
	ElementData.EnemyType monster;
	private Type kind;
	/**
	 * first holds the equipment template and second holds its quality.
	 */
	Pair<ItemData.EquipTemplate, ItemData.Quality> item;

	public ObjectInfoDialog(ElementData.EnemyType monster) {
		// Half the screen width and 55% of the screen height, the same size the equipment
		// constructor uses.
		super(ConstantHolder.ScreenSize.screenWidth * 0.5f,
				ConstantHolder.ScreenSize.screenHeight * 0.55f);
		this.monster = monster;
		kind = Type.MONSTER;
	}

	/**
	 * templateData must be non-null because item.first is read at once, and an ARMOR template
	 * gives ARMOR while every other type gives WEAPON.
	 */
	public ObjectInfoDialog(Pair<ItemData.EquipTemplate, ItemData.Quality> templateData) {
		super(ConstantHolder.ScreenSize.screenWidth * 0.5f,
				ConstantHolder.ScreenSize.screenHeight * 0.55f);
		this.item = templateData;
		if (item.first.type == ItemData.Type.ARMOR) {
			kind = Type.ARMOR;
		} else {
			kind = Type.WEAPON;
		}
	}

	@Override
	protected final void buildContent() {
		Table infoArea = new Table();
		// infoArea fills contentTable, so the centring below works out to position (0, 0).
		infoArea.setSize(contentTable.getWidth(), contentTable.getHeight());
		infoArea.setPosition((contentTable.getWidth() / 2) - (infoArea.getWidth() / 2),
				(contentTable.getHeight() / 2) - (infoArea.getHeight() / 2));
		contentTable.addActor(infoArea);

		Table pictureArea = new Table();
		// Horizontal split: picture 0–41%, divider 43–44%, text 46–100% of infoArea.getWidth(), leaving
		// 2% gaps on each side of the divider.
		pictureArea.setSize(infoArea.getWidth() * 0.41f, infoArea.getHeight());
		pictureArea.setPosition(0, 0);
		infoArea.addActor(pictureArea);

		Image actorImage = null;

		if (kind == Type.WEAPON || kind == Type.ARMOR) {
			ItemData.EquipTemplate template = item.first;
			ItemData.Quality q = item.second;

			actorImage = new EquipmentIcon(template, q);
		} else {
			TextureRegion sprite = monster.createSprite();
			// The AuraActor gets its own TextureRegion object, built from the enemy sprite's
			// region.
			TextureRegion spriteCopy = new TextureRegion(sprite);
			actorImage = new AuraActor(spriteCopy);
		}

		// An AuraActor is sized with the enemy's scale factor and then centred before reset is
		// called, while any other image is fitted and centred plainly.
		if (actorImage instanceof AuraActor) {
			AuraActor aura = (AuraActor) actorImage;
			aura.fitToActor(pictureArea, monster.scale);
			actorImage.setPosition((pictureArea.getWidth() / 2) - (actorImage.getWidth() / 2),
					(pictureArea.getHeight() / 2) - (actorImage.getHeight() / 2));
			aura.reset();
		} else {
			ActorScaling.fitToBounds(actorImage, pictureArea.getWidth(), pictureArea.getHeight());
			actorImage.setPosition((pictureArea.getWidth() / 2) - (actorImage.getWidth() / 2),
					(pictureArea.getHeight() / 2) - (actorImage.getHeight() / 2));
		}
		pictureArea.addActor(actorImage);

		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion scroll = AtlasRegionAsset.BAR_PERGAMENT.getRegion();
		Image scrollImage = new Image(scroll);
		scrollImage.setSize(infoArea.getWidth() * 0.01f, infoArea.getHeight());
		scrollImage.setPosition(infoArea.getWidth() * 0.43f, 0);
		infoArea.addActor(scrollImage);

		Table textArea = new Table();
		textArea.setSize(infoArea.getWidth() * 0.54f, infoArea.getHeight());
		textArea.setPosition(infoArea.getWidth() - textArea.getWidth(), 0);
		infoArea.addActor(textArea);

		// Stays empty unless the matching data field is set.
		String bossName = "";
		switch (kind) {
			case MONSTER:
				if (monster != null) {
					bossName = monster.nameKey.translate();
				}
				break;
			case MINION:
				break;
			case ARMOR:
			case WEAPON:
				if (item != null) {
					bossName = item.first.nameKey.translate();
				}
				break;
		}

		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle bossNameStyle = FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4D4432FF));
		ShadowLabel labelBossName = new ShadowLabel(bossName, bossNameStyle);
		// The name takes the top 25% at 90% of the text width, and the description takes the
		// bottom 70%, which leaves a 5% gap between them.
		labelBossName.setSize(textArea.getWidth() * 0.9f, textArea.getHeight() * 0.25f);
		labelBossName.setPosition(0, textArea.getHeight() - labelBossName.getHeight());
		// Alignment 8 is left in libGDX's Align flags.
		labelBossName.setAlignment(8);
		labelBossName.fitTextInBounds(2, false, true);
		labelBossName.setOutlineEnabled(false);
		textArea.addActor(labelBossName);

		String bossDescription = "";
		switch (kind) {
			case MONSTER:
				if (monster != null) {
					bossDescription = monster.descriptionKey.translate();
				}
				break;
			case MINION:
				break;
			case ARMOR:
			case WEAPON:
				if (item != null) {
					bossDescription = item.first.descriptionKey.translate();
				}
				break;
		}

		com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle bossDescriptionStyle = FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4D4432FF));
		ShadowLabel labelBossDescription = new ShadowLabel(bossDescription, bossDescriptionStyle);
		labelBossDescription.setSize(textArea.getWidth(), textArea.getHeight() * 0.7f);
		labelBossDescription.setPosition(0, 0);
		// Alignment 10 is top plus left (2 | 8), so the description starts at the top-left corner.
		labelBossDescription.setAlignment(10);
		labelBossDescription.fitTextInBounds(1.25f, true, true);
		labelBossDescription.setOutlineEnabled(false);
		textArea.addActor(labelBossDescription);
	}

	public enum Type {
		MINION,
		MONSTER,
		WEAPON,
		ARMOR
	}
}
