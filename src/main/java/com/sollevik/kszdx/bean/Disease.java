/*
 * Disease record with read-only strings and a list of tag items. getTag returns the list itself,
 * or null when it was never set.
 */
package com.sollevik.kszdx.bean;

import java.util.ArrayList;

public class Disease {
    String id;
    String title;
    String img;
    String info;
    ArrayList<taglist> tag;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public ArrayList<taglist> getTag() {
        return tag;
    }
}
