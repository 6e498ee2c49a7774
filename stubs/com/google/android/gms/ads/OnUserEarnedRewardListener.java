// Stand-in for the Google Mobile Ads SDK (AdMob), which cannot be had here: only the members the app calls.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
