/*
 * Handles clicks on one tab button of a TabbedDialog. A click on an inactive tab passes through to
 * SoundClickListener, asks the owner to select the tab and publishes TUTORIAL_TAB_CHANGED. If the
 * button is an AlertIcon, it also dismisses the message-received notification.
 */
package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.event.EventBus;

final class TabSelectListener extends SoundClickListener {
    final TabbedDialog owner;
    final TabbedDialog.Tab tab;
    final com.badlogic.gdx.scenes.scene2d.ui.Image button;

    TabSelectListener(TabbedDialog owner, TabbedDialog.Tab tab, com.badlogic.gdx.scenes.scene2d.ui.Image button) {
        this.owner = owner;
        this.tab = tab;
        this.button = button;
    }

    @Override
    public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
        // A click on the active tab is ignored completely, super included.
        if (!tab.active) {
            super.clicked(event, x, y);
            owner.selectTab(tab);
            EventBus.publish(EventBus.EventType.TUTORIAL_TAB_CHANGED);

            if (button instanceof AlertIcon) {
                NotificationHandler.dismissNotification(NotificationHandler.Notifications.MESSAGE_RECEIVED, true);
                // clearActions() stops any action running on the icon, and setScale(1) restores
                // its normal size.
                button.clearActions();
                button.setScale(1);
            }
        }
    }
}
