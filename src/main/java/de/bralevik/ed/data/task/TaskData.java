package de.bralevik.ed.data.task;

import java.util.ArrayList;

public final class TaskData
{
	/**
	 * Index n holds the numeral for n + 1, covering 1 to 10 only. Index 3 gives "IV".
	 */
	static final String[] romanNumerals = { "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X" };
	private static ArrayList<Task> levelTasks = new ArrayList<Task>();
	private static ArrayList<Task> traderTasks = new ArrayList<Task>();
	private static ArrayList<Task> monsterTasks = new ArrayList<Task>();
	private static ArrayList<Task> completedTasks = new ArrayList<Task>();

	public enum TaskType
	{
		LEVEL, TRADER, BLACKSMITH, MONSTER, CONSUMER, DIG, DIG_COAL, DIG_IRON, DIG_SAPPHIRE, DIG_EMERALD, DIG_GOLD, DIG_ROOT, DIG_AMETHYST, DIG_RUBY,
		COMPLETE_DAILY, COMPLETE_TUTORIAL, REGISTRATION, THIEF, CLEANER, CRAFT_WEAPON, CRAFT_ARMOR, DUNGEONLEVEL;
	}
}
