package de.bralevik.ed.pvp.fight;

import a.a.a_2;
import a.a.c_2;
import a.a.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.math.l;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ParticleAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.AvatarData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.pvp.listener.PvpListener;
import de.bralevik.ed.pvp.minion.MinionSkills;
import de.bralevik.ed.pvp.minion.Minions;
import de.bralevik.ed.pvp.opponent.MinionSkillState;
import de.bralevik.ed.pvp.opponent.OpponentMinion;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.TweenBar;
import de.bralevik.ed.ui.fight.FightStartEffect;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.AuraActor;
import de.bralevik.ed.util.HpCalculator;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.effects.BounceEffect;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.particle.ParticleEffect;

import java.util.ArrayList;

public final class FighterGroup extends f {
	public SkillButton selectedSkill;
	public e currentAction;
	protected boolean holdOn;
	public boolean fastForward;

	private com.badlogic.gdx.f.a.b.b_2 attackIcon;
	private TweenBar hpBar;
	private float infoBarWidth;
	private ShadowLabel hpLabel;
	private f infoBar;

	private boolean slowed;
	private boolean stopped;
	private boolean poisoned;
	private float slowFactor;

	protected com.badlogic.gdx.utils.a_2<ParticleEffect> particles = new com.badlogic.gdx.utils.a_2<>();
	protected com.badlogic.gdx.utils.a_2<SkillButton> skills = new com.badlogic.gdx.utils.a_2<>();

	private boolean showInfo = false;
	public boolean autoFight = true;

	private com.badlogic.gdx.utils.a_2<StatusEffect> statusEffects = new com.badlogic.gdx.utils.a_2<>();
	public com.badlogic.gdx.utils.a_2<SkillButton> skillSlots = new com.badlogic.gdx.utils.a_2<>();
	public boolean tooltipMode = false;

	private float scale = 1;

	public boolean dead;
	public boolean paused;
	private float speedBonus = 0;
	public boolean idle = true;

	private boolean boss = false;

	private int health;
	protected int damage;
	public int maxHealth;

	private int armor;
	private com.badlogic.gdx.f.a.b.b_2 avatarImage;
	PvpListener fightListener;
	private String name;
	private boolean facingLeft;

	private AuraActor sprite;
	private boolean flipped;
	private float spriteScale;

	public FighterGroup(Minions.Minion minion, PvpListener listener) {
		showInfo = true;
		maxHealth = minion.attack.random();
		health = maxHealth;
		armor = 0;

		sprite = new AuraActor(minion.enemyType.getRegion());
		flipped = minion.enemyType.flippedH;
		spriteScale = minion.enemyType.scale;

		fightListener = listener;
		facingLeft = true;

		spriteScale = minion.enemyType.scale;
		damage = minion.health.random();
		scale = 2f / minion.divisor;

		for (MinionSkills.SkillLevel skillLevel : minion.getSkillLevels(minion.tier.random())) {
			skills.a(new SkillButton(skillLevel, minion.health.random(), 0));
		}
		EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_MINION_HOLDON, new VarargsCallback() {
			@Override
			public void invoke(Object... args) {
				holdOn = (Boolean)args[0];
			}
		}, true);
	}

	public FighterGroup(com.badlogic.gdx.f.a.b.b_2 avatarImage, int damage, int armor, int maxHealth, PvpListener listener, String name, int critBonus) {
		super();
		this.avatarImage = avatarImage;
		this.armor = armor;
		this.maxHealth = maxHealth;
		autoFight = false;

		fightListener = listener;
		this.name = name;

		facingLeft = false;

		health = this.maxHealth;

		skills.a(new SkillButton(MinionSkills.SkillLevel.NORMAL1, damage, critBonus));
		skills.a(new SkillButton(MinionSkills.SkillLevel.HEAVY1, damage, critBonus));
	}

	public FighterGroup(final PvpListener listener) {
		int physicalDamage = (int)(ItemInventory.getOrCreateEquip(ItemData.Type.ARMOR).value * GuildManager.getMoonstoneMultiplier());
		int weaponDamage = (int)(ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON).value * GuildManager.getMoonstoneMultiplier());

		maxHealth = HpCalculator.calcMaxHp();

		this.armor = physicalDamage;
		this.name = Storage.StringValue.NAME.value;

		// An active CRITSTRIKE effect adds 10 to the crit bonus of both basic attacks.
		byte critBonus = AvatarData.isEffectActive(AvatarData.AvatarEffect.CRITSTRIKE) ? (byte)10 : 0;

		skills.a(new SkillButton(MinionSkills.SkillLevel.NORMAL1, weaponDamage, critBonus));
		skills.a(new SkillButton(MinionSkills.SkillLevel.HEAVY1, weaponDamage, critBonus));

		health = maxHealth;
		this.avatarImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
		this.fightListener = listener;
		this.name = Storage.StringValue.NAME.value;
		facingLeft = true;
	}

	public FighterGroup(final PvpListener listener, byte difficulty) {
		ArrayList<SkillItem> items = ItemInventory.getEquippedSkillItems();

		int physicalDamage = (int)(ItemInventory.getOrCreateEquip(ItemData.Type.ARMOR).value * GuildManager.getMoonstoneMultiplier());
		int weaponDamage = (int)(ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON).value * GuildManager.getMoonstoneMultiplier());
		maxHealth = HpCalculator.calcMaxHp();

		this.armor = physicalDamage;
		this.name = Storage.StringValue.NAME.value;

		byte critBonus = AvatarData.isEffectActive(AvatarData.AvatarEffect.CRITSTRIKE) ? (byte)10 : 0;

		SkillButton normal = new SkillButton(MinionSkills.SkillLevel.NORMAL1, weaponDamage, critBonus);
		skills.a(normal);
		skills.a(new SkillButton(MinionSkills.SkillLevel.HEAVY1, weaponDamage, critBonus));

		if (TutorialPhase.START.isActive()) {
			// In the tutorial start phase the player's normal attack begins charged.
			normal.setCharged(true);
		}

		// five empty skill slots, filled by the equipped skill items below
		for (int i = 0; i < 5; i++) {
			skills.a(new SkillButton());
		}
		for (SkillItem item : items) {
			// Indices 0 and 1 hold the normal and heavy attacks, so a skill item's slot is offset
			// by 2 into the five placeholders.
			skills.a(item.slot + 2, new SkillButton(item, weaponDamage));
		}

		health = maxHealth;
		this.avatarImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
		this.fightListener = listener;
		this.name = Storage.StringValue.NAME.value;
		facingLeft = true;

		EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_PLAYER_HOLDON, new VarargsCallback() {
			@Override
			public void invoke(Object... objects) {
				holdOn = (Boolean)objects[0];
			}
		}, true);
	}

	public FighterGroup(OpponentMinion opponent, PvpListener listener) {
		super();
		showInfo = true;

		// The sprite is built only when the opponent has none yet, and it is stored on the
		// opponent. Later groups for the same opponent reuse that actor.
		if (opponent.sprite == null) {
			n texture = new n(opponent.minion.enemyType.getRegion());
			texture.a(true, false);
			opponent.sprite = new AuraActor(texture);
		}

		sprite = opponent.sprite;
		armor = 0;
		maxHealth = opponent.hp;
		health = maxHealth;
		autoFight = false;

		this.fightListener = listener;

		facingLeft = false;
		flipped = opponent.enemyType.flippedH;

		spriteScale = opponent.enemyType.scale;

		damage = opponent.damage;
		scale = 2f / opponent.minion.divisor;
		boss = opponent.isDead;

		for (MinionSkills.SkillLevel skillLevel : opponent.minion.getSkillLevels(opponent.minionLevel)) {
			SkillButton skill = new SkillButton(skillLevel, opponent.damage, 0);
			skills.a(skill);
			// In the tutorial start phase the enemy's skills begin uncharged.
			if (TutorialPhase.START.isActive()) {
				skill.setCharged(false);
			}
		}
		EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_ENEMY_HOLDON, new VarargsCallback() {
			@Override
			public void invoke(Object... args) {
				holdOn = (Boolean)args[0];
			}
		}, true);
		EventBus.subscribe(EventBus.EventType.TUTORIAL_FIGHT_FAIRY_ULTIMATE_DESTRUCTION_SPELL_CALL, new VarargsCallback() {
			@Override
			public void invoke(Object... args) {
				// Tutorial damage goes straight to applyDamage without the armor step, and it is
				// never a crit.
				applyDamage((int)args[0], false);
				spawnParticle((ParticleEffect)args[1]);
				SoundAsset.THUNDER.play();
			}
		}, true);
		EventBus.register(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_ENEMY, (sprite));
	}

	@Override
	public final void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		for (int i = 0; i < particles.b; i++){
			ParticleEffect e = particles.a(i);
			float delta = Gdx.graphics.g();
			if (fastForward) {
				delta *= 2;
			}
			e.a(batch, delta);
			if (e.b()){
				particles.b(i);
				// Stepping i back keeps the loop from skipping the entry that follows a finished
				// effect.
				i--;
			}
		}
	}

	@Override
	public final void c(float targetWidth, float targetHeight) {
		super.c(targetWidth, targetHeight);
		if (showInfo) {
			com.badlogic.gdx.f.a.b.b_2 back = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.MONSTER_INFO.getRegion());

			ActorScaling.fitToBounds(back, this.k_3, this.l_2);
			b(back);

			infoBar = new f();
			infoBar.c(back.k_3 * 0.82f, back.l_2);
			infoBar.a(back.k_3 / 2f - infoBar.k_3 / 2f, 0);
			infoBar.l();
			b(infoBar);
			infoBarWidth = infoBar.k_3;

			attackIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.MONSTER_INFO_ATK.getRegion());
			ActorScaling.fitToParent(attackIcon, back);

			attackIcon.a(infoBar.k_3 / 2f - attackIcon.k_3 / 2f, infoBar.l_2 / 2f - attackIcon.l_2 / 2f);
			infoBar.b(attackIcon);

			com.badlogic.gdx.f.a.b.b_2 hp = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HP.getRegion());
			ActorScaling.fitToBounds(hp, this.k_3 * 0.18f, this.l_2 * 0.18f);
			hp.a(0, 0);

			hpLabel = new ShadowLabel(NumberFormatter.formatCompact(maxHealth), FontAsset.ROUNDS.createDefaultStyle());
			hpLabel.c(hp.k_3, hp.l_2 * 0.9f);
			hpLabel.a(hp.i_3 + hp.k_3 / 2f - hpLabel.k_3/ 2f, hp.j_3 + hp.l_2 / 2f - hpLabel.l_2 / 2f);
			hpLabel.c(1);
			LabelScaler.fitToBounds(hpLabel);
			float originY = l_2 - hp.l_2;
			float spaceY = originY;
			sprite.setScaledSize(this.k_3, spaceY, spriteScale);
			sprite.a(this.k_3 / 2f - sprite.k_3 / 2f, l_2 * 0.05f);
			sprite.m();
			b(sprite);
			b(hp);
			b(hpLabel);

			com.badlogic.gdx.f.a.b.b_2 dmg = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_DMG.getRegion());
			ActorScaling.fitToBounds(dmg, this.k_3 * 0.18f, this.l_2 * 0.18f);
			dmg.a(this.k_3 - dmg.k_3, 0);
			b(dmg);

			ShadowLabel dmgLabel = new ShadowLabel(NumberFormatter.formatCompact(damage), FontAsset.ROUNDS.createDefaultStyle());
			dmgLabel.c(dmg.k_3, dmg.l_2 * 0.9f);
			dmgLabel.a(dmg.i_3 + dmg.k_3 / 2f - dmgLabel.k_3/ 2f, dmg.j_3 + dmg.l_2 / 2f - dmgLabel.l_2 / 2f);
			dmgLabel.c(1);
			LabelScaler.fitToBounds(dmgLabel);
			b(dmgLabel);

			f holeHolder = new f();
			holeHolder.c(this.k_3 * 0.8f, this.l_2 * 0.2f);
			holeHolder.a(facingLeft ? this.k_3 * 0.2f : 0, 0);
			b(holeHolder);

			if(boss) {
				final ParticleEffect aura = ParticleAsset.BOSSAURA.createEffect();
				a(new com.badlogic.gdx.f.a.a_2() {
					@Override
					public final boolean a(float delta) {
						l position = FighterGroup.this.b(new l(FighterGroup.this.k_3 / 2f, FighterGroup.this.l_2 * 0.1f));
						aura.a(position.d, position.e);
						aura.b(1.5f);
						particles.a(aura);

						return true;
					}
				});
			}
		} else {
			com.badlogic.gdx.f.a.b.b_2 background = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.CONTAINER_SPRITE_PORTRAIT2.getTexture());
			ActorScaling.fitToParent(background, this);

			background.a(facingLeft ? 0 : k_3 - background.k_3, l_2 / 2 - background.l_2 / 2);
			b(background);

			avatarImage.c(background.k_3 * 0.75f, background.l_2 * 0.75f);
			avatarImage.a(background.i_3 + background.k_3 / 2f - avatarImage.k_3 * 0.515f, background.l_2 / 2f - avatarImage.l_2 * 0.4875f);
			avatarImage.f_3 = com.badlogic.gdx.f.a.i.disabled;

			b(avatarImage);

			com.badlogic.gdx.f.a.b.b_2 sourceImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
			ActorScaling.fitToBounds(sourceImage, k_3 * 0.15f, l_2 * 0.45f);
			sourceImage.b(facingLeft ? background.k_3 * 0.85f: k_3 - background.k_3 * 0.85f - sourceImage.k_3);
			b(sourceImage);

			com.badlogic.gdx.f.a.b.b_2 icon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_HP.getRegion());
			ActorScaling.fitToWidth(icon, sourceImage.l_2 * 0.8f);
			icon.a(sourceImage.i_3 + sourceImage.k_3 / 2f - icon.k_3 / 2f, sourceImage.j_3 + sourceImage.l_2 / 2f - icon.l_2 / 2f);
			b(icon);

			hpBar = new TweenBar();

			hpBar.c((this.k_3 - background.k_3 * 0.75f) * 0.55f, sourceImage.l_2 * 0.9f);
			hpBar.a(facingLeft ? sourceImage.i_3 + sourceImage.k_3 * 0.6f : sourceImage.i_3 + sourceImage.k_3 * 0.4f - hpBar.k_3, sourceImage.j_3 + sourceImage.l_2 / 2f - hpBar.l_2 / 2f);
			hpBar.setValues(health, maxHealth);
			hpBar.setPadding(0.035f, 0.0325f, 0.19f, 0.19f);
			hpBar.setBarRegion(AtlasRegionAsset.HEALTH.getRegion());

			n healthBar;

			healthBar = new n(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
			if (!facingLeft) {
				healthBar.a(true, false);
			}
			hpBar.setBackground(healthBar);
			hpBar.setShow(TweenBar.SHOW.CUR_MAX);
			hpBar.q();
			hpBar.j(0.25f);
			if (!facingLeft) {
				hpBar.setAlignment(TweenBar.Alignment.RIGHT_TO_LEFT);
			}
			hpBar.setTextColor(com.badlogic.gdx.graphics.b_2.c);
			b(hpBar);
			hpBar.b(0);
			EventBus.register(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_CHARACTER, hpBar);

			ShadowLabel nameLabel = new ShadowLabel(name, FontAsset.ROUNDS.createDefaultStyle());
			nameLabel.c(k_3 - background.k_3 - 5 * ConstantHolder.ScreenSize.scale, l_2 * 0.3f);
			nameLabel.a(facingLeft ? k_3 - nameLabel.k_3 : 0, sourceImage.l_2);

			nameLabel.c(facingLeft ? 8 : 16);
			LabelScaler.fitToBounds(nameLabel);
			b(nameLabel);

			f attackPane = new f();
			if (facingLeft) {
				attackPane.c(k_3 - hpBar.i_3 - hpBar.k_3, hpBar.l_2);
				attackPane.a(hpBar.i_3 + hpBar.k_3, hpBar.j_3);
			} else {
				attackPane.c(hpBar.i_3, hpBar.l_2);
				attackPane.a(0, hpBar.j_3);
			}
			b(attackPane);

			// The first two skills are the basic attacks and go into the attack pane. Every index
			// from 2 goes into the skill window.
			for (int i = 0; i < skills.b && i < 2; i++) {
				SkillButton skillButton = skills.a(i);
				skillButton.c(attackPane.k_3 / 2f, attackPane.l_2);
				skillButton.a(facingLeft ? skillButton.k_3 * i : attackPane.k_3 - skillButton.k_3 * (i + 1), 0);
				attackPane.b(skillButton);
			}
			EventBus.register(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_ATTACK_AREA, attackPane);

			if (skills.b > 0) {
				f skillWindow = new f();
				skillWindow.c(ConstantHolder.ScreenSize.screenWidth - k_3, hpBar.l_2 * 1.75f);
				skillWindow.a(ConstantHolder.ScreenSize.screenWidth - skillWindow.k_3, 0);
				b(skillWindow);

				f skillPaneOuter = new f();
				skillPaneOuter.c(skillWindow.k_3 * 0.8f, skillWindow.l_2);
				skillWindow.b(skillPaneOuter);

				for (int i = 2; i < skills.b; i++) {
					final SkillButton skillButton = skills.a(i);

					// Each skill button takes a sixth of the pane width and is spaced at 1.1 times
					// that width. A 600 wide pane gives 100 wide buttons at x 0, 110, 220 and so
					// on.
					skillButton.c(skillPaneOuter.k_3 / 6f, skillPaneOuter.l_2);
					skillButton.a(skillButton.k_3 * 1.1f * (i - 2), 0);
					if (skillButton.isPlayer) {
						skillButton.a(new SoundClickListener() {
							@Override
							public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
								super.a(event, x, y);
								if (!tooltipMode && !dead && skillButton.isReady()) {
									final MinionSkillState skillState = skillButton.skillState;
									// autoPlay skills fire on click. Other skills are only
									// highlighted and kept in selectedSkill, and a second click on
									// the same button clears the selection.
									if (skillButton.autoPlay) {
										if (skillButton.level.targetsAllies) {
											// a triggered self-effect is not used at full health
											if (skillState.triggered && health == maxHealth) {
												return;
											}
											skillButton.useCharge();
											finishSkill(skillState);
											applyEffect(skillState);
											clearSkillSlots();
										} else if (skillState.isSkillActive()) {
											if (fightListener.canUseSkill(skillState)) {
												skillButton.useCharge();
												clearSkillSlots();
												finishSkill(skillState);
											}
										} else {
											if (fightListener.canCastSkill(skillState)) {
												skillButton.useCharge();
												clearSkillSlots();
												finishSkill(skillState);
											}
										}
									} else {
										if (selectedSkill != null) {
											if (selectedSkill == skillButton) {
												skillButton.unhighlight();
												selectedSkill = null;
											} else {
												selectedSkill.unhighlight();
												selectedSkill = skillButton;
												skillButton.highlight();
											}
										} else {
											skillButton.highlight();
											selectedSkill = skillButton;
										}
									}
								} else if (tooltipMode) {
									new TooltipPanel(skillButton, skillButton.k_3 * 3f, KeySet.FIGHT_AUTOFIGHTTOOLTIP.get());
								}
							}
						});
					}
					skillSlots.a(skillButton);
					skillPaneOuter.b(skillButton);
					if (i == skills.b - 1) {
						float lastX = skillButton.i_3;
						skillPaneOuter.e(lastX + skillButton.k_3);
					}
				}

				skillPaneOuter.a(skillWindow.k_3 / 2f - skillPaneOuter.k_3 / 2f, 0);
				EventBus.register(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_SKILL_AREA, skillPaneOuter);
			}

		}
	}

	@Override
	public final void a(float delta) {
		// idle or paused skips the whole update, including the superclass step. The dead check
		// comes after that step, so for a dead fighter only effects and charging stop.
		if (idle || paused) {
			return;
		} else {
			super.a(delta);
		}
		if (dead) {
			return;
		}
		// Fast-forward doubles time here and, separately, for particles in the draw step.
		if (fastForward) {
			delta *= 2f;
		}
		for (StatusEffect effect : statusEffects) {
			// An effect's first trigger happens on the first act after it was added, not at the
			// moment applyEffect adds it.
			if (!effect.started) {
				effect.reset();
				effect.started = true;
			}
			// An effect fires once in reset and once more at each expiry while hits remain, so
			// hitCount is the total number of triggers. With hitCount 3 it fires at the start,
			// after one duration and after two, and ends at the third expiry.
			effect.elapsed += delta;
			if (effect.elapsed >= effect.duration) {
				effect.remainingHits--;
				if (effect.remainingHits > 0) {
					effect.trigger();
					effect.elapsed = 0;
				} else {
					// Only slow, poison and stop keep a flag on the fighter, so only those are
					// cleared here. Other effects just end.
					switch (effect.attack.skillLevel) {
						case SLOW1:
							slowed = false;
							break;
						case POISON1:
							poisoned = false;
							break;
						case STOP1:
							stopped = false;
							break;
					}
					statusEffects.c(effect, true);
					// This runs after the flag is cleared, so the icon falls back to the next
					// active state. Priority is stopped, then slowed, then poisoned, else the
					// default tint.
					effect.updateTint();
				}

			}
		}

		// The status effects above still advance while stopped; only skill charging freezes. Slow
		// multiplies the charge rate by the skill's power, so 0.5 halves it.
		if (stopped) {
			delta *= 0;
		} else if (slowed) {
			delta *= slowFactor;
		}
		if (!holdOn) {
			for (SkillButton skillButton : skills) {
				MinionSkillState state;
				if (this.showInfo) {
					// Charge time is scaled by 2 / divisor for minions and by 1 otherwise, so
					// divisor 4 charges at half speed. The float cast keeps the health ratio
					// fractional, e.g. 250 / 1000 gives 0.25 rather than 0.
					state = skillButton.act(delta * scale, infoBar, infoBarWidth, health / (float) maxHealth);
				} else {
					state = skillButton.act(delta * scale, null, 0, health / (float) maxHealth);
				}
				if (state != null) {
					finishSkill(state);
					if (this.showInfo) {
						// short bounce towards the opponent, then back to the resting position
						sprite.a(sprite.basePosition.d, sprite.basePosition.e);
						sprite.a(com.badlogic.gdx.graphics.b_2.c);
						sprite.p_2 = 1.0f;
						BounceEffect bounce = sprite.bounce;
						BounceEffect.cancel(sprite);
						a_2 tween = d.a(sprite, 1, bounce.attackDuration)
								.b((facingLeft ? -bounce.attackOffsetX : bounce.attackOffsetX) * ConstantHolder.ScreenSize.scale + sprite.i_3,
										sprite.j_3 + bounce.attackOffsetY * ConstantHolder.ScreenSize.scale)
								.a(sprite.i_3, sprite.j_3);
						tween.i = 8;
						tween.h_3 = new BounceEffect.AttackCallback(bounce, sprite);
						Main.tweenManager.a((d) tween);
					}
					if (state.isSkillActive()) {
						if(autoFight) {
							if (state.skillLevel.area) {
								fightListener.canUseSkill(state);
							}else if (state.skillLevel.targetsAllies) {
								applyEffect(state);
							} else {
								fightListener.canTarget(state);
							}
						} else {
							if (state.skillLevel.area) {
								fightListener.canCastSkill(state);
							} else {
								fightListener.canRetarget(state);
							}
						}
					} else {
						if(autoFight) {
							if (state.skillLevel.area) {
								fightListener.canCastSkill(state);
							} else {
								fightListener.canRetarget(state);
							}
						} else {
							if (state.skillLevel.area) {
								fightListener.canUseSkill(state);
							}else{
								fightListener.canTarget(state);
							}
						}
					}
					if (skillButton.isPlayer) {
						clearSkillSlots();
					}
					// At most one skill resolves per frame; any other ready skill waits for the
					// next act.
					break;
				}
			}
		}
	}

	private static void finishSkill(MinionSkillState skillState) {
		if (skillState.getSound() != null) {
			skillState.getSound().play();
		}
	}

	public void clearSkillSlots() {
		for (SkillButton skillButton : skillSlots) {
			// Only buttons from the skill window are reset; the two basic attacks keep their
			// progress. For fighters using the info layout this list stays empty.
			skillButton.progress = 0f;
		}
	}

	private void applyDamage(int physicalDamage, boolean isCrit) {
		// Every hit deals at least 1, and health never drops below 0.
		if (physicalDamage <= 0) {
			physicalDamage = 1;
		}
		showDamageNumber(physicalDamage, false, isCrit);
		health -= physicalDamage;
		if (health <= 0) {
			health = 0;
		}

		if (showInfo) {
			// knock-back and red flash on the sprite
			boolean alive = health > 0;
			sprite.a(sprite.basePosition.d, sprite.basePosition.e);
			sprite.a(com.badlogic.gdx.graphics.b_2.c);
			sprite.p_2 = 1.0f;
			BounceEffect bounce = sprite.bounce;
			BounceEffect.cancel(sprite);
			a_2 timeline = c_2.k()
					.a(d.a(sprite, 1, bounce.damageDuration)
							.b((facingLeft ? -bounce.damageOffsetX : bounce.damageOffsetX) * ConstantHolder.ScreenSize.scale + sprite.i_3,
									sprite.j_3 + bounce.damageOffsetY * ConstantHolder.ScreenSize.scale)
							.a(sprite.i_3, sprite.j_3))
					.a(d.a(sprite, 8, bounce.damageDuration)
							.b(1.0f, 1.0f, 0.0f, 1.0f)
							.b(1.0f, 0.0f, 0.0f, 1.0f)
							.a(sprite.r_2.I, sprite.r_2.J, sprite.r_2.K, sprite.r_2.L));
			timeline.i = 8;
			timeline.h_3 = new BounceEffect.DamageCallback(bounce, alive, sprite);
			Main.tweenManager.a((c_2) timeline);
			hpLabel.a(NumberFormatter.formatCompact(health));
		} else {
			hpBar.setValueImmediately(health);
		}
		if (health <= 0) {
			dead = true;
			// The selection is cleared before the listener is told, so a dead fighter leaves no
			// highlighted skill.
			if (selectedSkill != null) {
				selectedSkill.unhighlight();
				selectedSkill = null;
			}
			fightListener.onFightStateChanged(this);
			currentAction = com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.b(0f, 1f),
					new com.badlogic.gdx.f.a.a_2() {
				@Override
				public final boolean a(float delta) {
					FighterGroup.this.M_();
					return true;
				}
			});

			a(currentAction);
		}
	}

	private void spawnParticle(ParticleEffect effect) {
		if (effect != null) {
			l p;
			if (this.showInfo) {
				p = b(new l(com.badlogic.gdx.math.f.a(sprite.i_3 + sprite.k_3 * 0.45f, sprite.i_3 + sprite.k_3 * 0.55f), com.badlogic.gdx.math.f.a(sprite.l_2 * 0.05f, sprite.l_2 * 0.15f)));
			} else {
				p = b(new l(com.badlogic.gdx.math.f.a(avatarImage.i_3 + avatarImage.k_3 * 0.45f, avatarImage.i_3 + avatarImage.k_3 * 0.55f), com.badlogic.gdx.math.f.a(avatarImage.l_2 * 0.05f, avatarImage.l_2 * 0.15f)));
			}
			effect.a(p.d, p.e);
			particles.a(effect);
		}
	}

	public final void heal(int power) {
		health += power;
		if (health > maxHealth) {
			health = maxHealth;
		}
		// The number shown is the full power, not what was actually gained. Healing 100 at 950 of
		// 1000 shows 100 but adds only 50.
		showDamageNumber(power, true, false);
		if (this.showInfo) {
			hpLabel.a(NumberFormatter.formatCompact(health));
		} else {
			hpBar.setValueImmediately(health);
		}
		new FightStartEffect(this);
	}

	public final void applyEffect(MinionSkillState state) {
		boolean effectCopy = false;
		// Applying the same state again restarts the running effect instead of stacking a second
		// one.
		for (StatusEffect effect : statusEffects) {
			if (effect.attack.equals(state)) {
				effect.reset();
				effectCopy = true;
				break;
			}
		}

		if (!effectCopy) {
			statusEffects.a(new StatusEffect(state));
		}
	}

	private final class StatusEffect {
		MinionSkillState attack;
		float duration;
		float elapsed = 0;
		int remainingHits;
		boolean started = false;

		private StatusEffect(MinionSkillState attack) {
			this.attack = attack;
		}

		final void reset() {
			elapsed = 0;
			duration = this.attack.skillLevel.duration;
			remainingHits = this.attack.skillLevel.hitCount;
			trigger();
		}

		final void trigger() {
			switch (attack.skillLevel) {
				case HEAVY1:
				case NORMAL1:
				case THUNDER1:
				case THUNDERSTORM1:
				case FIRE1:
				case FIRESTORM1:
				case ICESTORM1:
				case ICE1:
					spawnParticle(attack.getParticleEffect());
					int physicalDamage = (int)(attack.chance * com.badlogic.gdx.math.f.a(0.9f, 1.1f));
					boolean isCrit = attack.rollChance();

					// Crit doubles the damage before the armor step, so after armor it ends up
					// more than twice a normal hit. 200 against 50 armor gives 200 * 200 / 265 =
					// 150, against 60 for a normal hit.
					if (isCrit) {
						physicalDamage *= 2;
					}
					// damage reduced by armor
					physicalDamage = (int)(physicalDamage * (physicalDamage / (physicalDamage + armor * 1.3f)));
					applyDamage(physicalDamage <= 0 ? 1 : physicalDamage, isCrit);
					break;
				case LIFESTEAL1: {
					spawnParticle(attack.getParticleEffect());
					float lifestealPower = attack.skillLevel.power;
					isCrit = attack.rollChance();
					// Lifesteal damage comes from this fighter's own maxHealth, not from the
					// caster's stats. With 1000 max health and power 0.1 it is 100 before armor,
					// or 200 on a crit.
					physicalDamage = (int)(isCrit ? maxHealth * lifestealPower * 2f : maxHealth * lifestealPower);
					physicalDamage = (int)(physicalDamage * (physicalDamage / (physicalDamage + armor * 1.3f)));
					if(physicalDamage <= 0)physicalDamage = 1;
					// The listener gets the final amount, after armor and the floor of 1, before
					// it is applied here.
					fightListener.onTurnChanged(physicalDamage);
					applyDamage(physicalDamage, isCrit);
				}
				break;
				case POISON1:
					poisoned = true;
					spawnParticle(attack.getParticleEffect());
					physicalDamage = (int)(attack.chance * com.badlogic.gdx.math.f.a(0.9f, 1.1f));
					isCrit = attack.rollChance();
					if (isCrit) {
						physicalDamage *= 2;
					}
					physicalDamage = (int)(physicalDamage * (physicalDamage / (physicalDamage + armor * 1.3f)));
					applyDamage(physicalDamage <= 0 ? 1 : physicalDamage, isCrit);
					break;
				case HEAL_SMALL1:
				case HEAL_MEDIUM1:
				case HEAL_BIG1:
					// Heals a share of this fighter's maxHealth; power 0.2 with 1000 max heals
					// 200.
					heal((int)(maxHealth * attack.skillLevel.power));
					break;
				case SLOW1:
					spawnParticle(attack.getParticleEffect());
					slowed = true;
					slowFactor = attack.skillLevel.power;
					break;
				case STOP1:
					spawnParticle(attack.getParticleEffect());
					stopped = true;
					break;

				default:
					break;
			}
			updateTint();
		}

		final void updateTint() {
			if (attackIcon != null) {
				if (stopped) {
					attackIcon.a(com.badlogic.gdx.graphics.b_2.b);
				} else if (slowed) {
					attackIcon.a(com.badlogic.gdx.graphics.b_2.e);
				} else if (poisoned) {
					attackIcon.a(com.badlogic.gdx.graphics.b_2.n);
				} else {
					attackIcon.a(com.badlogic.gdx.graphics.b_2.c);
				}
			}
		}
	}

	private void showDamageNumber(int receivedDamage, boolean isHealing, boolean isCrit) {
		com.badlogic.gdx.f.a.b_2 sprite;
		if (this.sprite != null) {
			sprite = this.sprite;
		} else {
			sprite = avatarImage;
		}

		ShadowLabel label = new ShadowLabel(NumberFormatter.formatFloat(receivedDamage) + (isCrit ? "!" : ""),
				FontAsset.ROUNDS.createStyle(isHealing ? com.badlogic.gdx.graphics.b_2.p
						: isCrit ? com.badlogic.gdx.graphics.b_2.v : com.badlogic.gdx.graphics.b_2.z));
		// Crits get a "!" suffix and twice the label bounds.
		label.c((isCrit ? 2 : 1) * (ConstantHolder.ScreenSize.scale * 2000f), (isCrit ? 2 : 1) * (125f * ConstantHolder.ScreenSize.scale));
		label.a(sprite.i_3 + sprite.k_3/ 2f - label.k_3 / 2f, sprite.j_3 + sprite.l_2 * 0.7f);
		label.c(1);
		label.fitTextWrapped(2.5f, true);
		b(label);
		// float upwards to a random spot, then fade out and remove
		float targetX = sprite.i_3 + com.badlogic.gdx.math.f.a(sprite.k_3 * 0.3f, sprite.k_3 * 0.7f) - label.k_3 / 2f;
		label.a(com.badlogic.gdx.f.a.a.a_2.a(
				com.badlogic.gdx.f.a.a.a_2.b(
						com.badlogic.gdx.f.a.a.a_2.a(targetX, sprite.l_2 * 1.25f + sprite.j_3, 1.0f, null),
						com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(0.75f), com.badlogic.gdx.f.a.a.a_2.b(0f, 0.25f))),
				com.badlogic.gdx.f.a.a.a_2.a()));
	}

}
