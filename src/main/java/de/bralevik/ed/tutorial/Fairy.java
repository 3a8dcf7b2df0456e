package de.bralevik.ed.tutorial;

import a.a.a.g;
import a.a.d;
import a.a.f;
import a.a.k;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.i;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.util.TimeUtil;
import de.bralevik.ed.util.particle.ParticleEffect;

/**
 * Guide sprite that flies over the stage. Every movement first clears the tweens running on actor,
 * so only one movement plays at a time.
 */
public final class Fairy extends e {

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
	public float orbitRadius = Gdx.graphics.c() * 0.8f;
	/**
	 * Home y position
	 */
	public float anchorY = Gdx.graphics.d() * 0.5f;
	private boolean interactive;
	private float elapsed = 0f;
	/**
	 * Ring of eight points around the area pointAt targets. Even indices are edge middles and odd
	 * ones are corners, in order.
	 */
	private Vector2[] orbitPoints = new Vector2[8];
	private com.badlogic.gdx.graphics.g2d.a_2<TextureAtlas.AtlasRegion> animation;
	private com.badlogic.gdx.f.a.b_2 touchTarget;
	private ParticleEffect particles;
	public Fairy actor;

	public Fairy(final Location location) {
		this(location, false);
	}

	public Fairy(final Location location, final boolean preloadSprites) {
		TextureAtlas.AtlasRegion[] sprites = AtlasRegionAsset.TUTORIAL_FAIRY.getRegions();

		if (preloadSprites)
			for (TextureAtlas.AtlasRegion sprite : sprites)
				if (!sprite.j()) sprite.a(true, false);

		animation = new com.badlogic.gdx.graphics.g2d.a_2<>(sprites);

		animation.b = com.badlogic.gdx.graphics.g2d.a_2.a_3.e;

		// All tweens target actor, which is always this fairy.
		actor = this;

		for (int i = 0; i < 8; i++) orbitPoints[i] = new Vector2();

		particles = ParticleAsset.FAIRY.createEffect();

		switch (location) {
			case GUILD_INVITE:
				c(200f * ConstantHolder.ScreenSize.scale, 200f * ConstantHolder.ScreenSize.scale);
				a(0f, ConstantHolder.ScreenSize.screenHeight);
				break;

			case TUTORIAL:
				c(100f * ConstantHolder.ScreenSize.scale, 100f * ConstantHolder.ScreenSize.scale);
				a(3000f, 3000f);
				// The TUTORIAL fairy flies straight to (orbitRadius, anchorY) and then starts
				// wandering.
				returnHome();
				break;

			case PREMIUMSHOP:
				c(200f * ConstantHolder.ScreenSize.scale, 200f * ConstantHolder.ScreenSize.scale);
				break;

			case PREFIGHT:
				c(200f * ConstantHolder.ScreenSize.scale, 200f * ConstantHolder.ScreenSize.scale);
				break;

			case DEATHDIALOG:
				c(200f * ConstantHolder.ScreenSize.scale, 200f * ConstantHolder.ScreenSize.scale);
				break;
		}

		touchTarget = new com.badlogic.gdx.f.a.b_2();
		touchTarget.c(k_3 * 3f, l_2 * 3f);
		touchTarget.a(-touchTarget.k_3 / 2f, -touchTarget.l_2 / 2f);
		// Touch stays off until setInteractive(true).
		touchTarget.f_3 = i.disabled;
		touchTarget.a(new com.badlogic.gdx.f.a.c.d() {
			@Override
			public void a(final com.badlogic.gdx.f.a.f event, final float x, final float y) {
				super.a(event, x, y);
				// A touch sets active only while interactive; setInteractive resets it to false.
				active = interactive;
			}
		});
		b(touchTarget);

		n sprite = new n(animation.a(elapsed));
		com.badlogic.gdx.f.a.b.b_2 fairy = new com.badlogic.gdx.f.a.b.b_2(sprite) {
			@Override
			public void a(final float delta) {
				super.a(delta);
				// Accumulated frame time selects the animation frame.
				elapsed += delta;
				sprite.a(animation.a(elapsed));
			}
		};

		fairy.c(k_3, l_2);
		fairy.b(-fairy.k_3 / 2f);
		fairy.d(-fairy.l_2 / 2f);
		b(fairy);
	}

	@Override
	public final void a(final float delta) {
		super.a(delta);
		particles.a(i_3, j_3);
		particles.a(delta);
	}

	@Override
	public final void a(final Batch batch, final float parentAlpha) {
		if (g_3) {
			// Particles are drawn before the children, so they appear behind the fairy.
			particles.a(batch);
			super.a(batch, parentAlpha);
		}
	}

	/**
	 * @param distX target x
	 * @param distY target y
	 */
	public final void moveTo(final float distX, final float distY) {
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
		// Clears earlier tweens so they cannot override this flight; what runs from the tween
		// callback.
		Main.actions.b(actor);

		d tween = d.a(actor, 1, time).a(distX, distY);
		tween.n = a.a.a.d.c;
		tween.i = 8;
		tween.h_3 = new f() {
			@Override
			public void a(final int type) {
				if (what != null)
					what.run();
			}
		};
		Main.actions.a(tween);
	}

	/**
	 * Points at the target actors
	 *
	 * @param targets the actors to point at (all of them)
	 */
	public final void pointAt(final com.badlogic.gdx.f.a.b_2... targets) {
		// Builds a box covering all non-null targets, then circles it. If every target is null,
		// the fairy just stops.
		Vector2 extend = null, pos = null;

		Main.actions.b(actor);
		P_();

		// Cleared so a later returnHome is not ignored.
		busy = false;

		Vector2 act;
		for (com.badlogic.gdx.f.a.b_2 na : targets) {
			if (na == null) continue;

			// A tile uses its camera-scaled size, centred on the stage, and the dungeon view
			// centres on it. Later targets extend this box.
			if (na instanceof BaseTile) {
				OrthographicCamera cam = FunctionalObject.CAMERA.get(OrthographicCamera.class);
				pos = new Vector2(
						Tutorial.getInstance().stage.b.b / 2f -
								na.k_3 / cam.m / 2f,
						Tutorial.getInstance().stage.b.c / 2f -
								na.l_2 / cam.m / 2f);
				extend = new Vector2(na.k_3 / cam.m,
						na.l_2 / cam.m);
				((DungeonScreen) Tutorial.getInstance().screen)
						.centerOn((BaseTile) na);
			} else {
				act = new Vector2();
				TimeUtil.stagePosition(na, act);

				if (pos == null) {
					pos = act;
					extend = new Vector2(na.k_3,
							na.l_2);
				} else {
					if (act.d < pos.d) {
						extend.d += pos.d - act.d;
						pos.d = act.d;
					} else if (act.d >= extend.d) extend.d += act.d -
							(pos.d + extend.d)
							+ na.k_3;

					if (act.e < pos.e) {
						extend.e += pos.e - act.e;
						pos.e = act.e;
					} else if (act.e >= extend.e)
						extend.e += act.e - (pos.e + extend.e)
								+ na.l_2;
				}
			}
		}

		if (pos != null) {
			final float eX = extend.d;
			final float eY = extend.e;

			float x = eX * 0.5f;
			float y = eY * 0.5f;

			// pos moves from the box corner to its centre, and x and y are the half extents. For
			// example, a box at (100,50) sized 40x20 gives centre (120,60) and points from
			// (100,50) to (140,70).
			pos.d += x;
			pos.e += y;

			orbitPoints[0].a(pos.d - x, pos.e);
			orbitPoints[1].a(pos.d - x, pos.e + y);
			orbitPoints[2].a(pos.d, pos.e + y);
			orbitPoints[3].a(pos.d + x, pos.e + y);
			orbitPoints[4].a(pos.d + x, pos.e);
			orbitPoints[5].a(pos.d + x, pos.e - y);
			orbitPoints[6].a(pos.d, pos.e - y);
			orbitPoints[7].a(pos.d - x, pos.e - y);

			// Only even points are checked, so the orbit starts from the edge middle nearest the
			// fairy.
			float max = Float.MAX_VALUE;

			int where = 0;

			// nearest corner or edge middle to start the orbit from
			for (int i = 0; i < 8; i++) {
				float dist;
				if (i % 2 == 0) {
					dist = Vector2
							.a(orbitPoints[i].d,
									orbitPoints[i].e, i_3,
									j_3);
					if (dist < max) {
						max = dist;
						where = i;
					}
				}
			}

			final int pass = where;

			d tween = d.a(actor, 1, 1.5f)
					.a(orbitPoints[where].d,
							orbitPoints[where].e);
			tween.n = a.a.a.a_2.c;
			tween.o = k.b;
			tween.h_3 = new f() {
				@Override
				public void a(final int count) {
					if (count == 8) {
						Main.actions
								.b(actor);

						d tw = d.a(actor, 1, 2.0f);
						tw.n = g.a;
						tw.o = k.b;
						tw = (d) tw.b(0.0f);

						tw.a(orbitPoints[pass].d,
								orbitPoints[pass].e);

						// Adds the other seven points in ring order after pass, wrapping from 8 to
						// 0. It stops on reaching pass again, so when pass is 0 it stops at once.
						for (int i = pass + 1; i <= 8; i++) {
							if (i == 8)
								i = 0;
							if (i == pass)
								break;
							tw.b(orbitPoints[i].d,
									orbitPoints[i].e);
						}

						Main.actions.a(tw);
					}
				}
			};
			Main.actions.a(tween);
		}
	}

	/**
	 * Flies back to the home position and starts wandering around it
	 */
	public final void returnHome() {
		// Ignored while busy, so repeated calls do not restart the flight. pointAt clears busy.
		if (busy) return;

		busy = true;
		Main.actions.b(actor);
		P_();
		d tween = d.a(actor, 1, 2.0f)
				.a(orbitRadius,
						anchorY);
		tween.n = a.a.a.a_2.c;
		tween.h_3 = new f() {
			@Override
			public void a(final int count) {
				if (count == 8) {
					wander();
				}
			}
		};
		Main.actions.a(tween);
	}

	/**
	 * Drifts loosely around the home position; pauses and repeats when done
	 */
	void wander() {
		P_();
		Main.actions.b(actor);

		// rand + 1 sets both the waypoint count and the duration factor. For example, rand 2 gives
		// three waypoints after the first target and three times a 1 to 3 duration.
		final int rand = MathUtils.a(0, 4);

		d tween = d
				.a(actor, 1,
						(rand + 1) * MathUtils.a(1f, 3f))
				.a(orbitRadius + orbitRadius * MathUtils.a(-0.1f, 0.1f),
						anchorY + orbitRadius * MathUtils.a(-0.1f, 0.1f));
		tween.n = a.a.a.d.c;
		tween.o = k.b;
		tween.h_3 = new WanderListener(this);

		for (int i = rand; i >= 0; i--)
			tween.b(orbitRadius + orbitRadius * MathUtils.a(-0.1f, 0.1f),
					anchorY + orbitRadius * MathUtils.a(-0.1f, 0.1f));

		Main.actions.a(tween);
	}

	/**
	 * Hovers closely around the home position; pauses and repeats when done
	 */
	void hover() {
		P_();
		Main.actions.b(actor);

		final int rand = MathUtils.a(0, 4);

		d tween = d
				.a(actor, 1,
						(rand + 1) * MathUtils.a(2f, 3f))
				.a(orbitRadius + orbitRadius * MathUtils.a(-0.025f, 0.025f),
						anchorY + orbitRadius * MathUtils.a(-0.025f, 0.025f));
		tween.n = a.a.a.d.c;
		tween.o = k.b;
		tween.h_3 = new HoverListener(this);

		for (int i = rand; i >= 0; i--)
			tween.b(orbitRadius + orbitRadius * MathUtils.a(-0.025f, 0.025f),
					anchorY + orbitRadius * MathUtils.a(-0.025f, 0.025f));

		Main.actions.a(tween);
	}

	public final void setInteractive(final boolean bol) {
		interactive = bol;
		// Drops any touch recorded while the previous setting was active.
		active = false;
		touchTarget.f_3 = bol ? i.enabled : i.disabled;
	}
}
