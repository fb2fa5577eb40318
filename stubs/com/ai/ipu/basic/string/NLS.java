// Stand-in for the IPU framework's NLS: fills a class's public static String fields from the
// properties bundle of the given name.
package com.ai.ipu.basic.string;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ResourceBundle;

public class NLS {
	public static void initializeMessages(String bundleName, String className) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
			for (Field field : Class.forName(className).getFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class && bundle.containsKey(field.getName())) {
					field.set(null, bundle.getString(field.getName()));
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
