/*
 * Opens a tabbed guild menu. The establish and search tabs are added straight away. An applies tab
 * is added from inside a VarargsCallback, which is wrapped in OwnAppliesCallback and handed to
 * ServerApi.checkUserApplies with the stored user id.
 */
package de.bralevik.ed.guild.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonValue;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.OwnAppliesCallback;
import de.bralevik.ed.guild.EstablishGuildTab;
import de.bralevik.ed.guild.GuildSearchTab;
import de.bralevik.ed.guild.OwnAppliesTab;
import de.bralevik.ed.ui.dialog.TabbedDialog;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.net.ServerApi;

public final class GuildMenuDialog extends TabbedDialog {

    public GuildMenuDialog() {
        // Sized at 55% of screen width and 90% of screen height.
        super(ConstantHolder.ScreenSize.screenWidth * 0.55f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
    }

    @Override
    protected void buildContent() {

        addTab("establish", new EstablishGuildTab(contentTable, this), 1, new Image(AtlasRegionAsset.ICON_GUILD_PLUS.getRegion()));
        addTab("search", new GuildSearchTab(contentTable), 2, new Image(AtlasRegionAsset.ICON_GUILD_SEARCH.getRegion()));

        // The applies tab is only added once the user's own applies have been loaded
        ServerApi.checkUserApplies(Storage.IntegerValue.USERID.getValue(), new OwnAppliesCallback(new VarargsCallback() {
            @Override
            public void invoke(Object... args) {
                // args[0] is cast to JsonValue for OwnAppliesTab, so a first argument of another
                // type throws ClassCastException. Index 3 follows the 1 and 2 used above.
                addTab("applies", new OwnAppliesTab(contentTable, (JsonValue) args[0]), 3, new Image(AtlasRegionAsset.ICON_MESSAGE.getRegion()));
            }
        })
        );

    }


}
