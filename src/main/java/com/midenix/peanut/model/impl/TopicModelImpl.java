/*
 * Gives the topic, comment and reminder screens one entry point for both server calls and the
 * local database. Network methods copy their arguments into a request bean and pass it to
 * NetworkDataApi with the expected response class and the caller's NetWorkCallBack, so their
 * results arrive through the callback and none is returned. Database methods delegate to
 * TopicContract, TopicAlertsContract, ImageViewContract or ThemeContract over a ContentResolver,
 * catch any Exception, log it with LogUtil and return 0 or null instead. The class has no fields,
 * so this class imposes no order between calls.
 */
package com.midenix.peanut.model.impl;

import android.content.ContentResolver;
import android.net.Uri;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.dao.ImageViewContract;
import com.midenix.peanut.dao.ThemeContract;
import com.midenix.peanut.dao.TopicAlertsContract;
import com.midenix.peanut.dao.TopicContract;
import com.midenix.peanut.model.ITopicModel;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.request.DelTopicCommentRequest;
import com.midenix.peanut.model.request.DelTopicRequest;
import com.midenix.peanut.model.request.DelUserRemindRequest;
import com.midenix.peanut.model.request.GetBbsCommentListRequest;
import com.midenix.peanut.model.request.GetBbsTopicListRequest;
import com.midenix.peanut.model.request.GetBbsTopicRequest;
import com.midenix.peanut.model.request.GetBbsUserRemindRequest;
import com.midenix.peanut.model.request.ImageWidthAndHeightRequest;
import com.midenix.peanut.model.request.SendCommentRequest;
import com.midenix.peanut.model.request.SendTopicRequest;
import com.midenix.peanut.model.response.CommonResponse;
import com.midenix.peanut.model.response.GetBbsCommentListResponse;
import com.midenix.peanut.model.response.GetBbsThemeResponse;
import com.midenix.peanut.model.response.GetBbsTopicListResponse;
import com.midenix.peanut.model.response.GetBbsTopicResponse;
import com.midenix.peanut.model.response.GetBbsUserRemindResponse;
import com.midenix.peanut.model.response.GetMeTopicListResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicModelImpl implements ITopicModel {
    @Override
    public void sendTopic(String themeId, String content, NetWorkCallBack callBack) {
        // The server's answer is parsed as CommonResponse and handed to callBack, so the caller
        // learns of success only there.
        SendTopicRequest request = new SendTopicRequest();
        request.setThemeId(themeId);
        request.setContent(content);
        NetworkDataApi.getInstance().sendTopic(request, CommonResponse.class, callBack);
    }

    @Override
    public void sendTopicWithPhotos(String themeId, String content, List<String> files, NetWorkCallBack callBack) {
        // Text values travel as named form fields next to the file list, so "themeId" and
        // "content" must match the field names the endpoint expects; the HashMap does not keep
        // their order.
        Map<String, Object> args = new HashMap<>();
        args.put("themeId", themeId);
        args.put("content", content);
        // Unlike the other network methods, this one calls NetworkDataApi statically with an
        // explicit endpoint path rather than a per-operation method on getInstance().
        NetworkDataApi.sendPhotoWithText("/bbs/sendPhotoTopic.gg", args, files, CommonResponse.class, callBack);

    }

    @Override
    public void sendPhotoTopic(String themeId, String content, NetWorkCallBack callBack, String... photos) {

    }

    @Override
    public void sendComment(String commentContent, String receiveUserId, String themeId, String topicId, String topicContent, int isReplay, NetWorkCallBack callBack) {
        // Every argument is copied unchanged, including the int isReplay flag, with no null or
        // range checks here; the server decides what each value means.
        SendCommentRequest request = new SendCommentRequest();
        request.setCommentContent(commentContent);
        request.setIsReplay(isReplay);
        request.setReceiveUserId(receiveUserId);
        request.setThemeId(themeId);
        request.setTopicId(topicId);
        request.setTopicContent(topicContent);
        NetworkDataApi.getInstance().sendComment(request, CommonResponse.class, callBack);
    }

    @Override
    public void getBbsUserRemind(int width, int height, int isRead, NetWorkCallBack callBack) {
        // width and height are passed through as given, in the same way as getBbsTopic,
        // getBbsTopicList and getMeTopicList; isRead filters which reminders the server returns.
        GetBbsUserRemindRequest request = new GetBbsUserRemindRequest();
        request.setHeight(height);
        request.setWidth(width);
        request.setIsRead(isRead);
        NetworkDataApi.getInstance().getBbsUserRemind(request, GetBbsUserRemindResponse.class, callBack);
    }

    @Override
    public void getBbsTopic(int width, int height, String topicId, NetWorkCallBack callBack) {
        GetBbsTopicRequest request = new GetBbsTopicRequest();
        request.setHeight(height);
        request.setWidth(width);
        request.setTopicId(topicId);
        NetworkDataApi.getInstance().getBbsTopic(request, GetBbsTopicResponse.class, callBack);
    }

    @Override
    public void getBbsTopicList(int width, int height, int page, int size, String themeId, NetWorkCallBack callBack) {
        // page and size go out without range checks, so a zero or negative page reaches the server
        // as is.
        GetBbsTopicListRequest request = new GetBbsTopicListRequest();
        request.setHeight(height);
        request.setWidth(width);
        request.setPage(page);
        request.setSize(size);
        request.setThemeId(themeId);
        NetworkDataApi.getInstance().getBbsTopicList(request, GetBbsTopicListResponse.class, callBack);
    }

    @Override
    public void getBbsTheme(NetWorkCallBack callBack) {
        // No request bean is built; only the response class and callback are passed.
        NetworkDataApi.getInstance().getBbsTheme(GetBbsThemeResponse.class, callBack);
    }

    @Override
    public void getBbsCommentList(int page, int size, String topicId, NetWorkCallBack callBack) {
        // Paging works as in getBbsTopicList, scoped to a single topicId.
        GetBbsCommentListRequest request = new GetBbsCommentListRequest();
        request.setPage(page);
        request.setSize(size);
        request.setTopicId(topicId);
        NetworkDataApi.getInstance().getBbsCommentList(request, GetBbsCommentListResponse.class, callBack);
    }

    @Override
    public void delUserRemind(String remindId, NetWorkCallBack callBack) {
        // Removes a reminder on the server only; the local copy is cleared separately through the
        // database methods below.
        DelUserRemindRequest request = new DelUserRemindRequest();
        request.setRemindId(remindId);
        NetworkDataApi.getInstance().delUserRemind(request, CommonResponse.class, callBack);
    }

    @Override
    public void delTopicComment(String commentId, NetWorkCallBack callBack) {
        DelTopicCommentRequest request = new DelTopicCommentRequest();
        request.setCommentId(commentId);
        NetworkDataApi.getInstance().delTopicComment(request, CommonResponse.class, callBack);
    }

    @Override
    public void delTopic(String topicId, NetWorkCallBack callBack) {
        // The result comes back as a CommonResponse through callBack; local topic rows are not
        // touched here.
        DelTopicRequest request = new DelTopicRequest();
        request.setTopicId(topicId);
        NetworkDataApi.getInstance().delTopic(request, CommonResponse.class, callBack);

    }

    @Override
    public void delAllUserRemind(NetWorkCallBack callBack) {
        // Server-side counterpart of delAllUserRemindFromDatabase; this class calls neither from
        // the other, so keeping both in step is the caller's job.
        NetworkDataApi.getInstance().delAllUserRemind(CommonResponse.class, callBack);
    }

    @Override
    public void getMeTopicList(int width, int height, NetWorkCallBack callBack) {
        // A generic width/height request is enough because this call sends only those two values.
        ImageWidthAndHeightRequest request = new ImageWidthAndHeightRequest();
        request.setWidth(width);
        request.setHeight(height);
        NetworkDataApi.getInstance().getMeTopicList(request, GetMeTopicListResponse.class, callBack);


    }


    @Override
    public int bulkInsertTopic(ContentResolver cr, List<BbsTopicView> topicList) {
        // Starting at 0 means a failed insert returns the same value as inserting an empty list.
        int result = 0;
        try {
            result = TopicContract.bulkInsert(cr, topicList);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    public Uri insertTopic(ContentResolver resolver, BbsTopicView view) {
        // uri stays null when the insert throws, so a null return signals that the row was not
        // written.
        Uri uri = null;
        try {
            uri = TopicContract.insert(resolver, view);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return uri;
    }

    @Override
    public List<BbsTopicView> getTopicByUserId(ContentResolver resolver, String userId) {
        // A null result means the query threw, which callers can tell apart from an empty list
        // only by checking for null.
        List<BbsTopicView> result = null;
        try {
            result = TopicContract.getTopicByUserId(resolver, userId);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    public List<BbsUserRemindView> getBbsUserRemindByUserIdFromDatabase(ContentResolver resolver, String userId, int isRead) {
        // isRead is passed through so the contract can filter reminders by read state; null is
        // returned on failure.
        List<BbsUserRemindView> result = null;
        try {
            result = TopicAlertsContract.getTopicAlertsByUserId(resolver, userId, isRead);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    public int bulkInsertTopicAlerts(ContentResolver cr, List<BbsUserRemindView> remindList) {
        // Returns the count reported by TopicAlertsContract, or 0 if any exception occurs.
        int result = 0;
        try {
            result = TopicAlertsContract.bulkInsert(cr, remindList);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    public int bulkInsertImageView(ContentResolver cr, List<ImageView> imageViewList) {
        int result = 0;
        try {
            result = ImageViewContract.bulkInsert(cr, imageViewList);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    public List<ImageView> getImageViewByTopicId(ContentResolver resolver, String topicId) {
        // A null return means the lookup failed, not that the topic has no images.
        List<ImageView> result = null;
        try {
            result = ImageViewContract.getImageViewByTopicId(resolver, topicId);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    public int delAllUserRemindFromDatabase(ContentResolver resolver) {
        // count holds the rows the contract reports as deleted; it stays 0 when deletion throws.
        int count = 0;
        try {
            count = TopicAlertsContract.delAllUserReminds(resolver);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return count;
    }

    @Override
    public int updateUserRemindByRemindId(ContentResolver resolver, String id, int isRead) {
        // Writes the given isRead value to the reminder with this id; 0 means either no matching
        // row or a caught failure.
        int count = 0;
        try {
            count = TopicAlertsContract.updateReadStateByRemindId(resolver, id, isRead);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return count;
    }

    @Override
    public BbsTheme getBbsThemeFromDataBaseById(ContentResolver resolver, String id) {
        // null covers both a missing theme and a failed query.
        BbsTheme result = null;
        try {
            result = ThemeContract.getThemeById(resolver, id);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }

    @Override
    public int bulkInsertTheme(ContentResolver cr, List<BbsTheme> themeList) {
        // Same pattern as the other bulk inserts: the contract's count, or 0 after a logged
        // exception.
        int result = 0;
        try {
            result = ThemeContract.bulkInsert(cr, themeList);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return result;
    }


}
