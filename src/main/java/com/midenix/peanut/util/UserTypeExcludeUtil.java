package com.midenix.peanut.util;

/**
 * Which group a woman's account falls in, by its id: the server hands out ids in blocks of 10000,
 * one block after the other to each kind of account.
 */
public class UserTypeExcludeUtil {

    /**
     * The number of the block of 10000 ids the id lies in, counted from 1 for the first block.
     */
    public static int getGirlClassify(long userId) {
        return (int) (userId / 10000);
    }
}
