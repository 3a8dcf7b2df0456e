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
    private int amount;
    private final VarargsCallback callback;
    private final Runnable onConfirm;
    private final PremiumHandler.PremiumSpendType spendType;
    private TimerManager.Timer premiumSource;

    /**
     * The price is fixed unless the timer constructor supplies premiumSource.
     */
    public PremiumSpendDialog(int amount, PremiumHandler.PremiumSpendType spendType, Runnable onConfirm, VarargsCallback callback) {
        super(ConstantHolder.ScreenSize.screenWidth*0.4f, ConstantHolder.ScreenSize.screenHeight*0.3f);
        this.amount=amount;
        this.onConfirm=onConfirm;
        this.callback=callback;
        this.spendType=spendType;
    }

    public PremiumSpendDialog(TimerManager.Timer timer, PremiumHandler.PremiumSpendType spendType, Runnable onConfirm, VarargsCallback callback) {
        // The price comes from TimeBonus on the timer's remaining time. premiumSource is set only
        // after this() returns.
        this(TimeBonus.calculate(timer.remainingTime()), spendType, onConfirm, callback);
        this.premiumSource=timer;
    }

    @Override
    protected void buildContent() {
        com.badlogic.gdx.f.a.b.f infoBox=new com.badlogic.gdx.f.a.b.f();
        infoBox.c(contentTable.k_3, contentTable.l_2*0.6f);
        infoBox.a(0f, contentTable.l_2-infoBox.l_2);
        contentTable.b(infoBox);

        ShadowLabel spendNotice=new ShadowLabel(spendType.questionKey.translate());
        spendNotice.c(infoBox.k_3*0.95f, infoBox.l_2*0.5f);
        spendNotice.a(infoBox.k_3/2f-spendNotice.k_3/2f, infoBox.l_2/2f-spendNotice.l_2/2f);
        spendNotice.a(2.5f, true, true);
        spendNotice.c(1);
        infoBox.b(spendNotice);

        final EDButton cancelButton=new EDButton(KeySet.DECISIONS_NO.translate(), EDButton.ButtonShape.LONG);
        cancelButton.c(contentTable.k_3*0.35f, contentTable.l_2*0.3f);
        cancelButton.a(contentTable.k_3*0.3f-cancelButton.k_3/2f,infoBox.j_3/2f-cancelButton.l_2/2f);
        cancelButton.a(new SoundClickListener(){
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // Cancelling closes the window without calling onConfirm or callback.
                window.w();
                cancelButton.c();
            }
        });
        contentTable.b(cancelButton);

        final EDButton confirmButton=new EDButton(EDButton.Currency.PREMIUM, amount, EDButton.ButtonShape.LONG);
        confirmButton.c(contentTable.k_3*0.35f, contentTable.l_2*0.3f);
        confirmButton.a(contentTable.k_3*0.7f-confirmButton.k_3/2f,infoBox.j_3/2f-confirmButton.l_2/2f);
        confirmButton.a(new SoundClickListener(){
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);
                // callback runs only when onConfirm is non-null, so it must be non-null in that
                // case. It gets the current amount, which the timer may have changed since
                // construction.
                if(onConfirm!=null) {
                    // onConfirm is not run here. It is stored as closeAction.
                    closeAction=onConfirm;
                    callback.invoke(amount);
                }

                window.w();
                confirmButton.c();
            }
        });

        confirmButton.amountLabel.e(confirmButton.amountLabel.v*1.5f, confirmButton.amountLabel.w*1.5f);
        contentTable.b(confirmButton);

        final VarargsCallback updater=new VarargsCallback() {
            @Override
            public void invoke(Object... o) {
                // o[0] must be an Integer. A null or another type throws when cast to int.
                amount=(int)o[0];
                confirmButton.amountLabel.a(NumberFormatter.formatFloat(amount));
                confirmButton.amountLabel.a(confirmButton.amountLabel.v, true, true);
            }
        };
        // Formats the starting price once, before any timer update.
        updater.invoke(amount);

        if(premiumSource!=null) {
            // keeps the price in sync with the timer and closes the dialog once the timer is no longer running
            infoBox.a(new com.badlogic.gdx.f.a.a_2() {
                @Override
                public boolean a(float delta) {
                    // Returning true ends this action after the dialog has been told to close.
                    if(premiumSource==null || premiumSource.isExpired() || !premiumSource.isActive()) {
                        w();
                        return true;
                    } else {
                        int newAmount=TimeBonus.calculate(premiumSource.remainingTime());
                        // The label is only redrawn when the rounded price actually changes.
                        if(newAmount!=amount) updater.invoke(newAmount);
                        return false;
                    }
                }
            });
        }
    }
}
