// Stand-in for the Umeng social SDK's share image (not served by any registry): holds nothing, shares answer cancelled.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    /** An image at a URL. */
    public UMImage(Context context, String url) {
    }

    /** An image from a drawable resource. */
    public UMImage(Context context, int resId) {
    }
}
