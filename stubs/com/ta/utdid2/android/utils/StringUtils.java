// Stand-in for the utdid library's StringUtils: the utdid jar that Maven Central serves lacks it.
package com.ta.utdid2.android.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
