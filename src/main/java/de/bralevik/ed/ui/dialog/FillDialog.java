package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.utils.a_2;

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

    float wimpelTime;
    Type type;
    private boolean animated;

    public FillDialog(Type type) {
        super(ConstantHolder.ScreenSize.screenWidth*0.5f,ConstantHolder.ScreenSize.screenHeight*0.8f);
        this.type = type;
    }

    /**
     * This constructor turns on the one-second delayed activation of the refill button in build.
     */
    public FillDialog(Type type, byte data) {
        this(type);
        this.animated = true;
    }

    @Override
    protected final void build() {
        f upper = contentTable;

        f lower = new f();
        lower.c(upper.k_3 * 0.95f, upper.l_2);
        lower.a(upper.k_3 / 2 - lower.k_3 / 2, 0);

        /* **********
        ** CIRCLES **
        ********** */
        //upper half
        f leftIcon = new f();
        leftIcon.c(lower.k_3, lower.l_2 / 2.0f);
        leftIcon.a(0,lower.l_2-leftIcon.l_2);
        lower.b(leftIcon);

        b_2 circle = new b_2(AtlasRegionAsset.CIRCLE.getRegion());
        ActorScaling.fitToBounds(circle,leftIcon.k_3*.6f, leftIcon.l_2*.7f);
        circle.a(leftIcon.k_3/2-circle.k_3/2,leftIcon.l_2*.55f-circle.l_2/2);
        leftIcon.b(circle);

        //heart or pick icon
        b_2 leftIconImage = new b_2(type == Type.LIFE ? AtlasRegionAsset.HEART.getRegion() : AtlasRegionAsset.ICON_PICK.getRegion());
        ActorScaling.fitToBounds(leftIconImage,circle.k_3*.7f, circle.l_2*.7f);
        leftIconImage.a(circle.i_3+circle.k_3/2-leftIconImage.k_3/2,circle.j_3+circle.l_2/2-leftIconImage.l_2/2);
        leftIcon.b(leftIconImage);

        //current values
        ShadowLabel leftValues = new ShadowLabel(getCurrentValueText(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        leftValues.c(leftIconImage.k_3*1.1f, leftIconImage.l_2*.55f);
        leftValues.a(leftIconImage.i_3+leftIconImage.k_3/2-leftValues.k_3/2, leftIconImage.j_3+leftIconImage.l_2*.625f-leftValues.l_2/2);
        leftValues.c(1); // centered
        LabelScaler.fitToBounds(leftValues);
        leftIcon.b(leftValues);

        //max values
        ShadowLabel maxValues = new ShadowLabel(getMaxValueText(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        maxValues.c(leftIconImage.k_3*.8f, leftIconImage.l_2*.4f);
        maxValues.a(leftIconImage.i_3+leftIconImage.k_3/2-maxValues.k_3/2, leftIconImage.j_3+leftIconImage.l_2*0.3f-maxValues.l_2/2);
        maxValues.c(1);
        LabelScaler.fitToBounds(maxValues);
        leftIcon.b(maxValues);

        //button
        final EDButton button = new EDButton(KeySet.FILLLIFE_BUTTON_REFILL.translate(),
                type == Type.LIFE ? EDButton.Currency.COIN : EDButton.Currency.PREMIUM,
                getRefillAmount(),
                EDButton.ButtonShape.EXTRALONG);
        button.c(circle.k_3*1.5f, circle.l_2*.4f);
        button.a(circle.i_3+circle.k_3/2-button.k_3/2, circle.j_3-button.l_2*0.6f);
        button.a(type == Type.LIFE ? new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.clicked(event, x, y);
                // The price is read from the button at click time, so it follows the amount set by
                // the HP subscription below.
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
            public void clicked (com.badlogic.gdx.f.a.f event, float x, float y) {
                if (PremiumHandler.getTotalPremium() >= button.amount) {
                    // Stamina is filled, the sound played and the events tracked only inside the
                    // callback handed to spendPremium, not directly in this handler.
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

        if (animated) {
            // keep the button disabled for one second, then enable it
            button.disable();
            button.a(com.badlogic.gdx.f.a.a.a_2.a(
                    com.badlogic.gdx.f.a.a.a_2.a(1f),
                    com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                        @Override
                        public void run() {
                            button.enable();
                        }
                    })
            ));
        }
        leftIcon.b(button);
        updateButtonVisibility(button);

        // Keeps the price, the button state and both labels in step with HP or STAMINA changes
        // while the dialog is open.
        EventBus.subscribe(type == Type.LIFE ? Storage.IntegerValue.HP : Storage.IntegerValue.STAMINA, new VarargsCallback() {
            @Override
            public void invoke(Object... objects) {
                button.setAmount(getRefillAmount());
                updateButtonVisibility(button);
                leftValues.a(getCurrentValueText());
                maxValues.a(getMaxValueText());
            }
        }, true);

        /* *************
        ** ITEM ROWS **
        ************* */
        //items
        f items = new f();
        items.c(lower.k_3, lower.l_2*0.48f);
        items.a(0,0);
        lower.b(items);

        //header row
        f upperLeft = new f();
        upperLeft.c(items.k_3, items.l_2*.25f);
        upperLeft.a(0,items.l_2 - upperLeft.l_2);
        items.b(upperLeft);

        ShadowLabel usePotionLabel = new ShadowLabel( (type == Type.LIFE ? KeySet.FILLLIFE_ACTION : KeySet.FILLSTAMINA_ACTION).translate(),FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4D4432FF)),false);
        usePotionLabel.c(upperLeft.k_3*0.8f,upperLeft.l_2*0.8f);
        usePotionLabel.a(upperLeft.k_3 / 2 - usePotionLabel.k_3 / 2, upperLeft.l_2 / 2 - usePotionLabel.l_2 / 2);
        usePotionLabel.c(1);
        LabelScaler.fitToBounds(usePotionLabel);
        upperLeft.b(usePotionLabel);

        //item stacks
        a_2<SkillItem> skills = type == Type.LIFE ? ItemInventory.getHealItems() : ItemInventory.getStaminaItems();
        // Sorting by the declaration order of each skill fixes which stack lands in which of the
        // three slots.
        skills.a(new Comparator<SkillItem>() {
            @Override
            public int compare(SkillItem skillItem1, SkillItem skillItem2) {
                // Subtracting ordinals cannot overflow, because they are small and non-negative.
                return skillItem1.skill.ordinal() - skillItem2.skill.ordinal();
            }
        });
        f lowerleft = new ItemSlot(skills.a(0));
        lowerleft.c(items.k_3/6,items.l_2*0.7f);
        lowerleft.a(items.k_3 / 2 - lowerleft.k_3*2, 0);
        items.b(lowerleft);

        f lower2 = new ItemSlot(skills.a(1));
        lower2.c(items.k_3/6,items.l_2*0.7f);
        lower2.a(items.k_3 / 2 - lower2.k_3/2, 0);
        items.b(lower2);

        f lower3 = new ItemSlot(skills.a(2));
        lower3.c(items.k_3/6,items.l_2*0.7f);
        lower3.a(items.k_3 / 2 + lower3.k_3*1, 0);
        items.b(lower3);

        // The third slot is the target the fairy tutorial points at when a heal potion is needed.
        EventBus.registerTutorialTarget(EventBus.EventType.TUTORIAL_FAIRY_NEED_HEAL_POTION,lower3);

        upper.b(lower);
    }

    final String getCurrentValueText() {
        return type == Type.LIFE ? NumberFormatter.formatFloat(Storage.IntegerValue.HP.getValue())
                : NumberFormatter.formatFloat(Storage.IntegerValue.STAMINA.getValue());
    }

    final String getMaxValueText() {
        // The maximum is shown in compact form after a slash, while the current value goes through
        // formatFloat.
        return type == Type.LIFE ? "/"+NumberFormatter.formatCompact((float) Storage.IntegerValue.MAX_HP.getValue())
                : "/"+NumberFormatter.formatCompact((float) Storage.IntegerValue.MAX_STAMINA.getValue());
    }

    /**
     * @return refill price: coins for LIFE (0 during the start tutorial), premium currency for STAMINA
     */
    final int getRefillAmount() {
        int amount;
        if(type == Type.LIFE) {
            // The price is 1.2 coins per missing HP point, rounded half up by adding .5 before the
            // cast. MAX_HP 100 and HP 37 give 63 * 1.2 + .5 = 76.1, so 76 coins.
            amount = (int) ( (Storage.IntegerValue.MAX_HP.getValue() - Storage.IntegerValue.HP.getValue())*1.2f +.5f);
            // HP above MAX_HP yields a negative price, which is clamped to 0; the start tutorial
            // also makes the refill free.
            if (amount < 0 || TutorialPhase.START.isActive()) {
                amount = 0;
            }
        } else {
            // The stamina refill costs a flat 50 premium, however much stamina is missing.
            amount = 50;
        }
        return amount;
    }

    /**
     * This only disables: a full bar, or the start tutorial for life, turns the button off, but
     * nothing here turns it back on.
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

    final class ItemSlot extends f {

        ShadowLabel countLabel;
        b_2 iconImage;
        SkillItem item;

        private ItemSlot(SkillItem item) {
            this.item = item;
        }

        @Override
        public final void c(float width, float height) {
            super.c(width, height);

            b_2 background = new b_2(AtlasRegionAsset.BTN_SPRITE_INGAME_MENU.getRegion());
            ActorScaling.fitToBounds(background, k_3, l_2*0.6f);
            background.a(k_3 / 2 - background.k_3 / 2, l_2 - background.l_2);
            background.a(type == Type.LIFE ? new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    // A life potion is used only when one is left and HP is below max, so no
                    // potion is spent on a full bar. super.clicked sits inside the check, so
                    // rejected taps make no sound.
                    if (item.getCount() > 0 && Storage.IntegerValue.HP.getValue() < Storage.IntegerValue.MAX_HP.getValue()) {
                        super.clicked(event, x, y);
                        SoundAsset.POTION.play();
                        SoundAsset.HEAL.play();
                        ItemInventory.removeItemNotify(item, 1, true);
                        // Heals a fraction of MAX_HP, capped at MAX_HP; the cast truncates the
                        // sum. With MAX_HP 200 and restoreValue 0.25, HP 120 becomes 170 and HP
                        // 180 becomes 200.
                        Storage.IntegerValue.HP.setValue(Math.min((int) (Storage.IntegerValue.HP.getValue() + Storage.IntegerValue.MAX_HP.getValue() * item.skill.restoreValue.getValue()), Storage.IntegerValue.MAX_HP.getValue()), true);
                        countLabel.a("" + item.getCount());
                    }
                }
            } : new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.f.a.f event, float x, float y) {
                    if (item.getCount() > 0) {
                        super.clicked(event, x, y);
                        SoundAsset.POTION.play();
                        ItemInventory.removeItemNotify(item, 1, true);
                        // A stamina potion adds restoreValue as a flat amount, with no cap or full
                        // check here, unlike a life potion.
                        Storage.IntegerValue.STAMINA.addValue((int) item.skill.restoreValue.getValue());
                        countLabel.a("" + item.getCount());
                        // The icon is tinted as soon as the last stamina potion is used; life
                        // slots rely on the HP subscription calling updateIconColor instead.
                        if (item.getCount() == 0) {
                            iconImage.a(com.badlogic.gdx.graphics.b_2.f);
                        }
                    }
                }
            });

            //wimpel
            b_2 wimpel = new b_2(TextureAsset.CONTAINER_WIMPEL.getTexture()){
                @Override
                public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
                    // wimpelTime is a field of the dialog, not of the slot, so every slot's
                    // pennant adds to the same phase on each draw. With three slots it advances
                    // three times as fast as a single slot would make it.
                    wimpelTime += Gdx.graphics.g() * .075f;
                    // Wrapping by 2π keeps the "time" uniform small so the float keeps its
                    // precision. For example, 6.35 becomes about 0.067.
                    if(wimpelTime > 2. * Math.PI){
                        wimpelTime = (float) (wimpelTime - 2. * Math.PI);
                    }
                    batch.a(ShaderAsset.WIMPEL.getShader());
                    batch.h().a("time",wimpelTime);
                    batch.h().a("height",0.1f);
                    super.a(batch, parentAlpha);
                    batch.a((com.badlogic.gdx.graphics.glutils.q) null);
                }
            };
            wimpel.c(background.k_3* 0.8f,background.l_2*1.3f);
            wimpel.a(background.i_3+background.k_3/2-wimpel.k_3/2, background.j_3+background.l_2/2-wimpel.l_2);

            b(wimpel);
            b(background);

            iconImage = new b_2(item.getIcon());
            ActorScaling.fitToParent(iconImage, background);
            iconImage.a(background.i_3+background.k_3/2-iconImage.k_3/2,
                    background.j_3+background.k_3/2-iconImage.k_3/2);
            iconImage.f_3 = com.badlogic.gdx.f.a.i.disabled;
            b(iconImage);

            // counter
            b_2 counter = new b_2(AtlasRegionAsset.CONTAINER_SPRITE_COUNTER.getRegion());
            ActorScaling.fitToBounds(counter, background.k_3*.45f, background.l_2*.45f);
            counter.a(background.i_3-counter.k_3*0.25f, background.j_3-counter.l_2*0.25f);
            b(counter);

            countLabel = new ShadowLabel("" + item.getCount(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
            countLabel.c(counter.k_3 * .9f, counter.l_2 * .9f);
            countLabel.a(counter.i_3 + counter.k_3 / 2 - countLabel.k_3 / 2,
                    counter.j_3 + counter.l_2 / 2 - countLabel.l_2 / 2);
            countLabel.c(1);
            LabelScaler.fitToBounds(countLabel);
            b(countLabel);

            //value label
            ShadowLabel valueLabel = new ShadowLabel(
                    type == Type.LIFE ? (int) (item.skill.restoreValue.getValue() * 100) + "%" : ""+ (int)item.skill.restoreValue.getValue()
                    ,FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
            valueLabel.c(wimpel.k_3 * .7f,wimpel.l_2 * .4f);
            valueLabel.a(wimpel.i_3 + wimpel.k_3/2 - valueLabel.k_3/2, wimpel.j_3 + wimpel.l_2*.25f);
            valueLabel.c(8); // left-aligned
            LabelScaler.fitToBounds(valueLabel);
            b(valueLabel);

            EventBus.subscribe(Storage.IntegerValue.HP, new VarargsCallback() {
                @Override
                public void invoke(Object... objects) {
                    updateIconColor();
                }
            },true);

            updateIconColor();
        }

        /**
         * This only ever applies the tint; no branch restores the icon when the count or HP
         * changes back.
         */
        public final void updateIconColor(){
            if ((type == Type.LIFE && (item.getCount() == 0 || Storage.IntegerValue.HP.getValue() >= Storage.IntegerValue.MAX_HP.getValue()))
                || (type == Type.STAMINA && item.getCount() == 0  )) {
                iconImage.a(com.badlogic.gdx.graphics.b_2.f);
            }
        }
    }

    public enum Type {
        LIFE,
        STAMINA
    }
}
