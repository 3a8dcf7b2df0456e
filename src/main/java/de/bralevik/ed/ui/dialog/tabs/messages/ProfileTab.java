/*
 * Shows a player profile as a scene2d Table with a name plate, avatar, stat rows and three
 * equipment slots. One constructor reads the local player's values from Storage, GuildManager and
 * ItemInventory and marks the tab editable. The other reads another player's values from a JSON
 * object and leaves it read-only. Both constructors fill the same fields first and only then call
 * buildContent, which sizes and positions every child by hand as a fraction of the tab's size,
 * using buildStatsSection, buildEquipmentSection and the inner StatRow. When the tab is editable
 * it also gets an XP bar, avatar-picker buttons and an event-bus subscription that swaps the
 * avatar image.
 */
package de.bralevik.ed.ui.dialog.tabs.messages;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonValue;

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

final public class ProfileTab extends Table {
    /* Values to display */
    int guildId;
    /**
     * Display values filled by one of the constructors before buildContent reads them. In the JSON
     * path any key that is absent leaves its field at the Java default (null, 0 or false), and any
     * item type that is absent stays null.
     */
    private String playerName;
    private String guildName;
    private ConstantHolder.Languages language;
    private int avatarId;
    private boolean editable;
    private long playTime;
    private int minedCount, killedCount, craftedCount;
    private EquipItem pickItem, weaponItem, armorItem;


    //Own Profile
    public ProfileTab(Table parent) {
        // The size has to be set before buildContent, because every child size there is derived
        // from getWidth and getHeight.
        setSize(parent.getWidth(), parent.getHeight());
        /* load local values */
        playerName = Storage.StringValue.NAME.value;
        guildName = GuildManager.getGuildName();
        language = GuildManager.getLanguage();
        guildId = GuildManager.getGuildId();
        avatarId = Storage.IntegerValue.AVATAR.getValue();
        // Only this constructor sets editable, so the XP bar, the avatar picker and the avatar
        // event subscription appear on the player's own profile only.
        editable = true;
        /* Load local stat values */
        playTime = Storage.LongValue.PLAYEDSECOND.value;
        minedCount = Storage.IntegerValue.MINED.getValue();
        killedCount = Storage.IntegerValue.KILLED.getValue();
        // A negative stored craft count is clamped to 0 before display, for example -3 shows as 0.
        // The JSON path applies no such clamp.
        craftedCount = Math.max(Storage.IntegerValue.CRAFTED.getValue(), 0);
        /* Load personal items */
        pickItem = ItemInventory.getOrCreateEquip(ItemData.Type.PICK);
        weaponItem = ItemInventory.getOrCreateEquip(ItemData.Type.WEAPON);
        armorItem = ItemInventory.getOrCreateEquip(ItemData.Type.ARMOR);
        /* Build the tab */
        addActor(buildContent());
    }

    //Parse data from online profile
    public ProfileTab(Table parent, JsonValue data) {
        // Same reason as in the other constructor: children are sized from this tab's size.
        setSize(parent.getWidth(), parent.getHeight());
        /* load basic stat values to display */
        if (data.has("stats")) {
            final JsonValue basicValues = data.get("stats");
            if (basicValues.has("name")) playerName = basicValues.getString("name");
            if (basicValues.has("guildname")) guildName = basicValues.getString("guildname");
            // The language key is only read when it is present, so the "en" fallback passed to
            // getString is not reached from this branch.
            if (basicValues.has("language"))
                language = ConstantHolder.Languages.fromLanguageTag(basicValues.getString("language", "en"));
            if (basicValues.has("guild_id")) guildId = basicValues.getInt("guild_id");
            if (basicValues.has("avatar")) avatarId = basicValues.getInt("avatar");
            if (basicValues.has("playtime")) playTime = basicValues.getLong("playtime");
            if (basicValues.has("mined")) minedCount = basicValues.getInt("mined");
            if (basicValues.has("killed")) killedCount = basicValues.getInt("killed");
            if (basicValues.has("crafted")) craftedCount = basicValues.getInt("crafted");
        }
        /* load items */
        if (data.has("equipment")) {
            final JsonValue basicValues = data.get("equipment");
            // Each child of the "equipment" node is one equipped item. Entries of the same type
            // overwrite one another, so the last PICK, WEAPON or ARMOR entry in the array wins.
            final Iterator iterator = basicValues.iterator();
            while (iterator.hasNext()) {
                final JsonValue entry = (JsonValue) iterator.next();
                // Entries without an equipment_ID are skipped, because the template, and with it
                // the slot type, comes from that ID.
                if (!entry.has("equipment_ID")) continue;
                final ItemData.EquipTemplate template = ItemData.parseTemplate(entry.getString("equipment_ID"));
                final int level = entry.has("strength") ? entry.getInt("strength") : 0;
                final String qualityID = entry.has("quality") ? entry.getString("quality") : "-1";
                // "-1" is the sentinel for a missing quality and falls back to the template's
                // first quality. Any other string must match an ItemData.Quality constant name
                // exactly, or valueOf throws IllegalArgumentException and the constructor fails.
                final ItemData.Quality quality = qualityID.equals("-1") ? template.firstQuality : ItemData.Quality.valueOf(qualityID);
                final EquipItem item = new EquipItem(template, level, true, -1, quality);
                // Template types other than PICK, WEAPON and ARMOR match no case and are dropped.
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
        addActor(buildContent());
    }

    //Creates the content of the Profile Tab
    private Table buildContent() {
          /* Content */
        final Table content = new Table();
        // content is as wide and as tall as the tab. With a 1.0 factor, the centring on the next
        // line gives x = 0.
        content.setSize(1f * getWidth(), getHeight());
        content.setPosition(getWidth() / 2 - content.getWidth() / 2, 0);

        /* Upper part with profile pic etc. */
        final Table profileTop = new Table();
        // The top part takes the upper 62.5% of the content. Its y is content height minus its own
        // height, so it touches the top edge. The stat and equipment sections share the bottom
        // area.
        profileTop.setSize(content.getWidth(), content.getHeight() * 0.625f);
        profileTop.setPosition(0, content.getHeight() - profileTop.getHeight());
        content.addActor(profileTop);

        /* Name Plate */
        final Table namePlate = new Table();
        // The name plate is the top quarter of profileTop, and avatarArea below it takes the
        // remaining three quarters.
        namePlate.setSize(profileTop.getWidth(), profileTop.getHeight() * 0.25f);
        namePlate.setPosition(0, profileTop.getHeight() - namePlate.getHeight());
        profileTop.addActor(namePlate);
        namePlate.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW_TITLE.getRegion()).tint(new com.badlogic.gdx.graphics.Color(1, 1, 1, 0.35f)));
        /* Username */
        final ShadowLabel name = new ShadowLabel(playerName, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        name.setSize(namePlate.getWidth() * 0.75f, namePlate.getHeight() * 0.55f);
        // The name fills 55% of the plate's height, and its top sits at 95% of the plate's height,
        // which leaves a small margin above it.
        name.setPosition(namePlate.getWidth() / 2 - name.getWidth() / 2, namePlate.getHeight() * 0.95f - name.getHeight());
        name.fitTextInBounds(1.5f, true, true);
        // An alignment of 1 is libGDX Align.center. The 8 used later is Align.left.
        name.setAlignment(1);
        namePlate.addActor(name);
        /* Guildname */
        if (guildName != null && !guildName.equals("")) {
            final InfoLabel guild = new InfoLabel(guildName, language, FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
            guild.fontScale = 1.5f;
            guild.alignment = 1;
            guild.setSize(namePlate.getWidth() * 0.75f, namePlate.getHeight() * 0.45f);
            guild.setPosition(namePlate.getWidth() / 2 - guild.getWidth() / 2, name.getY() - guild.getHeight());
            guild.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    // Both branches attach the same handler, so the "no guild" label is clickable
                    // too. A LoadingDialog for guildId opens unless the id is -1.
                    if (guildId != -1) DialogManager.show(new LoadingDialog(guildId));
                }
            });
            namePlate.addActor(guild);
        } else {
            final ShadowLabel noguild = new ShadowLabel(KeySet.GUILDMANAGER_NO_GUILD.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.YELLOW));
            noguild.setSize(namePlate.getWidth() * 0.5f, namePlate.getHeight() * 0.35f);
            noguild.setPosition(namePlate.getWidth() / 2 - noguild.getWidth() / 2, name.getY() - noguild.getHeight());
            noguild.fitTextInBounds(1.25f, true, true);
            noguild.setAlignment(1);
            noguild.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, float x, float y) {
                    super.clicked(actor, x, y);
                    if (guildId != -1) DialogManager.show(new LoadingDialog(guildId));
                }
            });
            namePlate.addActor(noguild);
        }

        /* Avatar Area */
        final Table avatarArea = new Table();
        avatarArea.setSize(profileTop.getWidth(), profileTop.getHeight() * 0.75f);
        avatarArea.setPosition(0, 0);
        profileTop.addActor(avatarArea);

        /* Avatar picture */
        final Image avatarBackGround = new Image(AtlasRegionAsset.CIRCLE.getRegion());
        // The avatar circle is fitted into a quarter of the area's width and 75% of its height.
        ActorScaling.fitToBounds(avatarBackGround, avatarArea.getWidth() * 0.25f, avatarArea.getHeight() * 0.75f);
        // On an editable profile the circle's centre is raised to 60% of the area height instead
        // of 50%, so it clears the XP bar row that is placed at y = 0 of profileTop.
        avatarBackGround.setPosition(avatarArea.getWidth() / 2 - avatarBackGround.getWidth() / 2, avatarArea.getHeight() * (editable ? 0.60f : 0.5f) - avatarBackGround.getHeight() / 2);
         /* Tribals */
        final Image leftTribals = new Image(AtlasRegionAsset.TRIBAL_LEFT.getRegion());
        ActorScaling.fitToBounds(leftTribals, avatarBackGround.getWidth() * 1.1f, avatarBackGround.getHeight() * 0.75f);
        // Left ornament x = circle x minus 0.8 of its own width, so its right fifth tucks under
        // the circle's left edge. It is vertically centred on the circle.
        leftTribals.setPosition(avatarBackGround.getX() - leftTribals.getWidth() * 0.8f, avatarBackGround.getY() + avatarBackGround.getHeight() / 2 - leftTribals.getHeight() / 2);
        profileTop.addActor(leftTribals);
        /* Right side uses the left tribal mirrored horizontally */
        final TextureRegion rightTribalRegion = new TextureRegion(AtlasRegionAsset.TRIBAL_LEFT.getRegion());
        rightTribalRegion.flip(true, false);
        final Image rightTribals = new Image(rightTribalRegion);
        ActorScaling.fitToBounds(rightTribals, avatarBackGround.getWidth() * 1.1f, avatarBackGround.getHeight() * 0.75f);
        // Mirror of the left placement: the right ornament starts 0.2 of its width inside the
        // circle's right edge.
        rightTribals.setPosition(avatarBackGround.getX() + avatarBackGround.getWidth() - rightTribals.getWidth() * 0.2f, avatarBackGround.getY() + avatarBackGround.getHeight() / 2 - rightTribals.getHeight() / 2);
        profileTop.addActor(rightTribals);
        // Add order is draw order in scene2d. Both ornaments are added before the circle and the
        // picture, so they are drawn behind them.
        profileTop.addActor(avatarBackGround);
        // avatarId selects the frame within the AVATAR atlas region set. The picture is fitted to
        // 90% of the circle and centred on it.
        final Image avatarPicture = new Image(AtlasRegionAsset.AVATAR.getRegionAt(avatarId));
        ActorScaling.fitToBounds(avatarPicture, avatarBackGround.getWidth() * 0.9f, avatarBackGround.getHeight() * 0.9f);
        avatarPicture.setPosition(avatarBackGround.getX() + avatarBackGround.getWidth() / 2 - avatarPicture.getWidth() / 2, avatarBackGround.getY() + avatarBackGround.getHeight() / 2 - avatarPicture.getHeight() / 2);
        profileTop.addActor(avatarPicture);
        if (editable) {
             /* XP Bar Section */
            final Table context = new Table();
            // The XP row is twice as wide as the avatar circle and half as tall, centred under the
            // circle at y = 0.
            context.setSize(avatarBackGround.getWidth() * 2, avatarBackGround.getHeight() / 2);
            context.setPosition(avatarBackGround.getX() + avatarBackGround.getWidth() / 2 - context.getWidth() / 2, 0);
            profileTop.addActor(context);
            final TweenBar xpBar = new TweenBar();
            // The bar is added before the level icons, so the icons are drawn over its ends even
            // though its size is set further down.
            context.addActor(xpBar);
            /* XP Icon Level: */
            final Image levelBg = new Image(AtlasRegionAsset.ICON_XP.getRegion());
            // The current-level icon is fitted to 70% of the row height, making it smaller than
            // the next-level icon, which gets the full height.
            ActorScaling.fitToBounds(levelBg, context.getWidth(), context.getHeight() * 0.7f);
            levelBg.setPosition(0, context.getHeight() / 2 - levelBg.getHeight() / 2);
            context.addActor(levelBg);
            final ShadowLabel level = new ShadowLabel(Storage.IntegerValue.LEVEL.getValue() + "", FontAsset.ROUNDS.createDefaultStyle());
            level.setSize(levelBg.getWidth() * 0.9f, levelBg.getHeight() * 0.8f);
            level.setPosition(levelBg.getX() + levelBg.getWidth() / 2 - level.getWidth() / 2, levelBg.getY() + levelBg.getWidth() * 0.55f - level.getWidth() / 2);
            level.setAlignment(1);
            LabelScaler.fitToBounds(level);
            context.addActor(level);
             /* XP Icon Next Level: */
            final Image nextlevelBg = new Image(AtlasRegionAsset.ICON_XP.getRegion());
            ActorScaling.fitToBounds(nextlevelBg, context.getWidth(), context.getHeight());
            nextlevelBg.setPosition(context.getWidth() - nextlevelBg.getWidth(), context.getHeight() / 2 - nextlevelBg.getHeight() / 2);
            context.addActor(nextlevelBg);
            final ShadowLabel nextlevel = new ShadowLabel((Storage.IntegerValue.LEVEL.getValue() + 1) + "", FontAsset.ROUNDS.createDefaultStyle());
            nextlevel.setSize(nextlevelBg.getWidth() * 0.9f, nextlevelBg.getHeight() * 0.8f);
            nextlevel.setPosition(nextlevelBg.getX() + nextlevelBg.getWidth() / 2 - nextlevel.getWidth() / 2, nextlevelBg.getY() + nextlevelBg.getWidth() * 0.55f - nextlevel.getWidth() / 2);
            nextlevel.setAlignment(1);
            LabelScaler.fitToBounds(nextlevel);
            context.addActor(nextlevel);
             /* Actual XP Bar */
            xpBar.setSize(context.getWidth() - levelBg.getWidth() * 0.6f - nextlevelBg.getWidth() * 0.7f, context.getHeight() * 0.5f);
            xpBar.setPosition(levelBg.getWidth() * 0.6f, context.getHeight() / 2 - xpBar.getHeight() / 2);
            // The bar shows the stored XP against the XP needed for the next level. With CUR_MAX
            // it displays both numbers, read once when the tab is built.
            xpBar.setRange(Storage.IntegerValue.XP.getValue(), Storage.getXpForNextLevel());
            xpBar.setPadding(0.035f, 0.0325f, 0.19f, 0.19f);
            xpBar.setFillDrawable(AtlasRegionAsset.XP.getRegion());
            xpBar.setOverlayDrawable(AtlasRegionAsset.CONTAINER_SPRITE_BAR_LONG.getRegion());
            xpBar.setShowMode(TweenBar.SHOW.CUR_MAX);
            xpBar.resetBar();
            xpBar.setDuration(0.5f);
            xpBar.setLabelColor(com.badlogic.gdx.graphics.Color.WHITE);

             /* ---- Avatar Picker ---- */
            avatarPicture.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, final float x, final float y) {
                    super.clicked(actor, x, y);
                    DialogManager.show(new AvatarPickerDialog());
                }
            });
             /* ---- Avatar Switch ---- */
            final EDButton avatarSwitch = new EDButton(new Image(AtlasRegionAsset.ICON_AVATARSWITCH.getRegion()), EDButton.ButtonShape.SHORT);
            avatarSwitch.setSize(avatarBackGround.getWidth() * 0.25f, avatarBackGround.getHeight() * 0.3f);
            // The switch button sits at the circle's left edge, level with the bottom of the
            // avatar picture.
            avatarSwitch.setPosition(avatarBackGround.getX(), avatarPicture.getY());
            avatarSwitch.addListener(new SoundClickListener() {
                @Override
                public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent actor, final float x, final float y) {
                    super.clicked(actor, x, y);
                    DialogManager.show(new AvatarPickerDialog());
                }
            });
            profileTop.addActor(avatarSwitch);

        }
         /* Use Event Bus to update avatar picture if own profile and register bus events */
        if (editable) EventBus.subscribe(Storage.IntegerValue.AVATAR, new VarargsCallback() {
            @Override
            public final void invoke(final Object... args) {
                avatarPicture.setDrawable(new TextureRegionDrawable(AtlasRegionAsset.AVATAR.getRegionAt(Storage.IntegerValue.AVATAR.getValue())));
            }
        }, true);

        /* ---- Stats Section ---- */
        final Table statsSection = new Table();
        // The stats take the left 30% and the equipment the right 67.5%, both 35% tall and raised
        // by 2% of the content height. This leaves a 2.5% gap between them.
        statsSection.setSize(content.getWidth() * 0.3f, content.getHeight() * 0.35f);
        statsSection.setPosition(0, content.getHeight() * 0.02f);
        content.addActor(statsSection);
        buildStatsSection(statsSection);

         /* ---- Equipement Section ---- */
        final Table equipSection = new Table();
        equipSection.setSize(content.getWidth() * 0.675f, content.getHeight() * 0.35f);
        equipSection.setPosition(content.getWidth() - equipSection.getWidth(), content.getHeight() * 0.02f);
        content.addActor(equipSection);
         /* Add Header Row */
        final Table equipmentHeader = new Table();
        // The header is the top quarter of the equipment section, styled like the stats header at
        // 0.35 alpha.
        equipmentHeader.setSize(equipSection.getWidth(), equipSection.getHeight() * 0.25f);
        equipmentHeader.setPosition(0, equipSection.getHeight() - equipmentHeader.getHeight());
        equipmentHeader.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW_TITLE.getRegion()).tint(new com.badlogic.gdx.graphics.Color(1, 1, 1, 0.35f)));
        equipSection.addActor(equipmentHeader);
        buildEquipmentSection(equipSection, equipmentHeader);

        return content;
    }

    private void buildEquipmentSection(final Table equipSection, final Table equipmentHeader) {
         /* Header Title */
        final ShadowLabel equipmentTitle = new ShadowLabel(KeySet.PROFILE_EQUIPMENT.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        // The title is left-aligned (8) within 90% of the header's width and 80% of its height,
        // centred in the header.
        equipmentTitle.setSize(equipmentHeader.getWidth() * 0.9f, equipmentHeader.getHeight() * 0.8f);
        equipmentTitle.setPosition(equipmentHeader.getWidth() / 2 - equipmentTitle.getWidth() / 2, equipmentHeader.getHeight() / 2 - equipmentTitle.getHeight() / 2);
        equipmentTitle.setAlignment(8);
        LabelScaler.fitToBounds(equipmentTitle);
        equipmentHeader.addActor(equipmentTitle);
         /* Add Body */
        final Table equipmentBody = new Table();
        // The body uses the lower 70% of the section, leaving a 5% gap under the 25% header.
        equipmentBody.setSize(equipSection.getWidth(), equipSection.getHeight() * 0.7f);
        equipmentBody.setPosition(0, 0);
        equipSection.addActor(equipmentBody);
         /* Three Item Slots */
        for (int i = 0; i < 3; i++) {
            int level = 0;
            Image slot = null;
            // Empty placeholder images keep item and typeIcon non-null. They are replaced only
            // when the slot's item exists.
            com.badlogic.gdx.scenes.scene2d.ui.Image item = new com.badlogic.gdx.scenes.scene2d.ui.Image(), typeIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image();
            String tooltip = "";
            float posX = 0;
            switch (i) {
                case 0:
                    if (pickItem != null) {
                        slot = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
                        ActorScaling.fitToBounds(slot, equipmentBody.getWidth() * 0.3f, equipmentBody.getHeight());
                        posX = 0;
                        item = new EquipmentIcon(pickItem);
                        typeIcon = new com.badlogic.gdx.scenes.scene2d.ui.Image(AtlasRegionAsset.ICON_SPRITE_BAR_STAMINA.getRegion());
                        level = pickItem.level;
                        tooltip = pickItem.getName();
                    }
                    break;
                case 1:
                    if (weaponItem != null) {
                        slot = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
                        ActorScaling.fitToBounds(slot, equipmentBody.getWidth() * 0.3f, equipmentBody.getHeight());
                        // The centre slot's x is half the body width minus half the slot width.
                        // For example, with a body 300 wide and a slot 90 wide, x = 105. The right
                        // slot uses 300 - 90 = 210.
                        posX = equipmentBody.getWidth() / 2 - slot.getWidth() / 2;
                        item = new EquipmentIcon(weaponItem);
                        typeIcon = new Image(AtlasRegionAsset.ICON_DMG.getRegion());
                        level = weaponItem.level;
                        tooltip = weaponItem.getName();
                    }
                    break;
                case 2:
                    if (armorItem != null) {
                        slot = new Image(AtlasRegionAsset.CONTAINER_ITEM.getRegion());
                        ActorScaling.fitToBounds(slot, equipmentBody.getWidth() * 0.3f, equipmentBody.getHeight());
                        posX = equipmentBody.getWidth() - slot.getWidth();
                        item = new EquipmentIcon(armorItem);
                        typeIcon = new Image(AtlasRegionAsset.ICON_DEF.getRegion());
                        tooltip = armorItem.getName();
                        level = armorItem.level;
                    }
                    break;
            }
            if (slot != null) {
                slot.setPosition(posX, 0);
                equipmentBody.addActor(slot);

                // The item icon is fitted to 80% of the slot and centred on it.
                ActorScaling.fitToBounds(item, slot.getWidth() * 0.8f, slot.getHeight() * 0.8f);
                item.setPosition(slot.getX() + slot.getWidth() / 2 - item.getWidth() / 2, slot.getY() + slot.getHeight() / 2 - item.getHeight() / 2);
                // The tooltip is given the item icon, a width of twice the slot and the item name,
                // and is not kept in a field.
                new TooltipPanel(item, slot.getWidth() * 2, tooltip);
                equipmentBody.addActor(item);

                ActorScaling.fitToBounds(typeIcon, slot.getWidth() * 0.4f, slot.getHeight() * 0.4f);
                // The type badge is 40% of the slot and hangs off its lower-left corner, shifted
                // out by a quarter of its own width and a tenth of its own height.
                typeIcon.setPosition(slot.getX() - typeIcon.getWidth() * 0.25f, slot.getY() - typeIcon.getHeight() * 0.1f);
                equipmentBody.addActor(typeIcon);

                // The level number is centred on the type badge and scaled to fit 90% of it.
                final ShadowLabel levelLabel = new ShadowLabel(level + "", FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
                levelLabel.setSize(typeIcon.getWidth() * 0.9f, typeIcon.getHeight() * 0.9f);
                levelLabel.setPosition(typeIcon.getX() + typeIcon.getWidth() / 2 - levelLabel.getWidth() / 2, typeIcon.getY() + typeIcon.getHeight() / 2 - levelLabel.getHeight() / 2);
                levelLabel.setAlignment(1);
                LabelScaler.fitToBounds(levelLabel);
                equipmentBody.addActor(levelLabel);
            }
        }
    }

    private void buildStatsSection(final Table statSection) {
         /* Add Header Row */
        final Table statsHeader = new Table();
        // The header takes the top quarter of the section. Four rows of 18% each fill 72% below
        // it, so together they cover 97% of the height.
        statsHeader.setSize(statSection.getWidth(), statSection.getHeight() * 0.25f);
        statsHeader.setPosition(0, statSection.getHeight() - statsHeader.getHeight());
        statsHeader.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW_TITLE.getRegion()).tint(new com.badlogic.gdx.graphics.Color(1, 1, 1, 0.35f)));
        statSection.addActor(statsHeader);

        final ShadowLabel playerStats = new ShadowLabel(KeySet.PROFILE_STATS.translate(), FontAsset.ROUNDS.createStyle(com.badlogic.gdx.graphics.Color.WHITE));
        playerStats.setSize(statsHeader.getWidth() * 0.9f, statsHeader.getHeight() * 0.8f);
        playerStats.setPosition(statsHeader.getWidth() / 2 - playerStats.getWidth() / 2, statsHeader.getHeight() / 2 - playerStats.getHeight() / 2);
        playerStats.setAlignment(8);
        playerStats.fitTextInBounds(1.5f, true, true);
        statsHeader.addActor(playerStats);
        /* Statistics */
        for (int i = 0; i < 4; i++) {
            final Table statRow = new Table();
            statRow.setSize(statSection.getWidth(), statSection.getHeight() * 0.18f);
            // Rows stack downward from the header's bottom edge. Row i sits one row height lower
            // per step, so i = 0 ends at the header and i = 3 is four row heights below it.
            statRow.setPosition(0, statsHeader.getY() - statRow.getHeight() * (i + 1));
            // Only the odd rows (1 and 3) get a faint 0.15-alpha background, which gives
            // alternating stripes.
            if (i % 2 == 1)
                statRow.setBackground(new TextureRegionDrawable(AtlasRegionAsset.ROW_TITLE.getRegion()).tint(new com.badlogic.gdx.graphics.Color(1, 1, 1, 0.15f)));
            statSection.addActor(statRow);
            StatRow row;
            switch (i) {
                case 0:
                    // playTime is divided by 1000 and truncated to int before formatting. For
                    // example, 3,600,000 becomes 3600.
                    row = new StatRow(AtlasRegionAsset.ICON_TIME_SMALL.getRegion(), NumberFormatter.formatTime((int) (playTime / 1000f)));
                    break;
                case 1:
                    row = new StatRow(AtlasRegionAsset.ICON_MINING_SMALL.getRegion(), NumberFormatter.formatFloat(minedCount));
                    break;
                case 2:
                    row = new StatRow(AtlasRegionAsset.ICON_MONSTER_SMALL.getRegion(), NumberFormatter.formatFloat(killedCount));
                    break;
                default:
                    // Index 3 falls to default. Any index beyond the four rows would also show the
                    // craft count.
                    row = new StatRow(AtlasRegionAsset.ICON_SPRITE_BTN_CRAFTING.getRegion(), NumberFormatter.formatFloat(craftedCount));
                    break;
            }
            // StatRow builds its children inside setSize, so this call is what fills the row. A
            // row that is never sized stays empty.
            row.setSize(statRow.getWidth(), statRow.getHeight());
            statRow.addActor(row);
        }
    }

    /**
     * A stat line with an icon on the left and the value text to its right. Its children are built
     * in setSize rather than in the constructor, since their sizes derive from the values passed there.
     */
    private final class StatRow extends Table {
        private ShadowLabel desc;
        private TextureRegion icon;
        private String text;

        private StatRow(final TextureRegion region, final String text) {
            this.icon = region;
            this.text = text;
        }

        @Override
        public final void setSize(float width, float height) {
            super.setSize(width, height);
            final Image iconImg = new Image(icon);
            ActorScaling.fitToBounds(iconImg, getWidth() * 0.2f, getHeight() * 0.75f);
            // The icon is centred at 15% of the row's width within a 20%-wide box. The text starts
            // at 30% and spans the remaining 70%.
            iconImg.setPosition(getWidth() * 0.15f - iconImg.getWidth() / 2, getHeight() / 2 - iconImg.getHeight() / 2);
            addActor(iconImg);
            // Color(int) reads a packed RGBA8888 value, which sets the text color for every stat
            // row.
            desc = new ShadowLabel(text, FontAsset.ROUNDS.createStyle(new com.badlogic.gdx.graphics.Color(1296315135)), false);
            desc.setSize(getWidth() * 0.7f, getHeight() * 0.75f);
            desc.setPosition(getWidth() * 0.3f, getHeight() / 2 - desc.getHeight() / 2);
            desc.setAlignment(8);
            desc.fitTextInBounds(1, true, true);
            addActor(desc);
        }
    }
}
