/*
 * Holds one record of eight package-visible fields, mostly strings, exposed through plain getter
 * and setter pairs with no validation or conversion. Numeric-looking values such as score and
 * traffic stay as text, so any parsing is left to whoever reads them.
 */
package com.sollevik.kszdx.bean;

import java.util.ArrayList;

public class Kidexpertsco {
    String img;
    /**
     * The field shares the name of its element type. The getter hands back this same list
     * instance, so callers that edit it change this record.
     */
    ArrayList<taglist> taglist;
    String reservations;
    String position;
    String dname;
    String score;
    String link;
    String traffic;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getReservations() {
        return reservations;
    }

    public void setReservations(String reservations) {
        this.reservations = reservations;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public ArrayList<taglist> getTaglist() {
        return taglist;
    }

    public void setTaglist(ArrayList<taglist> taglist) {
        this.taglist = taglist;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

}
