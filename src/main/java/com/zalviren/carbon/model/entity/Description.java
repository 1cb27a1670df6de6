/*
 * Text part of an event or component, holding an overview and an address, both read-only.
 */
package com.zalviren.carbon.model.entity;

public class Description {
    private String overview;
    private String address;

    public String getOverview() {
        return overview;
    }

    public String getAddress() {
        return address;
    }
}
