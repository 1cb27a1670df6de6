package com.zalviren.carbon.model.entity;

/**
 * One row of a component's list: a session, speaker, sponsor, wall post and so on.
 */
public class ListItem {
    private String title;
    private boolean hidden;

    public String getTitle() {
        return title;
    }

    public boolean isHidden() {
        return hidden;
    }
}
