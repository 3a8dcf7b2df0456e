package de.bralevik.ed.listener;

import de.bralevik.ed.util.RewardHandler;

/**
 * Listener interface to get informed about rewards
 */
public interface RewardListener {
    /**
     * Rewards and reward text arrive in separate calls, so neither can be assumed to come with the
     * other.
     */
    void onRewardsReceived(com.badlogic.gdx.utils.Array<RewardHandler.Reward> reward);

    void onRewardText(String rewardText);
}
