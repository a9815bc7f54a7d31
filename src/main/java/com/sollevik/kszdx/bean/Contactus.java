/*
 * Holds a read-only phone string and about text.
 */
package com.sollevik.kszdx.bean;

public class Contactus {
    String phone;
    String about;

    public String getPhone() {
        return phone;
    }

    public String getAbout() {
        return about;
    }
}
