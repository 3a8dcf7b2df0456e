package de.bralevik.ed.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.j;
import com.badlogic.gdx.n;
import com.badlogic.gdx.utils.s;

import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.ScreenCaller;

public abstract class BaseScreen implements n {

	public float screenWidth = Gdx.graphics.c();
	protected float screenHeight = Gdx.graphics.d();
	public ScreenCaller caller;
	protected boolean transitioning = false;
	protected h stage = new h(new com.badlogic.gdx.utils.c.b_2());

	public BaseScreen() {

	}
	
	/**
	 * The overridable receivePassValues runs here before subclass constructors finish, so
	 * overrides cannot rely on subclass field initializers; caller must not be null.
	 */
	public BaseScreen(ScreenCaller caller) {
		this();
		this.caller = caller;
		
		//dont delete this, this should be a function that gets overwritten!
		this.receivePassValues(caller.passValues);
	}

	public abstract h getDialogStage();
	
	public void disposeStage() {
		try {
			stage.d();
		} catch(IllegalArgumentException iae) {}
	}
	
	@Override
	public void b() {
		
	}

	@Override
	public void a(float delta) {
		this.act(delta);
		this.drawStage();
	}
	
	public void act(float delta) {
		if (!this.transitioning) {
			this.stage.a(delta);
			
			//escape or back key
			if(!Tutorial.isActive() && (Gdx.input.c(131) || Gdx.input.c(4))){
				// Back closes the last opened dialog first and only leaves the screen when none
				// are open.
				if (DialogManager.getOpenCount()>0){
					DialogManager.close(DialogManager.getOpenCount()-1);
				}else{
					this.onBackPressed();
				}
			}
		}
		
		// The click plays for escape or back even while transitioning or in the tutorial, when the
		// key is otherwise ignored.
		if(Gdx.input.c(131) || Gdx.input.c(4)) {
			SoundAsset.CLICK.play();
		}
	}

	public void drawStage() {
		this.stage.a();
	}
	
	public abstract void onEnter();
	
	@Override
	public void O_() {
		
	}
	
	public abstract j getInputProcessor();
	
	@SuppressWarnings("unchecked")
	public void receivePassValues(final s<ScreenCaller.PassValues, ?> values) {
		//dont delete this!
	}

	public final ScreenCaller getCaller() {
		return this.caller;
	}
	
	public abstract void onBackPressed();

	public abstract void onLeave();
}
