/*
 * Update info with the version code held as a string, plus a download address and a change log.
 */
package com.sollevik.kszdx.bean;

public class Down {
    String versioncode;
    String downloadurl;
    String updatelog;

    public String getVersioncode() {
        return versioncode;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getUpdatelog() {
        return updatelog;
    }
}
