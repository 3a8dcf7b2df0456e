/*
 * Opens a text entry overlay on the DialogManager stage for an existing ShadowTextButton: an
 * editable copy starts with that button's text, and each change is written back to it at once. The
 * constructor sizes and places the dialog, adds it to the stage, and builds a full-screen dim, a
 * black back and an inset panel holding the input field and a confirm button. It then focuses the
 * field and shows the onscreen keyboard. Confirm runs onConfirm, hides the keyboard and removes
 * the dialog, and holding the back key also removes it.
 */
package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.SoundClickListener;

public final class TextInputDialog extends com.badlogic.gdx.scenes.scene2d.ui.Table
{
    private com.badlogic.gdx.scenes.scene2d.Stage stage;
    private ShadowTextButton screen;
    private String buttonLabel = "";
    private Runnable onConfirm;

    /**
     * Create the Dialog with its components
     *
     * @param screen The text field that receives the entered text
     */
    public TextInputDialog(ShadowTextButton screen, String buttonlabel, Runnable onConfirm)
    {
        this.screen = screen;

        com.badlogic.gdx.scenes.scene2d.Stage stage = DialogManager.getStage();
        // Throws when DialogManager has no stage, since size, position and the dim all come from
        // its viewport.
        if (stage != null) this.stage = stage; else throw new RuntimeException("No Stage for KeyBoard! :/");

        this.buttonLabel = buttonlabel;
        this.onConfirm = onConfirm;

        setSize(this.stage.getViewport().getWorldWidth() * 0.75f, this.stage.getViewport().getWorldHeight() * 0.2f);
        com.badlogic.gdx.scenes.scene2d.Stage stage0 = DialogManager.getStage();
        // The dialog is 75% of the world width by 20% of its height, centered horizontally with
        // its middle at 90% of the world height.
        if (stage0 != null) setPosition(stage0.getViewport().getWorldWidth() / 2 - getWidth() / 2, stage0.getViewport().getWorldHeight() * 0.9f - getHeight() / 2); else throw new RuntimeException("No Stage for KeyBoard! :/");

        stage0.addActor(this);

        com.badlogic.gdx.scenes.scene2d.ui.Image dim = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.BACKGROUND_BLACK.getTexture());
        dim.setSize(this.stage.getViewport().getWorldWidth(), this.stage.getViewport().getWorldHeight());
        // Offsetting by the dialog's own position makes the dim start at the world origin, so it
        // covers the whole view behind the dialog.
        dim.setPosition(-getX(), -getY());
        dim.getColor().a = 0.75f;
        addActor(dim);

        com.badlogic.gdx.scenes.scene2d.ui.Image back1 = new com.badlogic.gdx.scenes.scene2d.ui.Image(TextureAsset.BACKGROUND_BLACK.getTexture());
        back1.setSize(getWidth(), getHeight());
        addActor(back1);

        com.badlogic.gdx.scenes.scene2d.ui.Table panel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The panel is inset by 25 scaled units on every side.
        panel.setSize(getWidth() - 50*ConstantHolder.ScreenSize.scale, getHeight() - 50* ConstantHolder.ScreenSize.scale);
        panel.setPosition(getWidth()/2 - panel.getWidth()/2,getHeight()/2 - panel.getHeight()/2);
        addActor(panel);


        com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle style = FontAsset.ROUNDS.createTextFieldStyle(this.screen.getStyle().fontColor);

        // Starts with the given field's text. The override only forwards act(delta) unchanged.
        ShadowTextButton inputField = new ShadowTextButton(this.screen.getText(), style, (byte) 0)
        {
            @Override
            public void act(float delta)
            {
                super.act(delta);
            }
        };

        inputField.setSize(panel.getWidth() * 0.8f, panel.getHeight());
        inputField.setPasswordCharacter('*');
        inputField.setPasswordMode(this.screen.isPasswordMode());
        inputField.setMaxLength(screen.getMaxLength());
        inputField.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener()
        {
            // Starts empty, so the first change with any text always writes, and later ones write
            // only when the text really changed.
            String lastText = "";

            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor)
            {
                if (!inputField.getText().equals(lastText))
                {
                    lastText = inputField.getText();
                    TextInputDialog.this.screen.setText(lastText);
                }
            }
        });
        panel.addActor(inputField);
        // Focus is set so typed keys go to the copy in the dialog.
        this.stage.setKeyboardFocus(inputField);

        Gdx.input.setOnscreenKeyboardVisible(true);


        EDButton confirm = new EDButton(buttonLabel.equals("") ? "Okay" : buttonLabel, EDButton.ButtonShape.SMALL);
        confirm.setSize(panel.getWidth() * 0.19f, panel.getHeight());
        // Centered at 90% of the panel width with a width of 19%, the button spans 80.5% to 99.5%,
        // just right of the input field's 80%.
        confirm.setPosition(panel.getWidth() * 0.9f - confirm.getWidth() / 2, panel.getHeight() / 2 - confirm.getHeight() / 2);
        confirm.addListener(new SoundClickListener()
        {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                // onConfirm may be null. It runs before the setOnscreenKeyboardVisible(false) call and before the dialog is
                // closed.
                if (TextInputDialog.this.onConfirm != null) TextInputDialog.this.onConfirm.run();

                Gdx.input.setOnscreenKeyboardVisible(false);
                TextInputDialog.this.remove();
            }
        });
        panel.addActor(confirm);
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // 4 is the back key
        if (Gdx.input.isKeyPressed(com.badlogic.gdx.Input.Keys.BACK))
        {
            // This path skips onConfirm and leaves the keyboard visibility unchanged.
            remove();
        }
    }
}
