/*
 * Nests today's recommendations in a ContentEntity that pairs one question, its id and text, with
 * a list of DataEntity users; the single question applies to the whole list rather than to each
 * user.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * Today's recommended users for the signed-in man, with the question a greeting to them asks.
 */
public class GetDailyRecommendResponse extends BaseResponse {

    /**
     * Null until set; the question and the users are both reached through getContent() first.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {

        /**
         * Reads 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int questionId;
        private String question;
        /**
         * Null until set; each entry is one user shown under the same question.
         */
        private List<DataEntity> data;

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public List<DataEntity> getData() {
            return data;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        /** One recommended user: her id, age and video (with its first frame). */
        public static class DataEntity {

            /**
             * The id is a long, while age is an int that reads 0 when unset.
             */
            private long uid;
            private int age;
            /**
             * The video address and the address of its first frame are kept as separate strings;
             * either may be null.
             */
            private String url;
            private String firstFramePath;

            public long getUid() {
                return uid;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFirstFramePath() {
                return firstFramePath;
            }

            public void setFirstFramePath(String firstFramePath) {
                this.firstFramePath = firstFramePath;
            }
        }
    }
}
