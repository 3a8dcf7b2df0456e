/*
 * Builds a dialog that shows a seven-day login reward track and lets the player claim the reward
 * for the given day. buildContent stacks a title bar, a row of seven RewardSlot tables, a footer
 * with return text and a claim button, each placed below the previous one using the content height
 * and a shared padding. Each slot is marked claimed, current or upcoming by comparing its index
 * with day. The claim button calls ServerApi, and its callback grants the local reward for that
 * day, disables the button and opens a zoom dialog on the current slot's frame.
 */
package de.bralevik.ed.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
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

    /**
     * Vertical gap between the stacked sections, set to 2.5% of the content height; a content
     * height of 500 gives 12.5.
     */
    private final float padding;
    /**
     * One-based day being claimed; the slot states, the server call, the grant switch and the
     * child index day - 1 all read it.
     */
    final int day;
    private ShadowLabel titleLabel;
    Table rewardList;
    private Table footer;
    /**
     * Set on the first click and never set back to false here, so each dialog sends at most one
     * claim request.
     */
    private boolean claimRequested;

    public DailyRewardDialog(int day) {
        // The height is the width divided by 16/9, so the box is 16:9, and both sides are scaled
        // by 0.75; a screen width of 1280 gives 960 by 540.
        super(ConstantHolder.ScreenSize.screenWidth * 0.75f, ConstantHolder.ScreenSize.screenWidth / 1.7777777778f * 0.75f);
        this.day = day;
        padding = contentTable.getHeight() * 0.025f;
    }

    @Override
    protected final void buildContent() {
        disableClose();
        titleLabel = new ShadowLabel(KeySet.DAILY_LOGIN_REWARD_TITLE.translate());
        titleLabel.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.1F);
        titleLabel.fitTextInBounds(2.0F, true, true);
        titleLabel.setAlignment(1);
        // Puts the title's top edge one padding below the top of the content table.
        titleLabel.setY(contentTable.getHeight() - titleLabel.getHeight() - padding);

        // The colored bar is added before the label because scene2d draws children in the order
        // they are added, which keeps the text on top.
        Image background = new Image(SolidTextureFactory.createSolid(new Color(193f / 255f, 134f / 255f, 90f / 255f, 1f)));
        background.setSize(titleLabel.getWidth(), titleLabel.getHeight());
        background.setPosition(titleLabel.getX(), titleLabel.getY());
        contentTable.addActor(background);
        contentTable.addActor(titleLabel);

        rewardList = new Table();
        rewardList.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.4f);
        // The reward row sits one padding below the title and takes 40% of the content height.
        rewardList.setY(titleLabel.getY() - rewardList.getHeight() - padding);
        contentTable.addActor(rewardList);

        // Slot index i stands for day i + 1, so this switch has to stay in step with the grant
        // switch in onMessage, which is keyed by day.
        for (int i = 0; i < 7; i++) {
            String rewardCount;
            String rewardName;
            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion rewardIcon = null;

            switch (i) {
                case 0:
                    // The coin amount scales with the stored level; at level 5 this is 5 * 2 * 30
                    // = 300, and the day-4 case gives 900.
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
                    // The loop stops at 7 and cases 0 to 6 are all covered, so this branch is not
                    // reached.
                    rewardCount = rewardName = "";
            }

            final SpriteData rewardData = new SpriteData(rewardIcon, rewardCount, rewardName);
            // For day 3, slots 0 and 1 get the claimed flag, slot 2 is marked current and slots 3
            // to 6 get neither; the slots are added in index order as rewardList's only children,
            // which the claim callback depends on.
            rewardList.addActor(new RewardSlot(i, rewardList, rewardData, i < day - 1, i == day - 1));
        }

        footer = new Table();
        footer.setSize(contentTable.getWidth(), contentTable.getHeight() * 0.2f);
        // The footer sits one padding below the reward row and takes 20% of the content height.
        footer.setY(rewardList.getY() - footer.getHeight() - padding);
        footer.setBackground(new TextureRegionDrawable(AtlasRegionAsset.CONTAINER_TIMER.getRegion()));
        contentTable.addActor(footer);

        ShadowLabel returnLabel = new ShadowLabel(KeySet.DAILY_LOGIN_REWARD_RETURN_TEXT.translate());
        returnLabel.setSize(footer.getWidth() * 0.8f, footer.getHeight() * 0.8f);
        // Align value 1 is center in libGDX, so the label is centered on the footer's midpoint.
        returnLabel.setPosition(footer.getWidth() / 2, footer.getHeight() / 2, 1);
        returnLabel.setAlignment(1);
        returnLabel.fitTextWrapped(2.0F, false);
        footer.addActor(returnLabel);

        final EDButton button = new EDButton(KeySet.DAILY_LOGIN_REWARD_CLAIM_BUTTON.translate(), EDButton.ButtonShape.BIG);
        button.setSize(contentTable.getWidth() * 0.5f, contentTable.getHeight() * 0.2f);
        // Centers the button horizontally and vertically in the space between the bottom of the
        // content table and the bottom of the footer.
        button.setPosition(contentTable.getWidth() / 2 - button.getWidth() / 2, footer.getY() / 2 - button.getHeight() / 2);
        button.addListener(new SoundClickListener() {
            @Override
            public void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Extra clicks after the first are ignored, so the server is asked only once even
                // if the player taps again before the reply arrives.
                if (claimRequested) {
                    return;
                }
                claimRequested = true;

                // get reward at server

                ServerApi.claimLoginCount(Storage.IntegerValue.USERID.getValue(), day, new MessageListener() {
                    // The message text is not read; the reward is granted whenever this callback
                    // runs.
                    @Override
                    public void onMessage(String message) {

                        // grant the reward of the claimed day
                        switch (day) {
                            case 1:
                                // This repeats the display formula but reads the level at claim
                                // time rather than at the time the dialog was built.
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
                                // The day-6 ticket goes through ChallengeManager rather than the
                                // item inventory, unlike the other non-coin rewards.
                                ChallengeManager.addTicketAndSync();
                                break;
                            case 7:
                                ItemInventory.addSkillItem(ItemData.SkillItems.STAMINA_BIG, 1);
                                break;
                            default:
                                break;
                        }
                        // The button is disabled only after the grant, and together with
                        // claimRequested this stops a second claim from this dialog.
                        button.disable();

                        // Child day - 1 is the current day's RewardSlot, and the cast only holds
                        // because the loop added nothing but RewardSlots to rewardList, in day
                        // order.
                        DialogManager.show(new RewardZoomDialog(((RewardSlot) rewardList.getChildren().get(day - 1)).slotFrame));
                    }
                });
            }
        });
        contentTable.addActor(button);


        //add fitting hairy image
        Image hairyImage = new Image(AtlasRegionAsset.WINDOW_HAIRY.getRegion());
        // The image is scaled by width to 45% of the panel height, and then its lower-left corner
        // is placed at half the panel height.
        ActorScaling.fitToWidth(hairyImage, panel.getHeight() * 0.45f);
        // Part of the image, 68% of its width, hangs out past the panel's left edge. That is why
        // it goes on panel and not on contentTable.
        hairyImage.setPosition(-hairyImage.getWidth() * 0.68f, panel.getHeight() / 2);
        panel.addActor(hairyImage);

    }

    /**
     * One column of the reward row: a day label on top and a framed cell holding the icon plus
     * either a checkmark or a count label. Its size and x position come from the row's width, so
     * the seven slots are spaced evenly.
     */
    final static class RewardSlot extends Table {
        private final int index;
        /**
         * True for days before the current one; the slot then shows a checkmark, a grayscale icon
         * and a gray day label.
         */
        private final boolean hasNext;
        private final boolean isLast;
        private final SpriteData data;
        Table slotFrame;
        private ShadowLabel dayLabel;

        RewardSlot(final int index, final Table rewardList, final SpriteData data, final boolean hasNext, final boolean isLast) {
            this.index = index;
            this.hasNext = hasNext;
            this.isLast = isLast;
            this.data = data;

            // Each slot is one eighth of the row width and each gap is one eighth of a slot, so
            // seven slots and eight gaps fill the row exactly; a width of 800 gives slots of 100
            // and gaps of 12.5.
            final float padding = rewardList.getWidth() / 8 / 8;
            setSize(rewardList.getWidth() / 8, rewardList.getHeight());
            // Slot i starts after i + 1 gaps and i slots; with a width of 800, slot 0 starts at
            // 12.5 and slot 6 at 687.5, ending at 787.5.
            setX(padding * (index + 1) + getWidth() * index);

            Color labelColor = Color.WHITE;
            if (isLast) {
                labelColor = Color.ORANGE;
            }

            // The day number is index + 1, and the current day's label is orange.
            dayLabel = new ShadowLabel(KeySet.COUNTDOWNLABEL_DAY_SINGLE.translate() + " " + (this.index + 1), FontAsset.ROUNDS.createStyle(labelColor));
            dayLabel.setSize(getWidth(), getHeight() * 0.2f);
            dayLabel.fitTextScaled(2.0F);
            dayLabel.setY(getHeight() - dayLabel.getHeight());
            dayLabel.setAlignment(1);
            addActor(dayLabel);

            Table frame = new Table();
            // The frame fills the part of the slot below the day label, and its background is the
            // selected container when the slot is the current day.
            frame.setSize(getWidth(), getHeight() - dayLabel.getHeight());
            if (isLast) {
                frame.setBackground(AtlasRegionAsset.INVENTORY_CONTAINER_ITEM_SELECTED.getSprite());
            } else {
                frame.setBackground(AtlasRegionAsset.CONTAINER_ITEM.getSprite());
            }
            addActor(frame);

            slotFrame = new Table();
            slotFrame.setSize(frame.getWidth(), frame.getHeight());
            // Transform is turned on so that any scale or rotation applied to slotFrame also
            // applies to the icon and labels it holds.
            slotFrame.setTransform(true);
            frame.addActor(slotFrame);

            final GrayscaleImage iconImage = new GrayscaleImage(data.region);
            ActorScaling.fitToBounds(iconImage, slotFrame.getWidth() * 0.7f, slotFrame.getWidth() * 0.7f);
            // Centers the icon horizontally at 60% of the frame height, leaving room below it for
            // the checkmark or count label.
            iconImage.setPosition(slotFrame.getWidth() / 2, slotFrame.getHeight() * 0.6f, 1);
            slotFrame.addActor(iconImage);

            if (hasNext) {
                Image checkmark = new Image(AtlasRegionAsset.ICON_CHECKMAR.getRegion());
                ActorScaling.fitToBounds(checkmark, slotFrame.getWidth(), slotFrame.getHeight() * 0.25f);
                // The checkmark's bottom sits a quarter of its own height below 20% of the frame
                // height.
                checkmark.setPosition(slotFrame.getWidth() / 2 - checkmark.getWidth() / 2, slotFrame.getHeight() * 0.2f - checkmark.getHeight() * 0.25f);
                slotFrame.addActor(checkmark);

                iconImage.grayscale = true;
                dayLabel.setColor(Color.GRAY);
            } else {
                // Days that are not yet claimed show the SpriteData key text instead of a
                // checkmark.
                ShadowLabel keyLabel = new ShadowLabel(data.key);
                keyLabel.setSize(slotFrame.getWidth() * 0.7f, slotFrame.getHeight() * 0.2f);
                keyLabel.fitTextScaled(2.0F);
                keyLabel.setPosition(slotFrame.getWidth() / 2 - keyLabel.getWidth() / 2, slotFrame.getHeight() * 0.15f);
                keyLabel.setAlignment(1);
                slotFrame.addActor(keyLabel);
            }

        }
    }
}
