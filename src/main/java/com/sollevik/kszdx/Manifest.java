/*
 * Exposes the app-specific permission name as a string constant.
 */
package com.sollevik.kszdx;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.sollevik.kszdx.permission.JPUSH_MESSAGE";
    }
}
