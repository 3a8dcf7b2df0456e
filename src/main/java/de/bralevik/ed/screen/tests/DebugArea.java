/*
 * Shows a debug menu screen whose buttons open test screens or run test hooks. onEnter stacks one
 * button per DebugOption down the left edge, overwrites two stored values, adds a centred "add"
 * button that calls ServerApi.cronTest, and then opens the doors. The three show-room and shader
 * options switch to a test screen that is given a ScreenCaller built from this screen. Every
 * frame, act also checks one key and, while it is held, generates random dungeons until one
 * succeeds. Leaving the screen loads every atlas, sound and music asset.
 */
package de.bralevik.ed.screen.tests;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;

import de.bralevik.ed.Main;
import de.bralevik.ed.annotation.Keep;
import de.bralevik.ed.assets.AssetLoader;
import de.bralevik.ed.assets.AtlasAsset;
import de.bralevik.ed.assets.MusicAsset;
import de.bralevik.ed.assets.SoundAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.model.DungeonGenerator;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.dungeon.element.BlockTile;
import de.bralevik.ed.listener.Finishable;
import de.bralevik.ed.screen.DoorTransitionScreen;
import de.bralevik.ed.screen.ScreenManager;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.util.DebugLog;
import de.bralevik.ed.util.MapCodec;
import de.bralevik.ed.util.ScreenCaller;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

@Keep
public class DebugArea extends DoorTransitionScreen {

    /**
     * Declaration order sets the button order from top to bottom, because each button's y position
     * comes from its index. Each constant needs a case in the switch in onEnter, since that switch
     * is what gives its button a click action.
     */
    private enum DebugOption {
        LabelShowRoom, MonsterShowRoom, EquipmentShaderTest, VideoCall
    }

    /**
     * The base screen gets a null caller, unlike the test screens opened from here, which each get
     * a ScreenCaller that wraps this screen.
     */
    protected DebugArea() {
        super(null);
    }

    @Override
    public void onEnter() {
        for (int i = 0; i < DebugOption.values().length; i++) {
            DebugOption op = DebugOption.values()[i];
            EDButton opButton = new EDButton(op.name(),
                    EDButton.ButtonShape.LONG);
            // The divisor is at least 10, so with the four options each button is a tenth of the
            // stage height, and a third of its width. For example, a 720-high stage gives 72-high
            // buttons.
            opButton.setSize(stage.getWidth() / 3, stage.getHeight()
                    / Math.max(10, DebugOption.values().length));
            // Button i has its top edge at height - h*i. With h = 72 on a 720 stage, button 0 sits
            // at y 648 and button 3 at y 432.
            opButton.setPosition(0, stage.getHeight()
                    - opButton.getHeight() * (i + 1));
            SoundClickListener action = null;
            switch (op) {
                case LabelShowRoom:
                    action = new SoundClickListener() {
                        @Override
                        public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event,
                                float x, float y) {
                            super.clicked(event, x, y);
                            ScreenManager
                                    .switchScreen(new LabelShowRoom(
                                            new ScreenCaller(
                                                    DebugArea.this)));
                        }
                    };
                    break;
                case MonsterShowRoom:
                    action = new SoundClickListener() {
                        @Override
                        public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event,
                                float x, float y) {
                            super.clicked(event, x, y);
                            ScreenManager.switchScreen(
                                    new MonsterShowRoom(new ScreenCaller(DebugArea.this)));
                        }
                    };
                    break;

                case EquipmentShaderTest:
                    action = new SoundClickListener() {
                        @Override
                        public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event,
                                float x, float y) {
                            super.clicked(event, x, y);
                            ScreenManager.switchScreen(
                                    new EquipmentShaderTest(new ScreenCaller(DebugArea.this)));
                        }
                    };
                    break;

                case VideoCall:
                    action = new SoundClickListener() {
                        @Override
                        public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event,
                                float x, float y) {
                            super.clicked(event, x, y);
                            // The log line appears only when whatever receives this posted message
                            // calls finish on it.
                            Main.postMessage(new Finishable() {
                                @Override
                                public void finish() {
                                    DebugLog.log(
                                            "Video",
                                            "Success!");
                                }
                            });
                        }
                    };
                    break;
            }
            opButton.addListener(action);
            stage.addActor(opButton);
        }
        // Both stored values are overwritten each time this screen is entered, before any test
        // screen is opened from it.
        Storage.IntegerValue.LANGUAGE.setValue(0,
                true);
        Storage.IntegerValue.LEVEL.setValue(10, true);

        EDButton addButton = new EDButton("add",
                EDButton.ButtonShape.LONG);
        // Uses the same size formula as the option buttons, then centres the button on the stage
        // by subtracting half its own size from the stage midpoint.
        addButton.setSize(stage.getWidth() / 3, stage.getHeight()
                / Math.max(10, DebugOption.values().length));
        addButton.setPosition(
                stage.getWidth() / 2 - addButton.getWidth() / 2,
                stage.getHeight() / 2 - addButton.getHeight() / 2);
        addButton.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x,
                    float y) {
                super.clicked(event, x, y);
                ServerApi.cronTest();
            }
        });
        stage.addActor(addButton);

        // Runs only after every actor is on the stage, so the buttons are already present when the
        // doors open.
        animateDoorsOpen(null);
    }

    @Override
    public InputProcessor getInputProcessor() {
        return stage;
    }

    @Override
    protected void onBackPressed() {

    }

    @Override
    public Stage getDialogStage() {
        return stage;
    }

    /**
     * Loads every atlas, sound and music asset whichever screen is opened next.
     * EquipmentShaderTest, by contrast, loads only the equipment atlas when it is left.
     */
    @Override
    public void onLeave() {
        AssetLoader.loadAll(AtlasAsset.values());
        AssetLoader.loadAll(SoundAsset.values());
        AssetLoader.loadAll(MusicAsset.values());
    }

    @Override
    public void receivePassValues(
            ObjectMap<ScreenCaller.PassValues, ?> passValues) {
    }

    @Override
    public void act(float delta) {
        // The base screen's act runs first, so the dungeon test below runs after the normal
        // per-frame update.
        super.act(delta);
        // key code 41: generate dungeon maps until one is valid
        if (Gdx.input.isKeyPressed(41)) {
            // The key state is polled every frame, so holding the key generates a new map on each
            // frame rather than once per press.
            DungeonGenerator map;
            do {
                map = new DungeonGenerator(64,
                        MathUtils.random.nextLong(),
                        ConstantHolder.DungeonType.NORMAL,
                        MathUtils.random(1, 100));
                // The static grid is pointed at the attempt's tiles before generate runs. Each
                // retry replaces it, so after the loop it holds the tiles of the map whose
                // generate returned true.
                MapCodec.tileGrid = map.tiles;
            } while (!map.generate());
            // Scans every cell of the finished map and logs one line per BlockTile instance, so
            // the number of "Moonstone!" lines equals the number of such tiles.
            for (BaseTile[] bt : map.tiles) {
                for (BaseTile x : bt) {
                    if (x instanceof BlockTile) {
                        DebugLog.log("Element",
                                "Moonstone!");
                    }
                }
            }
            DebugLog.log("Element", "Map build!");
        }
    }
}
