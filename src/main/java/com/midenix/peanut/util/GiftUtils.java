/*
 * Builds one shared gift list, ids 1 to 4 in that order, once when the class loads, and hands that
 * same list to every caller through the single instance.
 */
package com.midenix.peanut.util;

import com.midenix.peanut.view.widget.GiftPopWindow1;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a user can send, with their prices in coins.
 */
public class GiftUtils {

    private static final GiftUtils instance = new GiftUtils();
    private final List<GiftPopWindow1.Gift> gifts = new ArrayList<GiftPopWindow1.Gift>();

    private GiftUtils() {
        gifts.add(new GiftPopWindow1.Gift(1, "玫瑰", 10));
        gifts.add(new GiftPopWindow1.Gift(2, "巧克力", 50));
        gifts.add(new GiftPopWindow1.Gift(3, "香水", 200));
        gifts.add(new GiftPopWindow1.Gift(4, "钻戒", 1000));
    }

    public static GiftUtils getInstance() {
        return instance;
    }

    /**
     * Returns the field itself, so any change made through it is seen by every later caller.
     */
    public List<GiftPopWindow1.Gift> getGiftList() {
        return gifts;
    }
}
