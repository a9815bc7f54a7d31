/*
 * Read-only holder of four strings with getters only.
 */
package com.sollevik.kszdx.bean;

public class Sortseel {
    String id;
    String title;
    String describe;
    String img;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }
}
