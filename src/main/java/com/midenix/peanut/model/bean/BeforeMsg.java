package com.midenix.peanut.model.bean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The questions offered before a message, by price: content's data maps a price in 贝币 ("0" is
 * free) to the questions at that price, in the order given.
 */
public class BeforeMsg {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {

        private LinkedHashMap<String, List<TopicQuestion>> data;

        public LinkedHashMap<String, List<TopicQuestion>> getData() {
            return data;
        }

        public void setData(LinkedHashMap<String, List<TopicQuestion>> data) {
            this.data = data;
        }
    }
}
