/*
 * Read-only holder of seven strings; StatusListAdapter shows its title and describe.
 */
package com.sollevik.kszdx.bean;

public class Categorya {
    String id;
    String title;
    String describe;
    String img;
    String name;
    String time;
    String videoimgurl;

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

    public String getTime() {
        return time;
    }

    public String getVideoimgurl() {
        return videoimgurl;
    }
}
