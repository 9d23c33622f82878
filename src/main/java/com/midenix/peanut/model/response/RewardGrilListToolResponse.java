package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;
import com.midenix.peanut.model.bean.DynamicFeed;

import java.util.List;

/**
 * The reward themes a woman can make material for (悬赏调教工具), each with the material she sent
 * for it, at most five.
 */
public class RewardGrilListToolResponse extends BaseResponse {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * A theme: its name, its level (category 4 pays high, 3 normal), the material it asks for
     * (type 1 video, 2 pictures, 3 voice) and its id in the server's dictionary.
     */
    public static class ContentBean {
        private String name;
        private int category;
        private int type;
        private int dicCategoryId;
        private List<UserSeduceMaterialView> userSeduceMaterialViewList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDicCategoryId() {
            return dicCategoryId;
        }

        public void setDicCategoryId(int dicCategoryId) {
            this.dicCategoryId = dicCategoryId;
        }

        public List<UserSeduceMaterialView> getUserSeduceMaterialViewList() {
            return userSeduceMaterialViewList;
        }

        public void setUserSeduceMaterialViewList(List<UserSeduceMaterialView> userSeduceMaterialViewList) {
            this.userSeduceMaterialViewList = userSeduceMaterialViewList;
        }
    }

    /**
     * One material: its type (1 video, 2 picture, 3 voice), its review status (1 approved, 0 under
     * review, -1 rejected) and its picture, video or voice.
     */
    public static class UserSeduceMaterialView {
        private String contentId;
        private int type;
        private int status;
        private String image;
        private DynamicFeed.Video video;
        private String audio;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public DynamicFeed.Video getVideo() {
            return video;
        }

        public void setVideo(DynamicFeed.Video video) {
            this.video = video;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }
    }
}
