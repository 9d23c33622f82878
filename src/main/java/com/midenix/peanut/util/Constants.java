package com.midenix.peanut.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the screens share.
 */
public class Constants {

    /** The id of this app sent along with phone bindings and posts. */
    public static final String THIRD_PARTY_ID = "0";

    /** The pictures the picker returned last, as file paths. */
    public static List<String> mSelectedImage = new ArrayList<String>();
}
