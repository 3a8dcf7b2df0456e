/*
 * Shows one fighter in a PvP fight as a scene2d Table and runs its combat clock. Each constructor
 * fills `skills` with SkillButtons and sets health, armor and damage from one source: a minion,
 * explicit stats, the player's equipment, or an opponent. `setSize` builds one of two layouts: the
 * monster info view when `showInfo` is set, otherwise the portrait, hp bar and skill window. That
 * call has to come before any damage or healing, because `hpLabel`, `hpBar` and `infoBar` are only
 * created there. Each frame `act` advances the status effects and then ticks the skill buttons,
 * and a fired skill is routed to the PvpListener. Damage and healing reach `health` through
 * StatusEffect, `applyDamage` and `heal`; at zero health the fighter is marked dead, fades out and
 * removes itself.
 */
package de.bralevik.ed.pvp.fight;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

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
import de.bralevik.ed.util.effects.AttackCallback;
import de.bralevik.ed.util.effects.BounceEffect;
import de.bralevik.ed.util.effects.DamageCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.particle.CustomParticleEffect;

import java.util.ArrayList;

public final class FighterGroup extends Table {
	/**
	 * The skill slot the player highlighted by tapping a button that is not autoPlay. Tapping the
	 * same button again clears it, and death clears it too.
	 */
	public SkillButton selectedSkill;
	public Action currentAction;
	/**
	 * While true, `act` stops ticking skill buttons, so nothing charges or fires. It is set from
	 * tutorial events subscribed in three of the constructors.
	 */
	protected boolean holdOn;
	/**
	 * Doubles the frame delta both for particle drawing in `draw` and for combat timing in `act`.
	 */
	public boolean fastForward;

	private com.badlogic.gdx.scenes.scene2d.ui.Image attackIcon;
	private TweenBar hpBar;
	private float infoBarWidth;
	private ShadowLabel hpLabel;
	private Table infoBar;

	/**
	 * `slowed`, `stopped` and `poisoned` are raised by StatusEffect.trigger and cleared in `act`
	 * when the matching effect runs out. They drive the delta scaling in `act` and the attack icon
	 * tint.
	 */
	private boolean slowed;
	private boolean stopped;
	private boolean poisoned;
	/**
	 * Multiplier applied to the skill delta while `slowed`. It takes the power of the last SLOW1
	 * effect triggered.
	 */
	private float slowFactor;

	/**
	 * Particle effects drawn on top of this group; finished ones are dropped in `draw`.
	 */
	protected com.badlogic.gdx.utils.Array<CustomParticleEffect> particles = new com.badlogic.gdx.utils.Array<>();
	/**
	 * In the portrait layout, index 0 is the normal attack and index 1 the heavy attack. Any
	 * buttons from index 2 on go into the skill window and into `skillSlots`.
	 */
	protected com.badlogic.gdx.utils.Array<SkillButton> skills = new com.badlogic.gdx.utils.Array<>();

	/**
	 * Picks the layout built in `setSize` and the display updated on damage: hpLabel when true,
	 * hpBar when false.
	 */
	private boolean showInfo = false;
	/**
	 * Chooses which PvpListener call `act` makes for a fired skill. The minion constructor and
	 * both equipment-based constructors leave it at true; the other two set it to false.
	 */
	public boolean autoFight = true;

	private com.badlogic.gdx.utils.Array<StatusEffect> statusEffects = new com.badlogic.gdx.utils.Array<>();
	/**
	 * Buttons from index 2 of `skills` upward, filled by `setSize`. `clearSkillSlots` resets all
	 * of them together.
	 */
	public com.badlogic.gdx.utils.Array<SkillButton> skillSlots = new com.badlogic.gdx.utils.Array<>();
	/**
	 * While true, tapping a player skill slot opens a tooltip instead of using or selecting the
	 * skill.
	 */
	public boolean tooltipMode = false;

	/**
	 * Factor on the delta given to each skill button. Minion constructors set it to 2 / divisor,
	 * so a divisor of 4 gives 0.5 and skills charge at half speed.
	 */
	private float scale = 1;

	public boolean dead;
	/**
	 * `paused` and `idle` make `act` return before `super.act`, so queued scene2d actions freeze
	 * as well as combat.
	 */
	public boolean paused;
	private float speedBonus = 0;
	public boolean idle = true;

	/**
	 * When true, `setSize` adds an aura particle under the sprite in the info layout.
	 */
	private boolean boss = false;

	/**
	 * Kept between 0 and maxHealth by `applyDamage` and `heal`.
	 */
	private int health;
	/**
	 * Shown in the damage label of the info layout and passed to the minion and opponent skill
	 * buttons.
	 */
	protected int damage;
	public int maxHealth;

	/**
	 * Reduces incoming hit damage in StatusEffect.trigger; 0 means the hit is not reduced.
	 */
	private int armor;
	private com.badlogic.gdx.scenes.scene2d.ui.Image avatarImage;
	PvpListener fightListener;
	private String name;
	/**
	 * Mirrors the layout, the skill button order and the bounce direction of attacks and hits.
	 */
	private boolean facingLeft;

	/**
	 * Only the minion and opponent constructors set this. Code that needs it runs only when
	 * `showInfo` is true, which those constructors set.
	 */
	private AuraActor sprite;
	private boolean flipped;
	private float spriteScale;

	/**
	 * Builds an automatic monster fighter with the info layout from a Minion. Its skills come from
	 * the minion's tier, and skill timing is scaled by 2 / divisor.
	 */
	public FighterGroup(Minions.Minion minion, PvpListener listener) {
		showInfo = true;
		maxHealth = minion.hitPoints.getValue();
		health = maxHealth;
		armor = 0;

		sprite = new AuraActor(minion.enemyType.createSprite());
		flipped = minion.enemyType.flippedH;
		spriteScale = minion.enemyType.scale;

		fightListener = listener;
		facingLeft = true;

		spriteScale = minion.enemyType.scale;
		damage = minion.damage.getValue();
		scale = 2f / minion.divisor;

		for (MinionSkills.SkillLevel skillLevel : minion.getSkillLevels(minion.tier.getValue())) {
			skills.add(new SkillButton(skillLevel, minion.damage.getValue(), 0));
		}
		// The tutorial can freeze this fighter's skills. The event's first argument must be a
		// Boolean, or the cast throws.
		EventBus.subscribe(EventBus.EventType.TUTORIAL_CHANGE_FIGHT_MINION_HOLDON, new VarargsCallback() {
			@Override
			public void invoke(Object... args) {
				holdOn = (Boolean)args[0];
			}
		}, true);
	}

	/**
	 * Builds a portrait-layout fighter from explicit stats with only a normal and a heavy attack.
	 * `autoFight` is false, and `avatarImage` must not be null because `setSize` lays it out.
	 */
	public FighterGroup(com.badlogic.gdx.scenes.scene2d.ui.Image avatarImage, int damage, int armor, int maxHealth, PvpListener listener, String name, int critBonus) {
		super();
		this.avatarImage = avatarImage;
		this.armor = armor;
		this.maxHealth = maxHealth;
		autoFight = false;

		fightListener = listener;
		this.name = name;

		facingLeft = false;

		health = this.maxHealth;

		skills.add(new SkillButton(MinionSkills.SkillLevel.NORMAL1, damage, critBonus));
		skills.add(new SkillButton(MinionSkills.SkillLevel.HEAVY1, damage, critBonus));
	}

	/**
	 * Builds the player's portrait fighter from stored equipment. Armor is the armor level times
	 * the moonstone multiplier, and weapon damage is computed the same way from the weapon level.
	 * For example, level 20 with a multiplier of 1.5 gives 30. CRITSTRIKE adds a crit bonus of 10
	 * to both attacks.
	 */
	public FighterGroup(final PvpListener listener) {
		int physicalDamage = (int)(ItemInventory.getOrCreateEquip(ItemData.Type.ARMOR).level * GuildManager.getMoonstoneMultiplier());
		int weaponDamage = (int)(ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON).level * GuildManager.getMoonstoneMultiplier());

		maxHealth = HpCalculator.calcMaxHp();

		this.armor = physicalDamage;
		this.name = Storage.StringValue.NAME.value;

		byte critBonus = AvatarData.isEffectActive(AvatarData.AvatarEffect.CRITSTRIKE) ? (byte)10 : 0;

		skills.add(new SkillButton(MinionSkills.SkillLevel.NORMAL1, weaponDamage, critBonus));
		skills.add(new SkillButton(MinionSkills.SkillLevel.HEAVY1, weaponDamage, critBonus));

		health = maxHealth;
		this.avatarImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
		this.fightListener = listener;
		this.name = Storage.StringValue.NAME.value;
		facingLeft = true;
	}

	/**
	 * Builds the player fighter like the previous constructor, and also adds five skill slots
	 * filled from the equipped skill items.
	 */
	public FighterGroup(final PvpListener listener, byte difficulty) {
		ArrayList<SkillItem> items = ItemInventory.getEquippedSkillItems();

		int physicalDamage = (int)(ItemInventory.getOrCreateEquip(ItemData.Type.ARMOR).level * GuildManager.getMoonstoneMultiplier());
		int weaponDamage = (int)(ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON).level * GuildManager.getMoonstoneMultiplier());
		maxHealth = HpCalculator.calcMaxHp();

		this.armor = physicalDamage;
		this.name = Storage.StringValue.NAME.value;

		byte critBonus = AvatarData.isEffectActive(AvatarData.AvatarEffect.CRITSTRIKE) ? (byte)10 : 0;

		SkillButton normal = new SkillButton(MinionSkills.SkillLevel.NORMAL1, weaponDamage, critBonus);
		skills.add(normal);
		skills.add(new SkillButton(MinionSkills.SkillLevel.HEAVY1, weaponDamage, critBonus));

		// In the tutorial start phase the normal attack begins already charged.
		if (TutorialPhase.START.isActive()) {
			normal.setCharged(true);
		}

		// five empty skill slots, filled by the equipped skill items below
		for (int i = 0; i < 5; i++) {
			skills.add(new SkillButton());
		}
		// An item's slot is offset by the two attack buttons, so slot 0 lands at index 2 and slot
		// 4 at index 6. A slot outside 0 to 4 makes Array.set throw.
		for (SkillItem item : items) {
			skills.set(item.slot + 2, new SkillButton(item, weaponDamage));
		}

		health = maxHealth;
		this.avatarImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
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

	/**
	 * Builds a non-automatic opponent fighter with the info layout. The flipped sprite is created
	 * once and cached on the OpponentMinion, so later fights with the same opponent reuse that
	 * actor.
	 */
	public FighterGroup(OpponentMinion opponent, PvpListener listener) {
		super();
		showInfo = true;

		if (opponent.sprite == null) {
			TextureRegion texture = new TextureRegion(opponent.minion.enemyType.createSprite());
			texture.flip(true, false);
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
			skills.add(skill);
			// In the tutorial start phase the opponent's skills start uncharged.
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
		// A tutorial spell hits this fighter directly. The first argument is the damage, which
		// goes to `applyDamage` without the armor reduction, and the second is the particle to
		// show.
		EventBus.subscribe(EventBus.EventType.TUTORIAL_FIGHT_FAIRY_ULTIMATE_DESTRUCTION_SPELL_CALL, new VarargsCallback() {
			@Override
			public void invoke(Object... args) {
				applyDamage((int)args[0], false);
				spawnParticle((CustomParticleEffect)args[1]);
				SoundAsset.THUNDER.play();
			}
		}, true);
		// Hands the sprite to the tutorial so it can point at the enemy.
		EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_ENEMY, (sprite));
	}

	@Override
	public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for (int i = 0; i < particles.size; i++){
			CustomParticleEffect e = particles.get(i);
			float delta = Gdx.graphics.getDeltaTime();
			if (fastForward) {
				delta *= 2;
			}
			e.draw(batch, delta);
			if (e.isComplete()){
				particles.removeIndex(i);
				i--;
			}
		}
	}

	@Override
	public final void setSize(float targetWidth, float targetHeight) {
		super.setSize(targetWidth, targetHeight);
		if (showInfo) {
			com.badlogic.gdx.scenes.scene2d.ui.Image back = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.MONSTER_INFO.getRegion());

			ActorScaling.fitToBounds(back, this.getWidth(), this.getHeight());
			addActor(back);

			// The clipped info bar is handed to every skill button in `act` together with its
			// stored width.
			infoBar = new Table();
			infoBar.setSize(back.getWidth() * 0.82f, back.getHeight());
			infoBar.setPosition(back.getWidth() / 2f - infoBar.getWidth() / 2f, 0);
			infoBar.clip();
			addActor(infoBar);
			infoBarWidth = infoBar.getWidth();

			attackIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.MONSTER_INFO_ATK.getRegion());
			ActorScaling.fitToParent(attackIcon, back);

			attackIcon.setPosition(infoBar.getWidth() / 2f - attackIcon.getWidth() / 2f, infoBar.getHeight() / 2f - attackIcon.getHeight() / 2f);
			infoBar.addActor(attackIcon);

			com.badlogic.gdx.scenes.scene2d.ui.Image hp = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HP.getRegion());
			ActorScaling.fitToBounds(hp, this.getWidth() * 0.18f, this.getHeight() * 0.18f);
			hp.setPosition(0, 0);

			hpLabel = new ShadowLabel(NumberFormatter.formatCompact(maxHealth), FontAsset.ROUNDS.createDefaultStyle());
			hpLabel.setSize(hp.getWidth(), hp.getHeight() * 0.9f);
			hpLabel.setPosition(hp.getX() + hp.getWidth() / 2f - hpLabel.getWidth()/ 2f, hp.getY() + hp.getHeight() / 2f - hpLabel.getHeight() / 2f);
			hpLabel.setAlignment(1);
			LabelScaler.fitToBounds(hpLabel);
			// The sprite is clamped to the height left above the hp icon and centred horizontally
			// just above the bottom edge.
			float originY = getHeight() - hp.getHeight();
			float spaceY = originY;
			sprite.setClampedSize(this.getWidth(), spaceY, spriteScale);
			sprite.setPosition(this.getWidth() / 2f - sprite.getWidth() / 2f, getHeight() * 0.05f);
			sprite.reset();
			addActor(sprite);
			addActor(hp);
			addActor(hpLabel);

			com.badlogic.gdx.scenes.scene2d.ui.Image dmg = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_DMG.getRegion());
			ActorScaling.fitToBounds(dmg, this.getWidth() * 0.18f, this.getHeight() * 0.18f);
			dmg.setPosition(this.getWidth() - dmg.getWidth(), 0);
			addActor(dmg);

			ShadowLabel dmgLabel = new ShadowLabel(NumberFormatter.formatCompact(damage), FontAsset.ROUNDS.createDefaultStyle());
			dmgLabel.setSize(dmg.getWidth(), dmg.getHeight() * 0.9f);
			dmgLabel.setPosition(dmg.getX() + dmg.getWidth() / 2f - dmgLabel.getWidth()/ 2f, dmg.getY() + dmg.getHeight() / 2f - dmgLabel.getHeight() / 2f);
			dmgLabel.setAlignment(1);
			LabelScaler.fitToBounds(dmgLabel);
			addActor(dmgLabel);

			Table holeHolder = new Table();
			holeHolder.setSize(this.getWidth() * 0.8f, this.getHeight() * 0.2f);
			holeHolder.setPosition(facingLeft ? this.getWidth() * 0.2f : 0, 0);
			addActor(holeHolder);

			// The action returns true, so it runs once on the first `act`. It places the aura at
			// the group's stage position at that moment and adds it to `particles`.
			if(boss) {
				final CustomParticleEffect aura = ParticleAsset.BOSSAURA.createEffect();
				addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
					@Override
					public final boolean act(float delta) {
						Vector2 position = FighterGroup.this.localToStageCoordinates(new Vector2(FighterGroup.this.getWidth() / 2f, FighterGroup.this.getHeight() * 0.1f));
						aura.setPosition(position.x, position.y);
						aura.scaleEffect(1.5f);
						particles.add(aura);

						return true;
					}
				});
			}
		} else {
			com.badlogic.gdx.scenes.scene2d.ui.Image background = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.CONTAINER_SPRITE_PORTRAIT2.getTexture());
			ActorScaling.fitToParent(background, this);

			// Portrait branch: the frame sits on the side this fighter faces from and is
			// vertically centred.
			background.setPosition(facingLeft ? 0 : getWidth() - background.getWidth(), getHeight() / 2 - background.getHeight() / 2);
			addActor(background);

			avatarImage.setSize(background.getWidth() * 0.75f, background.getHeight() * 0.75f);
			// The factors 0.515 and 0.4875 put the avatar slightly left of and below the exact
			// centre of the frame.
			avatarImage.setPosition(background.getX() + background.getWidth() / 2f - avatarImage.getWidth() * 0.515f, background.getHeight() / 2f - avatarImage.getHeight() * 0.4875f);
			avatarImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

			addActor(avatarImage);

			com.badlogic.gdx.scenes.scene2d.ui.Image sourceImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_SPRITE_BAR_ICON.getRegion());
			ActorScaling.fitToBounds(sourceImage, getWidth() * 0.15f, getHeight() * 0.45f);
			// The hp icon holder sits just past the frame. When the fighter faces right everything
			// is mirrored from the right edge.
			sourceImage.setX(facingLeft ? background.getWidth() * 0.85f: getWidth() - background.getWidth() * 0.85f - sourceImage.getWidth());
			addActor(sourceImage);

			com.badlogic.gdx.scenes.scene2d.ui.Image icon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_HP.getRegion());
			ActorScaling.fitToWidth(icon, sourceImage.getHeight() * 0.8f);
			icon.setPosition(sourceImage.getX() + sourceImage.getWidth() / 2f - icon.getWidth() / 2f, sourceImage.getY() + sourceImage.getHeight() / 2f - icon.getHeight() / 2f);
			addActor(icon);

			hpBar = new TweenBar();

			hpBar.setSize((this.getWidth() - background.getWidth() * 0.75f) * 0.55f, sourceImage.getHeight() * 0.9f);
			// The bar fills left to right beside the icon when facing left. When facing right it
			// ends at the icon and fills right to left.
			hpBar.setPosition(facingLeft ? sourceImage.getX() + sourceImage.getWidth() * 0.6f : sourceImage.getX() + sourceImage.getWidth() * 0.4f - hpBar.getWidth(), sourceImage.getY() + sourceImage.getHeight() / 2f - hpBar.getHeight() / 2f);
			hpBar.setRange(health, maxHealth);
			hpBar.setPadding(0.035f, 0.0325f, 0.19f, 0.19f);
			hpBar.setFillDrawable(AtlasRegionAsset.HEALTH.getRegion());

			TextureRegion healthBar;

			healthBar = new TextureRegion(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
			if (!facingLeft) {
				healthBar.flip(true, false);
			}
			hpBar.setOverlayDrawable(healthBar);
			hpBar.setShowMode(TweenBar.SHOW.CUR_MAX);
			hpBar.resetBar();
			hpBar.setDuration(0.25f);
			if (!facingLeft) {
				hpBar.setAlignment(TweenBar.Alignment.RIGHT_TO_LEFT);
			}
			hpBar.setLabelColor(com.badlogic.gdx.graphics.Color.WHITE);
			addActor(hpBar);
			hpBar.setZIndex(0);
			// Hands the hp bar to the tutorial so it can be pointed at.
			EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_CHARACTER, hpBar);

			ShadowLabel nameLabel = new ShadowLabel(name, FontAsset.ROUNDS.createDefaultStyle());
			nameLabel.setSize(getWidth() - background.getWidth() - 5 * ConstantHolder.ScreenSize.scale, getHeight() * 0.3f);
			nameLabel.setPosition(facingLeft ? getWidth() - nameLabel.getWidth() : 0, sourceImage.getHeight());

			// In scene2d, alignment 8 is left and 16 is right, so the name reads toward the centre
			// of the screen.
			nameLabel.setAlignment(facingLeft ? 8 : 16);
			LabelScaler.fitToBounds(nameLabel);
			addActor(nameLabel);

			// The attack pane fills the space between the hp bar and the outer edge of the
			// fighter's side.
			Table attackPane = new Table();
			if (facingLeft) {
				attackPane.setSize(getWidth() - hpBar.getX() - hpBar.getWidth(), hpBar.getHeight());
				attackPane.setPosition(hpBar.getX() + hpBar.getWidth(), hpBar.getY());
			} else {
				attackPane.setSize(hpBar.getX(), hpBar.getHeight());
				attackPane.setPosition(0, hpBar.getY());
			}
			addActor(attackPane);

			// The first two skills split the attack pane in half; when facing right they are
			// placed from the right edge inward.
			for (int i = 0; i < skills.size && i < 2; i++) {
				SkillButton skillButton = skills.get(i);
				skillButton.setSize(attackPane.getWidth() / 2f, attackPane.getHeight());
				skillButton.setPosition(facingLeft ? skillButton.getWidth() * i : attackPane.getWidth() - skillButton.getWidth() * (i + 1), 0);
				attackPane.addActor(skillButton);
			}
			EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_ATTACK_AREA, attackPane);

			// The skill window spans the screen width not taken by this group and is pinned to the
			// right screen edge.
			if (skills.size > 0) {
				Table skillWindow = new Table();
				skillWindow.setSize(ConstantHolder.ScreenSize.screenWidth - getWidth(), hpBar.getHeight() * 1.75f);
				skillWindow.setPosition(ConstantHolder.ScreenSize.screenWidth - skillWindow.getWidth(), 0);
				addActor(skillWindow);

				Table skillPaneOuter = new Table();
				skillPaneOuter.setSize(skillWindow.getWidth() * 0.8f, skillWindow.getHeight());
				skillWindow.addActor(skillPaneOuter);

				// Each slot is a sixth of the pane's width with a gap of a tenth of a slot. For a
				// 600-wide pane the slots are 100 wide at x 0, 110, 220, 330 and 440. The last
				// slot then shrinks the pane to 540 so it can be centred.
				for (int i = 2; i < skills.size; i++) {
					final SkillButton skillButton = skills.get(i);

					skillButton.setSize(skillPaneOuter.getWidth() / 6f, skillPaneOuter.getHeight());
					skillButton.setPosition(skillButton.getWidth() * 1.1f * (i - 2), 0);
					// Only player buttons take taps. Others are still added to `skillSlots` and
					// the pane.
					if (skillButton.isPlayer) {
						skillButton.addListener(new SoundClickListener() {
							@Override
							public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								if (!tooltipMode && !dead && skillButton.isReady()) {
									final MinionSkillState skillState = skillButton.activeSkill;
									// An autoPlay button is used at once. Ally-targeting skills
									// apply to this fighter, and other skills are used only if the
									// listener accepts them. Every successful use resets all slot
									// timers.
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
										// A button that is not autoPlay is selected instead: a
										// first tap highlights it, a tap on another button moves
										// the highlight, and a tap on the same button clears it.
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
									new TooltipPanel(skillButton, skillButton.getWidth() * 3f, KeySet.FIGHT_AUTOFIGHTTOOLTIP.translate());
								}
							}
						});
					}
					skillSlots.add(skillButton);
					skillPaneOuter.addActor(skillButton);
					if (i == skills.size - 1) {
						float lastX = skillButton.getX();
						skillPaneOuter.setWidth(lastX + skillButton.getWidth());
					}
				}

				skillPaneOuter.setPosition(skillWindow.getWidth() / 2f - skillPaneOuter.getWidth() / 2f, 0);
				EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_FIGHT_SKILL_AREA, skillPaneOuter);
			}

		}
	}

	@Override
	public final void act(float delta) {
		if (idle || paused) {
			return;
		} else {
			super.act(delta);
		}
		// A dead fighter still runs `super.act` above so its fade-out and removal can play.
		if (dead) {
			return;
		}
		if (fastForward) {
			delta *= 2f;
		}
		// An effect's first tick calls `reset`, which triggers it once right away. After that it
		// triggers every `duration` until `remainingHits` runs out. With hitCount 3 it fires at 0,
		// at d and at 2d, and is removed at 3d, giving three hits.
		for (StatusEffect effect : statusEffects) {
			if (!effect.started) {
				effect.reset();
				effect.started = true;
			}
			effect.elapsed += delta;
			if (effect.elapsed >= effect.duration) {
				effect.remainingHits--;
				if (effect.remainingHits > 0) {
					effect.trigger();
					effect.elapsed = 0;
				} else {
					// Removing an effect clears its flag and then re-tints the attack icon from
					// the flags that remain.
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
					statusEffects.removeValue(effect, true);
					effect.updateTint();
				}

			}
		}

		if (stopped) {
			delta *= 0;
		} else if (slowed) {
			delta *= slowFactor;
		}
		if (!holdOn) {
			// The health fraction passed to each button is a float division, so 250 of 1000 gives
			// 0.25. A button returns a state only when its skill fires, and the break lets at most
			// one skill fire per frame.
			for (SkillButton skillButton : skills) {
				MinionSkillState state;
				if (this.showInfo) {
					state = skillButton.act(delta * scale, infoBar, infoBarWidth, health / (float) maxHealth);
				} else {
					state = skillButton.act(delta * scale, null, 0, health / (float) maxHealth);
				}
				if (state != null) {
					finishSkill(state);
					// In the info layout the sprite is first put back to its rest position, colour
					// and scale so a bounce still running cannot leave it offset. The tween's
					// completion callback then finishes the attack effect.
					if (this.showInfo) {
						// short bounce towards the opponent, then back to the resting position
						sprite.setPosition(sprite.position.x, sprite.position.y);
						sprite.setColor(com.badlogic.gdx.graphics.Color.WHITE);
						sprite.setScaleY(1.0f);
						BounceEffect bounce = sprite.effects;
						BounceEffect.ensureRegistered(sprite);
						BaseTween tween = Tween.to(sprite, 1, bounce.attackDuration)
								.waypoint((facingLeft ? -bounce.attackOffsetX : bounce.attackOffsetX) * ConstantHolder.ScreenSize.scale + sprite.getX(),
										sprite.getY() + bounce.attackOffsetY * ConstantHolder.ScreenSize.scale)
								.target(sprite.getX(), sprite.getY());
						tween.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
						tween.setCallback(new AttackCallback(bounce, sprite));
						Main.actions.add(tween);
					}
					// The listener call depends on `autoFight`, the skill's active state and its
					// targeting. Area skills go to canUseSkill or canCastSkill. Single-target
					// skills go to canTarget or canRetarget, with the pairing swapped between
					// automatic and manual fighters. Automatic ally skills apply straight to this
					// fighter.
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
					// A player skill that fires on its own also resets every slot timer.
					if (skillButton.isPlayer) {
						clearSkillSlots();
					}
					break;
				}
			}
		}
	}

	/**
	 * Finishing a skill here only plays its sound, if it has one.
	 */
	private static void finishSkill(MinionSkillState skillState) {
		if (skillState.getSound() != null) {
			skillState.getSound().play();
		}
	}

	/**
	 * Sets the ready timer of every slot button to zero, so using one slot skill restarts the
	 * charge of all of them.
	 */
	public void clearSkillSlots() {
		for (SkillButton skillButton : skillSlots) {
			skillButton.readyTimer = 0f;
		}
	}

	/**
	 * Every hit deals at least 1, and health never goes below 0. The damage number appears before
	 * health changes.
	 */
	private void applyDamage(int physicalDamage, boolean isCrit) {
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
			sprite.setPosition(sprite.position.x, sprite.position.y);
			sprite.setColor(com.badlogic.gdx.graphics.Color.WHITE);
			sprite.setScaleY(1.0f);
			BounceEffect bounce = sprite.effects;
			BounceEffect.ensureRegistered(sprite);
			// Two tweens run in parallel. One moves the sprite out by the damage offset, mirrored
			// by facing, and back. The other runs its colour through the two waypoints and back to
			// the colour it had before the hit.
			BaseTween timeline = Timeline.createParallel()
					.push(Tween.to(sprite, 1, bounce.damageDuration)
							.waypoint((facingLeft ? -bounce.damageOffsetX : bounce.damageOffsetX) * ConstantHolder.ScreenSize.scale + sprite.getX(),
									sprite.getY() + bounce.damageOffsetY * ConstantHolder.ScreenSize.scale)
							.target(sprite.getX(), sprite.getY()))
					.push(Tween.to(sprite, 8, bounce.damageDuration)
							.waypoint(1.0f, 1.0f, 0.0f, 1.0f)
							.waypoint(1.0f, 0.0f, 0.0f, 1.0f)
							.target(sprite.getColor().r, sprite.getColor().g, sprite.getColor().b, sprite.getColor().a));
			timeline.setCallbackTriggers(aurelienribon.tweenengine.TweenCallback.COMPLETE);
			timeline.setCallback(new DamageCallback(bounce, alive, sprite));
			Main.actions.add(timeline);
			hpLabel.setText(NumberFormatter.formatCompact(health));
		} else {
			hpBar.setValueImmediately(health);
		}
		// At zero health the fighter is marked dead, drops any selection and tells the listener.
		// It then fades out over one second and removes itself from its parent. The fade is stored
		// in `currentAction` so other code can see it.
		if (health <= 0) {
			dead = true;
			if (selectedSkill != null) {
				selectedSkill.unhighlight();
				selectedSkill = null;
			}
			fightListener.onFightStateChanged(this);
			currentAction = com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0f, 1f),
					new com.badlogic.gdx.scenes.scene2d.Action() {
				@Override
				public final boolean act(float delta) {
					FighterGroup.this.remove();
					return true;
				}
			});

			addAction(currentAction);
		}
	}

	/**
	 * A null effect is ignored. Otherwise the particle starts at a random point in the middle
	 * tenth of the sprite or avatar width and between 5 and 15 percent of its height, converted to
	 * stage coordinates.
	 */
	private void spawnParticle(CustomParticleEffect effect) {
		if (effect != null) {
			Vector2 p;
			if (this.showInfo) {
				p = localToStageCoordinates(new Vector2(com.badlogic.gdx.math.MathUtils.random(sprite.getX() + sprite.getWidth() * 0.45f, sprite.getX() + sprite.getWidth() * 0.55f), com.badlogic.gdx.math.MathUtils.random(sprite.getHeight() * 0.05f, sprite.getHeight() * 0.15f)));
			} else {
				p = localToStageCoordinates(new Vector2(com.badlogic.gdx.math.MathUtils.random(avatarImage.getX() + avatarImage.getWidth() * 0.45f, avatarImage.getX() + avatarImage.getWidth() * 0.55f), com.badlogic.gdx.math.MathUtils.random(avatarImage.getHeight() * 0.05f, avatarImage.getHeight() * 0.15f)));
			}
			effect.setPosition(p.x, p.y);
			particles.add(effect);
		}
	}

	/**
	 * Raises health by `power`, capped at maxHealth, and shows the full `power` as a green number
	 * even when part of it was capped away.
	 */
	public final void heal(int power) {
		health += power;
		if (health > maxHealth) {
			health = maxHealth;
		}
		showDamageNumber(power, true, false);
		if (this.showInfo) {
			hpLabel.setText(NumberFormatter.formatCompact(health));
		} else {
			hpBar.setValueImmediately(health);
		}
		new FightStartEffect(this);
	}

	/**
	 * A state equal to one already running restarts that effect, which triggers it again at once,
	 * instead of adding a second copy.
	 */
	public final void applyEffect(MinionSkillState state) {
		boolean effectCopy = false;
		for (StatusEffect effect : statusEffects) {
			if (effect.attack.equals(state)) {
				effect.reset();
				effectCopy = true;
				break;
			}
		}

		if (!effectCopy) {
			statusEffects.add(new StatusEffect(state));
		}
	}

	/**
	 * One running skill effect on this fighter. `duration` and `remainingHits` are loaded from the
	 * skill level in `reset`, and `started` records that the first tick has called `reset`.
	 */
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

		/**
		 * Applies one hit of the effect. Attack skills deal their `chance` value varied by plus or
		 * minus 10 percent, doubled on a crit. Armor then scales the hit by d / (d + 1.3 * armor).
		 * For example, d = 100 against armor 50 gives 100 * 100 / 165, truncated to 60.
		 */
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
					int physicalDamage = (int)(attack.chance * com.badlogic.gdx.math.MathUtils.random(0.9f, 1.1f));
					boolean isCrit = attack.rollChance();

					if (isCrit) {
						physicalDamage *= 2;
					}
					// damage reduced by armor
					physicalDamage = (int)(physicalDamage * (physicalDamage / (physicalDamage + armor * 1.3f)));
					applyDamage(physicalDamage <= 0 ? 1 : physicalDamage, isCrit);
					break;
				// Lifesteal damage is a share of this fighter's own maxHealth, doubled on a crit.
				// For example, 1000 health and a power of 0.05 give 50 before armor. The listener
				// receives the amount before it is applied.
				case LIFESTEAL1: {
					spawnParticle(attack.getParticleEffect());
					float lifestealPower = attack.skillLevel.power;
					isCrit = attack.rollChance();
					physicalDamage = (int)(isCrit ? maxHealth * lifestealPower * 2f : maxHealth * lifestealPower);
					physicalDamage = (int)(physicalDamage * (physicalDamage / (physicalDamage + armor * 1.3f)));
					if(physicalDamage <= 0)physicalDamage = 1;
					fightListener.onTurnChanged(physicalDamage);
					applyDamage(physicalDamage, isCrit);
				}
				break;
				case POISON1:
					poisoned = true;
					spawnParticle(attack.getParticleEffect());
					physicalDamage = (int)(attack.chance * com.badlogic.gdx.math.MathUtils.random(0.9f, 1.1f));
					isCrit = attack.rollChance();
					if (isCrit) {
						physicalDamage *= 2;
					}
					physicalDamage = (int)(physicalDamage * (physicalDamage / (physicalDamage + armor * 1.3f)));
					applyDamage(physicalDamage <= 0 ? 1 : physicalDamage, isCrit);
					break;
				// Heals are a share of maxHealth, so 0.2 of 1000 restores 200.
				case HEAL_SMALL1:
				case HEAL_MEDIUM1:
				case HEAL_BIG1:
					heal((int)(maxHealth * attack.skillLevel.power));
					break;
				// Slow and stop deal no damage. They only set the flags and the slow factor that
				// `act` applies to the skill delta.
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

		/**
		 * Only the info layout has an attack icon. Stop takes precedence over slow, slow over
		 * poison, and white means no effect is active.
		 */
		final void updateTint() {
			if (attackIcon != null) {
				if (stopped) {
					attackIcon.setColor(com.badlogic.gdx.graphics.Color.BLACK);
				} else if (slowed) {
					attackIcon.setColor(com.badlogic.gdx.graphics.Color.GRAY);
				} else if (poisoned) {
					attackIcon.setColor(com.badlogic.gdx.graphics.Color.GREEN);
				} else {
					attackIcon.setColor(com.badlogic.gdx.graphics.Color.WHITE);
				}
			}
		}
	}

	/**
	 * Anchors the number to the sprite when there is one, otherwise to the avatar. Crits are drawn
	 * at twice the label size with a trailing "!". Colours are lime for healing, orange for crits
	 * and red for other hits.
	 */
	private void showDamageNumber(int receivedDamage, boolean isHealing, boolean isCrit) {
		com.badlogic.gdx.scenes.scene2d.Actor sprite;
		if (this.sprite != null) {
			sprite = this.sprite;
		} else {
			sprite = avatarImage;
		}

		ShadowLabel label = new ShadowLabel(NumberFormatter.formatFloat(receivedDamage) + (isCrit ? "!" : ""),
				FontAsset.ROUNDS.createStyle(isHealing ? com.badlogic.gdx.graphics.Color.LIME
						: isCrit ? com.badlogic.gdx.graphics.Color.ORANGE : com.badlogic.gdx.graphics.Color.RED));
		label.setSize((isCrit ? 2 : 1) * (ConstantHolder.ScreenSize.scale * 2000f), (isCrit ? 2 : 1) * (125f * ConstantHolder.ScreenSize.scale));
		label.setPosition(sprite.getX() + sprite.getWidth()/ 2f - label.getWidth() / 2f, sprite.getY() + sprite.getHeight() * 0.7f);
		label.setAlignment(1);
		label.fitTextWrapped(2.5f, true);
		addActor(label);
		// float upwards to a random spot, then fade out and remove
		float targetX = sprite.getX() + com.badlogic.gdx.math.MathUtils.random(sprite.getWidth() * 0.3f, sprite.getWidth() * 0.7f) - label.getWidth() / 2f;
		label.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(
						com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo(targetX, sprite.getHeight() * 1.25f + sprite.getY(), 1.0f, null),
						com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.75f), com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(0f, 0.25f))),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
	}

}
