// Stand-in for the IPU framework's StringUtil.
package com.ai.ipu.basic.string;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
