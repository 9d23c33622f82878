package com.midenix.peanut.model.bean;

/**
 * A theme a man can start a reward (悬赏) in: its id, its name, the material it asks of the women
 * (type 1 video, 2 pictures, 3 voice) and its level (category 4 pays high, 3 normal).
 */
public class RewardTheme {

    private int id;
    private String name;
    private int type;
    private int category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
