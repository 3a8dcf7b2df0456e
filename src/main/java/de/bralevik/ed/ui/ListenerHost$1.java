package de.bralevik.ed.ui;

import de.bralevik.ed.util.VarargsCallback;

final class ListenerHost$1 implements VarargsCallback
{
	final ListenerHost host;

	ListenerHost$1(ListenerHost listenerhost)
	{
		super();
		host = listenerhost;
	}

	/**
	 * args must hold at least one element, and the first must be a com.badlogic.gdx.f.a.i.
	 * Otherwise the access or the cast throws.
	 */
	public final void invoke(Object args[])
	{
		com.badlogic.gdx.f.a.i i = (com.badlogic.gdx.f.a.i)args[0];
		host.touchTarget.f_3 = i;
	}
}
