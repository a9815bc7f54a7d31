/*
 * Collects many optional payload parts in one object: lists of element types, single nested
 * objects and several strings. Each is reached through a getter and setter pair that stores and
 * returns the reference as given. No field is initialized, so every one stays null until its
 * setter runs, and callers must check for null before use. Most fields are named exactly after
 * their types.
 */
package com.sollevik.kszdx.bean;

import java.util.ArrayList;

public class ResultValue {


    /**
     * HealthInfo, selswt and Listpic1 lack the private modifier, so other classes in this package
     * can read or write them directly, bypassing the accessors.
     */
    String HealthInfo;

    private ArrayList<Onecaseswt> Onecaseswt;

    private ArrayList<Selkeyword> Selkeyword;

    private ArrayList<Categoryd> Categoryd;

    private ArrayList<sbonecase> sbonecase;

    private ArrayList<sbtwocase> sbtwocase;

    /**
     * The field shares its type's name, so a bare Disease in an expression inside this class means
     * the field; in a declaration it still names the type.
     */
    private Disease Disease;

    String selswt;

    private ArrayList<Categorya> Categorya;

    private String address;

    private ArrayList<Articlec> Articlec;

    private String Notice;

    /**
     * Unlike most fields, this one is lower-case while its type is User, yet the accessors are
     * still getUser and setUser.
     */
    private User user;

    /**
     * Single object, not a list; setListpic1 takes a parameter named Listpic but assigns it to
     * this field.
     */
    Listpic1 Listpic1;

    private ArrayList<Articlea> Articlea;

    private ArrayList<Category> Category;

    private String startimgurl;

    /**
     * The setter's parameter is named getcode, but it writes this field, which is read back
     * through getGetcode1.
     */
    private String getcode1;

    private ArrayList<ImgInfo> ImgInfo;

    private ArrayList<Indexpic> Indexpic;

    private Introduction Introduction;

    /**
     * Unlike Experts, which is a list, this holds one Kidexpertsco record.
     */
    private Kidexpertsco Kidexpertsco;

    private ArrayList<Sortseel> Sortseel;

    private Down Down;

    private ArrayList<Shuffling> Shuffling;

    private ArrayList<Experts> Experts;

    private Contactus Contactus;

    public String getStartimgurl() {
        return startimgurl;
    }

    public void setStartimgurl(String startimgurl) {
        this.startimgurl = startimgurl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNotice() {
        return Notice;
    }

    public void setNotice(String Notice) {
        this.Notice = Notice;
    }

    /**
     * Returns the list reference itself, so adding to it changes this object; the same holds for
     * every list getter below.
     */
    public ArrayList<Onecaseswt> getOnecaseswt() {
        return Onecaseswt;
    }

    /**
     * Stores the caller's list as given, so later changes the caller makes to that list show up
     * here; passing null clears the field.
     */
    public void setOnecaseswt(ArrayList<Onecaseswt> Onecaseswt) {
        this.Onecaseswt = Onecaseswt;
    }

    public ArrayList<Selkeyword> getSelkeyword() {
        return Selkeyword;
    }

    public void setSelkeyword(ArrayList<Selkeyword> Selkeyword) {
        this.Selkeyword = Selkeyword;
    }

    public ArrayList<Categoryd> getCategoryd() {
        return Categoryd;
    }

    public void setCategoryd(ArrayList<Categoryd> Categoryd) {
        this.Categoryd = Categoryd;
    }

    public ArrayList<sbonecase> getSbonecase() {
        return sbonecase;
    }

    public void setSbonecase(ArrayList<sbonecase> sbonecase) {
        this.sbonecase = sbonecase;
    }

    public ArrayList<sbtwocase> getSbtwocase() {
        return sbtwocase;
    }

    public void setSbtwocase(ArrayList<sbtwocase> sbtwocase) {
        this.sbtwocase = sbtwocase;
    }

    public Disease getDisease() {
        return Disease;
    }

    /**
     * Stores the object reference itself; no copy is made, so both sides share one Disease
     * instance.
     */
    public void setDisease(Disease Disease) {
        this.Disease = Disease;
    }

    public String getSelswt() {
        return selswt;
    }

    public void setSelswt(String selswt) {
        this.selswt = selswt;
    }

    public ArrayList<Categorya> getCategorya() {
        return Categorya;
    }

    public void setCategorya(ArrayList<Categorya> Categorya) {
        this.Categorya = Categorya;
    }

    public ArrayList<Articlec> getArticlec() {
        return Articlec;
    }

    public void setArticlec(ArrayList<Articlec> Articlec) {
        this.Articlec = Articlec;
    }

    public String getHealthInfo() {
        return HealthInfo;
    }

    public void setHealthInfo(String HealthInfo) {
        this.HealthInfo = HealthInfo;
    }

    public Listpic1 getListpic1() {
        return Listpic1;
    }

    public void setListpic1(Listpic1 Listpic) {
        this.Listpic1 = Listpic;
    }

    public ArrayList<Articlea> getArticlea() {
        return Articlea;
    }

    public void setArticlea(ArrayList<Articlea> Articlea) {
        this.Articlea = Articlea;
    }

    public ArrayList<Category> getCategory() {
        return Category;
    }

    public void setCategory(ArrayList<Category> Category) {
        this.Category = Category;
    }

    public String getGetcode1() {
        return getcode1;
    }

    public void setGetcode1(String getcode) {
        this.getcode1 = getcode;
    }

    public ArrayList<ImgInfo> getImgInfo() {
        return ImgInfo;
    }

    public void setImgInfo(ArrayList<ImgInfo> ImgInfo) {
        this.ImgInfo = ImgInfo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<Indexpic> getIndexpic() {
        return Indexpic;
    }

    public void setIndexpic(ArrayList<Indexpic> Indexpic) {
        this.Indexpic = Indexpic;
    }

    public Introduction getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(Introduction Introduction) {
        this.Introduction = Introduction;
    }

    public Kidexpertsco getKidexpertsco() {
        return Kidexpertsco;
    }

    public void setKidexpertsco(Kidexpertsco Kidexpertsco) {
        this.Kidexpertsco = Kidexpertsco;
    }

    public ArrayList<Sortseel> getSortseel() {
        return Sortseel;
    }

    public void setSortseel(ArrayList<Sortseel> Sortseel) {
        this.Sortseel = Sortseel;
    }

    public Down getDown() {
        return Down;
    }

    public void setDown(Down Down) {
        this.Down = Down;
    }

    public ArrayList<Shuffling> getShuffling() {
        return Shuffling;
    }

    public void setShuffling(ArrayList<Shuffling> Shuffling) {
        this.Shuffling = Shuffling;
    }

    public ArrayList<Experts> getExperts() {
        return Experts;
    }

    public void setExperts(ArrayList<Experts> Experts) {
        this.Experts = Experts;
    }

    public Contactus getContactus() {
        return Contactus;
    }

    public void setContactus(Contactus Contactus) {
        this.Contactus = Contactus;
    }
}
