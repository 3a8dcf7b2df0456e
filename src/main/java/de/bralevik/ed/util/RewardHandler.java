/*
 * The Reward constants hold the state: each one's amount is what is still unclaimed.
 * takePendingRewards collects the rewards with a positive amount. showRewards and refresh post
 * that list to the listener on the render thread. While listener is null, nothing is delivered and
 * the amounts stay where they are.
 */
package de.bralevik.ed.util;

import com.badlogic.gdx.Gdx;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.data.language.KeySet;
import de.bralevik.ed.data.storage.Storage;
import de.bralevik.ed.listener.RewardListener;

import java.util.function.IntConsumer;

/**
 * Rewards the server grants (under "rewards" in its replies) until the player claims them on the
 * title screen.
 */
public final class RewardHandler {

    /**
     * The title screen while it is shown, else null: the rewards then wait for takePendingRewards.
     */
    public static RewardListener listener;

    private RewardHandler() {
    }

    /**
     * Hands the unclaimed rewards to the listener, on the render thread since server replies may
     * come on another.
     */
    public static void showRewards() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The listener is checked inside the runnable, so a screen that is left before the
                // runnable runs gets nothing.
                if (listener != null) {
                    listener.onRewardsReceived(takePendingRewards());
                }
            }
        });
    }

    /**
     * Called after a claim, so that the listener shows only the rewards still unclaimed.
     */
    public static void refresh() {
        showRewards();
    }

    /**
     * Builds a new array of every reward whose amount is above 0, in enum order, without resetting
     * any amount, so a second call returns the same rewards until the amounts change.
     */
    public static com.badlogic.gdx.utils.Array<Reward> takePendingRewards() {
        final com.badlogic.gdx.utils.Array<Reward> pending = new com.badlogic.gdx.utils.Array<>();
        for (Reward reward : Reward.values()) {
            if (reward.amount > 0) {
                pending.add(reward);
            }
        }
        return pending;
    }

    public enum Reward {
        ARENA_COINS("arenaCoins", "arenaCoins", KeySet.ARENARANKINGREWARD_CLAIMTEXT, AtlasRegionAsset.ARENA_CROWN, new IntConsumer() {
            @Override
            public void accept(int amount) {
                // A claimed amount of arena coins is added to the stored ARENACOINS total.
                Storage.IntegerValue.ARENACOINS.addValue(amount);
            }
        });

        /**
         * The key in the server's "rewards" and "claimed" objects.
         */
        public final String key;
        /**
         * Sent as "reward" to claim it.
         */
        public final String id;
        /**
         * Its ??? takes the claimed amount.
         */
        public final KeySet label;
        public final AtlasRegionAsset icon;
        /**
         * Grants a claimed amount.
         */
        public final IntConsumer consumer;
        /**
         * Still to be claimed; 0 when there is nothing.
         */
        public int amount;

        Reward(String key, String id, KeySet label, AtlasRegionAsset icon, IntConsumer consumer) {
            this.key = key;
            this.id = id;
            this.label = label;
            this.icon = icon;
            this.consumer = consumer;
        }
    }
}
