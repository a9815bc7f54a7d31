/*
 * Holds one keyword entry as a single mutable title string.
 */
package com.sollevik.kszdx.bean;

public class Selkeyword {

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
