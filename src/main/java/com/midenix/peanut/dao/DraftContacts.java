package com.midenix.peanut.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.midenix.peanut.model.bean.Draft;

/**
 * The one draft of a video post the user has not sent yet, kept in the app's preferences. A
 * change is announced to the content observers of UPDATE_URI, a removal to those of DELETE_URI.
 */
public class DraftContacts {

    private static final String PREFS = "peanut_draft";
    private static final String KEY_DRAFT = "draft";

    public static final Uri UPDATE_URI = Uri.parse("content://" + PeanutContract.AUTHORITY + "/draft/update");
    public static final Uri DELETE_URI = Uri.parse("content://" + PeanutContract.AUTHORITY + "/draft/delete");

    /** The stored draft, or null when there is none. */
    public static Draft find(Context context) {
        String json = prefs(context).getString(KEY_DRAFT, null);
        return json == null ? null : JSON.parseObject(json, Draft.class);
    }

    /** Stores the draft in place of any earlier one. */
    public static void update(Context context, Draft draft) {
        prefs(context).edit().putString(KEY_DRAFT, JSON.toJSONString(draft)).commit();
        context.getContentResolver().notifyChange(UPDATE_URI, null);
    }

    /** Changes the text of the stored draft; without a draft nothing changes. */
    public static void updateContentdes(Context context, String contentDesc) {
        Draft draft = find(context);
        if (draft != null) {
            draft.setContentDesc(contentDesc);
            update(context, draft);
        }
    }

    /** Removes the stored draft, once it is sent. */
    public static void delete(Context context) {
        prefs(context).edit().remove(KEY_DRAFT).commit();
        context.getContentResolver().notifyChange(DELETE_URI, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
