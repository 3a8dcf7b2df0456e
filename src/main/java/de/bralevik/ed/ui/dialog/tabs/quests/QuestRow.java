/*
 * Builds one row of the quest list. It takes either a Quest or an equipment template, the latter
 * shown as a pickaxe upgrade goal. Both constructors turn their source into an icon, a progress
 * text, a name, a description and a reward list, then pass these to buildRow, which lays
 * everything out by absolute position. The row shows the icon box with progress on the left, the
 * title and description beside it, and one reward box per reward, right-aligned. The registration
 * quest is special: its row is green, opens the sign-in dialog on click, and gets an alert icon
 * once quests are loaded.
 */
package de.bralevik.ed.ui.dialog.tabs.quests;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.quests.Quest;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.data.task.TaskReward;
import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.ui.EquipmentIcon;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.dialog.ApplyDialog;
import de.bralevik.ed.ui.dialog.Dialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;

final class QuestRow
	extends Table
{
	QuestRow(final Table parent, final Quest quest)
	{
		super();
		// Every row is 92.5% of the parent's width and 30% of its height.
		setSize(parent.getWidth() * 0.925f, parent.getHeight() * 0.3f);
		setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));

		final boolean registration = quest == Quest.REGISTRATION;
		// With showCumulative the raw progress is shown. Otherwise the stage bonus is taken off
		// first; progress 150, bonus 100, target 200 gives 50/200 before compact formatting.
		final String progress = quest.showCumulative ?
			NumberFormatter.formatCompact((float)quest.progress.getValue())+"/"+
			NumberFormatter.formatCompact((float)quest.currentStage.getValue(quest.showCumulative)) :
			NumberFormatter.formatCompact((float)(quest.progress.getValue()-quest.currentStage.bonus))+"/"+
				NumberFormatter.formatCompact((float)quest.currentStage.getValue(quest.showCumulative));
		final String name = quest.nameKey.translate();
		final String description = quest.getDescription();
		final Array<TaskReward> rewards = quest.currentStage.tasks;
		final TextureRegion icon = quest.icon.getRegion();
		buildRow(icon,progress,name,description,rewards,registration);
	}

	QuestRow(final Table parent, final ItemData.EquipTemplate template)
	{
		super();
		setSize(parent.getWidth() * 0.925f, parent.getHeight() * 0.3f);
		setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW.getRegion()));

		// Progress counts levels gained since the current pick's required level. At level 12, a
		// pick needing 10 and a template needing 20, the text is 2/10 and the description gets 10.
		final EquipItem pick = ItemInventory.getOrCreateEquip(ItemData.Type.PICK);
		int playerLevel=Storage.IntegerValue.LEVEL.getValue();
		final String progress = NumberFormatter.formatCompact((float)(playerLevel-pick.template.requiredLevel))+"/"+
			NumberFormatter.formatCompact((float)(template.requiredLevel-pick.template.requiredLevel));
		final String name =KeySet.PICKAXE.translate();
		final String description = KeySet.PICKAXE_DESCRIPTION.format(template.requiredLevel-pick.template.requiredLevel);
		// The only reward is the target template itself.
		final Array<TaskReward> rewards = new Array<>(new TaskReward[]{new TaskReward(template)});
		final TextureRegion icon = AtlasRegionAsset.QUEST_PICKAXE.getRegion();
		buildRow(icon,progress,name,description,rewards,false);
	}

	private void buildRow(final TextureRegion icon,final String progressText, final String name, final String description, final Array<TaskReward> rewards,final boolean registration)
	{
		clear();
		final TextureAtlas.AtlasRegion tex = AtlasRegionAsset.ROW.getRegion();
		final Image background = new Image(tex);
		background.setSize(getWidth(),getHeight());
		// The background image is added first, so it draws under everything and receives the
		// registration click. The icon and labels disable touch so taps on them reach it.
		addActor(background);

		if (registration)
		{
			background.setColor(Color.GREEN);
			background.addListener(new SoundClickListener()
			{
				@Override
				public void clicked(final InputEvent event,final float x,final float y)
				{
					super.clicked(event,x,y);
					DialogManager.show(new ApplyDialog(ApplyDialog.Type.SIGNIN,
						Dialog.ShowMode.REPLACE));
				}
			});
		}

		final Table iconBox = new Table();
		// Width is 80% of the row height, and the box is 10% taller than it is wide.
		iconBox.setSize(getHeight() * 0.8f, getHeight() * 0.8f * 1.1f);
		iconBox.setPosition(getHeight() * 0.075f, getHeight() / 2 - iconBox.getHeight() / 2);
		final TextureAtlas.AtlasRegion slot =
			AtlasRegionAsset.CONTAINER_ITEM.getRegion();
		iconBox.setBackground(new TextureRegionDrawable(slot));
		addActor(iconBox);

		final Image iconImage = new Image(icon);
		iconImage.setTouchable(Touchable.disabled);
		ActorScaling.fitToBounds(iconImage, iconBox.getWidth() * 0.8f, iconBox.getHeight() * 0.9f);
		iconImage.setPosition(
			iconBox.getWidth() * 0.49f - iconImage.getWidth() /  2,
			iconBox.getHeight() / 2 - iconImage.getHeight() / 2);
		iconBox.addActor(iconImage);
		//label
		final Label.LabelStyle style = FontAsset.ROUNDS.createStyle(Color.WHITE);
		final ShadowLabel progress = new ShadowLabel(progressText, style,true);
		progress.setTouchable(Touchable.disabled);
		progress.setSize(iconBox.getWidth() * 0.75f, iconBox.getHeight() * 0.225f);
		LabelScaler.fitToBounds(progress);
		progress.setX(iconBox.getWidth() * 0.125f);
		progress.setY(iconBox.getHeight() * 0.095f);
		// Align value 16 is right in libGDX, so the progress text hugs the box's right edge.
		progress.setAlignment(16);
		iconBox.addActor(progress);
		//name
		final Label.LabelStyle style2 = FontAsset.ROUNDS.createStyle(Color.WHITE);
		final ShadowLabel title = new ShadowLabel(name, style2,true);
		title.setTouchable(Touchable.disabled);
		title.setSize(getWidth() * 0.45f, getHeight() *  0.35f);
		title.fitTextInBounds(2.5f,true,true);
		// Placed after the icon box plus a tenth of its width; the top gap is 20% of the title
		// height.
		title.setPosition(iconBox.getX() + iconBox.getWidth() * 1.1f, getHeight() - title.getHeight() * 1.2f);
		addActor(title);
		//description
		final Label.LabelStyle style3 = FontAsset.ROUNDS.createStyle(Color.BLACK);
		final ShadowLabel discription = new ShadowLabel(description, style3,false);
		discription.setTouchable(Touchable.disabled);
		discription.setSize(getWidth() * 0.45f, getHeight() *  0.45f);
		discription.fitTextInBounds(1.25f,true,true);
		discription.setPosition(title.getX(), title.getY() - discription.getHeight());
		// Align value 10 is top|left (2|8).
		discription.setAlignment(10);
		addActor(discription);
		// The alert icon is drawn only on the registration row, and only once QuestManager reports
		// it is loaded.
		if (registration && QuestManager.isLoaded())
		{
			final AlertIcon alertIcon = new AlertIcon();
			ActorScaling.fitToBounds(alertIcon, discription.getWidth(), discription.getHeight() * 1.5f);
			alertIcon.setPosition(discription.getX() + discription.getWidth(), discription.getY());
			addActor(alertIcon);
		}
		//reward panes
		final Array<TaskReward> reward = new Array<>();
		reward.addAll(rewards);
		//attach the reward list to this row
		setUserObject(reward);
		reward.reverse();
		// Walking the reversed copy backwards restores the original order, and i+1 counts slots
		// from the right edge. With rewards A, B, C, width 1000, box 82.5 and scale 1, C lands at
		// x 877.5 and A at 632.5, so they read A, B, C from left to right.
		for (int i = reward.size-1; i >=0; i--)
		{
			final TaskReward rewardFor = reward.get(i);
			final Table rewardBox = new Table();
			rewardBox.setSize(getWidth() * 0.0825f, getHeight() * 0.8f);
			rewardBox.setPosition(getWidth() - (rewardBox.getWidth() + 40.0f * ConstantHolder.ScreenSize.scale) * (i+1),
				getHeight() / 2 - rewardBox.getHeight() / 2);
			addActor(rewardBox);
			//tool tip
			final float tooltipWidth = rewardBox.getWidth() * 3.0f;
			String position = null;
			// Picks the tooltip text for each reward type; a type with no case here leaves the
			// text null. WEAPON and ARMOR resolve their equipment before reading equipTemplate,
			// while PICKAXE reads equipTemplate as it is.
			switch (rewardFor.rewardType)
			{
				case LEVEL_GOLD:
					case GOLD:
					position = KeySet.QUEST_REWARD_COIN.translate();
					break;
				case STAMINA_BOOST:
					position = GuildBuff.NO_STAMINA.nameKey.translate();
					break;
				case STAMINA_POTION_BIG:
					position = ItemData.SkillItems.STAMINA_BIG.usable.translate();
					break;
				case XP:
					position = KeySet.QUEST_REWARD_XP.translate();
					break;
				case DIAMOND:
					position = KeySet.QUEST_REWARD_DIAMOND.translate();
					break;
				case SKILL:
					position = KeySet.QUEST_REWARD_SKILL.translate();
					break;
				case POTION:
					position = KeySet.QUEST_REWARD_POTION.translate();
					break;
				case STAMINA_POTION_MEDIUM:
					position = ItemData.SkillItems.STAMINA_MEDIUM.usable.translate();
					break;
				case STAMINA_POTION_SMALL:
					position = ItemData.SkillItems.STAMINA_SMALL.usable.translate();
					break;
				case BLUEPRINT:
					position = KeySet.QUEST_REWARD_BLUEPRINT.translate();
					break;
				case WEAPON:
					case ARMOR:
					rewardFor.resolveEquipment();
					position = rewardFor.equipTemplate.nameKey.translate();
					break;
				case PICKAXE:
					position = rewardFor.equipTemplate.nameKey.translate();
					break;
			}
			new TooltipPanel(rewardBox,tooltipWidth,position);

			// Non-equipment rewards show their atlas icon, while weapons and armor show an
			// EquipmentIcon. Both use the top 65% centred at 67.5% height, with the amount label
			// in the bottom 35%.
			if (rewardFor.rewardType != ConstantHolder.RewardType.ARMOR &&
				rewardFor.rewardType != ConstantHolder.RewardType.WEAPON)
			{
				final TextureRegion img = rewardFor.getIcon();
				final Image image = new Image(img);
				ActorScaling.fitToBounds(image, rewardBox.getWidth(), rewardBox.getHeight() * 0.65f);
				image.setPosition(
					rewardBox.getWidth() / 2 - image.getWidth() / 2,
					rewardBox.getHeight() * 0.675f - image.getHeight() / 2);
				rewardBox.addActor(image);
				//label
				final String labelAmount = NumberFormatter.formatCompact((float) rewardFor.getAmount());
				final Label.LabelStyle style4 = FontAsset.ROUNDS.createStyle(Color.WHITE);
				final ShadowLabel label = new ShadowLabel(labelAmount, style4, true);
				label.setSize(rewardBox.getWidth(), rewardBox.getHeight() * 0.35f);
				label.fitTextInBounds(1.25f, true, true);
				label.setAlignment(1);
				rewardBox.addActor(label);
				addActor(rewardBox);
			}
			else
			{
				final EquipmentIcon icon1 = rewardFor.createDialog();
				ActorScaling.fitToBounds(icon1, rewardBox.getWidth(), rewardBox.getHeight() * 0.65f);
				icon1.setPosition(
					rewardBox.getWidth() / 2 - icon1.getWidth() / 2,
					rewardBox.getHeight() * 0.675f - icon1.getHeight() / 2);
				rewardBox.addActor(icon1);
				//label
				final String labelAmount = NumberFormatter.formatCompact((float) rewardFor.getAmount());
				final Label.LabelStyle style4 = FontAsset.ROUNDS.createStyle(Color.WHITE);
				final ShadowLabel label = new ShadowLabel(labelAmount, style4, true);
				label.setSize(rewardBox.getWidth(), rewardBox.getHeight() * 0.35f);
				label.fitTextInBounds(1.25f, true, true);
				label.setAlignment(1);
				rewardBox.addActor(label);
				addActor(rewardBox);
			}
		}
	}
}
