package com.midenix.peanut.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.UserVisitorBean;
import com.midenix.peanut.model.bean.UserView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The visitors of the signed-in user's space kept on the phone, one entry a visitor (the latest
 * visit), so that the list shows those fetched before as well.
 */
public class VisitorContacts {

    private static final String PREFERENCES = "peanut_visitors";

    /** Keeps the visitor, in place of an older visit of the same user. */
    public static synchronized void insert(Context context, UserVisitorBean visitor) {
        List<UserVisitorBean> all = findAll(context);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getUserId() != null && all.get(i).getUserId().equals(visitor.getUserId())) {
                all.remove(i);
            }
        }
        all.add(visitor);
        preferences(context).edit().putString(key(), JSON.toJSONString(all)).apply();
    }

    /** The kept visitors of the signed-in user, the latest visit first. */
    public static synchronized List<UserVisitorBean> findAll(Context context) {
        String json = preferences(context).getString(key(), null);
        List<UserVisitorBean> all = json == null ? new ArrayList<UserVisitorBean>()
                : new ArrayList<UserVisitorBean>(JSON.parseArray(json, UserVisitorBean.class));
        Collections.sort(all, new Comparator<UserVisitorBean>() {
            @Override
            public int compare(UserVisitorBean a, UserVisitorBean b) {
                return Long.compare(time(b), time(a));
            }
        });
        return all;
    }

    private static long time(UserVisitorBean visitor) {
        try {
            return Long.parseLong(visitor.getVisitTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String key() {
        UserView me = MyApplication.getInstance().getUserView();
        return "visitors_" + (me == null ? "" : me.getUserId());
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
