package de.bralevik.ed.guild.buffs;

import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.util.TimerManager;

public final class GuildBuffState {
	// Fields
	public final GuildBuff buff;
	public final long endTime;
	
	/**Constructs a new {@link GuildBuffState} from an existing {@link GuildBuff} and an end time
	 * @param buff The {@link GuildBuff} for this state
	 * @param endTime The end time of this state, in seconds. */
	public GuildBuffState(GuildBuff buff, long endTime) {
		super();
		this.buff = buff;
		this.endTime = endTime;
	}
	
	/**Constructs a new {@link GuildBuffState} from its raw parameters
	 * @param buffId The ID of the guild buff this state is for
	 * @param endTime The end time of this state, in seconds. */
	public GuildBuffState(int buffId, long endTime) {
		this(GuildBuff.fromTypeId(buffId), endTime);
	}
	
	// API
	public final int getRemainingSeconds() {
		// Server time is divided by 1000 to match endTime, which is in seconds. The result goes
		// negative once the state has ended: endTime 1000 at server time 1002000 gives -2.
		return (int)(this.endTime - TimerManager.getServerTime()/1000L);
	}
}
