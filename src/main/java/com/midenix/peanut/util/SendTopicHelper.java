package com.midenix.peanut.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.view.View;

import com.flyup.common.utils.UIUtils;
import com.midenix.peanut.dao.DraftContacts;
import com.midenix.peanut.model.bean.Draft;

/**
 * Lets the screens with a publish button follow the draft of a video post that waits to be sent.
 */
public class SendTopicHelper {

    /** Registers (true) or unregisters (false) the observer of changes to and removals of the draft. */
    public static void regitst(boolean register, ContentObserver observer) {
        ContentResolver resolver = UIUtils.getContentResolver();
        if (register) {
            resolver.registerContentObserver(DraftContacts.UPDATE_URI, false, observer);
            resolver.registerContentObserver(DraftContacts.DELETE_URI, false, observer);
        } else {
            resolver.unregisterContentObserver(observer);
        }
    }

    /** Marks the publish button (selected) while a draft waits to be sent. */
    public static void onDrafLoaded(View publishButton, Draft draft) {
        if (publishButton != null) {
            publishButton.setSelected(draft != null);
        }
    }
}
