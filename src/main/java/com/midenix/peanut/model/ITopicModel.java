package com.midenix.peanut.model;

import android.content.ContentResolver;
import android.net.Uri;

import com.flyup.net.NetWorkCallBack;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.BbsUserRemindView;
import com.midenix.peanut.model.bean.ImageView;

import java.util.List;

/**
 * Methods taking a NetWorkCallBack report through that callback; methods taking a ContentResolver
 * use local storage and return their result to the caller.
 */
public interface ITopicModel {
    void getBbsTheme(NetWorkCallBack netWorkCallBack);

    /**
     * The int returned by the bulk inserts is passed back to the caller as is.
     */
    int bulkInsertTheme(ContentResolver cr, List<BbsTheme> themes);

    void getBbsTopicList(int page, int size, int cacheType, int startTime, String themeId, NetWorkCallBack netWorkCallBack);

    void getBbsCommentList(int page, int size, String topicId, NetWorkCallBack netWorkCallBack);

    int bulkInsertTopic(ContentResolver cr, List<BbsTopicView> list);

    // 主题 查询
    BbsTheme getBbsThemeFromDataBaseById(ContentResolver cr, String themeId);
    void getBbsTopic(int page, int size, String userId, NetWorkCallBack netWorkCallBack);
    void sendComment(String userId, String topicId, String content, String cityName, String themeId, int showType,
                     NetWorkCallBack netWorkCallBack);

    /**
     * files is varargs and comes last, so a call may pass zero paths or an array.
     */
    void sendPhotoTopic(String content, String cityName, NetWorkCallBack netWorkCallBack, String... files);

    void sendTopic(String userId, String themeId, NetWorkCallBack netWorkCallBack);

    void delTopicComment(String commentId, NetWorkCallBack netWorkCallBack);

    void delTopic(String topicId, NetWorkCallBack netWorkCallBack);

    Uri insertTopic(ContentResolver cr, BbsTopicView bbsTopic);

    int bulkInsertImageView(ContentResolver cr, List<ImageView> imageViews);

    List<ImageView> getImageViewByTopicId(ContentResolver cr, String topicId);

    List<BbsTopicView> getTopicByUserId(ContentResolver cr, String userId);

    void getMeTopicList(int page, int size, NetWorkCallBack netWorkCallback);
    //根据用户ID和社区type获取提醒列表
    List<BbsUserRemindView> getBbsUserRemindByUserIdFromDatabase(ContentResolver cr, String userId, int type);


	int bulkInsertTopicAlerts(ContentResolver cr, List<BbsUserRemindView> list) ;
	int updateUserRemindByRemindId(ContentResolver cr,String remindId, int hasRead);
	
	int delAllUserRemindFromDatabase(ContentResolver cr) ;
	void delUserRemind(String remindId,NetWorkCallBack netWorkCallback);
	void delAllUserRemind(NetWorkCallBack netWorkCallback);
	/**
	 * Unlike sendPhotoTopic, this names an existing topic by topicId and takes the photo list as a
	 * List rather than varargs.
	 */
	void sendTopicWithPhotos(String topicId, String message, List<String> list,NetWorkCallBack netWorkCallBack);
	void getBbsUserRemind(int page, int size, int type,NetWorkCallBack netWorkCallback);
}
