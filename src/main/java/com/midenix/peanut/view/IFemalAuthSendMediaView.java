package com.midenix.peanut.view;

import com.midenix.peanut.model.bean.TemplateObjItem;

import java.util.List;

/**
 * A woman's greeting screen (picture, video or voice) as AuthContentPresenter drives it.
 */
public interface IFemalAuthSendMediaView {

    /** The texts to choose from came (three of them). */
    void onGetMediaTipsSucc(List<TemplateObjItem> items);

    /** The voice greeting was kept. */
    void onPutAudioByAuthSucc();

    /** The greeting picture was kept. */
    void onPutPhotoByAuthSucc();
}
