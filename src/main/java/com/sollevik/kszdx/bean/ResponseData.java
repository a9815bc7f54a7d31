/*
 * Wraps a response in three parts, a message string, a code string and a ResultValue payload, each
 * stored and returned unchanged by its accessor pair.
 */
package com.sollevik.kszdx.bean;

public class ResponseData {

    private String Resultmsg;
    private String Resultcode;
    private ResultValue Resultvalue;

    public String getResultmsg() {
        return Resultmsg;
    }

    public void setResultmsg(String Resultmsg) {
        this.Resultmsg = Resultmsg;
    }

    public String getResultcode() {
        return Resultcode;
    }

    public void setResultcode(String Resultcode) {
        this.Resultcode = Resultcode;
    }

    public ResultValue getResultvalue() {
        return Resultvalue;
    }

    public void setResultvalue(ResultValue Resultvalue) {
        this.Resultvalue = Resultvalue;
    }
}
