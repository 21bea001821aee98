/*
 * Looks only at the first character. Null or empty gives "#", an ASCII letter is upper-cased, and
 * anything else goes to pinyin4j, whose first reading supplies the letter.
 */
package com.prirolix.common;

import net.sourceforge.pinyin4j.PinyinHelper;

/** The first letter of a name for sorting: a Latin letter as is, a Chinese character by its pinyin, else "#". */
public class PinyinLetterHelper {

	public static String getPinyinFirstLetter(String name) {
		if (name == null || name.length() == 0) {
			return "#";
		}
		char c = name.charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(c).toUpperCase();
		}
		String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyin == null || pinyin.length == 0) {
			return "#";
		}
		// A character with several readings uses the first one; a reading such as "zhong1" gives
		// "Z".
		return pinyin[0].substring(0, 1).toUpperCase();
	}
}
