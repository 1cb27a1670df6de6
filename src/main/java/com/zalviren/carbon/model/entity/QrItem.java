/*
 * QR part of a component, holding a single code string.
 */
package com.zalviren.carbon.model.entity;

public class QrItem {
    private String code;

    public String getCode() {
        return code;
    }
}
