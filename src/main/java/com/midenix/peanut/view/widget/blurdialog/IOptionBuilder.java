package com.midenix.peanut.view.widget.blurdialog;

import com.midenix.peanut.model.bean.DynamicTopic;

/** What the publish panel's options do; the screen that opens the panel says. */
public interface IOptionBuilder {

    void onPublishPic();

    void onPublishVedio();

    void onPublishVoice();

    void onPublishGiftPhoto();

    void onPublishWithTopic(DynamicTopic topic);

    void onClose();
}
