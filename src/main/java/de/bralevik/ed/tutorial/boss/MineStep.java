/*
 * Tutorial step 2 teaches mining. It hides the menu toggle and shows a welcome dialog; a click
 * highlights the block at tiles[7][4] and points the fairy at it. Once that block is mined, the
 * overlay is removed. A CoalCounterStep then waits for a coal block, after which the stamina bar
 * is added. After a 0.25-second delay, a BlockCounterStep waits for a non-wall block, which
 * constructs SpecialStepTutorial.
 */
package de.bralevik.ed.tutorial.boss;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.tutorial.FunctionalObject;
import de.bralevik.ed.tutorial.Tutorial;
import de.bralevik.ed.tutorial.TutorialStep;
import de.bralevik.ed.ui.DialogField;
import de.bralevik.ed.ui.MainMenu;
import de.bralevik.ed.util.net.ServerApi;

public final class MineStep extends TutorialStep {
    @Override
    protected final int getStepNumber() {
        return 2;
    }

    private BlockTile targetBlock;

    public MineStep() {
        ServerApi.trackTutorial("1_MineStep");
        final Binding<DungeonGenerator> elementMapBinding = new Binding<DungeonGenerator>(FunctionalObject.ELEMENT_MAP, DungeonGenerator.class);
        final Binding<MainMenu> inGameUi = new Binding<MainMenu>(FunctionalObject.IN_GAME_UI, MainMenu.class);

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                inGameUi.get().menuToggleButton.setVisible(false);

                Tutorial.setFlags(true, true);
                Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, KeySet.TUTORIAL_WELCOME_1.translate(), KeySet.TUTORIAL_WELCOME_1_CONFIRM.translate());
                return true;
            }
        });

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {

                // The cast assumes tiles[7][4] holds a BlockTile; any other element there throws
                // ClassCastException.
                if (Tutorial.consumeClick()) {
                    // The block the player is asked to mine first
                    targetBlock = (BlockTile) elementMapBinding.get().tiles[7][4];
                    targetBlock.highlighted = true;
                    Tutorial.getInstance().fairy.pointAt(new Actor[]{targetBlock});

                    String text = KeySet.TUTORIAL_MINE_1.translate();
                    Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, text);
                    return true;
                }
                return false;
            }
        });

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                // targetBlock is assigned by the previous action, so this check depends on running
                // after it.
                if (targetBlock.mined) {
                    Tutorial.getInstance().fairy.returnHome();
                    Tutorial.getInstance().dialog.remove();
                    // The flags stay false while CoalCounterStep runs and are set true again by
                    // the action after it.
                    Tutorial.setFlags(false, false);
                    return true;
                }
                return false;
            }
        });

        // Replaces the dungeon screen's tile listener with a coal counter and finishes once one
        // coal block has been counted.
        addAction(new CoalCounterStep(this));

        addAction(new Action() {
            @Override
            public final boolean act(float delta) {
                String text = KeySet.TUTORIAL_MINE_2.translate();
                Tutorial.showDialog(DialogField.Position.BOTTOM_LEFT, text);
                inGameUi.get().addStaminaBar();
                Tutorial.getInstance().fairy.returnHome();
                Tutorial.setFlags(true, true);
                return true;
            }
        });

        addAction(Actions.delay(0.25f));

        // BlockCounterStep sets the flags false again and replaces the coal listener with a
        // NonWallBlockListener.
        addAction(new BlockCounterStep(this));
    }
}
