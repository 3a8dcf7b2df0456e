/*
 * Drives an animated fairy guide as a scene2d group whose position is moved by tweens handed to
 * Main.actions. The constructor sizes and places it per Location and builds a looping sprite, a
 * particle trail and a larger touch area. flyTo, pointAt and returnHome each kill the fairy's
 * running tweens before starting a new one; returnHome hands over to wander, and wander and hover
 * then re-arm themselves through WanderListener and HoverListener, which queue a delayed scene2d
 * action that calls them again. A click on the touch area sets active only while
 * setInteractive(true) is in effect.
 */
package de.bralevik.ed.tutorial;

import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.particle.CustomParticleEffect;

public final class Fairy extends Group {

	/**
	 * Set by the touch area's click to the value of interactive and cleared by setInteractive, so
	 * it only turns true from a click while interaction is enabled.
	 */
	boolean active;

	public enum Location {

		TUTORIAL,
		PREMIUMSHOP,
		PREFIGHT,
		DEATHDIALOG,
		GUILD_INVITE
	}

	/**
	 * Whether the fairy is returning to or hovering at its home position
	 */
	public boolean busy;
	/**
	 * Home x position; also scales the random hovering offsets
	 */
	public float anchorX = Gdx.graphics.getWidth() * 0.8f;
	/**
	 * Home y position
	 */
	public float anchorY = Gdx.graphics.getHeight() * 0.5f;
	private boolean interactive;
	private float elapsed = 0f;
	/**
	 * Eight reusable points around the box that pointAt builds, starting at the middle of its left
	 * edge and going round through the corners and edge middles.
	 */
	private Vector2[] orbitPoints = new Vector2[8];
	private com.badlogic.gdx.graphics.g2d.Animation<TextureAtlas.AtlasRegion> animation;
	private com.badlogic.gdx.scenes.scene2d.Actor touchTarget;
	private CustomParticleEffect particles;
	/**
	 * Self reference used as the target of every tween and of every killTarget call.
	 */
	public Fairy actor;

	public Fairy(final Location location) {
		this(location, false);
	}

	public Fairy(final Location location, final boolean preloadSprites) {
		TextureAtlas.AtlasRegion[] sprites = AtlasRegionAsset.TUTORIAL_FAIRY.getRegions();

		// With preloadSprites the atlas frames are mirrored horizontally; the isFlipX check keeps
		// a second pass from flipping a frame back.
		if (preloadSprites)
			for (TextureAtlas.AtlasRegion sprite : sprites)
				if (!sprite.isFlipX()) sprite.flip(true, false);

		// Each frame lasts 0.1, and the loop plays forward and then backward.
		animation = new com.badlogic.gdx.graphics.g2d.Animation<>(0.1f, sprites);

		animation.setPlayMode(com.badlogic.gdx.graphics.g2d.Animation.PlayMode.LOOP_PINGPONG);

		actor = this;

		for (int i = 0; i < 8; i++) orbitPoints[i] = new Vector2();

		particles = ParticleAsset.FAIRY.createEffect();

		// Only GUILD_INVITE and TUTORIAL get a start position: GUILD_INVITE at x 0 on the top
		// edge, TUTORIAL far off at 3000, 3000 from where it flies in; the other locations keep
		// the default position and differ only in size.
		switch (location) {
			case GUILD_INVITE:
				setSize(200f * ConstantHolder.ScreenSize.scale, 200f * ConstantHolder.ScreenSize.scale);
				setPosition(0f, ConstantHolder.ScreenSize.screenHeight);
				break;

			case TUTORIAL:
				setSize(100f * ConstantHolder.ScreenSize.scale, 100f * ConstantHolder.ScreenSize.scale);
				setPosition(3000f, 3000f);
				// The TUTORIAL fairy flies straight to (anchorX, anchorY) and then starts
				// wandering.
				returnHome();
				break;

			case PREMIUMSHOP:
				setSize(200f * ConstantHolder.ScreenSize.scale, 200f * ConstantHolder.ScreenSize.scale);
				break;

			case PREFIGHT:
				setSize(200f * ConstantHolder.ScreenSize.scale, 200f * ConstantHolder.ScreenSize.scale);
				break;

			case DEATHDIALOG:
				setSize(200f * ConstantHolder.ScreenSize.scale, 200f * ConstantHolder.ScreenSize.scale);
				break;
		}

		touchTarget = new com.badlogic.gdx.scenes.scene2d.Actor();
		// The touch area is three times the fairy's size and centred on the group origin, e.g. a
		// 100 by 100 fairy gets a 300 by 300 area spanning -150 to 150; it stays untouchable until
		// setInteractive(true).
		touchTarget.setSize(getWidth() * 3f, getHeight() * 3f);
		touchTarget.setPosition(-touchTarget.getWidth() / 2f, -touchTarget.getHeight() / 2f);
		touchTarget.setTouchable(Touchable.disabled);
		touchTarget.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public void clicked(final com.badlogic.gdx.scenes.scene2d.InputEvent event, final float x, final float y) {
				super.clicked(event, x, y);
				active = interactive;
			}
		});
		addActor(touchTarget);

		// The Image holds its own TextureRegion, which act() repoints at the current keyframe each
		// frame, so the sprite animates without rebuilding the Image.
		TextureRegion sprite = new TextureRegion(animation.getKeyFrame(elapsed));
		com.badlogic.gdx.scenes.scene2d.ui.Image fairy = new com.badlogic.gdx.scenes.scene2d.ui.Image(sprite) {
			@Override
			public void act(final float delta) {
				super.act(delta);
				elapsed += delta;
				sprite.setRegion(animation.getKeyFrame(elapsed));
			}
		};

		fairy.setSize(getWidth(), getHeight());
		// Centring the sprite on the group origin makes the group's position, and so every tween
		// target, the fairy's centre.
		fairy.setX(-fairy.getWidth() / 2f);
		fairy.setY(-fairy.getHeight() / 2f);
		addActor(fairy);
	}

	@Override
	public final void act(final float delta) {
		super.act(delta);
		// The particle effect is not a child actor, so it is moved to the group position and
		// advanced here by hand.
		particles.setPosition(getX(), getY());
		particles.update(delta);
	}

	@Override
	public final void draw(final Batch batch, final float parentAlpha) {
		if (isVisible()) {
			// Particles are drawn before the children so they appear behind the sprite; nothing is
			// drawn while the group is hidden.
			particles.draw(batch);
			super.draw(batch, parentAlpha);
		}
	}

	/**
	 * @param distX target x
	 * @param distY target y
	 */
	public final void moveTo(final float distX, final float distY) {
		// Flies over a duration of 1 with nothing run afterwards.
		flyTo(distX, distY, 1, null);
	}

	/**
	 * Flies to the specified coordinates in the specified time, then runs the
	 * runnable
	 *
	 * @param distX target x
	 * @param distY target y
	 * @param time  how long to fly
	 * @param what  what to run after the op, may be null
	 */
	public final void flyTo(final float distX, final float distY, final float time,
							final Runnable what) {
		// Running tweens on the fairy are killed first so the new flight does not compete with an
		// old one.
		Main.actions.killTarget(actor);

		Tween tween = Tween.to(actor, 1, time).target(distX, distY);
		tween.ease(aurelienribon.tweenengine.equations.Cubic.INOUT);
		// The callback fires only on completion, and what is skipped when null.
		tween.setCallbackTriggers(TweenCallback.COMPLETE);
		tween.setCallback(new TweenCallback() {
			@Override
			public void onEvent(final int type, BaseTween<?> source) {
				if (what != null)
					what.run();
			}
		});
		Main.actions.add(tween);
	}

	/**
	 * Points at the target actors
	 *
	 * @param targets the actors to point at (all of them)
	 */
	public final void pointAt(final com.badlogic.gdx.scenes.scene2d.Actor... targets) {
		Vector2 extend = null, pos = null;

		// Removes running tweens and any pending delayed wander or hover restart, and clears busy
		// so a later returnHome is not ignored.
		Main.actions.killTarget(actor);
		clearActions();

		busy = false;

		Vector2 act;
		for (com.badlogic.gdx.scenes.scene2d.Actor na : targets) {
			// Null targets are skipped; with no non-null target, pos stays null and the fairy does
			// not move.
			if (na == null) continue;

			// A tile is shown at the stage centre once the camera centres on it, so its box is
			// placed there with its size divided by the camera zoom; this replaces any box built
			// from earlier targets rather than merging with it.
			if (na instanceof BaseTile) {
				OrthographicCamera cam = FunctionalObject.CAMERA.get(OrthographicCamera.class);
				pos = new Vector2(
						Tutorial.getInstance().stage.getWidth() / 2f -
								na.getWidth() / cam.zoom / 2f,
						Tutorial.getInstance().stage.getHeight() / 2f -
								na.getHeight() / cam.zoom / 2f);
				extend = new Vector2(na.getWidth() / cam.zoom,
						na.getHeight() / cam.zoom);
				((DungeonScreen) Tutorial.getInstance().screen)
						.centerOn((BaseTile) na);
			} else {
				act = new Vector2();
				// Other actors are measured in stage coordinates and merged into one bounding box:
				// the first sets pos and extend, and each later one can grow them.
				TimeUtil.stagePosition(na, act);

				if (pos == null) {
					pos = act;
					extend = new Vector2(na.getWidth(),
							na.getHeight());
				} else {
					// Example: box at (100, 100) sized (50, 50) and an actor at (80, 120) sized 40
					// by 10; x lies left of the box, so extend.x grows by 20 to 70 and pos.x
					// becomes 80, while the actor's y range 120 to 130 lies inside, so y is
					// unchanged.
					if (act.x < pos.x) {
						extend.x += pos.x - act.x;
						pos.x = act.x;
					} else if (act.x + na.getWidth() >= pos.x + extend.x) extend.x += act.x -
							(pos.x + extend.x)
							+ na.getWidth();

					if (act.y < pos.y) {
						extend.y += pos.y - act.y;
						pos.y = act.y;
					} else if (act.y + na.getHeight() >= pos.y + extend.y)
						extend.y += act.y - (pos.y + extend.y)
								+ na.getHeight();
				}
			}
		}

		if (pos != null) {
			final float eX = extend.x;
			final float eY = extend.y;

			float x = eX * 0.5f;
			float y = eY * 0.5f;

			// pos moves to the box centre and x, y are the half sizes, so the eight points sit on
			// the box edges.
			pos.x += x;
			pos.y += y;

			orbitPoints[0].set(pos.x - x, pos.y);
			orbitPoints[1].set(pos.x - x, pos.y + y);
			orbitPoints[2].set(pos.x, pos.y + y);
			orbitPoints[3].set(pos.x + x, pos.y + y);
			orbitPoints[4].set(pos.x + x, pos.y);
			orbitPoints[5].set(pos.x + x, pos.y - y);
			orbitPoints[6].set(pos.x, pos.y - y);
			orbitPoints[7].set(pos.x - x, pos.y - y);

			float max = Float.MAX_VALUE;

			int where = 0;

			// nearest corner or edge middle to start the orbit from
			for (int i = 0; i < 8; i++) {
				float dist;
				// Only even indices, the four edge middles, are compared with the fairy's
				// position; on a tie the lower index is kept.
				if (i % 2 == 0) {
					dist = Vector2
							.dst(orbitPoints[i].x,
									orbitPoints[i].y, getX(),
									getY());
					if (dist < max) {
						max = dist;
						where = i;
					}
				}
			}

			final int pass = where;

			// The fairy first swings to the chosen start point over 1.5 with overshooting Back
			// easing.
			Tween tween = Tween.to(actor, 1, 1.5f)
					.target(orbitPoints[where].x,
							orbitPoints[where].y);
			tween.ease(aurelienribon.tweenengine.equations.Back.INOUT);
			tween.path(TweenPaths.catmullRom);
			tween.setCallback(new TweenCallback() {
				@Override
				public void onEvent(final int count, BaseTween<?> source) {
					// When this tween reports event type 8, it is replaced by an endless orbit
					// tween.
					if (count == 8) {
						Main.actions
								.killTarget(actor);

						Tween tw = Tween.to(actor, 1, 2.0f);
						tw.ease(Linear.INOUT);
						tw.path(TweenPaths.catmullRom);
						// repeatYoyo makes the orbit run forward and then back, with no pause,
						// until it is killed.
						tw = (Tween) tw.repeatYoyo(Tween.INFINITY, 0.0f);

						tw.target(orbitPoints[pass].x,
								orbitPoints[pass].y);

						// Waypoints run from the point after pass round to the one before it,
						// wrapping 8 to 0, and the target is pass itself; e.g. pass 2 visits 3, 4,
						// 5, 6, 7, 0, 1 and ends at 2, one full lap.
						for (int i = pass + 1; i <= 8; i++) {
							if (i == 8)
								i = 0;
							if (i == pass)
								break;
							tw.waypoint(orbitPoints[i].x,
									orbitPoints[i].y);
						}

						Main.actions.add(tw);
					}
				}
			});
			Main.actions.add(tween);
		}
	}

	/**
	 * Flies back to the home position and starts wandering around it
	 */
	public final void returnHome() {
		// While busy, a second call is ignored; busy stays set through wandering and is cleared
		// only by pointAt.
		if (busy) return;

		busy = true;
		Main.actions.killTarget(actor);
		clearActions();
		// After 2.0 with Back easing, event type 8 from this tween starts wander.
		Tween tween = Tween.to(actor, 1, 2.0f)
				.target(anchorX,
						anchorY);
		tween.ease(aurelienribon.tweenengine.equations.Back.INOUT);
		tween.setCallback(new TweenCallback() {
			@Override
			public void onEvent(final int count, BaseTween<?> source) {
				if (count == 8) {
					wander();
				}
			}
		});
		Main.actions.add(tween);
	}

	/**
	 * Drifts loosely around the home position; pauses and repeats when done
	 */
	void wander() {
		// Clearing actions drops a delayed restart still waiting from WanderListener or
		// HoverListener.
		clearActions();
		Main.actions.killTarget(actor);

		// rand sets both the waypoint count, rand + 1, and the duration, rand + 1 times 1 to 3, so
		// between 1 and 15.
		final int rand = MathUtils.random(0, 4);

		// Both offsets scale with anchorX, e.g. anchorX 800 allows up to 80 either way on each
		// axis.
		Tween tween = Tween
				.to(actor, 1,
						(rand + 1) * MathUtils.random(1f, 3f))
				.target(anchorX + anchorX * MathUtils.random(-0.1f, 0.1f),
						anchorY + anchorX * MathUtils.random(-0.1f, 0.1f));
		tween.ease(aurelienribon.tweenengine.equations.Cubic.INOUT);
		tween.path(TweenPaths.catmullRom);
		// WanderListener queues the next wander after a short pause once this tween reports event
		// type 8.
		tween.setCallback(new WanderListener(this));

		for (int i = rand; i >= 0; i--)
			tween.waypoint(anchorX + anchorX * MathUtils.random(-0.1f, 0.1f),
					anchorY + anchorX * MathUtils.random(-0.1f, 0.1f));

		Main.actions.add(tween);
	}

	/**
	 * Hovers closely around the home position; pauses and repeats when done
	 */
	void hover() {
		clearActions();
		Main.actions.killTarget(actor);

		// Same scheme as wander with a smaller spread of 2.5% of anchorX and a duration of rand +
		// 1 times 2 to 3, so between 2 and 15.
		final int rand = MathUtils.random(0, 4);

		Tween tween = Tween
				.to(actor, 1,
						(rand + 1) * MathUtils.random(2f, 3f))
				.target(anchorX + anchorX * MathUtils.random(-0.025f, 0.025f),
						anchorY + anchorX * MathUtils.random(-0.025f, 0.025f));
		tween.ease(aurelienribon.tweenengine.equations.Cubic.INOUT);
		tween.path(TweenPaths.catmullRom);
		tween.setCallback(new HoverListener(this));

		for (int i = rand; i >= 0; i--)
			tween.waypoint(anchorX + anchorX * MathUtils.random(-0.025f, 0.025f),
					anchorY + anchorX * MathUtils.random(-0.025f, 0.025f));

		Main.actions.add(tween);
	}

	public final void setInteractive(final boolean bol) {
		interactive = bol;
		// Changing interactivity drops any click registered before, and the touch area accepts
		// input only while bol is true.
		active = false;
		touchTarget.setTouchable(bol ? Touchable.enabled : Touchable.disabled);
	}
}
