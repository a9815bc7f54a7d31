/*
 * Parses JSON into a given class through one shared Gson, giving null instead of throwing when
 * parsing fails.
 */
package com.sollevik.kszdx.util;

import com.google.gson.Gson;

public class GsonUtil {
	private static Gson gson = new Gson();

	/** json格式错误时返回null */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}
}
