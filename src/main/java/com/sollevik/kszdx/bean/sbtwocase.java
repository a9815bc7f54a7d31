/*
 * Second-level entry with a read-only id and title.
 */
package com.sollevik.kszdx.bean;

public class sbtwocase {
    String id;
    String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
