/*
 * First-level entry with a read-only id, title and link; DiseaseLibraryAdapter shows the title.
 */
package com.sollevik.kszdx.bean;

public class sbonecase {
    String id;
    String title;
    String link;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
