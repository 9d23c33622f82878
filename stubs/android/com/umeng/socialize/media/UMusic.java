// Stand-in for the Umeng social SDK's share music (not served by any registry): holds nothing, shares answer cancelled.
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {

    public UMusic(String url) {
    }

    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }
}
