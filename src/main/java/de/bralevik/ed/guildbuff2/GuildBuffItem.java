package de.bralevik.ed.guildbuff2;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.i;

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
public final class GuildBuffItem extends f
{
    //Properties
    private final GuildBuffState buffSlot;
    /**
     * rebuildBuffs on this dialog is called both when an active buff's timer ends and from the
     * activation callback.
     */
    private final GuildBuffDialog emblemPanel;

    /** Constructor */
    public GuildBuffItem(GuildBuffState buffSlot, float size, GuildBuffDialog emblemPanel)
    {
        //Shorcuts
        this.buffSlot = buffSlot;
        this.emblemPanel = emblemPanel;

        //Container
        b_2 container = new b_2(AtlasRegionAsset.GUILDBUFF_CONTAINER.getRegion());
        ActorScaling.scaleToHeight(container, size);
        // The item takes its k_3 and l_2 from the scaled container. The timer and button lines
        // below read the item's own values, so the container must be set up first.
        c(container.k_3, container.l_2);
        b(container);

        //Title
        ShadowLabel title = new ShadowLabel(buffSlot.buff.nameKey.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        title.c(container.k_3 * 0.7F, container.l_2 * 0.125F);
        title.c(1);
        title.f_3 = i.disabled;
        LabelScaler.shrinkFontScale(title);
        title.e(title.r_());
        title.a(container.k_3 / 2F - title.k_3 / 2F, container.l_2 * 0.86F);
        b(title);

        //BuffIcon
        b_2 buffIcon = new b_2(buffSlot.buff.iconAsset.getRegion());
        ActorScaling.scaleToBounds(buffIcon, container.k_3 * 0.7F,  container.l_2 * 0.37F);
        buffIcon.a(container.k_3 / 2F - buffIcon.k_3 / 2F, container.l_2 * 0.675F - buffIcon.l_2/2F);
        buffIcon.f_3 = i.disabled;
        b(buffIcon);

        //Description
        ShadowLabel description = new ShadowLabel(buffSlot.buff.getDescription(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.v));
        description.c(container.k_3 * 0.725F, container.l_2 * 0.15F);
        // The description is placed from buffIcon.j_3, and the resource row from description.j_3,
        // so these three must be built in this order.
        description.a(container.k_3/2F - description.k_3/2F, buffIcon.j_3 - description.l_2);
        description.c(1);
        description.autoScale(1.5F, true, true);
        b(description);

        //Resources
        LabeledTextRow ressources = new LabeledTextRow(
                "-i- " + NumberFormatter.format(buffSlot.buff.getScaledCost()) + "  -i-" + NumberFormatter.format(buffSlot.buff.getScaledAmount()),
                new b_2(AtlasRegionAsset.ICON_RESS.getRegion()),
                new b_2(AtlasRegionAsset.ICON_MOONSTONE.getRegion()));
        // The text holds two -i- tokens and two icons are passed in the same order: cost goes with
        // ICON_RESS, amount with ICON_MOONSTONE.
        ressources.fontScale = 1.5F;
        ressources.c(container.k_3 * 0.6F, container.l_2 * 0.1F);
        ressources.a(container.k_3 / 2F - ressources.k_3 / 2F, description.j_3 - ressources.l_2);
        b(ressources);

        //Timer
        b_2 timerBg = new b_2(AtlasRegionAsset.GUILDBUFF_CONTAINER_TIME.getRegion());
        timerBg.c(k_3 * 0.675F, l_2 * 0.115F);
        timerBg.a(k_3 * 0.1F, l_2 * 0.05F);
        b(timerBg);

        //Fetch remaining time in seconds
        final long remainingSeconds;
        // Only a value above zero counts as active. Zero or negative remaining time is treated as
        // not started.
        final boolean buffActive = (remainingSeconds = buffSlot.getRemainingSeconds()) > 0;

        //Timericon
        b_2 timerIcon = new b_2(AtlasRegionAsset.ICON_TIME_SMALL.getRegion());
        ActorScaling.scaleToHeight(timerIcon, timerBg.l_2);
        timerIcon.a(1);//center
        timerIcon.a(timerBg.i_3 + timerBg.k_3 * 0.05F, timerBg.j_3);
        if(buffActive)//Only start listener if buff active
        {
            // Both actions are added only while the buff is active. The sequence first gets 2 +
            // remainingSeconds (62 for 60 seconds left), and the rebuild step after it runs once
            // because it returns true.
            timerIcon.a(com.badlogic.gdx.f.a.a.a_2.b(com.badlogic.gdx.f.a.a.a_2.a(-1.0F, 0.0F)));
            timerIcon.a(com.badlogic.gdx.f.a.a.a_2.a(
                    com.badlogic.gdx.f.a.a.a_2.a(2 + remainingSeconds),
                    new com.badlogic.gdx.f.a.a_2()
                    {
                        @Override
                        public final boolean a(float delta)
                        {
                            emblemPanel.rebuildBuffs();
                            return true;//returning 'true' terminates this
                        }
                    }));
        }
        b(timerIcon);

        //Timerlabel
        //@todo set right if state 'active' and format
        final CountDownLabel tlabel = new CountDownLabel( buffActive ? (int)remainingSeconds : buffSlot.buff.durationSeconds,
                                                    FontAsset.ROUNDS.createStyle(buffActive ? new com.badlogic.gdx.graphics.b_2(0x95c11fff) : com.badlogic.gdx.graphics.b_2.c),
                                                    CountDownLabel.Format.ROUGH);
        // An inactive buff shows its full durationSeconds, paused and in the plain style. An
        // active one counts down remainingSeconds in green. The int cast narrows the long value.
        if(!buffActive) tlabel.paused = true;
        tlabel.c(timerBg.k_3 * 0.625F-timerIcon.k_3 * 1.1F, timerBg.l_2 * 0.9F);
        tlabel.a(timerIcon.i_3 + timerIcon.k_3 * 1.1F, timerIcon.j_3 + timerBg.l_2/2F - tlabel.l_2/2F);
        tlabel.c(8);
        b(tlabel);

        //Start Button
        final EDButton startButton = new EDButton(KeySet.GUILDBUFF_START.translate(), EDButton.ButtonShape.SMALL);
        startButton.c(k_3 * 0.315F, l_2 * 1.15F);
        startButton.a(k_3 * 0.9F - startButton.k_3, timerBg.j_3 + timerBg.l_2 / 2F - startButton.l_2 / 2F);

        //Disable if guildrank too low
        //@todo maybe add pulsation?
        if( !(GuildManager.isLeader() || GuildManager.isOfficer()) )
        {
            // Members who are neither leader nor officer get a disabled button with no listener at
            // all.
            startButton.disable();
        }
        else
        {
            //Listener
            startButton.a(new SoundClickListener()
            {
                @Override
                public final void a(com.badlogic.gdx.f.a.f event, float x, float y)
                {
                    super.a(event, x, y);

                    //Create callback that will update the slide list
                    final Runnable method = new Runnable(){@Override public final void run()
                    {
                        //refresh
                        emblemPanel.rebuildBuffs();
                    }};

                    final GuildBuff buff;
                    // Sends the scaled cost, extra, amount and duration. The Runnable passed into
                    // GuildBuffCallback rebuilds the buff list.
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
        // When the buff is already active, the button is added disabled even for leaders and
        // officers.
        b(startButton);
    }
}
