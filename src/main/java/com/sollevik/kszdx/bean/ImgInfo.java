/*
 * Read-only id and image URL pair used by the rows of Main1Adapter.
 */
package com.sollevik.kszdx.bean;

public class ImgInfo {
    String id;
    String img;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }
}
