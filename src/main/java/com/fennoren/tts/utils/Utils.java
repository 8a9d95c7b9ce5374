package com.fennoren.tts.utils;

public class Utils {

	/**
	 * True only for non-null strings with one or more characters.
	 */
	public static boolean isNotEmpty(String value) {
		return value != null && value.length() > 0;
	}

}
