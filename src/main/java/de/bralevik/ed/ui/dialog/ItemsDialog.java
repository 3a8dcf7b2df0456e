/*
 * Opens a dialog sized to 60% of the screen width and 70% of its height, whose content table holds
 * one MessagesTab built around that same table.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.ui.dialog.tabs.messages.MessagesTab;

public final class ItemsDialog extends BaseDialog {

    public ItemsDialog() {
        super(ConstantHolder.ScreenSize.screenWidth*0.6f, ConstantHolder.ScreenSize.screenHeight*0.7f);
    }

    @Override
    protected void buildContent() {
        contentTable.addActor(new MessagesTab(contentTable));
    }
}
