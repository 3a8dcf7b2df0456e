/*
 * Builds a dialog that refills either life or stamina, chosen by Type. LIFE pays coins to restore
 * HP and offers heal items; STAMINA pays premium currency to restore stamina and offers stamina
 * items. buildContent lays out a top area with the current and maximum values and a refill button,
 * and a bottom row of three item slots. Event-bus subscriptions on HP or STAMINA keep the price,
 * button state, labels and icon tint current while the dialog is open. The shared wimpelTime field
 * drives the shader animation of the banners behind every slot.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.ShaderAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.SkillItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

import java.util.Comparator;

public final class FillDialog extends BaseDialog {

    /**
     * Phase passed to the banner shader, kept in the range 0 to 2π. Each slot's banner advances
     * this same field whenever it draws.
     */
    float wimpelTime;
    Type type;
    private boolean animated;

    public FillDialog(Type type) {
        // The dialog is half the screen wide and 80% of the screen high.
        super(ConstantHolder.ScreenSize.screenWidth*0.5f,ConstantHolder.ScreenSize.screenHeight*0.8f);
        this.type = type;
    }

    /**
     * This constructor turns on the one-second delayed activation of the refill button in buildContent.
     */
    public FillDialog(Type type, byte data) {
        this(type);
        this.animated = true;
    }

    @Override
    protected final void buildContent() {
        // Everything is built inside a child table that is 95% of the content width and centred
        // horizontally. It is attached to the content table only at the end of this method.
        Table upper = contentTable;

        Table lower = new Table();
        lower.setSize(upper.getWidth() * 0.95f, upper.getHeight());
        lower.setPosition(upper.getWidth() / 2 - lower.getWidth() / 2, 0);

        /* **********
        ** CIRCLES **
        ********** */
        //upper half
        Table leftIcon = new Table();
        // The top half holds the circle, the icon, the value labels and the refill button. The
        // bottom 48% holds the item row.
        leftIcon.setSize(lower.getWidth(), lower.getHeight() / 2.0f);
        leftIcon.setPosition(0,lower.getHeight()-leftIcon.getHeight());
        lower.addActor(leftIcon);

        Image circle = new Image(AtlasRegionAsset.CIRCLE.getRegion());
        ActorScaling.fitToBounds(circle,leftIcon.getWidth()*.6f, leftIcon.getHeight()*.7f);
        circle.setPosition(leftIcon.getWidth()/2-circle.getWidth()/2,leftIcon.getHeight()*.55f-circle.getHeight()/2);
        leftIcon.addActor(circle);

        //heart or pick icon
        Image leftIconImage = new Image(type == Type.LIFE ? AtlasRegionAsset.HEART.getRegion() : AtlasRegionAsset.ICON_PICK.getRegion());
        ActorScaling.fitToBounds(leftIconImage,circle.getWidth()*.7f, circle.getHeight()*.7f);
        leftIconImage.setPosition(circle.getX()+circle.getWidth()/2-leftIconImage.getWidth()/2,circle.getY()+circle.getHeight()/2-leftIconImage.getHeight()/2);
        leftIcon.addActor(leftIconImage);

        //current values
        ShadowLabel leftValues = new ShadowLabel(getCurrentValueText(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        leftValues.setSize(leftIconImage.getWidth()*1.1f, leftIconImage.getHeight()*.55f);
        // Both value labels sit on the icon image. The current value is centred at 62.5% of its
        // height and the "/max" text at 30%, so the two stack inside the icon.
        leftValues.setPosition(leftIconImage.getX()+leftIconImage.getWidth()/2-leftValues.getWidth()/2, leftIconImage.getY()+leftIconImage.getHeight()*.625f-leftValues.getHeight()/2);
        leftValues.setAlignment(1); // centered
        LabelScaler.fitToBounds(leftValues);
        leftIcon.addActor(leftValues);

        //max values
        ShadowLabel maxValues = new ShadowLabel(getMaxValueText(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        maxValues.setSize(leftIconImage.getWidth()*.8f, leftIconImage.getHeight()*.4f);
        maxValues.setPosition(leftIconImage.getX()+leftIconImage.getWidth()/2-maxValues.getWidth()/2, leftIconImage.getY()+leftIconImage.getHeight()*0.3f-maxValues.getHeight()/2);
        maxValues.setAlignment(1);
        LabelScaler.fitToBounds(maxValues);
        leftIcon.addActor(maxValues);

        //button
        final EDButton button = new EDButton(KeySet.FILLLIFE_BUTTON_REFILL.translate(),
                type == Type.LIFE ? EDButton.Currency.COIN : EDButton.Currency.PREMIUM,
                getRefillAmount(),
                EDButton.ButtonShape.EXTRALONG);
        // The button is 1.5 times the circle's width and hangs below it, with 60% of its height
        // under the circle's bottom edge.
        button.setSize(circle.getWidth()*1.5f, circle.getHeight()*.4f);
        button.setPosition(circle.getX()+circle.getWidth()/2-button.getWidth()/2, circle.getY()-button.getHeight()*0.6f);
        // The LIFE listener checks coins against the button's current amount and, if there are
        // enough, spends them and sets HP straight to MAX_HP. Otherwise it shows a missing-coins
        // message.
        button.addListener(type == Type.LIFE ? new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(Storage.IntegerValue.COINS.getValue() >= button.amount) {
                    SoundAsset.POTION.play();
                    SoundAsset.HEAL.play();
                    Storage.IntegerValue.COINS.spendValue(button.amount);
                    Storage.IntegerValue.HP.setValue(Storage.IntegerValue.MAX_HP.getValue(), true);
                    ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(),"coin_spent_life_recovery",button.amount);
                }else{
                    DialogManager.show(new MessageDialog(KeySet.MESSAGES_COINSMISSING.translate()));
                }
            }
        } : new SoundClickListener() {
            @Override
            public void clicked (com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                // For STAMINA, the stamina fill, sound and tracking sit in the Runnable handed to
                // spendPremium rather than running here directly.
                if (PremiumHandler.getTotalPremium() >= button.amount) {
                    PremiumHandler.spendPremium(button.amount, PremiumHandler.PremiumSpendType.REFILL, new Runnable() {
                        @Override
                        public void run () {
                            SoundAsset.POTION.play();
                            Storage.IntegerValue.STAMINA.setValue(Storage.IntegerValue.MAX_STAMINA.getValue(), true);
                            Main.trackAdjustEvent(AdjustToken.PREMIUM_SPENT_STAMINA);
                            ServerApi.trackEvent(Storage.IntegerValue.USERID.getValue(),"premium_spent_stamina",button.amount);
                        }
                    });
                } else {
                    DialogManager.show(new InsufficientPremiumDialog());
                }
            }
        });

        // After the one-second delay the button is enabled, and updateButtonVisibility runs again.
        // That method can only disable, so it must run after enable() to keep the button off when
        // there is nothing to refill.
        if (animated) {
            // keep the button disabled for one second, then enable it
            button.disable();
            button.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(1f),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            button.enable();
                            updateButtonVisibility(button);
                        }
                    })
            ));
        }
        leftIcon.addActor(button);
        // Applies the initial state: if the value is already full, or the start tutorial is active
        // for LIFE, the button starts disabled.
        updateButtonVisibility(button);

        // Whenever HP (LIFE) or STAMINA (STAMINA) changes, the price, the button state and both
        // labels are recomputed. For example, after a potion heals, the coin price drops to match
        // the smaller missing amount.
        EventBus.subscribe(type == Type.LIFE ? Storage.IntegerValue.HP : Storage.IntegerValue.STAMINA, new VarargsCallback() {
            @Override
            public void invoke(Object... objects) {
                button.setAmount(getRefillAmount());
                updateButtonVisibility(button);
                leftValues.setText(getCurrentValueText());
                maxValues.setText(getMaxValueText());
            }
        }, true);

        /* *************
        ** ITEM ROWS **
        ************* */
        //items
        Table items = new Table();
        items.setSize(lower.getWidth(), lower.getHeight()*0.48f);
        items.setPosition(0,0);
        lower.addActor(items);

        //header row
        Table upperLeft = new Table();
        // The header strip takes the top quarter of the item area, and its label uses a fixed dark
        // colour without the white style of the other labels.
        upperLeft.setSize(items.getWidth(), items.getHeight()*.25f);
        upperLeft.setPosition(0,items.getHeight() - upperLeft.getHeight());
        items.addActor(upperLeft);

        ShadowLabel usePotionLabel = new ShadowLabel( (type == Type.LIFE ? KeySet.FILLLIFE_ACTION : KeySet.FILLSTAMINA_ACTION).translate(),FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4D4432FF)),false);
        usePotionLabel.setSize(upperLeft.getWidth()*0.8f,upperLeft.getHeight()*0.8f);
        usePotionLabel.setPosition(upperLeft.getWidth() / 2 - usePotionLabel.getWidth() / 2, upperLeft.getHeight() / 2 - usePotionLabel.getHeight() / 2);
        usePotionLabel.setAlignment(1);
        LabelScaler.fitToBounds(usePotionLabel);
        upperLeft.addActor(usePotionLabel);

        //item stacks
        Array<SkillItem> skills = type == Type.LIFE ? ItemInventory.getHealItems() : ItemInventory.getStaminaItems();
        // Sorts the items by the ordinal of their skill, so the slots always appear in the order
        // the skill constants are declared. The code then reads indices 0 to 2, so the inventory
        // list must hold at least three items, or Array.get throws.
        skills.sort(new Comparator<SkillItem>() {
            @Override
            public int compare(SkillItem skillItem1, SkillItem skillItem2) {
                return skillItem1.skill.ordinal() - skillItem2.skill.ordinal();
            }
        });
        Table lowerleft = new ItemSlot(skills.get(0));
        // Each slot is one sixth of the row width. With row width W, the slots start at W/6, 5W/12
        // and 2W/3. This gives a symmetric row with gaps of W/12 between the slots and W/6 at each
        // edge.
        lowerleft.setSize(items.getWidth()/6,items.getHeight()*0.7f);
        lowerleft.setPosition(items.getWidth() / 2 - lowerleft.getWidth()*2, 0);
        items.addActor(lowerleft);

        Table lower2 = new ItemSlot(skills.get(1));
        lower2.setSize(items.getWidth()/6,items.getHeight()*0.7f);
        lower2.setPosition(items.getWidth() / 2 - lower2.getWidth()/2, 0);
        items.addActor(lower2);

        Table lower3 = new ItemSlot(skills.get(2));
        lower3.setSize(items.getWidth()/6,items.getHeight()*0.7f);
        lower3.setPosition(items.getWidth() / 2 + lower3.getWidth()*1, 0);
        items.addActor(lower3);

        // Passes the third slot, the one with the highest skill ordinal, to the tutorial event.
        EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_HEAL_POTION,lower3);

        upper.addActor(lower);
    }

    /**
     * Formats the int HP or STAMINA value with the float formatter. The maximum value uses the
     * compact formatter instead.
     */
    final String getCurrentValueText() {
        return type == Type.LIFE ? NumberFormatter.formatFloat(Storage.IntegerValue.HP.getValue())
                : NumberFormatter.formatFloat(Storage.IntegerValue.STAMINA.getValue());
    }

    final String getMaxValueText() {
        return type == Type.LIFE ? "/"+NumberFormatter.formatCompact((float) Storage.IntegerValue.MAX_HP.getValue())
                : "/"+NumberFormatter.formatCompact((float) Storage.IntegerValue.MAX_STAMINA.getValue());
    }

    /**
     * @return refill price: coins for LIFE (0 during the start tutorial), premium currency for STAMINA
     */
    final int getRefillAmount() {
        int amount;
        if(type == Type.LIFE) {
            // The price is 1.2 coins per missing HP point, and adding 0.5 before the int cast
            // rounds to the nearest integer. For example, with MAX_HP 200 and HP 147, the 53
            // missing points give 63.6 + 0.5 = 64.1, so the price is 64. HP above the maximum
            // gives a negative value, which is clamped to 0.
            amount = (int) ( (Storage.IntegerValue.MAX_HP.getValue() - Storage.IntegerValue.HP.getValue())*1.2f +.5f);
            if (amount < 0 || TutorialPhase.START.isActive()) {
                amount = 0;
            }
        } else {
            // The stamina refill price is a flat 50 premium, no matter how much stamina is
            // missing.
            amount = 50;
        }
        return amount;
    }

    /**
     * Disables the button when nothing is missing, or for LIFE while the start tutorial is active.
     * It never enables the button; only the delayed action in buildContent does that.
     */
    private void updateButtonVisibility(EDButton button) {
        if(type == Type.LIFE){
            if (Storage.IntegerValue.MAX_HP.getValue() - Storage.IntegerValue.HP.getValue() <= 0
                    || TutorialPhase.START.isActive() ) {
                button.disable();
            }
        }else{
            if (Storage.IntegerValue.MAX_STAMINA.getValue() - Storage.IntegerValue.STAMINA.getValue() <= 0 ){
                button.disable();
            }
        }
    }

    /**
     * One item slot in the bottom row. It shows the item's icon on a button background, a banner
     * with the item's power, and a stack counter. Clicking the slot consumes one item.
     */
    final class ItemSlot extends Table {

        /**
         * These stay null until setSize has run, because all child actors are created there.
         */
        ShadowLabel countLabel;
        Image iconImage;
        SkillItem item;

        private ItemSlot(SkillItem item) {
            this.item = item;
        }

        @Override
        public final void setSize(float width, float height) {
            super.setSize(width, height);

            Image background = new Image(AtlasRegionAsset.BTN_SPRITE_INGAME_MENU.getRegion());
            ActorScaling.fitToBounds(background, getWidth(), getHeight()*0.6f);
            background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() - background.getHeight());
            background.addListener(type == Type.LIFE ? new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    // A heal item is used only when one is left and HP is below the maximum.
                    // Otherwise the click does nothing at all, not even the click sound from
                    // super.clicked.
                    if (item.getCount() > 0 && Storage.IntegerValue.HP.getValue() < Storage.IntegerValue.MAX_HP.getValue()) {
                        super.clicked(event, x, y);
                        SoundAsset.POTION.play();
                        SoundAsset.HEAL.play();
                        ItemInventory.removeItemNotify(item, 1, true);
                        // Heals a fraction of MAX_HP, capped at MAX_HP; the cast truncates the
                        // sum. With MAX_HP 200 and a power of 0.25, HP 120 becomes 170 and HP
                        // 180 becomes 200.
                        Storage.IntegerValue.HP.setValue(Math.min((int) (Storage.IntegerValue.HP.getValue() + Storage.IntegerValue.MAX_HP.getValue() * item.skill.skill.rollPower()), Storage.IntegerValue.MAX_HP.getValue()), true);
                        countLabel.setText("" + item.getCount());
                    }
                }
            } : new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                    if (item.getCount() > 0) {
                        super.clicked(event, x, y);
                        SoundAsset.POTION.play();
                        ItemInventory.removeItemNotify(item, 1, true);
                        // A stamina potion adds its power as a flat amount, with no cap or full
                        // check here, unlike a life potion.
                        Storage.IntegerValue.STAMINA.addValue((int) item.skill.skill.rollPower());
                        countLabel.setText("" + item.getCount());
                        // The stamina slot darkens its own icon here when the last item is used.
                        // Its only subscription is to HP, so a change in stamina never calls
                        // updateIconColor.
                        if (item.getCount() == 0) {
                            iconImage.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
                        }
                    }
                }
            });

            //wimpel
            Image wimpel = new Image(TextureAsset.CONTAINER_WIMPEL.getTexture()){
                @Override
                public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                    // Advances the phase with the frame delta scaled by 0.075, then subtracts 2π
                    // once it passes 2π so the float stays small. Because the field belongs to the
                    // dialog, the three banners together advance it three times per frame.
                    wimpelTime += Gdx.graphics.getDeltaTime() * .075f;
                    if(wimpelTime > 2. * Math.PI){
                        wimpelTime = (float) (wimpelTime - 2. * Math.PI);
                    }
                    // The banner shader is set only for this image's draw, then reset to null,
                    // which returns the batch to its default shader for the actors drawn
                    // afterwards.
                    batch.setShader(ShaderAsset.WIMPEL.getShader());
                    batch.getShader().setUniformf("time",wimpelTime);
                    batch.getShader().setUniformf("height",0.1f);
                    super.draw(batch, parentAlpha);
                    batch.setShader(null);
                }
            };
            wimpel.setSize(background.getWidth()* 0.8f,background.getHeight()*1.3f);
            // The banner is centred under the background and reaches down from its vertical
            // middle. It is 1.3 times the background's height.
            wimpel.setPosition(background.getX()+background.getWidth()/2-wimpel.getWidth()/2, background.getY()+background.getHeight()/2-wimpel.getHeight());

            // Adding the banner first makes it draw behind the background.
            addActor(wimpel);
            addActor(background);

            iconImage = new Image(item.getIcon());
            ActorScaling.fitToParent(iconImage, background);
            iconImage.setPosition(background.getX()+background.getWidth()/2-iconImage.getWidth()/2,
                    background.getY()+background.getWidth()/2-iconImage.getWidth()/2);
            // With touch disabled, clicks on the icon fall through to the background, which holds
            // the use listener.
            iconImage.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);
            addActor(iconImage);

            // counter
            Image counter = new Image(AtlasRegionAsset.CONTAINER_SPRITE_COUNTER.getRegion());
            ActorScaling.fitToBounds(counter, background.getWidth()*.45f, background.getHeight()*.45f);
            // The counter badge overhangs the background's lower-left corner by a quarter of its
            // own size.
            counter.setPosition(background.getX()-counter.getWidth()*0.25f, background.getY()-counter.getHeight()*0.25f);
            addActor(counter);

            countLabel = new ShadowLabel("" + item.getCount(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
            countLabel.setSize(counter.getWidth() * .9f, counter.getHeight() * .9f);
            countLabel.setPosition(counter.getX() + counter.getWidth() / 2 - countLabel.getWidth() / 2,
                    counter.getY() + counter.getHeight() / 2 - countLabel.getHeight() / 2);
            countLabel.setAlignment(1);
            LabelScaler.fitToBounds(countLabel);
            addActor(countLabel);

            //value label
            ShadowLabel valueLabel = new ShadowLabel(
                    type == Type.LIFE ? (int) (item.skill.skill.rollPower() * 100) + "%" : ""+ (int)item.skill.skill.rollPower()
                    ,FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
            valueLabel.setSize(wimpel.getWidth() * .7f,wimpel.getHeight() * .4f);
            valueLabel.setPosition(wimpel.getX() + wimpel.getWidth()/2 - valueLabel.getWidth()/2, wimpel.getY() + wimpel.getHeight()*.25f);
            valueLabel.setAlignment(8); // left-aligned
            LabelScaler.fitToBounds(valueLabel);
            addActor(valueLabel);

            // Any HP change re-checks the tint, so heal slots grey out once HP is full. This runs
            // for stamina slots too, where only the count matters.
            EventBus.subscribe(Storage.IntegerValue.HP, new VarargsCallback() {
                @Override
                public void invoke(Object... objects) {
                    updateIconColor();
                }
            },true);

            updateIconColor();
        }

        /**
         * Greys out the icon when there is no item left, or, for LIFE, when HP is already full. It
         * never restores the normal colour, so a slot stays grey even if HP later drops.
         */
        public final void updateIconColor(){
            if ((type == Type.LIFE && (item.getCount() == 0 || Storage.IntegerValue.HP.getValue() >= Storage.IntegerValue.MAX_HP.getValue()))
                || (type == Type.STAMINA && item.getCount() == 0  )) {
                iconImage.setColor(com.badlogic.gdx.graphics.Color.DARK_GRAY);
            }
        }
    }

    /**
     * Selects which values and costs the dialog uses: LIFE pairs HP and MAX_HP with coins and heal
     * items, and STAMINA pairs STAMINA and MAX_STAMINA with premium currency and stamina items.
     */
    public enum Type {
        LIFE,
        STAMINA
    }
}
