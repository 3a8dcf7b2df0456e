package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;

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
	Runnable onConfirm;

	private ShadowTextButton nameField;

	private static void registerUser(UsernameDialog dialog,String result){
		final com.badlogic.gdx.utils.o response = JsonExporter.parseJson(result);

		// Success requires both no "error" key and an "id" key.
		if (!response.b("error") && response.b("id")) {
			// SAVING INFO
			Storage.StringValue.NAME.setValue(dialog.nameField.v(), true);
			Storage.IntegerValue.USERID.setValue(response.h("id"), true);

			if (response.b("country")) {
				Storage.StringValue.GEO.setValue(response.e("country"), true);
			} else {
				// "?" is stored when the server returns no country, so GEO is always set after a
				// successful registration.
				Storage.StringValue.GEO.setValue("?", true);
			}

			final RegistrationCallback callback = new RegistrationCallback(dialog, response);

			ConsentManager.submitConsent(Storage.IntegerValue.USERID.getValue(),
					ConsentManager.tosAccepted, ConsentManager.privacyAccepted, callback);

		} else {
			// Only the "name" error is mapped to a translated message; any other error text is
			// shown exactly as the server sent it.
			if (response.e("error").equals("name")) {
				DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_USERNAMETAKEN.translate()));
			} else {
				DialogManager.show(new MessageDialog(response.e("error")));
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
		com.badlogic.gdx.f.a.b.b_2 circle = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CIRCLE.getRegion());
		ActorScaling.fitToBounds(circle, contentTable.k_3 / 2f, contentTable.l_2 * .35f);
		circle.a(contentTable.k_3 / 2f - circle.k_3 / 2f, contentTable.l_2 - circle.l_2);
		contentTable.b(circle);

		// The stored AVATAR integer is used directly as the atlas index.
		final com.badlogic.gdx.f.a.b.b_2 avatarImage = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue()));
		ActorScaling.fitToBounds(avatarImage, circle.k_3 * .9f, circle.l_2 * .9f);
		avatarImage.a(circle.i_3 + circle.k_3 / 2f - avatarImage.k_3 / 2f, circle.j_3 + circle.l_2 / 2f - avatarImage.l_2 / 2f);
		avatarImage.s_2 = "avatar"; //identification for tutorials
		contentTable.b(avatarImage);

		avatarImage.a(new SoundClickListener() {
			@Override public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				DialogManager.show(new AvatarPickerDialog());
			}
		});

		//updates avatar based on listener if avatar type changes
		EventBus.register(Storage.IntegerValue.AVATAR, new VarargsCallback() {



			@Override  public void invoke(Object... args){
				// The image is reloaded from Storage instead of from args, so it always matches
				// the stored avatar index.
				avatarImage.a(new l(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue())));
			}
		}, true);
		/* ---------------------------------------------------------------
					ENTER NAME
		--------------------------------------------------------------- */

		com.badlogic.gdx.f.a.b.h.g style = FontAsset.ROUNDS.createTextFieldStyle(com.badlogic.gdx.graphics.b_2.c);
		f layer = new f();
		layer.c(contentTable.k_3 * .6f, contentTable.l_2 * .2f);
		// The layer sits below the avatar image, offset by 1.2 of its own height, which leaves a
		// 20% gap.
		layer.a(contentTable.k_3 / 2f - layer.k_3 / 2f, avatarImage.j_3 - layer.l_2 * 1.2f);
		layer.s_2 = "layer";
		contentTable.b(layer);

		nameField = new ShadowTextButton("", style, "", new Runnable() {
			@Override public void run() {
				nameField.e_3 = "now";
			}
		});

		nameField.c(layer.k_3, layer.l_2 * .90f);
		nameField.a(KeySet.CHOOSENAMEDIALOG_HINT.translate());
		nameField.a(0f, layer.l_2 - nameField.l_2);
		// 12 matches the longest name isValidName accepts.
		nameField.aa = 12;
		nameField.S = 1;
		nameField.s_2 = "name"; //identification for tutorials
		layer.b(nameField);

		// This applies only on Desktop and WebGL. The callback returns false while the field is
		// empty. Once text is present, it sets the same "now" marker as the Runnable and returns
		// true.
		if (Gdx.app.getType().equals(Application.a_2.Desktop) || Gdx.app.getType().equals(Application.a_2.WebGL)) {
			nameField.a(new com.badlogic.gdx.f.a.a_2() {
				@Override public boolean a(float delta) {
					if (nameField.v().length() > 0) {
						nameField.e_3 = "now";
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
		button.c(contentTable.k_3 * .4f, contentTable.l_2 * .25f);
		button.a(contentTable.k_3 / 2f - button.k_3 / 2f, 0f);
		button.a(new SoundClickListener() {
			@Override public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
				super.a(event, x, y);
				if (isValidName(nameField.v())) {
					// check name availability and create/register user
					ServerApi.checkExistence(nameField.v(), new MessageListener() {
						@Override public void onMessage(String result) {
							final com.badlogic.gdx.utils.o response = JsonExporter.parseJson(result);
							// The presence of the "exists" key tells a completed check apart from
							// an error reply; only its value says whether the name is taken.
							if(response.b("exists")){ //check successful
								if (!response.i("exists")) {
									// -1 is passed as the user id because USERID is stored only
									// later, in registerUser.
									ConsentManager.ensureConsent(-1, new Runnable() {
										@Override public void run() {
											ServerApi.addUser(nameField.v(), new MessageListener() {
												@Override public void onMessage(String result) {
													registerUser(UsernameDialog.this, result);
												}
											});
										}
									}, new Runnable() {
										// This outcome does nothing, so no user is added.
										@Override public void run() {
										}
									});
								} else {
									DialogManager.show(new MessageDialog(KeySet.LOGIN_MESSAGES_USERNAMETAKEN.translate()));
								}
							}else{ //check unsuccessful
								DialogManager.show(new MessageDialog(response.e("error")));
							}
						}
					});
				}
			}
		});
		button.s_2 = "okay"; //identification for tutorials
		contentTable.b(button);

	}

	/**
	 * Accepted names are 3 to 12 characters long. Shorter and longer names each show their own
	 * message.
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
