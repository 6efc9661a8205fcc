/*
 * Immutable pair of the day key that a one-to-many ad entry counts under and its index, both fixed
 * at construction.
 */
package com.dalvilix.wd.bean;

/**
 * One entry of a one-to-many ad: the day key it counts under and its index.
 */
public class OnlyOne {

    private final String date;
    private final int index;

    public OnlyOne(String date, int index) {
        this.date = date;
        this.index = index;
    }

    public String getDate() {
        return date;
    }

    public int getIndex() {
        return index;
    }
}
