package de.bralevik.ed.ui;

import de.bralevik.ed.util.VarargsCallback;

final class ListenerHost$1 implements VarargsCallback
{
	final TabPanel host;

	ListenerHost$1(TabPanel listenerhost)
	{
		super();
		host = listenerhost;
	}

	/**
	 * args must hold at least one element, and the first must be a com.badlogic.gdx.scenes.scene2d.Touchable.
	 * Otherwise the access or the cast throws.
	 */
	public final void invoke(Object args[])
	{
		com.badlogic.gdx.scenes.scene2d.Touchable i = (com.badlogic.gdx.scenes.scene2d.Touchable)args[0];
		host.touchTarget.setTouchable(i);
	}
}
