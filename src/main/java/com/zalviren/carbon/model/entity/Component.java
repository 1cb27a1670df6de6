/*
 * Data holder for one landing-page part. Its id, name and type have no setters, so they keep their
 * loaded values. Its content fields can be replaced through setters after loading.
 */
package com.zalviren.carbon.model.entity;

import java.util.List;

/**
 * A part of an event's landing page. Its type says which content the server holds for it.
 */
public class Component {
    private long id;
    private String name;
    private String type;
    private Description description;
    /**
     * A list may be null when the component has no rows. Each ListItem carries its own hidden
     * flag.
     */
    private List<ListItem> items;
    private WebItem webItem;
    private QrItem qrItem;
    private LiveStream liveStream;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    public WebItem getWebItem() {
        return webItem;
    }

    public void setWebItem(WebItem webItem) {
        this.webItem = webItem;
    }

    public QrItem getQrItem() {
        return qrItem;
    }

    public void setQrItem(QrItem qrItem) {
        this.qrItem = qrItem;
    }

    public LiveStream getLiveStream() {
        return liveStream;
    }

    public void setLiveStream(LiveStream liveStream) {
        this.liveStream = liveStream;
    }
}
