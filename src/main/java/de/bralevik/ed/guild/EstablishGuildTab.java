/*
 * Builds the guild-founding tab: a centred panel holding a title, a description, a name field, a
 * priced establish button and a find button that switches the owning dialog to its second tab. All
 * layout happens in setSize, which stacks each element under the one above it, starting from the
 * panel's top. The name field stays package-visible so EstablishClickListener can read it, and
 * FindGuildClickListener reads owner.
 */
package de.bralevik.ed.guild;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.graphics.Color;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.dialog.GuildMenuDialog;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.ShadowTextButton;

public final class EstablishGuildTab extends com.badlogic.gdx.scenes.scene2d.ui.Table{
    final GuildMenuDialog owner;
    private com.badlogic.gdx.scenes.scene2d.ui.Table contentPanel;
    /**
     * Read by EstablishClickListener on each click; input is capped at 15 characters here, and the
     * listener requires at least 3.
     */
    TextField nameField;
    
    /**
     * setSize runs here before owner is assigned, so nothing inside setSize may read owner.
     */
    public EstablishGuildTab(com.badlogic.gdx.scenes.scene2d.ui.Table pPanel, GuildMenuDialog pOwner) {
        setSize(pPanel.getWidth(), pPanel.getHeight());
        owner = pOwner;
    }
    
    @Override
    public final void setSize(float pWidth, float pHeight) {
        super.setSize(pWidth, pHeight);
        
        //Content panel
        contentPanel = new com.badlogic.gdx.scenes.scene2d.ui.Table();
        // The panel takes 95% of each dimension and is centred, leaving a 2.5% margin on every
        // side; at 400×300 that is 380×285 placed at (10, 7.5).
        contentPanel.setSize(getWidth() * 0.95F, getHeight() * 0.95F);
        contentPanel.setPosition(getWidth() / 2F - contentPanel.getWidth() / 2F, getHeight() / 2F - contentPanel.getHeight() / 2F);
        addActor(contentPanel);
        
        //Title
        ShadowLabel title = new ShadowLabel(KeySet.ESTABLISHTAB_FOUND_TITLE.translate(), FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)));
        title.setSize(contentPanel.getWidth(), contentPanel.getHeight() * 0.1F);
        title.setPosition(0, contentPanel.getHeight() - title.getHeight());
        // Alignment 1 is libGDX's Align.center, used for every centred element in this tab.
        title.setAlignment(1);
        title.setOutlineEnabled(false);
        title.fitTextInBounds(2F, true, true);
        
        contentPanel.addActor(title);
        
        //Description
        ShadowLabel description = new ShadowLabel(KeySet.ESTABLISHTAB_GUILD_DESCRIPTION.translate(), FontAsset.ROUNDS.createStyle(new Color(0x4D4432FF)), false);
        description.setSize(contentPanel.getWidth(), contentPanel.getHeight() * 0.4F);
        // Each element is placed below the previous one by its own height times a factor above 1,
        // e.g. 40 × 1.05 = 42, which leaves a gap of 2.
        description.setPosition(contentPanel.getWidth() / 2F - description.getWidth() / 2F, title.getY() - description.getHeight() * 1.05F);
        description.fitTextInBounds(1.5F, true, true);
        description.setAlignment(1);
        
        contentPanel.addActor(description);
        
        //Name textfield
        TextField.TextFieldStyle tfs = FontAsset.ROUNDS.createTextFieldStyle(Color.WHITE);
        nameField = new ShadowTextButton("", tfs);
        nameField.setMessageText(KeySet.ESTABLISHTAB_TEXTFIELD_GUILDNAME.translate());
        nameField.setSize(contentPanel.getWidth() * 0.8F, contentPanel.getHeight() * 0.1F);
        nameField.setPosition(contentPanel.getWidth() / 2F - nameField.getWidth() / 2F, description.getY() - nameField.getHeight() * 1.1F);
        nameField.setAlignment(1);
        nameField.setMaxLength(15);
        contentPanel.addActor(nameField);
        
        //Create button
        EDButton establishButton = new EDButton(EDButton.Currency.COIN, 3000, EDButton.ButtonShape.LONG);
        // The 3000 coin price given to the button's constructor is the amount
        // EstablishClickListener compares with the stored coins.
        establishButton.setSize(contentPanel.getWidth() * 0.4F, contentPanel.getHeight() * 0.175F);
        // The 1.25 factor leaves a quarter of the button's height as a gap above it, e.g. a button
        // 50 high sits 12.5 below the name field.
        establishButton.setPosition(contentPanel.getWidth() / 2F - establishButton.getWidth() / 2F, nameField.getY() - establishButton.getHeight() * 1.25F);
        establishButton.addListener(new EstablishClickListener(this, establishButton));
        // Highlights the price when the balance at layout time is below it; the listener checks
        // the balance again on every click.
        if (3000 > Storage.IntegerValue.COINS.getValue()) {
            establishButton.highlightAmount();
        }
        
        contentPanel.addActor(establishButton);
        
        //Find button
        EDButton findButton = new EDButton(KeySet.ESTABLISHTAB_GUILD_BUTTON_FIND.translate(), EDButton.ButtonShape.LONG);
        findButton.setSize(contentPanel.getWidth() * 0.4F, contentPanel.getHeight() * 0.125F);
        // The find button uses the same 1.25 spacing below the establish button.
        findButton.setPosition(contentPanel.getWidth() / 2F - findButton.getWidth() / 2F, establishButton.getY() - findButton.getHeight() * 1.25F);
        findButton.addListener(new FindGuildClickListener(this));
        
        contentPanel.addActor(findButton);
    }
}
