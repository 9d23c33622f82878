package com.midenix.peanut.model.bean;

import java.io.Serializable;

/** One choice of the profile's option lists (an interest, a character label): its id and name. */
public class GetPersonalDataOptionsBean implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
