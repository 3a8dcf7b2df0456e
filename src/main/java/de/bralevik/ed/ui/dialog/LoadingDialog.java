package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.ui.view.GuildListView;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.JsonExporter;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.net.ServerApi;

public final class LoadingDialog extends TabDialog {
    private final int index;

    public LoadingDialog(int index) {
        super(ConstantHolder.ScreenSize.screenWidth * 0.65f, ConstantHolder.ScreenSize.screenHeight * 0.9f);
        // index is passed through unchanged to ServerApi.getGuildProfile.
        this.index = index;
    }

    @Override
    protected final void build() {
        final ShadowLabel label = new ShadowLabel(KeySet.LOADING.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        label.c(this.contentTable.k_3, this.contentTable.l_2 * 0.85f);
        label.a(0.0f, 0.0f);
        label.c(1);
        LabelScaler.fitWithinSize(label, label.k_3, label.l_2 * 0.2f);
        this.contentTable.b(label);
        // Replace the loading text with the list once the data has arrived
        ServerApi.getGuildProfile(new MessageListener() {
            @Override
            public final void onMessage(String msg) {
                // The loading label stays in contentTable until onMessage runs; the reply is
                // parsed with JsonExporter and handed to GuildListView with contentTable as its
                // container.
                label.M_();
                LoadingDialog.this.contentTable.b(new GuildListView(LoadingDialog.this.contentTable, JsonExporter.parseJson(msg)));
            }
        }, this.index);
    }
}
