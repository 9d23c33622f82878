package com.midenix.peanut.viewModel;

import android.content.Context;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.model.bean.TopicContentFeed;
import com.midenix.peanut.model.response.DynamicTopicListResponse;
import com.midenix.peanut.model.response.UploadImageResponse;
import com.midenix.peanut.model.response.PublishDynamicResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.util.Constants;
import com.midenix.peanut.util.DialogUtils;
import com.midenix.peanut.util.LocalImageHelper.LocalFile;
import com.midenix.peanut.view.ISendMultiMediaView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends what the publish screen publishes. Pictures are uploaded first and then published by
 * their addresses; in the dynamic flow (a dynamicType) both happen on send, in the topic flow the
 * upload starts when the screen opens and the post is published on send. A video draft is sent
 * as DraftModel sends it. The screen (context) and its dynamicType need nothing more here. The topic name, description and emotions the screen passes are for its
 * own display: the server knows a topic by its id.
 */
public class SendMultiMediaModel extends LibraryModel<ISendMultiMediaView> {

    /** What the topic flow publishes: 1 the video draft, 2 the pictures. */
    public int type;

    private Draft draft;
    /** The addresses of the uploaded pictures, once the upload answered. */
    private List<String> uploadedUrls;
    /** Set when a post waits for its pictures' upload: the topic and text to publish them with. */
    private boolean publishWhenUploaded;
    private int topic;
    private String text;

    public SendMultiMediaModel(Context context, String dynamicType, ISendMultiMediaView view) {
        super(view);
    }

    /** The topics a post of the kind type can be tagged with; they go to loadTopicList. */
    public void getTopicsByType(int type) {
        NetworkDataApi.getTopicDymamicList(this, type);
    }

    /** Topic flow: uploads the pictures now; their addresses go to onUploadImageResponse. */
    public void uploadImage(List<LocalFile> files) {
        NetworkDataApi.uploadImageOnPutTopicDynamic(paths(files), this, 1);
    }

    /** Dynamic flow: uploads the pictures for uploadType (1 a post) and publishes them with the text. */
    public void uploadImage(List<LocalFile> files, int uploadType, String topicId, String text, String topicName,
                            List<String> emotions, String topicDesc) {
        publishWhenUploaded = true;
        this.topic = DraftModel.topic(topicId);
        this.text = text;
        NetworkDataApi.uploadImageOnPutTopicDynamic(paths(files), this, uploadType);
    }

    /** A gift picture is uploaded and published as other pictures are. */
    public void uploadGiftImage(List<LocalFile> files, int uploadType, String topicId, String text, String topicName,
                                List<String> emotions, String topicDesc) {
        uploadImage(files, uploadType, topicId, text, topicName, emotions, topicDesc);
    }

    /** Publishes the voice uploaded before (its id first in ids) with the text. */
    public void putDynamic(List<String> ids, String topicId, String text, String dynamicType, String topicName,
                           List<String> emotions, String topicDesc) {
        NetworkDataApi.putDynamic(DraftModel.topic(topicId), null, null, text, null, null, null, ids.get(0),
                Constants.THIRD_PARTY_ID, this);
    }

    /** Publishes the video draft with the text. */
    public void uploadVideo(Draft draft, int uploadType, String text, String topicName, List<String> emotions,
                            String topicId, String topicDesc) {
        this.draft = draft;
        DraftModel.send(draft, text, topicId, this);
    }

    /** Topic flow: publishes the draft (type 1) or the uploaded pictures (type 2) in the topic with the text. */
    public void putTopicContent(Draft draft, String text, String topicId, String logo, int type) {
        if (type == 1) {
            uploadVideo(draft, 1, text, null, null, topicId, null);
        } else if (uploadedUrls != null) {
            NetworkDataApi.putDynamic(DraftModel.topic(topicId), null, null, text, logo, null, uploadedUrls, null,
                    Constants.THIRD_PARTY_ID, this);
        } else {
            publishWhenUploaded = true;
            this.topic = DraftModel.topic(topicId);
            this.text = text;
        }
    }

    private static ArrayList<String> paths(List<LocalFile> files) {
        ArrayList<String> paths = new ArrayList<String>();
        for (LocalFile file : files) {
            paths.add(file.getRealPath());
        }
        return paths;
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return onFailure(url, null);
        }
        if (NetworkDataApi.URL_DYNAMIC_TOPIC_LIST.equals(url)) {
            DialogUtils.closeProgressFragment();
            mView.loadTopicList(response.isSuccessful() ? ((DynamicTopicListResponse) response).getList() : null);
        } else if (!response.isSuccessful()) {
            return onFailure(url, null);
        } else if (NetworkDataApi.URL_UPLOAD_IMAGE.equals(url)) {
            uploadedUrls = ((UploadImageResponse) response).getContent();
            if (publishWhenUploaded) {
                NetworkDataApi.putDynamic(topic, null, null, text, null, null, uploadedUrls, null,
                        Constants.THIRD_PARTY_ID, this);
            } else {
                mView.onUploadImageResponse(uploadedUrls);
            }
        } else if (NetworkDataApi.URL_PUT_DYNAMIC.equals(url) || NetworkDataApi.URL_PUT_VIDEO_DYNAMIC.equals(url)) {
            if (draft != null) {
                DraftModel.sent(draft, true);
            }
            // The own space and the topic page put the new post at their top.
            TopicContentFeed feed = ((PublishDynamicResponse) response).getFeed();
            if (feed != null) {
                EventBus.getDefault().post(feed);
            }
            mView.putDynamicSuccess(response);
        }
        return false;
    }

    /** A failed answer closes the progress and tells the user; a draft is kept for another try. */
    @Override
    public boolean onFailure(String url, HttpException e) {
        DialogUtils.closeProgressFragment();
        if (NetworkDataApi.URL_DYNAMIC_TOPIC_LIST.equals(url)) {
            mView.loadTopicList(null);
        } else if (NetworkDataApi.URL_UPLOAD_IMAGE.equals(url) && !publishWhenUploaded) {
            mView.onUploadImageResponse(null);
        } else {
            if (draft != null) {
                DraftModel.sent(draft, false);
            }
            UIUtils.showToast("发布失败，请重试");
        }
        return e == null || super.onFailure(url, e);
    }
}
