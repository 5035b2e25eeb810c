package com.tools.base.lib.event;

/**
 * 激励广告奖励事件
 */
public class RewardAdEvent {
}
