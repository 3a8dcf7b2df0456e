/*
 * Starts a callback from a button click along one of three paths. During the tutorial START phase
 * it shows the loading overlay, disables touch, and starts the callback three seconds later. On
 * desktop it starts at once. Otherwise it shows the overlay and asks the server for its time; on
 * reply it warms up, waits about one second, tracks a start event and posts a Finishable whose
 * finish restores the button, starts the callback and tracks success.
 */
package de.bralevik.ed.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.listener.Finishable;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.listener.Startable;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.util.net.ServerApi;
import de.bralevik.ed.util.SoundClickListener;

public final class VideoStartButton extends EDButton
{

    /**
     * Started once at the end of whichever click path runs.
     */
    Startable callback;
    /**
     * Rebuilt by each setSize call and added as a child only while a click waits.
     */
    LoadingAnimation hintOverlay;

    public VideoStartButton(String label, EDButton.ButtonShape shape, Startable callback)
    {
        super(label, shape);

        this.callback = callback;

        this.addListener(new SoundClickListener()
        {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                // The tutorial check comes first, so it wins even on desktop.
                if (TutorialPhase.START.isActive())
                {
                    //hint
                    VideoStartButton.this.addActor(hintOverlay);
                    // Disabling touch keeps further clicks from queuing a second delayed start
                    // while the overlay shows.
                    VideoStartButton.this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

                    VideoStartButton.this.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(3f), com.badlogic.gdx.scenes.scene2d.actions.Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            VideoStartButton.this.removeActor(hintOverlay);
                            VideoStartButton.this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

                            VideoStartButton.this.callback.start();
                        }
                    })));
                }
                else if (Gdx.app.getType().equals(Application.ApplicationType.Desktop))
                {
                    // Desktop skips the overlay, the server call and tracking.
                    VideoStartButton.this.callback.start();
                }
                else
                {
                    VideoStartButton.this.addActor(hintOverlay);
                    VideoStartButton.this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.disabled);

                    // From here the button stays disabled with the overlay shown until finish
                    // runs; the server's message text itself is not read.
                    ServerApi.getServerTimeDefault(new MessageListener()
                    {
                        @Override
                        public void onMessage(String message)
                        {
                            Main.warmUp();

                            //wait one second before starting the video
                            VideoStartButton.this.addAction(new com.badlogic.gdx.scenes.scene2d.Action()
                            {
                                // Counts down one second of frame time, which at 60 frames per
                                // second takes about 60 calls.
                                float remaining = 1;
                                int ticks = 0;

                                @Override
                                public boolean act(float delta)
                                {
                                    remaining -= delta;

                                    // Returning true ends the action, so the actor drops it and
                                    // this block runs once, while false keeps it for the next
                                    // frame.
                                    if (remaining <= 0)
                                    {
                                        Main.isAvailable();

                                        //adjust call
                                        Main.trackAdjustEvent(AdjustToken.VIDEO_START);

                                        Main.postMessage(new Finishable()
                                        {
                                            @Override
                                            public void finish()
                                            {
                                                // The overlay is removed and touchable restored only
                                                // inside finish, so the button stays disabled until
                                                // postMessage calls it back.
                                                VideoStartButton.this.removeActor(hintOverlay);
                                                VideoStartButton.this.setTouchable(com.badlogic.gdx.scenes.scene2d.Touchable.enabled);

                                                VideoStartButton.this.callback.start();
                                                // Success is tracked after callback.start returns,
                                                // so it follows the start event tracked before
                                                // postMessage.
                                                Main.trackAdjustEvent(AdjustToken.VIDEO_SUCCESS);
                                            }
                                        });

                                        //finish
                                        return true;
                                    }
                                    //wait
                                    return false;
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setSize(float width, float height)
    {
        // super.setSize runs first so the overlay below reads the new width and height.
        super.setSize(width, height);

        // hintOverlay exists only after c has run, so c must come before the first click. For
        // example, width = 200 and height = 50 give 40, 100 and 25.
        hintOverlay = new LoadingAnimation(getHeight() * 0.8f, getWidth() / 2, getHeight() / 2);
    }
}
