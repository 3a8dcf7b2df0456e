package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;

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
 * Fountain confirmation dialog: shows the current and maximum value read from Storage and a yes
 * button that runs the given callback.
 */
public final class FountainDialog extends BaseDialog {

	private Fountaintype type;
	private Runnable onConfirm;
	
	/**
	 * run may be null; the yes handler checks it before calling.
	 */
	public FountainDialog(Fountaintype type, Runnable run) {
		super(ConstantHolder.ScreenSize.screenWidth*0.5f, ConstantHolder.ScreenSize.screenHeight*0.7f);

		this.type = type;
		this.onConfirm = run;
	}

	@Override
	protected final void layoutContent() {
		String question = KeySet.FOUNTAINDIALOG_STAMINA_QUESTION.translate();
		
		String value, max;
		com.badlogic.gdx.graphics.g2d.m.a_2 bar, icon;
		
		// Only STAMINA takes this branch; HEALTH and a null type both show HP values.
		if (type==Fountaintype.STAMINA) {
			String title = KeySet.FOUNTAINDIALOG_STAMINA_TITLE.translate();
			
			bar = AtlasRegionAsset.DUNGEON_FOUNTAIN_STAMINA_BACK.getRegion();
			icon = AtlasRegionAsset.ICON_PICK.getRegion();
			value = ""+Storage.IntegerValue.STAMINA.getValue();
			// Value and maximum are separate strings, e.g. stamina 7 of 10 gives "7" and "/10",
			// each fitted into its own label.
			max = "/"+Storage.IntegerValue.MAX_STAMINA.getValue();
		} else {
			String title = KeySet.FOUNTAINDIALOG_HEALTH_TITLE.translate();
			
			bar = AtlasRegionAsset.DUNGEON_FOUNTAIN_HP_BACK.getRegion();
			icon = AtlasRegionAsset.ICON_HEART.getRegion();
			value = ""+Storage.IntegerValue.HP.getValue();
			max = "/"+Storage.IntegerValue.MAX_HP.getValue();
		}
		
		f barArea = new f();
		barArea.c(contentTable.k_3, contentTable.l_2*0.6f);
		// Offsetting by the remaining 40% puts the bar area flush with the content's far edge.
		// That leaves the rest for the question and button.
		barArea.a(0, contentTable.l_2-barArea.l_2);
		contentTable.b(barArea);
		
		{
			b_2 backActor = new b_2(bar);
			ActorScaling.fitToBounds(backActor, barArea.k_3, barArea.l_2);
			backActor.a(barArea.k_3/2f-backActor.k_3/2f,
					barArea.l_2/2f-backActor.l_2/2f);
			barArea.b(backActor);
			
			b_2 iconActor = new b_2(icon);
			ActorScaling.fitToBounds(iconActor, backActor.k_3*0.25f, backActor.l_2*0.5f);
			// The icon is centred a quarter of the way along the back image, e.g. back k_3 of 400
			// puts the icon centre at i_3 + 100.
			iconActor.a(backActor.i_3+backActor.k_3*0.25f-iconActor.k_3/2f,
					backActor.j_3+backActor.l_2/2f-iconActor.l_2/2f);
			barArea.b(iconActor);
			
			ShadowLabel valueLabel = new ShadowLabel(value, FontAsset.ROUNDS.createDefaultStyle());
			valueLabel.c(iconActor.k_3*0.8f, iconActor.l_2*0.5f);
			// Value is centred at 65% and max at 30% of the icon's l_2, so the value spans 40%–90%
			// and the max spans 10%–50%.
			valueLabel.a(iconActor.i_3+iconActor.k_3/2f-valueLabel.k_3/2f,
					iconActor.j_3+iconActor.l_2*0.65f-valueLabel.l_2/2f);
			valueLabel.c(1);
			LabelScaler.shrinkToFit(valueLabel);
			barArea.b(valueLabel);
			
			ShadowLabel maxLabel = new ShadowLabel(max, FontAsset.ROUNDS.createDefaultStyle());
			maxLabel.c(iconActor.k_3*0.8f, iconActor.l_2*0.4f);
			maxLabel.a(iconActor.i_3+iconActor.k_3/2f-maxLabel.k_3/2f,
					iconActor.j_3+iconActor.l_2*0.3f-maxLabel.l_2/2f);
			maxLabel.c(1);
			LabelScaler.shrinkToFit(maxLabel);
			barArea.b(maxLabel);
		}
		
		f questionArea = new f();
		questionArea.c(contentTable.k_3, contentTable.l_2*0.125f);
		// The 1.2 factor leaves a gap of a fifth of the question's own l_2. Example: content l_2
		// 500 gives a bar at 200, a question 62.5 high, placed at 200 - 75 = 125.
		questionArea.a(0, barArea.j_3-questionArea.l_2*1.2f);
		contentTable.b(questionArea);

		{
			ShadowLabel questionLabel = new ShadowLabel(question, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(0x4D4432FF)), false);
			questionLabel.c(questionArea.k_3*0.9f, questionArea.l_2*0.9f);
			questionLabel.a(questionArea.k_3/2f-questionLabel.k_3/2f,
					questionArea.l_2/2f-questionLabel.l_2/2f);
			questionLabel.c(1);
			LabelScaler.scaleToFit(questionLabel);
			questionArea.b(questionLabel);
			
			
			EDButton yesButton = new EDButton(KeySet.DECISIONS_YES.translate(), EDButton.ButtonShape.LONG);
			yesButton.c(contentTable.k_3/3f, contentTable.l_2*0.2f);
			// Centred halfway down to questionArea.j_3: with j_3 125 and button l_2 100, it sits
			// at 62.5 - 50 = 12.5.
			yesButton.a(contentTable.k_3/2f-yesButton.k_3/2f,
					questionArea.j_3/2f-yesButton.l_2/2f);
			yesButton.a(new SoundClickListener() {
				@Override
				public final void a(com.badlogic.gdx.f.a.f event,
						float x, float y) {
					super.a(event, x, y);
					// The callback runs before the stage is hidden.
					if (onConfirm!=null) onConfirm.run();
					stage.hide();
					yesButton.c();
				}
			});
			contentTable.b(yesButton);
			
			// The button is handed to tutorial listeners only in the START phase. It must already
			// exist and be added at this point.
			if (TutorialPhase.START.isActive())
				EventBus.publish(EventBus.EventType.TUTORIAL_FAIRY_NEED_FOUNTAIN_CONFIRM_BUTTON, yesButton);
		}
	}
	
	public enum Fountaintype {
		STAMINA,
		HEALTH
	}
}
