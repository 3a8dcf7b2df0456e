package de.bralevik.ed.ui.dialog;

import de.bralevik.ed.ui.AlertIcon;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.event.EventBus;

/**
 * Selects its tab in owner; a click on the tab that is already active plays no sound and fires
 * nothing.
 */
final class TabSelectListener extends SoundClickListener {
    final BaseDialog2 owner;
    final BaseDialog2.ScheduledTimer tab;
    final com.badlogic.gdx.f.a.b.b_2 button;

    TabSelectListener(BaseDialog2 owner, BaseDialog2.ScheduledTimer tab, com.badlogic.gdx.f.a.b.b_2 button) {
        this.owner = owner;
        this.tab = tab;
        this.button = button;
    }

    @Override
    public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
        if (!tab.active) {
            super.a(event, x, y);
            owner.select(tab);
            EventBus.fire(EventBus.EventType.TUTORIAL_TAB_CHANGED);

            // For an AlertIcon, selecting the tab also dismisses the MESSAGE_RECEIVED
            // notification.
            if (button instanceof AlertIcon) {
                NotificationHandler.dismissNotification(NotificationHandler.Notifications.MESSAGE_RECEIVED, true);
                button.P_();
                button.g(1);
            }
        }
    }
}
