/*
 * Read-only holder of eleven strings with getters only, so its values are set only from within the
 * package or by reflection. Counts such as reservations stay strings and need parsing before any
 * arithmetic.
 */
package com.sollevik.kszdx.bean;

public class Categoryd {
    String id;
    String name;
    String title;
    String describe;
    String img;
    String reservations;
    String hospital;
    String link;
    String position;
    String hot;
    String good;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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

    public String getReservations() {
        return reservations;
    }

    public String getHospital() {
        return hospital;
    }

    public String getLink() {
        return link;
    }

    public String getPosition() {
        return position;
    }

    public String getHot() {
        return hot;
    }

    public String getGood() {
        return good;
    }
}
