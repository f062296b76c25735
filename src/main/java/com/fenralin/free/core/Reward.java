/*
 * Holds a RewardType with two long values, kept from shrinking by @Keep.
 */
package com.fenralin.free.core;

import androidx.annotation.Keep;

@Keep
public class Reward {
    public RewardType type;
    public long rewardTime;
    public long rewardStamp;
}
