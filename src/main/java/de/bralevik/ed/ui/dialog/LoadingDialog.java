package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.GuildDataTab;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.net.ServerApi;

public final class LoadingDialog extends TabbedDialog {
    private final int index;

    public LoadingDialog(int index) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.65f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
        // index is passed through unchanged to ServerApi.getGuildProfile.
        this.index = index;
    }

    @Override
    protected final void buildContent() {
        final ShadowLabel label = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        label.setSize(this.contentTable.getWidth(), this.contentTable.getHeight() * 0.85f);
        label.setPosition(0.0f, 0.0f);
        label.setAlignment(1);
        LabelScaler.fitWithinSize(label, label.getWidth(), label.getHeight() * 0.2f);
        this.contentTable.addActor(label);
        // Replace the loading text with the list once the data has arrived
        ServerApi.getGuildProfile(new MessageListener() {
            @Override
            public final void onMessage(String msg) {
                // The loading label stays in contentTable until onMessage runs; the reply is
                // parsed with JsonExporter and handed to GuildDataTab with contentTable as its
                // container.
                label.remove();
                LoadingDialog.this.contentTable.addActor(new GuildDataTab(LoadingDialog.this.contentTable, JsonExporter.parseJson(msg)));
            }
        }, this.index);
    }
}
