package com.midenix.peanut.application;

import android.app.Application;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.dao.PeanutContract;
import com.midenix.peanut.model.bean.Interest;
import com.midenix.peanut.model.bean.ExtendUser;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.User;
import com.midenix.peanut.model.bean.UserTerm;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.bean.WrapUserView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: it hands its context to the library, installs the crash handler and keeps the signed-in
 * account, its profile and the phone's last location for every screen.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private User user;
    private UserView userView;
    private List<Topic> topics = new ArrayList<Topic>();
    /** The forum's themes as last loaded; null until then. */
    private List<com.midenix.peanut.model.bean.BbsTheme> bbsThemes;
    private List<Interest> userInterests;
    private double latitude;
    private double longitude;
    private ExtendUser mExtendUser;
    private UserTerm mUserTerm;
    private List<com.midenix.peanut.model.bean.BaseVideoBean> videoBeans;
    /** True while a chat or notice screen is in front, so its messages need no other alert. */
    public static boolean isChatPage;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UIUtils.init(this);
        CrashHandler.getInstance().init(this);
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /** The signed-in account; read from the database when none is set yet, and empty if none is stored. */
    public User getUser_2() {
        if (user == null) {
            user = PeanutContract.getNewestUser(getContentResolver());
        }
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public UserView getUserView() {
        return userView;
    }

    public void setUserView(UserView userView) {
        this.userView = userView;
    }

    /** The signed-in user's favourite topics. */
    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<com.midenix.peanut.model.bean.BbsTheme> getBbsThemes() {
        return bbsThemes;
    }

    public void setBbsThemes(List<com.midenix.peanut.model.bean.BbsTheme> bbsThemes) {
        this.bbsThemes = bbsThemes;
    }

    /** The signed-in user's interests as last saved here; null until a save, when the profile's ids hold them. */
    public List<Interest> getUserInterests() {
        return userInterests;
    }

    public void setUserInterests(List<Interest> userInterests) {
        this.userInterests = userInterests;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** The signed-in user's settings beyond the profile; null until they are loaded. */
    public ExtendUser getmExtendUser() {
        return mExtendUser;
    }

    /** The signed-in user's conditions for the users shown; null until they are loaded. */
    public UserTerm getmUserTerm() {
        return mUserTerm;
    }

    /** The device's videos as last read for the video picker; null until then, when it reads them itself. */
    public List<com.midenix.peanut.model.bean.BaseVideoBean> getVideoBeans() {
        return videoBeans;
    }

    /** The candidates the praise search found last. */
    private List<WrapUserView> wrapUserViewList;

    public List<WrapUserView> getWrapUserViewList() {
        return wrapUserViewList;
    }

    public void setWrapUserViewList(List<WrapUserView> wrapUserViewList) {
        this.wrapUserViewList = wrapUserViewList;
    }
}
