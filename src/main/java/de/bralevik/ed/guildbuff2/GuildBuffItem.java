/*
 * Builds the card for one guild buff slot. A container image fixes the card size, and title, icon,
 * description, cost row, a timer strip and a start button are stacked inside it. Whether the buff
 * is running is decided once, from getRemainingSeconds. While it runs, the timer icon spins, the
 * countdown runs in green, the button is disabled, and an action asks emblemPanel to rebuild its
 * buffs two seconds after expiry. Only a guild leader or deputy gets a working start button. Its
 * click sends the activation to ServerApi and passes a callback that also calls rebuildBuffs.
 */
package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.guild.GuildBuff;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.guild.buffs.GuildBuffState;
import de.bralevik.ed.guild.data.GuildBuffCallback;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.guild.dialog.GuildBuffDialog;
import de.bralevik.ed.ui.CountDownLabel;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.LabeledTextRow;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

/** Single buff slot actor used in sliding buff menu */
public final class GuildBuffItem extends Table
{
    //Properties
    private final GuildBuffState buffSlot;
    /**
     * Used only to call rebuildBuffs, either after an active buff expires or from the callback of
     * a start request.
     */
    private final GuildBuffDialog emblemPanel;

    /** Constructor */
    public GuildBuffItem(GuildBuffState buffSlot, float size, GuildBuffDialog emblemPanel)
    {
        //Shorcuts
        this.buffSlot = buffSlot;
        this.emblemPanel = emblemPanel;

        //Container
        Image container = new Image(AtlasRegionAsset.GUILDBUFF_CONTAINER.getRegion());
        // The container's width becomes the given size, and every other element is placed as a
        // fraction of the container's dimensions.
        ActorScaling.fitToWidth(container, size);
        // The item takes its width and height from the scaled container. The timer and button lines
        // below read the item's own values, so the container must be set up first.
        setSize(container.getWidth(), container.getHeight());
        addActor(container);

        //Title
        ShadowLabel title = new ShadowLabel(buffSlot.buff.nameKey.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        title.setSize(container.getWidth() * 0.7F, container.getHeight() * 0.125F);
        title.setAlignment(1);
        title.setTouchable(Touchable.disabled);
        // After shrinkToFit the width is reset to the preferred width, so the centring on the next
        // line uses the text's real width and not the 70% box.
        LabelScaler.shrinkToFit(title);
        title.setWidth(title.getPrefWidth());
        title.setPosition(container.getWidth() / 2F - title.getWidth() / 2F, container.getHeight() * 0.86F);
        addActor(title);

        //BuffIcon
        Image buffIcon = new Image(buffSlot.buff.iconAsset.getRegion());
        // The icon is fitted into a box of 70% by 37% of the container and centred on 0.675 of its
        // height.
        ActorScaling.fitToBounds(buffIcon, container.getWidth() * 0.7F,  container.getHeight() * 0.37F);
        buffIcon.setPosition(container.getWidth() / 2F - buffIcon.getWidth() / 2F, container.getHeight() * 0.675F - buffIcon.getHeight()/2F);
        // The title and icon have touch disabled so they do not receive touch events.
        buffIcon.setTouchable(Touchable.disabled);
        addActor(buffIcon);

        //Description
        ShadowLabel description = new ShadowLabel(buffSlot.buff.getDescription(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.ORANGE));
        description.setSize(container.getWidth() * 0.725F, container.getHeight() * 0.15F);
        // The description is placed from buffIcon.y, and the resource row from description.y,
        // so these three must be built in this order.
        description.setPosition(container.getWidth()/2F - description.getWidth()/2F, buffIcon.getY() - description.getHeight());
        description.setAlignment(1);
        description.fitTextInBounds(1.5F, true, true);
        addActor(description);

        //Resources
        LabeledTextRow ressources = new LabeledTextRow(
                "-i- " + NumberFormatter.format(buffSlot.buff.getScaledCost()) + "  -i-" + NumberFormatter.format(buffSlot.buff.getScaledAmount()),
                new Image(AtlasRegionAsset.ICON_RESS.getRegion()),
                new Image(AtlasRegionAsset.ICON_MOONSTONE.getRegion()));
        ressources.fontScale = 1.5F;
        ressources.setSize(container.getWidth() * 0.6F, container.getHeight() * 0.1F);
        // The cost row sits directly below the description, its top edge at description.y.
        ressources.setPosition(container.getWidth() / 2F - ressources.getWidth() / 2F, description.getY() - ressources.getHeight());
        addActor(ressources);

        //Timer
        Image timerBg = new Image(AtlasRegionAsset.GUILDBUFF_CONTAINER_TIME.getRegion());
        // getWidth and getHeight are the item's own values, which equal the container's after the
        // setSize call above; the strip sits 10% in from the left and 5% up.
        timerBg.setSize(getWidth() * 0.675F, getHeight() * 0.115F);
        timerBg.setPosition(getWidth() * 0.1F, getHeight() * 0.05F);
        addActor(timerBg);

        //Fetch remaining time in seconds
        final long remainingSeconds;
        // Read once, so buffActive stays fixed for this actor's life; a change of state shows only
        // after emblemPanel rebuilds the items.
        final boolean buffActive = (remainingSeconds = buffSlot.getRemainingSeconds()) > 0;

        //Timericon
        Image timerIcon = new Image(AtlasRegionAsset.ICON_TIME_SMALL.getRegion());
        ActorScaling.fitToWidth(timerIcon, timerBg.getHeight());
        // Origin 1 (Align.center) makes the rotation below spin the icon in place.
        timerIcon.setOrigin(1);//center
        timerIcon.setPosition(timerBg.getX() + timerBg.getWidth() * 0.05F, timerBg.getY());
        if(buffActive)//Only start listener if buff active
        {
            // rotateBy with zero duration turns the icon 1 degree clockwise on every act call, so
            // the speed follows the frame rate; at 60 fps that is 60 degrees per second.
            timerIcon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy(-1.0F, 0.0F)));
            // The delay counts in seconds of act time. For example, 90 remaining seconds gives a
            // rebuild after 92 seconds.
            timerIcon.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(2 + remainingSeconds),
                    new com.badlogic.gdx.scenes.scene2d.Action()
                    {
                        @Override
                        public final boolean act(float delta)
                        {
                            emblemPanel.rebuildBuffs();
                            return true;//returning 'true' terminates this
                        }
                    }));
        }
        addActor(timerIcon);

        //Timerlabel
        //@todo set right if state 'active' and format
        final CountDownLabel tlabel = new CountDownLabel( buffActive ? (int)remainingSeconds : buffSlot.buff.durationSeconds,
                                                    FontAsset.ROUNDS.createStyle(buffActive ? new com.badlogic.gdx.graphics.Color(0x95c11fff) : com.badlogic.gdx.graphics.Color.WHITE),
                                                    CountDownLabel.Format.ROUGH);
        // An inactive buff shows its full durationSeconds, paused, as the length it would run for
        // if started.
        if(!buffActive) tlabel.paused = true;
        // The label starts after the icon plus a 10% gap, and its width is 62.5% of the strip
        // minus that same icon-plus-gap span.
        tlabel.setSize(timerBg.getWidth() * 0.625F-timerIcon.getWidth() * 1.1F, timerBg.getHeight() * 0.9F);
        tlabel.setPosition(timerIcon.getX() + timerIcon.getWidth() * 1.1F, timerIcon.getY() + timerBg.getHeight()/2F - tlabel.getHeight()/2F);
        // Alignment 8 is libGDX Align.left.
        tlabel.setAlignment(8);
        addActor(tlabel);

        //Start Button
        final EDButton startButton = new EDButton(KeySet.GUILDBUFF_START.translate(), EDButton.ButtonShape.SMALL);
        startButton.setSize(getWidth() * 0.315F, timerBg.getHeight() * 1.15F);
        // The button's right edge sits at 90% of the item width, and it is centred vertically on
        // the timer strip.
        startButton.setPosition(getWidth() * 0.9F - startButton.getWidth(), timerBg.getY() + timerBg.getHeight() / 2F - startButton.getHeight() / 2F);

        //Disable if guildrank too low
        //@todo maybe add pulsation?
        if( !(GuildManager.isLeader() || GuildManager.isDeputy()) )
        {
            // Members who are neither leader nor deputy get a disabled button with no listener
            // attached.
            startButton.disable();
        }
        else
        {
            //Listener
            startButton.addListener(new SoundClickListener()
            {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);

                    //Create callback that will update the slide list
                    final Runnable method = new Runnable(){@Override public final void run()
                    {
                        //refresh
                        emblemPanel.rebuildBuffs();
                    }};

                    final GuildBuff buff;
                    // Sends the guild id with the buff's type, scaled cost, extra and amount, and
                    // its duration as a long. The Runnable handed to GuildBuffCallback is what
                    // calls rebuildBuffs.
                    ServerApi.activateBuff(GuildManager.getGuildId(),
                            (buff = buffSlot.buff).typeId,
                            buff.getScaledCost(),
                            buff.getScaledExtra(),
                            buff.getScaledAmount(),
                            (long)buff.durationSeconds,
                            new GuildBuffCallback(method, buff));

                    //'Instant' disable
                    startButton.disable();
                }

            });

            //Disable if already started
            if(buffActive) startButton.disable();
            //end listener
        }
        // The button is added in both branches; only its enabled state and listener differ.
        addActor(startButton);
    }
}
