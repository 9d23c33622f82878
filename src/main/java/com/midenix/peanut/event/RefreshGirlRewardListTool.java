package com.midenix.peanut.event;

/** A picture was sent as reward material; the reward list reloads. */
public class RefreshGirlRewardListTool {
}
