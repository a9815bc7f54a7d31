/*
 * Holds one read-only string name with no setter.
 */
package com.sollevik.kszdx.bean;

public class Category {
    String name;

    public String getName() {
        return name;
    }
}
