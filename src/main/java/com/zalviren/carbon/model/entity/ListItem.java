package com.zalviren.carbon.model.entity;

/**
 * One row of a component's list: a session, speaker, sponsor, wall post and so on.
 */
public class ListItem {
    private long id;
    private String title;
    private String subtitle;
    private boolean hidden;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isHidden() {
        return hidden;
    }
}
