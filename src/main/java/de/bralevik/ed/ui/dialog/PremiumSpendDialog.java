/*
 * Asks the player to confirm a premium spend, using a "no" button and a confirm button that shows
 * the price. The price is either fixed at construction or, with the timer constructor, derived by
 * TimeBonus.calculate from the timer's remaining time. In the timer case an action on the info box
 * recomputes the price every frame and hides the dialog once the timer has ended or stopped.
 * Confirming with a non-null onConfirm stores it as closeAction and passes the current amount to
 * callback before hiding. Each button clears its own listeners after the first click.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.PremiumHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.TimeBonus;
import de.bralevik.ed.util.TimerManager;
import de.bralevik.ed.util.VarargsCallback;

public final class PremiumSpendDialog extends BaseDialog {
    /**
     * Not final because the updater rewrites it as the timer-derived price changes; confirm
     * reports whatever value it holds at click time.
     */
    private int amount;
    private final VarargsCallback callback;
    private final Runnable onConfirm;
    private final PremiumHandler.PremiumSpendType spendType;
    /**
     * Set only by the timer constructor, after the delegated constructor returns; while it is null
     * there is no price syncing and no automatic hide.
     */
    private TimerManager.Timer premiumSource;

    public PremiumSpendDialog(int amount, PremiumHandler.PremiumSpendType spendType, Runnable onConfirm, VarargsCallback callback) {
        super(ConstantHolder.ScreenSize.screenWidth*0.4f, ConstantHolder.ScreenSize.screenHeight*0.3f);
        this.amount=amount;
        this.onConfirm=onConfirm;
        this.callback=callback;
        this.spendType=spendType;
    }

    public PremiumSpendDialog(TimerManager.Timer timer, PremiumHandler.PremiumSpendType spendType, Runnable onConfirm, VarargsCallback callback) {
        this(TimeBonus.calculate(timer.remainingTime()), spendType, onConfirm, callback);
        this.premiumSource=timer;
    }

    @Override
    protected void buildContent() {
        com.badlogic.gdx.scenes.scene2d.ui.Table infoBox=new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The info box takes the top 60% of the content table, leaving the lower 40% for the
        // buttons.
        infoBox.setSize(contentTable.getWidth(), contentTable.getHeight()*0.6f);
        infoBox.setPosition(0f, contentTable.getHeight()-infoBox.getHeight());
        contentTable.addActor(infoBox);

        ShadowLabel spendNotice=new ShadowLabel(spendType.questionKey.translate());
        spendNotice.setSize(infoBox.getWidth()*0.95f, infoBox.getHeight()*0.5f);
        spendNotice.setPosition(infoBox.getWidth()/2f-spendNotice.getWidth()/2f, infoBox.getHeight()/2f-spendNotice.getHeight()/2f);
        spendNotice.fitTextInBounds(2.5f, true, true);
        spendNotice.setAlignment(1);
        infoBox.addActor(spendNotice);

        final EDButton cancelButton=new EDButton(KeySet.DECISIONS_NO.translate(), EDButton.ButtonShape.LONG);
        cancelButton.setSize(contentTable.getWidth()*0.35f, contentTable.getHeight()*0.3f);
        // The buttons are centred at 30% and 70% of the width and vertically centred in the strip
        // below the info box. For a content height of 100, infoBox.getY() is 40 and the button
        // height is 30, so y = 20 - 15 = 5.
        cancelButton.setPosition(contentTable.getWidth()*0.3f-cancelButton.getWidth()/2f,infoBox.getY()/2f-cancelButton.getHeight()/2f);
        cancelButton.addListener(new SoundClickListener(){
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Cancel neither sets closeAction nor invokes callback; it only hides.
                root.hide();
                cancelButton.clearListeners();
            }
        });
        contentTable.addActor(cancelButton);

        final EDButton confirmButton=new EDButton(EDButton.Currency.PREMIUM, amount, EDButton.ButtonShape.LONG);
        confirmButton.setSize(contentTable.getWidth()*0.35f, contentTable.getHeight()*0.3f);
        confirmButton.setPosition(contentTable.getWidth()*0.7f-confirmButton.getWidth()/2f,infoBox.getY()/2f-confirmButton.getHeight()/2f);
        confirmButton.addListener(new SoundClickListener(){
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // With a null onConfirm, confirming just hides the dialog and callback is never
                // told the amount.
                if(onConfirm!=null) {
                    closeAction=onConfirm;
                    callback.invoke(amount);
                }

                root.hide();
                confirmButton.clearListeners();
            }
        });

        // The label is enlarged first because the updater uses the current font scale as the upper
        // bound when fitting the text.
        confirmButton.amountLabel.setFontScale(confirmButton.amountLabel.getFontScaleX()*1.5f, confirmButton.amountLabel.getFontScaleY()*1.5f);
        contentTable.addActor(confirmButton);

        // Stores the new price, formats it into the confirm label, and refits the text so longer
        // numbers still fit the button.
        final VarargsCallback updater=new VarargsCallback() {
            @Override
            public void invoke(Object... o) {
                amount=(int)o[0];
                confirmButton.amountLabel.setText(NumberFormatter.formatFloat(amount));
                confirmButton.amountLabel.fitTextInBounds(confirmButton.amountLabel.getFontScaleX(), true, true);
            }
        };
        // Runs once up front so the starting amount gets the same formatting and fitting as later
        // updates.
        updater.invoke(amount);

        if(premiumSource!=null) {
            // keeps the price in sync with the timer and closes the dialog once the timer is no longer running
            infoBox.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
                @Override
                public boolean act(float delta) {
                    if(premiumSource==null || premiumSource.hasEnded() || !premiumSource.isRunning()) {
                        hide();
                        // Returning true ends this action, so the hide happens only once.
                        return true;
                    } else {
                        int newAmount=TimeBonus.calculate(premiumSource.remainingTime());
                        // The label is refreshed only when the whole-number price actually
                        // changes, not on every frame.
                        if(newAmount!=amount) updater.invoke(newAmount);
                        return false;
                    }
                }
            });
        }
    }
}
