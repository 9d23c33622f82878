/*
 * Holds the users who visited the room, each an Entity with profile fields and a list of
 * QuestsEntity rounds. Every class here is a plain mutable holder: each getter returns its field
 * as stored and each setter replaces it without copying or checking, so a list handed out is the
 * same object held inside.
 */
package com.midenix.peanut.model.response;

import com.flyup.model.response.BaseResponse;

import java.util.List;

/**
 * The users who came into the user's 碰碰 room, each with the three either-or questions of the
 * game's rounds.
 */
public class CupResponse extends BaseResponse {

    /**
     * Null until setViews is called, so a caller reading it earlier must check for null.
     */
    private List<Entity> views;

    public List<Entity> getViews() {
        return views;
    }

    public void setViews(List<Entity> views) {
        this.views = views;
    }

    /** A user in the room; PengDao keeps each as JSON, so it keeps its bean getters and setters. */
    public static class Entity {

        /**
         * Primitive fields read 0 when never set, so an age or distance of 0 cannot be told apart
         * from a value that was absent.
         */
        private long userId;
        private String nickname;
        private String userIcon;
        private int age;
        private String province;
        private String city;
        private int distance;
        /**
         * Nothing here enforces three rounds; a list of any length, or null, can be stored.
         */
        private List<QuestsEntity> quests;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public List<QuestsEntity> getQuests() {
            return quests;
        }

        public void setQuests(List<QuestsEntity> quests) {
            this.quests = quests;
        }

        /** A round's question and its two answers. */
        public static class QuestsEntity {

            private String question;
            /**
             * Nothing here checks that exactly two answers are stored, so reading index 0 and 1
             * depends on the list's actual size.
             */
            private List<String> answers;

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public List<String> getAnswers() {
                return answers;
            }

            public void setAnswers(List<String> answers) {
                this.answers = answers;
            }
        }
    }
}
