package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.ShadowTextButton;
import de.bralevik.ed.util.AccountManager;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;

import java.util.regex.Pattern;

/**
 * Login or registration form. The type picks the labels, which AccountManager call submit makes,
 * and which type the redirect button opens.
 */
public final class ApplyDialog extends BaseDialog {
    public enum Type {
        LOGIN,
        SIGNIN
    }

    /* Passwort field */
    ShadowTextButton passwordField;

    /* Nutzername field */
    ShadowTextButton usernameField;

    Type type;

    /**
     * Defaults to OVERLAP. The redirect button uses the two-argument form with REPLACE to swap one
     * type for the other.
     */
    public ApplyDialog(Type type) {
        this(type, ShowMode.OVERLAP);
    }

    public ApplyDialog(Type type, ShowMode showMode) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.7f, showMode);
        this.type = type;
    }

    @Override
    public final void buildContent() {

        com.badlogic.gdx.f.a.b.f signInContainer = new com.badlogic.gdx.f.a.b.f();

        signInContainer.c(contentTable.k_3, contentTable.l_2 * 0.6f);
        signInContainer.a(0, contentTable.l_2 - signInContainer.l_2);
        contentTable.b(signInContainer);

        com.badlogic.gdx.f.a.b.f sectionContainer = new com.badlogic.gdx.f.a.b.f();
        sectionContainer.c(signInContainer.k_3 * 0.9f, signInContainer.l_2 * 0.75f);
        // Half the outer k_3/l_2 minus half the inner leaves equal margins: with 100 and 90 the
        // offset is 5 on each side.
        sectionContainer.a(signInContainer.k_3 / 2 - sectionContainer.k_3 / 2, signInContainer.l_2 / 2 - sectionContainer.l_2 / 2);
        signInContainer.b(sectionContainer);

        com.badlogic.gdx.f.a.b.h.g style = FontAsset.ROUNDS.getTextFieldStyle(com.badlogic.gdx.graphics.b_2.c);
        /* Create textfields */
        usernameField = new ShadowTextButton("", style);
        usernameField.c(sectionContainer.k_3 * 0.75f, sectionContainer.l_2 * 0.225f);
        usernameField.a(KeySet.TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL.translate()); // Nutzername
        usernameField.a(sectionContainer.k_3 / 2 - usernameField.k_3 / 2, sectionContainer.l_2 - usernameField.l_2);

        usernameField.S = 1;
        usernameField.aa = 50;
        sectionContainer.b(usernameField);

        passwordField = new ShadowTextButton("", style);
        passwordField.a(KeySet.TEXTFIELD_PASSWORD.translate()); // Passwort
        // LOGIN narrows the password field from 0.75 to 0.6 so the 0.15-wide reset button fits
        // beside it. SIGNIN keeps it as wide as the username field.
        passwordField.c(type == Type.LOGIN ? sectionContainer.k_3 * 0.6f :
                sectionContainer.k_3 * 0.75f, sectionContainer.l_2 * 0.225f);
        passwordField.a(usernameField.i_3, usernameField.j_3 - passwordField.l_2 * 1.2f);
        passwordField.d(true);
        passwordField.y();
        passwordField.aa = 16;
        passwordField.S = 1;
        sectionContainer.b(passwordField);


        /* Create reset Password button */
        if (type == Type.LOGIN) {
            EDButton buttonPasswordReset = new EDButton("?", EDButton.ButtonShape.SHORT);
            buttonPasswordReset.c(sectionContainer.k_3 * 0.15f, sectionContainer.l_2 * 0.225f);
            // With base 100 and the factors 0.75, 0.6 and 0.15, this is passwordField.i_3 + 60 +
            // 7.5 - 7.5. The button starts where the password field ends and fills the 15 left
            // over.
            buttonPasswordReset.a(passwordField.i_3 + passwordField.k_3 + (usernameField.k_3 - passwordField.k_3) / 2 - buttonPasswordReset.k_3 / 2,
                    passwordField.j_3 + passwordField.l_2 / 2 - buttonPasswordReset.l_2 / 2);
            buttonPasswordReset.a(new SoundClickListener() {
                @Override
                public void a(com.badlogic.gdx.f.a.f actor, float touchX, float touchY) {
                    super.a(actor, touchX, touchY);
                    DialogManager.show(new PasswordResetDialog());
                }
            });
            sectionContainer.b(buttonPasswordReset);
        }

        /* Create normal Login / Sign in Button */
        String message = "unknown Type";
        // A switch on a null type throws NullPointerException, so this fallback text only appears
        // for a Type constant with no case here.
        switch (type) {
            case LOGIN:
                message = KeySet.LOGIN_SUBMIT.translate(); // Einloggen
                break;
            case SIGNIN:
                message = KeySet.REGISTER_SUBMIT.translate(); // Registrieren
                break;
        }
        EDButton buttonSubmit = new EDButton(message, EDButton.ButtonShape.LONG);
        buttonSubmit.c(sectionContainer.k_3 * 0.35f, sectionContainer.l_2 * 0.4f);
        buttonSubmit.a(passwordField.i_3, passwordField.j_3 - buttonSubmit.l_2 * 1.2f);
        buttonSubmit.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float touchX, float touchY) {
                super.a(actor, touchX, touchY);
                boolean validInput = false;
                // The empty check runs first, so only non-empty text reaches the pattern. Either
                // failure shows a MessageDialog and leaves validInput false, so no account call is
                // made and the dialog stays open.
                if (usernameField.v().equals("") || passwordField.v().equals("")) {
                    // fehlenden Inhalt anzeigen
                    DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_MISSING_SOMETHING.translate())); //Es fehlt noch etwas
                } else {
                    String text = usernameField.v();
                    if (!Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                            .matcher(text).matches()) {
                        // Email keine gültige Email
                        DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_NO_VALID_EMAILADRESS.translate())); // Keine gültige E-Mail Adresse
                    } else {
                        validInput = true;
                    }
                }
                if (validInput) {
                    switch (type) {
                        case LOGIN:
                            AccountManager.login(usernameField.v(), passwordField.v(), true);
                            break;
                        case SIGNIN:
                            AccountManager.register(usernameField.v(), passwordField.v());
                            break;
                    }
                    // Reached only after an account call. finish() runs onFinish just once, even
                    // on repeated taps.
                    finish();
                }
            }
        });
        sectionContainer.b(buttonSubmit);

        /* Facebook button */
        EDButton button = new EDButton(KeySet.REGISTER_FACEBOOK.translate(), EDButton.ButtonShape.FACEBOOK); // Facebook Registrieren
        button.c(sectionContainer.k_3 * 0.35f, sectionContainer.l_2 * 0.4f);
        // Right edge lines up with the username field's, on the same j_3 row as the submit button.
        button.a(usernameField.i_3 + usernameField.k_3 - button.k_3, buttonSubmit.j_3);
        button.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float touchX, float touchY) {
                super.a(actor, touchX, touchY);
                // Nothing is validated here. LOGIN passes true, SIGNIN false, and the dialog
                // finishes either way.
                switch (type) {
                    case LOGIN:
                        AccountManager.loginWithFacebook(true);
                        break;
                    case SIGNIN:
                        AccountManager.loginWithFacebook(false);
                        break;
                }
                finish();
            }
        });
        sectionContainer.b(button);

        com.badlogic.gdx.f.a.b.f switchSection = new com.badlogic.gdx.f.a.b.f();
        switchSection.c(contentTable.k_3, contentTable.l_2 * 0.1f);
        // Placed below signInContainer with a gap of 0.2 of its own l_2.
        switchSection.a(0, signInContainer.j_3 - switchSection.l_2 * 1.2f);
        com.badlogic.gdx.graphics.g2d.m.a_2 atlasRegion = AtlasRegionAsset.ROW_TITLE.getRegion();
        switchSection.a(new com.badlogic.gdx.f.a.c.l(atlasRegion));
        contentTable.b(switchSection);

        /* Create the current Login / Sign in label */
        String labelMessage = "unknown Type";
        switch (type) {
            case LOGIN:
                labelMessage = KeySet.LOGIN_SWITCHQUESTION.translate(); //Noch keinen Account?
                break;
            case SIGNIN:
                labelMessage = KeySet.REGISTER_SWITCHQUESTION.translate(); //Du hast bereits einen Account?
                break;
        }

        com.badlogic.gdx.f.a.b.c_2.a_2 style1 = FontAsset.ROUNDS.getLabelStyle(com.badlogic.gdx.graphics.b_2.c);
        ShadowLabel labelLogin2Sign = new ShadowLabel(labelMessage, style1);
        labelLogin2Sign.c(switchSection.k_3 * 0.8f, switchSection.l_2 * 0.75f);
        labelLogin2Sign.a(switchSection.k_3 / 2 - labelLogin2Sign.k_3 / 2, switchSection.l_2 / 2 - labelLogin2Sign.l_2 / 2);
        labelLogin2Sign.c(1);
        LabelScaler.fitToBounds(labelLogin2Sign);
        switchSection.b(labelLogin2Sign);


        /* Create the switch Login / Sign in button */
        String redirectButtonMessage = "unknown Type";
        switch (type) {
            case LOGIN:
                redirectButtonMessage = KeySet.LOGIN_REDIRECT_REGISTER.translate(); //Registriere dich
                break;
            case SIGNIN:
                redirectButtonMessage = KeySet.REGISTER_REDIRECT_LOGIN.translate(); //Hier einloggen
                break;
        }
        EDButton redirectButton = new EDButton(redirectButtonMessage, EDButton.ButtonShape.LONG);
        redirectButton.c(contentTable.k_3 / 2, switchSection.j_3 * 0.6f);
        redirectButton.a(contentTable.k_3 / 2 - redirectButton.k_3 / 2, switchSection.j_3 / 2 - redirectButton.l_2 / 2);
        redirectButton.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f actor, float touchX, float touchY) {
                super.a(actor, touchX, touchY);
                // Opens the other type with REPLACE and never calls finish(), so onFinish does not
                // run for this dialog.
                switch (type) {
                    case LOGIN:
                        DialogManager.show(new ApplyDialog(ApplyDialog.Type.SIGNIN, ShowMode.REPLACE));
                        break;
                    case SIGNIN:
                        DialogManager.show(new ApplyDialog(ApplyDialog.Type.LOGIN, ShowMode.REPLACE));
                        break;
                }
            }
        });
        contentTable.b(redirectButton);
        if (TutorialPhase.START.isActive()) {
            redirectButton.r();
        }
    }
}
