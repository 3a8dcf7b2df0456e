package de.bralevik.ed.ui;

import de.bralevik.ed.util.SoundClickListener;

final class ListenerHost$2 extends SoundClickListener
{

	final ListenerHost host;
	final ListenerHost.ListenerState state;

	ListenerHost$2(ListenerHost listenerHost, ListenerHost.ListenerState liststate)
	{
		super();
        host = listenerHost;
		state = liststate;
	}

	/**
	 * While state.blocked is set, the click is dropped whole. That includes the super call and the
	 * forward to the host.
	 */
	public final void a(com.badlogic.gdx.f.a.f event, float x, float y)
	{
		if(!state.blocked)
		{
			super.a(event, x, y);
			ListenerHost.access$3100(host, state);
		}
	}
}
