/*
 * Shows a trade tab inside the panel, a shopkeeper picture overhanging the panel's right and
 * bottom edges, and a currency bar spanning the whole dialog. The dialog hands itself to
 * TradeDialog as its ActionListener, and onAction responds by showing an
 * InsufficientPremiumDialog. On finishing, the base onFinish runs first and the trades are then
 * saved through shopTab.
 */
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
        // Moves the panel right by 20% of its own width, leaving room for the shopkeeper picture
        // that hangs past its right edge.
        panel.setX(panel.getWidth()*0.2f);
    }

    @Override
    protected void buildContent() {
        // shopTab is set only here, so onFinish needs buildContent to have run first.
        contentTable.addActor(shopTab=new TradeDialog(contentTable, this));

        com.badlogic.gdx.scenes.scene2d.ui.Image shopkeeperImage=new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.SHOPKEEPER.getRegion());
        ActorScaling.fitToBounds(shopkeeperImage, panel.getWidth()*0.9f, panel.getHeight()*1.2f);
        // Only an eighth of the image width lies inside the panel's right edge, and 35% of its
        // height drops below the panel's bottom.
        shopkeeperImage.setPosition(panel.getWidth()-shopkeeperImage.getWidth()*0.125f, -shopkeeperImage.getHeight()*0.35f);
        panel.addActor(shopkeeperImage);

        addActor(new CurrencyBar(getWidth(), getHeight()));
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        shopTab.saveTrades();
    }

    @Override
    public void onAction() {
        DialogManager.show(new InsufficientPremiumDialog());
    }
}
