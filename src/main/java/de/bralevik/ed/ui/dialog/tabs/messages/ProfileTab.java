package de.bralevik.ed.ui.dialog.tabs.messages;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.o;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.item.stack.EquipItem;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.guild.data.GuildManager;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.EquipmentIcon;
import de.bralevik.ed.ui.InfoLabel;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.ui.TooltipPanel;
import de.bralevik.ed.ui.TweenBar;
import de.bralevik.ed.ui.dialog.AvatarPickerDialog;
import de.bralevik.ed.ui.dialog.DialogManager;
import de.bralevik.ed.ui.dialog.LoadingDialog;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.LabelScaler;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.VarargsCallback;
import de.bralevik.ed.util.event.EventBus;

import java.util.Iterator;

/**
 * Profile view of one player: a name plate with the guild, the avatar, four stat rows and three
 * equipment slots. The own profile reads local storage and is editable. A profile parsed from an
 * online response object stays read-only.
 */
final public class ProfileTab extends f {
    /* Values to display */
    int guildId;
    private String playerName;
    private String guildName;
    private ConstantHolder.Languages language;
    private int avatarId;
    /**
     * Only the own-profile constructor sets this to true. It gates the XP section, the avatar
     * picker and the event bus registration, all of which read local storage. On someone else's
     * profile they would show the local player's data.
     */
    private boolean editable;
    private long playTime;
    private int minedCount, killedCount, craftedCount;
    private EquipItem pickItem, weaponItem, armorItem;


    //Own Profile
    public ProfileTab(f parent) {
        c(parent.k_3, parent.l_2);
        /* load local values */
        playerName = Storage.StringValue.NAME.value;
        guildName = GuildManager.getGuildName();
        language = GuildManager.getLanguage();
        guildId = GuildManager.getGuildId();
        avatarId = Storage.IntegerValue.AVATAR.getValue();
        // Must be set before buildContent below, which checks it.
        editable = true;
        /* Load local stat values */
        playTime = Storage.LongValue.PLAYEDSECOND.value;
        minedCount = Storage.IntegerValue.MINED.getValue();
        killedCount = Storage.IntegerValue.KILLED.getValue();
        // The local crafted count is clamped to at least 0. The online value is taken as it comes.
        craftedCount = Math.max(Storage.IntegerValue.CRAFTED.getValue(), 0);
        /* Load personal items */
        pickItem = ItemInventory.getOrCreateEquip(ItemData.Type.PICK);
        weaponItem = ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON);
        armorItem = ItemInventory.getOrCreateEquip(ItemData.Type.ARMOR);
        /* Build the tab */
        b(buildContent());
    }

    //Parse data from online profile
    public ProfileTab(f parent, o data) {
        c(parent.k_3, parent.l_2);
        /* load basic stat values to display */
        if (data.b("stats")) {
            final o basicValues = data.a("stats");
            if (basicValues.b("name")) playerName = basicValues.e("name");
            if (basicValues.b("guildname")) guildName = basicValues.e("guildname");
            if (basicValues.b("language"))
                language = ConstantHolder.Languages.fromLanguageTag(basicValues.a("language", "en"));
            if (basicValues.b("guild_id")) guildId = basicValues.h("guild_id");
            if (basicValues.b("avatar")) avatarId = basicValues.h("avatar");
            if (basicValues.b("playtime")) playTime = basicValues.g("playtime");
            if (basicValues.b("mined")) minedCount = basicValues.h("mined");
            if (basicValues.b("killed")) killedCount = basicValues.h("killed");
            if (basicValues.b("crafted")) craftedCount = basicValues.h("crafted");
        }
        /* load items */
        if (data.b("equipment")) {
            final o basicValues = data.a("equipment");
            final Iterator iterator = basicValues.p();
            while (iterator.hasNext()) {
                final o entry = (o) iterator.next();
                // Entries without an equipment_ID are skipped. A missing strength counts as level
                // 0.
                if (!entry.b("equipment_ID")) continue;
                final ItemData.EquipTemplate template = ItemData.parseTemplate(entry.e("equipment_ID"));
                final int level = entry.b("strength") ? entry.h("strength") : 0;
                final String qualityID = entry.b("quality") ? entry.e("quality") : "-1";
                // A missing quality, or the value "-1", selects the template's first quality.
                final ItemData.Quality quality = qualityID.equals("-1") ? template.firstQuality : ItemData.Quality.valueOf(qualityID);
                final EquipItem item = new EquipItem(template, level, true, -1, quality);
                // A later entry of the same type replaces an earlier one, and other types are
                // ignored. A slot with no entry stays null and is left empty in the equipment
                // section.
                switch (template.type) {
                    case PICK:
                        pickItem = item;
                        break;
                    case WEAPON:
                        weaponItem = item;
                        break;
                    case ARMOR:
                        armorItem = item;
                        break;
                }
            }
        }
         /* Build the tab */
        b(buildContent());
    }

    //Creates the content of the Profile Tab
    private f buildContent() {
          /* Content */
        final f content = new f();
        content.c(1f * k_3, l_2);
        content.a(k_3 / 2 - content.k_3 / 2, 0);

        /* Upper part with profile pic etc. */
        final f profileTop = new f();
        // The top part uses factor 0.625. The lower sections use 0.35 starting at 0.02, so they
        // end at 0.37, just under the 0.375 where this part begins.
        profileTop.c(content.k_3, content.l_2 * 0.625f);
        profileTop.a(0, content.l_2 - profileTop.l_2);
        content.b(profileTop);

        /* Name Plate */
        final f namePlate = new f();
        namePlate.c(profileTop.k_3, profileTop.l_2 * 0.25f);
        namePlate.a(0, profileTop.l_2 - namePlate.l_2);
        profileTop.b(namePlate);
        namePlate.a(new l(AtlasRegionAsset.ROW_TITLE.getRegion()).a(new com.badlogic.gdx.graphics.b_2(1, 1, 1, 0.35f)));
        /* Username */
        final ShadowLabel name = new ShadowLabel(playerName, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        name.c(namePlate.k_3 * 0.75f, namePlate.l_2 * 0.55f);
        name.a(namePlate.k_3 / 2 - name.k_3 / 2, namePlate.l_2 * 0.95f - name.l_2);
        name.setFontScaling(1.5f, true, true);
        name.c(1);
        namePlate.b(name);
        /* Guildname */
        if (guildName != null && !guildName.equals("")) {
            final InfoLabel guild = new InfoLabel(guildName, language, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
            guild.fontScale = 1.5f;
            guild.alignment = 1;
            guild.c(namePlate.k_3 * 0.75f, namePlate.l_2 * 0.45f);
            guild.a(namePlate.k_3 / 2 - guild.k_3 / 2, name.j_3 - guild.l_2);
            guild.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    if (guildId != -1) DialogManager.show(new LoadingDialog(guildId));
                }
            });
            namePlate.b(guild);
        } else {
            final ShadowLabel noguild = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.s));
            noguild.c(namePlate.k_3 * 0.5f, namePlate.l_2 * 0.35f);
            noguild.a(namePlate.k_3 / 2 - noguild.k_3 / 2, name.j_3 - noguild.l_2);
            noguild.setFontScaling(1.25f, true, true);
            noguild.c(1);
            noguild.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f actor, float x, float y) {
                    super.a(actor, x, y);
                    if (guildId != -1) DialogManager.show(new LoadingDialog(guildId));
                }
            });
            namePlate.b(noguild);
        }

        /* Avatar Area */
        final f avatarArea = new f();
        avatarArea.c(profileTop.k_3, profileTop.l_2 * 0.75f);
        avatarArea.a(0, 0);
        profileTop.b(avatarArea);

        /* Avatar picture */
        final b_2 avatarBackGround = new b_2(AtlasRegionAsset.CIRCLE.getRegion());
        ActorScaling.fitToBounds(avatarBackGround, avatarArea.k_3 * 0.25f, avatarArea.l_2 * 0.75f);
        // The vertical factor is 0.60 for the own profile, which also gets the XP section, and 0.5
        // otherwise.
        avatarBackGround.a(avatarArea.k_3 / 2 - avatarBackGround.k_3 / 2, avatarArea.l_2 * (editable ? 0.60f : 0.5f) - avatarBackGround.l_2 / 2);
         /* Tribals */
        final b_2 leftTribals = new b_2(AtlasRegionAsset.TRIBAL_LEFT.getRegion());
        // Both tribals are derived from avatarBackGround's values above, so the background must be
        // fitted and placed first.
        ActorScaling.fitToBounds(leftTribals, avatarBackGround.k_3 * 1.1f, avatarBackGround.l_2 * 0.75f);
        // The left tribal starts 0.8 of its own width before the background, and the right one 0.2
        // of its width before the far edge. Each therefore overlaps the background by 0.2, so the
        // pair mirror each other.
        leftTribals.a(avatarBackGround.i_3 - leftTribals.k_3 * 0.8f, avatarBackGround.j_3 + avatarBackGround.l_2 / 2 - leftTribals.l_2 / 2);
        profileTop.b(leftTribals);
        /* Right side uses the left tribal mirrored horizontally */
        final n rightTribalRegion = new n(AtlasRegionAsset.TRIBAL_LEFT.getRegion());
        rightTribalRegion.a(true, false);
        final b_2 rightTribals = new b_2(rightTribalRegion);
        ActorScaling.fitToBounds(rightTribals, avatarBackGround.k_3 * 1.1f, avatarBackGround.l_2 * 0.75f);
        rightTribals.a(avatarBackGround.i_3 + avatarBackGround.k_3 - rightTribals.k_3 * 0.2f, avatarBackGround.j_3 + avatarBackGround.l_2 / 2 - rightTribals.l_2 / 2);
        profileTop.b(rightTribals);
        profileTop.b(avatarBackGround);
        final b_2 avatarPicture = new b_2(AtlasRegionAsset.AVATAR.getRegionAt(avatarId));
        ActorScaling.fitToBounds(avatarPicture, avatarBackGround.k_3 * 0.9f, avatarBackGround.l_2 * 0.9f);
        avatarPicture.a(avatarBackGround.i_3 + avatarBackGround.k_3 / 2 - avatarPicture.k_3 / 2, avatarBackGround.j_3 + avatarBackGround.l_2 / 2 - avatarPicture.l_2 / 2);
        profileTop.b(avatarPicture);
        if (editable) {
             /* XP Bar Section */
            final f context = new f();
            context.c(avatarBackGround.k_3 * 2, avatarBackGround.l_2 / 2);
            context.a(avatarBackGround.i_3 + avatarBackGround.k_3 / 2 - context.k_3 / 2, 0);
            profileTop.b(context);
            final TweenBar xpBar = new TweenBar();
            context.b(xpBar);
            /* XP Icon Level: */
            final b_2 levelBg = new b_2(AtlasRegionAsset.ICON_XP.getRegion());
            ActorScaling.fitToBounds(levelBg, context.k_3, context.l_2 * 0.7f);
            levelBg.a(0, context.l_2 / 2 - levelBg.l_2 / 2);
            context.b(levelBg);
            // The level and the next level come from local storage, for example 4 and 5.
            final ShadowLabel level = new ShadowLabel(Storage.IntegerValue.LEVEL.getValue() + "", FontAsset.ROUNDS.createDefaultStyle());
            level.c(levelBg.k_3 * 0.9f, levelBg.l_2 * 0.8f);
            level.a(levelBg.i_3 + levelBg.k_3 / 2 - level.k_3 / 2, levelBg.j_3 + levelBg.k_3 * 0.55f - level.k_3 / 2);
            level.c(1);
            LabelScaler.fitToBounds(level);
            context.b(level);
             /* XP Icon Next Level: */
            final b_2 nextlevelBg = new b_2(AtlasRegionAsset.ICON_XP.getRegion());
            ActorScaling.fitToBounds(nextlevelBg, context.k_3, context.l_2);
            nextlevelBg.a(context.k_3 - nextlevelBg.k_3, context.l_2 / 2 - nextlevelBg.l_2 / 2);
            context.b(nextlevelBg);
            final ShadowLabel nextlevel = new ShadowLabel((Storage.IntegerValue.LEVEL.getValue() + 1) + "", FontAsset.ROUNDS.createDefaultStyle());
            nextlevel.c(nextlevelBg.k_3 * 0.9f, nextlevelBg.l_2 * 0.8f);
            nextlevel.a(nextlevelBg.i_3 + nextlevelBg.k_3 / 2 - nextlevel.k_3 / 2, nextlevelBg.j_3 + nextlevelBg.k_3 * 0.55f - nextlevel.k_3 / 2);
            nextlevel.c(1);
            LabelScaler.fitToBounds(nextlevel);
            context.b(nextlevel);
             /* Actual XP Bar */
            xpBar.c(context.k_3 - levelBg.k_3 * 0.6f - nextlevelBg.k_3 * 0.7f, context.l_2 * 0.5f);
            xpBar.a(levelBg.k_3 * 0.6f, context.l_2 / 2 - xpBar.l_2 / 2);
            // Current XP and the amount needed for the next level come from local storage. This is
            // why the section is built only when editable.
            xpBar.setValues(Storage.IntegerValue.XP.getValue(), Storage.getXpForNextLevel());
            xpBar.setBarPadding(0.035f, 0.0325f, 0.19f, 0.19f);
            xpBar.setBarRegion(AtlasRegionAsset.XP.getRegion());
            xpBar.setBackgroundRegion(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
            xpBar.setShowMode(TweenBar.SHOW.CUR_MAX);
            xpBar.enableLabel();
            xpBar.setLabelScale(0.5f);
            xpBar.setLabelColor(com.badlogic.gdx.graphics.b_2.c);

             /* ---- Avatar Picker ---- */
            avatarPicture.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f actor, final float x, final float y) {
                    super.a(actor, x, y);
                    DialogManager.show(new AvatarPickerDialog());
                }
            });
             /* ---- Avatar Switch ---- */
            final EDButton avatarSwitch = new EDButton(new b_2(AtlasRegionAsset.ICON_AVATARSWITCH.getRegion()), EDButton.ButtonShape.SHORT);
            avatarSwitch.c(avatarBackGround.k_3 * 0.25f, avatarBackGround.l_2 * 0.3f);
            avatarSwitch.a(avatarBackGround.i_3, avatarPicture.j_3);
            avatarSwitch.a(new SoundClickListener() {
                @Override
                public final void a(com.badlogic.gdx.f.a.f actor, final float x, final float y) {
                    super.a(actor, x, y);
                    DialogManager.show(new AvatarPickerDialog());
                }
            });
            profileTop.b(avatarSwitch);

        }
         /* Use Event Bus to update avatar picture if own profile and register bus events */
        if (editable) EventBus.register(Storage.IntegerValue.AVATAR, new VarargsCallback() {
            @Override
            public final void invoke(final Object... args) {
                avatarPicture.a(new l(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue())));
            }
        }, true);

        /* ---- Stats Section ---- */
        final f statsSection = new f();
        // The width factors 0.3 for stats and 0.675 for equipment sum to 0.975. The equipment
        // section is aligned to the right, which leaves 0.025 between the two.
        statsSection.c(content.k_3 * 0.3f, content.l_2 * 0.35f);
        statsSection.a(0, content.l_2 * 0.02f);
        content.b(statsSection);
        buildStatsSection(statsSection);

         /* ---- Equipement Section ---- */
        final f equipSection = new f();
        equipSection.c(content.k_3 * 0.675f, content.l_2 * 0.35f);
        equipSection.a(content.k_3 - equipSection.k_3, content.l_2 * 0.02f);
        content.b(equipSection);
         /* Add Header Row */
        final f equipmentHeader = new f();
        // The header's 0.25 plus the body's 0.7 gives 0.95 of the section.
        equipmentHeader.c(equipSection.k_3, equipSection.l_2 * 0.25f);
        equipmentHeader.a(0, equipSection.l_2 - equipmentHeader.l_2);
        equipmentHeader.a(new l(AtlasRegionAsset.ROW_TITLE.getRegion()).a(new com.badlogic.gdx.graphics.b_2(1, 1, 1, 0.35f)));
        equipSection.b(equipmentHeader);
        buildEquipmentSection(equipSection, equipmentHeader);

        return content;
    }

    private void buildEquipmentSection(final f equipSection, final f equipmentHeader) {
         /* Header Title */
        final ShadowLabel equipmentTitle = new ShadowLabel(KeySet.PROFILE_EQUIPMENT.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        equipmentTitle.c(equipmentHeader.k_3 * 0.9f, equipmentHeader.l_2 * 0.8f);
        equipmentTitle.a(equipmentHeader.k_3 / 2 - equipmentTitle.k_3 / 2, equipmentHeader.l_2 / 2 - equipmentTitle.l_2 / 2);
        equipmentTitle.c(8);
        LabelScaler.fitToBounds(equipmentTitle);
        equipmentHeader.b(equipmentTitle);
         /* Add Body */
        final f equipmentBody = new f();
        equipmentBody.c(equipSection.k_3, equipSection.l_2 * 0.7f);
        equipmentBody.a(0, 0);
        equipSection.b(equipmentBody);
         /* Three Item Slots */
        for (int i = 0; i < 3; i++) {
            int level = 0;
            b_2 slot = null;
            com.badlogic.gdx.f.a.b.b_2 item = new com.badlogic.gdx.f.a.b.b_2(), typeIcon = new com.badlogic.gdx.f.a.b.b_2();
            String tooltip = "";
            float posX = 0;
            switch (i) {
                case 0:
                    if (pickItem != null) {
                        slot = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
                        ActorScaling.fitToBounds(slot, equipmentBody.k_3 * 0.3f, equipmentBody.l_2);
                        posX = 0;
                        item = new EquipmentIcon(pickItem);
                        typeIcon = new com.badlogic.gdx.f.a.b.b_2(AtlasRegionAsset.ICON_SPRITE_BAR_STAMINA.getRegion());
                        level = pickItem.level;
                        tooltip = pickItem.getName();
                    }
                    break;
                case 1:
                    if (weaponItem != null) {
                        slot = new b_2(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
                        ActorScaling.fitToBounds(slot, equipmentBody.k_3 * 0.3f, equipmentBody.l_2);
                        posX = equipmentBody.k_3 / 2 - slot.k_3 / 2;
                        item = new EquipmentIcon(weaponItem);
                        typeIcon = new b_2(AtlasRegionAsset.ICON_DMG.getRegion());
                        level = weaponItem.level;
                        tooltip = weaponItem.getName();
                    }
                    break;
                case 2:
                    if (armorItem != null) {
                        slot = new b_2(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
                        ActorScaling.fitToBounds(slot, equipmentBody.k_3 * 0.3f, equipmentBody.l_2);
                        posX = equipmentBody.k_3 - slot.k_3;
                        item = new EquipmentIcon(armorItem);
                        typeIcon = new b_2(AtlasRegionAsset.ICON_DEF.getRegion());
                        tooltip = armorItem.getName();
                        level = armorItem.level;
                    }
                    break;
            }
            if (slot != null) {
                slot.a(posX, 0);
                equipmentBody.b(slot);

                ActorScaling.fitToBounds(item, slot.k_3 * 0.8f, slot.l_2 * 0.8f);
                item.a(slot.i_3 + slot.k_3 / 2 - item.k_3 / 2, slot.j_3 + slot.l_2 / 2 - item.l_2 / 2);
                new TooltipPanel(item, slot.k_3 * 2, tooltip);
                equipmentBody.b(item);

                ActorScaling.fitToBounds(typeIcon, slot.k_3 * 0.4f, slot.l_2 * 0.4f);
                // The type icon sits over the slot's lower-left corner, shifted out by a quarter
                // of its width and a tenth of its height. The item level label is centred on it.
                typeIcon.a(slot.i_3 - typeIcon.k_3 * 0.25f, slot.j_3 - typeIcon.l_2 * 0.1f);
                equipmentBody.b(typeIcon);

                final ShadowLabel levelLabel = new ShadowLabel(level + "", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
                levelLabel.c(typeIcon.k_3 * 0.9f, typeIcon.l_2 * 0.9f);
                levelLabel.a(typeIcon.i_3 + typeIcon.k_3 / 2 - levelLabel.k_3 / 2, typeIcon.j_3 + typeIcon.l_2 / 2 - levelLabel.l_2 / 2);
                levelLabel.c(1);
                LabelScaler.fitToBounds(levelLabel);
                equipmentBody.b(levelLabel);
            }
        }
    }

    private void buildStatsSection(final f statSection) {
         /* Add Header Row */
        final f statsHeader = new f();
        statsHeader.c(statSection.k_3, statSection.l_2 * 0.25f);
        statsHeader.a(0, statSection.l_2 - statsHeader.l_2);
        statsHeader.a(new l(AtlasRegionAsset.ROW_TITLE.getRegion()).a(new com.badlogic.gdx.graphics.b_2(1, 1, 1, 0.35f)));
        statSection.b(statsHeader);

        final ShadowLabel playerStats = new ShadowLabel(KeySet.PROFILE_STATS.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.b_2.c));
        playerStats.c(statsHeader.k_3 * 0.9f, statsHeader.l_2 * 0.8f);
        playerStats.a(statsHeader.k_3 / 2 - playerStats.k_3 / 2, statsHeader.l_2 / 2 - playerStats.l_2 / 2);
        playerStats.c(8);
        playerStats.setFontScaling(1.5f, true, true);
        statsHeader.b(playerStats);
        /* Statistics */
        for (int i = 0; i < 4; i++) {
            final f statRow = new f();
            statRow.c(statSection.k_3, statSection.l_2 * 0.18f);
            statRow.a(0, statsHeader.j_3 - statRow.l_2 * (i + 1));
            // Rows 1 and 3 get a faint stripe with alpha 0.15, compared with 0.35 on the headers.
            if (i % 2 == 1)
                statRow.a(new l(AtlasRegionAsset.ROW_TITLE.getRegion()).a(new com.badlogic.gdx.graphics.b_2(1, 1, 1, 0.15f)));
            statSection.b(statRow);
            StatRow row;
            switch (i) {
                case 0:
                    // playTime is divided by 1000 before formatting, so 7200000 becomes 7200. The
                    // int cast drops any fraction.
                    row = new StatRow(AtlasRegionAsset.ICON_TIME_SMALL.getRegion(), NumberFormatter.formatTime((int) (playTime / 1000f)));
                    break;
                case 1:
                    row = new StatRow(AtlasRegionAsset.ICON_MINING_SMALL.getRegion(), NumberFormatter.formatFloat(minedCount));
                    break;
                case 2:
                    row = new StatRow(AtlasRegionAsset.ICON_MONSTER_SMALL.getRegion(), NumberFormatter.formatFloat(killedCount));
                    break;
                // Covers i = 3, the crafted count.
                default:
                    row = new StatRow(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING.getRegion(), NumberFormatter.formatFloat(craftedCount));
                    break;
            }
            row.c(statRow.k_3, statRow.l_2);
            statRow.b(row);
        }
    }

    /**
     * A stat line with an icon on the left and the value text to its right. Its children are built
     * in c rather than in the constructor, since their sizes derive from the values passed there.
     */
    private final class StatRow extends f {
        private ShadowLabel desc;
        private n icon;
        private String text;

        private StatRow(final n region, final String text) {
            this.icon = region;
            this.text = text;
        }

        @Override
        public final void c(float width, float height) {
            // Each call builds and adds a new icon and label, so it is called once per row, right
            // after construction.
            super.c(width, height);
            final b_2 iconImg = new b_2(icon);
            ActorScaling.fitToBounds(iconImg, k_3 * 0.2f, l_2 * 0.75f);
            iconImg.a(k_3 * 0.15f - iconImg.k_3 / 2, l_2 / 2 - iconImg.l_2 / 2);
            b(iconImg);
            desc = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.b_2(1296315135)), false);
            desc.c(k_3 * 0.7f, l_2 * 0.75f);
            desc.a(k_3 * 0.3f, l_2 / 2 - desc.l_2 / 2);
            desc.c(8);
            desc.setFontScaling(1, true, true);
            b(desc);
        }
    }
}
