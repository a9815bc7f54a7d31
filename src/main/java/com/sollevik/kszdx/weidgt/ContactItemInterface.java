/*
 * One row of the city list, exposing the text it displays.
 */
package com.sollevik.kszdx.weidgt;

/**
 * 城市列表的一行
 */
public interface ContactItemInterface {
	String getDisplayInfo();
}
