/*
 * Lets the player pick an avatar and a name, then registers the name with the server. The confirm
 * button checks the name's length locally. It then asks the server whether the name exists. If it
 * does not, it obtains consent and adds the user. The addUser reply goes to registerUser, which
 * stores the name, id and country and submits consent. A RegistrationCallback then finishes
 * registration and runs onConfirm. Every failure along the way shows a MessageDialog and leaves
 * the dialog open.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowTextButton;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ConsentManager;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;
import de.bralevik.ed.util.net.ServerApi;

/** Dialog for entering the username in the game.
 * After entering a username, it will be checked with the server and saved locally.
 */
public class UsernameDialog extends BaseDialog {
	/**
	 * This is package-private so RegistrationCallback can run it when registration ends. It may be
	 * null, and the callback checks for that.
	 */
	Runnable onConfirm;

	private ShadowTextButton nameField;

	/**
	 * Success needs an "id" and no "error" key. The name is read from the text field when the
	 * reply arrives, not when the button was pressed.
	 */
	private static void registerUser(UsernameDialog dialog,String result){
		final com.badlogic.gdx.utils.JsonValue response = JsonExporter.parseJson(result);

		if (!response.has("error") && response.has("id")) {
			// SAVING INFO
			Storage.StringValue.NAME.setValue(dialog.nameField.getText(), true);
			// USERID has to be stored here, because submitConsent below reads it back from
			// storage.
			Storage.IntegerValue.USERID.setValue(response.getInt("id"), true);

			if (response.has("country")) {
				Storage.StringValue.GEO.setValue(response.getString("country"), true);
			} else {
				Storage.StringValue.GEO.setValue("?", true);
			}

			final RegistrationCallback callback = new RegistrationCallback(dialog, response);

			ConsentManager.submitConsent(Storage.IntegerValue.USERID.getValue(),
					ConsentManager.tosAccepted, ConsentManager.privacyAccepted, callback);

		} else {
			// An "error" value of "name" means the name is taken. Any other error text is shown as
			// it is, and the generic failure message is the fallback when the key is missing.
			if (response.getString("error", "").equals("name")) {
				DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_USERNAMETAKEN.translate()));
			} else {
				DialogManager.show(new MessageDialog(response.getString("error", KeySet.MESSAGES_FAILURE.translate())));
			}
		}
	}

	public UsernameDialog(Runnable onConfirm) {
		super(ConstantHolder.ScreenSize.screenWidth * .6f, ConstantHolder.ScreenSize.screenHeight * .7f);
		this.onConfirm = onConfirm;
	}


	@Override protected void buildContent() {

		/* ---------------------------------------------------------------
					Avatar (new)
		--------------------------------------------------------------- */
		com.badlogic.gdx.scenes.scene2d.ui.Image circle = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CIRCLE.getRegion());
		// The circle fits within half the width and 35% of the height, centred horizontally at the
		// top.
		ActorScaling.fitToBounds(circle, contentTable.getWidth() / 2f, contentTable.getHeight() * .35f);
		circle.setPosition(contentTable.getWidth() / 2f - circle.getWidth() / 2f, contentTable.getHeight() - circle.getHeight());
		contentTable.addActor(circle);

		// The picture comes from the avatar index stored in Storage.IntegerValue.AVATAR.
		final com.badlogic.gdx.scenes.scene2d.ui.Image avatarImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
		ActorScaling.fitToBounds(avatarImage, circle.getWidth() * .9f, circle.getHeight() * .9f);
		avatarImage.setPosition(circle.getX() + circle.getWidth() / 2f - avatarImage.getWidth() / 2f, circle.getY() + circle.getHeight() / 2f - avatarImage.getHeight() / 2f);
		avatarImage.setUserObject("avatar"); //identification for tutorials
		contentTable.addActor(avatarImage);

		avatarImage.addListener(new SoundClickListener() {
			@Override public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				DialogManager.show(new AvatarPickerDialog());
			}
		});

		//updates avatar based on listener if avatar type changes
		EventBus.subscribe(Storage.IntegerValue.AVATAR, new VarargsCallback() {



			// This reads the stored avatar index again rather than using the arguments. A choice
			// made in AvatarPickerDialog therefore replaces the picture without rebuilding the
			// dialog.
			@Override  public void invoke(Object... args){
				avatarImage.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue())));
			}
		}, true);
		/* ---------------------------------------------------------------
					ENTER NAME
		--------------------------------------------------------------- */

		com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle style = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.Color.WHITE);
		Table layer = new Table();
		layer.setSize(contentTable.getWidth() * .6f, contentTable.getHeight() * .2f);
		// The layer's top sits 20% of its own height below the avatar. With a layer 100 high, it
		// is placed at avatarImage.getY() − 120, so the gap is 20.
		layer.setPosition(contentTable.getWidth() / 2f - layer.getWidth() / 2f, avatarImage.getY() - layer.getHeight() * 1.2f);
		layer.setUserObject("layer");
		contentTable.addActor(layer);

		nameField = new ShadowTextButton("", style, "", new Runnable() {
			@Override public void run() {
				nameField.setName("now");
			}
		});

		nameField.setSize(layer.getWidth(), layer.getHeight() * .90f);
		nameField.setMessageText(KeySet.CHOOSENAMEDIALOG_HINT.translate());
		nameField.setPosition(0f, layer.getHeight() - nameField.getHeight());
		// 12 is also the longest length isValidName accepts.
		nameField.setMaxLength(12);
		nameField.setAlignment(1);
		nameField.setUserObject("name"); //identification for tutorials
		layer.addActor(nameField);

		// On desktop and WebGL, this action runs every frame until the field has text. It then
		// sets the field's name to "now" and returns true, which ends the action.
		if (Gdx.app.getType().equals(Application.ApplicationType.Desktop) || Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
			nameField.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
				@Override public boolean act(float delta) {
					if (nameField.getText().length() > 0) {
						nameField.setName("now");
						return true;
					}
					return false;
				}
			});
		}

		/* ---------------------------------------------------------------
					Button
		--------------------------------------------------------------- */
		EDButton button = new EDButton(KeySet.CHOOSENAMEDIALOG_BUTTON.translate(), EDButton.ButtonShape.LONG);
		button.setSize(contentTable.getWidth() * .4f, contentTable.getHeight() * .25f);
		// The button is centred horizontally on the bottom edge, at 40% of the width and 25% of
		// the height.
		button.setPosition(contentTable.getWidth() / 2f - button.getWidth() / 2f, 0f);
		button.addListener(new SoundClickListener() {
			@Override public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The length check runs locally, before any server request, and shows its own
				// message when it fails.
				if (isValidName(nameField.getText())) {
					// check name availability and create/register user
					ServerApi.checkExistence(nameField.getText(), new MessageListener() {
						@Override public void onMessage(String result) {
							final com.badlogic.gdx.utils.JsonValue response = JsonExporter.parseJson(result);
							// The presence of "exists" means the check itself succeeded. Without
							// it, the reply is treated as an error.
							if(response.has("exists")){ //check successful
								if (!response.getBoolean("exists")) {
									// The user is added only from inside the consent callback, so
									// consent is obtained before the account is created.
									ConsentManager.ensureConsent(-1, new Runnable() {
										@Override public void run() {
											ServerApi.addUser(nameField.getText(), new MessageListener() {
												@Override public void onMessage(String result) {
													registerUser(UsernameDialog.this, result);
												}
											});
										}
									}, new Runnable() {
										@Override public void run() {
										}
									});
								} else {
									DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_USERNAMETAKEN.translate()));
								}
							}else{ //check unsuccessful
								DialogManager.show(new MessageDialog(response.getString("error", KeySet.MESSAGES_FAILURE.translate())));
							}
						}
					});
				}
			}
		});
		button.setUserObject("okay"); //identification for tutorials
		contentTable.addActor(button);

	}

	/**
	 * Accepts only names 3 to 12 characters long. An empty name gets the too-short message. On
	 * failure it shows the dialog itself, so callers only need the returned boolean.
	 */
	private static boolean isValidName(String name) {
		boolean valid = false;

		/* ---------------------------------------------------------------
					LENGTH VALIDATION
		--------------------------------------------------------------- */
		if (name.length() <= 2) {
			DialogManager.show(new MessageDialog(KeySet.CHOOSENAMEDIALOG_SHORT.translate()));
		} else if (name.length() >= 13) {
			DialogManager.show(new MessageDialog(KeySet.CHOOSENAMEDIALOG_LONG.translate()));
		} else {
			valid = true;
		}

		return valid;
	}

}
