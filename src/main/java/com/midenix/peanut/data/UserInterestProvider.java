package com.midenix.peanut.data;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.DefaultCallBack;
import com.flyup.net.HttpException;
import com.midenix.peanut.R;
import com.midenix.peanut.application.MyApplication;
import com.midenix.peanut.model.bean.GetPersonalDataOptionsBean;
import com.midenix.peanut.model.bean.Interest;
import com.midenix.peanut.model.bean.Topic;
import com.midenix.peanut.model.bean.UserView;
import com.midenix.peanut.model.request.UpdateUserInfoRequest;
import com.midenix.peanut.net.NetworkDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics users can choose as favourites, as the server listed them last, and the request that
 * stores a user's choice; the interests by category (sport, music, films, food, books), the
 * signed-in user's among them, and the requests that store the user's profile and interests.
 */
public class UserInterestProvider {

    private static final List<Topic> topics = new ArrayList<Topic>();

    /** The topics, each not chosen yet. */
    public static List<Topic> getTopicList() {
        List<Topic> copy = new ArrayList<Topic>();
        for (Topic topic : topics) {
            Topic unchosen = new Topic();
            unchosen.setGuid(topic.getGuid());
            unchosen.setName(topic.getName());
            unchosen.setState(1);
            copy.add(unchosen);
        }
        return copy;
    }

    static void setTopicList(List<Topic> list) {
        topics.clear();
        topics.addAll(list);
    }

    /** Stores the topics with those ids as the user's favourites. */
    public static void setFavoriteTopic(int[] ids, int flag, DefaultCallBack callBack) {
        NetworkDataApi.setFavoriteTopic(ids, flag, callBack);
    }

    /** The lists of interests of each category, in the order of R.array.hobby_categories. */
    private static final int[] CATEGORY_ARRAYS = {R.array.hobby_sport, R.array.hobby_music, R.array.hobby_movie,
            R.array.hobby_food, R.array.hobby_book};

    /**
     * Every interest, one list a category, each not chosen yet. An interest's type is its category,
     * and its id is the category's position times 100 plus its own position, both from 1.
     */
    public static List<List<Interest>> getAllInterests() {
        List<List<Interest>> all = new ArrayList<List<Interest>>();
        for (int category = 0; category < CATEGORY_ARRAYS.length; category++) {
            String[] names = UIUtils.getResources().getStringArray(CATEGORY_ARRAYS[category]);
            List<Interest> interests = new ArrayList<Interest>();
            for (int i = 0; i < names.length; i++) {
                Interest interest = new Interest();
                interest.setId((category + 1) * 100 + i + 1);
                interest.setName(names[i]);
                interest.setType(category);
                interests.add(interest);
            }
            all.add(interests);
        }
        return all;
    }

    /** The interests with those ids, in the order of the categories, as option beans; none for null. */
    public static List<GetPersonalDataOptionsBean> getOptions(List<Integer> ids) {
        List<GetPersonalDataOptionsBean> options = new ArrayList<GetPersonalDataOptionsBean>();
        for (List<Interest> category : getAllInterests()) {
            for (Interest interest : category) {
                if (ids != null && ids.contains(interest.getId())) {
                    GetPersonalDataOptionsBean option = new GetPersonalDataOptionsBean();
                    option.setId(String.valueOf(interest.getId()));
                    option.setName(interest.getName());
                    options.add(option);
                }
            }
        }
        return options;
    }

    /**
     * The signed-in user's interests, one list a category: those last saved, else those whose ids
     * the profile holds.
     */
    public static List<ArrayList<Interest>> getUserInterests() {
        List<List<Interest>> all = getAllInterests();
        List<ArrayList<Interest>> mine = new ArrayList<ArrayList<Interest>>();
        for (int i = 0; i < all.size(); i++) {
            mine.add(new ArrayList<Interest>());
        }
        List<Interest> saved = MyApplication.getInstance().getUserInterests();
        if (saved == null) {
            saved = new ArrayList<Interest>();
            UserView userView = MyApplication.getInstance().getUserView();
            List<Integer> ids = userView == null ? null : userView.getInterests();
            for (List<Interest> category : all) {
                for (Interest interest : category) {
                    if (ids != null && ids.contains(interest.getId())) {
                        saved.add(interest);
                    }
                }
            }
        }
        for (Interest interest : saved) {
            if (interest.getType() >= 0 && interest.getType() < mine.size()) {
                mine.get(interest.getType()).add(interest);
            }
        }
        return mine;
    }

    /** Changes the signed-in user's profile; an answer the server refused reaches the callback as a failure. */
    public static void updateUser(UpdateUserInfoRequest request, Class<? extends BaseResponse> cls, DefaultCallBack callBack) {
        NetworkDataApi.updateUserInfo(request, cls, accepted(callBack));
    }

    /** Stores the interests with those ids as the signed-in user's; a refusal reaches the callback as a failure. */
    public static void saveInterests(int[] ids, DefaultCallBack callBack) {
        NetworkDataApi.saveInterests(ids, accepted(callBack));
    }

    /** Passes an accepted answer on as a success, and a missing or refused one as a failure. */
    private static DefaultCallBack accepted(final DefaultCallBack callBack) {
        return new DefaultCallBack() {
            @Override
            public boolean onStart(String url) {
                return callBack.onStart(url);
            }

            @Override
            public boolean onSuccess(String url, Object response) {
                if (response instanceof BaseResponse && ((BaseResponse) response).isSuccessful()) {
                    return callBack.onSuccess(url, response);
                }
                String message = response instanceof BaseResponse ? ((BaseResponse) response).getErrorMsg() : "empty answer";
                return callBack.onFailure(url, new HttpException(0, message, null));
            }

            @Override
            public boolean onFailure(String url, HttpException e) {
                return callBack.onFailure(url, e);
            }
        };
    }
}
