/*
 * Builds a confirmation dialog for a fountain that shows either stamina or health as a current
 * value over a maximum, drawn on a bar image with an icon, then asks a translated question and
 * offers a single yes button. The constructor only stores the fountain type and callback, and
 * buildContent picks the texts, images and stored values from that type. Every actor is placed
 * absolutely from contentTable's width and height, so contentTable must already have its size when
 * buildContent runs. Clicking yes runs the callback, hides root and strips the button's listeners,
 * and during the START tutorial phase the button is also published on the event bus.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.event.EventBus;

/**
 * Dialog sized from the screen constants and filled in buildContent from the stored type and
 * callback.
 */
public final class FountainDialog extends BaseDialog {

	/**
	 * STAMINA selects the stamina branch, and every other value, null included, selects the health
	 * branch.
	 */
	private Fountaintype type;
	/**
	 * May be null, since the click handler checks it before running it.
	 */
	private Runnable onConfirm;
	
	public FountainDialog(Fountaintype type, Runnable run) {
		// Half the screen width and 70% of the screen height.
		super(ConstantHolder.ScreenSize.screenWidth*0.5f, ConstantHolder.ScreenSize.screenHeight*0.7f);

		this.type = type;
		this.onConfirm = run;
	}

	@Override
	protected final void buildContent() {
		// Starts as the stamina question and is replaced only in the health branch.
		String question = KeySet.FOUNTAINDIALOG_STAMINA_QUESTION.translate();
		
		String value, max;
		com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion bar, icon;
		
		if (type==Fountaintype.STAMINA) {
			String title = KeySet.FOUNTAINDIALOG_STAMINA_TITLE.translate();
			
			bar = AtlasRegionAsset.DUNGEON_FOUNTAIN_STAMINA_BACK.getRegion();
			icon = AtlasRegionAsset.ICON_PICK.getRegion();
			// Current value as text, with the maximum as a separate "/"-prefixed string, so the
			// two labels read like "7" above "/10".
			value = ""+Storage.IntegerValue.STAMINA.getValue();
			max = "/"+Storage.IntegerValue.MAX_STAMINA.getValue();
		} else {
			String title = KeySet.FOUNTAINDIALOG_HEALTH_TITLE.translate();
			question = KeySet.FOUNTAINDIALOG_HEALTH_QUESTION.translate();
			
			bar = AtlasRegionAsset.DUNGEON_FOUNTAIN_HP_BACK.getRegion();
			icon = AtlasRegionAsset.ICON_HEART.getRegion();
			value = ""+Storage.IntegerValue.HP.getValue();
			max = "/"+Storage.IntegerValue.MAX_HP.getValue();
		}
		
		Table barArea = new Table();
		// The bar area takes the top 60% of the content: a content height of 500 gives an area 300
		// high placed at y 200.
		barArea.setSize(contentTable.getWidth(), contentTable.getHeight()*0.6f);
		barArea.setPosition(0, contentTable.getHeight()-barArea.getHeight());
		contentTable.addActor(barArea);
		
		{
			Image backActor = new Image(bar);
			// The back image is scaled to fit the area, then centred in it.
			ActorScaling.fitToBounds(backActor, barArea.getWidth(), barArea.getHeight());
			backActor.setPosition(barArea.getWidth()/2f-backActor.getWidth()/2f,
					barArea.getHeight()/2f-backActor.getHeight()/2f);
			barArea.addActor(backActor);
			
			Image iconActor = new Image(icon);
			ActorScaling.fitToBounds(iconActor, backActor.getWidth()*0.25f, backActor.getHeight()*0.5f);
			// The icon is centred a quarter of the way along the back image, e.g. back getWidth() of 400
			// puts the icon centre at getX() + 100.
			iconActor.setPosition(backActor.getX()+backActor.getWidth()*0.25f-iconActor.getWidth()/2f,
					backActor.getY()+backActor.getHeight()/2f-iconActor.getHeight()/2f);
			barArea.addActor(iconActor);
			
			ShadowLabel valueLabel = new ShadowLabel(value, FontAsset.ROUNDS.createDefaultStyle());
			// Both labels are 80% of the icon's width, and the value is half the icon's height
			// while the max is 40% of it.
			valueLabel.setSize(iconActor.getWidth()*0.8f, iconActor.getHeight()*0.5f);
			// Value is centred at 65% and max at 30% of the icon's getHeight(), so the value spans 40%–90%
			// and the max spans 10%–50%.
			valueLabel.setPosition(iconActor.getX()+iconActor.getWidth()/2f-valueLabel.getWidth()/2f,
					iconActor.getY()+iconActor.getHeight()*0.65f-valueLabel.getHeight()/2f);
			// Alignment 1 is centre in libGDX's Align flags, and the same value is used for the
			// max and question labels.
			valueLabel.setAlignment(1);
			// Shrinks the text only after the size is set, so it fits the box chosen above.
			LabelScaler.shrinkToFit(valueLabel);
			barArea.addActor(valueLabel);
			
			ShadowLabel maxLabel = new ShadowLabel(max, FontAsset.ROUNDS.createDefaultStyle());
			maxLabel.setSize(iconActor.getWidth()*0.8f, iconActor.getHeight()*0.4f);
			maxLabel.setPosition(iconActor.getX()+iconActor.getWidth()/2f-maxLabel.getWidth()/2f,
					iconActor.getY()+iconActor.getHeight()*0.3f-maxLabel.getHeight()/2f);
			maxLabel.setAlignment(1);
			LabelScaler.shrinkToFit(maxLabel);
			barArea.addActor(maxLabel);
		}
		
		Table questionArea = new Table();
		// The question strip is 12.5% of the content height and spans its full width.
		questionArea.setSize(contentTable.getWidth(), contentTable.getHeight()*0.125f);
		// The 1.2 factor leaves a gap of a fifth of the question's own getHeight(). Example: content getHeight()
		// 500 gives a bar at 200, a question 62.5 high, placed at 200 - 75 = 125.
		questionArea.setPosition(0, barArea.getY()-questionArea.getHeight()*1.2f);
		contentTable.addActor(questionArea);

		{
			ShadowLabel questionLabel = new ShadowLabel(question, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4D4432FF)), false);
			questionLabel.setSize(questionArea.getWidth()*0.9f, questionArea.getHeight()*0.9f);
			questionLabel.setPosition(questionArea.getWidth()/2f-questionLabel.getWidth()/2f,
					questionArea.getHeight()/2f-questionLabel.getHeight()/2f);
			questionLabel.setAlignment(1);
			LabelScaler.shrinkToFit(questionLabel);
			questionArea.addActor(questionLabel);
			
			
			EDButton yesButton = new EDButton(KeySet.DECISIONS_YES.translate(), EDButton.ButtonShape.LONG);
			// The button is a third of the content width and a fifth of its height.
			yesButton.setSize(contentTable.getWidth()/3f, contentTable.getHeight()*0.2f);
			// Centred halfway down to questionArea.getY(): with getY() 125 and button getHeight() 100, it sits
			// at 62.5 - 50 = 12.5.
			yesButton.setPosition(contentTable.getWidth()/2f-yesButton.getWidth()/2f,
					questionArea.getY()/2f-yesButton.getHeight()/2f);
			yesButton.addListener(new SoundClickListener() {
				@Override
				public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event,
						float x, float y) {
					super.clicked(event, x, y);
					// The callback runs before the dialog is hidden.
					if (onConfirm!=null) onConfirm.run();
					root.hide();
					// Removing the listeners, this one included, makes any further click on the
					// button do nothing.
					yesButton.clearListeners();
				}
			});
			contentTable.addActor(yesButton);
			
			// Hands the button to tutorial listeners only while the START phase is active.
			if (TutorialPhase.START.isActive())
				EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_FOUNTAIN_CONFIRM_BUTTON, yesButton);
		}
	}
	
	public enum Fountaintype {
		STAMINA,
		HEALTH
	}
}
