/*
 * Province entry whose nickName holds the upper-case pinyin key built by CityData and whose
 * fullName is the name shown in rows.
 */
package com.sollevik.kszdx.bean;

import com.sollevik.kszdx.weidgt.ContactItemInterface;

public class CityItem implements ContactItemInterface {
    private String nickName;
    private String fullName;

    public CityItem(String nickName, String fullName) {
        this.nickName = nickName;
        this.fullName = fullName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Returns the full name, which CityAdapter writes into each row.
     */
    @Override
    public String getDisplayInfo() {
        return fullName;
    }
}
