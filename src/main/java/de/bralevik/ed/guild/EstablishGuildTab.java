package de.bralevik.ed.guild;

import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.graphics.b_2;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.dialog.GuildMenuDialog;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.ShadowTextButton;

public final class EstablishGuildTab extends com.badlogic.gdx.f.a.b.f{
    final GuildMenuDialog owner;
    private com.badlogic.gdx.f.a.b.f contentPanel;
    h nameField;
    
    /**
     * c runs here before owner is assigned, so nothing inside c may read owner.
     */
    public EstablishGuildTab(com.badlogic.gdx.f.a.b.f pPanel, GuildMenuDialog pOwner) {
        c(pPanel.k_3, pPanel.l_2);
        owner = pOwner;
    }
    
    @Override
    public final void c(float pWidth, float pHeight) {
        super.c(pWidth, pHeight);
        
        //Content panel
        contentPanel = new com.badlogic.gdx.f.a.b.f();
        // At 95% the offsets below leave equal margins, e.g. 400 gives 380 and an offset of 200 -
        // 190 = 10.
        contentPanel.c(k_3 * 0.95F, l_2 * 0.95F);
        contentPanel.a(k_3 / 2F - contentPanel.k_3 / 2F, l_2 / 2F - contentPanel.l_2 / 2F);
        b(contentPanel);
        
        //Title
        ShadowLabel title = new ShadowLabel(KeySet.ESTABLISHTAB_FOUND_TITLE.translate(), FontAsset.ROUNDS.createStyle(new b_2(0x4D4432FF)));
        title.c(contentPanel.k_3, contentPanel.l_2 * 0.1F);
        title.a(0, contentPanel.l_2 - title.l_2);
        title.c(1);
        title.setOutlineEnabled(false);
        title.fitTextInBounds(2F, true, true);
        
        contentPanel.b(title);
        
        //Description
        ShadowLabel description = new ShadowLabel(KeySet.ESTABLISHTAB_GUILD_DESCRIPTION.translate(), FontAsset.ROUNDS.createStyle(new b_2(0x4D4432FF)), false);
        description.c(contentPanel.k_3, contentPanel.l_2 * 0.4F);
        // Each element is placed below the previous one by its own l_2 times a factor above 1,
        // e.g. 40 × 1.05 = 42, which leaves a gap of 2.
        description.a(contentPanel.k_3 / 2F - description.k_3 / 2F, title.j_3 - description.l_2 * 1.05F);
        description.fitTextInBounds(1.5F, true, true);
        description.c(1);
        
        contentPanel.b(description);
        
        //Name textfield
        h.g tfs = FontAsset.ROUNDS.createTextFieldStyle(b_2.c);
        nameField = new ShadowTextButton("", tfs);
        nameField.a(KeySet.ESTABLISHTAB_TEXTFIELD_GUILDNAME.translate());
        nameField.c(contentPanel.k_3 * 0.8F, contentPanel.l_2 * 0.1F);
        nameField.a(contentPanel.k_3 / 2F - nameField.k_3 / 2F, description.j_3 - nameField.l_2 * 1.1F);
        nameField.S = 1;
        nameField.aa = 15;
        contentPanel.b(nameField);
        
        //Create button
        EDButton establishButton = new EDButton(EDButton.Currency.COIN, 3000, EDButton.ButtonShape.LONG);
        establishButton.c(contentPanel.k_3 * 0.4F, contentPanel.l_2 * 0.175F);
        establishButton.a(contentPanel.k_3 / 2F - establishButton.k_3 / 2F, nameField.j_3 - establishButton.l_2 * 1.25F);
        establishButton.a(new EstablishClickListener(this, establishButton));
        // Too few coins only highlight the price. The button stays clickable and the listener
        // shows the error.
        if (3000 > Storage.IntegerValue.COINS.getValue()) {
            establishButton.highlightAmount();
        }
        
        contentPanel.b(establishButton);
        
        //Find button
        EDButton findButton = new EDButton(KeySet.ESTABLISHTAB_GUILD_BUTTON_FIND.translate(), EDButton.ButtonShape.LONG);
        findButton.c(contentPanel.k_3 * 0.4F, contentPanel.l_2 * 0.125F);
        findButton.a(contentPanel.k_3 / 2F - findButton.k_3 / 2F, establishButton.j_3 - findButton.l_2 * 1.25F);
        findButton.a(new FindGuildClickListener(this));
        
        contentPanel.b(findButton);
    }
}
