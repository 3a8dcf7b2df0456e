/*
 * Runs the closing tutorial sequence as a chain of actions, each reporting it is finished by
 * returning true from act. It hides the in-game menu and opens a username dialog that cannot be
 * closed. It then guides the player first to the avatar control and then to the name field, greets
 * them by the stored name, and waits for a click on a stair tile before returning to title. The
 * dialog's buildContent fills the actor fields by their user-object tags, and later actions switch
 * those actors between touchable and disabled. Progress is driven by DialogManager's open-dialog
 * count and by the dialogDone flag set from the dialog's callback.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.dungeon.element.StairElement;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.dialog.BaseDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.UsernameDialog;
import de.bralevik.ed.ui.MainMenu;
import de.bralevik.ed.util.net.ServerApi;

public final class NameEntryStep
extends TutorialStep
{
    /**
     * These four are set only in buildContent, when a child with the matching tag is found. The
     * dialog must therefore contain children tagged layer, okay and avatar before the
     * avatar-selection action runs.
     */
    private Actor layerActor;
    private Actor okayButton;
    private Actor avatarActor;
    private Actor nameActor;

    /**
     * Set by the UsernameDialog callback and polled every frame by the greeting action, which
     * cannot finish until it becomes true.
     */
    private boolean dialogDone;
    /**
     * Assigned on the first frame of the stair action and used as the fairy's pointing target.
     */
    StairElement mapElement;

    public NameEntryStep()
    {
        ServerApi.trackTutorial("9_CompleteStep");
        final Binding<MainMenu> uiBinding
            = new Binding<MainMenu>(FunctionalObject.IN_GAME_UI, MainMenu.class);
        final Binding<DungeonGenerator> mapBinding
            = new Binding<DungeonGenerator>(FunctionalObject.ELEMENT_MAP, DungeonGenerator.class);

        // prepare the in-game UI
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                Tutorial.setFlags(true, true);
                // Hiding menuGroup keeps the menu out of reach during the dialog steps, and
                // invalidate marks its layout for recalculation; returning true ends this action
                // in its first frame.
                uiBinding.get().menuGroup.setVisible(false);
                uiBinding.get().menuGroup.invalidate();

                return true;
            }
        });

        // show username dialog
        final UsernameDialog usernameDialog = new UsernameDialog(new Runnable()
        {
            @Override
            public final void run()
            {
                dialogDone = true;
            }
        })
        {
            @Override
            protected final void buildContent()
            {
                super.buildContent();

                // Children without a user object are skipped, and the rest are matched by their
                // string tag; tags not listed fall through the switch unchanged.
                for (final Actor node : this.contentTable.getChildren())
                {
                    if (node.getUserObject() == null)
                    {
                        continue;
                    }
                    switch ((String)node.getUserObject())
                    {
                        case "layer":
                            layerActor = node;

                            // find the name label inside the layer
                            for (final Actor child : ((com.badlogic.gdx.scenes.scene2d.ui.Table)layerActor).getChildren())
                            {
                                if (child.getUserObject() == null)
                                {
                                    continue;
                                }
                                if (child.getUserObject().equals("name"))
                                {
                                    nameActor = child;
                                }
                            }
                            break;

                        case "okay":
                            okayButton = node;
                            break;

                        case "avatar":
                            avatarActor = node;
                            break;
                    }
                }
            }
        };
        // With closing disabled the player cannot dismiss the dialog, which is why the greeting
        // action hides it explicitly.
        usernameDialog.disableClose();
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                // Waits until no dialog is open, then shows the username dialog once in the same
                // frame that this action completes.
                final boolean proceed = DialogManager.getCount() <= 0;
                if (proceed)
                {
                    DialogManager.show(usernameDialog);
                }

                return proceed;
            }
        });

        // handle avatar selection
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                // Does nothing while the show animation runs. On the first frame after it ends, it
                // disables the okay button and the name layer, so they cannot be used while the
                // fairy points at the avatar.
                final boolean proceed = !usernameDialog.isAnimating();
                if (!proceed)
                {
                    return proceed;
                }

                okayButton.setTouchable(Touchable.disabled); layerActor.setTouchable(Touchable.disabled);
                Tutorial.getInstance().fairy.pointAt(new Actor[]{avatarActor});

                // show the first completion hint
                final String message = KeySet.TUTORIAL_COMPLETE_1.translate();
                Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, message);

                return proceed;
            }
        });

        // once a second dialog is open, lock it and clear the hint
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                // A count of two or more means another dialog has opened above the username
                // dialog. The dialog at index 1 is then locked against closing, and the fairy and
                // hint are cleared.
                final boolean proceed = DialogManager.getCount() >= 2;
                if (proceed)
                {
                    ((BaseDialog)DialogManager.getDialog(1)).disableClose();
                    Tutorial.getInstance().fairy.returnHome();
                    Tutorial.hideDialog();
                }

                return proceed;
            }
        });

        // name entry dialog
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                // The count falling back to one or below means that second dialog has closed.
                // Touchability then flips: the avatar is locked and the name layer and okay button
                // are unlocked. The hint is 0.375 of screen width, e.g. 480 on a 1280-wide screen.
                final boolean proceed = DialogManager.getCount() <= 1;
                if (proceed)
                {
                    Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT,
                        KeySet.TUTORIAL_COMPLETE_2.translate(),
                        ConstantHolder.ScreenSize.screenWidth * 0.375f);

                    avatarActor.setTouchable(Touchable.disabled);
                    okayButton.setTouchable(Touchable.enabled); layerActor.setTouchable(Touchable.enabled);
                    Tutorial.getInstance().fairy.pointAt(new Actor[]{layerActor});
                }

                return proceed;
            }
        });

        // once the dialog is confirmed, greet the player by name
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                final boolean proceed = dialogDone;
                if (proceed)
                {
                    usernameDialog.hide();

                    // The stored NAME value is inserted into the TUTORIAL_COMPLETE_3 text.
                    final String message = KeySet.TUTORIAL_COMPLETE_3.format(Storage.StringValue.NAME.value);
                    Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, message);
                    Tutorial.setFlags(true, true);
                }

                return proceed;
            }
        });

        // highlight the stairs and wait for a click on them
        addAction(new Action()
        {
            // Despite its name this counts progress, not frames. Setup raises it from 0 to 1, and
            // a click on the stair raises it to 2, which ends the action.
            int frameCount = 0;

            @Override
            public final boolean act(final float dt)
            {
                if (frameCount == 0)
                {
                    mapElement = (StairElement)mapBinding.get().tiles[2][24];
                    mapElement.activate();

                    // The listener is attached only once, because this block runs only while
                    // frameCount is 0; clicks before this point are not counted.
                    mapElement.addListener(new ClickListener(){
                        @Override
                        public final void clicked(final InputEvent event,
                            final float x, final float y)
                        {
                            ++frameCount;
                        }
                    });

                    // point the fairy at the stairs
                    Tutorial.getInstance().fairy.pointAt(new Actor[]{mapElement});

                    ++frameCount;
                }

                return frameCount >= 2;
            }
        });

        // return to title
        addAction(new Action()
        {
            @Override
            public final boolean act(final float dt)
            {
                // Completes at once after hiding the XP bar, stopping fairy interaction and
                // returning to title.
                uiBinding.get().xpBar.setVisible(false);
                Tutorial.getInstance().fairy.setInteractive(false);
                Tutorial.returnToTitle();

                return true;
            }
        });
    }

    @Override
    protected final int getStepNumber()
    {
        return 11;
    }
}
