package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.listener.ActionListener;
import de.bralevik.ed.ui.CurrencyBar;
import de.bralevik.ed.ui.dialog.tabs.trade.TradeDialog;
import de.bralevik.ed.util.ActorScaling;

public final class ShopkeeperDialog extends BaseDialog implements ActionListener {
    private TradeDialog shopTab;

    public ShopkeeperDialog() {
        super(ConstantHolder.ScreenSize.screenWidth*0.6f, ConstantHolder.ScreenSize.screenHeight*0.85f);
        // Passing this as the listener makes TradeDialog's action open InsufficientPremiumDialog.
        keeperPanel.b(keeperPanel.k_3*0.2f);
    }

    @Override
    protected void buildContent() {
        // shopTab is set only here, so onHide needs buildContent to have run first.
        contentTable.b(shopTab=new TradeDialog(contentTable, this));

        com.badlogic.gdx.f.a.b.b_2 shopkeeperImage=new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.SHOPKEEPER.getRegion());
        ActorScaling.fitToBounds(shopkeeperImage, keeperPanel.k_3*0.9f, keeperPanel.l_2*1.2f);
        shopkeeperImage.a(keeperPanel.k_3-shopkeeperImage.k_3*0.125f, -shopkeeperImage.l_2*0.35f);
        keeperPanel.b(shopkeeperImage);

        b(new CurrencyBar(k_3, l_2));
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Trades are saved every time the dialog hides, after the base hide logic.
        shopTab.saveTrades();
    }

    @Override
    public void onAction() {
        DialogManager.show(new InsufficientPremiumDialog());
    }
}
