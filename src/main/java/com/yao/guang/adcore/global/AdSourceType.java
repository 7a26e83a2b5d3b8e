package com.yao.guang.adcore.global;

/**
 * Ad source types (the "type" of an ad source in a position's config).
 */
public class AdSourceType {

    public static final int REWARD_VIDEO = 3;
}
