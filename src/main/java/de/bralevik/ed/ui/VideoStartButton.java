package de.bralevik.ed.ui;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import de.bralevik.ed.Main;
import de.bralevik.ed.data.constants.AdjustToken;
import de.bralevik.ed.listener.Finishable;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.listener.Startable;
import de.bralevik.ed.tutorial.TutorialPhase;
import de.bralevik.ed.util.ClaimActions;
import de.bralevik.ed.util.SoundClickListener;

public final class VideoStartButton extends EDButton
{

    /**
     * Called only after the hint wait, or directly on desktop.
     */
    Startable callback;
    HintPanel hintOverlay;

    public VideoStartButton(String label, EDButton.ButtonShape shape, Startable callback)
    {
        super(label, shape);

        this.callback = callback;

        this.a(new SoundClickListener()
        {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                super.a(event, x, y);

                // There are three paths. During the tutorial, it waits a fixed 3 seconds. On
                // desktop, it starts at once with no overlay and no tracking. Elsewhere, it waits
                // for the server time and then one more second.
                if (TutorialPhase.START.isActive())
                {
                    //hint
                    VideoStartButton.this.b(hintOverlay);
                    VideoStartButton.this.f_3 = com.badlogic.gdx.f.a.i.disabled;

                    VideoStartButton.this.a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(3f), com.badlogic.gdx.f.a.a.a_2.a(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            VideoStartButton.this.c(hintOverlay);
                            VideoStartButton.this.f_3 = com.badlogic.gdx.f.a.i.enabled;

                            VideoStartButton.this.callback.start();
                        }
                    })));
                }
                else if (Gdx.app.getType().equals(Application.a_2.Desktop))
                {
                    VideoStartButton.this.callback.start();
                }
                else
                {
                    VideoStartButton.this.b(hintOverlay);
                    VideoStartButton.this.f_3 = com.badlogic.gdx.f.a.i.disabled;

                    ClaimActions.CallbackHub.serverApi.getServerTimeDefault(new MessageListener()
                    {
                        @Override
                        public void onMessage(String message)
                        {
                            // The message content is ignored; only its arrival starts the
                            // countdown.
                            Main.warmUp();

                            //wait one second before starting the video
                            VideoStartButton.this.a(new com.badlogic.gdx.f.a.a_2()
                            {
                                float remaining = 1;
                                int ticks = 0;

                                @Override
                                public boolean a(float delta)
                                {
                                    // Counts down one second of summed deltas. Returning true ends
                                    // the action, so the block below runs once.
                                    remaining -= delta;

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
                                                // The overlay is removed and f_3 restored only
                                                // inside finish, so the button stays disabled until
                                                // postMessage calls it back.
                                                VideoStartButton.this.c(hintOverlay);
                                                VideoStartButton.this.f_3 = com.badlogic.gdx.f.a.i.enabled;

                                                VideoStartButton.this.callback.start();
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
    public void c(float width, float height)
    {
        super.c(width, height);

        // hintOverlay exists only after c has run, so c must come before the first click. For
        // example, k_3 = 200 and l_2 = 50 give 40, 100 and 25.
        hintOverlay = new HintPanel(l_2 * 0.8f, k_3 / 2, l_2 / 2);
    }
}
