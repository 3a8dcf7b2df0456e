/*
 * A fight skill slot that counts a skill's cooldown up each frame, draws its progress and, when
 * allowed, fires the skill by returning its MinionSkillState from act. Player buttons take their
 * charges from the SkillItem they wrap and show the remaining count. Other buttons fire on their
 * own and may be capped by the skill level's timer count. setSize builds the frame, icon and
 * charge label, and the cooldown shader that the nested frame applies while drawing. So setSize
 * has to run before act or useCharge touch those visuals.
 */
package de.bralevik.ed.pvp.fight;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.pvp.minion.MinionSkills;
import de.bralevik.ed.pvp.minion.MinionSkills.SkillLevel;
import de.bralevik.ed.pvp.opponent.MinionSkillState;
import de.bralevik.ed.screen.screens.FightScreen;
import de.bralevik.ed.shader.CombinedCooldownShader;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.event.EventBus;

public class SkillButton extends Table {
    /**
     * Seconds since the last use; the skill counts as cooled down once this reaches cooldownMax.
     */
    private float cooldown = 0f;
    MinionSkills.SkillLevel level;
    public MinionSkillState activeSkill;
    private int charges;
    private boolean limited;
    private boolean autoFire;
    CombinedCooldownShader cooldownShader;
    private com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
    private ShadowLabel chargeLabel;

    private com.badlogic.gdx.scenes.scene2d.ui.Image frame;
    private boolean healSkill;
    private float cooldownMax;
    /**
     * Starts equal to readyThreshold, so the button does not count as warming up when a fight
     * begins.
     */
    float readyTimer = 0.5f;
    private float readyThreshold = 0.5f;
    boolean isPlayer = false;
    boolean autoPlay = false;
    private SkillItem owner;

    public SkillButton() {
        this.setup(null, 0, true, 0);
    }

    /**
     * owner and isPlayer must be set before setup, which reads both to seed a full cooldown and
     * the charge count.
     */
    public SkillButton(SkillItem skill, int bonus) {
        this.owner = skill;
        this.isPlayer = true;
        this.setup(skill.skill.skillLevel, bonus, false, 0);
        EventBus.publish(EventBus.EventType.TUTORIAL_FIGHT_SKILL_BUILD, this);
    }


    public SkillButton(SkillLevel level, int power, int delay) {
        this.setup(level, power, true, delay);
    }


    private void setup(SkillLevel level, int power, boolean autoFire, int delay) {
        this.level = level;
        this.autoFire = autoFire;
        if (this.level != null) {
            this.cooldownMax = this.level.cooldown;
            // Player buttons start fully cooled. Others start at a random point in the first half,
            // so their first use varies; for example, cooldownMax 4 gives 0 to 2 seconds.
            this.cooldown = !this.isPlayer ? com.badlogic.gdx.math.MathUtils.random(0f, this.cooldownMax / 2f) : this.cooldownMax;
            // Only limited buttons stop when charges run out; a non-player button whose level has
            // timer 0 fires without limit.
            if (this.level.timer > 0 || this.isPlayer) {
                this.charges = this.isPlayer ? this.owner.getCount() : this.level.timer;
                this.limited = true;
            }
            // The state's power is the given power times the level's own power, e.g. 3 × 10 = 30.
            this.activeSkill = new MinionSkillState(this.level, power * this.level.power, delay);
            // Only player buttons holding one of the three listed heal levels count as heal
            // skills, and their states are marked triggered up front.
            this.healSkill = this.isPlayer && (this.level.equals(SkillLevel.HEAL_SMALL1) || this.level.equals(SkillLevel.HEAL_MEDIUM1) || this.level.equals(SkillLevel.HEAL_BIG1));
            if (this.healSkill) {
                this.activeSkill.triggered = true;
            }
            this.autoPlay = this.isPlayer && (this.level.targetsAllies || this.level.area);
        }
    }

    /**
     * Resets the cooldown to zero and spends one charge. The static FightScreen counters count
     * triggered uses and other player uses separately. For player buttons chargeLabel must already
     * exist, so setSize has to have run.
     */
    public final void useCharge() {
        this.cooldown = 0f;
        --this.charges;
        if (this.activeSkill.triggered) FightScreen.triggeredCount++;
        else if (this.isPlayer) FightScreen.playerCount++;
        if (this.isPlayer) {
            this.owner.tick();
            this.chargeLabel.setText(this.owner.getCount() + "");
        }
        this.unhighlight();
    }

    /**
     * Returns the skill state when this frame fires it, else null; each use returns the same
     * activeSkill instance. Time only advances while charges remain or the button is unlimited.
     */
    public final MinionSkillState act(float delta, Table cooldownActor, float w, float enemyLifePercent) {
        MinionSkillState newSkill;
        newSkill = null;
        if (this.level != null) {
            if (!this.limited || this.charges > 0) {
                this.cooldown += delta;
                this.readyTimer += delta;
                float cooldownPercent;
                if (cooldownActor != null) {
                    // The bar shrinks as the cooldown fills: cooldownMax 4, cooldown 1 and w 200
                    // give (1 − 0.25) × 200 = 150.
                    cooldownPercent = (1f - this.cooldown / this.cooldownMax) * w;
                    cooldownActor.setWidth(cooldownPercent);
                } else if (this.cooldownShader != null) {
                    if (this.isCoolingDown()) {
                        this.cooldownShader.mode = 0;
                        this.cooldownShader.setProgress(this.cooldown / this.cooldownMax);
                    } else {
                        this.cooldownShader.mode = 2;
                        this.cooldownShader.setProgress(this.readyTimer / this.readyThreshold);
                    }
                }

                // Fires only with auto-fire or the AUTOFIGHT setting, once both timers are done; a
                // heal skill also waits until enemyLifePercent is at most 0.3.
                if ((this.autoFire || Storage.BooleanValue.AUTOFIGHT.value) && !this.isCoolingDown() && !this.isWarmingUp() && !(this.healSkill && enemyLifePercent > 0.3f)) {
                    useCharge();
                    newSkill = this.activeSkill;
                }

            } else {
                // Out of charges, so the icon is greyed; iconImage comes from setSize.
                this.iconImage.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
            }
        }
        return newSkill;
    }

    /**
     * The same readiness test act uses, without the auto-fire and heal-threshold conditions.
     */
    public final boolean isReady() {
        return !this.isCoolingDown() && !this.isWarmingUp() && (!this.limited || this.charges > 0);
    }

    @Override
    public final void setSize(float w, float h) {
        super.setSize(w, h);
        this.cooldownShader = ShaderAsset.instantiateCustom(CombinedCooldownShader.class);
        this.frame = new CooldownFrame(this, TextureAsset.CONTAINER_SPRITE_BAR_ICON.getTexture());
        ActorScaling.fitToParent(this.frame, this);
        setWidth(this.frame.getWidth());
        this.frame.setX(0f);
        addActor(this.frame);

        if (this.level == null) {
            this.cooldownShader.setProgress(0);
        } else {
            this.iconImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(this.level.skill.icon.getRegion());
            // The icon fits within 68% of the frame and is centred on it.
            ActorScaling.fitToBounds(this.iconImage, this.frame.getWidth() * 0.68f, this.frame.getHeight() * 0.68f);
            this.iconImage.setPosition(this.frame.getX() + this.frame.getWidth() / 2f - this.iconImage.getWidth() / 2f, this.frame.getY() + this.frame.getHeight() / 2f - this.iconImage.getHeight() / 2f);
            addActor(this.iconImage);
            if (this.isPlayer) {
                // The charge count sits in the bottom-right quarter of the frame, centred by
                // alignment 1.
                this.chargeLabel = new ShadowLabel("" + this.owner.getCount(), FontAsset.ROUNDS.createDefaultStyle());
                this.chargeLabel.setSize(this.frame.getWidth() / 2f, this.frame.getHeight() / 2f);
                this.chargeLabel.setPosition(this.frame.getWidth() - this.chargeLabel.getWidth(), 0f);
                this.chargeLabel.setAlignment(1);
                LabelScaler.fitToBounds(this.chargeLabel);
                addActor(this.chargeLabel);
            }
        }
    }

    public final void highlight() {
        if (this.frame != null && this.isPlayer) this.frame.setColor(com.badlogic.gdx.graphics.Color.RED);
    }

    public final void unhighlight() {
        if (this.frame != null && this.isPlayer) this.frame.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    }

    /**
     * true marks the skill as fully cooled; false restarts the cooldown from zero.
     */
    public final void setCharged(boolean mode) {
        this.cooldown = mode ? this.cooldownMax : 0f;
    }

    private boolean isWarmingUp() {
        return this.readyTimer < this.readyThreshold;
    }

    private boolean isCoolingDown() {
        return this.cooldown < this.cooldownMax;
    }

    /**
     * A frame image drawn through the owning button's cooldown shader. Setting the shader back to
     * null afterwards returns the batch to its default, so later actors draw normally.
     */
    static final class CooldownFrame extends com.badlogic.gdx.scenes.scene2d.ui.Image {
        final SkillButton skillButton;

        CooldownFrame(SkillButton skillButton, Texture texture) {
            super(texture);
            this.skillButton = skillButton;
        }

        @Override
        public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
            batch.setShader(this.skillButton.cooldownShader);
            super.draw(batch, parentAlpha);
            batch.setShader(null);
        }
    }
}
