/*
 * Read-only title and content pair shown by the detail and introduction adapters.
 */
package com.sollevik.kszdx.bean;

public class taglist {
    String title;
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
