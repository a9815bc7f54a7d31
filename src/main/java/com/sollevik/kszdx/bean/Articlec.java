/*
 * Read-only holder of five strings with no setters, so its values are set only from within the
 * package or by reflection.
 */
package com.sollevik.kszdx.bean;

public class Articlec {
    String id;
    String title;
    String describe;
    String img;
    String name;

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

    public String getName() {
        return name;
    }
}
