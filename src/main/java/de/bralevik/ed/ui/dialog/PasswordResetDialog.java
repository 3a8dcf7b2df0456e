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

	ShadowTextButton emailField;

	public PasswordResetDialog() {
		super(ConstantHolder.ScreenSize.screenWidth * 0.5f, ConstantHolder.ScreenSize.screenHeight * 0.7f, Dialog.ShowMode.REPLACE_ALL);
	}

	@Override
	protected void buildContent() {
		Table top = new Table();
		top.c(contentTable.k_3, contentTable.l_2 * 0.45f);
		top.a(0, contentTable.l_2 - top.l_2);
		contentTable.b(top);
		// Title
		ShadowLabel title = new ShadowLabel(KeySet.RESET_PASSWORD_DIALOG_TITLE, FontAsset.ROUNDS.getLabelStyle(new Color(0x4D4432FF)), (byte) 0);
		title.c(top.k_3 * 0.8f, top.l_2 * 0.2f);
		title.a(top.k_3 / 2f - title.k_3 / 2f, top.l_2 - title.l_2);
		title.c(Align.center);
		title.fitTextInBounds(2.0f, false, true);
		top.b(title);

		Table bottom = new Table();
		bottom.c(top.k_3 * 0.9f, top.l_2 * 0.7f);
		bottom.a(top.k_3 / 2f - bottom.k_3 / 2f, top.l_2 * 0.05f);
		top.b(bottom);


		//Text Field
		TextField.TextFieldStyle tfStyle = FontAsset.ROUNDS.getTextFieldStyle(Color.c);
		emailField = new ShadowTextButton("", tfStyle);
		emailField.c(bottom.k_3 * 0.75f, bottom.l_2 * 0.35f);
		emailField.a(KeySet.TEXTFIELD_PASSWORD_USERNAME_OR_EMAIL.translate()); //set as placeholder
		emailField.a(bottom.k_3 / 2f - emailField.k_3 / 2f, bottom.l_2 - emailField.l_2);
		emailField.S = 1;
		emailField.aa = 50;
		bottom.b(emailField);

		EDButton confirm = new EDButton(KeySet.RESET_PASSWORD_DIALOG_BUTTON.translate(), EDButton.ButtonShape.EXTRALONG);
		confirm.c(bottom.k_3 * 0.5f, bottom.l_2 * 0.4f);
		confirm.a(bottom.k_3 / 2f - confirm.k_3 / 2f, bottom.l_2 * 0.325f - confirm.l_2 / 2f);
		confirm.a(new SoundClickListener() {
			@Override
			public void a(InputEvent event, float x, float y) {
				super.a(event, x, y);
				Pattern pattern = Pattern.compile ("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
				Matcher matcher = pattern.matcher (emailField.v());
				if (matcher.matches()) {
					// Only input that matches the pattern is sent, so a bare username in the field
					// gets the invalid-address message and is never requested.
					ServerApi.requestPasswordReset(emailField.v(), new MessageListener() {
						@Override
						public void onMessage(String message) {
							// The reply is expected to be a JSON object.
							JsonValue answer = new JsonReader().parse(message);
							// An "error" key takes priority. Only the exact text "no user!" maps
							// to the no-account message; any other error shows the generic
							// message.
							if (answer.b("error")) {
								if (answer.e("error").equals("no user!")) {
									DialogManager.show(new MessageDialog(KeySet.RESET_PASSWORD_DIALOG_NO_ACCOUNT.translate()));
								} else {
									DialogManager.show(new MessageDialog(KeySet.GUILDMANAGER_SOMETHING_WRONG.translate()));
								}
							} else if (answer.b("success")&&answer.i("success")) {
								DialogManager.show(new MessageDialog(KeySet.RESET_PASSWORD_DIALOG_SUCCESS.translate()));
							} else {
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

		bottom.b(confirm);


		Table toptop = new Table();
		toptop.c(contentTable.k_3, contentTable.l_2*0.1f);
		toptop.a(0,top.j_3-toptop.l_2*1.2f);
		toptop.a(new TextureRegionDrawable(AtlasRegionAsset.ROW_TITLE.getRegion()));
		contentTable.b(toptop);

		ShadowLabel topDesc = new ShadowLabel(KeySet.RESET_PASSWORD_DIALOG_SUBTITLE, FontAsset.ROUNDS.getLabelStyle(Color.c));
		topDesc.c(toptop.k_3 * 0.8f, toptop.l_2 * 0.75f);
		topDesc.a(toptop.k_3 / 2f - topDesc.k_3 / 2f, toptop.l_2 / 2f - topDesc.l_2 / 2f);
		topDesc.c(Align.center);

		LabelScaler.fitToBounds(topDesc);

		toptop.b(topDesc);


		ShadowLabel t = new ShadowLabel(KeySet.RESET_PASSWORD_DIALOG_PROCEDURE, FontAsset.ROUNDS.getLabelStyle(new Color(0x4D4432FF)), (byte) 0);
		t.c(contentTable.k_3 * 0.7f, toptop.j_3 * 0.8f);
		t.a(contentTable.k_3 / 2f - t.k_3 / 2f, toptop.j_3 / 2f - t.l_2 / 2f);
		t.c(Align.center);
		t.fitTextInBounds(2.0f, false, true);
		contentTable.b(t);

	}
}
