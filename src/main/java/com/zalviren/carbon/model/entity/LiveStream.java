package com.zalviren.carbon.model.entity;

public class LiveStream {
    private String title;
    private String url;
    private boolean live;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLive() {
        return live;
    }
}
