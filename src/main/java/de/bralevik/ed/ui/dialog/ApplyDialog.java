/*
 * Builds the login or registration form inside contentTable: an upper block with a username field,
 * a masked password field, a submit button and a Facebook button, and below it a strip with a
 * question label and a button that opens the other variant. The Type given to the constructor is
 * stored and read both while building and inside each click listener, so one class serves both
 * forms. Submit checks the fields, hands them to AccountManager and then calls finish().
 */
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

public final class ApplyDialog extends BaseDialog {
    /**
     * LOGIN narrows the password field and adds a reset button beside it; SIGNIN instead requires
     * the username to match an e-mail pattern on submit.
     */
    public enum Type {
        LOGIN,
        SIGNIN
    }

    /* Passwort field */
    ShadowTextButton passwordField;

    /* Nutzername field */
    ShadowTextButton usernameField;

    /**
     * Set once by the constructor; the listeners read it when clicked, not when they are created.
     */
    Type type;

    public ApplyDialog(Type type) {
        this(type, ShowMode.OVERLAP);
    }

    /**
     * The panel is half the screen width and 0.7 of its height; the one-argument constructor
     * passes OVERLAP as the show mode.
     */
    public ApplyDialog(Type type, ShowMode showMode) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.7f, showMode);
        this.type = type;
    }

    @Override
    public final void buildContent() {

        com.badlogic.gdx.scenes.scene2d.ui.Table signInContainer = new com.badlogic.gdx.scenes.scene2d.ui.Table();

        // The sign-in block takes the top 60% of contentTable: with a height of 100 it is 60 tall
        // at y 40.
        signInContainer.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.6f);
        signInContainer.setPosition(0, contentTable.getHeight() - signInContainer.getHeight());
        contentTable.addActor(signInContainer);

        com.badlogic.gdx.scenes.scene2d.ui.Table sectionContainer = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        sectionContainer.setSize(signInContainer.getWidth() * 0.9f, signInContainer.getHeight() * 0.75f);
        // Half the outer getWidth()/getHeight() minus half the inner leaves equal margins: with 100 and 90 the
        // offset is 5 on each side.
        sectionContainer.setPosition(signInContainer.getWidth() / 2 - sectionContainer.getWidth() / 2, signInContainer.getHeight() / 2 - sectionContainer.getHeight() / 2);
        signInContainer.addActor(sectionContainer);

        com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle style = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.Color.WHITE);
        /* Create textfields */
        usernameField = new ShadowTextButton("", style);
        usernameField.setSize(sectionContainer.getWidth() * 0.75f, sectionContainer.getHeight() * 0.225f);
        usernameField.setMessageText(KeySet.TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL.translate()); // Nutzername
        // Pinned to the top of sectionContainer: with a height of 100 the field is 22.5 tall at y
        // 77.5.
        usernameField.setPosition(sectionContainer.getWidth() / 2 - usernameField.getWidth() / 2, sectionContainer.getHeight() - usernameField.getHeight());

        // Alignment 1 is libGDX's Align.center.
        usernameField.setAlignment(1);
        usernameField.setMaxLength(50);
        sectionContainer.addActor(usernameField);

        passwordField = new ShadowTextButton("", style);
        passwordField.setMessageText(KeySet.TEXTFIELD_PASSWORD.translate()); // Passwort
        // For LOGIN the field is 0.6 of the width, so the 0.15-wide reset button fits beside it
        // within the 0.75 span of the username field; for SIGNIN it keeps the full 0.75.
        passwordField.setSize(type == Type.LOGIN ? sectionContainer.getWidth() * 0.6f :
                sectionContainer.getWidth() * 0.75f, sectionContainer.getHeight() * 0.225f);
        // Shares the username field's left edge and sits one field height plus a 20% gap below it:
        // with a height of 100, y is 77.5 - 27 = 50.5.
        passwordField.setPosition(usernameField.getX(), usernameField.getY() - passwordField.getHeight() * 1.2f);
        // Typed characters are shown as '*', and at most 16 can be entered.
        passwordField.setPasswordMode(true);
        passwordField.setPasswordCharacter('*');
        passwordField.setMaxLength(16);
        passwordField.setAlignment(1);
        sectionContainer.addActor(passwordField);


        /* Create reset Password button */
        if (type == Type.LOGIN) {
            EDButton buttonPasswordReset = new EDButton("?", EDButton.ButtonShape.SHORT);
            buttonPasswordReset.setSize(sectionContainer.getWidth() * 0.15f, sectionContainer.getHeight() * 0.225f);
            // With base 100 and the factors 0.75, 0.6 and 0.15, this is passwordField.getX() + 60 +
            // 7.5 - 7.5. The button starts where the password field ends and fills the 15 left
            // over.
            buttonPasswordReset.setPosition(passwordField.getX() + passwordField.getWidth() + (usernameField.getWidth() - passwordField.getWidth()) / 2 - buttonPasswordReset.getWidth() / 2,
                    passwordField.getY() + passwordField.getHeight() / 2 - buttonPasswordReset.getHeight() / 2);
            buttonPasswordReset.addListener(new SoundClickListener() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float touchX, float touchY) {
                    super.clicked(actor, touchX, touchY);
                    // Opens the reset dialog on top; this dialog is not finished here.
                    DialogManager.show(new PasswordResetDialog());
                }
            });
            sectionContainer.addActor(buttonPasswordReset);
        }

        /* Create normal Login / Sign in Button */
        String message = "unknown Type";
        switch (type) {
            case LOGIN:
                message = KeySet.LOGIN_SUBMIT.translate(); // Einloggen
                break;
            case SIGNIN:
                message = KeySet.REGISTER_SUBMIT.translate(); // Registrieren
                break;
        }
        EDButton buttonSubmit = new EDButton(message, EDButton.ButtonShape.LONG);
        buttonSubmit.setSize(sectionContainer.getWidth() * 0.35f, sectionContainer.getHeight() * 0.4f);
        // Same left edge, again one own height plus 20% lower: 50.5 - 48 = 2.5, so the 40-tall
        // button ends just above the bottom of sectionContainer.
        buttonSubmit.setPosition(passwordField.getX(), passwordField.getY() - buttonSubmit.getHeight() * 1.2f);
        buttonSubmit.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float touchX, float touchY) {
                super.clicked(actor, touchX, touchY);
                // Stays false when a field is empty or a SIGNIN username fails the pattern; in
                // those cases only a MessageDialog is shown and this dialog stays open.
                boolean validInput = false;
                // Only the exact empty string counts as missing, so a single space counts as
                // filled.
                if (usernameField.getText().equals("") || passwordField.getText().equals("")) {
                    // fehlenden Inhalt anzeigen
                    DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_MISSING_SOMETHING.translate())); //Es fehlt noch etwas
                } else {
                    String text = usernameField.getText();
                    if (type == Type.SIGNIN && !Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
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
                            AccountManager.login(usernameField.getText(), passwordField.getText(), true);
                            break;
                        case SIGNIN:
                            AccountManager.register(usernameField.getText(), passwordField.getText());
                            break;
                    }
                    // Reached only after the AccountManager call; finish() runs onFinish at most
                    // once and does not itself remove the dialog.
                    finish();
                }
            }
        });
        sectionContainer.addActor(buttonSubmit);

        /* Facebook button */
        EDButton button = new EDButton(KeySet.REGISTER_FACEBOOK.translate(), EDButton.ButtonShape.FACEBOOK); // Facebook Registrieren
        button.setSize(sectionContainer.getWidth() * 0.35f, sectionContainer.getHeight() * 0.4f);
        // Right edge lines up with the username field's, on the same getY() row as the submit button.
        button.setPosition(usernameField.getX() + usernameField.getWidth() - button.getWidth(), buttonSubmit.getY());
        button.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float touchX, float touchY) {
                super.clicked(actor, touchX, touchY);
                // LOGIN passes true and SIGNIN passes false; the text fields are neither read nor
                // checked for Facebook.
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
        sectionContainer.addActor(button);

        com.badlogic.gdx.scenes.scene2d.ui.Table switchSection = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // With a contentTable height of 100 the strip is 10 tall, which puts it at y 40 - 12 = 28.
        switchSection.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.1f);
        // Placed below signInContainer with a gap of 0.2 of its own getHeight().
        switchSection.setPosition(0, signInContainer.getY() - switchSection.getHeight() * 1.2f);
        com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion atlasRegion = AtlasRegionAsset.ROW_TITLE.getRegion();
        switchSection.setBackground(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(atlasRegion));
        contentTable.addActor(switchSection);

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

        com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style1 = FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE);
        ShadowLabel labelLogin2Sign = new ShadowLabel(labelMessage, style1);
        // The label takes 80% of the strip's width and 75% of its height, centered the same way as
        // sectionContainer.
        labelLogin2Sign.setSize(switchSection.getWidth() * 0.8f, switchSection.getHeight() * 0.75f);
        labelLogin2Sign.setPosition(switchSection.getWidth() / 2 - labelLogin2Sign.getWidth() / 2, switchSection.getHeight() / 2 - labelLogin2Sign.getHeight() / 2);
        labelLogin2Sign.setAlignment(1);
        LabelScaler.fitToBounds(labelLogin2Sign);
        switchSection.addActor(labelLogin2Sign);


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
        // Height and position use the free space between 0 and switchSection's y: with y 28 the
        // button is 16.8 tall at y 14 - 8.4 = 5.6.
        redirectButton.setSize(contentTable.getWidth() / 2, switchSection.getY() * 0.6f);
        redirectButton.setPosition(contentTable.getWidth() / 2 - redirectButton.getWidth() / 2, switchSection.getY() / 2 - redirectButton.getHeight() / 2);
        redirectButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float touchX, float touchY) {
                super.clicked(actor, touchX, touchY);
                switch (type) {
                    case LOGIN:
                        // Opens the opposite form with REPLACE; this dialog does not call finish
                        // here.
                        DialogManager.show(new ApplyDialog(ApplyDialog.Type.SIGNIN, ShowMode.REPLACE));
                        break;
                    case SIGNIN:
                        DialogManager.show(new ApplyDialog(ApplyDialog.Type.LOGIN, ShowMode.REPLACE));
                        break;
                }
            }
        });
        contentTable.addActor(redirectButton);
        // While TutorialPhase.START is active the switch button is disabled, so the user stays on
        // the current form.
        if (TutorialPhase.START.isActive()) {
            redirectButton.disable();
        }
    }
}
