package com.midenix.peanut.presenter;

import com.flyup.common.utils.UIUtils;
import com.flyup.model.response.BaseResponse;
import com.flyup.net.HttpException;
import com.midenix.peanut.model.response.GetMediaTipsResponse;
import com.midenix.peanut.net.NetworkDataApi;
import com.midenix.peanut.view.IFemalAuthSendMediaView;

import java.util.List;

/**
 * The content of a woman's chat authorization: the texts offered for a greeting and the greeting
 * media she keeps on the server.
 */
public class AuthContentPresenter extends Presenter {

    private final IFemalAuthSendMediaView view;

    public AuthContentPresenter(IFemalAuthSendMediaView view) {
        this.view = view;
    }

    /** The texts for a media type ("2" a picture, "3" a video). */
    public void getMediaTips(String mediaType) {
        NetworkDataApi.getMediaTips(mediaType, this);
    }

    /** Keeps the pictures (paths on the phone) with their text as the greeting of the type. */
    public void putPhotoByAuth(String type, String text, List<String> paths) {
        NetworkDataApi.putPhotoByAuth(type, text, paths, this);
    }

    /** Keeps the voice (its file the first of paths) of the seconds as the greeting and voice sign. */
    public void putAudioSignByAuth(String type, int seconds, List<String> paths) {
        NetworkDataApi.putAudioSignByAuth(type, seconds, paths, this);
    }

    @Override
    public boolean onSuccess(String url, BaseResponse response) {
        if (super.onSuccess(url, response)) {
            return true;
        }
        if (!response.isSuccessful()) {
            UIUtils.showToastSafe(response.getErrorMsg());
            return true;
        }
        if (url == NetworkDataApi.URL_GET_MEDIA_TIPS) {
            view.onGetMediaTipsSucc(((GetMediaTipsResponse) response).getList());
        } else if (url == NetworkDataApi.URL_PUT_PHOTO_BY_AUTH) {
            view.onPutPhotoByAuthSucc();
        } else if (url == NetworkDataApi.URL_PUT_AUDIO_SIGN_BY_AUTH) {
            view.onPutAudioByAuthSucc();
        }
        return true;
    }

    @Override
    public boolean onFailure(String url, HttpException e) {
        UIUtils.showToastSafe("网络不给力");
        return super.onFailure(url, e);
    }
}
