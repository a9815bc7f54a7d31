/*
 * Builds the province list as CityItem entries, one for each of the 34 comma-separated names, in
 * the order of the string. Each entry is keyed by its upper-case pinyin.
 */
package com.sollevik.kszdx.common;

import com.sollevik.kszdx.bean.CityItem;
import com.sollevik.kszdx.weidgt.ContactItemInterface;
import com.sollevik.kszdx.weidgt.pinyin.PinYin;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份列表（按拼音排序）
 */
public class CityData {
	private static final String PROVINCES = "安徽,澳门,北京,重庆,福建,甘肃,广东,广西,贵州,海南,河北,黑龙江,河南,湖北,湖南,"
			+ "江苏,江西,吉林,辽宁,内蒙古,宁夏,青海,山东,上海,山西,陕西,四川,台湾,天津,香港,新疆,西藏,云南,浙江";

	public static List<ContactItemInterface> getSampleContactList() {
		// A new list is built on each call, so callers may change it freely.
		List<ContactItemInterface> list = new ArrayList<ContactItemInterface>();
		for (String name : PROVINCES.split(",")) {
			list.add(new CityItem(PinYin.getPinYin(name).replace("zhongqing", "chongqing").toUpperCase(), name)); // 重庆读 chóng
		}
		return list;
	}
}
