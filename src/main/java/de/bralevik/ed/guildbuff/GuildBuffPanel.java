package de.bralevik.ed.guildbuff;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Stage;

import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.guild.buffs.GuildBuffState;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.util.TimerManager;

/**
 * Display buffs of users Guild
 */
public final class GuildBuffPanel extends Table
{

	private static boolean dirty = false;

	public GuildBuffPanel(Stage stage)
	{
		// This call goes through the override below, so the rows are first built here, before the
		// panel is added to the stage.
		setSize(stage.getViewport().getWorldWidth() * 0.075f, stage.getViewport().getWorldHeight() * 0.5f);
		// Reads width and height after the previous call, so these two calls must stay in this order.
		setPosition(stage.getViewport().getWorldWidth() - getWidth(), stage.getViewport().getWorldHeight() * 0.425f - getHeight() / 2);
		stage.addActor(this);
	}

	/**
	 * Static so any code can request a rebuild without a panel reference; the next call to
	 * act(delta) rebuilds the rows.
	 */
	public static void markDirty()
	{
		GuildBuffPanel.dirty = true;
	}

	/**
	 * Rebuilds the rows when they were marked dirty.
	 * @param delta the time since the last frame
	 */
	@Override
	public final void act(float delta)
	{
		super.act(delta);
		if (dirty)
			rebuildEntries();
	}

	@Override
	public final void setSize(float width, float height)
	{
		super.setSize(width, height);
		// Every call rebuilds all rows, including the one made from the constructor.
		rebuildEntries();
	}

	private void rebuildEntries()
	{
		// Cleared first, so a markDirty during the rebuild is not lost.
		dirty = false;
		clearChildren();
		com.badlogic.gdx.utils.Array<GuildBuffState> entries = GuildManager.getGuildBuffList();

		// Creating each row for the guild buffs
		float row_height = getHeight() / 5;
		TimerManager.Timer timer = TimerManager.getTimerByKey(8, 1);
		// With a timer this starts false and keeps the loop running past the list until one
		// NO_STAMINA row with the timer's time has been added.
		boolean has_stamina_debuff = timer == null; //Without a timer there is no stamina debuff to show, else it is added at the latest as last row

		for (int i = 0; i < entries.size || !has_stamina_debuff; i++) {
			GuildBuffRow row;
			if (i < entries.size) {
				GuildBuffState entry = entries.get(i);
				//If the stamina debuff is not shown yet, show it with the timer's remaining time
				if (!has_stamina_debuff && entry.buff == GuildBuff.NO_STAMINA) {
					row = new GuildBuffRow(
							GuildBuff.NO_STAMINA.backgroundAsset.getRegion(),
							GuildBuff.NO_STAMINA.getDescription(),
							(int) (timer.remainingTime() / 1000)
					);
					has_stamina_debuff = true;
				} else {
					row = new GuildBuffRow(entry);
				}
			} else {
				row = new GuildBuffRow(
						GuildBuff.NO_STAMINA.backgroundAsset.getRegion(),
						GuildBuff.NO_STAMINA.getDescription(),
						(int) (timer.remainingTime() / 1000)
				);
				has_stamina_debuff = true;
			}
			row.setSize(getWidth() * 1.1f, row_height);
			// Rows stack downward from the top; with height = 500 and row.height = 100, row 0 sits at
			// 400 and row 2 at 200.
			row.setPosition(0, getHeight() - row.getHeight() * (i + 1));
			addActor(row);
		}

	}
}
