/*
 * Small string helpers: lenient int parsing with 0 as the fallback, a blank test that trims, and
 * truncation plus a suffix.
 */
package com.sollevik.kszdx.util;

public class StringUtil {

	/** 转换为int，失败返回0 */
	public static int toInt(Object obj) {
		try {
			// A null argument throws inside the try, so null also gives 0.
			return Integer.parseInt(obj.toString().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean isEmpty(String input) {
		return input == null || input.trim().length() == 0;
	}

	/** 截取前len个字符并加上后缀 */
	public static String getConvert3gpString(String s, int len, String suffix) {
		// E.g. ("abcdef", 3, "...") gives "abc...", while a string of 3 or fewer characters is
		// kept whole before the suffix.
		return (s.length() > len ? s.substring(0, len) : s) + suffix;
	}
}
