/*
 * Live-stream part of a component, holding only a title.
 */
package com.zalviren.carbon.model.entity;

public class LiveStream {
    private String title;

    public String getTitle() {
        return title;
    }
}
