package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.graphics.g2d.n;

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
 * Shows a picture with a translated name and description, either for an enemy type or for an
 * equipment template at a given quality.
 */
public final class ObjectInfoDialog extends BaseDialog {

	ElementData.EnemyType monster;
	private Type kind;
	Pair<ItemData.EquipTemplate, ItemData.Quality> item;

	public ObjectInfoDialog(ElementData.EnemyType monster) {
		super(ConstantHolder.ScreenSize.screenWidth * 0.5f,
				ConstantHolder.ScreenSize.screenHeight * 0.55f);
		this.monster = monster;
		kind = Type.MONSTER;
	}

	/**
	 * templateData and its first must be non-null. Any type other than ARMOR is shown as a weapon.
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
	protected final void layoutContent() {
		f infoArea = new f();
		infoArea.c(contentTable.k_3, contentTable.l_2);
		infoArea.a((contentTable.k_3 / 2) - (infoArea.k_3 / 2),
				(contentTable.l_2 / 2) - (infoArea.l_2 / 2));
		contentTable.b(infoArea);

		f pictureArea = new f();
		// Horizontal split: picture 0–41%, divider 43–44%, text 46–100% of infoArea.k_3, leaving
		// 2% gaps on each side of the divider.
		pictureArea.c(infoArea.k_3 * 0.41f, infoArea.l_2);
		pictureArea.a(0, 0);
		infoArea.b(pictureArea);

		b_2 actorImage = null;

		if (kind == Type.WEAPON || kind == Type.ARMOR) {
			ItemData.EquipTemplate template = item.first;
			ItemData.Quality q = item.second;

			actorImage = new EquipmentIcon(template, q);
		} else {
			n sprite = monster.createSprite();
			n spriteCopy = new n(sprite);
			actorImage = new AuraActor(spriteCopy);
		}

		// fitToActor reads monster.fitRatio, so this branch depends on the monster constructor.
		// Sizing and centring happen before reset is called.
		if (actorImage instanceof AuraActor) {
			AuraActor aura = (AuraActor) actorImage;
			aura.fitToActor(pictureArea, monster.fitRatio);
			actorImage.a((pictureArea.k_3 / 2) - (actorImage.k_3 / 2),
					(pictureArea.l_2 / 2) - (actorImage.l_2 / 2));
			aura.reset();
		} else {
			ActorScaling.fitToBounds(actorImage, pictureArea.k_3, pictureArea.l_2);
			actorImage.a((pictureArea.k_3 / 2) - (actorImage.k_3 / 2),
					(pictureArea.l_2 / 2) - (actorImage.l_2 / 2));
		}
		pictureArea.b(actorImage);

		com.badlogic.gdx.graphics.g2d.m.a_2 scroll = AtlasRegionAsset.BAR_PERGAMENT.getRegion();
		b_2 scrollImage = new b_2(scroll);
		scrollImage.c(infoArea.k_3 * 0.01f, infoArea.l_2);
		scrollImage.a(infoArea.k_3 * 0.43f, 0);
		infoArea.b(scrollImage);

		f textArea = new f();
		textArea.c(infoArea.k_3 * 0.54f, infoArea.l_2);
		textArea.a(infoArea.k_3 - textArea.k_3, 0);
		infoArea.b(textArea);

		// Stays empty when the matching source is null. For equipment it holds the item name
		// despite the variable name.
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

		com.badlogic.gdx.f.a.b.c_2.a_2 bossNameStyle = FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4D4432FF));
		ShadowLabel labelBossName = new ShadowLabel(bossName, bossNameStyle);
		labelBossName.c(textArea.k_3 * 0.9f, textArea.l_2 * 0.25f);
		// The name takes 25% of the text area at its far edge and the description 70% from 0,
		// leaving a 5% gap.
		labelBossName.a(0, textArea.l_2 - labelBossName.l_2);
		labelBossName.c(8);
		labelBossName.fitText(2, false, true);
		labelBossName.setOutlineEnabled(false);
		textArea.b(labelBossName);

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

		com.badlogic.gdx.f.a.b.c_2.a_2 bossDescriptionStyle = FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4D4432FF));
		ShadowLabel labelBossDescription = new ShadowLabel(bossDescription, bossDescriptionStyle);
		labelBossDescription.c(textArea.k_3, textArea.l_2 * 0.7f);
		labelBossDescription.a(0, 0);
		labelBossDescription.c(10);
		labelBossDescription.fitText(1.25f, true, true);
		labelBossDescription.setOutlineEnabled(false);
		textArea.b(labelBossDescription);
	}

	public enum Type {
		MINION,
		MONSTER,
		WEAPON,
		ARMOR
	}
}
