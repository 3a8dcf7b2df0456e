/*
 * Asks the server to delete the current user once the session is validated, and on success clears
 * local game state and returns to a start screen. requestAccountDeletion blocks input and shows a
 * notice dialog while the delete call is pending. When a reply arrives, it restores input, hides
 * the dialog and picks an outcome from the reply's keys. resetToStart clears one static subsystem
 * after another (timers, inventory, notifications, purchases, tutorial, consent cache, quests,
 * guild portal, storage) and only then switches screen, so the new screen starts from empty state.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.premium.MonthlyBoost;
import de.bralevik.ed.data.quests.QuestManager;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildPortalManager;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.screen.screens.LoadingScreen;
import de.bralevik.ed.screen.screens.SplashScreen;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.dialog.ButtonRowDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.MessageDialog;
import de.bralevik.ed.util.net.ServerApi;

/**
 * Handles account deletion workflows: checking guild status, showing
 * confirmation dialogs, calling the server deletion API, and
 * resetting all local game state when the account is deleted.
 */
public final class AccountDeletion {
    /**
     * Package-private; DeleteConfirmRunnable, RevokeConfirmRunnable and DeleteResultCallback call
     * it after the user confirms. The delete request is sent only from inside the
     * session-validation callback, so it never goes out before validation completes.
     */
    static void requestAccountDeletion()  {
        ServerApi.validateSession(new Runnable() {
            @Override
            public void run() {
                // The current input processor is kept so the reply handler can put it back.
                // Setting it to null on the next line stops taps on the screen underneath while
                // the request is in flight.
                final InputProcessor previousInput = Gdx.input.getInputProcessor();
                Gdx.input.setInputProcessor(null);

                final ButtonRowDialog dialog = new ButtonRowDialog(KeySet.OPTIONS_DELETE_INFORMATION.translate());
                DialogManager.show(dialog);

                ServerApi.deleteUser(Storage.IntegerValue.USERID.getValue(), new MessageListener() {
                    @Override
                    public void onMessage(String message) {
                        JsonValue result = JsonExporter.parseJson(message);
                        // Input is restored before the result is examined, so it comes back on
                        // every path, including both error branches.
                        Gdx.input.setInputProcessor(previousInput);

                        dialog.hide();

                        // Error keys are checked first, so a reply that carries both an error key
                        // and "deleted" still counts as a failure.
                        if (result.has("error") || result.has("systemerror")) {
                            DialogManager.show(new MessageDialog(KeySet.OPTIONS_DELETE_ERROR.translate()));
                        } else if (result.has("deleted")) {
                            resetToStart();
                        } else {
                            // A reply with none of the three expected keys is also reported as a
                            // failed deletion, and no local state is reset.
                            DialogManager.show(new MessageDialog(KeySet.OPTIONS_DELETE_ERROR.translate()));
                        }
                    }
                });
            }
        });
    }

    /** Resets all game state and navigates back to the start screen. */
    public static void resetToStart() {
        Main.markUninitialized();

        // Clear game state singletons
        TimerManager.reset();
        // Each reset runs on every call, even when the subsystem was never used by the deleted
        // account.
        ItemInventory.reset();
        NotificationHandler.resetAll();
        MonthlyBoost.stopTimer();
        // The purchase listener is dropped and the purchase system disposed, then every
        // pending-purchase field is reset. A new account therefore starts with no purchase in
        // flight and no restore running.
        PurchaseHelper.purchaseListener = null;
        PurchaseSystem.dispose();
        PurchaseHelper.pendingProductId = null;
        PurchaseHelper.purchaseInProgress = false;
        PurchaseHelper.restoring = false;
        PurchaseHelper.pendingPurchase = null;

        // Clear tutorial state
        TutorialPhase.resetAll();
        // This requires Tutorial.instance to be set when resetToStart runs. The tutorial is
        // completed with false before the reference is cleared.
        Tutorial.instance.complete(false);
        Tutorial.instance = null;

        // Clear consent cache
        ConsentManager.privacyAccepted = false;
        ConsentManager.tosAccepted = false;
        ConsentManager.consentDeclined = false;

        // Reset quest state
        QuestManager.reset();

        // Clear guild portal
        GuildPortalManager.resetPortal();

        // Clear stored data
        Storage.resetAll();

        // Navigate to start
        if (Gdx.app.getType() == Application.ApplicationType.Desktop || Gdx.app.getType() == Application.ApplicationType.Android) {
            // Desktop and Android restart at the splash screen. Every other application type goes
            // through a LoadingScreen with a fresh ScreenCaller.
            ScreenManager.switchScreen(new SplashScreen());
        } else {
            ScreenManager.switchScreen(new LoadingScreen(new ScreenCaller()));
        }
    }
}
