/*
 * Builds one bestiary tab as a scrollable grid of slots, six to a row: all enemy types for
 * MONSTER, or every weapon or armor template paired with each quality for WEAPON and ARMOR. The
 * constructor only gathers the data; setSize draws the parchment background and the grid from it,
 * so nothing shows until the tab is given a size. Each ItemSlot then draws its own frame and
 * picture when it is sized. It decides whether its entry is unlocked, tints locked entries dark,
 * and opens an ObjectInfoDialog on click only when the entry is unlocked.
 */
package de.bralevik.ed.ui.dialog.tabs.bestarium;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasNinePatchAsset;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.ui.EquipmentIcon;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.ObjectInfoDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.Pair;
import de.bralevik.ed.util.SoundClickListener;

public final class BestariumTab
	extends Table
{
	/**
	 * Null unless the tab is MONSTER; setSize tests this field first to pick the grid branch.
	 */
	private ElementData.EnemyType[] monsterTypes;
	/**
	 * Entries are grouped by quality in Quality enum order, and within a quality they follow the
	 * order findTemplates returns.
	 */
	private Array<Pair<ItemData.EquipTemplate, ItemData.Quality>> itemList;

	public BestariumTab(final Type type)
	{
		super();
		// Only MONSTER fills monsterTypes. WEAPON and ARMOR fill itemList, and no other value sets
		// either field, so a MINION tab stays empty.
		switch (type)
		{
			case MONSTER:
				monsterTypes = ElementData.EnemyType.values();
				break;
			case WEAPON:
				itemList = new Array<>();
				for (final ItemData.Quality qualities : ItemData.Quality.values())
				{
					for (final ItemData.EquipTemplate equipTemplate : ItemData
						.findTemplates(ItemData.Type.WEAPON,qualities))
					{
						itemList.add(new Pair<>(equipTemplate,qualities));
					}
				}
				break;
			case ARMOR:
				itemList = new Array<>();
				for (final ItemData.Quality qualities : ItemData.Quality.values())
				{
					for (final ItemData.EquipTemplate equipTemplate : ItemData
						.findTemplates(ItemData.Type.ARMOR,qualities))
					{
						itemList.add(new Pair<>(equipTemplate,qualities));
					}
				}
				break;
		}
	}

	@Override
	public final void setVisible(final boolean visible)
	{
		super.setVisible(visible);
	}

	@Override
	public final void setSize(final float newWidth,final float newHeight)
	{
		super.setSize(newWidth,newHeight);
		// The background and all slots are created anew on each call, so the grid always follows the
		// size given here.
		clearChildren();
		setBackground(new NinePatchDrawable(AtlasNinePatchAsset.PERGAMENT.getPatch()));

		final Table background = new Table();
		// The inner area is 93.5% by 86.5% of the tab, centred; a 1000x800 tab gives 935x692 at
		// (32.5, 54).
		background.setSize(getWidth() * 0.935f,getHeight() * 0.865f);
		background.setPosition(getWidth() / 2 - background.getWidth() / 2,getHeight() / 2 - background.getHeight() / 2);
		addActor(background);
		if (monsterTypes != null)
		{
			final Table dynamicPane = new Table();
			final int monsterCountReal = monsterTypes.length;
			// Runs up to the larger of the enemy count and 18, so a short list is padded with
			// empty slots to three full rows; 10 types give 8 padding slots.
			for (int i = 0; i < monsterCountReal || i < 18; i++)
			{
				final ItemSlot slot = new ItemSlot( i < monsterCountReal ? monsterTypes[i] : null);
				// One seventh of the width per slot leaves one seventh of the row free across six
				// columns; at 0.37 of the height about 2.7 rows are visible and the rest scrolls.
				slot.setSize(background.getWidth() / 7,background.getHeight() * 0.37f);
				dynamicPane.add(slot).center().width(slot.getWidth()).height(slot.getHeight());
				if ((i + 1) % 6 == 0) dynamicPane.row();
			}
			final ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
			final ScrollPane paneToAdd = new ScrollPane(dynamicPane,style);
			paneToAdd.setSize(background.getWidth(),background.getHeight());
			// Only vertical scrolling is allowed.
			paneToAdd.setScrollingDisabled(true,false);
			background.addActor(paneToAdd);
		}
		else if (itemList != null)
		{
			// Item grids are not padded, so an empty itemList yields an empty scroll pane.
			final Table dynamicPane = new Table();
			//Draw Row system of 6
			for (int i = 0; i < itemList.size; i++)
			{
				final ItemSlot slot = new ItemSlot(i<itemList.size?itemList.get(i):null);
				slot.setSize(background.getWidth()/7,background.getHeight()*0.37f);
				dynamicPane.add(slot).center().width(slot.getWidth()).height(slot.getHeight());
				if ((i+1)%6==0) dynamicPane.row();
			}
			final ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
			final ScrollPane paneToAdd = new ScrollPane(dynamicPane,style);
			paneToAdd.setSize(background.getWidth(),background.getHeight());
			paneToAdd.setScrollingDisabled(true,false);
			background.addActor(paneToAdd);
		}
	}

	public enum Type{MONSTER,WEAPON,ARMOR,MINION;}

	/**
	 * Holds either an enemy type or an equipment pair and leaves the other null; a slot with both
	 * null is a padding slot.
	 */
	final class ItemSlot
		extends Table
	{
		ElementData.EnemyType enemyType;
		Pair<ItemData.EquipTemplate, ItemData.Quality> equipItem;
		/**
		 * Set in setSize and read by the click listener, so clicks are ignored until the slot has
		 * been sized.
		 */
		boolean unlocked;

		private ItemSlot(final ElementData.EnemyType type)
		{
			super();
			enemyType = type;
		}

		private ItemSlot(final Pair<ItemData.EquipTemplate, ItemData.Quality> data)
		{
			super();
			equipItem = data;
		}

		@Override
		public final void setSize(final float newWidth,final float newHeight)
		{
			super.setSize(newWidth,newHeight);
			// Padding slots keep only their size and get no frame, picture or listener.
			if (enemyType == null && equipItem == null) return;
			// For enemies the active flag decides unlock; for equipment it is whether that
			// template's quality has been obtained.
			if (enemyType != null) unlocked = enemyType.active;
			else unlocked = equipItem.first.isQualityObtained(equipItem.second);
			final Image container =
				new Image(AtlasRegionAsset.SIMPLE_SLOT.getRegion());
			ActorScaling.fitToParent(container,this);
			container.setPosition(getWidth() / 2 - container.getWidth() / 2,
				getHeight() / 2 - container.getHeight() / 2);
			addActor(container);

			final Image image;
			if (enemyType != null)
			{
				image = new Image(enemyType.createSprite());
				// Enemy sprites fill 70% of the frame, while equipment icons below fill 90%.
				ActorScaling.fitToBounds(image,container.getWidth() * 0.7f,
					container.getHeight() * 0.7f);
			}
			else
			{
				final EquipmentIcon eIcon =
					new EquipmentIcon(equipItem.first,equipItem.second);
				ActorScaling.fitToBounds(eIcon,container.getWidth() * 0.9f,
					container.getHeight() * 0.9f);
				image = eIcon;
			}
			// Read as RGBA8888, 0x44 is black with alpha 0x44/255 (about 0.27), so a locked entry
			// shows as a faint dark silhouette.
			if (!unlocked) image.setColor(new Color(0x44));
			image.setPosition(
				container.getX() + container.getWidth() / 2 - image.getWidth() / 2,
				container.getY() + container.getHeight() / 2 - image.getHeight() / 2);
			addActor(image);

			//add click listeners
			addListener(new SoundClickListener()
			{
				@Override
				public void clicked(final InputEvent event,final float x,final float y)
				{
					// super.clicked runs only for unlocked slots, so a locked slot does nothing
					// when clicked.
					if (unlocked)
					{
						super.clicked(event,x,y);
						image.getParent().localToStageCoordinates(new Vector2(image.getX(),image.getY()));
						if (enemyType != null)
						{
							DialogManager.show(new ObjectInfoDialog(enemyType));
						}
						else if (equipItem != null)
						{
							DialogManager.show(new ObjectInfoDialog(equipItem));
						}
					}
				}
			});
		}
	}
}
