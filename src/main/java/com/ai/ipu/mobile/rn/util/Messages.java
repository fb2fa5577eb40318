/*
 * Triggers NLS message initialization, keyed by this class's name, once when the class is first
 * loaded.
 */
package com.ai.ipu.mobile.rn.util;

import com.ai.ipu.basic.string.NLS;

import java.util.regex.Pattern;

/**
 * AiIpuPlayer国际化资源
 */
public class Messages {
	private static Pattern pattern;

	public static String NOT_DEFINED;

	static {
        // initialize resource bundle
        NLS.initializeMessages(Messages.class.getName(), Messages.class.getName());
    }

}
