package com.midenix.peanut.model;

/**
 * A choice with its id, such as a province or a city.
 */
public class IdNamePair {

    private final String id;
    private final String name;

    public IdNamePair(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
