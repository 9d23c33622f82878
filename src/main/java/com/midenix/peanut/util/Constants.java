package com.midenix.peanut.util;

import com.midenix.peanut.R;
import com.midenix.peanut.model.bean.MeetDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the screens share.
 */
public class Constants {

    /** The id of this app sent along with phone bindings and posts. */
    public static final String THIRD_PARTY_ID = "0";

    /** What a picture post from the picker is: a plain one, or a gift picture (the dynamic_type it is sent as). */
    public static final int TYPE_PUBLISH_PHOTO_NORMAL = 2;
    public static final int TYPE_PUBLISH_PHOTO_GIFT = 12;

    /** The type of a published post that is a gift picture (1 video, 2 pictures, 3 voice). */
    public static final int TYPE_DYNAMIC_GIFT_PHOTO = 4;

    /** Whether the gift pictures of a dynamic are still locked for the viewer, or unlocked by a gift. */
    public static final int LOCK_TYPE_UNLOCK = 0;
    public static final int LOCK_TYPE_LOCKED = 1;

    /** The pictures the picker returned last, as file paths. */
    public static List<String> mSelectedImage = new ArrayList<String>();

    /** Backgrounds for a forum theme's name, one picked at random per row. */
    public static final int[] mThemeRes = {R.drawable.theme_bg_1, R.drawable.theme_bg_2, R.drawable.theme_bg_3,
            R.drawable.theme_bg_4};

    /** Set when the user has paid to stick to the top of the city list; the list refreshes once. */
    public static boolean isPopularStick = false;

    /** The extra naming the user whose space a screen opens. */
    public static final String INTENT_KEY_SPACE_UID = "KEY_USERID";

    /** Users greeted from a list in this run. */
    public static List<String> SAY_HELLO_PEOPLES = new ArrayList<String>();

    /** The Yuanquan home list is refreshing now, and whether it should refresh when shown. */
    public static boolean isRefreshing = false;
    public static boolean needRefresh = false;

    /** The ages a filter can choose from, 18 to 60. */
    public static final String[] ages = new String[43];

    static {
        for (int i = 0; i < ages.length; i++) {
            ages[i] = String.valueOf(18 + i);
        }
    }
    /** Where the follow that is sent next was made from (1 a dynamic's page, 6 the speed-pair cards). */
    public static int SOURCE_TO_ATTENT = 0;

    /** Which page the next post is published from (4 the speed-pair condition page). */
    public static int FROM_PAGE_TO_SEND_DYNAMIC = 0;


    /** The encounter: whether its 90-second service runs, the milliseconds it has left. */
    public static boolean ENCOUNTER_TASK_RUN = false;
    public static long mProgress = 0L;
    /** The number of users playing the encounter, as last shown. */
    public static int onlineCount = 0;
    /** The candidates who answered the running encounter, and the one chosen in the gallery. */
    public static List<MeetDetail> meetDetails = new ArrayList<MeetDetail>();
    public static MeetDetail selectMeetDetail;
    /** Whether the man may be paired by the encounter that ran (false while that is not known). */
    public static boolean isMeet = false;
}
