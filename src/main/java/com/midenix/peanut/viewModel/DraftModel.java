package com.midenix.peanut.viewModel;

import android.text.TextUtils;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.flyup.net.NetWorkCallBack;
import com.flyup.viewModel.LibraryModel;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.model.bean.Draft;
import com.midenix.peanut.net.NetworkDataApi;

/**
 * Sends a video post draft (the one DraftContacts keeps) to the server. The publish screen sends
 * a draft through send as well, so both mark the stored draft the same way: uploading while it is
 * sent, removed once sent, failed (to be sent again from the own space) when not.
 */
public class DraftModel extends LibraryModel<Object> {

    private Draft draft;

    public DraftModel(Object view) {
        super(view);
    }

    /** Sends the draft again, with the text and topic stored on it. */
    public void uploadVideo(Draft draft) {
        this.draft = draft;
        send(draft, draft.getContentDesc(), draft.getTopicId(), this);
    }

    /** Sends the draft's video as a post with the text in the topic; callBack gets the answer. */
    static void send(Draft draft, String text, String topicId, NetWorkCallBack callBack) {
        draft.setState(Draft.STATE_UPLOADING);
        DraftContacts.update(UIUtils.getContext(), draft);
        NetworkDataApi.putVideoDynamic(topic(topicId), text, draft.getPath(), draft.getThumbnail(),
                draft.getWidth(), draft.getHeight(), callBack);
    }

    /** Marks the end of a send: a sent draft is removed, one that failed is kept for another try. */
    static void sent(Draft draft, boolean success) {
        if (success) {
            DraftContacts.delete(UIUtils.getContext());
        } else {
            draft.setState(Draft.STATE_FAILED);
            DraftContacts.update(UIUtils.getContext(), draft);
        }
    }

    /** The topic id as a number, 0 (no topic) when there is none. */
    static int topic(String topicId) {
        try {
            return TextUtils.isEmpty(topicId) ? 0 : Integer.parseInt(topicId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        boolean success = !super.onSuccess(url, response) && response.isSuccessful();
        sent(draft, success);
        UIUtils.showToast(success ? "视频发布成功" : "视频发布失败，请重试");
        return false;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        sent(draft, false);
        UIUtils.showToast("视频发布失败，请重试");
        return super.onFailure(url, e);
    }
}
