package com.sollevik.kszdx.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *   我的收藏
 */
public class MycollectList implements Serializable {
    /**
     * Starts empty; getMyCollect returns this same list, so edits made through it change this
     * object.
     */
    ArrayList<MyCollect> myCollect=new ArrayList<>();

    public ArrayList<MyCollect> getMyCollect(){
       return myCollect;
    }
    // Appends to the list rather than replacing it
    public void setMyCollect(MyCollect collect){
             this.myCollect.add(collect);
    }

}
