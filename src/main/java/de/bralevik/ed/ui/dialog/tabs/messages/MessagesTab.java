/*
 * Fills a messages tab with every message from MessageManager, newest first. Each message is shown
 * as a background row with its text in the player's language, or the default language if that is
 * missing, and a footer built from its start date. When there is at least one message, the
 * MESSAGE_RECEIVED notification is dismissed and the known messages are saved. The rows are then
 * wrapped in a vertically scrolling pane. With no messages, a centred "no messages" label is shown
 * instead. All layout is computed once, from the parent's size at construction.
 */
package de.bralevik.ed.ui.dialog.tabs.messages;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.NotificationHandler;
import de.bralevik.ed.util.message.Message;
import de.bralevik.ed.util.message.MessageManager;

import java.util.Comparator;

public final class MessagesTab
    extends Table
{
    public MessagesTab(final Table parent)
    {
        super();
        setSize(parent.getWidth(), parent.getHeight());

        final Table container = new Table();
        // Rows live in a container of 95% by 90% of the tab; the pane below uses the same size and
        // is centred.
        container.setSize(getWidth() * 0.95f, getHeight() * 0.9f);

        final Array<Message> messages = MessageManager.getMessages();
        //sort by newest
        messages.sort(new Comparator<Message>()
        {
            @Override
            public int compare(final Message o1, final Message o2)
            {
                // Comparing o2 to o1 sorts by descending startTime, so the newest message comes
                // first.
                return Long.compare(o2.startTime,o1.startTime);
            }
        });

        if (messages.size > 0)
        {
            for (final Message message : messages)
            {
                final int language = Storage.IntegerValue.LANGUAGE.getValue();
                final int languageToUse;
                // A message without text for the stored language falls back to the default
                // language's index.
                if (!message.contents.containsKey(language)) languageToUse =
                    ConstantHolder.Languages.DEFAULT.index;
                else languageToUse = language;
                final String content = message.contents.get(languageToUse);
                final Label.LabelStyle style = FontAsset.ROUNDS.createDefaultStyle();
                final ShadowLabel title = new ShadowLabel(content, style);
                // Width 95% at x 2.5% leaves an equal 2.5% margin on each side of the row.
                title.setWidth(container.getWidth() * 0.95f);
                title.setX(container.getWidth() * 0.025f);
                title.setFontScale(1.5f,1.5f);
                title.setWrap(true);
                // Height is taken after wrapping is enabled, so long messages make their row
                // taller.
                title.setHeight(title.getPrefHeight());

                final String from = KeySet.PROFILE_MESSAGE_FOOTER.format(message.startDate);
                final Label.LabelStyle style2 =
                    FontAsset.ROUNDS.createDefaultStyle();
                final ShadowLabel footer = new ShadowLabel(from, style2);
                footer.setFontScale(1.0f,1.0f);
                footer.setWidth(title.getWidth());
                footer.setX(title.getX());
                footer.setWrap(true);
                footer.setHeight(footer.getPrefHeight());

                // The footer sits at y 0 and the title above it with a scaled 2.5 gap; with footer
                // 20, scale 2 and title 60, the title starts at 25 and the row is 85 high.
                title.setY(footer.getHeight() + 2.5f * ConstantHolder.ScreenSize.scale);
                final Table bg = new Table();
                bg.setSize(container.getWidth(), title.getY() + title.getHeight());
                final TextureAtlas.AtlasRegion tex = AtlasRegionAsset.ROW.getRegion();
                bg.setBackground(new TextureRegionDrawable(tex));
                bg.addActor(title);
                bg.addActor(footer);

                // Each row gets its own cell and line, with a scaled 10-unit gap below it.
                container.add(bg).center().width(bg.getWidth()).height(bg.getHeight()).spaceBottom(10.0f * ConstantHolder.ScreenSize.scale).row();

            }
            //notification dismiss and memorize
            NotificationHandler.dismissNotification(NotificationHandler.Notifications.MESSAGE_RECEIVED,true);
            MessageManager.saveKnownMessages();
            // A short list gets an empty filler cell for the leftover height, so rows start at the
            // top rather than the middle; with height 900 and pref 600, the filler is 300.
            if (container.getPrefHeight() < container.getHeight())
                container.add(new Table()).center().width(container.getWidth()).height(
                    container.getHeight() - container.getPrefHeight());
            final ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
            final ScrollPane pane = new ScrollPane(container, style);
            pane.setScrollingDisabled(true, false);
            pane.setSize(container.getWidth(), container.getHeight());
            pane.setPosition(getWidth() / 2 - pane.getWidth() / 2,
                getHeight() / 2 - pane.getHeight() / 2);
            addActor(pane);
        }
        else
        {
            final String no = KeySet.SERVERMESSAGES_NOMESSAGES.translate();
            final Label.LabelStyle style = FontAsset.ROUNDS.createDefaultStyle();
            final ShadowLabel label = new ShadowLabel(no,style);
            label.setSize(getWidth()*0.9f,getHeight()*0.5f);
            label.setPosition(getWidth()/2-label.getWidth()/2,getHeight()/2-label.getHeight()/2);
            label.fitTextInBounds(1.5f,true,true);
            // Alignment 1 is Align.center in libGDX.
            label.setAlignment(1);
            addActor(label);
        }
    }
}
