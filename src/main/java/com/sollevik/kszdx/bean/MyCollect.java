/*
 * Serializable record with getters and setters for five strings, so it can be written with
 * MyApplication.saveObject and read back with readObject.
 */
package com.sollevik.kszdx.bean;

import java.io.Serializable;

public class MyCollect implements Serializable {
    String id;
    String img;
    String title;
    String content;
    String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
