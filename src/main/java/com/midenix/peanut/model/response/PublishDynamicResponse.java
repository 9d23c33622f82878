/*
 * Returns two views of one newly published post: a Content with its numeric guid and type, and a
 * TopicContentFeed ready for the lists. Both stay null until their setters run.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.TopicContentFeed;

/**
 * The post (dynamic) the server published: its id and its type, and the post as the lists show it.
 */
public class PublishDynamicResponse extends BaseResponse {

    private Content content;
    private TopicContentFeed feed;

    public TopicContentFeed getFeed() {
        return feed;
    }

    public void setFeed(TopicContentFeed feed) {
        this.feed = feed;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        /**
         * The post's id, held as a long.
         */
        private long guid;
        /**
         * The post's kind, as an int code sent by the server.
         */
        private int type;

        public long getGuid() {
            return guid;
        }

        public void setGuid(long guid) {
            this.guid = guid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
