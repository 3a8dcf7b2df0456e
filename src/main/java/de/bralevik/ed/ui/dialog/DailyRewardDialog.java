package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.c.l;
import com.badlogic.gdx.graphics.Color;
import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.assets.FontAsset;
import de.bralevik.ed.assets.SolidTextureFactory;
import de.bralevik.ed.data.SpriteData;
import de.bralevik.ed.data.constants.ConstantHolder;
import de.bralevik.ed.data.item.ItemData;
import de.bralevik.ed.data.item.ItemInventory;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.MessageListener;
import de.bralevik.ed.ui.EDButton;
import de.bralevik.ed.ui.GrayscaleImage;
import de.bralevik.ed.ui.ShadowLabel;
import de.bralevik.ed.util.ActorScaling;
import de.bralevik.ed.util.ChallengeManager;
import de.bralevik.ed.util.NumberFormatter;
import de.bralevik.ed.util.SoundClickListener;
import de.bralevik.ed.util.net.ServerApi;

public final class DailyRewardDialog extends BaseDialog {

    private final float padding;
    final int day;
    private ShadowLabel titleLabel;
    f rewardList;
    private f footer;

    public DailyRewardDialog(int day) {
        // The height is the width divided by 16:9, so the dialog keeps that aspect at 75% of the
        // screen width. For example, a 1920 wide screen gives 1440 by 810.
        super(ConstantHolder.ScreenSize.screenWidth * 0.75f, ConstantHolder.ScreenSize.screenWidth / 1.7777777778f * 0.75f);
        this.day = day;
        padding = contentTable.l_2 * 0.025f;
    }

    @Override
    protected final void buildLayout() {
        disableClose();
        titleLabel = new ShadowLabel(KeySet.DAILY_LOGIN_REWARD_TITLE.translate());
        titleLabel.c(contentTable.k_3, contentTable.l_2 * 0.1F);
        titleLabel.fitTextInBounds(2.0F, true, true);
        titleLabel.c(1);
        titleLabel.d(contentTable.l_2 - titleLabel.l_2 - padding);

        b_2 background = new b_2(SolidTextureFactory.createSolid(new Color(193f / 255f, 134f / 255f, 90f / 255f, 1f)));
        background.c(titleLabel.k_3, titleLabel.l_2);
        background.a(titleLabel.i_3, titleLabel.j_3);
        // The background is added before the title, so it is drawn underneath it. It copies the
        // title's size and position, so it must come after the title's layout.
        contentTable.b(background);
        contentTable.b(titleLabel);

        rewardList = new f();
        rewardList.c(contentTable.k_3, contentTable.l_2 * 0.4f);
        // Each block below is stacked under the previous one, separated by padding. Changing the
        // height of the title or the list moves everything below it.
        rewardList.d(titleLabel.j_3 - rewardList.l_2 - padding);
        contentTable.b(rewardList);

        for (int i = 0; i < 7; i++) {
            String rewardCount;
            String rewardName;
            com.badlogic.gdx.graphics.g2d.m.a_2 rewardIcon = null;

            switch (i) {
                case 0:
                    // This uses the same formula as the claim handler, level * 2 * 30. At level 5
                    // it shows 300 coins, and case 3 (level * 2 * 90) shows 900.
                    int coins = Storage.IntegerValue.LEVEL.getValue() * 2 * 30;
                    rewardCount = NumberFormatter.formatFloat(coins);
                    rewardName = coins + " " + ItemData.Materials.COIN.nameKey.translate();
                    rewardIcon = AtlasRegionAsset.ICON_SPRITE_BTN_SHOP.getRegion();

                    break;
                case 1:
                    rewardCount = "x1";
                    rewardName = ItemData.SkillItems.FIRESTORMROLE.usable.translate();
                    rewardIcon = ItemData.SkillItems.FIRESTORMROLE.icon.getRegion();

                    break;
                case 2:
                    rewardCount = "x1";
                    rewardName = ItemData.SkillItems.STAMINA_SMALL.usable.translate();
                    rewardIcon = ItemData.SkillItems.STAMINA_SMALL.icon.getRegion();
                    break;
                case 3:
                    coins = Storage.IntegerValue.LEVEL.getValue() * 2 * 90;
                    rewardCount = NumberFormatter.formatFloat(coins);
                    rewardName = coins + " " + ItemData.Materials.COIN.nameKey.translate();
                    rewardIcon = AtlasRegionAsset.ICON_SPRITE_BTN_SHOP.getRegion();

                    break;
                case 4:
                    rewardCount = "x1";
                    rewardName = ItemData.SkillItems.STAMINA_MEDIUM.usable.translate();
                    rewardIcon = ItemData.SkillItems.STAMINA_MEDIUM.icon.getRegion();

                    break;
                case 5:
                    rewardCount = "x1";
                    rewardName = "Challenge Ticket";
                    rewardIcon = AtlasRegionAsset.ICON_TICKET_CHALLENGE.getRegion();
                    break;
                case 6:
                    rewardCount = "x1";
                    rewardName = ItemData.SkillItems.STAMINA_BIG.usable.translate();
                    rewardIcon = ItemData.SkillItems.STAMINA_BIG.icon.getRegion();

                    break;
                default:
                    rewardCount = rewardName = "";
            }

            final SpriteData rewardData = new SpriteData(rewardIcon, rewardCount, rewardName);
            // The day is 1-based and the slot index is 0-based. Slots before the current day get
            // the claimed look, and only slot day - 1 is marked as the one to claim.
            rewardList.b(new RewardSlot(i, rewardList, rewardData, i < day - 1, i == day - 1));
        }

        footer = new f();
        footer.c(contentTable.k_3, contentTable.l_2 * 0.2f);
        footer.d(rewardList.j_3 - footer.l_2 - padding);
        footer.a(new l(AtlasRegionAsset.CONTAINER_TIMER.getRegion()));
        contentTable.b(footer);

        ShadowLabel returnLabel = new ShadowLabel(KeySet.DAILY_LOGIN_REWARD_RETURN_TEXT.translate());
        returnLabel.c(footer.k_3 * 0.8f, footer.l_2 * 0.8f);
        returnLabel.a(footer.k_3 / 2, footer.l_2 / 2, 1);
        returnLabel.c(1);
        returnLabel.fitTextWrapped(2.0F, false);
        footer.b(returnLabel);

        final EDButton button = new EDButton(KeySet.DAILY_LOGIN_REWARD_CLAIM_BUTTON.translate(), EDButton.ButtonShape.BIG);
        button.c(contentTable.k_3 * 0.5f, contentTable.l_2 * 0.2f);
        // This centres the button in the space between the bottom of the content and the footer's
        // lower edge.
        button.a(contentTable.k_3 / 2 - button.k_3 / 2, footer.j_3 / 2 - button.l_2 / 2);
        button.a(new SoundClickListener() {
            @Override
            public void a(com.badlogic.gdx.f.a.f event, float x, float y) {
                super.a(event, x, y);

                // get reward at server

                ServerApi.checkDsgvo(Storage.IntegerValue.USERID.getValue(), day, new MessageListener() {
                    @Override
                    public void onMessage(String message) {

                        // grant the reward of the claimed day
                        switch (day) {
                            case 1:
                                int coins = Storage.IntegerValue.LEVEL.getValue() * 2 * 30;
                                Storage.IntegerValue.COINS.addValue(coins);
                                break;
                            case 2:
                                ItemInventory.addSkillItem(ItemData.SkillItems.FIRESTORMROLE, 1);
                                break;
                            case 3:
                                ItemInventory.addSkillItem(ItemData.SkillItems.STAMINA_SMALL, 1);
                                break;
                            case 4:
                                coins = Storage.IntegerValue.LEVEL.getValue() * 2 * 90;
                                Storage.IntegerValue.COINS.addValue(coins);
                                break;
                            case 5:
                                ItemInventory.addSkillItem(ItemData.SkillItems.STAMINA_MEDIUM, 1);
                                break;
                            case 6:
                                ChallengeManager.addTicketAndSync();
                                break;
                            case 7:
                                ItemInventory.addSkillItem(ItemData.SkillItems.STAMINA_BIG, 1);
                                break;
                            default:
                                break;
                        }
                        // The button is disabled once the reward is granted, so this dialog cannot
                        // grant it again after a reply.
                        button.disable();

                        // This lookup relies on rewardList holding only the seven RewardSlots, in
                        // day order. It also needs day to be in 1..7, or there is no slot at index
                        // day - 1.
                        DialogManager.show(new RewardDialog2(((RewardSlot) rewardList.t_3.a(day - 1)).slotFrame));
                    }
                });
            }
        });
        contentTable.b(button);


        //add fitting hairy image
        b_2 hairyImage = new b_2(AtlasRegionAsset.WINDOW_HAIRY.getRegion());
        ActorScaling.fitToWidth(hairyImage, window.l_2 * 0.45f);
        // Part of the image, 68% of its width, hangs out past the window's left edge. That is why
        // it goes on window and not on contentTable.
        hairyImage.a(-hairyImage.k_3 * 0.68f, window.l_2 / 2);
        window.b(hairyImage);

    }

    final static class RewardSlot extends f {
        private final int index;
        private final boolean hasNext;
        private final boolean isLast;
        private final SpriteData data;
        f slotFrame;
        private ShadowLabel dayLabel;

        RewardSlot(final int index, final f rewardList, final SpriteData data, final boolean hasNext, final boolean isLast) {
            this.index = index;
            this.hasNext = hasNext;
            this.isLast = isLast;
            this.data = data;

            // Each slot is one eighth of the list width, and each gap is one eighth of a slot.
            // Seven slots and eight gaps fill the list exactly: at width 800 there are 700 of
            // slots and 8 * 12.5 of gaps.
            final float padding = rewardList.k_3 / 8 / 8;
            c(rewardList.k_3 / 8, rewardList.l_2);
            // This places slot n after n + 1 gaps and n slots. At width 800, slot 0 starts at 12.5
            // and slot 6 ends at 787.5.
            b(padding * (index + 1) + k_3 * index);

            Color labelColor = Color.c;
            if (isLast) {
                labelColor = Color.v;
            }

            dayLabel = new ShadowLabel(KeySet.COUNTDOWNLABEL_DAY_SINGLE.translate() + " " + (this.index + 1), FontAsset.ROUNDS.createStyle(labelColor));
            dayLabel.c(k_3, l_2 * 0.2f);
            dayLabel.fitTextScaled(2.0F);
            dayLabel.d(l_2 - dayLabel.l_2);
            dayLabel.c(1);
            b(dayLabel);

            f frame = new f();
            frame.c(k_3, l_2 - dayLabel.l_2);
            if (isLast) {
                frame.a(AtlasRegionAsset.INVENTORY_CONTAINER_ITEM_SELECTED.getSprite());
            } else {
                frame.a(AtlasRegionAsset.CONTAINER_ITEM.getSprite());
            }
            b(frame);

            slotFrame = new f();
            slotFrame.c(frame.k_3, frame.l_2);
            slotFrame.u_2 = true;
            frame.b(slotFrame);

            final GrayscaleImage iconImage = new GrayscaleImage(data.region);
            ActorScaling.fitToBounds(iconImage, slotFrame.k_3 * 0.7f, slotFrame.k_3 * 0.7f);
            iconImage.a(slotFrame.k_3 / 2, slotFrame.l_2 * 0.6f, 1);
            slotFrame.b(iconImage);

            if (hasNext) {
                b_2 checkmark = new b_2(AtlasRegionAsset.ICON_CHECKMAR.getRegion());
                ActorScaling.fitToBounds(checkmark, slotFrame.k_3, slotFrame.l_2 * 0.25f);
                checkmark.a(slotFrame.k_3 / 2 - checkmark.k_3 / 2, slotFrame.l_2 * 0.2f - checkmark.l_2 * 0.25f);
                slotFrame.b(checkmark);

                // The day label is recoloured after the constructor picked its colour, so claimed
                // days override the current-day colour.
                iconImage.grayscale = true;
                dayLabel.a(Color.e);
            } else {
                // Only unclaimed slots show the reward count. Claimed slots show a checkmark in
                // its place.
                ShadowLabel keyLabel = new ShadowLabel(data.key);
                keyLabel.c(slotFrame.k_3 * 0.7f, slotFrame.l_2 * 0.2f);
                keyLabel.fitTextScaled(2.0F);
                keyLabel.a(slotFrame.k_3 / 2 - keyLabel.k_3 / 2, slotFrame.l_2 * 0.15f);
                keyLabel.c(1);
                slotFrame.b(keyLabel);
            }

        }
    }
}
