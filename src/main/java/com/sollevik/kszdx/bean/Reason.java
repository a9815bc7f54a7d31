/*
 * Extends ResponseVo and adds a record of text fields for author, title, source, content and
 * update time, two int fields and a nested ReasonDto. Its accessors store and return values
 * unchanged.
 */
package com.sollevik.kszdx.bean;

/**
 *  成因
 */
public class Reason extends ResponseVo{

    private String Author;
    /**
     * Id and Click are primitives, so both read as 0 until a setter runs.
     */
    private int Id;
    private String Title;
    private String Source;
    private String Content;
    private String Updatatime;
    private int Click;
    /**
     * Held as a single reference; getNewClass returns the same object the setter stored, not a
     * copy.
     */
    private ReasonDto NewClass;
    private String description;

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getUpdatatime() {
        return Updatatime;
    }

    public void setUpdatatime(String Updatatime) {
        this.Updatatime = Updatatime;
    }

    public int getClick() {
        return Click;
    }

    public void setClick(int Click) {
        this.Click = Click;
    }

    public ReasonDto getNewClass() {
        return NewClass;
    }

    public void setNewClass(ReasonDto NewClass) {
        this.NewClass = NewClass;
    }

}
