package de.bralevik.ed.ui;

import de.bralevik.ed.util.SoundClickListener;

final class ListenerHost$2 extends SoundClickListener
{

	final TabPanel host;
	final TabPanel.ListenerState state;

	ListenerHost$2(TabPanel listenerHost, TabPanel.ListenerState liststate)
	{
		super();
        host = listenerHost;
		state = liststate;
	}

	/**
	 * While state.blocked is set, the click is dropped whole. That includes the super call and the
	 * forward to the host.
	 */
	public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
	{
		if(!state.blocked)
		{
			super.clicked(event, x, y);
			host.selectTab(state);
		}
	}
}
