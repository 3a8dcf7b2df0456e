package de.bralevik.ed.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.Main;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.ManagedAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.screen.screens.DungeonScreen;
import de.bralevik.ed.screen.screens.GuildPortalScreen;
import de.bralevik.ed.screen.screens.GuildScreen;
import de.bralevik.ed.screen.screens.LoadingScreen;
import de.bralevik.ed.screen.screens.TitleScreen;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.ui.Toast;
import de.bralevik.ed.ui.dialog.DelayedPopupDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.FluentMap;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.event.EventBus;

/*
 * the most important class to manage screens.
 * please do not use this class if you are not sure of what you doing or if you dont need to.
 * in the most cases its enough to add a caller to the screen and peronalize it.
 */
public final class ScreenManager {
	public static Game game;
	public static BaseScreen currentScreen;
	
	static void setScreen(final BaseScreen screen) {
		setScreen(screen, null);
	}
		
	/**
	 * The old screen is torn down first (events, actions, tutorial, assets, save, stage); the new
	 * screen is installed later by the runnable, immediately for plain screens and loading
	 * screens, otherwise through AssetLoader.runWithTransition.
	 */
	static void setScreen(final BaseScreen screen, final ObjectMap<ScreenCaller.PassValues, ?> passValues) {
		EventBus.clear();
		
		//unset the current screen
		game.setScreen(null);
		
		//stop all actions
		Main.actions.killAll();
		
		Tutorial.setScreen(null);
		
		//prepare the popup queue
		DelayedPopupDialog delayedPopup = Main.getDialogs();
		delayedPopup.suppressed = true;
		delayedPopup.hidePopup();
		
		AssetLoader.unloadAll();
		
		Storage.save(true);
		
		//dispose the stage of the old screen
		if (currentScreen != null) currentScreen.disposeStage();
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				//set the screen with changes
				game.setScreen(screen);
				
				//after setting the screen this is the correct
				currentScreen = screen;
				
				// Door screens get their dialog stage only once the doors have opened, so dialogs
				// cannot show behind closed doors.
				if(screen instanceof DoorTransitionScreen) {
					((DoorTransitionScreen)screen).createDoors();

					((DoorTransitionScreen)screen).onDoorsOpened = new Runnable() {
						@Override
						public void run() {
							//set the dialog stage
							DialogManager.setStage(screen.getDialogStage());
						}
					};
				} else {
					//set the dialog stage
					DialogManager.setStage(screen.getDialogStage());
				}
				
				Tutorial.setScreen(screen);
				
				//call custom onEnter-Method
				screen.onEnter();

				//set new input processor
				Main.setInputProcessor(screen.getInputProcessor());

				//set the position in the game
				if(screen instanceof TitleScreen) {
					Main.setPosition(Main.Position.TITLE);
				} else if(screen instanceof DungeonScreen) {
					Main.setPosition(Main.Position.DUNGEON);
				} else if(screen instanceof GuildScreen) {
					Main.setPosition(Main.Position.GUILD);
				} else {
					Main.setPosition(Main.Position.OTHER);
				}
				
				// Pass values reach door screens here; other screens only receive them through the
				// constructor.
				if(screen instanceof DoorTransitionScreen && passValues != null) {
					((DoorTransitionScreen)screen).handlePassValues(passValues);
				}
				
				if(screen instanceof DoorTransitionScreen && !(screen instanceof LoadingScreen)) {
					((DoorTransitionScreen)screen).placeDoorsClosed();
				}
				
				//show the next toast
				Toast.ToastQueue.showNext();
			}
		};
		
		//--> will show next popup (if available)
		delayedPopup.suppressed = false;
		// Popups queued while suppressed are shown now.
		if(delayedPopup.openCount > 0) {
			delayedPopup.showDelayed();
		}
		
		//is there a transition screen and a transition
		if(screen instanceof DoorTransitionScreen && !(screen instanceof LoadingScreen)) {
			AssetLoader.runWithTransition(runnable);
			
			screen.onLeave();
			
			AssetLoader.loadAll(AtlasAsset.DIALOG, AtlasAsset.PARTICLE);
			
			final Class screenClass = screen.getClass();
			
			com.badlogic.gdx.utils.Array<ManagedAsset> sounds = new com.badlogic.gdx.utils.Array<ManagedAsset>();
			
			//sounds without screens are loaded for every screen
			for(SoundAsset asset : SoundAsset.values()) {
				Class[] screens = asset.getScreens();
				
				// A sound with no screens is loaded everywhere; otherwise the class must match
				// exactly, so subclasses of a listed screen do not get it.
				if(screens.length == 0) {
					sounds.add(asset);
				} else {
					for(Class cl : screens) {
						if(screenClass.equals(cl)) {
							sounds.add(asset);
							
							break;
						}
					}
				}
			}
			
			AssetLoader.loadAll(sounds);
		} else {
			screen.onLeave();

			AssetLoader.clear();
			
			runnable.run();
		}
	}
	
	public static void switchScreen(final BaseScreen screen) {
		if(currentScreen instanceof DoorTransitionScreen) {
			final DoorTransitionScreen transitionScreen = ((DoorTransitionScreen)currentScreen);
			
			// If the doors are already animating, the switch happens at once without a closing
			// animation.
			if(!transitionScreen.animating) {
				transitionScreen.animateDoorsClose(new Runnable() {
					
					@Override
					public void run() {
						setScreen(screen, null);
					}
					
				});
			} else {
				setScreen(screen, null);
			}
		} else {
			setScreen(screen, null);
		}
	}

	/**
	 * Requires the current screen to be a DoorTransitionScreen, otherwise the cast fails.
	 */
	public static void goBack(final FluentMap<ScreenCaller.PassValues, ?> values) {
		((DoorTransitionScreen)currentScreen).animateDoorsClose(new Runnable() {

			@Override
			public void run() {
				final ScreenCaller caller = currentScreen.getCaller();

				if (caller.screenClass != null) {
					final ScreenCaller lastCaller = caller.previousCaller;
					if (lastCaller == null) {
						throw new IllegalArgumentException("Previous screen caller can't be null if fallback is wished!");
					} else {

						try {
							final boolean wasOnGuild;
							// screenClass needs a constructor taking a ScreenCaller; reflection
							// failures are only printed and leave the screen unchanged.
							DoorTransitionScreen screen = (DoorTransitionScreen) com.badlogic.gdx.utils.reflect.ClassReflection.getConstructor(caller.screenClass, ScreenCaller.class).newInstance(lastCaller);
							// Without a guild (id -1), returning to a guild screen or guild
							// dungeon goes to the title screen instead.
							if (GuildManager.getGuildId() == -1) {
								wasOnGuild = screen instanceof GuildScreen || screen instanceof GuildPortalScreen || (screen instanceof DungeonScreen && DungeonScreen.getDungeonType().equals(ConstantHolder.DungeonType.GUILD));
								if (wasOnGuild) {
									//noinspection unchecked
									setScreen(new TitleScreen(new ScreenCaller()), null);

									return;
								}
							}
							if (values != null) setScreen(screen, values);
							else setScreen(screen, null);
						} catch (ReflectionException e) {
							e.printStackTrace();
						}


					}
				} else {
					// A caller without a screen class means there is nothing to return to, so the
					// app exits.
					Gdx.app.exit();
				}
			}
		});
	}
}
