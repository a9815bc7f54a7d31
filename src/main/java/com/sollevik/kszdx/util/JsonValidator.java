/*
 * Accepts input that Gson can parse as JSON, except the literal null; any parse failure gives
 * false.
 */
package com.sollevik.kszdx.util;

import com.google.gson.JsonParser;

/**
 * 校验字符串是否为合法json
 */
public class JsonValidator {

	public boolean validate(String input) {
		try {
			return !JsonParser.parseString(input).isJsonNull();
		} catch (Exception e) {
			return false;
		}
	}
}
