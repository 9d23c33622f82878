package com.midenix.peanut.event;

/** A picture was sent to a custom order (reward); its list reloads. */
public class RefreshGirlRewardList {
}
