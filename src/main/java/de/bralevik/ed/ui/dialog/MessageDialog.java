package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.ShadowLabel;

/** Displays an image and a long message. */
public class MessageDialog extends BaseDialog {
    /**
     * Read once at class load, so later ConstantHolder.ScreenSize changes do not apply.
     */
    private static float minWidth = ConstantHolder.ScreenSize.screenWidth * 0.20f,  // smallest popup size regardless of text length
    minHeight = ConstantHolder.ScreenSize.screenHeight * 0.20f,
    maxWidth = ConstantHolder.ScreenSize.screenWidth * 0.80f,
    maxHeight = ConstantHolder.ScreenSize.screenHeight * 0.80f;

    private static ShadowLabel titleLabel;

    /**
     * This method is necessary to call the constructor
     * after the title is processed, even though the title must be given
     * as first argument of the constructor.
     *
     * @param title used for displaying
     * @return the size for setting the table size accordingly.
     */
    private static com.badlogic.gdx.math.Vector2 messageSize(String title) {
        titleLabel = new ShadowLabel(title, FontAsset.ROUNDS.createDefaultStyle());
        // headerSize is a constant variable, so its 0 is already in place here even though it is
        // declared below; the box is maxWidth by maxHeight.
        titleLabel.setSize(maxWidth, maxHeight - headerSize);
        titleLabel.setAlignment(1);
        titleLabel.fitTextScaled(1.5f);
        // Wrapped text takes 75% of maxWidth, which is 600 on a 1000-wide screen, before the
        // margin is added.
        float width = titleLabel.wrapped ? maxWidth * .75f : Math.max(minWidth, titleLabel.getPrefWidth()),
            height = Math.max(minHeight, titleLabel.getPrefHeight() + headerSize);
        // The 150 * scale margin is added after the min and max checks, so the result can exceed
        // maxWidth and maxHeight.
        return new com.badlogic.gdx.math.Vector2(
                width + ConstantHolder.ScreenSize.scale * 150,
                height + ConstantHolder.ScreenSize.scale * 150
        );
    }

    private static final float headerSize = 0f;

    private com.badlogic.gdx.scenes.scene2d.ui.Image headerImage;
    private String messageText;

    public MessageDialog(String message){
        this(message, ShowMode.OVERLAP);
    }

    /**
     * Displays an image and a message in a dialog.
     * @param message to display
     */
    public MessageDialog(String message, ShowMode mode){
        super(messageSize(message), mode);
        this.messageText = message;

        headerImage = null;
    }

    @Override
    protected final void buildContent() {
        if(headerImage != null){
            headerImage.setPosition(contentTable.getWidth() / 2f - headerImage.getWidth() / 2f, contentTable.getHeight() - headerImage.getHeight());
            contentTable.addActor(headerImage);
        }

        ShadowLabel message = new ShadowLabel(messageText, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(0x4d4432ff)), false);
        message.setSize(contentTable.getWidth(), contentTable.getHeight() - (headerImage!=null ? headerImage.getHeight() : 0));
        // Without a header the message is centred vertically in contentTable.
        message.setPosition(contentTable.getWidth() / 2f - message.getWidth() / 2f, headerImage != null ? headerImage.getY() - message.getHeight() : contentTable.getHeight() / 2f - message.getHeight() / 2f);
        message.setAlignment(1);

        message.fitTextInBounds(1.5f, true, true);

        contentTable.addActor(message);
    }
}
