/*
 * Web part of a component, holding a single URL string.
 */
package com.zalviren.carbon.model.entity;

public class WebItem {
    private String url;

    public String getUrl() {
        return url;
    }
}
