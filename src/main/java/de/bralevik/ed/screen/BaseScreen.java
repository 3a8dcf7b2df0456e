/*
 * Abstract base for game screens that renders one scene2d stage and handles the escape and back
 * keys. Each frame, render runs act and then draws the stage. While a transition is flagged, act
 * neither advances the stage nor handles the back key. Otherwise a key press closes the topmost
 * dialog, or calls onBackPressed when no dialog is open, unless a tutorial is active. Subclasses
 * receive their caller's pass values through the receivePassValues hook.
 */
package de.bralevik.ed.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ScreenCaller;

public abstract class BaseScreen implements Screen {

	/**
	 * The size is read once, when the screen is built; resize leaves these values unchanged.
	 */
	public float screenWidth = Gdx.graphics.getWidth();
	protected float screenHeight = Gdx.graphics.getHeight();
	public ScreenCaller caller;
	protected boolean transitioning = false;
	protected Stage stage = new Stage(new com.badlogic.gdx.utils.viewport.ScreenViewport());

	public BaseScreen() {

	}
	
	/**
	 * receivePassValues runs inside the super constructor, before any subclass field initializers,
	 * so an override must not rely on subclass fields.
	 */
	public BaseScreen(ScreenCaller caller) {
		this();
		this.caller = caller;
		
		//dont delete this, this should be a function that gets overwritten!
		this.receivePassValues(caller.passValues);
	}

	public abstract Stage getDialogStage();
	
	/**
	 * An IllegalArgumentException thrown while disposing the stage is ignored, so screen switching
	 * carries on.
	 */
	public void disposeStage() {
		try {
			stage.dispose();
		} catch(IllegalArgumentException iae) {}
	}
	
	@Override
	public void pause() {
		
	}

	@Override
	public void render(float delta) {
		this.act(delta);
		this.drawStage();
	}
	
	public void act(float delta) {
		if (!this.transitioning) {
			this.stage.act(delta);
			
			//escape or back key
			if(!Tutorial.isActive() && (Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.BACK))){
				// Dialogs take precedence: the newest one (index count - 1) is closed, and the
				// screen itself only sees back presses when no dialog is open.
				if (DialogManager.getCount()>0){
					DialogManager.closeAt(DialogManager.getCount()-1);
				}else{
					this.onBackPressed();
				}
			}
		}
		
		// This check sits outside the transitioning guard, so the click sound plays on every
		// escape or back press, even during transitions or an active tutorial.
		if(Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.ESCAPE) || Gdx.input.isKeyJustPressed(com.badlogic.gdx.Input.Keys.BACK)) {
			SoundAsset.CLICK.play();
		}
	}

	public void drawStage() {
		this.stage.draw();
	}
	
	public abstract void onEnter();
	
	@Override
	public void resume() {
		
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
	
	public abstract InputProcessor getInputProcessor();
	
	@SuppressWarnings("unchecked")
	public void receivePassValues(final ObjectMap<ScreenCaller.PassValues, ?> values) {
		//dont delete this!
	}

	public final ScreenCaller getCaller() {
		return this.caller;
	}
	
	protected abstract void onBackPressed();

	public abstract void onLeave();
}
