/*
 * Shows a loading label and asks the server for guild information, then replaces the label with
 * tabs once buildMenu runs. buildContent passes this dialog into GuildInfoCallback along with the
 * guild id and the stored user id. buildMenu, which is public, clears the content before adding
 * tabs. The data and member tabs are added on every buildMenu call, while the options and applies
 * tabs depend on the guild role and on pending requests read from GuildManager.
 */
package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildInfoCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.GuildAppliesTab;
import de.bralevik.ed.guild.GuildDataTab;
import de.bralevik.ed.guild.GuildMembersTab;
import de.bralevik.ed.guild.GuildOptionsTab;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.dialog.TabbedDialog;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.net.ServerApi;

public final class GuildStartDialog extends TabbedDialog {

    public GuildStartDialog() {
        super(ConstantHolder.ScreenSize.screenWidth * 0.65f, ConstantHolder.ScreenSize.screenHeight * 0.8f);
    }

    @Override
    protected void buildContent() {
        contentTable.clearChildren();

        ShadowLabel lbl = new ShadowLabel(KeySet.LOADING.translate(),
                FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));

        // The label fills the lower 85% of contentTable, starting from its origin.
        lbl.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.85f);
        lbl.setPosition(0f, 0f);
        lbl.setAlignment(1);

        // The text is fitted into only 20% of the label's height.
        LabelScaler.fitWithinSize(lbl, lbl.getWidth(), lbl.getHeight() * 0.2f);

        contentTable.addActor(lbl);

        // The menu is built once the guild information has been loaded
        ServerApi.getGuildInfo(GuildManager.getGuildId(), Storage.IntegerValue.USERID.getValue(),
                new GuildInfoCallback(this));
    }

    public void buildMenu() {
        // Clearing first removes the loading label, so only tab content remains.
        contentTable.clearChildren();

        addTab("establish", new GuildDataTab(contentTable), 1, new Image(AtlasRegionAsset.ICON_TENT.getRegion()));
        addTab("member", new GuildMembersTab(contentTable), 2, new Image(AtlasRegionAsset.ICON_HEAD.getRegion()));

        if (GuildManager.isLeader() || GuildManager.isDeputy()) {
            addTab("options", new GuildOptionsTab(contentTable), 3, new Image(AtlasRegionAsset.ICON_GEAR.getRegion()));

            // This check is nested under the role check, so a member who is neither leader nor
            // deputy never gets this tab. A leader with an empty request list gets three tabs.
            if (GuildManager.getGuildRequestList().size > 0) {
                addTab("applies", new GuildAppliesTab(contentTable), 4, new Image(AtlasRegionAsset.ICON_MESSAGE.getRegion()));
            }
        }

    }

}
