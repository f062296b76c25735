package com.fenralin.free.core;

/** What earned a stretch of free VPN time. */
public enum RewardType {
    INTER,
    GIFT,
    VIDEO
}
