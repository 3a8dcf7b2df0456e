package de.bralevik.ed.ui;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.TextureAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.util.SoundClickListener;

/**
 * Builds the whole dialog in the constructor and adds itself to the dialog stage. It needs
 * DialogManager to have a stage; otherwise it throws before any child exists.
 */
public final class TextInputDialog extends com.badlogic.gdx.f.a.b.f
{
    private com.badlogic.gdx.f.a.h stage;
    private TextInputField screen;
    private String buttonLabel = "";
    private Runnable onConfirm;

    /**
     * Create the Dialog with its components
     *
     * @param screen The text field that receives the entered text
     */
    public TextInputDialog(TextInputField screen, String buttonlabel, Runnable onConfirm)
    {
        this.screen = screen;

        com.badlogic.gdx.f.a.h stage = DialogManager.getStage();
        if (stage != null) this.stage = stage; else throw new RuntimeException("No Stage for KeyBoard! :/");

        this.buttonLabel = buttonlabel;
        this.onConfirm = onConfirm;

        // Takes 0.75 and 0.2 of the two stage values. For example, stage values of 1000 and 600
        // give 750 and 120.
        c(this.stage.b.b * 0.75f, this.stage.b.c * 0.2f);
        com.badlogic.gdx.f.a.h stage0 = DialogManager.getStage();
        if (stage0 != null) a(stage0.b.b / 2 - k_3 / 2, stage0.b.c * 0.9f - l_2 / 2); else throw new RuntimeException("No Stage for KeyBoard! :/");

        stage0.a(this);

        com.badlogic.gdx.f.a.b.b_2 dim = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.BACKGROUND_BLACK.getTexture());
        dim.c(this.stage.b.b, this.stage.b.c);
        dim.a(-i_3, -j_3);
        dim.r_2.L = 0.75f;
        b(dim);

        com.badlogic.gdx.f.a.b.b_2 back1 = new com.badlogic.gdx.f.a.b.b_2(TextureAsset.BACKGROUND_BLACK.getTexture());
        back1.c(k_3, l_2);
        b(back1);

        com.badlogic.gdx.f.a.b.f panel = new com.badlogic.gdx.f.a.b.f();
        panel.c(k_3 - 50*ConstantHolder.ScreenSize.scale, l_2 - 50* ConstantHolder.ScreenSize.scale);
        panel.a(k_3/2 - panel.k_3/2,l_2/2 - panel.l_2/2);
        b(panel);


        com.badlogic.gdx.f.a.b.h.g style = FontAsset.ROUNDS.createTextFieldStyle(this.screen.I.b);

        // Starts with the given field's text. The override only forwards a(delta) unchanged.
        TextInputField inputField = new TextInputField(this.screen.v(), style, (byte) 0)
        {
            @Override
            public void a(float delta)
            {
                super.a(delta);
            }
        };

        inputField.c(panel.k_3 * 0.8f, panel.l_2);
        inputField.y();
        inputField.d(this.screen.V);
        inputField.aa = screen.aa;
        inputField.a(new com.badlogic.gdx.f.a.c.c_2()
        {
            // Starts empty, so the first event with any text pushes it to the original field.
            // Repeats of the same text are not pushed again.
            String lastText = "";

            @Override
            public void a()
            {
                if (!inputField.v().equals(lastText))
                {
                    lastText = inputField.v();
                    TextInputDialog.this.screen.b(lastText);
                }
            }
        });
        panel.b(inputField);
        this.stage.b(inputField);

        Gdx.input.a(true);


        // buttonlabel must not be null, since equals is called on it. An empty label shows "Okay".
        EDButton confirm = new EDButton(buttonLabel.equals("") ? "Okay" : buttonLabel, EDButton.ButtonShape.SMALL);
        confirm.c(panel.k_3 * 0.19f, panel.l_2);
        // Centres the button on 0.9 of the panel value. For example, a panel value of 600 gives a
        // button value of 114 and a position of 540 - 57 = 483.
        confirm.a(panel.k_3 * 0.9f - confirm.k_3 / 2, panel.l_2 / 2 - confirm.l_2 / 2);
        confirm.a(new SoundClickListener()
        {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y)
            {
                super.a(event, x, y);

                // onConfirm may be null. It runs before the a(false) call and before the dialog is
                // closed.
                if (TextInputDialog.this.onConfirm != null) TextInputDialog.this.onConfirm.run();

                Gdx.input.a(false);
                TextInputDialog.this.M_();
            }
        });
        panel.b(confirm);
    }

    @Override
    public void a(float delta)
    {
        super.a(delta);
        // 4 is the back key
        if (Gdx.input.c(4))
        {
            M_();
        }
    }
}
