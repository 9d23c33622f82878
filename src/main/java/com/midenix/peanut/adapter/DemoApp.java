/*
 * Static builders of placeholder data for list screens: sample models, photo URL lists, BBS
 * topics, reply infos, topic tags and comment views. Each method creates and returns a new
 * ArrayList, so callers can modify the result without affecting later calls. Where a loop runs to
 * count, the list holds count items, and a count of zero or below gives an empty list because the
 * loop never runs.
 */
package com.midenix.peanut.adapter;

import com.midenix.peanut.model.bean.BbsCommentView;
import com.midenix.peanut.model.bean.BbsTheme;
import com.midenix.peanut.model.bean.BbsTopicView;
import com.midenix.peanut.model.bean.ImageView;
import com.midenix.peanut.model.bean.SampleModel;
import com.midenix.peanut.model.bean.TopicDetailReplyInfo;

import java.util.ArrayList;
import java.util.List;

public class DemoApp {

    /**
     * Builds a fixed list of 23 entries that includes runs of consecutive duplicates sharing the
     * same title, number and image URL, so a consumer shows repeated rows.
     */
    public static ArrayList<SampleModel> getSampleData(int count) {
        ArrayList<SampleModel> sampleModels = new ArrayList<SampleModel>();

        sampleModels.add(new SampleModel("新的列表项 1", 1, "http://e.hiphotos.baidu.com/image/pic/item/4034970a304e251fe958e9eaa486c9177f3e5370.jpg"));

        sampleModels.add(new SampleModel("新的列表项 2", 1, "http://f.hiphotos.baidu.com/image/pic/item/203fb80e7bec54e77320170cba389b504ec26ad7.jpg"));
        sampleModels.add(new SampleModel("新的列表项 3", 1, "http://e.hiphotos.baidu.com/image/pic/item/3c6d55fbb2fb431691f0776823a4462309f7d331.jpg"));

        sampleModels.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
        sampleModels.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
        sampleModels.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
        sampleModels.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));
        sampleModels.add(new SampleModel("新的列表项 4", 1, "http://e.hiphotos.baidu.com/image/pic/item/a2cc7cd98d1001e9c5dc5c08ba0e7bec55e797d1.jpg"));

        sampleModels.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));

        sampleModels.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
        sampleModels.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
        sampleModels.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
        sampleModels.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));

        sampleModels.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));
        sampleModels.add(new SampleModel("新的列表项 5", 1, "http://d.hiphotos.baidu.com/image/pic/item/9e3df8dcd100baa18ec70dbc4510b912c9fc2ec9.jpg"));

        // The second constructor argument varies from here on (2 or 3), while all earlier entries
        // use 1.
        sampleModels.add(new SampleModel("新的列表项 6", 2, "http://b.hiphotos.baidu.com/image/pic/item/0d338744ebf81a4cb041b1b2d42a6059252da65e.jpg"));
        sampleModels.add(new SampleModel("新的列表项 7", 3, "http://g.hiphotos.baidu.com/image/pic/item/5fdf8db1cb1349543fa2ba1f554e9258d1094a08.jpg"));
        sampleModels.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
        sampleModels.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
        sampleModels.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
        sampleModels.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
        sampleModels.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));
        sampleModels.add(new SampleModel("新的列表项 8", 2, "http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg"));

        return sampleModels;
    }

    public static ArrayList<String> getPhotoList(int count) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        // Every entry is the same URL, so a count of 3 yields three identical strings.
        for (int i = 0; i < count; i++) {
            stringArrayList.add("http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg");
        }
        return stringArrayList;
    }

    public static ArrayList<BbsTopicView> getTopics(int count) {
        ArrayList<BbsTopicView> bbsTopicViewArrayList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BbsTopicView bbsTopicView = new BbsTopicView();
            // Every topic gets the same content string, whatever its index.
            bbsTopicView.setContent("风中有朵雨做的云一朵雨做的云云的心里全都是雨滴滴全都是你风中有朵雨做的云一朵雨");
            // Only even indices get a photo list; a count of 3 gives photos on topics 0 and 2, and
            // topic 1 has no photo list set.
            if (i % 2 == 0) {
                ImageView imageView = new ImageView();
                imageView.setBigPhotoUrl("http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg");
                // The big and small URLs are identical, so both image sizes load the same picture.
                imageView.setSmallPhotoUrl("http://a.hiphotos.baidu.com/image/pic/item/14ce36d3d539b600cab952ccea50352ac65cb752.jpg");
                List<ImageView> photoList = new ArrayList<>();
                photoList.add(imageView);
                bbsTopicView.setPhotoList(photoList);
            }
            bbsTopicViewArrayList.add(bbsTopicView);
        }
        return bbsTopicViewArrayList;
    }

    public static ArrayList<BbsTheme> getTopicTagData(int count) {
        // Returns a new empty list; nothing is added to it.
        ArrayList<BbsTheme> bbsTheme = new ArrayList<>();
        return bbsTheme;
    }

    public static ArrayList<TopicDetailReplyInfo> getTopicDetailReplyInfos(int count) {

        ArrayList<TopicDetailReplyInfo> bbsTheme = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each item is default-constructed and no fields are set.
            TopicDetailReplyInfo info = new TopicDetailReplyInfo();
            bbsTheme.add(info);
        }
        return bbsTheme;
    }


    /**
     * Declared to return List but backed by an ArrayList holding count default-constructed
     * BbsCommentView objects.
     */
    public static List<BbsCommentView> getMytopics(int count) {
        ArrayList<BbsCommentView> bbsCommentViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            BbsCommentView commentView = new BbsCommentView();
            bbsCommentViews.add(commentView);
        }
        return bbsCommentViews;
    }
}
