/*
 * Declares the topic model's operations on themes, topics, comments, images and user reminders.
 * They fall into two kinds. Network calls return void, so their outcome can only reach the caller
 * through the NetWorkCallBack passed in. Local storage calls take a ContentResolver and hand back
 * a count, a Uri or a list directly. Several network requests also take a width and height pair
 * ahead of their other arguments.
 */
package com.midenix.peanut.model;

import android.content.ContentResolver;
import android.net.Uri;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.bean.ImageView;

import java.util.List;

public interface ITopicModel {
    void getBbsTheme(NetWorkCallBack netWorkCallBack);

    /**
     * Stores a whole list of themes through the caller's ContentResolver in one call and returns
     * the implementation's int result, not a network outcome.
     */
    int bulkInsertTheme(ContentResolver cr, List<BbsTheme> themes);

    /**
     * Paged topic request for one theme; width and height come first, so size here is the page
     * size, not an image size.
     */
    void getBbsTopicList(int width, int height, int page, int size, String themeId, NetWorkCallBack netWorkCallBack);

    /**
     * Paged like getBbsTopicList but keyed by topicId, with no width or height.
     */
    void getBbsCommentList(int page, int size, String topicId, NetWorkCallBack netWorkCallBack);

    int bulkInsertTopic(ContentResolver cr, List<BbsTopicView> list);

    // 主题 查询
    BbsTheme getBbsThemeFromDataBaseById(ContentResolver cr, String themeId);
    /**
     * Fetches a single topic by id with the same width and height pair as the list request.
     */
    void getBbsTopic(int width, int height, String topicId, NetWorkCallBack netWorkCallBack);
    /**
     * isReplay is passed as an int rather than a boolean, so its accepted values are fixed by the
     * implementation.
     */
    void sendComment(String commentContent, String receiveUserId, String themeId, String topicId, String topicContent, int isReplay,
                     NetWorkCallBack netWorkCallBack);

    /**
     * photos is varargs and comes last, so a call may pass zero paths or an array.
     */
    void sendPhotoTopic(String themeId, String content, NetWorkCallBack netWorkCallBack, String... photos);

    /**
     * Text-only counterpart of sendPhotoTopic and sendTopicWithPhotos.
     */
    void sendTopic(String themeId, String content, NetWorkCallBack netWorkCallBack);

    /**
     * Server-side delete whose outcome comes back through the callback; it takes no
     * ContentResolver, so the local copy is left to other methods.
     */
    void delTopicComment(String commentId, NetWorkCallBack netWorkCallBack);

    void delTopic(String topicId, NetWorkCallBack netWorkCallBack);

    /**
     * Inserts one topic and returns the Uri of the stored row rather than a count.
     */
    Uri insertTopic(ContentResolver cr, BbsTopicView bbsTopic);

    int bulkInsertImageView(ContentResolver cr, List<ImageView> imageViews);

    List<ImageView> getImageViewByTopicId(ContentResolver cr, String topicId);

    /**
     * Local query by author, whereas getMeTopicList asks the server and takes no user id.
     */
    List<BbsTopicView> getTopicByUserId(ContentResolver cr, String userId);

    void getMeTopicList(int width, int height, NetWorkCallBack netWorkCallback);
    //根据用户ID和社区isRead获取提醒列表
    List<BbsUserRemindView> getBbsUserRemindByUserIdFromDatabase(ContentResolver cr, String userId, int isRead);


	int bulkInsertTopicAlerts(ContentResolver cr, List<BbsUserRemindView> list) ;
	/**
	 * hasRead is an int, like the isRead parameter used elsewhere in this interface.
	 */
	int updateUserRemindByRemindId(ContentResolver cr,String remindId, int hasRead);
	
	/**
	 * Local counterpart of delAllUserRemind; it returns an int while the server call reports only
	 * through the callback.
	 */
	int delAllUserRemindFromDatabase(ContentResolver cr) ;
	void delUserRemind(String remindId,NetWorkCallBack netWorkCallback);
	void delAllUserRemind(NetWorkCallBack netWorkCallback);
	/**
	 * Unlike sendPhotoTopic, this takes the photo list as a List rather than varargs.
	 */
	void sendTopicWithPhotos(String themeId, String content, List<String> files,NetWorkCallBack netWorkCallBack);
	/**
	 * Server fetch of reminders filtered by isRead; the local equivalent is
	 * getBbsUserRemindByUserIdFromDatabase.
	 */
	void getBbsUserRemind(int width, int height, int isRead,NetWorkCallBack netWorkCallback);
}
