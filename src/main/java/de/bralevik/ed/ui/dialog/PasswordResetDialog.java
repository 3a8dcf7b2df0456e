/*
 * Lets the player request a password reset by sending an e-mail address to the server.
 * buildContent lays out absolutely positioned actors from top to bottom: a title plus a table
 * holding the input field and confirm button in the upper 45%, then a title row with the subtitle,
 * then the procedure text in the space left below. The confirm click checks the text against an
 * e-mail pattern, calls ServerApi.resetPassword only when it matches, and maps the JSON reply to
 * one of several message dialogs. The dialog is shown with the REPLACE_ALL show mode.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.ShadowTextButton;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PasswordResetDialog extends BaseDialog {

	/**
	 * Kept as a field so the confirm listener reads the entered text at click time.
	 */
	ShadowTextButton emailField;

	public PasswordResetDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.7f, Dialog.ShowMode.REPLACE_ALL);
	}

	@Override
	protected void buildContent() {
		Table top = new Table();
		top.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.45f);
		top.setPosition(0, contentTable.getHeight() - top.getHeight());
		contentTable.addActor(top);
		// Title
		ShadowLabel title = new ShadowLabel(KeySet.RESET_PASSWORD_DIALOG_TITLE, FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)), (byte) 0);
		title.setSize(top.getWidth() * 0.8f, top.getHeight() * 0.2f);
		title.setPosition(top.getWidth() / 2f - title.getWidth() / 2f, top.getHeight() - title.getHeight());
		title.setAlignment(Align.center);
		title.fitTextInBounds(2.0f, false, true);
		top.addActor(title);

		Table bottom = new Table();
		bottom.setSize(top.getWidth() * 0.9f, top.getHeight() * 0.7f);
		bottom.setPosition(top.getWidth() / 2f - bottom.getWidth() / 2f, top.getHeight() * 0.05f);
		top.addActor(bottom);


		//Text Field
		TextField.TextFieldStyle tfStyle = FontAsset.ROUNDS.createTextFieldStyle(Color.WHITE);
		emailField = new ShadowTextButton("", tfStyle);
		emailField.setSize(bottom.getWidth() * 0.75f, bottom.getHeight() * 0.35f);
		emailField.setMessageText(KeySet.TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL.translate()); //set as placeholder
		emailField.setPosition(bottom.getWidth() / 2f - emailField.getWidth() / 2f, bottom.getHeight() - emailField.getHeight());
		emailField.setAlignment(1);
		// Input is capped at 50 characters; alignment value 1 is Align.center.
		emailField.setMaxLength(50);
		bottom.addActor(emailField);

		EDButton confirm = new EDButton(KeySet.RESET_PASSWORD_DIALOG_BUTTON.translate(), EDButton.ButtonShape.EXTRALONG);
		confirm.setSize(bottom.getWidth() * 0.5f, bottom.getHeight() * 0.4f);
		// The button's centre sits at 32.5% of the bottom table's height, under the field that
		// fills its top 35%.
		confirm.setPosition(bottom.getWidth() / 2f - confirm.getWidth() / 2f, bottom.getHeight() * 0.325f - confirm.getHeight() / 2f);
		confirm.addListener(new SoundClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				Pattern pattern = Pattern.compile ("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
				Matcher matcher = pattern.matcher (emailField.getText());
				if (matcher.matches()) {
					ServerApi.resetPassword(emailField.getText(), new MessageListener() {
						@Override
						public void onMessage(String message) {
							JsonValue answer = new JsonReader().parse(message);
							// An "error" key wins over "success"; only the error text "no user!"
							// gets its own message, every other error text gets the generic one.
							if (answer.has("error")) {
								if (answer.getString("error").equals("no user!")) {
									DialogManager.show(new MessageDialog(KeySet.RESET_PASSWORD_DIALOG_NO_ACCOUNT.translate()));
								} else {
									DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
								}
							} else if (answer.has("success")&&answer.getBoolean("success")) {
								DialogManager.show(new MessageDialog(KeySet.RESET_PASSWORD_DIALOG_SUCCESS.translate()));
							} else {
								// Also reached when "success" is missing or false.
								DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
							}
						}
					});
				}
				else {
					DialogManager.show(new MessageDialog ( KeySet.LOGIN_MESSAGES_NO_VALID_EMAILADRESS.translate() ));
				}
			}
		});

		bottom.addActor(confirm);


		Table toptop = new Table();
		toptop.setSize(contentTable.getWidth(), contentTable.getHeight()*0.1f);
		// The row sits below the top block with a gap of 20% of its own height. Example: content
		// height 500 puts top at y 275 with a row height of 50, so the row starts at 275 − 60 =
		// 215.
		toptop.setPosition(0,top.getY()-toptop.getHeight()*1.2f);
		toptop.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW_TITLE.getRegion()));
		contentTable.addActor(toptop);

		ShadowLabel topDesc = new ShadowLabel(KeySet.RESET_PASSWORD_DIALOG_SUBTITLE, FontAsset.ROUNDS.createStyle(Color.WHITE));
		topDesc.setSize(toptop.getWidth() * 0.8f, toptop.getHeight() * 0.75f);
		topDesc.setPosition(toptop.getWidth() / 2f - topDesc.getWidth() / 2f, toptop.getHeight() / 2f - topDesc.getHeight() / 2f);
		topDesc.setAlignment(Align.center);

		LabelScaler.fitToBounds(topDesc);

		toptop.addActor(topDesc);


		ShadowLabel t = new ShadowLabel(KeySet.RESET_PASSWORD_DIALOG_PROCEDURE, FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)), (byte) 0);
		// The procedure text fills 80% of the space under the row and is centred in it; with the
		// row at 215 it is 172 high at y 107.5 − 86 = 21.5.
		t.setSize(contentTable.getWidth() * 0.7f, toptop.getY() * 0.8f);
		t.setPosition(contentTable.getWidth() / 2f - t.getWidth() / 2f, toptop.getY() / 2f - t.getHeight() / 2f);
		t.setAlignment(Align.center);
		t.fitTextInBounds(2.0f, false, true);
		contentTable.addActor(t);

	}
}
